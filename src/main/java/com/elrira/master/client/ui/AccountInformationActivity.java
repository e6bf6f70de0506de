/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, city, phone and the QQ,
 * Weixin and WeiBo bindings. On start it fetches the preset avatar list and the base account info;
 * onSuccess routes each reply by its tag, and refreshUserInfo fills the views from user and
 * accountInfo. Every edit path (name dialog, sex dialog, city picker, preset head, camera or
 * gallery crop) ends in submitEdit, whose multipart upload reports to requestHandler, which stores
 * the returned User and refreshes the views. The avatar picker is a three-page pager of preset
 * heads, album folders and photos, fed by a worker thread through uiHandler. onActivityResult
 * dispatches on request codes 1, 0x3, 4 and 111, and forwards any other code to the platform
 * layout recorded in pendingPlatform.
 */
package com.elrira.master.client.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.adapter.ImageBeanAdapter;
import com.elrira.master.client.adapter.PathGridAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.broadcastcontroller.BroadcastController;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.http.HttpClient;
import com.elrira.master.client.entity.AccountInfo;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.entity.ImageBean;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.event.EventDispatcher;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.utils.LogUtil;
import com.elrira.master.client.util.PreferencesUtil;
import com.elrira.master.client.view.CircleImageView;
import com.elrira.master.client.view.ImitateIOSDialog;
import com.elrira.master.client.view.MyAlertView;
import com.elrira.master.client.view.MyPagerView;
import com.elrira.master.client.view.bindView.BindOrUnBindRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners itself: onClick serves the profile rows and the pager back buttons,
 * onItemClick serves all three grids, and onEvent serves bind-or-unbind notifications.
 */
public class AccountInformationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		EventDispatcher.EventListener {
    @Bind(R.id.layoutTop)
	RelativeLayout layoutTop;
    @Bind(R.id.scrollview)
	ScrollView scrollview;
    @Bind(R.id.rlHeader)
	RelativeLayout rlHeader;
    @Bind(R.id.ivHeader)
	CircleImageView ivHeader;
    @Bind(R.id.rlWangYuNumber)
	RelativeLayout rlWangYuNumber;
    @Bind(R.id.tvWangYuNumber)
	TextView tvWangYuNumber;
    @Bind(R.id.rlPhone)
	RelativeLayout rlPhone;
    @Bind(R.id.tvPhone)
	TextView tvPhone;
    @Bind(R.id.tvWeixin)
	TextView tvWeixin;
    @Bind(R.id.rlWeixin)
	BindOrUnBindRelativeLayout rlWeixin;
    @Bind(R.id.rlQQ)
	BindOrUnBindRelativeLayout rlQQ;
    @Bind(R.id.tvQQ)
	TextView tvQQ;
    @Bind(R.id.rlWeiBo)
	BindOrUnBindRelativeLayout rlWeiBo;
    @Bind(R.id.tvWeiBo)
	TextView tvWeiBo;
    @Bind(R.id.tvName)
	TextView tvName;
    @Bind(R.id.rlName)
	RelativeLayout rlName;
    @Bind(R.id.rlSex)
	RelativeLayout rlSex;
    @Bind(R.id.tvSex)
	TextView tvSex;
    @Bind(R.id.tvLocation)
	TextView tvLocation;
    @Bind(R.id.rlLocation)
	RelativeLayout rlLocation;
    @Bind(R.id.slidingdrawer)
	SlidingDrawer slidingView;
    @Bind(R.id.myPagerView)
	MyPagerView vPager;
    @Bind(R.id.imitateIosDialogSex)
	ImitateIOSDialog imitateIOSDialog;

	/**
	 * Request code for the phone binding page. onActivityResult tests it after codes 1, 0x3 and 4,
	 * and any code not matched there goes to the platform branch.
	 */
	private final int phoneRequestCode = 111;

