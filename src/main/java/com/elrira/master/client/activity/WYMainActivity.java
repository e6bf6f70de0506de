package com.elrira.master.client.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dk.view.drop.CoverManager;
import com.dk.view.drop.DropCover;
import com.dk.view.drop.WaterDrop;
import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.FragmentPagerAdpter;
import com.elrira.master.client.adapter.MineListAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.VersionInfo;
import com.elrira.master.client.fragment.FragmentActivities;
import com.elrira.master.client.fragment.FragmentInternetBar;
import com.elrira.master.client.fragment.FragmentYueZhan;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.ui.AccountInformationActivity;
import com.elrira.master.client.upload.file.DownloadService;
import com.elrira.master.client.util.AsyncImage;
import com.elrira.master.client.util.GetLocationUtil;
import com.elrira.master.client.util.NetWorkUtil;
import com.elrira.master.client.util.PreferencesUtil;
import com.elrira.master.client.view.MyAlertView;
import com.elrira.master.client.view.SearchDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 包含网吧，活动，约战，并且有侧滑效果
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WYMainActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,Observer{
	private static final int QUIT_CONFIRM_TIME = 3000;
	public static int orderCount = 0;
	public static int systemCount = 0;
	public static int activitesCount = 0;
	public static int messageCount;
	private DrawerLayout drawer;
	private ListView lvMine;
	private ImageView ivHeader;
	private TextView tvName;
	private TextView tvSelfInfo;
	private ImageView ivSetting;
	
	private int popupWindowWidth;
	private TextView tvInternetBars;
	private TextView tvActivities;
	private TextView tvHandGames;
	private ImageView imgBarSelectBot;
	private ImageView imgActSelectBot;
	private ImageView imgHGameSelectBot;
	private RelativeLayout rlMainGuide;
	private Button btnIKnow;
	
	private String[] titles = {"我的订单","我的约战","我的赛事","我的消息","我的收藏","我的红包"};
	private int[] imgs = {R.drawable.mine_order,R.drawable.mine_war,R.drawable.mine_match,R.drawable.mine_message,R.drawable.mine_collect,R.drawable.mine_packet};
	private static FragmentInternetBar netbarFragment;
	private static FragmentActivities activitiesFragment;
	public int mToFragMent = -1;
	private static Context context;
	private ViewPager viewPager;
	private Intent intent;
	private TextView tvCity;
	private ImageView ivSearch;
	private SearchDialog searchDialog;
	private User user;
	private static MineListAdapter lvMineAdapter;
	private int searchType = 0;
	public static WaterDrop water;
	private static WaterDrop mainDrop;
	private FragmentPagerAdpter adpter;
	public MyAlertView dialog;
	public MyAlertView.Builder builder;
	private VersionInfo version;
	private static  HttpConnector myhttpConnector;
	private boolean isBinded;
	public MyAlertView dialogCity;
	private Boolean isOpened = false;
	private Boolean isUpdate = true;
	private DownloadService.DownloadBinder binder;

	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
		}
	};
	private GetLocationUtil getLocation;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.mainactivity);
		
		mToFragMent = getIntent().getIntExtra("WhereFrom", 0);
		context = this;
		httpConnector.callByPost("settings/version/client/android", null);
		lvMineAdapter = new MineListAdapter(titles, imgs, context);
		FindView();
		InitView();
		myhttpConnector = httpConnector;
		requestMsgCount();
		outSideJump();
	}
	/**
	 * 第三方跳转
	 */
	private void outSideJump(){
		String action = getIntent().getAction();
		if(Intent.ACTION_VIEW.equals(action)){
            Uri uri = getIntent().getData();
            if(uri!=null){
                String id = uri.getQueryParameter("id");  
                Intent intent = new Intent();
    			intent.setClass(this, YueZhanDetailsActivity.class);
    			intent.putExtra("id", id);
    			startActivity(intent);
            }
        }
	}

	@Override
	protected void onResume() {
		Log.i("WYMainActivity", "WYMainActivityonResume");
		super.onResume();
		intent = getIntent();
		updateUser();
		drawer.closeDrawers();
		drawer.setDrawerListener(null);
		user = WangYuApplication.getUser(WangYuApplication.appContext);
		if(user == null && water != null){
			water.setVisibility(View.GONE);
			mainDrop.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("WYMainActivity", "WYMainActivityonNewIntent");
		super.onNewIntent(intent);
		searchType = intent.getIntExtra("searchType", 0);
		if(netbarFragment != null){
			netbarFragment.LoadULikeData(searchType);
			initCity(PreferencesUtil.getSelectCity(context).getName());
		}
			
	}

	/**
	 * 连续按2下才退出程序
	 */
	private long lastClickBackTime=-1;
	@Override
	public void onBackPressed() {
		long curTime=System.currentTimeMillis();
		if( curTime-lastClickBackTime>=QUIT_CONFIRM_TIME){
			lastClickBackTime=curTime;
			Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
			
		}else {
			super.onBackPressed();
		}
	}
	
	private void FindView(){
		mainDrop = (WaterDrop) findViewById(R.id.main_drop);
		mainDrop.setVisibility(View.GONE);
		tvInternetBars = (TextView) findViewById(R.id.tv_bar);
		tvActivities = (TextView) findViewById(R.id.tv_activity);
		tvHandGames = (TextView) findViewById(R.id.tv_handgame);
		imgBarSelectBot = (ImageView) findViewById(R.id.img_bar_select_bot);
		imgActSelectBot = (ImageView) findViewById(R.id.img_act_select_bot);
		imgHGameSelectBot = (ImageView) findViewById(R.id.img_game_select_bot);
		
		tvName = (TextView) findViewById(R.id.tvName);
		ivHeader = (ImageView) findViewById(R.id.ivHeader);
		lvMine = (ListView) findViewById(R.id.lvMine);
		tvSelfInfo = (TextView) findViewById(R.id.infoMySelf);
		ivSetting = (ImageView) findViewById(R.id.ivSetting);
		searchDialog = new SearchDialog(this, R.style.searchStyle);
		
		tvCity = (TextView) findViewById(R.id.iv_left_text);
		ivSearch = (ImageView) findViewById(R.id.iv_title_right);
		
		tvCity.setVisibility(View.VISIBLE);
		ivSearch.setImageResource(R.drawable.icon_search);
		ivSearch.setVisibility(View.VISIBLE);
		
		rlMainGuide = (RelativeLayout) findViewById(R.id.rlMainGuide);
		btnIKnow = (Button) findViewById(R.id.btnIKown);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		builder = new MyAlertView.Builder(this);
	}
	
	/**
	 * 更新用户信息
	 */
	private void updateUser(){
		user = WangYuApplication.getUser(WangYuApplication.appContext);
		if (user != null) {
			tvName.setText(user.getNickname());
			if (!TextUtils.isEmpty(user.getIconMedia())) {
				AsyncImage.loadPhoto(WangYuApplication.appContext, "http://img.media-host.example/"+user.getIconMedia(), ivHeader);
			}
		}else{
			AsyncImage.loadPhoto(WangYuApplication.appContext, R.drawable.default_head, ivHeader);
			tvName.setText("点击注册登录");
		}
	}
	
	private void InitView(){
		boolean isFirst = PreferencesUtil.getFirstMainGuideStatus(context);
		if(isFirst){
			drawer.setVisibility(View.GONE);
			rlMainGuide.setVisibility(View.VISIBLE);
			PreferencesUtil.setFirstMainGuideStatus(context, false);
		}
		setLeftIncludeTitle("网娱大师");
		setLeftBtnImage(R.drawable.ic_mine);
		getLeftBtn().setOnClickListener(this);
		
		tvName.setOnClickListener(this);
		ivHeader.setOnClickListener(this);
		ivSetting.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		
		tvInternetBars.setOnClickListener(this);
		tvActivities.setOnClickListener(this);
		tvHandGames.setOnClickListener(this);
		tvSelfInfo.setOnClickListener(this);
		lvMine.setOnItemClickListener(new OnItemClickListenser());
		
		btnIKnow.setOnClickListener(this);
		
		adpter = new FragmentPagerAdpter(this);
		adpter.addTab(FragmentInternetBar.class, null);
		adpter.addTab(FragmentActivities.class, null);
		adpter.addTab(FragmentYueZhan.class, null);
		viewPager.setAdapter(adpter);
		viewPager.setOnPageChangeListener(this);
		
		lvMine.setAdapter(lvMineAdapter);
		
		//推送
		if(JPushInterface.isPushStopped(context)){
			JPushInterface.resumePush(context);
		}else{
			JPushInterface.init(getApplicationContext());
		}
		
		CoverManager.getInstance().init(this);
		CoverManager.getInstance().setMaxDragDistance(150);
		CoverManager.getInstance().setExplosionTime(150);

	}
	
	private void toSelectCity(){
		intent = new Intent(context, CityListActivity.class);
		context.startActivity(intent);
	}
	

	/**
	 * 更新总数
	 * @param type
	 */
	public static void refreshPush(int type){
		switch (type) {
		case 1://订单消息
			orderCount = orderCount + 1;
			break;
		case 2://赛事消息
			activitesCount = activitesCount + 1;
			break;
		case 3://系统消息
			systemCount = systemCount + 1;
			break;
		}
		initMineMsg();
		FragmentInternetBar.refreshPush();
		FragmentActivities.refreshPush();
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tvName:
			drawer.closeDrawers();
			drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
				
				@Override
				public void onDrawerStateChanged(int newState) {}
				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {}
				
				@Override
				public void onDrawerOpened(View drawerView) {}
				
				@Override
				public void onDrawerClosed(View drawerView) {
					if(WangYuApplication.getUser(context) != null){
						intent = new Intent(context,AccountInformationActivity.class);
						startActivity(intent);
					}else{
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
			break;
		case R.id.ivHeader:
			drawer.closeDrawers();
			drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
				@Override
				public void onDrawerStateChanged(int newState) {}
				
				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {}
				
				@Override
				public void onDrawerOpened(View drawerView) {}
				
				@Override
				public void onDrawerClosed(View drawerView) {
					if(WangYuApplication.getUser(context) != null){
						intent = new Intent(context,AccountInformationActivity.class);
						startActivity(intent);
					}else{
						showToast("请登录");
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
			break;
		case R.id.infoMySelf:
			drawer.closeDrawers();
			drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
				public void onDrawerStateChanged(int newState) {}
				
				public void onDrawerSlide(View drawerView, float slideOffset) {}
				
				public void onDrawerOpened(View drawerView) {}
				
				public void onDrawerClosed(View drawerView) {
					toDetailedInformation();
				}
			});
			break;
		case R.id.ivSetting:
			drawer.closeDrawers();
			drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
				public void onDrawerStateChanged(int newState) {}
				
				public void onDrawerSlide(View drawerView, float slideOffset) {}
				
				public void onDrawerOpened(View drawerView) {}
				
				public void onDrawerClosed(View drawerView) {
					intent = new Intent(context,SettingActivity.class);
					startActivity(intent);
				}
			});
			break;
		case R.id.rlBack:
			drawer.openDrawer(Gravity.LEFT);
			break;
		case R.id.iv_left_text:
			intent = new Intent(this,CityListActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_title_right:
			searchDialog.show();
			break;
		case R.id.tv_bar:
			mToFragMent = 0;
			viewPager.setCurrentItem(mToFragMent);
			RefreshViewStatus();
			break;
		case R.id.tv_activity:
			mToFragMent = 1;
			viewPager.setCurrentItem(mToFragMent);
			RefreshViewStatus();
			break;
		case R.id.tv_handgame:
			mToFragMent = 2;
			viewPager.setCurrentItem(mToFragMent);
			RefreshViewStatus();
			break;
		case R.id.btnIKown:
			rlMainGuide.setVisibility(View.GONE);
			drawer.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void toDetailedInformation(){
		if(WangYuApplication.getUser(context)!=null){
			intent = new Intent(this,AccountInformationActivity.class);
			startActivity(intent);
		}else{
			showToast("请登录");
			intent.setClass(context, LoginActivity.class);
			startActivity(intent);
		}
	}
	
@Override
public void update(Observable observable, Object data) {
	 if(data != null){
		    int[] ToFragMents = (int[]) data;
		    if(ToFragMents != null && ToFragMents.length>0){
		    	mToFragMent = ToFragMents[0];
			 
			 switch (mToFragMent) {
			 }
		 }
	 }
	}

@Override
protected void onPause() {
	super.onPause();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	if (isBinded) {
		unbindService(conn);
	}
}





	@Override
	public void onPageScrollStateChanged(int state) {}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {
		mToFragMent = position;
		RefreshViewStatus();
	}

	public void RefreshViewStatus(){
		switch (mToFragMent) {
		case 0:
			tvInternetBars.setTextColor(getResources().getColor(R.color.black));
			tvActivities.setTextColor(getResources().getColor(R.color.light_ochre));
			tvHandGames.setTextColor(getResources().getColor(R.color.light_ochre));
			
			imgBarSelectBot.setVisibility(View.VISIBLE);
			imgActSelectBot.setVisibility(View.INVISIBLE);
			imgHGameSelectBot.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tvInternetBars.setTextColor(getResources().getColor(R.color.light_ochre));
			tvActivities.setTextColor(getResources().getColor(R.color.black));
			tvHandGames.setTextColor(getResources().getColor(R.color.light_ochre));
			
			imgBarSelectBot.setVisibility(View.INVISIBLE);
			imgActSelectBot.setVisibility(View.VISIBLE);
			imgHGameSelectBot.setVisibility(View.INVISIBLE);
			break;
		
		case 2:
			tvInternetBars.setTextColor(getResources().getColor(R.color.light_ochre));
			tvActivities.setTextColor(getResources().getColor(R.color.light_ochre));
			tvHandGames.setTextColor(getResources().getColor(R.color.black));
			
			imgBarSelectBot.setVisibility(View.INVISIBLE);
			imgActSelectBot.setVisibility(View.INVISIBLE);
			imgHGameSelectBot.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 定位当前城市成功
	 * @param isOpen
	 */
	public void onLaticonSuccess(Boolean isOpen){
		isOpened = isOpen;
		if(!isOpen){
			//未开通
			initCity(GetLocationUtil.getCity().getName());
			this.builder = new MyAlertView.Builder(context);
			this.builder.setMessage("检测到当前城市未开通，请选择已开通的城市?");
			this.builder.setTitle("提示");
			this.builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					toSelectCity();
				}
			});
			this.builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialogCity = this.builder.create();
			dialogCity.setCanceledOnTouchOutside(false);
			dialogCity.show();
			if(isUpdate){
				dialogCity.dismiss();
			}
		}else{
			initCity(GetLocationUtil.getCity().getName());
		}
	}
	
	/**
	 * 定位失败
	 */
	public void onLaticonFailed(){
		toSelectCity();
	}
	
	public FragmentInternetBar getNetbarFragment() {
		return netbarFragment;
	}
	
	public void setNetbarFragment(FragmentInternetBar netbarFragment) {
		WYMainActivity.netbarFragment = netbarFragment;
	}
	
	public void initCity(String city){
		searchDialog.startRequst();
		tvCity.setText(city);
		tvCity.setOnClickListener(this);
	}
	
	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	
	/**
	 * 成功回调
	 * @param method
	 * @param obj
	 */
	@Override
	public void httpSuccess(String method, Object obj) {
		super.httpSuccess(method, obj);
		this.hideLoading();
		Gson gs = new Gson();
		String objStr = obj.toString();
		if (method.equals("settings/version/client/android")) {
			if (!TextUtils.isEmpty(objStr)&& !"success".equals(objStr)) {
				version = gs.fromJson(objStr, VersionInfo.class);
			}
			initData();
		}
		if(method.equals("msg/typeCount?")){
			if(!TextUtils.isEmpty(objStr)&& !"success".equals(objStr)){
				try {
					JSONObject jsonCount = new JSONObject(objStr);
					if(jsonCount.has("order")){
						orderCount = jsonCount.getInt("order");
					}
					if(jsonCount.has("activity")){
						activitesCount = jsonCount.getInt("activity");
					}
					if(jsonCount.has("sys")){
						systemCount = jsonCount.getInt("sys");
					}
					initMineMsg();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * 刷新未读消息角标
	 */
	public static void initMineMsg(){
		messageCount = orderCount + activitesCount + systemCount;
		if(water != null){
			if(messageCount > 0){
				water.setVisibility(View.VISIBLE);
				water.setText(messageCount+"");
				water.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
					@Override
					public void onDrag() {
						messageCount = 0;
						orderCount = 0;
						activitesCount = 0;
						systemCount = 0;
						water.setVisibility(View.GONE);
						mainDrop.setVisibility(View.GONE);
					}
				});	
			}else{
				water.setVisibility(View.GONE);
			}
		}
		
		if(messageCount > 0){
			mainDrop.setVisibility(View.VISIBLE);
			mainDrop.setText(messageCount+"");
			mainDrop.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
				@Override
				public void onDrag() {
					messageCount = 0;
					orderCount = 0;
					activitesCount = 0;
					systemCount = 0;
					water.setVisibility(View.GONE);
					mainDrop.setVisibility(View.GONE);
				}
			});	
		}else{
			mainDrop.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initData() {
		if(version != null){
			checkVersion(version);
		}else{
			showToast("版本信息获取失败");
		}
		super.initData();
	}
	/**
	 * 请求未读消息数量
	 */
	public static void requestMsgCount(){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		User user = WangYuApplication.getUser(WangYuApplication.appContext);
		params.clear();
		if (user != null) {
			params.add(new BasicNameValuePair("userId", user.getId()));
			params.add(new BasicNameValuePair("token", user.getToken()));
			myhttpConnector.callByPost("msg/typeCount?", params);
		}
	}
	
	/**
	 * 失败回调
	 * @param method
	 * @param errorInfo
	 */
	@Override
	public void httpFailed(String method, String errorInfo) {
		super.httpFailed(method, errorInfo);
		this.hideLoading();
		this.showToast(errorInfo);
	}
	
	/**
	 * 弹出升级窗口
	 */
	private void checkVersion(final VersionInfo version){
		int versionCode = PreferencesUtil.getVersionCode(this);
		if(version.getVersionCode() > versionCode){
			this.builder.setMessage("检测到当前版本已更新，确认下载?");
			this.builder.setTitle("提示");
			this.builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					checkNetWork();
					dialog.dismiss();
				}
			});
			this.builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(version.getIsCoercive() == 1){
						finish();
					}
					dialog.dismiss();
				}
			});
			dialog = this.builder.create();
			if(version.getIsCoercive()==1){
				dialog.setCanceledOnTouchOutside(false);
			}else{
				dialog.setCanceledOnTouchOutside(true);
			}
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK && version != null && version.getIsCoercive() == 1){
						return true;
					}else{
						return false;
					}
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isUpdate = false;
					if(!isOpened && dialogCity != null){
						dialogCity.show();
					}
				}
			});
			dialog.show();
		}else{
			isUpdate = false;
		}
	}
	
	/**
	 * 检测当前的网络情况
	 */
	private void checkNetWork(){
		int netType = NetWorkUtil.getNetWorkType(context);
		switch (netType) {
		
		case 0:
			showToast("亲您的网络没开启！");
			finish();
			break;
			
		case 1:
		case 2:
		case 3:
			builder.setMessage("当前不是wifi环境，确认要继续下载吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					serviceStart();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(version.getIsCoercive() == 1){
						finish();
					}
					dialog.dismiss();
				}
			});
			
			dialog = builder.create();
			if(version.getIsCoercive()==1){
				dialog.setCanceledOnTouchOutside(false);
			}else{
				dialog.setCanceledOnTouchOutside(true);
			}
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK && version != null && version.getIsCoercive() == 1){
						return true;
					}else{
						return false;
					}
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(!isOpened && dialogCity != null){
						dialogCity.show();
					}
				}
			});
			dialog.show();
			break;
		case 4://直接开始下载
			serviceStart();
			break;
		}
	}
	
	/**
	 * 下载服务的开启
	 */
	private void serviceStart(){
		Intent it = new Intent(context,DownloadService.class);
		bindService(it, conn, Context.BIND_AUTO_CREATE);
		it.putExtra("apkUrl", version.getUrl());
		startService(it);
	}
	
	/**
	 * 侧滑列表item点击事件
	 * 
	 */
	private class OnItemClickListenser implements AdapterView.OnItemClickListener{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			drawer.closeDrawers();
			drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
				public void onDrawerStateChanged(int newState) {}
				
				public void onDrawerSlide(View drawerView, float slideOffset) {}
				
				public void onDrawerOpened(View drawerView) {}
				
				public void onDrawerClosed(View drawerView) {
					Intent intent = new Intent();
					if(WangYuApplication.getUser(context) != null){
						switch (position) {
						case 0: intent.setClass(context, MyOrderActivity.class);
							startActivity(intent);
							
							break;
							
						case 1: intent.setClass(context, MyWarActivity.class);	
							startActivity(intent);
							
							break;
							
						case 2: intent.setClass(context, MyMatchActivity.class);
							startActivity(intent);
							
							break;
							
						case 3: intent.setClass(context, MyMessageActivity.class);
							startActivity(intent);
							
							break;
							
						case 4: intent.setClass(context, MyCollectActivity.class);
							startActivity(intent);
							
							break;
							
						case 5: intent.setClass(context, MyRedBagActivity.class);
							startActivity(intent);
							
							break;
							
						case 6: intent.setClass(context, HandGameActivity.class);
							startActivity(intent);
							
							break;
							
						}
					}else{
						if(position == 6){
							intent.setClass(context, HandGameActivity.class);
							startActivity(intent);
						}else{
							showToast("请登录");
							intent.setClass(context, LoginActivity.class);
							startActivity(intent);
						}
					}
					
				}
			});
			
		}
	}

}
