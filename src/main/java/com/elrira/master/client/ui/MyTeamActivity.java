/*
 * Shows the signed-in user's teams in a pull-to-refresh list, fetched ten per page from the team
 * list endpoint. initLayout binds the views, wires the listeners and loads page one. Pull-down
 * resets to page one and pull-up advances the page unless the server reported the last one.
 * Responses return through onSuccess and the two onFailure overloads, which branch on the path
 * tag. The add button checks card completion before opening team creation. Results from the
 * creation and detail screens reload or patch the list, and leaving the screen reports whether the
 * team count changed.
 */
package com.elrira.master.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.adapter.MyTeamAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.TeamList;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.view.DrawableCenterTextView;
import com.elrira.master.client.view.HasErrorListView;
import com.elrira.master.client.view.MyAlertView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshBase;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的战队
 **/
public class MyTeamActivity extends BaseActivity implements OnItemClickListener {
	@Bind(R.id.myTeamRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	HasErrorListView listView;
	@Bind(R.id.myTeamTvAddTeam)
	DrawableCenterTextView tvAddTeam;

	private Context context;
	private User user;

	private MyTeamAdapter teamAdapter;
	private List<TeamList> teamList = new ArrayList<>();
	/**
	 * One-based page number, sent as a string with each list request.
	 */
	private int page = 1;
	private final String pageSize = "10";
	/**
	 * Set from the server's isLast; 1 means no further pages exist, so pull-up only ends the
	 * refresh.
	 */
	private int isLast = 0;

	private boolean firstLoad = true;
	private boolean openFirstOnLoad = false;//加载数据完成后自动进入最上面的战队详情页，"新建战队"成功后使用

	/**
	 * firstTotal is taken from the first successful page-one response only, while lastTotal
	 * follows every page-one response and each removal; onBackPressed compares the two.
	 */
	private int firstTotal;
	private int lastTotal;

	/**
	 * Row of the last opened team detail; onActivityResult patches or removes that row and then
	 * resets it to -1.
	 */
	private int selectedPosition;
	private String teamIcon;
	private String teamName;
	private String teamMembers;

	/**
	 * The context is cast to Activity, so callers must pass an Activity; the result comes back
	 * under request code 819.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, MyTeamActivity.class);
		((Activity) context).startActivityForResult(intent, 819);
	}

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_my_team);
		ButterKnife.bind(this);

		context = this;
		initViews();
		loadData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleBackground(R.drawable.internet_bar_beijing);
		setTitleText("我的战队");

		setTitleContainer(null);
		setStatusBarView(getTitleBar());

		// The offset is the status bar height plus 44dp in pixels, e.g. at density 3.0 that is
		// status bar + 132.
		setTopOffset(pullToRefreshListView, WangYuApplication.statusBarTop + (int) (LocationConfig.screenDensity * 44));
		listView = pullToRefreshListView.getRefreshableView();
		teamAdapter = new MyTeamAdapter(context, teamList);
		listView.setAdapter(teamAdapter);
		listView.setOnItemClickListener(this);

		getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		user = WangYuApplication.getUser(context);

		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HasErrorListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
				// Resetting to page one makes onSuccess clear the list before adding the fresh
				// rows.
				page = 1;
				loadTeamList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<HasErrorListView> refreshView) {
				// No request is sent here, so onRefreshComplete must be called directly to stop
				// the refresh indicator.
				if (isLast == 1) {
					if (!teamList.isEmpty()) {
						showToast("暂无更多数据");
					}
					pullToRefreshListView.onRefreshComplete();
				} else {
					// The page is advanced before the request, and both failure handlers step it
					// back, e.g. a failed page 3 returns the counter to 2.
					page += 1;
					loadTeamList();
				}
			}

			@Override
			public void onNetworkUnavailable(boolean networkAvailable) {
				// The network error state is shown only when nothing has loaded yet and
				// networkAvailable is false.
				if (page == 1 && teamList.isEmpty() && !networkAvailable) {
					updateEmptyState(2);
					teamAdapter.notifyDataSetChanged();
					tvAddTeam.setVisibility(View.GONE);
				}
			}
		});

		tvAddTeam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCompleteCard();
			}
		});
	}

	@Override
	protected void loadData() {
		super.loadData();
		loadTeamList();
	}

	private void loadTeamList() {
		showLoading();
		// The user is re-read on every load; without one the screen opens login and closes itself.
		user = WangYuApplication.getUser(context);
		if (user != null) {
			Map<String, String> params = new HashMap<>();
			params.put("token", user.getToken());
			params.put("userId", user.getId());
			params.put("pageSize", pageSize);
			params.put("page", page + "");
			// The path doubles as the tag that onSuccess and both onFailure branch
			// on.
			sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/list", params, "audition/team/list");
		} else {
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		}
	}

	private void requestCompleteCard() {
		// Uses the user last read by initViews or loadTeamList; with none it opens login but keeps
		// this screen.
		if (user != null) {
			Map<String, String> params = new HashMap<>();
			params.put("token", user.getToken());
			params.put("userId", user.getId());
			sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "auditions/card/complement", params, "auditions/card/complement");
		} else {
			Intent login = new Intent(context, LoginActivity.class);
			startActivity(login);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		// The clicked position is used directly as the index into teamList.
		openTeamDetail(teamList.get(position).getId());
	}

	@Override
	public void onSuccess(JSONObject object, String url) {
		super.onSuccess(object, url);

		hideLoading();
		pullToRefreshListView.onRefreshComplete();

		try {
			if (url.equals("audition/team/list")) {
				JSONObject objectObject = object.getJSONObject("object");
				// Page one replaces the list and later pages append to it.
				if (page == 1) {
					teamList.clear();
				}
				isLast = objectObject.getInt("isLast");
				List<TeamList> newList = WangYuApplication.gsonInstance().fromJson(objectObject.getJSONArray("list").toString(), new TypeToken<List<TeamList>>() {
				}.getType());
				teamList.addAll(newList);
				// Totals and the empty state are evaluated only for page-one responses.
				if (page == 1) {
					if (firstLoad) {
						firstTotal = objectObject.getInt("total");
						firstLoad = false;
					}
					lastTotal = objectObject.getInt("total");
					if (teamList.isEmpty()) {
						updateEmptyState(1);
					} else {
						updateEmptyState(0);
					}
				}
				tvAddTeam.setVisibility(View.VISIBLE);
				teamAdapter.notifyDataSetChanged();

				// Set after a successful team creation, so the first row is opened once and the
				// flag is then cleared.
				if (!teamList.isEmpty() && openFirstOnLoad) {
					openTeamDetail(teamList.get(0).getId());
					openFirstOnLoad = false;
				}
			} else if (url.equals("auditions/card/complement")) {
				JSONObject data = object.getJSONObject("object");
				int isComplete = data.getInt("isComplete");
				// Only isComplete 1 leads on to team creation; any other value shows the alert
				// instead.
				if (isComplete == 1) {
					openCreateTeam();
				} else {
					new MyAlertView.Builder(context).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject object, String url) {
		super.onFailure(object, url);

		hideLoading();
		pullToRefreshListView.onRefreshComplete();
		try {
			if (url.equals("audition/team/list")) {
				// A server-reported list failure on an empty first page shows the no-team state
				// with the add button; on a later page it rolls the page back.
				if (page == 1 && teamList.isEmpty()) {
					updateEmptyState(1);
					tvAddTeam.setVisibility(View.VISIBLE);
					teamAdapter.notifyDataSetChanged();
				} else if (page > 1) {
					page--;
				}
			} else {
				// For the card check the server's result message is shown as a toast.
				showToast(object.getString("result"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error, String url) {
		super.onFailure(error, url);

		hideLoading();
		pullToRefreshListView.onRefreshComplete();
		if (url.equals("audition/team/list")) {
			// A transport error on an empty first page shows the network error state and hides the
			// add button.
			if (page == 1 && teamList.isEmpty()) {
				updateEmptyState(2);
				tvAddTeam.setVisibility(View.GONE);
				teamAdapter.notifyDataSetChanged();
			} else if (page > 1) {
				page--;
			}
		} else if (url.equals("auditions/card/complement")) {
		}
	}

	private void openCreateTeam() {
		Intent intent = new Intent(context, CreateTeamActivity.class);
		startActivityForResult(intent, 273);
	}

	private void openTeamDetail(String id) {
		Intent intent = new Intent(context, TeamDetailActivity.class);
		intent.putExtra("teamId", id);
		startActivityForResult(intent, 546);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//新建战队刷新列表
		if (requestCode == 273 && data != null) {
			// Only isSuccess 1 reloads from page one; the default -1 covers a missing extra.
			if (data.getIntExtra("isSuccess", -1) == 1) {
				page = 1;
				loadTeamList();
				openFirstOnLoad = true;
			}
		} else if (requestCode == 546 && data != null && selectedPosition > -1) {//退出或解散
			if (data.getIntExtra("exitOrDisslove", -1) == 1) {
				lastTotal = teamList.size() - 1;
				teamList.remove(selectedPosition);
				if (teamList.isEmpty()) {
					updateEmptyState(1);
				} else {
					updateEmptyState(0);
				}
				teamAdapter.notifyDataSetChanged();
				selectedPosition = -1;
			}
			// Otherwise each non-empty extra returned by the detail screen updates the row, with
			// the member count parsed as an integer.
			if (selectedPosition != -1) {
				teamIcon = data.getStringExtra("changeTeamIcon");
				teamName = data.getStringExtra("changeTeamName");
				teamMembers = data.getStringExtra("changeTeamMembers");
				if (!TextUtils.isEmpty(teamIcon)) {
					teamList.get(selectedPosition).setIcon(teamIcon);
				}
				if (!TextUtils.isEmpty(teamName)) {
					teamList.get(selectedPosition).setName(teamName);
				}
				if (!TextUtils.isEmpty(teamMembers)) {
					teamList.get(selectedPosition).setMemCount(Integer.parseInt(teamMembers));
				}
				teamAdapter.notifyDataSetChanged();
			}

			// Cleared so values from this result cannot carry over to a later one.
			teamIcon = "";
			teamName = "";
			teamMembers = "";
			selectedPosition = -1;
		}
	}

	/**
	 * 0 means data shown, 1 means no teams and 2 means network failure; states 1 and 2 allow pull
	 * from start only, which turns pull-up paging off.
	 */
	private void updateEmptyState(int state) {
		switch (state) {
			case 0:    //数据加载成功
				listView.setErrorShow(false);
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				break;
			case 1:  //暂无战队
				listView.setErrorShow(false);
				teamAdapter.notifyDataSetChanged();
				listView.setErrorView(WangYuApplication.getGlobalContext().getString(R.string.my_team_activity_ctreat_team));
				listView.setErrorShow(true);
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				break;
			case 2:  //网络请求失败
				listView.setErrorShow(false);
				teamAdapter.notifyDataSetChanged();
				listView.setErrorView(WangYuApplication.getGlobalContext().getString(R.string.error_network));
				listView.setErrorShow(true);
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// A count that differs from the first load is reported with isLoadHtml 1 and RESULT_OK.
		if (firstTotal != lastTotal) {
			Intent data = new Intent();
			data.putExtra("isLoadHtml", 1);
			setResult(RESULT_OK, data);
		}
		super.onBackPressed();
	}
}
