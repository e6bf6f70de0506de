/*
 * Shows one internet bar's detail page. On every resume it posts the bar id, plus the user id and
 * token when someone is logged in, to the detail endpoint. httpSuccess parses the JSON reply into
 * netbar and calls initData, which fills the header, price, match rows, discount banner, photo
 * strip and booking buttons. One onClick switch routes all taps. The favour and unfavour requests
 * reuse the parameter list built in onResume and flip the faved flag only on a "success" reply.
 * Sharing goes through a popup whose listener builds the same content for every channel, and Weibo
 * and QQ results come back through onNewIntent, onActivityResult and onResponse.
 */
package com.elrira.master.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.InternetBarInfo;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.ui.BaiduMapActivity;
import com.elrira.master.client.util.AppManager;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.DateUtil;
import com.elrira.master.client.util.DensityUtil;
import com.elrira.master.client.util.ShareToFriendsUtil;
import com.elrira.master.client.view.ExpertMorePopupWindow;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.constant.WBConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网吧主页
 */
public class InternetBarActivity extends BaseActivity implements OnClickListener, IWeiboHandler.Response {
	@SuppressWarnings("unused")
	private static final String TAG = InternetBarActivity.class.getName();
	private Context mContext;
	/**
	 * Stays null until the first detail reply is parsed, so the click handlers that read it check
	 * for null first.
	 */
	private InternetBarInfo netbar = null;
	private LayoutInflater inflater;
	private Intent intent;
	private ImageView ivShare, ivBackUp, ivCollection, netbarHead;
	private TextView netbarInfoTitle, netbarName, netbarPrice, netbarTelephone, netbarAddress;
	private Button netbarReserve, netbarPay, netbarTelephoneBtn, netbarNavi, netbarIntroduction;
	private LinearLayout netbarPics, noYuezhan;
	/**
	 * Read from the "netbarId" extra on each resume and used in the requests, the booking intents
	 * and the share link.
	 */
	private String netbarId;
	private LinearLayout netbarCentent, firstView;

	private LayoutInflater mInflater;
	/**
	 * Overwritten for every match row, so after binding it holds only the last row's views.
	 */
	private YuezhanHodler yuezhanView;
	private double longitude;
	private double latitude;
	/**
	 * Built on the first tap of the discount banner and reused by later taps.
	 */
	private AlertDialog noticeDialog;

	private Button startYuzhanBtn;

	private User user;
	private ExpertMorePopupWindow popwin;
	private ShareToFriendsUtil shareToFriend;
	private View parentView;

	private String uid;
	private String token;
	/**
	 * Rebuilt in onResume and sent unchanged by the favour and unfavour requests, so those carry
	 * the same userId, token and netbarId as the detail request.
	 */
	private List<BasicNameValuePair> params;
	/**
	 * Cleared when the user hides the banner, so later refreshes in this activity instance do not
	 * add it back.
	 */
	private boolean isDisplayDiscount = true;

