/*
 * Shows a paged list of games with pull-to-refresh and load-more, and fetches a download address
 * when the user picks a game. The page field decides what each game/list request asks for: refresh
 * and onResume reset it to 1, load-more raises it while the server's isLast flag is 0, and a
 * failed load-more lowers it again. httpSuccess replaces the rows for page 1 and appends them
 * otherwise, always into the games list the adapter was built on, then notifies the adapter. A
 * download reply opens SubjectActivity with the returned URL.
 */
package com.elrira.master.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.HandGameAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.Game;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HandGameActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, HandGameAdapter.OnGameHandleLinstener{
	/**
	 * Page to request next; 1 means the reply replaces the list.
	 */
	private int page = 1;
	/**
	 * isLast flag from the last list reply; 0 means more pages may follow.
	 */
	private int isLast;
	
	private ListView lvHandGame;
	private PullToRefreshLayout refresh_view;
	/**
	 * The adapter is built on this list, so it is cleared and filled in place rather than
	 * replaced.
	 */
	private List<Game> games = new ArrayList<Game>();
	private HandGameAdapter adapter;
	
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_handgame);
		initView();
		initData();
	}
	
	@Override
	protected void initData() {
		super.initData();
		adapter = new HandGameAdapter(this, games, this);
		lvHandGame.setAdapter(adapter);
		loadGame();
	}
	
	@Override
	protected void initView() {
		super.initView();
		lvHandGame = (ListView) findViewById(R.id.lvHandGame);
		refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		
		setLeftBtnImage(R.drawable.btn_back);
		setLeftIncludeTitle("手游中心");
		
		getLeftBtn().setOnClickListener(this);
		refresh_view.setOnRefreshListener(this);
	}
	
	/**
	 * Reloads from the first page, which replaces the rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		loadGame();
	}
	
	private void loadGame(){
		User user = WangYuApplication.getUser(HandGameActivity.this);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Without a logged-in user the request still goes out, but with only the page parameter
		// and no loading indicator.
		if(user != null) {
			showLoading();
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
		}
		
		params.add(new BasicNameValuePair("page", page + ""));
		
		httpConnector.callByPost("game/list?", params);
	}
	
	private void getDownloadUrl(int gameId){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", gameId + ""));
		
		httpConnector.callByPost("game/download?", params);
	}
	
	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		
		if(method.equals("game/list?")){
			try {
				JSONObject jsonObj = new JSONObject(obj.toString());
				String listStr = jsonObj.getString("list");
				List<Game> newGames = new Gson().fromJson(listStr, new TypeToken<List<Game>>(){}.getType());
				isLast = jsonObj.getInt("isLast");
				
				// The indicator is finished with 0 after success; the page test picks between the
				// refresh indicator and the load-more indicator.
				if(page == 1)  refresh_view.refreshFinish(0); else refresh_view.loadmoreFinish(0);
				// Page 1 returning 10 rows leaves 10 rows; a following page 2 returning 10 more
				// leaves 20.
				if(page == 1) games.clear();
				games.addAll(newGames);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(method.equals("game/download?")){
			try {
				String url_android = new JSONObject(obj.toString()).getString("url_android");
				Intent intent = new Intent();
				intent.setClass(this, SubjectActivity.class);
				intent.putExtra("download_url", url_android);
				// html5_type 10 is the value this screen gives SubjectActivity along with the
				// download URL.
				intent.putExtra("html5_type", 10);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		
		// A failed load-more gives its page back, so the next one asks for the same page again.
		if(method.equals("game/list?")){
			if(page == 1)  refresh_view.refreshFinish(1); else refresh_view.loadmoreFinish(1);
			if(page > 1) page--;
		}
		showToast(errorInfo);
	}
	
	@Override
	public void onClick(View v) {
		// In the shown code only the left title button registers this listener, so any click goes
		// back.
		onBackPressed();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		this.page = 1;
		loadGame();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// When isLast is non-zero no request is made, and the load-more indicator is finished with
		// 2 instead.
		if(isLast == 0){
			page++;
			loadGame();
		}else {
			refresh_view.loadmoreFinish(2);
		}
	}

	@Override
	public void onGameDownload(int gameId) {
		// Reached through the HandGameAdapter callback with the chosen game's id.
		getDownloadUrl(gameId);
	}
}
