/*
 * Shows the detail page of one internet bar. The id from the launching intent is sent, with the
 * current location and the user's credentials when logged in, to a detail endpoint. onSuccess
 * parses the reply into netBarInfo, and showNetBarInfo fills every section from it. Until that
 * object exists, onClick acts only on the first back button; afterwards it dispatches to helpers
 * that open other screens, share, or send a favorite toggle whose reply flips the cached faved
 * flag. Scrolling reveals a second top bar, and both a new intent and a successful evaluation
 * fetch the detail again.
 */
package com.elrira.master.client.ui.internetBar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.util.AppManager;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.internetBar.NetBarInfo;
import com.elrira.master.client.entity.internetBar.NetBarIntegralDetail;
import com.elrira.master.client.event.EventDispatcher;
import com.elrira.master.client.ui.BaiduMapActivity;
import com.elrira.master.client.activity.ImagePagerActivity;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.activity.WarsDetailsActivity;
import com.elrira.master.client.activity.PaymentActivity;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.ui.WebViewActivity;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.util.ShareToFriendsUtil;
import com.elrira.master.client.view.AutoScrollTextView;
import com.elrira.master.client.view.DrawableCenterTextView;
import com.elrira.master.client.view.ExpertMorePopupWindow;
import com.elrira.master.client.view.MyScrollView;
import com.elrira.master.client.view.StatusBarHelper;
import com.elrira.master.client.view.label.NetBarFeatureTagListView;
import com.elrira.master.client.view.label.NetBarTagListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests go out through the inherited sendHttpRequest. Replies come back to onSuccess or one of
 * the onFailure overloads carrying the string passed as the last argument, and each handler
 * compares against that string to tell the detail reply from the favorite toggle.
 */
public class InternetBarActivity extends BaseActivity {
	/**
	 * The scroll offset of scrollView decides whether rlTabTwo is visible and whether the status
	 * bar is tinted black or transparent.
	 */
	@Bind(R.id.internetBarSv)
	MyScrollView scrollView;
	@Bind(R.id.guideLl)
	RelativeLayout guideLl;
	@Bind(R.id.internetBarFl)
	FrameLayout frameLayout;
	@Bind(R.id.internetBaeLlUpper)
	LinearLayout llUpper;
	@Bind(R.id.internetBarTvBack)
	TextView tvBack;
	@Bind(R.id.intetnetBarTopName)
	TextView tvTopName;
	@Bind(R.id.internetBarIvShare)
	ImageView ivShare;
	@Bind(R.id.internerBarIvCollect)
	ImageView ivCollect;
	@Bind(R.id.intetnetBarIvIcon)
	ImageView ivIcon;
	@Bind(R.id.internetBarIvBreand)
	ImageView ivBreand;
	@Bind(R.id.internetBarTvName)
	TextView tvName;
	@Bind(R.id.internetBarTvNameToo)
	TextView tvNameToo;
	@Bind(R.id.internetBarTvBottom)
	TextView tvBottom;
	@Bind(R.id.intetnetBarTvToTheShop)
	TextView tvToShop;
	@Bind(R.id.intetnetBarTvSeating)
	TextView tvSeating;
	@Bind(R.id.intetnetBarLlEnvironmentImg)
	LinearLayout llEnvironmentImg;
	@Bind(R.id.intetnetBarTvEnvironmentImg)
	TextView tvEnvironmentImg;
	@Bind(R.id.intetnetBarTvAddress)
	TextView tvAddress;
	@Bind(R.id.intetnetBarTvDistance)
	TextView tvDistance;
	@Bind(R.id.internetBarTvNoCliam)
	TextView tvNoCliam;
	@Bind(R.id.internetBarRlGrade)
	RelativeLayout rlGrade;
	@Bind(R.id.internetBarRbGrade)
	RatingBar rbGrade;
	@Bind(R.id.internetBarTvGrade)
	TextView tvGrade;
	@Bind(R.id.internetBarTvGradePeople)
	TextView tvGradePeople;
	@Bind(R.id.internetBarLlLabel)
	NetBarTagListView netBarTagListView;
	@Bind(R.id.internetBarLabelLine)
	View viewLabel;
	@Bind(R.id.internetBarGradeLine)
	View viewGrade;
	@Bind(R.id.internetBarFirstTab)
	LinearLayout llFirstTab;
	@Bind(R.id.internetBarSecondTab)
	LinearLayout llSecondTab;
	@Bind(R.id.internetBarViewTabLine)
	View lineTab;

	@Bind(R.id.internetBarTvPay)
	TextView tvPay;
	@Bind(R.id.internetBarTvRenew)
	TextView tvRenew;
	@Bind(R.id.internetBarTvCallWebmaster)
	TextView tvCallWebmaster;
	@Bind(R.id.internetBarTvCoach)
	TextView tvCoach;
	@Bind(R.id.internetBarTvliveStreaming)
	TextView tvLiveStreaming;
	@Bind(R.id.internetBarTvTakeOut)
	TextView tvTakeOut;
	@Bind(R.id.internetBarTvActivities)
	TextView tvActivities;
	@Bind(R.id.internetBarTvErrorRecovery)
	TextView tvErrorRecovery;
	@Bind(R.id.internetBarTvErrorRecoveryTwo)
	DrawableCenterTextView tvErrorRecoveryTwo;

	@Bind(R.id.internetBarTvFavorable)
	AutoScrollTextView tvFavorable;
	@Bind(R.id.internetBarTvMatch)
	AutoScrollTextView tvMatch;
	@Bind(R.id.internetBarFavorableLine)
	View lineFavorable;
	@Bind(R.id.internetBarConfigLine)
	View lineConfig;
	@Bind(R.id.internetBarTvPricePerHour)
	TextView tvPricePerHour;
	@Bind(R.id.internetBarTvConfigInfo)
	TextView tvConfigInfo;
	@Bind(R.id.internetBarLlConfigInfo)
	LinearLayout llConfigInfo;
	@Bind(R.id.internetBarTvComputerModels)
	TextView tvComputerModels;
	@Bind(R.id.internetBarTvGraphicsCard)
	TextView tvGraphicsCard;
	@Bind(R.id.internetBarTvMemory)
	TextView tvMemory;
	@Bind(R.id.internetBarTvDisplayer)
	TextView tvDisplayer;
	@Bind(R.id.internetBarTvSeat)
	TextView tvSeatTotal;

