/*
 * Confirms that a YueZhan was published and offers follow-up actions: open its details, open its
 * internet bar, or share it through Sina Weibo, QQ or two WeChat targets via ShareToFriendsUtil.
 * The YueZhan arrives as a serializable intent extra and is read before the views are set up,
 * since view setup and the click handlers read it. Weibo share results return through onNewIntent
 * or initSinaSso and are reported by onResponse. SSO and Tencent results are forwarded from
 * onActivityResult.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.util.ShareToFriendsUtil;
import com.elrira.master.client.view.ExpertMorePopupWindow;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

public class ReleaseWarSuccessActivity extends BaseActivity implements
		View.OnClickListener, IWeiboHandler.Response {
	private Button btnWarDetail;// 查看约战详情
	private Button btnGoBar;// 进入网吧

	/**
	 * Popup handed to ShareToFriendsUtil; its item clicks are routed to this activity's onClick.
	 */
	private ExpertMorePopupWindow popwin;

	private LinearLayout llSina;
	private LinearLayout llWeChat;
	private LinearLayout llFriend;
	private LinearLayout llQQ;

	/**
	 * Published match taken from the "yueZhan" extra; initView and the click handlers dereference
	 * it, so the extra must be present.
	 */
	private YueZhan yueZhan;
	private Context mContext;

	private ShareToFriendsUtil shareToFriend;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_releasewar_success);
		// Set before initData and initView because initView passes it to the popup and the share
		// helper.
		mContext = this;
		// initData must run before initView, which reads yueZhan.getWay() to decide whether the
		// bar button is shown.
		initData();
		initView();
	}

	@Override
	protected void initData() {
		super.initData();
		yueZhan = (YueZhan) getIntent().getSerializableExtra("yueZhan");
	}

	@Override
	protected void initView() {
		super.initView();
		btnWarDetail = (Button) findViewById(R.id.btnWarDetail);
		btnGoBar = (Button) findViewById(R.id.btnGoBar);
		llSina = (LinearLayout) findViewById(R.id.llSina);
		llWeChat = (LinearLayout) findViewById(R.id.llWeChat);
		llFriend = (LinearLayout) findViewById(R.id.llFriend);
		llQQ = (LinearLayout) findViewById(R.id.llQQ);
		btnWarDetail.setOnClickListener(this);
		btnGoBar.setOnClickListener(this);

		llSina.setOnClickListener(this);
		llWeChat.setOnClickListener(this);
		llFriend.setOnClickListener(this);
		llQQ.setOnClickListener(this);

		getLeftBtn().setOnClickListener(this);
		setLeftBtnImage(R.drawable.btn_back);
		setLeftBtnImage(R.drawable.btn_back);
		setLeftIncludeTitle("发布成功");

		// Way 2 shows the internet-bar button and way 1 hides it; any other value keeps the
		// layout's default visibility.
		if (yueZhan.getWay() == 2) {
			btnGoBar.setVisibility(View.VISIBLE);
		} else if (yueZhan.getWay() == 1) {
			btnGoBar.setVisibility(View.GONE);
		}

		popwin = new ExpertMorePopupWindow(LayoutInflater.from(mContext));
		popwin.setOnItemClick(this);
		// onNewIntent and onActivityResult use shareToFriend, which is first assigned here.
		shareToFriend = new ShareToFriendsUtil(mContext, popwin);
	}

	@Override
	public void initSinaSso(Bundle savedInstanceState) {
		super.initSinaSso(savedInstanceState);
		// Only when the activity is recreated is the launching intent passed to the Weibo handler,
		// which then reports through onResponse.
		if (savedInstanceState != null) {
			shareToFriend.getIWeiApiInstance(this).handleWeiboResponse(
					getIntent(), this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Turns the Weibo result into a toast; a failure appends the SDK's error message, and
		// other codes show nothing.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG)
					.show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG)
					.show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(
					this,
					getResources().getString(R.string.errcode_deny)
							+ "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo delivers share results as a new intent to this activity; handing that intent over
		// triggers onResponse.
		shareToFriend.getIWeiApiInstance(mContext).handleWeiboResponse(intent,
				this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to whichever helpers exist: the Weibo SSO handler for authorization and
		// the Tencent instance for QQ.
		if (shareToFriend.getmSsoHandler() != null) {
			shareToFriend.getmSsoHandler().authorizeCallBack(requestCode,
					resultCode, data);
		}
		if (shareToFriend.getmTencent(this) != null) {
			shareToFriend.getmTencent(this).onActivityResult(requestCode,
					resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnWarDetail:
			intent = new Intent();
			intent.setClass(this, YueZhanDetailsActivity.class);
			// The id is sent as a string; finishing means back navigation skips this screen.
			intent.putExtra("id", String.valueOf(yueZhan.getId()));
			startActivity(intent);
			this.finish();
			break;
		case R.id.btnGoBar:
			intent = new Intent();
			intent.setClass(this, InternetBarActivity.class);
			// Appending an empty string passes the netbar id as text.
			intent.putExtra("netbarId", yueZhan.getNetbar_id() + "");
			startActivity(intent);
			this.finish();
			break;
		case R.id.llSina:
			// Each share target gets the same four values: a title prefixed with the app name, a
			// summary of game type, start time and server, a link of SERVICE_HTTP_AREA plus
			// share/match/ and the id, and an image URL ending in the icon path.
			shareToFriend.shareBySina("网娱大师-" + yueZhan.getTitle(), "游戏类型:"
					+ yueZhan.getItem_name() + "\n开始时间:"
					+ yueZhan.getBegin_time() + "\n服务器:" + yueZhan.getServer(),
					HttpConnector.SERVICE_HTTP_AREA + "share/match/"
							+ yueZhan.getId(),
					"http://img.sharecdn.example/" + yueZhan.getIcon());
			break;
		case R.id.llWeChat:
			// The llWeChat and llFriend entries call the same method and differ only in the final
			// argument, 0 here and 1 below.
			shareToFriend.shareWyByWXFriend("网娱大师-" + yueZhan.getTitle(),
					"游戏类型:" + yueZhan.getItem_name() + "\n开始时间:"
							+ yueZhan.getBegin_time() + "\n服务器:"
							+ yueZhan.getServer(),
					HttpConnector.SERVICE_HTTP_AREA + "share/match/"
							+ yueZhan.getId(),
					"http://img.sharecdn.example/" + yueZhan.getIcon(), 0);
			break;
		case R.id.llFriend:
			shareToFriend.shareWyByWXFriend("网娱大师-" + yueZhan.getTitle(),
					"游戏类型:" + yueZhan.getItem_name() + "\n开始时间:"
							+ yueZhan.getBegin_time() + "\n服务器:"
							+ yueZhan.getServer(),
					HttpConnector.SERVICE_HTTP_AREA + "share/match/"
							+ yueZhan.getId(),
					"http://img.sharecdn.example/" + yueZhan.getIcon(),
					1);
			break;
		case R.id.llQQ:
			shareToFriend.shareByQQ("网娱大师-" + yueZhan.getTitle(), "游戏类型:"
					+ yueZhan.getItem_name() + "\n开始时间:"
					+ yueZhan.getBegin_time() + "\n服务器:" + yueZhan.getServer(),
					HttpConnector.SERVICE_HTTP_AREA + "share/match/"
							+ yueZhan.getId(),
					"http://img.sharecdn.example/" + yueZhan.getIcon());
			break;
		case R.id.rlBack:
			// Back navigation goes through onBackPressed.
			onBackPressed();
			break;

		}
	}
}