	@Override
	protected void init() {
		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.internetbar_info);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initView();
	}

	@Override
	public void initSinaSso(Bundle savedInstanceState) {
		super.initSinaSso(savedInstanceState);
		if (savedInstanceState != null) {
			@SuppressWarnings("static-access")
			IWeiboShareAPI weiboShareAPI = shareToFriend.getIWeiApiInstance(this);
			weiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(
					this,
					getResources().getString(R.string.errcode_deny) + "Error Message: "
							+ baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，回调onResponse()方法
		@SuppressWarnings("static-access")
		IWeiboShareAPI weiboShareAPI = shareToFriend.getIWeiApiInstance(mContext);
		weiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (shareToFriend.getmSsoHandler() != null) {
			shareToFriend.getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}

		if (shareToFriend.getmTencent(this) != null) {
			shareToFriend.getmTencent(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initView() {
		parentView = findViewById(R.id.parent);

		firstView = (LinearLayout) findViewById(R.id.firstView);
		netbarPics = (LinearLayout) findViewById(R.id.netbarImages);
		mInflater = LayoutInflater.from(mContext);
		noYuezhan = (LinearLayout) findViewById(R.id.no_yuezhan);
		// The start button is looked up inside the no_yuezhan container, not the whole layout.
		startYuzhanBtn = (Button) noYuezhan.findViewById(R.id.start_yuezhan);

		netbarInfoTitle = (TextView) findViewById(R.id.tvLeftTitle);
		netbarInfoTitle.setText(R.string.netbarInfoTitle);

		ivBackUp = (ImageView) findViewById(R.id.ivBack);
		ivBackUp.setImageResource(R.drawable.btn_back);
		ivShare = (ImageView) findViewById(R.id.iv_title_right);
		ivCollection = (ImageView) findViewById(R.id.iv_title_left);
		ivShare.setImageResource(R.drawable.icon_share);
		ivShare.setVisibility(View.VISIBLE);
		ivCollection.setImageResource(R.drawable.icon_collection);
		ivCollection.setVisibility(View.VISIBLE);

		netbarHead = (ImageView) findViewById(R.id.netbar_head);
		netbarName = (TextView) findViewById(R.id.netbar_name);
		netbarPrice = (TextView) findViewById(R.id.netbar_price);
		netbarReserve = (Button) findViewById(R.id.netbar_reserve);
		netbarPay = (Button) findViewById(R.id.netbar_pay);
		netbarTelephone = (TextView) findViewById(R.id.netbar_Telephone);
		netbarTelephoneBtn = (Button) findViewById(R.id.netbar_Telephone_btn);
		netbarAddress = (TextView) findViewById(R.id.netbar_address);
		netbarNavi = (Button) findViewById(R.id.netbar_navi);
		netbarIntroduction = (Button) findViewById(R.id.netbar_introduction);
		netbarCentent = (LinearLayout) findViewById(R.id.netbar_centent);

		ivBackUp.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivCollection.setOnClickListener(this);
		netbarHead.setOnClickListener(this);
		netbarReserve.setOnClickListener(this);
		netbarPay.setOnClickListener(this);
		startYuzhanBtn.setOnClickListener(this);
		netbarTelephoneBtn.setOnClickListener(this);
		netbarNavi.setOnClickListener(this);
		netbarIntroduction.setOnClickListener(this);

		popwin = new ExpertMorePopupWindow(LayoutInflater.from(mContext));
		popwin.setOnItemClick(itemOnClick);
		shareToFriend = new ShareToFriendsUtil(mContext, popwin);
	}

	@Override
	protected void onResume() {
		super.onResume();

		intent = getIntent();
		netbarId = getIntent().getStringExtra("netbarId");

		user = WangYuApplication.getUser(mContext);

		params = new ArrayList<BasicNameValuePair>();
		if (user != null) {
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
		}
		// Added even when the extra is missing, in which case its value is null.
		params.add(new BasicNameValuePair("netbarId", netbarId));
		httpConnector.callByPost("netbar/detail?", params);
		showLoading();
	}

	@Override
	protected void initData() {
		AsyncImage.loadPhoto(mContext, "http://img.netbar-share.example/" + netbar.getIcon(),
				netbarHead);
		netbarName.setText(netbar.getNetbar_name());

		// For example, a price of "15" shows as "¥15/小时", and an empty price leaves the text
		// blank.
		if (!TextUtils.isEmpty(netbar.getPrice_per_hour())) {
			netbarPrice.setText("¥" + netbar.getPrice_per_hour() + "/小时");
		} else {
			netbarPrice.setText("");
		}

		netbarTelephone.setText(netbar.getTelephone());
		netbarAddress.setText(netbar.getAddress());
		// A faved value of 0 shows the empty icon; any other value shows the filled one.
		ivCollection
				.setImageResource(netbar.getFaved() == 0 ? R.drawable.icon_collection
						: R.drawable.icon_collectioned);
		// Clearing the old rows first keeps repeated refreshes from stacking duplicate match rows.
		netbarCentent.removeAllViews();
		if (netbar.getMatches().size() > 0) {
			for (int i = 0; i < netbar.getMatches().size(); i++) {
				final View yuezhanView = mInflater.inflate(R.layout.internetbar_yuezhan, null,
						false);
				// The tag holds the list index that initYuezhanView uses to find its match.
				yuezhanView.setTag(i);
				initYuezhanView(yuezhanView);
				netbarCentent.addView(yuezhanView, netbarCentent.getChildCount());
			}
			netbarCentent.invalidate();
		}

		// The banner is added only when the discount text is non-empty, firstView has exactly one
		// child and the user has not hidden it. On a second refresh firstView already has two
		// children, so no duplicate banner is added. The single & still evaluates both sides,
		// which is harmless here.
		if (netbar.getDiscount_info().length() > 0
				&& (firstView.getChildCount() == 1 & isDisplayDiscount)) {
			final View child = mInflater.inflate(R.layout.discount_view, null, false);
			ImageView hide = (ImageView) child.findViewById(R.id.hideDiscount);
			hide.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isDisplayDiscount = false;
					// The banner was appended last, so the last child is the banner.
					firstView.removeViewAt(firstView.getChildCount() - 1);
					firstView.invalidate();
				}
			});
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (noticeDialog == null) {
						noticeDialog = new AlertDialog.Builder(mContext).create();
						// The dialog is shown before its window content is replaced, so that the
						// window exists when the custom layout is set on it.
						noticeDialog.show();
						noticeDialog.getWindow().setContentView(R.layout.layout_netbarnotice_view);
						noticeDialog.setCanceledOnTouchOutside(true);

						TextView tvNotice = (TextView) noticeDialog.findViewById(R.id.tvNotice);
						Button btnKnow = (Button) noticeDialog.findViewById(R.id.btnKown);
						btnKnow.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								noticeDialog.dismiss();

							}
						});
						tvNotice.setText(netbar.getDiscount_info());
					} else {
						noticeDialog.show();
					}

				}
			});
			TextView discountText = (TextView) child.findViewById(R.id.discount_text);
			discountText.setText(netbar.getDiscount_info());
			firstView.addView(child, firstView.getChildCount());
			firstView.invalidate();
		}
		// The photo strip is hidden when the bar has no images.
		if (netbar.getImgs().size() > 0) {
			initNetbarPics(netbar.getImgs());
			netbarPics.setVisibility(View.VISIBLE);
		} else {
			netbarPics.setVisibility(View.GONE);
		}

		// Only an is_order of 1 shows the reserve and pay buttons; any other value hides both.
		if (netbar.getIs_order() == 1) {
			netbarReserve.setVisibility(View.VISIBLE);
			netbarPay.setVisibility(View.VISIBLE);
		} else {
			netbarReserve.setVisibility(View.GONE);
			netbarPay.setVisibility(View.GONE);
		}

	}

	private void initYuezhanView(View v) {
		// Finds the match through the index stored in the row's tag, then fills the row's views. A
		// tap opens the match details with the match id as a string. A null match leaves the row
		// unbound and not clickable.
		int position = Integer.valueOf(v.getTag().toString());
		final YueZhan yz = netbar.getMatches().get(position);
		if (yz != null) {
			yuezhanView = new YuezhanHodler();
			yuezhanView.ivLogo = (ImageView) v.findViewById(R.id.iv_Logo);
			yuezhanView.tvYzTitle = (TextView) v.findViewById(R.id.tv_YzTitle);
			yuezhanView.tvSponsor = (TextView) v.findViewById(R.id.tv_Sponsor);
			yuezhanView.tvSponTime = (TextView) v.findViewById(R.id.tv_SponTime);
			yuezhanView.tvSponReward = (TextView) v.findViewById(R.id.tv_SponReward);
			yuezhanView.tvSponCount = (TextView) v.findViewById(R.id.tv_SponCount);

			AsyncImage.loadPhoto(mContext, "http://img.netbar-share.example/" + yz.getItem_pic(),
					yuezhanView.ivLogo);
			yuezhanView.tvYzTitle.setText(yz.getTitle());
			yuezhanView.tvSponsor.setText(yz.getNickname());
			yuezhanView.tvSponTime.setText(DateUtil.dateToStrLong(yz.getBegin_time()));
			yuezhanView.tvSponReward.setText(yz.getSpoils());// 奖品
			// Shows applied over allowed, for example "3/10".
			yuezhanView.tvSponCount.setText(yz.getApply_count() + "/" + yz.getPeople_num());

			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(mContext, YueZhanDetailsActivity.class);
					intent.putExtra("id", yz.getId() + "");
					mContext.startActivity(intent);
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	private void initNetbarPics(List<Map<String, String>> imgs) {
		LayoutParams ivParams = new LayoutParams(DensityUtil.dip2px(mContext, 100),
				LayoutParams.MATCH_PARENT);

		netbarPics.removeAllViews();
		for (int i = 0; i < imgs.size(); i++) {
			ImageView ivNetbarPic = new ImageView(mContext);
			ivNetbarPic.setScaleType(ImageView.ScaleType.FIT_XY);
			ivNetbarPic.setPadding(DensityUtil.dip2px(mContext, 5), 0,
					DensityUtil.dip2px(mContext, 5), 0);
			ivNetbarPic.setLayoutParams(ivParams);
			ivNetbarPic.setTag(i);
			ivNetbarPic.setOnClickListener(new ImageListener());
			AsyncImage.loadPhoto(mContext,
					"http://img.netbar-share.example/" + imgs.get(i).get("url"), ivNetbarPic);
			netbarPics.addView(ivNetbarPic);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.netbar_reserve:
			if (WangYuApplication.getUser(mContext) != null) {
				intent = new Intent();
				intent.putExtra("netbarId", netbarId);
				intent.setClass(mContext, ReserveActivity.class);
				AppManager.getAppManager().addActivity(this);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				intent.putExtra(LoginActivity.LOGIN_TYPE, LoginActivity.LOGIN_FOR_LOGIN);
				startActivity(intent);
				showToast("请先登录");
			}
			break;
		case R.id.netbar_pay:
			if (WangYuApplication.getUser(mContext) != null) {
				// Unlike reserve, pay also waits until the detail has loaded.
				if (netbar != null) {
					intent = new Intent();
					intent.putExtra("netbarId", netbarId);
					intent.setClass(mContext, PaymentActivity.class);
					AppManager.getAppManager().addActivity(this);
					startActivity(intent);
				}
			} else {
				intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				intent.putExtra(LoginActivity.LOGIN_TYPE, LoginActivity.LOGIN_FOR_LOGIN);
				startActivity(intent);
				showToast("请先登录");
			}
			break;
		case R.id.netbar_Telephone_btn:
			if (netbar != null) {
				callTelphone();
			}
			break;
		case R.id.netbar_navi:
			// Navigation is refused before the detail has come, or when either coordinate is
			// exactly 0, which is read as having no location data.
			if (netbar == null || netbar.getLatitude() == 0 | netbar.getLongitude() == 0) {
				showToast("该网吧暂无数据");
			} else {
				intent = new Intent();
				intent.setClass(mContext, BaiduMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("latitude", netbar.getLatitude());
				bundle.putDouble("longitude", netbar.getLongitude());
				bundle.putString("netbarTitle", netbar.getNetbar_name());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
			break;
		case R.id.netbar_introduction:
			intent = new Intent(mContext, SubjectActivity.class);
			intent.putExtra("id", netbarId + ""); // 网吧id
			intent.putExtra("html5_type", 5);
			mContext.startActivity(intent);
			break;
		case R.id.start_yuezhan:
			intent = new Intent(mContext, ReleaseWarActivity.class);
			intent.putExtra("netbar", netbar);
			mContext.startActivity(intent);
			break;
		case R.id.ivBack:
			finish();
			break;
		case R.id.iv_title_left:
			if (WangYuApplication.getUser(mContext) != null) {
				// These two checks are separate, but the first call does not change faved; only
				// the server reply does. So a single tap sends exactly one request.
				if (netbar != null && netbar.getFaved() == 0) {
					collectionNetbar(true);
				}

				if (netbar != null && netbar.getFaved() == 1) {
					collectionNetbar(false);
				}
			} else {
				intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				intent.putExtra(LoginActivity.LOGIN_TYPE, LoginActivity.LOGIN_FOR_LOGIN);
				startActivity(intent);
				showToast("请先登录");
			}
			break;
		case R.id.iv_title_right:
			// The share popup is anchored on the root view.
			shareToFriend.showPopuWindow(parentView);
			break;

		default:
			break;
		}

	}

	private void callTelphone() {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
		// itself.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ netbar.getTelephone()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void collectionNetbar(boolean isCollect) {
		// Sends the same params as the detail request. httpSuccess tells the reply apart by the
		// method string.
		showLoading();
		if (isCollect) {
			httpConnector.callByPost("netbar/favor?", params);
		} else {
			httpConnector.callByPost("netbar/unfavor?", params);
		}
	}

	/**
	 * Holds the views of one match row while initYuezhanView binds it.
	 */
	class YuezhanHodler {
		private ImageView ivLogo;
		private TextView tvYzTitle, tvSponsor, tvSponTime, tvSponReward, tvSponCount;
	}

	private class ImageListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("images", (Serializable) netbar.getImgs());
			bundle.putInt("image_index", (Integer) v.getTag());
			intent.putExtras(bundle);
			intent.setClass(mContext, ImagePagerActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		hideLoading();
		Gson gs = new Gson();
		String objStr = obj.toString();
		if (method.equals("netbar/detail?")) {
			if (!TextUtils.isEmpty(objStr) && !"success".equals(objStr)) {
				netbar = gs.fromJson(objStr, InternetBarInfo.class);
			}
			if (netbar != null) {
				initData();
			}
		}
		if (method.equals("netbar/favor?")) {
			if (!TextUtils.isEmpty(objStr) && "success".equals(objStr)) {
				ivCollection.setImageResource(R.drawable.icon_collectioned);
				netbar.setFaved(1);
			}
		}

		if (method.equals("netbar/unfavor?")) {
			if (!TextUtils.isEmpty(objStr) && "success".equals(objStr)) {
				ivCollection.setImageResource(R.drawable.icon_collection);
				netbar.setFaved(0);
			}
		}
	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		showToast(errorInfo);
		hideLoading();
	}

	/**
	 * Every channel gets the same title "<name>|快来订座吧!", the same text made of the name, price and
	 * address, the share link SERVICE_HTTP_AREA + "share/netbar/" + id, and the bar's icon URL.
	 * For example, name "A", price "10" and address "B" give the text "A¥10/小时\nB". Taps on any
	 * other id do nothing.
	 */
	OnClickListener itemOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Nothing is shared before the detail has come.
			if (netbar == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.llSina:
				shareToFriend.shareBySina(netbar.getNetbar_name() + "|快来订座吧!",
						netbar.getNetbar_name() + "¥" + netbar.getPrice_per_hour() + "/小时" + "\n"
								+ netbar.getAddress(), HttpConnector.SERVICE_HTTP_AREA
								+ "share/netbar/" + netbarId, "http://img.netbar-share.example/"
								+ netbar.getIcon());
				break;
			case R.id.llWeChat:
				// 0: WeChat session
				shareToFriend.shareWyByWXFriend(netbar.getNetbar_name() + "|快来订座吧!",
						netbar.getNetbar_name() + "¥" + netbar.getPrice_per_hour() + "/小时" + "\n"
								+ netbar.getAddress(), HttpConnector.SERVICE_HTTP_AREA
								+ "share/netbar/" + netbarId, "http://img.netbar-share.example/"
								+ netbar.getIcon(), 0);
				break;
			case R.id.llFriend:
				// 1: WeChat moments (timeline)
				shareToFriend.shareWyByWXFriend(netbar.getNetbar_name() + "|快来订座吧!",
						netbar.getNetbar_name() + "¥" + netbar.getPrice_per_hour() + "/小时" + "\n"
								+ netbar.getAddress(), HttpConnector.SERVICE_HTTP_AREA
								+ "share/netbar/" + netbarId, "http://img.netbar-share.example/"
								+ netbar.getIcon(), 1);
				break;
			case R.id.llQQ:
				// QQ gets the same four values as the other channels.
				shareToFriend.shareByQQ(netbar.getNetbar_name() + "|快来订座吧!", netbar
						.getNetbar_name()
						+ "¥"
						+ netbar.getPrice_per_hour()
						+ "/小时"
						+ "\n"
						+ netbar.getAddress(), HttpConnector.SERVICE_HTTP_AREA + "share/netbar/"
						+ netbarId, "http://img.netbar-share.example/" + netbar.getIcon());
				break;
			}
		}
	};
}
