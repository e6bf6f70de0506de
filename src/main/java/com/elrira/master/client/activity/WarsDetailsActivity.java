/*
 * Shows the details of one match, chosen by the "matchId" intent extra: its title, time span,
 * image, status, joiner grid and favourite state, with links to its place, course, award and info
 * screens and sharing to Weibo, WeChat and QQ. onResume calls initData, which posts
 * "activity/detail?". httpSuccess then parses the reply with Gson into the shared match field, and
 * setView fills the views from it. match stays null until that first reply, so click and share
 * handlers that read it check for null first. Favouriting posts "activity/favor?", and the reply
 * sets the icon. Results from share clients come back through onNewIntent, initSinaSso and
 * onActivityResult.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.JoinerGridViewAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.Joiner;
import com.elrira.master.client.entity.Match;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.DateUtil;
import com.elrira.master.client.util.ShareToFriendsUtil;
import com.elrira.master.client.view.ExpertMorePopupWindow;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and rows, and as the Weibo response handler, so
 * Weibo share results arrive in onResponse.
 */
public class WarsDetailsActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {
	private Context context;
	/**
	 * Holds the parsed detail reply and is replaced on each reload; it is null before the first
	 * reply arrives.
	 */
	private Match match;
	private LayoutInflater inflater;
	private TextView tvBack, tvCollect, tvShare, tvTitle, tvStatus, tvTime, numPeople;
	private RelativeLayout rlMatchPlace, rlMatchCourse, rlMatchAward, rlMatchProgress; // 比赛地点、比赛流程、奖品名单
	private GridView gvJoiner;
	private ImageView ivWarImg;
	private Button btnApply;
	private JoinerGridViewAdapter adapter;
	/**
	 * The adapter is given this one list instance, so reloads refill it in place rather than
	 * replacing it.
	 */
	private List<Joiner> list = new ArrayList<Joiner>();
	/**
	 * Set to -1 when the intent lacks the extra, and loadWarDetails then sends no request.
	 */
	private int matchId;
	private ScrollView scrollView;
	private ExpertMorePopupWindow popwin;
	private View parentView;
	private ShareToFriendsUtil shareToFriend;// 微信、微博分享工具类