	@Bind(R.id.internetBarRlTabTwo)
	RelativeLayout rlTabTwo;
	@Bind(R.id.internetBarTvBackTwo)
	TextView tvBackTwo;
	@Bind(R.id.internetBarIvShareTwo)
	ImageView ivShareTwo;
	@Bind(R.id.internerBarIvCollectTwo)
	ImageView ivCollectTwo;
	@Bind(R.id.internetBarLlFavorable)
	LinearLayout llFavorable;
	@Bind(R.id.internetBarRlMatch)
	RelativeLayout rlMatch;

	@Bind(R.id.llNetbarFeatureTab)
	LinearLayout llNetbarFeatureTab;
	@Bind(R.id.netbarFeatureTabListView)
	NetBarFeatureTagListView netbarFeatureTabListView;

	@Bind(R.id.tvNetBarLolLevel)
	TextView tvNetBarLolLevel;
	@Bind(R.id.ivNetBarLolLevel)
	ImageView ivNetBarLolLevel;
	@Bind(R.id.llNetBarLolLevel)
	LinearLayout llNetBarLolLevel;
	@Bind(R.id.tvNetBarOwpsLevel)
	TextView tvNetBarOwpsLevel;
	@Bind(R.id.ivNetBarOwpsLevel)
	ImageView ivNetBarOpwsLevel;
	@Bind(R.id.llNetBarOwpsLevel)
	LinearLayout llNetBarOwpsLevel;
	@Bind(R.id.internerBarIntegralLlInclude)
	LinearLayout llIntegralInclude;
	@Bind(R.id.internerBarIntegralLlTBar)
	LinearLayout llIntegralBar;
	@Bind(R.id.internerBarIntegralLlBody)
	LinearLayout llIntegralBody;
	@Bind(R.id.internerBarIntegralTvIntegral)
	TextView tvIntegral;
	@Bind(R.id.internerBarIntegralIvIntegralHelp)
	ImageView ivIntegralHelp;
	@Bind(R.id.internerBarIntegralTvIntegralRanking)
	TextView tvIntegralRanking;
	@Bind(R.id.internerBarIntegralTvMatchCount)
	TextView tvIntegralMatchCount;
	@Bind(R.id.internerBarIntegralTvMatchPeople)
	TextView tvIntegralMatchPeople;
	@Bind(R.id.internerBarIntegralTvInternetBarWars)
	TextView tvInternetBarWars;
	@Bind(R.id.internerBarIntegralTvInternetBarWarsWin)
	TextView tvInternetBarWarsWin;
	@Bind(R.id.internerBarIntegralTvMvpName)
	TextView tvMvpName;
	@Bind(R.id.internerBarIntegralTvMvpKda)
	TextView tvMvpKda;
	@Bind(R.id.internerBarIntegralTvKillsName)
	TextView tvKillsName;
	@Bind(R.id.internerBarIntegralTvKillsNum)
	TextView tvKillsNum;
	@Bind(R.id.internerBarIntegralTvAssistName)
	TextView tvAssistName;
	@Bind(R.id.internerBarIntegralTvAssistNum)
	TextView tvAssistNum;
	@Bind(R.id.internerBarIntegralTvSoulName)
	TextView tvSoulName;
	@Bind(R.id.internerBarIntegralTvSoulKda)
	TextView tvSoulKda;

	private Drawable payIcon;
	private int payIconWidth;
	private int payIconHeight;

	/**
	 * These drawables are loaded and sized once in initData. The four seat icons stand for
	 * free-seat ranges in showNetBarInfo, and iconUp and iconDown mark the config section as
	 * expanded or collapsed.
	 */
	private Drawable iconUp;
	private Drawable iconDown;
	private Drawable seatTightIcon;
	private Drawable seatFewIcon;
	private Drawable seatMediumIcon;
	private Drawable seatPlentyIcon;

	/**
	 * null until the first detail reply is parsed. onClick, the scroll listener and the share
	 * listener check it before acting, and the helpers called from onClick read it without
	 * checking again.
	 */
	private NetBarInfo netBarInfo;

	private Context activityContext;
	private ExpertMorePopupWindow sharePopup;
	private ShareToFriendsUtil shareUtil;
	private StatusBarHelper statusBarHelper;
	/**
	 * Read from the "id" extra in initData and again in onNewIntent, and sent as a string in both
	 * requests. It is also passed to Integer.parseInt when a favorite change is broadcast, so it
	 * must be numeric there; that NumberFormatException is not caught by the JSONException handler
	 * in onSuccess.
	 */
	private String netBarId;

	/**
	 * Filled by showNetBarInfo. shareMenuListener refuses to share and shows a toast while any of
	 * the four is empty or null.
	 */
	private String shareTitle;
	private String shareText;
	private String shareUrl;
	private String shareImageUrl;

	/**
	 * Used only when starting the evaluation screen; onActivityResult reloads the detail only for
	 * this code.
	 */
	private final int editRequestCode = 12;
	private EventDispatcher eventDispatcher = EventDispatcher.getInstance();

	/**
	 * Indexed directly by getLolFps, so valid levels are 0 to 6. updateLolLevel's switch has one
	 * case per index, and any other value makes the array lookup throw.
	 */
	private String[] lolLevelNames = { "非常低", "低", "中等偏低", "中等", "中等偏高", "高", "非常高" };
	/**
	 * Indexed directly by getOwpsFps, so valid levels are 0 to 4, matching the cases in
	 * updateOwpsLevel.
	 */
	private String[] owpsLevelNames = { "低", "中", "高", "极高", "超高" };

