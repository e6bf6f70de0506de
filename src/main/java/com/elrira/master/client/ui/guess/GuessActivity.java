/*
 * Shows a paged list of guessing items, lets a logged-in user place a stake on the left or right
 * side through a bottom dialog, and keeps the user's coin balance in the header. initLayout binds
 * views, sets up the title and pull-to-refresh, then loads page one; onSuccess and the two
 * onFailure methods tell responses apart by the request path. After page one succeeds the coin
 * config is fetched and later handed to every bet dialog. Dialog results and results from the
 * recharge, store and my-guess screens update the shared guessItems list and the userCoin balance
 * in place.
 */
package com.elrira.master.client.ui.guess;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.guess.GuessBean;
import com.elrira.master.client.entity.guess.GuessCoinsConfigBean;
import com.elrira.master.client.entity.guess.GuessDialogBean;
import com.elrira.master.client.entity.guess.GuessItemBean;
import com.elrira.master.client.entity.guess.GuessObjectBean;
import com.elrira.master.client.ui.GoldCoinsStoreActivity;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.ui.goldcoinrecharge.GoldCoinActivity;
import com.elrira.master.client.view.BottomGuessDialog;
import com.elrira.master.client.view.MyListView;
import com.elrira.master.client.view.MyScrollView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessActivity extends BaseActivity implements GuessAdapter.OnGuessClickListener, BottomGuessDialog.GuessResultListener {
    private Context context;

    @Bind(R.id.gambleActivityTvGolds)
    TextView tvMyGolds;
    @Bind(R.id.gambleActivityTvMyGamble)
    TextView tvMyGamble;
    @Bind(R.id.gambleActivityTvGoldsStore)
    TextView tvGoldsStore;

    @Bind(R.id.gambleActivityLvMyGambles)
    MyListView lvMyGambles;
    @Bind(R.id.guessActivityPullableScrollView)
    PullToRefreshScrollView pullableScrollView;
    @Bind(R.id.guessActivityLlMyGuess)
    LinearLayout llMyGuess;

    private GuessAdapter adapter;
    /**
     * The one list the adapter draws from; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    private List<GuessItemBean> guessItems = new ArrayList<>();

    private GuessBean guessBean;
    private GuessCoinsConfigBean coinsConfig;
    /**
     * One-based page number sent to the server; it is reset to 1 for a fresh load and moved back
     * when a later page fails or comes back empty.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * Copied from each list response; 1 means the server has no further pages, which stops pull-up
     * from loading more.
     */
    private int isLast = 0;
    /**
     * Balance shown in tvMyGolds and passed to the bet dialog and the recharge screen; dialog
     * results and screen results overwrite it.
     */
    private int userCoin;
    /**
     * Index of the item whose bet dialog was opened last; onResult writes its changes to the item
     * at this index.
     */
    private int currentPosition;

    @Override
    protected void initLayout() {
        // Order matters: the content view must exist before ButterKnife.bind, bound views are
        // needed by initViews for pull-to-refresh, and context must be set before initData builds
        // the adapter.
        super.initLayout();
        setContentView(R.layout.activity_guess);
        ButterKnife.bind(this);
        context = this;
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleText(getString(R.string.guess_activity_guess));
        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initPullRefresh();
        setupTitleBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // A new adapter is built on each call, including the reload from onActivityResult, but it
        // always wraps the same guessItems list.
        adapter = new GuessAdapter(context, guessItems, 0);
        lvMyGambles.setAdapter(adapter);
        adapter.setOnGuessClickListener(this);
        page = 1;
        loadGuessList();
    }

    private void loadGuessList() {
        showLoading();
        // Page size stays the fixed string "10"; only the page number changes between requests.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize);
        sendHttpRequest("guessing/info/list", params);
    }

    private void loadCoinConfig() {
        // Sends no parameters; the response is read in onSuccess into coinsConfig.
        showLoading();
        Map<String, String> params = new HashMap<>();
        sendHttpRequest("/guessing/getCoinConfig", params);
    }

    @OnClick({R.id.gambleActivityTvGolds, R.id.gambleActivityTvMyGamble, R.id.gambleActivityTvGoldsStore})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gambleActivityTvGolds:// 充值
                // Recharging and my guesses need a logged-in user, so without one the login screen
                // opens instead; the store opens either way.
                if (WangYuApplication.getUser(context) == null) {
                    LoginActivity.start(this);
                } else {
                    // Request code 291 is matched in onActivityResult, which reads back the new
                    // balance.
                    GoldCoinActivity.startForResult(this, 291, userCoin + "");
                }
                break;
            case R.id.gambleActivityTvMyGamble:// 我的竞猜
                if (WangYuApplication.getUser(context) == null) {
                    LoginActivity.start(this);
                } else {
                    MyGuessActivity.start(this);
                }
                break;
            case R.id.gambleActivityTvGoldsStore://金币商城
                GoldCoinsStoreActivity.start(this);
                break;
        }
    }

    @Override
    public void onLeftGuessClick(int position) {
        // The position is kept so onResult can find this item again when the dialog reports back.
        currentPosition = position;
        GuessItemBean guessItem = guessItems.get(position);
        // The trailing 1 or 2 tells the dialog which side was picked and comes back unchanged as
        // getGuessWhich in onResult.
        showBetDialog(guessItem, guessItem.getLeftItem(), 1);
    }

    @Override
    public void onRightGuessClick(int position) {
        currentPosition = position;
        GuessItemBean guessItem = guessItems.get(position);
        showBetDialog(guessItem, guessItem.getRightItem(), 2);
    }

    /**
     * @param item        竞猜数据
     * @param guessObject 左边或者右边竞猜数据
     * @param guessWhich  竞猜的是左边(1)还是右边(2)
     */
    private void showBetDialog(GuessItemBean item, GuessObjectBean guessObject, int guessWhich) {
        BottomGuessDialog dialog = new BottomGuessDialog(context);
        GuessDialogBean guessDialogBean = new GuessDialogBean();
        guessDialogBean.setBetOn(guessObject.getBet());
        guessDialogBean.setGuessingInfoId(item.getGuessingInfoId());
        guessDialogBean.setGuessWhich(guessWhich);
        guessDialogBean.setItemId(guessObject.getItemId());
        guessDialogBean.setUserCoin(userCoin);
        guessDialogBean.setMyStake(item.getMyStake());
        // The dialog gets both sides' user counts and the pool total whichever side was picked.
        guessDialogBean.setLeftCountUser(item.getLeftItem().getCountUser());
        guessDialogBean.setRightCountUser(item.getRightItem().getCountUser());
        guessDialogBean.setTotalStakeCoin(item.getTotalStakeCoin());
        // If the coin config request has not answered yet, the dialog gets an empty config object
        // rather than null.
        if (coinsConfig == null) {
            coinsConfig = new GuessCoinsConfigBean();
        }
        guessDialogBean.setGuessCoinsConfigBean(coinsConfig);
        dialog.bindData(guessDialogBean);
        dialog.setResultListener(this);
        dialog.show();
    }

    @Override
    public void onResult(GuessDialogBean resultBean) {
        // Nothing is changed when the dialog reports the same stake the item already had, such as
        // when it was closed without betting.
        if (resultBean.getMyStake() != guessItems.get(currentPosition).getMyStake()) {
            guessItems.get(currentPosition).setMyStake(resultBean.getMyStake());
            guessItems.get(currentPosition).setTotalStakeCoin(resultBean.getTotalStakeCoin());
            // New support rates are applied only while the user has no bet on either side yet; the
            // right rate is the rest of 100, so a left rate of 35 gives the right side 65.
            if (guessItems.get(currentPosition).getLeftItem().getBet() == 0 && guessItems.get(currentPosition).getRightItem().getBet() == 0) {
                guessItems.get(currentPosition).getLeftItem().setSupportRate(resultBean.getLeftSupporRate());
                guessItems.get(currentPosition).getRightItem().setSupportRate(100 - resultBean.getLeftSupporRate());
            }
            // Marks the chosen side as bet on, which also blocks the support-rate update above on
            // later results for this item.
            if (resultBean.getGuessWhich() == 1) {
                guessItems.get(currentPosition).getLeftItem().setBet(1);
            } else if (resultBean.getGuessWhich() == 2) {
                guessItems.get(currentPosition).getRightItem().setBet(1);
            }
            adapter.notifyDataSetChanged();
            // The dialog's balance replaces the local one and the header is redrawn with it.
            userCoin = resultBean.getUserCoin();
            tvMyGolds.setText(userCoin + "");
        }
    }

    private void initPullRefresh() {
        // Both pull directions are on; showError may switch this to pull-down only, and a page-one
        // success switches it back.
        pullableScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullableScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                page = 1;
                loadGuessList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Past the last page no request is sent, and the spinner is stopped by hand
                // because no response will come to stop it.
                if (isLast != 1) {
                    page++;
                    loadGuessList();
                } else {
                    pullableScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onNetworkUnavailable(boolean isNetWorkConnected) {

            }
        });
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        super.onSuccess(response, url);
        // The spinner is stopped first, before either response is parsed.
        pullableScrollView.onRefreshComplete();
        try {
            // Responses are told apart by comparing the url with the same literal paths used in
            // loadGuessList and loadCoinConfig.
            if ("guessing/info/list".equals(url)) {
                guessBean = WangYuApplication.gsonInstance().fromJson(response.toString(), GuessBean.class);
                // Page one replaces the whole list and hides any error layout left from an earlier
                // failure.
                if (page == 1) {
                    llMyGuess.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    guessItems.clear();
                    // A balance of zero or below is shown and kept as 0.
                    if (guessBean.getObject().getUserCoin() > 0) {
                        userCoin = guessBean.getObject().getUserCoin();
                        tvMyGolds.setText(guessBean.getObject().getUserCoin() + "");
                    } else {
                        userCoin = 0;
                        tvMyGolds.setText("0");
                    }
                    pullableScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    // The coin config is fetched again on every page-one load, so a refresh also
                    // refreshes the values the bet dialog gets.
                    loadCoinConfig();
                }
                // Taken from every page, so a pull-up after the final page is answered locally.
                isLast = guessBean.getObject().getIsLast();
                // A later page with a null or empty list keeps the items already shown, and the
                // next pull-up asks for that page again.
                if (guessBean.getObject().getList() != null && !guessBean.getObject().getList().isEmpty()) {
                    guessItems.addAll(guessBean.getObject().getList());
                } else if (page > 1) {
                    page--;
                }
                adapter.notifyDataSetChanged();
            } else if ("/guessing/getCoinConfig".equals(url)) {
                // Only the "object" member of this response is parsed; a response without it
                // throws the JSONException caught below.
                coinsConfig = WangYuApplication.gsonInstance().fromJson(response.getJSONObject("object").toString(), GuessCoinsConfigBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, String url) {
        super.onFailure(message, url);
        // The spinner is stopped for a failed request to either path, but only list failures
        // change the error view or the page number.
        pullableScrollView.onRefreshComplete();
        if ("guessing/info/list".equals(url)) {
            showError(getString(R.string.error_network));
            // The failed page is asked for again by the next pull-up.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onFailure(JSONObject response, String url) {
        super.onFailure(response, url);
        pullableScrollView.onRefreshComplete();
        if ("guessing/info/list".equals(url)) {
            showError("暂无数据");
            // As with the network failure above, a failed later page is asked for again on the
            // next pull-up.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17's result reloads the list from page one only when the extra is 1; a
        // missing extra reads as -1 and changes nothing.
        if (requestCode == 17 && data != null) {
            int needToRefresh = data.getIntExtra(MyGuessActivity.EXTRA_NEED_TO_REFRESH, -1);
            if (needToRefresh == 1) {
                initData();
            }
        } else if (requestCode == 291 && data != null) {
            // A result without this extra sets the balance to -1 and shows it.
            userCoin = data.getIntExtra("coin_number_key", -1);
            tvMyGolds.setText(userCoin + "");
        } else if (requestCode == GoldCoinsStoreActivity.REQUEST_CODE && data != null) {
            userCoin = data.getIntExtra(GoldCoinsStoreActivity.COIN_NUMBER_KEY, -1);
            tvMyGolds.setText(userCoin + "");
        }
    }

    private void showError(String text) {
        // The error layout replaces the list only while no list response has ever been parsed;
        // guessBean is never reset, so failures after one success leave the shown list in place.
        if (page == 1 && guessBean == null) {
            pullableScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            errorLayout.setVisibility(View.VISIBLE);
            llMyGuess.setVisibility(View.GONE);
            tvErrorHint.setText(text);
        }
    }

    /**
     * Starts the screen with a plain intent and no extras or request code.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GuessActivity.class);
        context.startActivity(starter);
    }
}