	/**
	 * Sent as the string "30" in the detail request.
	 */
	private int pageSize = 30;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_wardetails);
		// context must be set before initView runs, because the popup window and the share helper
		// are built from it there.
		context = this;
		inflater = LayoutInflater.from(context);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		parentView = findViewById(R.id.parent);
		gvJoiner = (GridView) findViewById(R.id.gvJoiner);
		tvBack = (TextView) findViewById(R.id.tvBack);
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		tvShare = (TextView) findViewById(R.id.tvShare);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvTime = (TextView) findViewById(R.id.tvTime);
		numPeople = (TextView) findViewById(R.id.numPeople);
		ivWarImg = (ImageView) findViewById(R.id.ivWarImg);
		rlMatchPlace = (RelativeLayout) findViewById(R.id.rlMatchPlace);
		rlMatchCourse = (RelativeLayout) findViewById(R.id.rlMatchCourse);
		rlMatchAward = (RelativeLayout) findViewById(R.id.rlMatchAward);
		rlMatchProgress = (RelativeLayout) findViewById(R.id.rlMatchProgress);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		btnApply = (Button) findViewById(R.id.btnApply);

		scrollView.smoothScrollTo(0, 0);
		btnApply.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		tvCollect.setOnClickListener(this);
		tvShare.setOnClickListener(this);

		rlMatchPlace.setOnClickListener(this);
		rlMatchCourse.setOnClickListener(this);
		rlMatchAward.setOnClickListener(this);
		rlMatchProgress.setOnClickListener(this);

		// Taps on popup items go to itemOnClick, and the share helper is built around this same
		// popup so that showPopuWindow can display it.
		popwin = new ExpertMorePopupWindow(LayoutInflater.from(context));
		popwin.setOnItemClick(itemOnClick);
		shareToFriend = new ShareToFriendsUtil(context, popwin);
	}

	@Override
	public void initSinaSso(Bundle savedInstanceState) {
		super.initSinaSso(savedInstanceState);
		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
		// 失败返回 false，不调用上述回调
		if (savedInstanceState != null) {
			shareToFriend.getIWeiApiInstance(WarsDetailsActivity.this).handleWeiboResponse(getIntent(), this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Error codes other than these three show no toast.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, getResources().getString(R.string.errcode_deny) + "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据。执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		shareToFriend.getIWeiApiInstance(context).handleWeiboResponse(intent, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the Weibo SSO handler and the Tencent client, each only
		// when the helper returns a non-null instance.
		if (shareToFriend.getmSsoHandler() != null) {
			shareToFriend.getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
		if (shareToFriend.getmTencent(WarsDetailsActivity.this) != null) {
			shareToFriend.getmTencent(WarsDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Reads the id again on every call, because onResume routes through here.
		matchId = getIntent().getIntExtra("matchId", -1);
		loadWarDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the favourite state and joiners, for example after
		// returning from the login screen.
		initData();
	}

	private void loadWarDetails() {
		showLoading();
		if (matchId != -1) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			User user = WangYuApplication.getUser(context);
			// A guest sends no userId or token, which matches the has_favor value -1 that setView
			// treats as not logged in.
			if (user != null) {
				params.add(new BasicNameValuePair("userId", user.getId()));
				params.add(new BasicNameValuePair("token", user.getToken()));
			}
			// The int becomes a string, so 12 is sent as "12".
			params.add(new BasicNameValuePair("id", matchId + ""));
			params.add(new BasicNameValuePair("pageSize", pageSize + ""));
			// This method string is also the key that httpSuccess compares against, so the two
			// must stay identical.
			httpConnector.callByPost("activity/detail?", params);
		}
	}

	private void setView(Match match) {
		if (match != null) {
			tvTitle.setText(match.getTitle());
			tvTime.setText(DateUtil.dateToStrLong(match.getStart_time()) + " - "
					+ DateUtil.dateToStrLong(match.getEnd_time()));
			// 1,已收藏 0，未收藏 -1未登录
			if (match.getHas_favor() == 1) {
				tvCollect.setBackgroundResource(R.drawable.white_hascollect);
			} else if (match.getHas_favor() == 0) {
				// Not favourited and not logged in both show the same empty icon.
				tvCollect.setBackgroundResource(R.drawable.white_collect);
			} else if (match.getHas_favor() == -1) {
				tvCollect.setBackgroundResource(R.drawable.white_collect);
			}
			// The image address is a fixed host followed by the icon path from the reply.
			AsyncImage.loadPhoto(context, "http://img.media-host.example/" + match.getIcon(), ivWarImg);
			List<Joiner> joiners = match.getMembers();
			// A null member list stops the update here, so the count, grid and status keep their
			// old values, while the title, time and image are already set.
			if (joiners == null) {
				showToast("数据获取失败");
			} else {
				numPeople.setText("(" + match.getMemberCount() + ")");
				// The first reply creates the adapter, and later replies reuse it and notify it of
				// the new contents.
				if (adapter == null) {
					list.addAll(joiners);
					adapter = new JoinerGridViewAdapter(context, list);
					gvJoiner.setAdapter(adapter);
				} else {
					list.clear();
					list.addAll(joiners);
					adapter.notifyDataSetChanged();
				}
				// status (integer, optional): 报名状态，1-进行中，2-未开始，3-截止，4-已结束
				switch (match.getStatus()) {
				case 1:
					tvStatus.setText("进行中");
					tvStatus.setBackgroundResource(R.drawable.shape_red_bg);
					btnApply.setText("我要报名");
					break;

				case 2:
					tvStatus.setText("未开始");
					tvStatus.setBackgroundResource(R.drawable.shape_blue_gray_bg);
					btnApply.setText("查看赛事资讯");
					break;
				case 3:
					tvStatus.setText("截止");
					tvStatus.setBackgroundResource(R.drawable.shape_dark_gray_bg);
					btnApply.setText("查看赛事资讯");
					break;
				case 4:
					tvStatus.setText("已结束");
					tvStatus.setBackgroundResource(R.drawable.shape_dark_gray_bg);
					btnApply.setText("查看赛事资讯");
					break;
				// For statuses outside 1 to 4, only the button's visibility changes: it is shown
				// when info_id is positive. Cases 1 to 4 leave the button's visibility untouched.
				default:
					if (match.getInfo_id() > 0) {
						btnApply.setVisibility(View.VISIBLE);
					} else {
						btnApply.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
		// A null payload gets a toast, whatever method it came from.
		if (obj == null) {
			showToast("数据发生错误");
		} else if (method.equals("activity/detail?")) {
			try {
				match = new Gson().fromJson(obj.toString(), Match.class);
			} catch (JsonSyntaxException e) {
				// A malformed detail reply closes the screen after the toast.
				showToast("数据类型错误");
				this.finish();
			}
			setView(match);
		} else if (method.equals("activity/favor?")) {
			try {
				JSONObject json = new JSONObject(obj.toString());
				// getBoolean throws JSONException when "is_favor" is missing or not boolean. The
				// catch only prints it, so the icon stays unchanged and no toast is shown.
				boolean isFavor = json.getBoolean("is_favor");
				if (isFavor) {
					tvCollect.setBackgroundResource(R.drawable.white_hascollect);
					showToast("收藏成功");
				} else {
					tvCollect.setBackgroundResource(R.drawable.white_collect);
					showToast("取消成功");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	}

	@Override
	public void onClick(View v) {
		// Place, award and apply read match, so they do nothing before the detail response has
		// arrived. Extras differ by target: MatchAddressActivity gets matchId as
		// an int, while MatchCorpsActivity and SubjectActivity get it as a string.
		switch (v.getId()) {
		case R.id.rlMatchPlace:
			// 比赛地点
			if (match == null) {
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("matchId", matchId);
			intent.putExtra("matchTitle", match.getTitle());
			intent.setClass(context, MatchAddressActivity.class);
			startActivity(intent);
			break;

		case R.id.rlMatchCourse:
			// 比赛流程
			Intent it = new Intent();
			it.putExtra("id", matchId + "");
			it.putExtra("html5_type", 11);
			it.setClass(context, SubjectActivity.class);
			startActivity(it);
			break;

		case R.id.rlMatchAward:
			// 奖品播出名单
			if (match == null) {
				break;
			}
			intent = new Intent();
			intent.setClass(context, MatchCorpsActivity.class);
			intent.putExtra("matchId", matchId + "");
			// Passes the raw status number, for example 4 for ended.
			intent.putExtra("isFinish", match.getStatus());
			startActivity(intent);
			break;
		case R.id.btnApply:
			// status (integer, optional): 报名状态，1-进行中，2-未开始，3-截止，4-已结束
			if (match == null) {
				break;
			}
			// Only status 1 opens the same address screen as the place row. Any other status opens
			// the info page, but only when info_id is positive, using match.getId() rather than
			// matchId. For example, status 3 with info_id 5 opens SubjectActivity with html5_type
			// 0, and status 3 with info_id 0 does nothing.
			if (match.getStatus() == 1) {
				Intent addressIntent = new Intent();
				addressIntent.putExtra("matchId", matchId);
				addressIntent.putExtra("matchTitle", match.getTitle());
				addressIntent.setClass(context, MatchAddressActivity.class);
				startActivity(addressIntent);
			} else {
				if (match.getInfo_id() > 0) {
					Intent infoIntent = new Intent(context, SubjectActivity.class);
					infoIntent.putExtra("id", match.getId() + "");
					infoIntent.putExtra("html5_type", 0);
					context.startActivity(infoIntent);
				}
			}
			break;
		case R.id.tvBack:
			onBackPressed();
			break;
		case R.id.tvShare:
			// The popup is anchored to the root view, and the chosen item is handled by
			// itemOnClick.
			shareToFriend.showPopuWindow(parentView);
			break;
		case R.id.tvCollect:
			// 收藏
			collectMatch();
			break;
		}
	}

	/**
	 * A guest is sent to the login screen with a toast, and the details reload through onResume on
	 * return. A logged-in user posts the favourite request, and the reply's is_favor value, not
	 * the local icon, decides the new state.
	 */
	private void collectMatch() {

		User user = WangYuApplication.getUser(context);
		if (user == null) {
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			intent.putExtra(LoginActivity.LOGIN_TYPE, LoginActivity.LOGIN_FOR_LOGIN);
			startActivity(intent);
			showToast("请登录");
		} else {
			showLoading();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
			params.add(new BasicNameValuePair("id", matchId + ""));
			httpConnector.callByPost("activity/favor?", params);
		}
	}

	/**
	 * Every target gets the same text: a fixed prefix plus the title, the start and end times, a
	 * link made of SERVICE_HTTP_AREA plus "share/activity/" plus matchId, and the icon address.
	 */
	View.OnClickListener itemOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing is shared before the detail response has arrived.
			if (match == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.llSina: // 微博
				shareToFriend.shareBySina("网娱大师-电竞赛事独家报名,资讯直播"+match.getTitle(), "比赛时间:"
						+ DateUtil.dateToStrLong(match.getStart_time()) + "--"
						+ DateUtil.dateToStrLong(match.getEnd_time()),
						HttpConnector.SERVICE_HTTP_AREA + "share/activity/" + matchId, "http://img.media-host.example/"+ match.getIcon());
				break;

			case R.id.llWeChat: // 微信
				// The last argument is 0 here and 1 for llFriend; it is the only thing that
				// differs between the two WeChat calls.
				shareToFriend.shareWyByWXFriend("网娱大师-电竞赛事独家报名,资讯直播"+match.getTitle(), "比赛时间:"
						+ DateUtil.dateToStrLong(match.getStart_time()) + "--"
						+ DateUtil.dateToStrLong(match.getEnd_time()),
						HttpConnector.SERVICE_HTTP_AREA + "share/activity/" + matchId, "http://img.media-host.example/"
								+ match.getIcon(), 0);
				break;
			case R.id.llFriend: // 微信朋友圈
				shareToFriend.shareWyByWXFriend("网娱大师-电竞赛事独家报名,资讯直播"+match.getTitle(), "比赛时间:"
						+ DateUtil.dateToStrLong(match.getStart_time()) + "--"
						+ DateUtil.dateToStrLong(match.getEnd_time()),
						HttpConnector.SERVICE_HTTP_AREA + "share/activity/" + matchId, "http://img.media-host.example/"
								+ match.getIcon(), 1);
				break;
			case R.id.llQQ: // QQ好友圈
				shareToFriend.shareByQQ("网娱大师-电竞赛事独家报名,资讯直播"+match.getTitle(), "比赛时间:"
						+ DateUtil.dateToStrLong(match.getStart_time()) + "--"
						+ DateUtil.dateToStrLong(match.getEnd_time()),
						HttpConnector.SERVICE_HTTP_AREA + "share/activity/" + matchId, "http://img.media-host.example/"
								+ match.getIcon());
				break;

			}

		}
	};
}