	/**
	 * The order of steps matters. The layout must be inflated before ButterKnife.bind can find
	 * views, and bind must run before initData attaches a listener to scrollView. The rlMatch
	 * listener is set last so it replaces the one bind installed.
	 */
	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_internet_bar);
		// Clearing the window background leaves the inflated layout as the only thing drawn behind
		// the content.
		getWindow().setBackgroundDrawable(null);
		ButterKnife.bind(this);
		activityContext = this;
		setStatusBarView(llUpper);
		setTopOffset(rlTabTwo, WangYuApplication.statusBarTop);
		initData();
		loadData();

		rlMatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMatchDetail();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		netBarId = getIntent().getStringExtra("id");
		iconUp = getResources().getDrawable(R.drawable.icon_up_gray);
		iconDown = getResources().getDrawable(R.drawable.icon_down_gray);
		seatTightIcon = getResources().getDrawable(R.drawable.jinzhang);
		seatFewIcon = getResources().getDrawable(R.drawable.shaoliang);
		seatMediumIcon = getResources().getDrawable(R.drawable.jiaoduo);
		seatPlentyIcon = getResources().getDrawable(R.drawable.chongzu);
		payIcon = getResources().getDrawable(R.drawable.icon_pay);
		// 这一步必须要做,否则不会显示.
		iconUp.setBounds(0, 0, iconUp.getMinimumWidth(), iconUp.getMinimumHeight());
		// Each icon, iconUp included, gets its minimum size as bounds. setCompoundDrawables draws
		// a drawable with whatever bounds it already has, and without this a drawable has empty
		// bounds. The seat icons and arrows keep these bounds for every later setCompoundDrawables
		// call.
		iconDown.setBounds(0, 0, iconDown.getMinimumWidth(), iconDown.getMinimumHeight());
		seatTightIcon.setBounds(0, 0, seatTightIcon.getMinimumWidth(), seatTightIcon.getMinimumHeight());
		seatFewIcon.setBounds(0, 0, seatFewIcon.getMinimumWidth(), seatFewIcon.getMinimumHeight());
		seatMediumIcon.setBounds(0, 0, seatMediumIcon.getMinimumWidth(), seatMediumIcon.getMinimumHeight());
		seatPlentyIcon.setBounds(0, 0, seatPlentyIcon.getMinimumWidth(), seatPlentyIcon.getMinimumHeight());
		payIconWidth = payIcon.getMinimumWidth();
		payIconHeight = payIcon.getIntrinsicHeight();
		statisticsPageId = "2000";

		statusBarHelper = new StatusBarHelper(this);

		// t is the new vertical scroll offset. Any offset above 0 shows rlTabTwo with a black
		// status bar tint, and returning to 0 hides it and makes the tint transparent. Before
		// netBarInfo loads, scrolling changes nothing.
		scrollView.setOnMyScrollListener(new MyScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				if (netBarInfo != null) {
					if (t > 0) {
						rlTabTwo.setVisibility(View.VISIBLE);
						statusBarHelper.setTintEnabled(true);
						statusBarHelper.setTintResource(R.color.black);
					} else {
						rlTabTwo.setVisibility(View.GONE);
						statusBarHelper.setTintEnabled(false);
						statusBarHelper.setTintResource(R.color.transparent);
					}
				}
			}
		});
	}

	/**
	 * Runs from initLayout and from onNewIntent, and each call sends a fresh detail request
	 * through requestDetail.
	 */
	@Override
	protected void loadData() {
		super.loadData();
		requestDetail();
	}

	@OnClick({ R.id.internetBarTvBottom, R.id.internetBarTvBack, R.id.internetBarIvShare, R.id.internerBarIvCollect,
			R.id.intetnetBarRlNavigate, R.id.internetBarTvPay, R.id.internetBarTvCallWebmaster,
			R.id.internetBarTvErrorRecovery, R.id.internetBarTvRenew, R.id.internetBarTvActivities,
			R.id.internetBarTvTakeOut, R.id.internetBarTvliveStreaming, R.id.internetBarTvCoach,
			R.id.intetnetBarLlEnvironmentImg, R.id.internetBarTvErrorRecoveryTwo, R.id.internetBarTvConfigInfo,
			R.id.internetBarTvBackTwo, R.id.internetBarIvShareTwo, R.id.internerBarIvCollectTwo,
			R.id.internetBarRlMatch, R.id.internerBarIntegralIvIntegralHelp,
			R.id.internerBarIntegralTvIntegralRanking })
	public void onClick(View v) {
		// When netBarInfo is null, only internetBarTvBack reacts; every other tap, tvBackTwo
		// included, is ignored until the detail reply has been parsed.
		if (netBarInfo != null) {
			switch (v.getId()) {
			case R.id.internetBarTvBottom:
				openClaimOrEvaluate();
				break;
			case R.id.internetBarTvBack:
			case R.id.internetBarTvBackTwo:
				onBackPressed();
				break;
			case R.id.internetBarIvShare:
			case R.id.internetBarIvShareTwo:
				// The popup and shareUtil are created together on the first share tap.
				// shareMenuListener depends on shareUtil, which is only set here.
				if (sharePopup == null) {
					sharePopup = new ExpertMorePopupWindow(activityContext, R.style.Dialog);
					sharePopup.setOnItemClick(shareMenuListener);
					shareUtil = new ShareToFriendsUtil(activityContext, sharePopup);
					sharePopup.show();
				} else {
					sharePopup.show();
				}
				break;
			case R.id.internerBarIvCollect:
			case R.id.internerBarIvCollectTwo:
				toggleFavorite();
				break;
			case R.id.intetnetBarLlEnvironmentImg:
				openEnvironmentImages();
				break;
			case R.id.intetnetBarRlNavigate:
				openNavigation();
				break;
			case R.id.internetBarTvPay:
				startPayment();
				break;
			case R.id.internetBarTvCallWebmaster:
				openSubjectPage(2);
				break;
			case R.id.internetBarTvErrorRecovery:
			case R.id.internetBarTvErrorRecoveryTwo:
				openErrorReport();
				break;
			case R.id.internetBarTvRenew:
				openSubjectPage(1);
				break;
			case R.id.internetBarTvActivities:
				openSubjectPage(6);
				break;
			case R.id.internetBarTvTakeOut:
				openSubjectPage(5);
				break;
			case R.id.internetBarTvliveStreaming:
				openSubjectPage(4);
				break;
			case R.id.internetBarTvCoach:
				openSubjectPage(3);
				break;
			case R.id.internetBarTvConfigInfo:
				// Once netBarInfo is non-null, showNetBarInfo has run and both of its config
				// branches leave a Boolean in this tag, so the cast always finds one here.
				toggleConfigInfo((Boolean) tvConfigInfo.getTag());
				break;
			case R.id.internerBarIntegralIvIntegralHelp:
				openScoreRule();
				break;
			case R.id.internerBarIntegralTvIntegralRanking: {
				// The ranking screen is started through its own static helper and receives only
				// the context, not this bar's id.
				InternetBarRankListActivity.start(activityContext);
				break;
			}
			default:
				break;
			}
		} else {
			if (v.getId() == R.id.internetBarTvBack) {
				onBackPressed();
			}
		}
	}

	private void openScoreRule() {
		Bundle bundle = new Bundle();
		// The web page address is the service base plus a fixed path, passed under the
		// "full_h5_address" key that WebViewActivity reads from the bundle.
		bundle.putSerializable("full_h5_address", HttpConnector.getSERVICE_HTTP_AREA() + "share/netBarScore.html");
		WebViewActivity.startWithBundle(this, 0, bundle);
	}

	/**
	 * The current location is sent with every request. User id and token are added only when a
	 * user is logged in. The last argument is the tag that onSuccess matches on.
	 */
	private void requestDetail() {
		// Also runs again from onActivityResult and onNewIntent. netBarInfo is not cleared first,
		// so the old content stays on screen until the new reply replaces it.
		showLoading();

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("id", netBarId);
		requestParams.put("latitude", LocationConfig.latitude + "");
		requestParams.put("longitude", LocationConfig.longitude + "");
		if (WangYuApplication.getUser(activityContext) != null) {
			requestParams.put("userId", WangYuApplication.getUser(activityContext).getId());
			requestParams.put("token", WangYuApplication.getUser(activityContext).getToken());
		}

		sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/detail", requestParams, "v410/netbar/detail");
	}

	/**
	 * Only the bar id is sent, not the wanted state, so the server flips it. onSuccess then
	 * infers the new state from the cached getFaved() value. Logged-out users are sent to the
	 * login screen instead.
	 */
	private void toggleFavorite() {
		// Reached only through onClick, which already checks netBarInfo. The check here still
		// protects any other caller, because onSuccess reads getFaved when the toggle reply
		// arrives.
		if (netBarInfo == null) {
			showToast("网络不给力!");
			return;
		}
		if (WangYuApplication.getUser(activityContext) == null) {
			Intent intent = new Intent(activityContext, LoginActivity.class);
			startActivity(intent);
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("netbarId", netBarId);
			params.put("userId", WangYuApplication.getUser(activityContext).getId());
			params.put("token", WangYuApplication.getUser(activityContext).getToken());
			sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/favor/toggle", params, "v410/netbar/favor/toggle");
		}
	}

	@Override
	public void onSuccess(JSONObject result, String url) {
		super.onSuccess(result, url);
		try {
			if (url.equals("v410/netbar/detail")) {
				netBarInfo = new Gson().fromJson(result.getJSONObject("object").toString(), NetBarInfo.class);
				showNetBarInfo();
			} else if (url.equals("v410/netbar/favor/toggle")) {
				// getFaved still holds the state from before the request. For example, faved 1
				// means the server just removed the favorite: both icons switch to the unfilled
				// pair, faved becomes 0 and the broadcast carries false. Any value other than 1 is
				// treated as not favored and becomes 1.
				if (netBarInfo.getFaved() == 1) {
					ivCollect.setImageResource(R.drawable.shoucang);
					ivCollectTwo.setImageResource(R.drawable.shoucang_black);
					netBarInfo.setFaved(0);
					showToast("取消收藏成功");
					// Other screens listening for COLLECTSTATE receive an array holding a leading
					// 1, the bar id as an int, and the new favored state.
					eventDispatcher
							.dispatch(EventDispatcher.EventType.COLLECTSTATE,
									new Serializable[] { 1, Integer.parseInt(netBarId), false });
				} else {
					ivCollect.setImageResource(R.drawable.yishoucang);
					ivCollectTwo.setImageResource(R.drawable.yishoucang_black);
					netBarInfo.setFaved(1);
					showToast("收藏网吧成功");
					eventDispatcher
							.dispatch(EventDispatcher.EventType.COLLECTSTATE,
									new Serializable[] { 1, Integer.parseInt(netBarId), true });
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the toggle tag gets a message, chosen from getFaved, which a failed request leaves
	 * unchanged. A failed detail request is left to the base class alone.
	 */
	@Override
	public void onFailure(String result, String url) {
		super.onFailure(result, url);
		if (url.equals("v410/netbar/favor/toggle")) {
			if (netBarInfo.getFaved() == 1) {
				showToast("取消收藏失败");
			} else {
				showToast("收藏网吧失败");
			}
		}
	}

	/**
	 * The JSON overload follows the same rule as the string overload above.
	 */
	@Override
	public void onFailure(JSONObject jsObj, String url) {
		super.onFailure(jsObj, url);
		// Same rule as the failure above: faved still holds the state before the request.
		if (url.equals("v410/netbar/favor/toggle")) {
			if (netBarInfo.getFaved() == 1) {
				showToast("取消收藏失败");
			} else {
				showToast("收藏网吧失败");
			}
		}
	}

	/**
	 * 显示详情信息
	 */
	private void showNetBarInfo() {
		// Every section is rewritten from netBarInfo on each detail reply. A few views, such as
		// the comment tags, are only ever shown here, never hidden.
		if (netBarInfo != null) {
			// 显示头像
			ImageLoader.displayImage(activityContext,
					"http://images.example/" + (TextUtils.isEmpty(netBarInfo.getIcon()) ? "" : netBarInfo.getIcon()),
					ivIcon);
			// Empty or null names become "", so the text views and the span builder below never
			// receive null.
			tvName.setText(TextUtils.isEmpty(netBarInfo.getName()) ? "" : netBarInfo.getName());
			tvNameToo.setText(TextUtils.isEmpty(netBarInfo.getSubName()) ? "" : netBarInfo.getSubName());

			tvTopName
					.setText(buildNameSpan(TextUtils.isEmpty(netBarInfo.getName()) ? "" : netBarInfo.getName(),
							TextUtils.isEmpty(netBarInfo.getSubName()) ? "" : netBarInfo.getSubName()));

			// 显示收藏
			if (netBarInfo.getFaved() == 1) {
				// faved 1 selects the filled pair of icons, and any other value selects the
				// outline pair. onSuccess mirrors this after each toggle.
				ivCollect.setImageResource(R.drawable.yishoucang);
				ivCollectTwo.setImageResource(R.drawable.yishoucang_black);
			} else {
				ivCollect.setImageResource(R.drawable.shoucang);
				ivCollectTwo.setImageResource(R.drawable.shoucang_black);
			}

			// Claim state 1 shows the evaluate text, the first tab and no second error button. Any
			// other value shows the claim text, hides the tab and shows the second error button.
			if (netBarInfo.getIsCliam() == 1) {
				tvBottom.setText(getResources().getText(R.string.internetBar_go_tocomment));
				llFirstTab.setVisibility(View.VISIBLE);
				tvErrorRecoveryTwo.setVisibility(View.GONE);
			} else {
				tvBottom.setText(getResources().getText(R.string.internetBar_claim));
				llFirstTab.setVisibility(View.GONE);
				tvErrorRecoveryTwo.setVisibility(View.VISIBLE);
			}
			// Only counts above 1000 are shortened. For example, 1234 becomes "1.23k" and 1000
			// stays "1000". The format uses the default locale, so the decimal separator can
			// differ by device.
			tvToShop.setText(netBarInfo.getViewNum() > 1000 ? String.format("%.2f",
					(float) netBarInfo.getViewNum() / (float) 1000)
					+ "k" : netBarInfo.getViewNum() + "");
			String seatingData = "";
			// The thresholds are upper-exclusive. For example, 9 free seats gives the tight label,
			// 10 to 24 the few label, 25 to 49 the more label, and 50 or more the plenty label,
			// each with its own icon.
			if (netBarInfo.getLeftNum() < 10) {
				seatingData = "紧张";
				tvSeating.setCompoundDrawables(seatTightIcon, null, null, null);
			} else if (netBarInfo.getLeftNum() < 25) {
				seatingData = "少量";
				tvSeating.setCompoundDrawables(seatFewIcon, null, null, null);
			} else if (netBarInfo.getLeftNum() < 50) {
				seatingData = "较多";
				tvSeating.setCompoundDrawables(seatMediumIcon, null, null, null);
			} else {
				seatingData = "充足";
				tvSeating.setCompoundDrawables(seatPlentyIcon, null, null, null);
			}

			tvSeating.setText(seatingData);
			// An image list of size 3 shows "3张", while a null or empty list shows a bare "0"
			// without the unit.
			if (netBarInfo.getImgs() != null && !netBarInfo.getImgs().isEmpty()) {
				tvEnvironmentImg.setText(netBarInfo.getImgs().size() + "张");
			} else {
				tvEnvironmentImg.setText("0");
			}
			// The distance is printed with two decimals before the address. For example, 1.5
			// becomes "1.50km | " followed by the address, or by nothing when the address is
			// empty.
			tvDistance.setText("距离您"
					+ String.format("%.2f", netBarInfo.getDistance())
					+ "km | "
					+ (TextUtils.isEmpty(netBarInfo.getAddress()) ? "" : netBarInfo.getAddress() + ""));

			// The favorable row is always hidden here, so the divider check below depends only on
			// whether a match title exists.
			llFavorable.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(netBarInfo.getMatchTitle())) {
				tvMatch.setText(netBarInfo.getMatchTitle());
				tvMatch.init(getWindowManager(), new AutoScrollTextView.AutoScrollListener() {
					@Override
					public void onScrollStart() {
					}

					@Override
					public void onScrollEnd() {
					}
				}, 1);
				tvMatch.startScroll();
				// The match id is stored on the scrolling text as a string; the click on rlMatch
				// reads the id from netBarInfo instead.
				tvMatch.setMatchId("" + netBarInfo.getMatchId());
				rlMatch.setVisibility(View.VISIBLE);
			} else {
				rlMatch.setVisibility(View.GONE);
			}
			rbGrade.setRating(netBarInfo.getScore());
			// The rating bar gets the raw float while the text truncates it. For example, a score
			// of 4.7 shows four and seven tenths stars and the text "4".
			tvGrade.setText((int) netBarInfo.getScore() + "");
			tvGradePeople.setText(netBarInfo.getCommentCount() + "人评分");

			if (llFavorable.getVisibility() == View.GONE && rlMatch.getVisibility() == View.GONE) {
				lineFavorable.setVisibility(View.GONE);
				lineConfig.setVisibility(View.GONE);
			}

			// Comment tags appear only for claimed bars with a non-empty list.
			if (netBarInfo.getIsCliam() == 1 && netBarInfo.getCommentTag() != null
					&& !netBarInfo.getCommentTag().isEmpty()) {
				netBarTagListView.setVisibility(View.VISIBLE);
				netBarTagListView.setTags(netBarInfo.getCommentTag());
			}

			// An empty price makes the view INVISIBLE rather than GONE, so it keeps its space in
			// the layout.
			if (!TextUtils.isEmpty(netBarInfo.getPricePerHour())) {
				tvPricePerHour.setVisibility(View.VISIBLE);
				tvPricePerHour.setText(getResources().getString(R.string.internetBar_price,
						netBarInfo.getPricePerHour()));
			} else {
				tvPricePerHour.setVisibility(View.INVISIBLE);
			}

			if (!(TextUtils.isEmpty(netBarInfo.getCpu()) && TextUtils.isEmpty(netBarInfo.getGraphics())
					&& TextUtils.isEmpty(netBarInfo.getMemory()) && TextUtils.isEmpty(netBarInfo.getDisplay()) && TextUtils
						.isEmpty(netBarInfo.getSeating() + ""))) {
				// The tag true marks the section as expanded. Each spec row fills its format
				// string with "" when that field is empty, and the seat row always appends the
				// unit to getSeating.
				tvConfigInfo.setTag(true);
				tvComputerModels
						.setText(TextUtils.isEmpty(netBarInfo.getCpu()) ? getResources().getString(
								R.string.internetBar_computer_models, "") : getResources().getString(
								R.string.internetBar_computer_models, netBarInfo.getCpu()));
				tvGraphicsCard
						.setText(TextUtils.isEmpty(netBarInfo.getGraphics()) ? getResources().getString(
								R.string.internetBar_graphics_card, "") : getResources().getString(
								R.string.internetBar_graphics_card, netBarInfo.getGraphics()));
				tvMemory.setText(TextUtils.isEmpty(netBarInfo.getMemory()) ? getResources().getString(
						R.string.internetBar_memory, "") : getResources().getString(R.string.internetBar_memory,
						netBarInfo.getMemory()));
				tvDisplayer.setText(TextUtils.isEmpty(netBarInfo.getDisplay()) ? getResources().getString(
						R.string.internetBar_displayer, "") : getResources().getString(R.string.internetBar_displayer,
						netBarInfo.getDisplay()));
				tvSeatTotal.setText(getResources().getString(R.string.internetBar_seat, netBarInfo.getSeating() + "个"));
			} else {
				toggleConfigInfo(false);
			}

			// The share title is the name and sub-name joined with no separator. The page address
			// depends on the claim state, and the user id is appended as an extra query parameter
			// when someone is logged in.
			shareTitle = (!TextUtils.isEmpty(netBarInfo.getName()) ? netBarInfo.getName() : "")
					+ (!TextUtils.isEmpty(netBarInfo.getSubName()) ? netBarInfo.getSubName() : "");
			shareText = "网吧地址:" + (!TextUtils.isEmpty(netBarInfo.getAddress()) ? netBarInfo.getAddress() : "");
			if (netBarInfo.getIsCliam() == 1) {
				shareUrl = HttpConnector.getSERVICE_HTTP_AREA() + "share/netbar/netbar_brand.html?id=" + netBarId;
			} else {
				shareUrl = HttpConnector.getSERVICE_HTTP_AREA() + "share/netbar/netbar_nohost.html?id=" + netBarId;
			}
			if (WangYuApplication.getUser(activityContext) != null) {
				shareUrl = shareUrl + ("&userId=" + WangYuApplication.getUser(activityContext).getId());
			}
			shareImageUrl = "http://images.example/" + (!TextUtils.isEmpty(netBarInfo.getIcon()) ? netBarInfo.getIcon() : "");

			if (netBarInfo.getSpecialTag() != null && !netBarInfo.getSpecialTag().isEmpty()) {
				llNetbarFeatureTab.setVisibility(View.VISIBLE);
				netbarFeatureTabListView.setTags(netBarInfo.getSpecialTag());
			} else {
				llNetbarFeatureTab.setVisibility(View.GONE);
			}

			// Both level getters must return values inside their name arrays, or the lookups at
			// the top of the update methods throw.
			updateLolLevel(netBarInfo.getLolFps());
			updateOwpsLevel(netBarInfo.getOwpsFps());
			showIntegralDetail(netBarInfo.getNetBarRank());
		}
	}

	/**
	 * Places the label along a track 150 density units wide, divided into six steps. The label is
	 * centred on step boundary number level, except at the two ends. For example, with density 2
	 * each step is 50 px; level 3 with a text width of 36.8 px gives halfText 18.4 and offset 150
	 * - 18 = 132.
	 */
	private void updateLolLevel(int level) {
		tvNetBarLolLevel.setText(lolLevelNames[level]);
		float oneSize = 150.0F * LocationConfig.screenDensity / 6.0F;
		LinearLayout.LayoutParams paramsLabel = (LinearLayout.LayoutParams) llNetBarLolLevel.getLayoutParams();
		LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) ivNetBarLolLevel.getLayoutParams();
		Paint textPaint = new Paint();
		textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
		float textLenght = textPaint.measureText(lolLevelNames[level]);
		float halfText = textLenght / 2;
		int offset = 0;
		switch (level) {
		case 0:
			offset = 0;
			paramsImg.gravity = Gravity.LEFT;
			break;
		case 1:
			offset = (int) oneSize - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			offset = (int) (oneSize * 2) - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 3:
			offset = (int) (oneSize * 3) - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 4:
			offset = (int) (oneSize * 4) - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 5:
			offset = (int) (oneSize * 5) - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 6:
			// At the last step the whole text width is subtracted so the label ends at the track
			// end. Because halfText is truncated before being doubled, a width of 36.8 px
			// subtracts 36, giving 300 - 36 = 264 with density 2.
			offset = (int) (oneSize * 6) - (int) halfText * 2;
			paramsImg.gravity = Gravity.RIGHT;
			break;
		}
		paramsLabel.setMargins(offset, 0, 0, 0);
		llNetBarLolLevel.setLayoutParams(paramsLabel);
		ivNetBarLolLevel.setLayoutParams(paramsImg);
	}

	/**
	 * Works like updateLolLevel but with four steps. With density 2 each step is 75 px, so level 2
	 * with halfText 12 gives 150 - 12 = 138, and level 4 gives 300 minus twice the truncated half
	 * width.
	 */
	private void updateOwpsLevel(int level) {
		tvNetBarOwpsLevel.setText(owpsLevelNames[level]);
		float oneSize = 150.0F * LocationConfig.screenDensity / 4.0F;
		LinearLayout.LayoutParams paramsLabel = (LinearLayout.LayoutParams) llNetBarOwpsLevel.getLayoutParams();
		LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) ivNetBarOpwsLevel.getLayoutParams();
		Paint textPaint = new Paint();
		textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
		float textLenght = textPaint.measureText(owpsLevelNames[level]);
		float halfText = textLenght / 2;
		int offset = 0;
		switch (level) {
		case 0:
			offset = 0;
			paramsImg.gravity = Gravity.LEFT;
			break;
		case 1:
			offset = (int) oneSize - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			offset = (int) (oneSize * 2) - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 3:
			offset = (int) (oneSize * 3) - (int) halfText;
			paramsImg.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 4:
			offset = (int) (oneSize * 4) - (int) halfText * 2;
			paramsImg.gravity = Gravity.RIGHT;
			break;
		}
		paramsLabel.setMargins(offset, 0, 0, 0);
		llNetBarOwpsLevel.setLayoutParams(paramsLabel);
		ivNetBarOpwsLevel.setLayoutParams(paramsImg);
	}

	private void showIntegralDetail(NetBarIntegralDetail integralDetail) {
		// With no integral data, a claimed bar still shows the header with score "0" and rank "-"
		// and hides the statistics body, while an unclaimed bar hides the whole block.
		if (integralDetail == null) {
			// 没有积分
			if (netBarInfo.getIsCliam() == 1) {
				llIntegralInclude.setVisibility(View.VISIBLE);
				llIntegralBody.setVisibility(View.GONE);
				tvIntegral.setText("0");
				tvIntegralRanking.setText(getString(R.string.internetBar_rank, "-"));
			} else {
				llIntegralInclude.setVisibility(View.GONE);
			}
		} else {
			// With data, a score of 0 or less shows "0" and a rank of 0 shows "-". Counts go
			// through ClickUtil.formatCount, empty names show "--", and empty numbers show "-"
			// inside their format strings.
			llIntegralInclude.setVisibility(View.VISIBLE);
			llIntegralBody.setVisibility(View.VISIBLE);
			// 设置网吧积分
			if (integralDetail.getScore() > 0) {
				tvIntegral.setText(String.valueOf(integralDetail.getScore()));
			} else {
				tvIntegral.setText("0");
			}
			// 设置网吧排名
			if (integralDetail.getRank() != 0) {
				tvIntegralRanking.setText(getString(R.string.internetBar_rank,
						Integer.toString(integralDetail.getRank())));
			} else {
				tvIntegralRanking.setText(getString(R.string.internetBar_rank, "-"));
			}

			tvIntegralMatchCount.setText(ClickUtil.formatCount(integralDetail.getMatchCount()));
			tvIntegralMatchPeople.setText(ClickUtil.formatCount(integralDetail.getMemberCount()));
			tvInternetBarWars.setText(ClickUtil.formatCount(integralDetail.getBarMatchCount()));
			tvInternetBarWarsWin.setText(ClickUtil.formatCount(integralDetail.getWinBarMatchCount()));

			if (!TextUtils.isEmpty(integralDetail.getMvpNickName())) {
				tvMvpName.setText(integralDetail.getMvpNickName());
			} else {
				tvMvpName.setText("--");
			}

			tvMvpKda.setText(getString(R.string.internetBar_kda,
					TextUtils.isEmpty(integralDetail.getMvpKda()) ? "-" : integralDetail.getMvpKda()));

			if (!TextUtils.isEmpty(integralDetail.getKillerNickName())) {
				tvKillsName.setText(integralDetail.getKillerNickName());
			} else {
				tvKillsName.setText("--");
			}

			tvKillsNum.setText(getString(R.string.internetBar_kills,
					TextUtils.isEmpty(integralDetail.getMostKillCount()) ? "-" : integralDetail.getMostKillCount()));

			if (!TextUtils.isEmpty(integralDetail.getAssistNickName())) {
				tvAssistName.setText(integralDetail.getAssistNickName());
			} else {
				tvAssistName.setText("--");
			}

			tvAssistNum.setText(getString(R.string.internetBar_assint,
					TextUtils.isEmpty(integralDetail.getMostAssistCount()) ? "-" : integralDetail.getMostAssistCount()));

			if (!TextUtils.isEmpty(integralDetail.getLoserNickName())) {
				tvSoulName.setText(integralDetail.getLoserNickName());
			} else {
				tvSoulName.setText("--");
			}

			tvSoulKda.setText(getString(R.string.internetBar_kda,
					TextUtils.isEmpty(integralDetail.getLoseMvpKda()) ? "-" : integralDetail.getLoseMvpKda()));
		}
	}

	private void startPayment() {
		// Payment is offered only when getIsPayable returns 1. A logged-out user is sent to login
		// with request code 10, which onActivityResult does not act on, so nothing reloads after
		// logging in.
		if (netBarInfo.getIsPayable() == 1) {
			if (WangYuApplication.getUser(InternetBarActivity.this) == null) {
				Intent intent = new Intent();
				intent.setClass(InternetBarActivity.this, LoginActivity.class);
				startActivityForResult(intent, 10);
				showToast("请先登录");
			} else if (netBarInfo != null) {
				// The payment screen gets the id from netBarInfo as a string. This activity is
				// also handed to AppManager before the payment screen starts.
				recordEvent("2014", "null", "null", netBarInfo.getId() + "");
				Intent intent = new Intent();
				intent.putExtra("netbarId", netBarInfo.getId() + "");
				intent.setClass(InternetBarActivity.this, PaymentActivity.class);
				AppManager.getAppManager().addActivity(InternetBarActivity.this);
				startActivity(intent);
			}
		} else {
			showToast("该网吧暂未开通支付功能");
		}
	}

	/**
	 * 打开环境大图
	 */
	private void openEnvironmentImages() {
		// The image list goes into the bundle through a Serializable cast, so its runtime list
		// type must be serializable for putSerializable to work when the intent is delivered.
		if (netBarInfo.getImgs() != null && netBarInfo.getImgs().size() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("images", (Serializable) netBarInfo.getImgs());
			bundle.putInt("isHideGallery", 1);
			intent.putExtras(bundle);
			intent.setClass(activityContext, ImagePagerActivity.class);
			startActivity(intent);
		} else {
			showToast("该网吧暂未上传环境图");
		}
	}

	/**
	 * 打开导航
	 */
	private void openNavigation() {
		// The map opens only when both coordinates are non-zero; a bar with either coordinate
		// exactly 0 gets the no-data toast.
		if (netBarInfo.getLatitude() == 0 | netBarInfo.getLongitude() == 0) {
			showToast("该网吧暂无数据");
		} else {
			Intent intent = new Intent();
			intent.setClass(activityContext, BaiduMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putDouble("latitude", netBarInfo.getLatitude());
			bundle.putDouble("longitude", netBarInfo.getLongitude());
			bundle.putString("netbarTitle", netBarInfo.getName());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 打开网吧评价或认领页面
	 */
	private void openClaimOrEvaluate() {
		Intent intent = new Intent();
		// Only the claimed branch asks for login, and it starts the evaluation screen for a
		// result. The claim screen opens for any user and returns no result here.
		if (netBarInfo.getIsCliam() == 1) {
			if (WangYuApplication.getUser(activityContext) == null) {
				intent.setClass(activityContext, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(activityContext, NetbarEvaluateActivity.class);
				intent.putExtra("netBarInfo", netBarInfo);
				startActivityForResult(intent, editRequestCode);
			}
		} else {
			intent.setClass(activityContext, ClaimNetbarActivity.class);
			intent.putExtra("netBarInfo", netBarInfo);
			startActivity(intent);
		}
	}

	/**
	 * 打开网吧纠错页面
	 */
	private void openErrorReport() {
		if (WangYuApplication.getUser(activityContext) == null) {
			Intent intent = new Intent(activityContext, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(activityContext, UploadNetErrorActivity.class);
			intent.putExtra("netBarInfo", netBarInfo);
			startActivity(intent);
		}
	}

	/**
	 * 打开专题页面
	 * @param type 1续费 2呼叫网管 3陪练 4直播 5外卖 6活动
	 */
	private void openSubjectPage(int type) {
		Intent intent = new Intent(activityContext, SubjectActivity.class);
		intent.putExtra("html5_type", 35);
		intent.putExtra("i", type);
		// The id sent is netBarInfo's own id rather than the netBarId extra, so it reflects the
		// last parsed reply.
		intent.putExtra("id", netBarInfo.getId() + "");
		startActivity(intent);
	}

	private void openMatchDetail() {
		Intent intent = new Intent(activityContext, WarsDetailsActivity.class);
		// The extra carries getMatchId in whatever type the getter returns, while tvMatch above
		// stored the same id as a string.
		intent.putExtra("matchId", netBarInfo.getMatchId());
		startActivity(intent);
	}

	/**
	 * 切换配置信息的展开状态,显示TextView右边的图标,并控制线性布局的可见性
	 * @param isExpand 是否正在展开
	 */
	private void toggleConfigInfo(boolean isExpand) {
		// isExpand is the current state, so calling with true collapses the section and calling
		// with false expands it. The tag is set to the new state, so the next tap passes the
		// opposite value. showNetBarInfo's call with false therefore leaves the section expanded.
		if (isExpand) {
			tvConfigInfo.setTag(false);
			tvConfigInfo.setCompoundDrawables(null, null, iconDown, null);
			llConfigInfo.setVisibility(View.GONE);
		} else {
			tvConfigInfo.setCompoundDrawables(null, null, iconUp, null);
			llConfigInfo.setVisibility(View.VISIBLE);
			tvConfigInfo.setTag(true);
		}
	}

	private View.OnClickListener shareMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every share needs all four strings and shareUtil, which exists once the popup has
			// been opened. Ids other than the four handled cases do nothing.
			if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareText) && !TextUtils.isEmpty(shareUrl)
					&& !TextUtils.isEmpty(shareImageUrl) && netBarInfo != null) {
				switch (v.getId()) {
				case R.id.llSina:
					shareUtil.shareBySina(shareTitle, shareText, shareUrl, shareImageUrl);
					break;
				case R.id.llWeChat:
					shareUtil.shareWyByWXFriend(shareTitle, shareText, shareUrl, shareImageUrl, 0);
					break;
				case R.id.llFriend:
					shareUtil.shareWyByWXFriend(shareTitle, shareText, shareUrl, shareImageUrl, 1);
					break;
				case R.id.llQQ:
					shareUtil.shareByQQ(shareTitle, shareText, shareUrl, shareImageUrl);
					break;
				}
			} else {
				showToast("网络不给力!");
			}
		}
	};

	/**
	 * The sub-name span covers the range from name.length() to name.length() plus
	 * nameToo.length(). For example, "AB" and "xyz" give a span from 2 to 5, while an empty
	 * sub-name gives a zero-length span at the end.
	 */
	private SpannableStringBuilder buildNameSpan(String name, String nameToo) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(name);
		int start = name.length();

		int end = start + nameToo.length();
		ssb.append(nameToo);
		ssb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// TextPaint.setTextSize takes pixels, so the sub-name is drawn at 12 px whatever
				// the screen density. The span's onClick is empty, so the span only changes how
				// the text looks.
				ds.setTextSize(12);
				ds.setUnderlineText(false);
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the evaluation screen's code is handled, and only a result carrying isSuccess equal
		// to 1 triggers a new detail request. A missing extra reads as -1.
		if (requestCode == editRequestCode) {
			if (data != null && data.getIntExtra("isSuccess", -1) == 1) {
				requestDetail();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cleanUp is inherited from BaseActivity and runs after the platform's own destroy
		// handling.
		cleanUp();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls see the new id. netBarInfo is
		// kept, so clicks act on the old bar until the new reply is parsed.
		this.setIntent(intent);
		netBarId = getIntent().getStringExtra("id");
		loadData();
	}

	/**
	 * Puts the id under "id", the key that initData and onNewIntent read. The caller's context
	 * must be able to start an activity with this intent as given; no flags are added.
	 */
	public static void start(Context context, String id) {
		Intent intent = new Intent();
		intent.setClass(context, InternetBarActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
}
