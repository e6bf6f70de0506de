/*
 * Home tab fragment that lists recommended net bars under an optional ad carousel, with shortcuts
 * to orders, red envelopes, one-key reservation and the full list. onCreate inflates the view once
 * and wires the clicks. The first time the tab becomes visible, LoadULikeData(0) starts location
 * and getBanner asks for ads. locationHandler then turns the location result into a
 * "netbar/recommend?" request. httpSuccess and httpFailed match on the method string to build the
 * carousel or the list, and pull-to-refresh reruns the list query, using either the saved city or
 * a fresh location.
 */
package com.elrira.master.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.GameDetailActivity;
import com.elrira.master.client.activity.InternetBarActivity;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.activity.MyOrderActivity;
import com.elrira.master.client.activity.ReservationListActivity;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.activity.WYMainActivity;
import com.elrira.master.client.activity.WarsDetailsActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.Banner;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.entity.InternetBarInfo;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.DealFragmentNearbyBar;
import com.elrira.master.client.util.DensityUtil;
import com.elrira.master.client.util.GetLocationUtil;
import com.elrira.master.client.util.PreferencesUtil;
import com.elrira.master.client.util.ToastUtil;
import com.elrira.master.client.view.BannerPagerView;
import com.elrira.master.client.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网吧
 */
@SuppressLint("CutPasteId")
public class FragmentInternetBar extends BaseFragment implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener {
	/**
	 * Log tag used by every lifecycle message in this fragment.
	 */
	private static final String TAG = "WYMainActivity";
	/**
	 * These views are held in static fields so that the static refreshPush can read them without
	 * an instance.
	 */
	private static ImageView iv_OrderNotice, iv_WeekRedbagNotice;
	private ImageView iv_RedEnvelopeNotice;
	private LinearLayout llredenvelope;
	private LinearLayout mllmyorder, masterRecommend, mllOneKeyReseration;
	private View mainView;
	/**
	 * Static so the nested adapter's click handlers can reach it as FragmentInternetBar.mContext;
	 * onCreate sets it, and the cast requires the host activity to be WYMainActivity.
	 */
	private static WYMainActivity mContext;
	private PullToRefreshLayout mllRefreshView;
	private ImageView noDataView;
	/**
	 * Static flag shared by every instance: setUserVisibleHint loads only while it is true, and
	 * the HTTP callbacks clear it; onDestroy sets it back to true.
	 */
	public static boolean IsFirstLoadData = true;
	private Button allNetbar;
	private Animation operatingAnimLeft;
	private LinearLayout.LayoutParams childLayoutParame;
	private List<InternetBarInfo> masterRecomendData = new ArrayList<InternetBarInfo>();
	/**
	 * Shared request parameters: LoadULikeData clears the list and adds credentials, then the
	 * location handler or startCitySearch appends coordinates or an area code before posting it.
	 */
	List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	private BannerPagerView advertisement;
	private LinearLayout advertisement_dots;
	private ImageView removeAdvertisement;
	private Intent intent;
	private LinearLayout parentView;
	/**
	 * Stays true until the user dismisses the carousel, after which addBannerView will not insert
	 * it again.
	 */
	private boolean isHideCarousel = true;
	private List<Banner> listBanner = new ArrayList<Banner>();
	/**
	 * Set by locationHandler and read by the one-key reservation click, which shows a toast
	 * instead of opening the list when it is false.
	 */
	public static boolean isDredge;// 是否开通城市