    private Context context;
	private Animation slideOutAnim;
	private AccountInfo accountInfo;
	/**
	 * Labels read from string resources in initViews. refreshUserInfo also shows unbindText for an
	 * empty phone.
	 */
	private String bindText;
	private String unbindText;
	/**
	 * Time of the last rlHeader tap seen by isFastClick, seeded in initLayout so that a tap within
	 * 500 ms of start also counts as fast.
	 */
	private long lastClickTime;
	private LayoutInflater inflater;
	private GridView headGrid, albumGrid, photoGrid;
	private View headsView, albumView, photosView;
	private PathGridAdapter headAdapter, photoAdapter;
	private ImageBeanAdapter albumAdapter;
	/**
	 * Maps a folder name to its image paths. Each loadAlbums builds a new one on a worker thread,
	 * and message 1 puts it here on the main thread.
	 */
	private HashMap<String, List<String>> albumMap = new HashMap<String, List<String>>();
	private List<ImageBean> imageBeans = new ArrayList<ImageBean>();
	/**
	 * Drawable ids stored as strings in the first two headPaths slots, standing for the camera and
	 * album tiles.
	 */
	private int cameraIconRes, albumIconRes;
	/**
	 * Slot 0 is the camera tile and slot 1 the album tile; preset avatar paths from my/heads
	 * follow from slot 2. onItemClick relies on this order.
	 */
	public List<String> headPaths = new ArrayList<String>();
	public List<String> photoPaths = new ArrayList<String>();
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Decides whether submitEdit attaches avatarFile. handleCropResult sets it, and it is cleared
	 * on UPLOAD_SUCCESS and when a preset head is chosen.
	 */
	public Boolean hasLocalAvatar = false;
	public File avatarFile = null;
	Bitmap avatarBitmap;
	/**
	 * Server path of a chosen preset head. It is sent as userhead on every submitEdit and stays
	 * empty until one is picked.
	 */
	public String avatarUrl = "";
	/**
	 * Name for the cached cropped file. The camera or photo-grid path sets it before cropImage,
	 * and handleCropResult uses it.
	 */
	public String imageFileName = "";
	private TextView headsBackAlbum, albumBackHead, photosBackAlbum;
	private User user;
	private City selectedCity;
	/**
	 * Platform code of the last tapped bind row, set by the listeners in bindPlatformViews.
	 * onActivityResult uses it to choose the layout for an unmatched request code, then clears it.
	 */
	private String pendingPlatform = "";
	/**
	 * Codes handed to each platform layout and also used as switch case labels; this compiles
	 * because they are final String fields with constant values.
	 */
	private final String platformQQ = "1";
	private final String platformWeixin = "2";
	private final String platformWeibo = "3";

	EventDispatcher eventManager = EventDispatcher.getInstance();


