/*
 * Searches net bars by name. A keyword comes from the search icon, the keyboard's send/enter key
 * or a tapped history entry; it is saved to preferences, and page 1 is requested from the server.
 * onSuccess fills netBars behind the pull-to-refresh list and swaps that list in for the scroll
 * view, and the next text edit swaps back. page, isLast and searchKeyword are shared by the click
 * handlers, refresh listener and callbacks, so pull-up fetches further pages of the same keyword
 * until a reply reports isLast as 1.
 */
package com.elrira.master.client.ui.internetBar;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.FragmentNetBarListAdapter;
import com.elrira.master.client.adapter.InternetBarHistorySearchAdapter;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.NetBar;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.PrefsUtil;
import com.elrira.master.client.view.HasErrorListView;
import com.elrira.master.client.view.MyListView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetBarSearchActivity  extends BaseActivity{
    @Bind(R.id.internetBarSearchRlTooler)
    RelativeLayout rlHeader;
    @Bind(R.id.internetBarSearchTvCancel)
    TextView tvCancel;
    @Bind(R.id.internetBarSearchIvSearch)
    ImageView ivSearch;
    @Bind(R.id.internetBarSearchEtSearch)
    EditText etSearch;
    @Bind(R.id.fragmentNetBarListSvSearch)
    ScrollView scrollView;
    @Bind(R.id.internetBarSearchTvEmpty)
    TextView tvEmpty;
    @Bind(R.id.internetBarSearchLvHistorySearch)
    MyListView lvHistorySearch;
    /**
     * The activity itself, kept so the anonymous listeners can hand it to preferences, adapters
     * and intents.
     */
    private Context context;
    @Bind(R.id.intetnetBarSearchPullToRefresh)
    PullToRefreshListView pullToRefreshListView;
    private InternetBarHistorySearchAdapter historyAdapter;
    private FragmentNetBarListAdapter netBarAdapter;
    /**
     * The same instance is given to historyAdapter and is always cleared and refilled in place, so
     * the adapter keeps seeing it.
     */
    private List<String> historyList;
    ListView listView;
    /**
     * One-based page sent with each request: reset to 1 by a new search or pull-down, raised by
     * pull-up, lowered again on failure.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * Copied from each reply; 1 stops pull-up from requesting more.
     */
    private int isLast = 0;
    /**
     * Last keyword searched; it is also sent for later pages, and comparing it with the text
     * avoids saving the same keyword twice in a row.
     */
    private String searchKeyword = "";
    private List<NetBar> netBars = new ArrayList<>();
    /**
     * Set when a search starts; the next text edit uses it to switch back from results to the
     * scroll view once.
     */
    private boolean searched = false;
    @Bind(R.id.internetBarSearchRlSearchMRoot)
    RelativeLayout mRoot;
	private InputMethodManager inputMethodManager;
    /**
     * The layout must be set and bound before initViews runs, since initViews reads the bound
     * fields.
     */
    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_intetnetbar_search);
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView=pullToRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // History is read from preferences once here; later refreshes copy new entries into this
        // same list.
        historyList= PrefsUtil.getSearchHistory(0);
        historyAdapter=new InternetBarHistorySearchAdapter(context,historyList);
        lvHistorySearch.setAdapter(historyAdapter);
        // The adapter wraps netBars itself, so onSuccess only has to notify it after changing the
        // list.
        netBarAdapter=new FragmentNetBarListAdapter(context,netBars);
        listView.setAdapter(netBarAdapter);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initListeners();
    }

    @OnClick({R.id.internetBarSearchTvCancel,R.id.internetBarSearchIvSearch,R.id.internetBarSearchTvEmpty})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.internetBarSearchTvCancel:
                // The keyboard is hidden before the screen is left.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
                        InputMethodManager.HIDE_NOT_ALWAYS);  
            	onBackPressed();
                break;
            case R.id.internetBarSearchIvSearch:
                // Empty text makes no request and leaves searched false.
                if (!TextUtils.isEmpty(etSearch.getText().toString())){
                    // Only a changed keyword is saved: searching "abc" twice saves it once, but
                    // both searches still restart at page 1.
                    if (!searchKeyword.equals(etSearch.getText().toString())){
                        searchKeyword=etSearch.getText().toString();
                        PrefsUtil.saveSearchKeyword(context,searchKeyword);
                    }
                    page = 1;
                    requestNetBarList();
                    searched=true;
                    // toggleSoftInput flips the keyboard's visibility, which closes it while it is
                    // open from typing.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.internetBarSearchTvEmpty:
                // Both the stored key and the in-memory list are cleared; nothing happens when the
                // list is already empty.
                if (historyList!=null&&!historyList.isEmpty()){
                    PrefsUtil.remove(context, PrefsUtil.SEARCH_HISTORY_KEY);
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * 获取网吧列表
     */
    private void requestNetBarList() {
        // Example: the second page of "abc" with a known location sends page=2, pageSize=10,
        // longitude, latitude and name=abc.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", pageSize);
        // Coordinates are sent only when a location is known; otherwise the request carries the
        // paging and name alone.
        if (LocationConfig.hasLocation) {
            map.put("longitude", LocationConfig.longitude + "");
            map.put("latitude", LocationConfig.latitude + "");
        }
        map.put("name", searchKeyword);
        // The third argument is the tag that onSuccess compares with url to recognise this reply.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/list", map, "v410/netbar/list");
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String url) {
        super.onSuccess(jsonObject, url);
        // The spinner is stopped before the url is checked, so any reply ends it.
        pullToRefreshListView.onRefreshComplete();
        try {
            if (url.equals("v410/netbar/list")) {
                // Page 1 replaces the results and later pages append. Ten bars from page 1 plus
                // four from page 2 give fourteen rows.
                if (page == 1)
                    netBars.clear();
                JSONObject object = jsonObject.getJSONObject("object");
                isLast = object.getInt("isLast");
                Gson gson = new Gson();
                // The TypeToken keeps the generic List<NetBar> type so Gson builds NetBar objects
                // from the array.
                List<NetBar> netBarList = gson.fromJson(object.getJSONArray("list").toString(), new TypeToken<List<NetBar>>() {
                }.getType());
                // Only a first-page reply swaps the results list in; appended pages are already on
                // screen.
                if (page == 1 && netBarList != null) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                netBars.addAll(netBarList);
                netBarAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, String url) {
        super.onFailure(error, url);
        // On error the spinner stops and the current results are kept; a failed page is asked for
        // again by the next pull-up.
        pullToRefreshListView.onRefreshComplete();
        // Example: a pull-up that moved page from 2 to 3 and then failed returns it to 2, so the
        // next pull-up requests page 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onFailure(JSONObject jsonObject, String url) {
        // A failure carrying a JSON body is handled the same way as a text error.
        super.onFailure(jsonObject, url);
        pullToRefreshListView.onRefreshComplete();
        if (page > 1) {
            page--;
        }
    }

    private void initListeners() {
        // BOTH enables pull-down to reload and pull-up to load more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HasErrorListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
                // Pull-down reloads the first page of the current keyword, which is "" before any
                // search.
                page = 1;
                requestNetBarList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
                // With isLast 0 the next page is requested. With 1 no request is sent, so the
                // spinner must be stopped here and a toast is shown.
                if (isLast != 1) {
                    page++;
                    requestNetBarList();
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    showToast("木有更多网吧了");
                }
            }

            @Override
            public void onNetworkUnavailable(boolean isAvailable) {
                if (!isAvailable)
                    showToast("网络不给力!");
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action or an enter key both count; event is checked for null because
                // editor actions can arrive without a key event. True consumes the action even
                // when the text is empty.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString())){
                        if (!searchKeyword.equals(etSearch.getText().toString())){
                            searchKeyword=etSearch.getText().toString();
                            PrefsUtil.saveSearchKeyword(context,searchKeyword);
                        }
                        page = 1;
                        requestNetBarList();
                        searched=true;
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
        lvHistorySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the text watcher first, which may switch views back and reload
                // history; searched is set only afterwards, so the results list stays marked as
                // showing.
                etSearch.setText(historyList.get(position));
                if (!TextUtils.isEmpty(etSearch.getText().toString())){
                    if (!searchKeyword.equals(etSearch.getText().toString())){
                        searchKeyword=etSearch.getText().toString();
                        PrefsUtil.saveSearchKeyword(context,searchKeyword);
                    }
                    page = 1;
                    requestNetBarList();
                    searched=true;
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on every edit, but only the first edit after a search swaps the views.
                if (searched){
                    pullToRefreshListView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    searched=false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full stored history is reloaded on each change and is not filtered by the
                // typed text.
                List<String> history = PrefsUtil.getSearchHistory(0);
                historyList.clear();
                historyList.addAll(history);
                historyAdapter.notifyDataSetChanged();
            }
        });
        netBarAdapter.setOnItemClickListener(new FragmentNetBarListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (netBars == null)
                    return;
                // The tapped bar's id is passed as a string extra named "id".
                Intent intent = new Intent(context, InternetBarActivity.class);
                intent.putExtra("id", netBars.get(position).getId()+"");
                startActivity(intent);
            }
        });
    }
}
