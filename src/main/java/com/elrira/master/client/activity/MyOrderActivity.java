/*
 * Shows two order lists, reservation orders and orders awaiting payment, as pages of a ViewPager
 * with a text tab above each and an indicator image under the selected tab. init sets the layout,
 * then runs FindView, initView and initData in that order, because initView and initData use the
 * views that FindView looks up. The starting page comes from the "order" extra and can be
 * overridden by the FROM_2_WHERE extra. Tab clicks, swipes and RefreshViewStatus keep mToFragMent,
 * the pager and the tab styling in step.
 */
package com.elrira.master.client.activity;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.FragmentPagerAdpter;
import com.elrira.master.client.adapter.MyPayOrderAdapter;
import com.elrira.master.client.fragment.FragmentMyPayOrder;
import com.elrira.master.client.fragment.FragmentMyReserveOrder;
import com.elrira.master.client.util.AppManager;
import com.elrira.master.client.util.PreferencesUtil;

public class MyOrderActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener,View.OnClickListener,MyPayOrderAdapter.OnArticleSelectedListener {

	/**
	 * Intent extra key read in initData and onResume; a value of 1 opens the reservation page and
	 * 2 opens the payment page.
	 */
	public static String FROM_2_WHERE = "from_2_where";
	/**
	 * 预定订单，待付款订单 tabs
	 */
	private TextView tvReserveOrder, tvPayOrder;
	/**
	 * 预定订单，待付款订单 select Tab Bottom
	 */
	private ImageView imgReserveSelectBot, imgPaySelectBot;
	private static Context mContext;
	private RelativeLayout nrlGoBack;
	FragmentPagerAdpter adpter;// fragment的适配器
	private ViewPager mOrderVPager;// viewpager
	/**
	 * Index of the page to show: 0 for reservation orders, 1 for payment orders; it is -1 until
	 * FindView reads the "order" extra, which defaults to 0.
	 */
	public int mToFragMent = -1;
	private static int type = -1;// 得到从那个页面跳转过来的
	
	
	protected void init() {
		mContext = this;
		setContentView(R.layout.myorderactivity);
		FindView();
		initView();
		initData();
	};

	protected void FindView() {

		tvReserveOrder = (TextView) findViewById(R.id.tv_reserve_order);
		tvPayOrder = (TextView) findViewById(R.id.tv_pay_order);
		imgReserveSelectBot = (ImageView) findViewById(R.id.img_reserve_select_bot);
		imgPaySelectBot = (ImageView) findViewById(R.id.img_pay_select_bot);
		mOrderVPager = (ViewPager) findViewById(R.id.orderviewPager);
		mToFragMent = getIntent().getIntExtra("order", 0);
	}

	@Override
	protected void initView() {
		setLeftIncludeTitle("我的订单");
		setLeftBtnImage(R.drawable.btn_back);
		nrlGoBack = getLeftBtn();
		nrlGoBack.setOnClickListener(this);
		
		tvReserveOrder.setOnClickListener(this);
		tvPayOrder.setOnClickListener(this);
		
		adpter = new FragmentPagerAdpter(this);
        // The order of addTab fixes the page indexes: the reservation fragment is page 0 and the
        // payment fragment is page 1, matching the cases in onClick and RefreshViewStatus.
        adpter.addTab(FragmentMyReserveOrder.class,null); 
        adpter.addTab(FragmentMyPayOrder.class,null);
		mOrderVPager.setAdapter(adpter);
		// The listener is set before setCurrentItem so that a page change made here also reaches
		// onPageSelected and updates the tabs.
		mOrderVPager.setOnPageChangeListener(this);
		
		mOrderVPager.setCurrentItem(mToFragMent);
	}

	@Override
	protected void initData() {
		super.initData();
		// Any value other than 1 or 2, including the default -1 when the extra is absent, keeps
		// the page chosen from the "order" extra.
		type = getIntent().getIntExtra(FROM_2_WHERE, -1);
		if (type == 1) { // 表明是赛事预约，定位到预约页面
			mToFragMent = 0;
			mOrderVPager.setCurrentItem(mToFragMent);
			// RefreshViewStatus is called directly because setCurrentItem fires onPageSelected
			// only when the page actually changes.
			RefreshViewStatus();
		} else if (type == 2) {
			mToFragMent = 1;
			mOrderVPager.setCurrentItem(mToFragMent);
			RefreshViewStatus();
		}
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		type = getIntent().getIntExtra(FROM_2_WHERE, -1);
		// On every resume, saves false through PreferencesUtil for whichever page is visible: the
		// reservation flag for page 0, the payment flag for page 1.
		if (mOrderVPager.getCurrentItem() == 0) {
			PreferencesUtil.saveReserStatue(mContext, false);
		} else if (mOrderVPager.getCurrentItem() == 1) {
			PreferencesUtil.savePayStatue(MyOrderActivity.this, false);
		}

	}

	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		hideLoading();
		showToast(errorInfo);
	}

	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		hideLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlBack:
			this.onBackPressed();
			break;
		case R.id.tv_reserve_order:
			mToFragMent = 0;
			mOrderVPager.setCurrentItem(mToFragMent);
			RefreshViewStatus();
			break;
		case R.id.tv_pay_order:
			mToFragMent = 1;
			mOrderVPager.setCurrentItem(mToFragMent);
			RefreshViewStatus();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Both swipes and setCurrentItem calls land here, which keeps mToFragMent equal to the
		// pager's current page.
		mToFragMent = position;
		RefreshViewStatus();
	}
	
	public void RefreshViewStatus() {
		// Page 0 colours the reservation tab blue_gray, shows its indicator and dims the payment
		// tab; page 1 does the reverse; any other value leaves the views untouched.
		switch (mToFragMent) {
		case 0:
			tvReserveOrder
					.setTextColor(getResources().getColor(R.color.blue_gray));
			tvPayOrder.setTextColor(getResources().getColor(R.color.dark_gray));
			imgReserveSelectBot.setVisibility(View.VISIBLE);
			imgPaySelectBot.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tvReserveOrder
					.setTextColor(getResources().getColor(R.color.dark_gray));
			tvPayOrder
					.setTextColor(getResources().getColor(R.color.blue_gray));
			imgReserveSelectBot.setVisibility(View.INVISIBLE);
			imgPaySelectBot.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onArticleSelected(Uri articleUri) {
		
	}
}