	/**
	 * Order matters here. setContentView must come before ButterKnife.bind, and user must be read
	 * before initViews, because initViews sends requestBaseInfo, which reads the user's id and
	 * token.
	 */
	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_account_information);
        context = this;
        ButterKnife.bind(this);
		lastClickTime = System.currentTimeMillis();
		user = WangYuApplication.getUser(context);
		initViews();
		eventManager.register(EventDispatcher.EventType.BIND_OR_UNBIND, this);
	}
	
	@Override
	protected void initViews(){
		super.initViews();
		// Pushes the scroll view below the 44 dp title bar, plus statusBarTop on API 19 and up.
		// With screenDensity 3.0 the offset is 132 px before statusBarTop is added.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		if(Build.VERSION.SDK_INT>=19){
			layoutParams.setMargins(0, WangYuApplication.statusBarTop+(int)(LocationConfig.screenDensity*44.0F), 0, 0);
		}else{
			layoutParams.setMargins(0, (int)(LocationConfig.screenDensity*44.0F), 0, 0);
		}
		scrollview.setLayoutParams(layoutParams);
        setTitleText("账户信息");
		setTitleBackground(R.drawable.internet_bar_beijing);
		setTitleContainer(null);
		setStatusBarView(getTitleBar());

		getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// The grids and the pager must exist before requestHeads, whose reply appends to
		// headPaths, which headAdapter shows.
		initGrids();
		initAnimation();
		requestHeads();
		requestBaseInfo();

		bindText = getResources().getString(R.string.bind);
		unbindText = getResources().getString(R.string.unbind);

		// Button order fixes the meaning: the first button sets 男 and the second sets 女, and each
		// submits at once.
		imitateIOSDialog.setButtonTexts("男","女");
        layoutTop.setOnClickListener(this);
        rlHeader.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlLocation.setOnClickListener(this);

        imitateIOSDialog.setOnImitateIOSDialogClickLIstener(new ImitateIOSDialog.ImitateIOSDialogListener() {
            @Override
            public void onFirstClick() {
                tvSex.setText("男");
                submitEdit();
            }

            @Override
            public void onSecondClick() {
                tvSex.setText("女");
                submitEdit();
            }

            @Override
            public void onCancel() {
            }
        });
	}

	@Override
	public void onClick(View v) {
		// Every tap is ignored until getBaseInfo has filled accountInfo, and while no user is
		// logged in.
		if (accountInfo == null || WangYuApplication.getUser(context) == null) {
			return;
		}
		switch (v.getId()) {

		case R.id.rlHeader:
			// Opens the avatar picker: layoutTop becomes visible as an overlay and the drawer
			// toggles. The 500 ms guard stops rapid repeated toggling.
			if (isFastClick()) {
				return;
			}
			layoutTop.setVisibility(View.VISIBLE);
			if (slidingView.isOpened()) {
				slidingView.animateClose();
			} else {
				slidingView.animateOpen();
			}
			break;

		case R.id.rlPhone:
			// isChange tells the phone page whether a number already exists (1) or not (0). The
			// result comes back under phoneRequestCode.
			Intent i = new Intent(context, SubjectActivity.class);
			i.putExtra("html5_type", 40);
			if (!TextUtils.isEmpty(user.getTelephone())) {
				i.putExtra("isChange", 1);
			} else {
				i.putExtra("isChange", 0);
			}
			startActivityForResult(i, phoneRequestCode);
			break;
		case R.id.rlName:
			showNameDialog();
			break;
		case R.id.rlSex:
			imitateIOSDialog.showWithMask();
			break;
			
		case R.id.rlLocation:
			 Intent intent = new Intent();
		        intent.setClass(this,LocationCityActivity.class);
		        intent.putExtra("fromEditData", true);
		        startActivityForResult(intent, 4);
		    break;
		// Tapping the overlay plays slideOutAnim; its end listener closes the drawer and hides
		// layoutTop.
		case R.id.layoutTop:
			layoutTop.startAnimation(slideOutAnim);
			break;
		// Back buttons inside the pager pages: iv_back_head returns to page 0 and iv_back_album
		// returns to page 1.
		case R.id.iv_back_head:
			vPager.setCurrentItem(0);
			break;
		case R.id.iv_back_album:
			vPager.setCurrentItem(1);
			vPager.findFocus();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtil.log(TAG, "---code---" + resultCode + "__" + requestCode);
		// Code 1 is the camera capture started from the head grid. Its picture was written to
		// avatarFile, which is then cropped.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				cropImage(Uri.fromFile(avatarFile));
			}
		} else if (requestCode == 0x3) {
			try {
				if (intent == null) {
					showToast("裁剪失败");
					return;
				}
				handleCropResult(intent);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (requestCode == 4 && resultCode == RESULT_OK) {// 选择地址返回
			if (intent != null) {
				selectedCity = (City) intent.getSerializableExtra("city");
				submitEdit();
			}
		} else if(requestCode==phoneRequestCode){//绑定号码成功后跳转至此
			if (intent != null) {
				String mobileNum = intent.getStringExtra("mobile");
				// A new number is saved to the app and to preferences and then broadcast. After
				// 3000 ms the session is cleared and LoginActivity opens, matching the toast's
				// request to log in with that number.
				if(!TextUtils.equals(user.getTelephone(), mobileNum)){
					user.setTelephone(mobileNum);
					WangYuApplication.setUser(user);
					PreferencesUtil.setUser(context, WangYuApplication.gsonInstance().toJson(user));
					BroadcastController.sendUserChanged(context);
					tvPhone.setText(user.getTelephone());
					showToast(" 绑定成功，请使用绑定的手机号码登录");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							WangYuApplication.clearUser();
							PreferencesUtil.setUser(context, "");
							BroadcastController.sendUserChanged(context);
							Intent intent = new Intent(context, LoginActivity.class);
							startActivity(intent);
							AccountInformationActivity.this.finish();
						}
					}, 3000);
				}
			}
		} else {//QQ或者微信或者微博返回
			int platformIndex = -1;
			switch (pendingPlatform) {
			case platformQQ:
				platformIndex = 0;
				break;
			case platformWeixin:
				platformIndex = 1;
				break;
			case platformWeibo:
				platformIndex = 2;
				break;
			}
			switch (platformIndex) {
			case 0:
				rlQQ.onActivityResult(requestCode, resultCode, intent);
				break;
			case 1:
				rlWeixin.onActivityResult(requestCode,resultCode,intent);
				break;
			case 2:
				rlWeiBo.onActivityResult(requestCode, resultCode, intent);
				break;
			}
			pendingPlatform = "";
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@SuppressWarnings("deprecation")
	private void initGrids() {
		inflater = LayoutInflater.from(this);

		cameraIconRes = R.drawable.camera;
		albumIconRes = R.drawable.album;
		// Adding at fixed indexes 0 and 1 assumes headPaths is still empty when this runs.
		headPaths.add(0, cameraIconRes + "");
		headPaths.add(1, albumIconRes + "");

		// The three pages are inflated once and handed to pagerAdapter in the order heads, albums,
		// photos. This gives the page indexes 0, 1 and 2 that setCurrentItem uses elsewhere.
		headsView = inflater.inflate(R.layout.my_heads, null);
		headsBackAlbum = (TextView) headsView.findViewById(R.id.iv_back_album);
		// The heads page has no album to go back to, so its back button is hidden and gets no
		// listener.
		headsBackAlbum.setVisibility(View.GONE);
		headGrid = (GridView) headsView.findViewById(R.id.head_Gride);

		albumView = inflater.inflate(R.layout.my_album, null);
		albumBackHead = (TextView) albumView.findViewById(R.id.iv_back_head);
		albumBackHead.setOnClickListener(this);
		albumGrid = (GridView) albumView.findViewById(R.id.album_Gride);

		photosView = inflater.inflate(R.layout.my_photos, null);
		photosBackAlbum = (TextView) photosView.findViewById(R.id.iv_back_album);
		photosBackAlbum.setOnClickListener(this);
		photoGrid = (GridView) photosView.findViewById(R.id.photo_Gride);

		// 加载头像
		headGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		headAdapter = new PathGridAdapter(this, headPaths);
		headGrid.setAdapter(headAdapter);
		headGrid.setOnItemClickListener(this);

		// 加载相册列表
		albumGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		albumAdapter = new ImageBeanAdapter(this, imageBeans);
		albumGrid.setAdapter(albumAdapter);
		albumGrid.setOnItemClickListener(this);

		// 加载照片列表
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PathGridAdapter(this, photoPaths);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);

		pagerAdapter = new ViewPagerAdapter();
		vPager.setAdapter(pagerAdapter);
		pagerAdapter.addView(headsView);
		pagerAdapter.addView(albumView);
		pagerAdapter.addView(photosView);
	}

	/**
	 * 请求用户基本信息
	 */
	private void requestBaseInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getId());
		params.put("token", user.getToken());
		// The third argument is the tag that onSuccess compares, and it must match it
		// exactly.
		sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "getBaseInfo", params, "getBaseInfo");
	}

	/**
	 * 请求默认头像列表
	 */
	private void requestHeads() {
		// The tag equals the path suffix so that onSuccess can match it. The showLoading here is
		// undone by hideLoading in onSuccess.
		sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "my/heads", null, "my/heads");
		showLoading();
	}

	/**
	 * 加载本地相册
	 */
	public void loadAlbums() {
		// Queries JPEG and PNG images on a new thread, ordered by ascending DATE_MODIFIED, and
		// groups their paths by parent folder name. The map is posted as message 1 so that
		// uiHandler applies it on the main thread.
		showLoading();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Uri uri = Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver resolver = getContentResolver();
				Cursor cursor = resolver.query(uri, null, Images.Media.MIME_TYPE + "=? or " + Images.Media.MIME_TYPE
						+ "=?", new String[] { "image/jpeg", "image/png" }, Images.Media.DATE_MODIFIED);
				if (cursor == null) {
					return;
				}

				HashMap<String, List<String>> folders = new HashMap<String, List<String>>();
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
					// Folders are keyed only by their own name, so two directories with the same
					// name in different places share one entry.
					File parentFile = new File(path).getParentFile();
					String fatherName = parentFile.getName();
					if (!folders.containsKey(fatherName)) {
						List<String> children = new ArrayList<String>();
						children.add(path);
						folders.put(fatherName, children);
					} else {
						List<String> subChild = folders.get(fatherName);
						subChild.add(path);
					}
				}
				uiHandler.obtainMessage(1, folders).sendToTarget();
				cursor.close();
			}
		}).start();
	}

	/**
	 * 提交编辑的信息
	 */
	public void submitEdit() {
		// Builds the whole edit form from what the views currently show, so callers set tvName or
		// tvSex first and then call this. nickname and userhead are always sent; areaCode and sex
		// are sent only when they differ from the stored user.
		showLoading();
		try {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("userId", user.getId());
			params.put("token", user.getToken());
			params.put("nickname", tvName.getText().toString().trim());
			params.put("userhead", avatarUrl);
			if (selectedCity != null && !selectedCity.getAreaCode().equals(user.getCityCode())) {
				params.put("areaCode", selectedCity.getAreaCode());
			}

			// Sex is encoded as 0 for 男 and 1 for anything else.
			if (tvSex.getText().toString().equals("男")) {
				if (!tvSex.getText().toString().equals(user.getSex())) {
					params.put("sex", "0");
				}
			} else {
				if (!tvSex.getText().toString().equals(user.getSex())) {
					params.put("sex", "1");
				}
			}
			final Map<String, String> fileParams = new HashMap<String, String>();
			// The cropped file is attached as the avatar part only while hasLocalAvatar is set.
			if (hasLocalAvatar) {
				fileParams.put("avatar", avatarFile.getAbsolutePath());
			}
			// The upload runs off the main thread. requestHandler is passed in, and its
			// UPLOAD_SUCCESS and UPLOAD_FAILED cases handle the outcome.
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpClient.postMultipart(HttpConnector.getSERVICE_HTTP_AREA() + "my/editUser?", params, fileParams, requestHandler);
				}
			}).start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread and hides loading for every message. Message 0 redraws the avatar
	 * from the local file or from avatarUrl on a fixed image host prefix. Message 1 installs a new
	 * album map, rebuilds imageBeans and shows page 1. Message 3 shows text as a toast.
	 */
	public Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
            hideLoading();
			switch (msg.what) {
			case 0:
				if (hasLocalAvatar) {
					ImageLoader.displayFile(context, avatarFile, ivHeader);
				} else {
					ImageLoader.displayImage(context, "http://img.app-images.example/" + avatarUrl, ivHeader);
				}

				break;
			case 1:
				albumMap = (HashMap<String, List<String>>) msg.obj;
				imageBeans.clear();
				// The adapter's list is cleared and refilled in place from the fresh list that
				// buildImageBeans returns.
				imageBeans.addAll(buildImageBeans(albumMap));
				albumAdapter.setData(imageBeans);
				albumAdapter.notifyDataSetChanged();
				vPager.setCurrentItem(1);
				break;
			case 3:
				showToast(text);
				break;

			}
			super.handleMessage(msg);
		};

		private String text;
	};

	@Override
	public void onSuccess(JSONObject response, String url) {
		super.onSuccess(response, url);
		hideLoading();
		try {
			// Replies are told apart by the tag given to sendHttpRequest, not by a full URL.
			if (url.equals("my/heads")) {
				String object = response.getJSONArray("object").toString();
				Gson gson = new Gson();
				Type type = new TypeToken<List<String>>() {
				}.getType();

				// The object array is turned back into a string and parsed as a list of paths.
				// These are appended after the two tile entries, so positions from 2 on are preset
				// heads.
				if (!TextUtils.isEmpty(object) && !"success".equals(object)) {
					List<String> list = gson.fromJson(object, type);
					headPaths.addAll(list);
				}
				showContent();
			} else if (url.equals("getBaseInfo")) {
				// accountInfo supplies the id number and the binding flags; refreshUserInfo reads
				// everything else from user.
				accountInfo = WangYuApplication.gsonInstance().fromJson(response.getJSONObject("object").toString(),
						AccountInfo.class);
				refreshUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private Handler requestHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpClient.UPLOAD_SUCCESS:
                hideLoading();
				String result = null;
				try {
					// Cleared first, so whatever the reply says, the next submitEdit no longer
					// attaches the file.
					hasLocalAvatar = false;
					Bundle bundle = msg.getData();
					result = bundle.getString("result");
					LogUtil.log("result", result);
					JSONObject json = new JSONObject(result);
					if (json.has("object")) {
						JSONObject jsonObj = json.getJSONObject("object");
						if (!TextUtils.isEmpty(jsonObj.toString())) {
							User user = WangYuApplication.gsonInstance().fromJson(jsonObj.toString(), User.class);
							// The token is copied from the current user, so the User that replaces
							// the app user, the saved preferences and this screen's user keeps the
							// session token whatever the reply carries.
							user.setToken(AccountInformationActivity.this.user.getToken());

							if (user != null) {
								WangYuApplication.setUser(user);
								PreferencesUtil.setUser(context, WangYuApplication.gsonInstance().toJson(user));
								AccountInformationActivity.this.user = user;
								BroadcastController.sendUserChanged(context);
								refreshUserInfo();
							}
						}
					}else{
						// Without an object, the reply carries code and result. Code -1 asks the
						// user to log in again; any other code restores the stored nickname in
						// tvName and shows the message.
						int code = json.getInt("code");
						String text = json.getString("result");
						if (code == -1) {
							showToast(text + "请重新登录！");
						} else {
							tvName.setText(user.getNickname());
							showToast(text);
						}
						return;
					}
					
				} catch (JSONException e) {
					// An unparsable reply also restores tvName, undoing a name typed into the
					// dialog.
					tvName.setText(user.getNickname());
					e.printStackTrace();
				}
				
				break;
			case HttpClient.UPLOAD_FAILED:
				hideLoading();
				showToastRes(R.string.uploadfail);
			}
		};
	};

	@Override
	public void onFailure(String message, String url) {
		hideLoading();
		showToast(message);
	}

	@Override
	public void onFailure(JSONObject response, String url) {
		super.onFailure(response, url);
		String result = null;
		try {
			result = response.getString("result");
			showToast(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 弹出修改名称对话框
	private void showNameDialog() {
		new MyAlertView.Builder(context).showInput(new MyAlertView.OnInputListener() {

			@Override
			public void onInput(String inputContent) {
				// An empty entry changes nothing. Otherwise the new name goes into tvName, which
				// submitEdit reads.
				if (!TextUtils.isEmpty(inputContent)) {
					tvName.setText(inputContent);
					submitEdit();
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

	/**
	 * Holds a fixed list of page views. instantiateItem adds the stored view and destroyItem
	 * removes it, so each page is one reused view.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		public List<View> views = new ArrayList<View>();

		@Override
		public int getCount() {
			return views != null && views.size() > 0 ? views.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-add its pages on every
			// notifyDataSetChanged, which addView triggers.
			return POSITION_NONE;
		}

		public void addView(View view) {
			this.views.add(view);
			notifyDataSetChanged();
		}
	}

	/**
	 * 刷新用户信息需求
	 */
	private void refreshUserInfo() {
		// Fills the rows from user: sex "1" shows 女 and anything else shows 男, and an empty phone
		// shows the unbind label. The binding rows need accountInfo and are left as they are until
		// it is loaded.
		ImageLoader.displayImage(context, "http://img.app-images.example/" + user.getIcon(), ivHeader);
		tvName.setText(user.getNickname());
        tvSex.setText(user.getSex().equals("1") ? "女" : "男");
		tvLocation.setText(TextUtils.isEmpty(user.getCityName()) ? "" : user.getCityName());
		tvPhone.setText(TextUtils.isEmpty(user.getTelephone()) ? unbindText: user.getTelephone());
		if (accountInfo != null) {
			tvWangYuNumber.setText(TextUtils.isEmpty(accountInfo.getWyId()) ? "" : accountInfo.getWyId());
			tvWeixin.setText(accountInfo.getWechatBLind() == 1 ? bindText : unbindText);
			tvQQ.setText(accountInfo.getQqBLind() == 1 ? bindText : unbindText);
			tvWeiBo.setText(accountInfo.getWeiboBLind() == 1 ? bindText : unbindText);
			bindPlatformViews();
		}
	}
	private void bindPlatformViews() {
			// Called on each refresh, so each layout is set up again with the latest accountInfo
			// and its listener is replaced. The listener only records which platform was tapped,
			// for onActivityResult.
			rlQQ.setupPlatform(tvQQ, accountInfo, platformQQ);
			rlWeixin.setupPlatform(tvWeixin, accountInfo, platformWeixin);
			rlWeiBo.setupPlatform(tvWeiBo, accountInfo, platformWeibo);

			rlQQ.setExternalOnClickListener(new BindOrUnBindRelativeLayout.PlatformClickListener() {
				@Override
				public void onPlatformClick(View view, String platform) {
					pendingPlatform = platform;
				}
			});
			rlWeixin.setExternalOnClickListener(new BindOrUnBindRelativeLayout.PlatformClickListener() {
				@Override
				public void onPlatformClick(View view, String platform) {
					pendingPlatform = platform;
				}
			});
			rlWeiBo.setExternalOnClickListener(new BindOrUnBindRelativeLayout.PlatformClickListener() {
				@Override
				public void onPlatformClick(View view, String platform) {
					pendingPlatform = platform;
				}
			});

		
	}

	/**
	 * Makes one bean per folder, holding its image count and its first path as the cover; given
	 * the query's order, that is the oldest modified image. Bean order follows HashMap iteration,
	 * so it is unspecified.
	 */
	private List<ImageBean> buildImageBeans(HashMap<String, List<String>> map) {

		List<ImageBean> imageBeans = new ArrayList<ImageBean>();
		if (map.size() == 0) {
			return imageBeans;
		}

		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			ImageBean bean = new ImageBean();
			String folderName = entry.getKey();
			List<String> imagesInFolder = entry.getValue();
			bean.setFolderName(folderName);
			bean.setImageCounts(imagesInFolder.size());
			bean.setTopImagePath(imagesInFolder.get(0));
			imageBeans.add(bean);
		}

		return imageBeans;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.head_Gride:
			// Position 0 starts the camera, writing to a new UUID-named file in external storage.
			// Position 1 loads the albums. Later positions are preset heads, which are submitted
			// at once without a local file.
			if (position == 0) {
				slidingView.animateClose();
				layoutTop.setVisibility(View.GONE);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageFileName = UUID.randomUUID() + ".jpg";
				avatarFile = new File(Environment.getExternalStorageDirectory() + "/" + imageFileName);
				Uri uri = Uri.fromFile(avatarFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, 1);
			} else if (position == 1) {
				loadAlbums();
			} else {
				slidingView.animateClose();
				layoutTop.setVisibility(View.GONE);
				avatarUrl = headPaths.get(position);
				hasLocalAvatar = false;
				submitEdit();
			}
			break;
		case R.id.album_Gride:
			// imageBeans and albumMap are replaced together by message 1, so the folder name at
			// this position is a key of albumMap.
			photoPaths.clear();
			photoPaths.addAll(albumMap.get(imageBeans.get(position).getFolderName()));
			photoAdapter.notifyDataSetChanged();
			vPager.setCurrentItem(2);
			break;
		case R.id.photo_Gride:
			avatarFile = new File(photoPaths.get(position));
			// The cache file name keeps the picked file's suffix from the first dot of its name.
			// For /x/IMG_1.jpg this gives /IMG_1.jpg, then .jpg, so the name becomes the current
			// milliseconds followed by .jpg.
			String photoName = avatarFile.getPath().substring(avatarFile.getPath().lastIndexOf("/"));
			imageFileName = System.currentTimeMillis() + photoName.substring(photoName.indexOf("."));
			cropImage(Uri.fromFile(avatarFile));
			slidingView.animateClose();
			break;
		}

	}

	/**
	 * Creates an empty file in the public DCIM folder, named by the current time to the second,
	 * and asks a crop activity to write a 340 by 340 square into it. cropUri keeps that target for
	 * handleCropResult, which reads it when the 0x3 result arrives.
	 */
	public void cropImage(Uri uri) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		cropFileName = dateFormat.format(new Date(System.currentTimeMillis()));// 用户系统当前时间对照片命名
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		cropFile = new File(dir, cropFileName + ".jpg");
		try {
			if (cropFile.exists()) {
				cropFile.delete();
			}
			cropFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		cropUri = Uri.fromFile(cropFile);

		// 发送裁剪信号
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", cropUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 340);
		intent.putExtra("outputY", 340);
		startActivityForResult(intent, 0x3);
	}

	private File cropFile;
	private String cropFileName;
	private Uri cropUri;

	/**
	 * 处理剪切后的图片
	 * 
	 * @param picdata
	 * @throws IOException
	 */
	private void handleCropResult(Intent picdata) throws IOException {
		// Reads the crop from cropUri, shrinks it, and writes it into the cache dir under
		// imageFileName. Setting hasLocalAvatar before submitEdit makes the upload attach that
		// file.
		avatarBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), cropUri);
		avatarBitmap = compressBitmap(avatarBitmap);
		avatarFile = new File(getCacheDir(), imageFileName);
		saveBitmap(avatarBitmap, avatarFile.getPath());
		hasLocalAvatar = true;
		submitEdit();

	}

	/**
	 * Encodes at JPEG quality 70 only to measure the size; data.length / 1024 is integer division.
	 * Above 200 KB, each side is divided by the square root of size/200, so the pixel count falls
	 * by that ratio: 800 KB gives scale 4, and a 1000 by 1000 image becomes 500 by 500. The
	 * encoded bytes are discarded and only the original or scaled bitmap is returned.
	 */
	public Bitmap compressBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩
		bitmap.compress(CompressFormat.JPEG, 70, baos);
		byte[] data = baos.toByteArray();
		double bitmapSize = data.length / 1024;
		double wScale = 1, hScale = 1;
		if (bitmapSize > 200) {// 虑如大于200kb，则计算缩放的比例值，然后进行压缩
			Bitmap scaleBitmap;
			double scale = bitmapSize / 200d;
			wScale = bitmap.getWidth() / (Math.sqrt(scale));
			hScale = bitmap.getHeight() / (Math.sqrt(scale));
			scaleBitmap = scaleBitmap(bitmap, wScale, hScale);
			return scaleBitmap;
		}
		return bitmap;

	}

	/**
	 * Writes nothing when either argument is null. The output is PNG, for which Android ignores
	 * the quality value 70, and I/O errors are only printed.
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath) {
		FileOutputStream out = null;
		if (bitmap != null && filePath != null) {
			try {
				out = new FileOutputStream(filePath);
				if (out != null) {
					bitmap.compress(CompressFormat.PNG, 70, out);
					out.flush();
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Takes target pixel sizes rather than factors and turns them into factors for the matrix.
	 * Filtering is on for smoother scaling.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
		return dstBmp;

	}

	/**
	 * The animation is loaded once. Its end, not its start, closes the drawer and hides layoutTop,
	 * so the overlay stays visible while it plays.
	 */
	private void initAnimation() {
		slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
		slideOutAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				slidingView.animateClose();
				layoutTop.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Returns true when less than 500 ms has passed since the previous call. lastClickTime is
	 * updated either way, so taps every 400 ms keep being rejected.
	 */
	private boolean isFastClick() {
		boolean flag = false;
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < 500) {
			lastClickTime = currentTime;
			showToast("请不要频繁点击");
			return true;
		}
		lastClickTime = currentTime;
		return flag;
	}

	@Override
	public <T> void onEvent(T... msg) {
		requestBaseInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered here to match the register call in initLayout.
		eventManager.unregister(EventDispatcher.EventType.BIND_OR_UNBIND, this);
		// After this, eventManager is null, so nothing may use it once onDestroy has run.
		eventManager = null;
	}
}
