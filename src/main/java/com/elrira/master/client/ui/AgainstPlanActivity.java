/*
 * Bracket screen for one match venue. It requests group/matrix data for a venue id, draws it in an
 * AgainstView inside a two-way scroll view, and keeps a round title in step with horizontal
 * scrolling. initViews reads the venue and audition ids from the intent, sets up either the
 * portrait single label or the landscape RecyclerView title strip, and calls loadMatrix. onSuccess
 * rebuilds the bracket, refills the shared roundViews list and, after layout, derives roundWidth
 * from the scrollable width. onScrollChanged maps the scroll x to a round index, and picking
 * another venue through ChooseMatchAddressActivity reloads the whole bracket.
 */
package com.elrira.master.client.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.AgainstRoundTitleAdapter;
import com.elrira.master.client.entity.against.AgainstBean;
import com.elrira.master.client.entity.against.MatchDetailAddressBean;
import com.elrira.master.client.entity.common.CommonBean;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.JsonParser;
import com.elrira.master.client.utils.LogUtil;
import com.elrira.master.client.view.againstView.AgainstRoundItem;
import com.elrira.master.client.view.againstView.AgainstView;
import com.elrira.master.client.view.againstView.HVScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AgainstPlanActivity extends BaseActivity implements AgainstRoundTitleAdapter.OnRoundClickListener, HVScrollView.ScrollViewListener {

    @Bind(R.id.txt_against_address)
    TextView txtAgainstAddress;
    @Bind(R.id.hvscrollview)
    HVScrollView hvscrollview;
    @Bind(R.id.llayout_against_address)
    LinearLayout llayoutAgainstAddress;
    @Bind(R.id.activity_against_plan)
    LinearLayout activityAgainstPlan;
    @Bind(R.id.txt_left_back)
    TextView txtLeftBack;
    @Bind(R.id.txt_right_click)
    TextView txtRightClick;

    @Bind(R.id.recycler_view_title)
    RecyclerView recyclerViewTitle;
    AgainstView againstView;
    //竖屏时显示的轮次标题
    @Bind(R.id.txt_round_number)
    TextView txtRoundNumber;

    //轮次标题适配器
    AgainstRoundTitleAdapter roundTitleAdapter;

    /**
     * Shared with roundTitleAdapter in landscape. loadRoundViews clears and refills this same list
     * rather than replacing it, so the adapter keeps seeing the current rounds.
     */
    List<AgainstRoundItem> roundViews = new ArrayList<AgainstRoundItem>();


    //可横向滚动的总宽度
    int scrollRange = 0;

    /**
     * Pixel width of one round, computed after layout in onSuccess as (bracket width - screen
     * width) / roundCount; it stays 0 until that runnable runs.
     */
    int roundWidth = 0;

    @Bind(R.id.txt_no_data)
    TextView txtNoData;

    //是否是竖屏
    boolean portrait = true;

    //轮次数量
    int roundCount = 1;

    //轮次数字集合
    String[] roundNumerals = {"一", "二", "三", "四", "五", "六", "七"};

    /**
     * These defaults are replaced by the intent extras in initViews before first use; an absent
     * extra gives null.
     */
    String matchPlaceId = "3";
    String matchPlaceAddress = "3";
    //海选id
    String auditionId = "3";

    /**
     * Extra data from the last successful response. loadRoundViews reads its current-turn string,
     * so it must be set before that call.
     */
    AgainstBean.ExtendBean extendBean;

    @Override
    protected void initLayout() {
        // Views are bound before initViews, which uses all of them.
        setContentView(R.layout.activity_against_plan);
        ButterKnife.bind(this);
        initViews();
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        txtRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgainstPlanActivity.this, ChooseMatchAddressActivity.class);
                intent.putExtra("audition_id_key", auditionId);
                // 10001 is the request code that onActivityResult handles to switch venue.
                startActivityForResult(intent, 10001);
            }
        });

        //初始化布局
        setupOrientation();
        txtLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This activity receives every scroll position through onScrollChanged.
        hvscrollview.setScrollViewListener(this);

        showLoading();
        // The intent values overwrite the field defaults; these keys match the ones put by start.
        matchPlaceId = getIntent().getStringExtra("match_place_id_key");
        matchPlaceAddress = getIntent().getStringExtra("match_place_address_key");
        auditionId = getIntent().getStringExtra("audition_id_key");
        txtAgainstAddress.setText(matchPlaceAddress);


        // The loading indicator shown above is hidden in onSuccess; the failure handlers here only
        // show a toast.
        loadMatrix(matchPlaceId);

    }

    private void setupOrientation() {
        // Orientation is read once. portrait decides which title widget is shown and which scroll
        // handler runs. Any orientation other than portrait or landscape leaves portrait at its
        // default true and runs neither branch's setup.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            txtRoundNumber.setVisibility(View.VISIBLE);
            recyclerViewTitle.setVisibility(View.GONE);
            portrait = true;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = false;
            txtRoundNumber.setVisibility(View.GONE);
            recyclerViewTitle.setVisibility(View.VISIBLE);
            // The adapter shares roundViews, so refilling that list in loadRoundViews changes what
            // it shows once onSuccess notifies it.
            roundTitleAdapter = new AgainstRoundTitleAdapter(this, roundViews);
            recyclerViewTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerViewTitle.setAdapter(roundTitleAdapter);
            roundTitleAdapter.setListener(this);
            roundTitleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each round spans roundWidth pixels of scroll, and half is a quarter of that. For round one
     * the window is (half, roundWidth - half); for round i+1 it is (i*roundWidth + half,
     * (i+1)*roundWidth). Example: roundWidth 400 gives half 100, so x = 550 falls in (500, 800)
     * and shows index 1, while x = 350 matches no window and leaves the title unchanged.
     */
    private void updateTitleForPortrait(int x) {
        int half = roundWidth / 4;
        //第一轮
        if (x > half && x < roundWidth * 1 - half) {
            setTitle(0);
        }
        //第二轮
        if (x > roundWidth + half && x < roundWidth * 2) {
            setTitle(1);
        }
        //第三轮
        if (x > roundWidth * 2 + half && x < roundWidth * 3) {
            setTitle(2);
        }
        //第四轮次
        if (x > roundWidth * 3 + half && x < roundWidth * 4) {
            setTitle(3);
        }
        //第五轮
        if (x > roundWidth * 4 + half && x < roundWidth * 5) {
            setTitle(4);
        }
        //第六轮
        if (x > roundWidth * 5 + half && x < roundWidth * 6) {
            setTitle(5);
        }
        //第七轮
        if (x > roundWidth * 6 + half) {
            setTitle(6);
        }
    }

    @Override
    public void setTitle(int position) {
        txtRoundNumber.setText(roundViews.get(position).getTitle());
        if (roundViews.get(position).isActive()) {
            txtRoundNumber.setTextColor(getResources().getColor(R.color.color_f0cfbb));
        } else {
            txtRoundNumber.setTextColor(getResources().getColor(R.color.color_bg_gray_b39684));
        }
    }

    private void updateTitleForLandscape(int x) {
        // Same windows as in portrait, but half gets 10 extra pixels. Example: roundWidth 400
        // gives half 110, so round one's window is (110, 290) and round two's is (510, 800).
        int half = roundWidth / 4 + 10;
        //第一轮
        if (x > half && x < roundWidth * 1 - half) {
            scrollTitleTo(0);
        }
        //第二轮
        if (x > roundWidth + half && x < roundWidth * 2) {
            scrollTitleTo(1);
        }

        //第三轮
        if (x > roundWidth * 2 + half && x < roundWidth * 3) {
            scrollTitleTo(2);
        }
        //第四轮
        if (x > roundWidth * 3 + half && x < roundWidth * 4) {
            scrollTitleTo(3);
        }
        //第五轮
        if (x > roundWidth * 4 + half && x < roundWidth * 5) {
            scrollTitleTo(4);
        }
        //第六轮
        if (x > roundWidth * 5 + half && x < roundWidth * 6) {
            scrollTitleTo(5);
        }
        //第七轮
        if (x > roundWidth * 6 + half) {
            scrollTitleTo(6);
        }
        // The strip is redrawn on every scroll event, even when no round changed.
        roundTitleAdapter.notifyDataSetChanged();
    }

    private void scrollTitleTo(int position) {
        // Brings that item into view; no selection state is changed here.
        recyclerViewTitle.scrollToPosition(position);

    }

    /**
     * Builds one titled item per round and marks the first N active, where N is the number of
     * comma-separated entries in currentTurn. Example: roundCount 3 and currentTurn "1,2" give
     * three items with the first two active; an empty or null currentTurn leaves all of them
     * inactive. Requires roundCount to be at most 7, the size of roundNumerals, and no more
     * currentTurn entries than rounds.
     */
    private List<AgainstRoundItem> loadRoundViews() {
        //正在进行中的轮次
        String currentTurn = extendBean.getCurrentTurn();
        String[] splits = new String[0];
        if (!TextUtils.isEmpty(currentTurn)) {
            splits = currentTurn.split(",");
        }
        int activeRoundCount = splits.length;

        // The list is cleared in place so the adapter's reference stays valid.
        roundViews.clear();

        for (int i = 0; i < roundCount; i++) {
            AgainstRoundItem item = new AgainstRoundItem();
            item.setTitle("第" + roundNumerals[i] + "轮");
            roundViews.add(item);
        }

        for (int i = 0; i < activeRoundCount; i++) {
            roundViews.get(i).setActive(true);
        }

        return roundViews;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRoundClick(int position) {
        // Scrolls the bracket to a quarter round past the round's left edge; for example, position
        // 2 with roundWidth 400 scrolls to x = 900.
        hvscrollview.scrollTo(roundWidth * position + roundWidth / 4, 0);
        roundTitleAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing changes; resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case 10001:
                    // The picker returns the chosen venue as a serializable extra. Its id both
                    // reloads the bracket and replaces matchPlaceId.
                    MatchDetailAddressBean.ObjectBean.ListBean listBean = (MatchDetailAddressBean.ObjectBean.ListBean) data.getSerializableExtra("detail_address_bean_key");
                    showLoading();
                    loadMatrix(listBean.getId());

                    matchPlaceId = listBean.getId();
                    txtAgainstAddress.setText(listBean.getAddress());
                    break;
                default:
                    break;
            }
        }
    }

    public void loadMatrix(String matchPlaceId) {
        Map<String, String> params = new HashMap<>();
        // matchPlaceId is the only parameter; a null id from a missing extra is put into the map
        // as it is.
        params.put("matchPlaceId", matchPlaceId);
        sendHttpRequest("group/matrix", params);
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        super.onSuccess(response, url);
        hideLoading();
        AgainstBean bean = JsonParser.fromJson(response, AgainstBean.class);

        // The old bracket is removed first, so a reload never stacks two AgainstViews.
        hvscrollview.removeAllViews();
        // An empty object list counts as no data and hides the scroll view.
        if (bean.getObject().size() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
            hvscrollview.setVisibility(View.GONE);
        } else {
            txtNoData.setVisibility(View.GONE);
            hvscrollview.setVisibility(View.VISIBLE);
            againstView = new AgainstView(this);

            // The layout mode comes from the first entry only: exactly two turns there selects the
            // two-group layout.
            boolean isTwoGroup = bean.getObject().get(0).getTurnList().size() == 2;

            // extendBean must be set before loadRoundViews, which reads its current turn.
            extendBean = bean.getExtend();
            againstView.setExtendBean(extendBean);
            againstView.setData(bean, isTwoGroup);

            hvscrollview.addView(againstView);
            // One round per entry of the object list.
            roundCount = bean.getObject().size();

            loadRoundViews();
            if (!portrait) {
                // Only landscape has an adapter; roundTitleAdapter exists only when
                // setupOrientation took the landscape branch.
                roundTitleAdapter.notifyDataSetChanged();
            }

            // Widths are known only after layout, so the calculation is posted. Example: a 3000 px
            // bracket on a 1080 px screen with 4 rounds gives scrollRange 1920 and roundWidth 480.
            hvscrollview.post(new Runnable() {
                @Override
                public void run() {
                    int width = AgainstPlanActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                    scrollRange = hvscrollview.getChildAt(0).getWidth();

                    scrollRange = scrollRange - width;
                    //获取每个view的占据宽度
                    roundWidth = scrollRange / roundCount;
                }
            });
        }

    }

    @Override
    public void onFailure(String result, String url) {
        super.onFailure(result, url);
        showToast(result);
    }

    @Override
    public void onFailure(JSONObject response, String url) {
        super.onFailure(response, url);
        // The error body is parsed as CommonBean, and its result text is shown.
        CommonBean commonBean = JsonParser.fromJson(response, CommonBean.class);
        showToast(commonBean.getResult());
    }

    /**
     * Launch helper; its extra keys must match those read in initViews.
     */
    public static void start(Activity activity, String matchPlaceId, String matchPlaceAddress, String auditionId) {
        // Strings stored through putSerializable are still Strings, so getStringExtra in initViews
        // reads them back.
        Intent intent = new Intent(activity, AgainstPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("match_place_id_key", matchPlaceId);
        bundle.putSerializable("match_place_address_key", matchPlaceAddress);
        bundle.putSerializable("audition_id_key", auditionId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onScrollChanged(HVScrollView scrollView, int x, int y, int oldx, int oldy) {
        LogUtil.log("xxxxxxxx", x + "");
        // portrait was fixed in setupOrientation and picks which title updater runs.
        if (portrait) {
            updateTitleForPortrait(x);
        } else {
            updateTitleForLandscape(x);
        }
    }
}
