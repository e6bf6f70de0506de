/*
 * Lets a signed-in user report a problem with one internet bar and submit the report with optional
 * photos. The bar arrives as a serialized NetBarInfo extra, and four option rows set errorType;
 * only option 0 reveals llNetBarInfoForm. Photos pass through a chain of activity results: camera
 * or gallery, then a square crop, then a multipart upload on a background thread. The upload's
 * reply reaches uploadHandler, which appends the returned URL to imagePaths. submit joins those
 * URLs, adds the area code and coordinates picked in other screens, and posts everything with the
 * user's id and token; a successful reply closes the screen.
 */
package com.elrira.master.client.ui.internetBar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.NetErrorPhotoAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.entity.internetBar.NetBarInfo;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.http.HttpClient;
import com.elrira.master.client.ui.GetAreaMapActivity;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.ui.PovinceActivity;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.view.layoutmanager.FullLinearLayoutManager;

import java.io.File;
import java.io.IOException;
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
 * 网吧纠错
 */
public class UploadNetErrorActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ivNoNetbar)   //没有这家网吧
    ImageView ivNoNetbar;
    @Bind(R.id.ivNetbarInfoError) //网吧信息有误
    ImageView ivNetbarInfoError;
    @Bind(R.id.ivHasClosed) //网吧已歇业
    ImageView ivHasClosed;
    @Bind(R.id.ivHasSome)
    ImageView ivHasSome;
    @Bind(R.id.edtNameWrong) //网吧名称有误
    EditText edtNameWrong;
    @Bind(R.id.edtParticularAddress)
        //详细地址
    EditText edtParticularAddress;
    @Bind(R.id.btnSure)
        //提交按钮
    Button btnSure;
    @Bind(R.id.tvGps)//gps定位
    TextView tvGps;
    @Bind(R.id.tvAddress)
        //区域选择
    TextView tvAddress;
    @Bind(R.id.recyvlerView)
        //网吧的imge
    RecyclerView recyclerView;
    @Bind(R.id.viewStub)
    ViewStub viewStub;
    @Bind(R.id.viewBg)
    View viewBg;
    @Bind(R.id.llNetBarInfoForm)
    LinearLayout llNetBarInfoForm;
    @Bind(R.id.llNoNetbar)
    FrameLayout llNoNetbar;      //没有这家网吧
    @Bind(R.id.llNetbarInfoError)
    FrameLayout llNetbarInfoError;//网吧信息有误
    @Bind(R.id.llHasClosed)
    FrameLayout llHasClosed;//网吧关闭
    @Bind(R.id.llHasSome)
    FrameLayout llHasSome;
    @Bind(R.id.llAddress)
    LinearLayout llAddress;//地址
    /**
     * Request codes for the area and map pickers. The photo steps use the literal codes 2
     * (camera), 4 (gallery) and 3 (crop), so none of the five may collide.
     */
    private final int provinceRequestCode = 13;
    private final int mapRequestCode = 14;
    private FrameLayout emptyView;
    private TextView cameraButton;
    private TextView photoButton;
    private TextView cancelButton;
    private View cameraPanel;
    private Context context;

    /**
     * Icon of the option row tapped last. selectErrorType compares against it to tell a repeat tap
     * from a switch to another option.
     */
    private ImageView selectedIcon;
    private Animation showAnimation;
    private Animation hideAnimation;
    FullLinearLayoutManager layoutManager;
    NetErrorPhotoAdapter photoAdapter;
    /**
     * Target file of the crop step. uploadPhoto sends its path, so cropImage must set it before
     * the crop result arrives.
     */
    private File cropFile;
    private String timeStamp;
    private Uri cropUri;
    private String uploadedImageUrl = "";
    /**
     * -1 means no option is chosen. Otherwise it holds 0 to 3 as set by selectErrorType and is
     * sent as the type parameter.
     */
    private int errorType = -1;
    private String imageUrls = "";
    /**
     * Uploaded photo URLs followed by one trailing null, whose position opens the camera panel in
     * onPhotoClick. Every change keeps that null last.
     */
    private List<String> imagePaths = new ArrayList<>();
    private String longitude;
    private String latitude;
    private String areaCode;
    private NetBarInfo netBarInfo;
    /**
     * Reused for every submit and cleared first, so keys from an earlier attempt never carry into
     * the next one.
     */
    private Map<String, String> params = new HashMap<>();
    private String netBarId;
    private String netbarName;
    private String address;
    public String photoFileName = "";
    /**
     * Camera output file. takePhoto sets it, the camera result (code 2) reads it, and it is
     * deleted after a successful upload.
     */
    public File photoFile = null;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_uploadnetbarerror);
        getWindow().setBackgroundDrawable(null);
        // Binding must come after setContentView so the ids exist. initData runs last because it
        // reads the bound views.
        ButterKnife.bind(this);
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        context = UploadNetErrorActivity.this;
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the starting intent to carry a netBarInfo extra. The id becomes a string by
        // concatenation, so 42 gives "42".
        netBarInfo = (NetBarInfo) getIntent().getSerializableExtra("netBarInfo");
        netBarId = netBarInfo.getId() + "";
        netbarName = netBarInfo.getName();
        edtParticularAddress.setText(netBarInfo.getAddress());
        edtNameWrong.setText(netbarName);
        setTitleText("纠错有奖");
        llHasClosed.setOnClickListener(this);
        llHasSome.setOnClickListener(this);
        llNoNetbar.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tvGps.setOnClickListener(this);
        viewBg.setOnClickListener(this);
        llNetbarInfoError.setOnClickListener(this);
        getBackButton().setOnClickListener(this);
        initAnimations();
        // Submit stays disabled until selectErrorType picks an option.
        setSubmitEnabled(false);
        // Seeds the list with the trailing null before the adapter is built, so the list is never
        // empty and position size - 1 always exists.
        imagePaths.add(null);
        layoutManager = new FullLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        photoAdapter = new NetErrorPhotoAdapter(context, imagePaths);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoClickListener(new NetErrorPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // The last position is the null slot and opens the photo source panel; tapping any
                // real photo removes it at once. With [u1, u2, null], position 2 opens the panel
                // and position 0 leaves [u2, null].
                if (position == imagePaths.size() - 1) {
                    showCameraPanel();
                    showBgView();
                } else {
                    imagePaths.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles both the form's views and the camera panel buttons, which bindCameraPanel
        // registers with this same listener once the panel is inflated.
        switch (v.getId()) {
            case R.id.btnSure:       //确定按钮
                submit();
                break;
            case R.id.viewBg:
                hideCameraPanel();
                hideBgView();
                break;

            case R.id.llHasClosed:
                selectErrorType(1, ivHasClosed);
                break;
            case R.id.llHasSome:
                selectErrorType(2, ivHasSome);
                break;
            case R.id.llNoNetbar:
                selectErrorType(3, ivNoNetbar);
                break;
            case R.id.llNetbarInfoError:
                selectErrorType(0, ivNetbarInfoError);
                break;
            case R.id.tvGps:
                openMapPicker();
                break;
            case R.id.llAddress:
                openProvincePicker();
                break;
            case R.id.tvCancel:
                hideCameraPanel();
                hideBgView();
                break;
            case R.id.flEmptyView:
                hideCameraPanel();
                hideBgView();
                break;
            case R.id.ibLeft:
                onBackPressed();
                break;
            // The panel is hidden right after the picker is launched; the chosen image comes back
            // later in onActivityResult.
            case R.id.tvPhoto:
                pickPhoto();
                hideCameraPanel();
                hideBgView();
                break;
            case R.id.tvCammer:
                takePhoto();
                hideCameraPanel();
                hideBgView();
                break;
            default:
                break;
        }

    }

    private void submit() {
        // Without a logged-in user nothing is sent: the login screen opens and this screen closes,
        // discarding the entries.
        if (WangYuApplication.getUser(context) == null) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else {
            params.clear();
            int size = imagePaths.size();
            // The trailing null is dropped before joining so it does not appear in imgs. It is
            // re-added below so the list keeps its shape even when validation fails. For [u1, u2,
            // null], imageUrls becomes "u1,u2"; for [null] it stays empty and imgs is omitted.
            imagePaths.remove(size - 1);
            imageUrls = "";
            for (int i = 0; i < imagePaths.size(); i++) {
                if (i == imagePaths.size() - 1) {
                    imageUrls += imagePaths.get(i);
                } else {
                    imageUrls += imagePaths.get(i) + ",";
                }
            }
            netbarName = edtNameWrong.getText().toString();
            address = edtParticularAddress.getText().toString();
            imagePaths.add(null);
            if (errorType == -1) {
                showToast("请先选择关联选项");
            } else {
                // Optional fields are sent only when non-empty, while netbarId, type, userId and
                // token are always sent.
                if (!TextUtils.isEmpty(address)) {
                    params.put("address", address);
                }
                if (!TextUtils.isEmpty(areaCode)) {
                    params.put("areaCode", areaCode);
                }
                if (!TextUtils.isEmpty(latitude)) {
                    params.put("latitude", latitude);
                }
                if (!TextUtils.isEmpty(longitude)) {
                    params.put("longitude", longitude);
                }
                if (!TextUtils.isEmpty(netbarName)) {
                    params.put("name", netbarName);
                }
                params.put("netbarId", netBarId);
                params.put("type", errorType + "");
                params.put("userId", WangYuApplication.getUser(context).getId());
                params.put("token", WangYuApplication.getUser(context).getToken());
                if (!TextUtils.isEmpty(imageUrls)) {
                    params.put("imgs", imageUrls);
                }
                sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbarErrorRecovery/commit", params,
                        "v410/netbarErrorRecovery/commit");
            }
        }
    }

    @Override
    public void onSuccess(JSONObject json, String url) {
        // The base handler runs first, then the screen closes after a successful commit.
        super.onSuccess(json, url);
        showToast("提交成功");
        finish();

    }

    @Override
    public void onFailure(JSONObject json, String url) {
        // The server answered with an error body; the form stays open so the user can retry.
        super.onFailure(json, url);
        showToast("提交失败");
    }

    @Override
    public void onFailure(String error, String url) {
        // The request failed without a JSON reply and is reported as a network problem.
        super.onFailure(error, url);
        showToast("网络不给力");
    }

    /**
     * 进入地址选择页面
     */
    private void openProvincePicker() {
        Intent intent = new Intent(context, PovinceActivity.class);
        startActivityForResult(intent, provinceRequestCode);
    }

    /**
     * 进入地图位置选择页面
     */
    private void openMapPicker() {
        Intent intent = new Intent(context, GetAreaMapActivity.class);
        startActivityForResult(intent, mapRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are used whenever data is present, regardless of resultCode. areaCode
        // takes whatever the City carries, and submit sends it only when it is non-empty.
        if (requestCode == provinceRequestCode && data != null) {          //取得选中的城市信息
            City city = (City) data.getSerializableExtra("city");
            if (city != null) {
                tvAddress.setText(city.getName());
                areaCode = city.getAreaCode();
            }
        } else if (requestCode == mapRequestCode && data != null) {         //进行位置选择
            // Both coordinates are overwritten even if the extras are absent; they then become
            // null and are left out of the request.
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            String area = data.getStringExtra("area");
            if (!TextUtils.isEmpty(area)) {
                tvGps.setText(area);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                uploadPhoto();
            } else {
                showUploadError(2);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (photoFile != null) {
                cropImage(Uri.fromFile(photoFile));
            } else {
                showUploadError(2);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data != null) {
                cropImage(data.getData());
            } else {
                showUploadError(2);
            }
        }
    }

    /**
     * Tags each icon with true or false to record whether it is drawn as selected. A repeat tap on
     * the current icon toggles it: turning it off resets errorType to -1 and disables submit, and
     * turning it on restores the type. A tap on another icon untags the previous one, selects the
     * new one and redraws all four icons. For example, tapping ivHasClosed gives 1, a second tap
     * gives -1, and a third tap gives 1 again.
     */
    private void selectErrorType(int type, ImageView iv) {
        if (selectedIcon == iv) {
            selectedIcon = null;
            if (iv.getTag() != null && (boolean) iv.getTag()) {
                iv.setImageResource(R.drawable.uploaderror_unselected);
                iv.setTag(false);
                if (type == 0) {
                    llNetBarInfoForm.setVisibility(View.GONE);
                }
                errorType = -1;
                setSubmitEnabled(false);
            } else {
                iv.setImageResource(R.drawable.uploaderror_selected);
                iv.setTag(true);
                errorType = type;
                if (type == 0) {
                    llNetBarInfoForm.setVisibility(View.VISIBLE);
                }
                setSubmitEnabled(true);
            }

        } else {
            setSubmitEnabled(true);
            if (selectedIcon != null) {
                selectedIcon.setTag(false);
            }
            iv.setTag(true);
            errorType = type;
            // The info form is hidden first and only case 0 shows it again, so switching away from
            // option 0 closes it.
            llNetBarInfoForm.setVisibility(View.GONE);
            switch (type) {
                case 0:
                    ivHasClosed.setImageResource(R.drawable.uploaderror_unselected);
                    ivHasSome.setImageResource(R.drawable.uploaderror_unselected);
                    ivNoNetbar.setImageResource(R.drawable.uploaderror_unselected);
                    ivNetbarInfoError.setImageResource(R.drawable.uploaderror_selected);
                    llNetBarInfoForm.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivHasClosed.setImageResource(R.drawable.uploaderror_selected);
                    ivHasSome.setImageResource(R.drawable.uploaderror_unselected);
                    ivNoNetbar.setImageResource(R.drawable.uploaderror_unselected);
                    ivNetbarInfoError.setImageResource(R.drawable.uploaderror_unselected);
                    break;
                case 2:
                    ivHasClosed.setImageResource(R.drawable.uploaderror_unselected);
                    ivHasSome.setImageResource(R.drawable.uploaderror_selected);
                    ivNoNetbar.setImageResource(R.drawable.uploaderror_unselected);
                    ivNetbarInfoError.setImageResource(R.drawable.uploaderror_unselected);
                    break;
                case 3:
                    ivHasClosed.setImageResource(R.drawable.uploaderror_unselected);
                    ivHasSome.setImageResource(R.drawable.uploaderror_unselected);
                    ivNetbarInfoError.setImageResource(R.drawable.uploaderror_unselected);
                    ivNoNetbar.setImageResource(R.drawable.uploaderror_selected);
                    break;
                default:
                    break;
            }
        }
        // Runs after both branches, so even after a toggle-off the icon remains the reference for
        // the next repeat tap.
        selectedIcon = iv;
    }

    private void initAnimations() {
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (cameraPanel != null) {
                    cameraPanel.setVisibility(View.GONE);
                    emptyView.setEnabled(true);
                    cameraPanel.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
    }

    private void hideBgView() {
        viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_view_hide));
        viewBg.setVisibility(View.GONE);
    }

    private void showBgView() {
        viewBg.setVisibility(View.VISIBLE);
        viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_view_show));
    }

    public void showCameraPanel() {
        // A ViewStub can be inflated only once, so the panel is inflated and wired on first use
        // and reused afterwards.
        if (cameraPanel == null) {
            viewStub.setLayoutResource(R.layout.layout_view_stub_cammer);
            cameraPanel = viewStub.inflate();
            bindCameraPanel();
        }
        cameraPanel.startAnimation(showAnimation);
        cameraPanel.setVisibility(View.VISIBLE);
    }

    public void hideCameraPanel() {
        // Only a visible panel is animated out; the hide listener then sets it GONE.
        if (cameraPanel != null && cameraPanel.getVisibility() == View.VISIBLE) {
            cameraPanel.startAnimation(hideAnimation);
        }
    }

    private void bindCameraPanel() {
        cameraButton = (TextView) cameraPanel.findViewById(R.id.tvCammer);
        photoButton = (TextView) cameraPanel.findViewById(R.id.tvPhoto);
        cancelButton = (TextView) cameraPanel.findViewById(R.id.tvCancel);
        emptyView = (FrameLayout) cameraPanel.findViewById(R.id.flEmptyView);
        cameraButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        emptyView.setOnClickListener(this);
    }

    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random file name in the external storage root receives the photo, because EXTRA_OUTPUT
        // makes the camera write there instead of returning the image in data.
        photoFileName = UUID.randomUUID() + ".jpg";
        photoFile = new File(Environment.getExternalStorageDirectory() + "/" + photoFileName);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        try {
            startActivityForResult(cameraIntent, 2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 4);
    }

    public void cropImage(Uri imageUri) {
        // The timestamp has second resolution, so two crops in the same second share a name. Any
        // existing file is deleted and an empty one is created in its place.
        timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File myPic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        cropFile = new File(myPic, timeStamp + ".jpg");
        try {
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropUri = Uri.fromFile(cropFile);
        // Asks a crop activity for a 1:1 region scaled to 1000 by 1000 and written to cropUri; the
        // result returns as request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("output", cropUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1000);
        startActivityForResult(intent, 3);
    }

    private void uploadPhoto() {
        try {
            // Only the file path goes into the map. The request runs off the main thread and
            // reports back through uploadHandler.
            final Map picParams = new HashMap<>();
            picParams.put("pic", cropFile.getAbsolutePath());
            showLoading();
            showToast(getResources().getString(R.string.up_phone));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpClient.postMultipart(HttpConnector.getSERVICE_HTTP_AREA() + "common/upload?", null, picParams, uploadHandler);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 257: 上传成功, 258: 上传失败
    private Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpClient.UPLOAD_SUCCESS:
                    hideLoading();
                    try {
                        String result = msg.getData().getString("result");
                        JSONObject json = new JSONObject(result);
                        // An empty object field counts as failure. getString throws JSONException
                        // when the key is absent, which leads to the same error path.
                        if (!TextUtils.isEmpty(json.getString("object"))) {
                            showUploadError(0);
                            showToast(getResources().getString(R.string.uploadfsuccess));
                            uploadedImageUrl = json.getString("object");
                            // Replaces the trailing null with the new URL and adds null back, so
                            // [u1, null] becomes [u1, u2, null].
                            int size = imagePaths.size();
                            imagePaths.remove(size - 1);
                            imagePaths.add(uploadedImageUrl);// 添加上传后url
                            imagePaths.add(null);
                            photoAdapter.notifyDataSetChanged();
                            uploadedImageUrl = "";
                            // Temporary camera and crop files are removed only after a successful
                            // upload; on failure they remain on storage.
                            deletePhotoFiles();
                        } else {
                            showUploadError(1);
                        }
                    } catch (JSONException e) {
                        showUploadError(1);
                        e.printStackTrace();
                    }
                    break;

                case HttpClient.UPLOAD_FAILED:
                    hideLoading();
                    showUploadError(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Code 0 only clears uploadedImageUrl, 1 reports a failed upload, and 2 reports that no image
     * could be obtained.
     */
    private void showUploadError(int code) {
        uploadedImageUrl = "";
        if (code == 1) {
            showToast(getResources().getString(R.string.uploadfail));
        } else if (code == 2) {
            showToast(getResources().getString(R.string.get_img_fail));
        }
    }

    private void deletePhotoFiles() {
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
            // Scanning the deleted path tells the media store to drop its entry, so galleries stop
            // listing the file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
            photoFile = null;
        }
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cropFile)));
            cropFile = null;
        }
    }

    /**
     * The background switches between orange and grey to match the enabled state.
     */
    private void setSubmitEnabled(boolean enabled) {
        btnSure.setEnabled(enabled);
        if (enabled) {
            btnSure.setBackgroundResource(R.drawable.shape_corner_20_orange);

        } else {
            btnSure.setBackgroundResource(R.drawable.shape_corner_20_afafaf);
        }
    }

}
