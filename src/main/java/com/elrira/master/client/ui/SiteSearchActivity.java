/*
 * Searches for places by keyword within the located city through the Baidu POI search and shows
 * the results as pages in a pull-to-refresh list. The search buttons, the keyboard action and
 * pull-down all start again at page 1, and pull-up asks for the next page. onGetPoiResult clears
 * or extends poiInfos, which the adapter displays. Tapping a result opens SearchMapActivity with
 * its coordinates, and the back text and back key also open that screen. An event from the
 * dispatcher sets pendingAction, and when it is 1 the next resume records a statistics key and
 * finishes.
 */
package com.elrira.master.client.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.SiteSearchAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.event.EventDispatcher;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.util.NetWorkUtil;
import com.elrira.master.client.utils.DataCache;
import com.elrira.master.client.utils.map.MapSdkInitializer;
import com.elrira.master.client.view.HasErrorListView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SiteSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener, EventDispatcher.EventListener{

    @Bind(R.id.siteSearchRl)
    RelativeLayout siteSearchRl;
	@Bind(R.id.siteSearchPullToRefresh)
	PullToRefreshListView pullToRefreshListView;
	@Bind(R.id.siteSearchTvSearch)
	TextView tvSearch;
	@Bind(R.id.siteSearchTvBack)
	TextView tvBack;
	@Bind(R.id.siteSearchIvSearch)
	ImageView ivSearch;
	@Bind(R.id.siteSearchEtSearch)
	EditText etSearch;
	@Bind(R.id.siteSearchIvDelect)
	ImageView ivDelect;
    private Context context;

	/**
	 * The adapter holds this same list, so it is cleared and appended in place, never replaced.
	 */
	private List<PoiInfo> poiInfos = new ArrayList<>();
	
	HasErrorListView listView;
	private SiteSearchAdapter adapter;
	
	private PoiSearch poiSearch = null;
	private PoiCitySearchOption citySearchOption;
	
	/**
	 * Page index sent with each request. It is incremented before a load-more and decremented
	 * again when a later page fails.
	 */
	private int pageNum = 1;
	/**
	 * Set only from a successful page-1 result, and 0 until one arrives.
	 */
	private int totalPages;
    private boolean isFirstLoad=true;
	
	/**
	 * Replaced only by searchPoi(true), so pull-to-refresh and load-more reuse the last submitted
	 * text even after the field is edited.
	 */
	private String keyword;
	
	private DataCache pageStatistics;
	
	InputMethodManager inputMethodManager;
	
	/**
	 * -1 means nothing is pending; onEvent sets it and onResume acts on the value 1.
	 */
	private int pendingAction=-1;
	
	/**事件通知器实例*/
	private EventDispatcher eventNotifier = EventDispatcher.getInstance();
	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_site_search);
        context=this;
        // bind runs after setContentView so the ids can be found in the layout.
        ButterKnife.bind(this);
        initViews();
        // The first layout immediately opens the map screen on top of this one.
        if (isFirstLoad){
            openSearchMap();
            isFirstLoad=false;
        }

	}
	
	@Override
	protected void initViews() {
		super.initViews();
		pageStatistics = DataCache.getInstance(context);
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new SiteSearchAdapter(context, poiInfos);
		listView.setAdapter(adapter);
		poiSearch = PoiSearch.newInstance();
		// The listener is set before any request is sent, so every result reaches onGetPoiResult.
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		listView.setErrorView("找不到相关地点\n换个关键词试试吧~",R.drawable.map_search_no_site);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		setTitleContainer(siteSearchRl);
		setStatusBarView(siteSearchRl);
		
		// The city is fixed when the views are set up and becomes "" when LocationConfig.city is
		// null or empty.
		citySearchOption = new PoiCitySearchOption().city(TextUtils.isEmpty(LocationConfig.city) ? "" : LocationConfig.city);
		setListeners();
		MapSdkInitializer.init(WangYuApplication.appContext);
		
		// Paired with the unregister in onDestroy.
		eventNotifier.register(EventDispatcher.EventType.SITE_MAP_SEARCH_ACTIVITY_OPTIOM, this);
	}
	@OnClick({R.id.siteSearchTvSearch, R.id.siteSearchTvBack, R.id.siteSearchIvSearch, R.id.siteSearchIvDelect})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.siteSearchTvSearch:
				inputMethodManager.hideSoftInputFromWindow(SiteSearchActivity.this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// Reset before searching so that a new keyword starts from the first page.
				pageNum = 1;
				searchPoi(true);
				break;
			case R.id.siteSearchTvBack:
                openSearchMap();
				break;
			case R.id.siteSearchIvSearch:
				inputMethodManager.hideSoftInputFromWindow(SiteSearchActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				pageNum = 1;
				searchPoi(true);
				break;
			case R.id.siteSearchIvDelect:
				// Clearing the text triggers the text watcher, which hides this icon.
				etSearch.setText("");
				break;
		}
	}

	private void searchPoi(boolean reset) {
		if (NetWorkUtil.getNetWorkType(context) == 0) {
			showToast("初始化网络失败，请检查网络链接");
			return;
		}
        if (reset){
            keyword=etSearch.getText().toString();
        }
        // One option object is reused, and each call overwrites its keyword and page, with 10
        // results per page.
        citySearchOption.keyword(keyword).pageNum(pageNum).pageCapacity(10);
		poiSearch.searchInCity(citySearchOption);
	}


	@Override
	public void onGetPoiResult(PoiResult result) {
		// The refresh indicator is completed first, whatever the outcome.
		pullToRefreshListView.onRefreshComplete();
		// On page 1 this empties the list and shows the error view. On later pages a not-found
		// result only shows a toast and keeps the list. A null result on a later page takes pageNum
		// back, so the next load-more asks for that page again.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (pageNum>1&&result!=null&&result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
                showToast("暂无更多地址");
            }else if (pageNum==1){
                poiInfos.clear();
                listView.setErrorShow(true);
                adapter.notifyDataSetChanged();
            }else {
                pageNum--;
            }

			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			listView.setErrorShow(false);
			List<PoiInfo> allPoi = result.getAllPoi();
			// Page 1 replaces the list and records the page total; later pages are appended.
			if (pageNum == 1) {
				poiInfos.clear();
				totalPages = result.getTotalPageNum();
			}
			if (allPoi != null && !allPoi.isEmpty()) {
				poiInfos.addAll(allPoi);
			}
			adapter.notifyDataSetChanged();
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			showToast("请在当前区域内搜索");
		} else if (pageNum > 1) {
			pageNum--;
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		poiSearch.destroy();
		eventNotifier.unregister(EventDispatcher.EventType.SITE_MAP_SEARCH_ACTIVITY_OPTIOM, this);
		// Unregistered before nulling, so the dispatcher keeps no reference to this activity.
		eventNotifier=null;
	}
	private void setListeners() {
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HasErrorListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
				// Pull-down reuses the stored keyword, not the field's current text.
				pageNum = 1;
				searchPoi(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
				// With totalPages 3, pull-ups from page 1 request pages 2, 3 and 4. At pageNum 4
				// the check 4 < 4 fails and only the toast is shown.
				if (pageNum < totalPages + 1) {
					pageNum++;
					searchPoi(false);
				} else {
					showToast("暂无更多地址");
					pullToRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void onNetworkUnavailable(boolean networkAvailable) {
				pullToRefreshListView.onRefreshComplete();
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	boolean handled = false;
		    	// Reacts to the send action or the Enter key. Empty text still consumes the action
		    	// but sends no search.
		    	if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		    		if (!TextUtils.isEmpty(etSearch.getText().toString())) {
		    			inputMethodManager.hideSoftInputFromWindow(SiteSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    			pageNum = 1;
		    			searchPoi(true);
					}
					handled = true;
				}
		        return handled;
		    }
		});
		etSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The delete icon is visible only while the field has text.
				if (!TextUtils.isEmpty(s)) {
					ivDelect.setVisibility(View.VISIBLE);
				} else {
					ivDelect.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		adapter.setListener(new SiteSearchAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				// The position indexes poiInfos, the same list the adapter shows.
				PoiInfo poiInfo = poiInfos.get(position);
                Intent intent=new Intent(context,SearchMapActivity.class);
                intent.putExtra("isShowSelectMarker",1);
                // Longitude goes under "log" and latitude under "lat".
                intent.putExtra("log",poiInfo.location.longitude);
                intent.putExtra("lat", poiInfo.location.latitude);
                startActivity(intent);
			}
		});
	}

    private void openSearchMap(){
        Intent intent=new Intent(context,SearchMapActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        openSearchMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only place the activity finishes itself, after recording the statistics key.
        if (pendingAction==1){
            pageStatistics.record("v410/netbar/mapList");
            finish();
        }
    }

    @Override
	public <T> void onEvent(T... t) {
		// Expects the first argument to be an Integer; any other type throws ClassCastException.
		pendingAction = (Integer) t[0];
	}

}
