/*
 * Shows one paged, pull-to-refresh list of information items for the parent of a catalog passed in
 * at creation. The first page is requested lazily the first time the fragment becomes visible;
 * pulling down reloads page 1 and pulling up asks for the next page until the server marks the
 * last one. Replies go into the shared items list that the adapter reads, and showLoadError rolls
 * page back when a later page fails.
 */
package com.elrira.master.client.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.FragmentInfoMatchItemAdapter;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.Catalog;
import com.elrira.master.client.entity.InforCatalog;
import com.elrira.master.client.entity.InforItemDetail;
import com.elrira.master.client.ui.basefragment.BaseFragment;
import com.elrira.master.client.view.HasErrorListView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;
import com.elrira.master.client.view.pullToRefresh.internal.FrameAnimationHeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一比赛的listview
 */
public class FragmentInfoMatchItem extends BaseFragment {
	private int position;
	private InforCatalog catalog;
	@Bind(R.id.fragment_info_match_pullrefresh) PullToRefreshListView pullRefresh;
	HasErrorListView listView;
	private Context context;
	private FragmentInfoMatchItemAdapter adapter;
	private List<InforItemDetail> items = new ArrayList<InforItemDetail>();
	Catalog parentCatalog;
	/**
	 * page is 1-based and is advanced before a request is sent, so it names the page in flight or
	 * the last one loaded.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * 1 means the server reported the last page; it keeps its old value if a reply has no isLast.
	 */
	private int isLastPage = 0;
	/**
	 * Limits the no-more toast to once per pull-down cycle.
	 */
	private boolean showNoMoreHint = true;
	private boolean firstLoad = true;

	/**
	 * Pass a catalog with a parent; onCreate reads it, and a null catalog would fail at getParent.
	 */
	public static FragmentInfoMatchItem newInstance( int position, InforCatalog catalog) {
		FragmentInfoMatchItem fragmentInfoMatchItem = new FragmentInfoMatchItem();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putParcelable("catalog", catalog);
		fragmentInfoMatchItem.setArguments(args);
		return fragmentInfoMatchItem;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
		catalog = getArguments().getParcelable("catalog");
		parentCatalog = catalog.getParent();
        context = getActivity();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info_match_item, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		initViews();
	}

	private void initViews() {
		// The list inside the pull wrapper is an error-capable list whose error view holds the
		// empty message.
		listView = pullRefresh.getRefreshableView();
        pullRefresh.setHeaderLayout(new FrameAnimationHeaderLayout(getActivity()));
		listView.setErrorView("矮油,暂时木有赛事资讯");
		// BOTH allows pulling from either end. onPullDownToRefresh restarts at page 1, and
		// onPullUpToRefresh loads the next page unless the last page was reached.
		pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HasErrorListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
				page = 1;
				requestList();
				showNoMoreHint = true;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
				// With isLast=1 the pull-up sends nothing and just closes the refresh.
				if (isLastPage != 1) {
					page++;
					requestList();
				} else {
					if (showNoMoreHint) {
						showToast(getResources().getString(R.string.nomore));
						showNoMoreHint = false;
					}
					pullRefresh.onRefreshComplete();
				}
			}

			@Override
			public void onNetworkUnavailable(boolean networkAvailable) {
				// Without a network the pull just ends and page stays unchanged.
				pullRefresh.onRefreshComplete();
			}
		});
		adapter = new FragmentInfoMatchItemAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// firstLoad makes the first visible moment trigger one request only; later visibility
		// changes do not reload.
		if (isVisibleToUser && firstLoad) {
			requestList();
			firstLoad = false;
		}
	}

	private void requestList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		params.put("pageSize", "" + pageSize);
		// The request uses the parent catalog's id, not this catalog's, with pid fixed at 0; for
		// page 2 the params are page=2, pageSize=10.
		params.put("id", "" + parentCatalog.getId());
		params.put("pid", "0");
		sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v2/activity/info/informationList?", params, "v2/activity/info/informationList?");
	}

	@Override
	public void onSuccess(JSONObject response, String url) {
		super.onSuccess(response, url);
		// The refresh indicator is stopped for every reply, including replies for other keys.
		pullRefresh.onRefreshComplete();
		boolean informationList = url.equals("v2/activity/info/informationList?");
		try {
			if (informationList) {
				if (response.has("object")) {
					JSONObject object = response.getJSONObject("object");
					if (object.has("information")) {
						JSONObject information = object.getJSONObject("information");
						if (information.has("isLast")) {
							isLastPage = information.getInt("isLast");
						}
						// Page 1 replaces the list and later pages append, so a pull-down after
						// three pages starts over with just the new first page.
						if (page == 1) {
							items.clear();
						}
						List<InforItemDetail> temp = null;
						if (information.has("list")) {
							temp = new Gson().fromJson(information.getJSONArray("list").toString(), new TypeToken
									<List<InforItemDetail>>() {
									}.getType());
						}
						if (temp != null) {
							items.addAll(temp);
						}
						// The error view shows only when the first page comes back empty; an empty
						// later page leaves the items as they were.
						if (page == 1 && items.isEmpty()) {
							listView.setErrorShow(true);
						} else {
							listView.setErrorShow(false);
						}
						adapter.notifyDataSetChanged();
					} else {
						showLoadError();
					}
				} else {
					showLoadError();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showLoadError();
		}
	}

	@Override
	public void onFailure(String message, String url) {
		super.onFailure(message, url);
		// Only failures for this list's key change paging state.
		boolean informationList = url.equals("v2/activity/info/informationList?");
		if (informationList) {
			showLoadError();
		}
	}

	@Override
	public void onFailure(JSONObject response, String url) {
		super.onFailure(response, url);
		boolean informationList = url.equals("v2/activity/info/informationList?");
		if (informationList) {
			showLoadError();
		}
	}

	/**
	 * Items already loaded stay after a failed later page, and page goes back so that the next
	 * pull asks for that page again. Only a failed first page shows the error view.
	 */
	private void showLoadError() {
		pullRefresh.onRefreshComplete();
		// Example: page 3 fails, page drops to 2, and the next pull-up raises it back to 3 and
		// asks again.
		if(page == 1){
			listView.setErrorShow(true);
		} else {
			page--;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