	/**
	 * The view is inflated here rather than in onCreateView, so the same mainView is returned each
	 * time the view is recreated.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "WYMainActivityonCreate Fragment");
		mContext = (WYMainActivity) getActivity();
		mainView = LinearLayout.inflate(mContext, R.layout.fragment_home, null);
		mContext.setNetbarFragment(this);
		findView();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A view can have only one parent, so if mainView is still attached to an old container,
		// that container is emptied before mainView is returned again.
		ViewGroup parent = (ViewGroup) mainView.getParent();

		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		Log.i(TAG, "WYMainActivityonCreateView Fragment");
		return mainView;
	}

	public void onResume() {
		super.onResume();
		// Reloaded on each resume; initData starts this animation on the no-data image when the
		// list is empty.
		operatingAnimLeft = AnimationUtils.loadAnimation(mContext, R.anim.exception_tip);
		noDataView.setAnimation(operatingAnimLeft);
		refreshPush();
	}

	public static void refreshPush() {
		if (iv_OrderNotice != null) {
			if (iv_WeekRedbagNotice == null) {
			}
		}
	}

	public void onDestroy() {
		// Resetting the static flag lets the next instance load again the first time it becomes
		// visible.
		IsFirstLoadData = true;
		super.onDestroy();
	}

	/**
	 * Lazy loading: the location-based list and the banners are requested only on the first call
	 * with isVisibleToUser true.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i(TAG, "WYMainActivityon setUserVisibleHint Fragment");
		if (isVisibleToUser) {
			if (IsFirstLoadData) {
				IsFirstLoadData = false;
				LoadULikeData(0);
				getBanner();
			}

		}
	}

	private void findView() {
		parentView = (LinearLayout) mainView.findViewById(R.id.parent);
		masterRecommend = (LinearLayout) mainView.findViewById(R.id.master_recommend);
		mllmyorder = (LinearLayout) mainView.findViewById(R.id.llmyorder);
		iv_RedEnvelopeNotice = (ImageView) mainView.findViewById(R.id.iv_redenvelopenotice);
		iv_OrderNotice = (ImageView) mainView.findViewById(R.id.iv_ordernotice);
		iv_WeekRedbagNotice = (ImageView) mainView.findViewById(R.id.iv_redenvelopenotice);
		mllOneKeyReseration = (LinearLayout) mainView.findViewById(R.id.llreserve);
		mllRefreshView = (PullToRefreshLayout) mainView.findViewById(R.id.refresh_view);
		llredenvelope = (LinearLayout) mainView.findViewById(R.id.llredenvelope);
		// The "view all" button is built in code; its id iv_BackUp routes its clicks to the last
		// case of onClick.
		allNetbar = new Button(mContext);
		childLayoutParame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Top and bottom margins of 15dp and 10dp are converted to pixels for the current screen
		// density.
		childLayoutParame.setMargins(0, DensityUtil.dip2px(mContext, 15), 0, DensityUtil.dip2px(mContext, 10));
		childLayoutParame.gravity = Gravity.CENTER_HORIZONTAL;
		allNetbar.setLayoutParams(childLayoutParame);
		allNetbar.setId(R.id.iv_BackUp);
		allNetbar.setText("查看全部");
		allNetbar.setTextSize(15);
		allNetbar.setTextColor(mContext.getResources().getColor(R.color.white));
		allNetbar.setBackgroundResource(R.drawable.all_netbar_list);
		noDataView = (ImageView) mainView.findViewById(R.id.noData);
	}

	/**
	 * 
	 * 初始化广告位
	 */
	private View initPager(List<Banner> bannerList) {
		// Builds the carousel: one dot per banner, an endless pager adapter, dot selection on page
		// change, a dismiss button, and automatic cycling.
		View carouselView = LayoutInflater.from(mContext).inflate(R.layout.advertisement_list, null);
		advertisement = (BannerPagerView) carouselView.findViewById(R.id.advertisement);
		advertisement_dots = (LinearLayout) carouselView.findViewById(R.id.advertisement_dots);
		removeAdvertisement = (ImageView) carouselView.findViewById(R.id.removeBtn);
		initDots(bannerList.size());
		ViewPagerAdapter viewAdapter = new ViewPagerAdapter(bannerList);
		advertisement.setAdapter(viewAdapter);
		advertisement.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				for (int i = 0; i < advertisement_dots.getChildCount(); i++) {
					if (i == position) {
						advertisement_dots.getChildAt(i).setSelected(true);
					} else {
						advertisement_dots.getChildAt(i).setSelected(false);
					}
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}
		});
		removeAdvertisement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the flag keeps later "ad" responses from re-adding the carousel;
				// removeViewAt(0) relies on addBannerView having inserted it at index 0.
				isHideCarousel = false;// 隐藏广告位
				parentView.removeViewAt(0);
				parentView.invalidate();
			}
		});
		advertisement.startAutoCycle();
		return carouselView;
	}

	/**
	 * Adds one dot per banner and selects the first; addBannerView calls this only with a
	 * non-empty list, so child 0 exists.
	 */
	private void initDots(int count) {
		for (int j = 0; j < count; j++) {
			advertisement_dots.addView(initDot());
		}
		advertisement_dots.getChildAt(0).setSelected(true);
	}

	/**
	 * 初始化广告位上小圆点
	 * 
	 * @return
	 */
	private View initDot() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.boot_dot, null);
		return view;
	}

	private void initView() {
		mllmyorder.setOnClickListener(this);
		mllRefreshView.setOnRefreshListener(this);
		mllOneKeyReseration.setOnClickListener(this);
		llredenvelope.setOnClickListener(this);
		allNetbar.setOnClickListener(this);
	}

	/**
	 * Rebuilds the list from masterRecomendData: items come from DealFragmentNearbyBar, or the
	 * no-data image is shown and animated when the list is empty. Clearing the container first
	 * means allNetbar is added exactly once, as the last child.
	 */
	private void initData() {
		DealFragmentNearbyBar dealNearbyBar = new DealFragmentNearbyBar(mContext, masterRecomendData);
		masterRecommend.removeAllViews();
		if (masterRecomendData.size() > 0) {
			dealNearbyBar.createItemView(masterRecommend);
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			noDataView.startAnimation(operatingAnimLeft);
		}
		masterRecommend.addView(allNetbar, masterRecommend.getChildCount());// 添加查看全部按钮
	}

	/**
	 * 添加广告位轮播图
	 */
	private void addBannerView(List<Banner> listBanner) {
		// Inserts the carousel only when there are banners, the user has not dismissed it, and
		// parentView has fewer than two children; two or more children is taken to mean the
		// carousel is already at index 0.
		if ((listBanner.size() > 0) && isHideCarousel && parentView.getChildCount() < 2) {
			parentView.addView(initPager(listBanner), 0);
		}
	}

	/**
	 * 获取广告
	 */
	public void getBanner() {
		// The response arrives in httpSuccess or httpFailed with method "ad".
		httpConnector.callByPost("ad", null);
	}

	/**
	 * 定位
	 */
	private void startLocationService() {
		// The location result comes back to locationHandler as message what 0, 1 or 2.
		GetLocationUtil locationUtil = new GetLocationUtil(mContext);
		locationUtil.setHandler(locationHandler);
		locationUtil.startLocationClient();
	}

	private void initCityData(List<BasicNameValuePair> params) {
		// The method string is also the key httpSuccess matches on, so the two must stay
		// identical.
		httpConnector.callByPost("netbar/recommend?", params);
	}

	Handler locationHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On failure the list is requested with only the credentials already in params, and
			// the user is asked to pick a city.
			case 0:// 定位失败
				mContext.onLaticonFailed();
				ToastUtil.showToast("获取位置失败,请选择城市", mContext);
				mContext.initCity("选择城市");
				initCityData(params);
				break;
			case 1:// 定位成功
				// On success the coordinates are appended, the located city is saved, and
				// reservation is enabled.
				mContext.onLaticonSuccess(true);
				params.add(new BasicNameValuePair("longitude", String.valueOf(Constant.Longitude)));
				params.add(new BasicNameValuePair("latitude", String.valueOf(Constant.Latitude)));
				initCityData(params);
				PreferencesUtil.saveCity(GetLocationUtil.getCity(), mContext);
				isDredge = true;
				break;
			case 2:// 定位成功,比较选择的城市与定位的城市
				// Compares the saved city with the located one. If the names match, or the saved
				// name is "-1", the query uses coordinates and isDredge becomes false. Otherwise,
				// for example with a saved city A and a located city B, it searches by A's area
				// code, shows A's name and sets isDredge to true.
				City city = PreferencesUtil.getSelectCity(mContext);
				if (city.getName().equals(GetLocationUtil.getCity().getName()) || city.getName().equals("-1")) {
					mContext.onLaticonSuccess(false);
					params.add(new BasicNameValuePair("longitude", String.valueOf(Constant.Longitude)));
					params.add(new BasicNameValuePair("latitude", String.valueOf(Constant.Latitude)));
					initCityData(params);
					isDredge = false;
				} else {
					startCitySearch(city.getAreaCode());
					mContext.initCity(city.getName());
					isDredge = true;
				}
				break;
			}
		}
	};

	/**
	 * 获取全局网吧列表
	 * 
	 * @param searchType
	 */
	public void LoadULikeData(int searchType) {
		User user = WangYuApplication.getUser(mContext);// 未登录为null
		// Clearing first stops coordinates from earlier calls being sent twice.
		params.clear();
		if (user != null) {
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
		}
		showLoading();
		switch (searchType) {
		case 0:// 需要定位
			startLocationService();
			break;
		case 1:// 不需要定位
			startCitySearch(PreferencesUtil.getSelectCity(mContext).getAreaCode());
			break;
		}
	}

	/**
	 * 根据区域代码查询网吧
	 * 
	 * @param cityCode
	 */
	private void startCitySearch(String cityCode) {
		// Coordinates are sent together with the area code, so the server gets both.
		params.add(new BasicNameValuePair("longitude", String.valueOf(Constant.Longitude)));
		params.add(new BasicNameValuePair("latitude", String.valueOf(Constant.Latitude)));
		params.add(new BasicNameValuePair("areaCode", cityCode));
		httpConnector.callByPost("netbar/recommend?", params);
	}

	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		Gson gson = new Gson();
		// Ends the refresh state with code 0 whenever the flag is already false, which
		// setUserVisibleHint ensures before its first requests; httpFailed passes 1 instead.
		if (!IsFirstLoadData) {
			mllRefreshView.refreshFinish(0);
		}
		IsFirstLoadData = false;
		if (obj != null) {
			String objStr = obj.toString();
			// The two checks are independent, and each handles only its own method string.
			if (method.equals("ad")) {
				listBanner.clear();
				listBanner = gson.fromJson(objStr, new TypeToken<List<Banner>>() {
				}.getType());
				addBannerView(listBanner);
			}
			if (method.equals("netbar/recommend?")) {
				hideLoading();
				// Replaces the list with the parsed result; an empty result switches the no-data
				// image to the empty icon before initData shows it.
				masterRecomendData = gson.fromJson(objStr, new TypeToken<List<InternetBarInfo>>() {
				}.getType());
				if (masterRecomendData.size() == 0) {
					noDataView.setImageResource(R.drawable.bg_icon_null);
				}
				initData();
			}
		}
	}

	/**
	 * The pattern is compiled on each call, and matches() requires the whole string to be digits,
	 * so "123" gives true and "12a" gives false.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Runs for any failed request, including "ad". The list is rebuilt from the data already held,
	 * the no-network image is used only if that data is empty, and the error text is shown as a
	 * toast.
	 */
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		if (!IsFirstLoadData) {
			mllRefreshView.refreshFinish(1);
		}
		IsFirstLoadData = false;
		if (masterRecomendData.size() == 0) {
			noDataView.setImageResource(R.drawable.bg_icon_nonet);
		}
		initData();
		ToastUtil.showToast(errorInfo, mContext);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 我的订单
		case R.id.llmyorder:
			// Orders and red envelopes need a logged-in user; otherwise the login screen is
			// opened.
			if (WangYuApplication.getUser(mContext) != null) {
				StartActivity(MyOrderActivity.class);
			} else {
				Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
				StartActivity(LoginActivity.class);
			}

			break;
		// 红包入口
		case R.id.llredenvelope:
			Intent intent = new Intent();
			if (WangYuApplication.getUser(mContext) != null) {
				intent.setClass(mContext, SubjectActivity.class);
				intent.putExtra("html5_type", 6);
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
				StartActivity(LoginActivity.class);
			}
			break;
		// 一键预定
		case R.id.llreserve:
			if (isDredge) {
				Intent reserveIntent = new Intent();
				reserveIntent.setClass(mContext, ReservationListActivity.class);
				mContext.startActivity(reserveIntent);
			} else {
				ToastUtil.showToast("当前城市未开通，暂不支持一键预定", mContext);
			}
			break;
		case R.id.llmaster:// 跳转到网吧详情
			Intent barIntent = new Intent();
			barIntent.setClass(mContext, InternetBarActivity.class);
			// The tag must be integer text; it is parsed and turned back into a string, so "012"
			// is sent as "12", and a non-numeric tag throws NumberFormatException.
			barIntent.putExtra("netbarId", Integer.valueOf(v.getTag().toString()) + "");
			mContext.startActivity(barIntent);
			break;
		case R.id.iv_BackUp:// 查看全部
			this.intent = new Intent();
			this.intent.setClass(mContext, ReservationListActivity.class);
			// searchType 2 is passed to ReservationListActivity for the full list.
			this.intent.putExtra("searchType", 2);
			mContext.startActivity(this.intent);
			break;
		}
	}

	private void StartActivity(Class<?> cls) {
		Intent intent = new Intent(mContext, cls);
		mContext.startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// When a city has been chosen (area code not "-1"), its area code is searched without
		// locating; otherwise location is requested again.
		if (!PreferencesUtil.getSelectCity(mContext).getAreaCode().equals("-1")) {
			LoadULikeData(1);
		} else {
			LoadULikeData(0);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// No data is fetched on load-more; only the layout's state is changed.
		mllRefreshView.changeState(5);
	}

	/**
	 * getCount returns Integer.MAX_VALUE so the pager can keep paging in one direction, and each
	 * position maps to a banner by position % size; with 3 banners, position 7 shows banner 1.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<View> views = new ArrayList<View>();
		private List<Banner> bannerList;

		public ViewPagerAdapter(List<Banner> bannerList) {
			this.bannerList = bannerList;
		}

		public int getCount() {
			return Integer.MAX_VALUE;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Each page inflates a fresh item, loads the banner image into it, and tags the image with
		 * its Banner so the click handler knows where to go.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.advertisement_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.centent_iv);
			TextView textView = (TextView) view.findViewById(R.id.centent_text);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			AsyncImage.loadPhoto(mContext, "http://img.example/" + bannerList.get(position % bannerList.size()).getImg(), imageView);
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}
			// views tracks the pages currently attached, and destroyItem removes them again.
			views.add(view);
			container.addView(view, 0);
			imageView.setTag(bannerList.get(position % bannerList.size()));
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Banner banner = (Banner) v.getTag();
					// Type 1 opens a net bar with the target id as a string, 2 opens a game and 3
					// opens a match. Types 4 and 5 open the URL only if it starts with "http", and
					// any other type does nothing.
					switch (banner.getType()) {
					case 1:
						intent = new Intent(mContext, InternetBarActivity.class);
						intent.putExtra("netbarId", String.valueOf(banner.getTargetId()));
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(mContext, GameDetailActivity.class);
						intent.putExtra("id", banner.getTargetId());
						startActivity(intent);
						break;
					case 3:
						intent = new Intent();
						intent.putExtra("matchId", banner.getTargetId());
						intent.setClass(FragmentInternetBar.mContext, WarsDetailsActivity.class);
						startActivity(intent);
						break;
					case 4:
					case 5:
						if (!TextUtils.isEmpty(banner.getUrl())) {
							boolean result = banner.getUrl().startsWith("http");
							if (result) {
								intent = new Intent();
								intent.putExtra("ad_url", banner.getUrl());
								intent.setClass(FragmentInternetBar.mContext, SubjectActivity.class);
								intent.putExtra("html5_type", 12);
								startActivity(intent);
							}
						}
						break;
					}
				}

			});
			return view;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the page the pager discards so that only nearby pages stay in the
			// container.
			container.removeView((View) object);
			views.remove(object);
		}

	}
}
