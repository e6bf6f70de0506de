/*
 * Shows one team's details from the launching intent and lets a captain change the team icon and
 * name, or dissolve the team, while any other member can only leave it. initLayout binds the views
 * before initData reads the TeamInfo extra and the current user and fills the screen. The captain
 * flag decides the submit button's action and whether editing is offered. Icon, dissolve and exit
 * requests share the onSuccess and onFailure callbacks, which tell replies apart by their key. The
 * activity returns changed values on back, or an exit flag after dissolving or leaving.
 */
package com.elrira.master.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.TeamInfo;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.BottomCammerDialog;
import com.elrira.master.client.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamInfoActivity extends BaseActivity {
    @Bind(R.id.teamInfoRlHead)
    RelativeLayout rlHead;
    @Bind(R.id.teamInfoIvHeadRight)
    ImageView ivHeadRight;
    @Bind(R.id.teamInfoIvHead)
    CircleImageView ivHead;
    @Bind(R.id.teamInfoTvTeamName)
    TextView tvTeamName;
    @Bind(R.id.teamInfoTvGame)
    TextView tvGame;
    @Bind(R.id.teamInfoTvSubmit)
    TextView tvSubmit;
    @Bind(R.id.teamInfoFyTeamName)
    FrameLayout gyTeamName;
    @Bind(R.id.teamInfoFyGame)
    FrameLayout fyGame;

    @Bind(R.id.teamInfoEtTeamName)
    EditText etTeamName;

    private Context context;
    private User currentUser;
    /**
     * These three labels go to the camera dialog's setupOptions each time the head picker opens.
     */
    private String[] menuItems = {"修改战队头像", "从相册选取", "拍照"};
    private String teamId;
    private TeamInfo teamInfo;
    /**
     * Set when an upload succeeds and sent with the edit request. It is reset to "" when the edit
     * fails, so setChangedResult does not report an icon the server rejected. A non-empty value
     * also decides whether the edit callbacks show a toast.
     */
    private String changedTeamIcon;
    /**
     * Filled only from the name screen's result. It is reported back on exit only if it differs
     * from teamInfo's name.
     */
    private String changedTeamName;
    /**
     * Ties startActivityForResult in openChangeTeamName to the check in onActivityResult. 0x123 is
     * 291.
     */
    private final int changeNameRequestCode = 0x123;
    /**
     * Stays null until the head picker is first opened. onActivityResult forwards results to it
     * only when it is non-null.
     */
    private BottomCammerDialog cameraDialog;
    /**
     * These are local tags that handleTeamError uses to pick its fallback message. They are not
     * sent in any request.
     */
    private final int dissolveErrorCode = 100;
    private final int exitErrorCode = 101;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_team_info);
        // Assigned first because initData reads the user through context, and the camera dialog
        // and name screen use it later.
        context = this;
        // Binding has to happen before initData, because showTeamInfo writes to the bound views,
        // which are still null before bind.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("战队信息");
        setTitleBackground(R.drawable.internet_bar_beijing);
        setRightText(null);
        setStatusBarView(getTitleBar());
        // When the extra is missing, teamInfo and teamId stay null. showTeamInfo then leaves the
        // views empty, and onClick ignores every click.
        teamInfo = getIntent().getParcelableExtra("teamInfo");
        if (teamInfo != null) {
            teamId = teamInfo.getId();
        }
        // Routing the back button through onBackPressed sets the result intent on this path as
        // well.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        currentUser = WangYuApplication.getUser(context);
        showTeamInfo();
    }

    @OnClick({R.id.teamInfoRlHead, R.id.teamInfoFyTeamName,  R.id.teamInfoTvSubmit})
    public void onClick(View view) {
        if(teamInfo!=null) {
            switch (view.getId()) {
                case R.id.teamInfoRlHead:
                    showHeadPicker();
                    break;
                case R.id.teamInfoFyTeamName:
                    openChangeTeamName();
                    break;
                case R.id.teamInfoTvSubmit:
                    // A flag of 1 means captain, so the button dissolves the team. Any other value
                    // makes it leave the team.
                    if(teamInfo.getIsCaptain()==1){
                        dissolveTeam();
                    }else {
                        exitTeam();
                    }

                    break;
            }
        }

    }

    //跳转到修改战队名称界面
    private void openChangeTeamName() {
        // Non-captains get no name editor, the same check that showHeadPicker makes.
        if (teamInfo != null && teamInfo.getIsCaptain() == 1) {
            Intent intent = new Intent(context, ChangeTeamNameActivity.class);
            intent.putExtra("teamName", teamInfo.getName());
            intent.putExtra("teamId", teamId);
            startActivityForResult(intent, changeNameRequestCode);
        }
    }

    //提交修改到服务器
    private void submitTeamIcon() {
        // On a fast repeat the request is skipped and only a toast shows, while ivHead already
        // displays the uploaded image.
        if (ClickUtil.isFastDoubleClick()) {
            showToast("请不要频繁点击");
        } else {
            showLoading();
            Map<String, String> params = new HashMap<>();
            // icon is added only when non-empty. token, userId and id are always sent.
            if (!TextUtils.isEmpty(changedTeamIcon)) {
                params.put("icon", changedTeamIcon);
            }
            params.put("token", currentUser.getToken());
            params.put("userId", currentUser.getId());
            params.put("id", teamId);
            // The third argument is the key that onSuccess and both onFailure match
            // against. It must stay identical to those strings.
            sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/edit", params, "audition/team/edit");
        }
    }

    //解散战队
    private void dissolveTeam() {
        // dissolveTeam and exitTeam send the same parameters and differ only in path and reply
        // key.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("token", currentUser.getToken());
        params.put("userId", currentUser.getId());
        params.put("id", teamId);
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/dissolve", params, "audition/team/dissolve");
    }

    //退出战队
    private void exitTeam() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("token", currentUser.getToken());
        params.put("userId", currentUser.getId());
        params.put("id", teamId);
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/exit", params, "audition/team/exit");
    }

    @Override
    public void onSuccess(JSONObject object, String url) {
        super.onSuccess(object, url);
        hideLoading();
        // url here is the short key given to sendHttpRequest, not the full address.
        if (url.equals("audition/team/edit")) {
            // changedTeamIcon is kept after success, so setChangedResult can hand the new icon
            // back to the caller.
            if (!TextUtils.isEmpty(changedTeamIcon)) {
                showToast("修改战队头像成功");
            }
        } else if (url.equals("audition/team/dissolve")) {
            // Dissolving and leaving end the same way, by closing the screen with the exit flag.
            finishWithExitResult();
        } else if (url.equals("audition/team/exit")) {
            finishWithExitResult();
        }
    }

    @Override
    public void onFailure(String message, String url) {
        super.onFailure(message, url);
        hideLoading();
        // When an edit fails on the network, the original icon is loaded back into ivHead,
        // replacing the preview set after upload.
        if (url.equals("audition/team/edit")) {
            if (!TextUtils.isEmpty(changedTeamIcon)) {
                showToast("网络不给力");
                ImageLoader.displayImage(this, "http://img.esports.example/" + teamInfo.getIcon(), ivHead, R.drawable.ic_head_icon);
            }
            // Cleared even when it was already empty, so back never reports an unsaved icon.
            changedTeamIcon = "";
        } else if (url.equals("audition/team/dissolve")) {
            showToast("网络不给力");
        } else if (url.equals("audition/team/exit")) {
            showToast("网络不给力");
        }
    }

    @Override
    public void onFailure(JSONObject object, String url) {
        super.onFailure(object, url);
        hideLoading();
        // Stays "" when the reply has no result field or it can't be read, which selects the
        // default message below.
        String errMsg = "";
        if (url.equals("audition/team/edit")) {
            if (!TextUtils.isEmpty(changedTeamIcon)) {
                try {
                    if (object.has("result")) {
                        errMsg = object.getString("result");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(TextUtils.isEmpty(errMsg) ? "修改战队头像失败，请重新选择上传" : errMsg);
                ImageLoader.displayImage(this, "http://img.esports.example/" + teamInfo.getIcon(), ivHead, R.drawable.ic_head_icon);
            }
            changedTeamIcon = "";
        } else if (url.equals("audition/team/dissolve")) {
            // Dissolve and exit errors share handleTeamError. The tag picks which fallback text it
            // shows.
            handleTeamError(object, dissolveErrorCode);
        } else if (url.equals("audition/team/exit")) {
            handleTeamError(object, exitErrorCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the camera dialog, once one exists, before the name check below.
        // This includes results for other request codes.
        if (cameraDialog != null) {
            cameraDialog.handleActivityResult(requestCode, resultCode, data);
        }

        // A null data leaves the name as it was. Only the label changes, and teamInfo keeps the
        // old name for the comparison in setChangedResult.
        if (requestCode == changeNameRequestCode && data != null) {
            changedTeamName = data.getStringExtra("teamName");
            if (!TextUtils.isEmpty(changedTeamName)) {
                tvTeamName.setText(changedTeamName);
            }
        }
    }

    private void showTeamInfo() {
        if (teamInfo != null) {
            ImageLoader.displayImage(this, "http://img.esports.example/" + teamInfo.getIcon(), ivHead, R.drawable.ic_head_icon);
            tvTeamName.setText(TextUtils.isEmpty(teamInfo.getName()) ? "" : teamInfo.getName());
            tvGame.setText(TextUtils.isEmpty(teamInfo.getGameName()) ? "" : teamInfo.getGameName());

            // For non-captains the edit affordances are removed. The name's compound drawables are
            // cleared, the right-hand image is hidden with GONE, and ivHead is pinned to the
            // parent's right edge to take its place.
            if(teamInfo.getIsCaptain()==1){
                tvSubmit.setText("解散战队");
            }else {
                tvSubmit.setText("退出战队");
                tvTeamName.setCompoundDrawables(null,null,null,null);
                ivHeadRight.setVisibility(View.GONE);
                // This cast relies on ivHead's parent being a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams)ivHead.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ivHead.setLayoutParams(layoutParams);
            }
        }
    }

    private void showHeadPicker() {
        if (teamInfo != null && teamInfo.getIsCaptain() == 1) {
            // A new dialog is made on each open, and the field is replaced so onActivityResult
            // reaches the latest one.
            cameraDialog = new BottomCammerDialog(context);
            cameraDialog.setupOptions(menuItems);
            cameraDialog.setUploadListener(new BottomCammerDialog.ImageUploadListener() {
                @Override
                public void onUploadSuccess(String iconUrl) {
                    // Stored before submitTeamIcon runs, because submitTeamIcon reads this field
                    // to build the request.
                    changedTeamIcon = iconUrl;
                    ImageLoader.displayImage(context, "http://img.esports.example/" + iconUrl, ivHead, R.drawable.ic_head_icon);
                    //上传头像
                    submitTeamIcon();
                }

                @Override
                public void onUploadFailed() {

                }
            });

            cameraDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller.
        setChangedResult();
        super.onBackPressed();
    }

    private void setChangedResult() {
        Intent intent = new Intent();
        // For example, if the upload gives a.png and the original icon is b.png, the intent
        // carries changeTeamIcon=a.png. If both are b.png, the extra is left out. The result is
        // RESULT_OK even when the intent has no extras.
        if (!TextUtils.isEmpty(changedTeamIcon) && !changedTeamIcon.equals(teamInfo.getIcon())) {
            intent.putExtra("changeTeamIcon", changedTeamIcon);
        }
        if (!TextUtils.isEmpty(changedTeamName) && !changedTeamName.equals(teamInfo.getName())) {
            intent.putExtra("changeTeamName", changedTeamName);
        }

        setResult(Activity.RESULT_OK, intent);
    }

    //退出就散战队
    private void finishWithExitResult() {
        Intent intent = new Intent();
        // The caller reads exitOrDisslove=1 to learn that the user is no longer in this team.
        intent.putExtra("exitOrDisslove",1);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * 处理解散战队和退出战队错误码
     */
    private void handleTeamError(JSONObject object, int errorCode) {
        String errorMsg = "";
        try {
            // getString throws JSONException when result is absent, so a missing result and an
            // empty one both lead to the same fallback. For example, {"result":""} shows the
            // fallback message.
            errorMsg=object.getString("result");
            if(!TextUtils.isEmpty(errorMsg)){
                showToast(errorMsg);
            }else {
                if(errorCode==dissolveErrorCode){//解散
                    showToast("解散战队失败");
                }else if(errorCode==exitErrorCode){//退出
                    showToast("退出战队失败");
                }
            }
        } catch (JSONException e) {
            if(errorCode==dissolveErrorCode){//解散
                showToast("解散战队失败");
            }else if(errorCode==exitErrorCode){//退出
                showToast("退出战队失败");
            }
            e.printStackTrace();
        }
    }
}
