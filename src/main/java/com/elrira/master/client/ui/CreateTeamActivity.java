/*
 * Collects an avatar, a team name and a game choice, and posts them to create a team. When the
 * server accepts, it returns RESULT_OK with an isSuccess extra of 1. initLayout sets the layout,
 * binds the views and sets up the title bar and user, then loads the games the user can pick from.
 * The avatar comes from a bottom camera dialog, whose upload callback stores the uploaded path.
 * The game comes from a bottom selection dialog over the loaded list. Both requests report back
 * through onSuccess and the two onFailure overloads, told apart by their url tags.
 */
package com.elrira.master.client.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.TeamGame;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.view.BottomCammerDialog;
import com.elrira.master.client.view.BottomDialog;
import com.elrira.master.client.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTeamActivity extends BaseActivity {
    private String[] avatarOptions = { "修改战队头像", "从相册选取", "拍照"};
    private Context context;
    /**
     * All three values stay null until set, and submitTeam refuses to send while any of them is
     * empty.
     */
    private String avatarUrl,teamName,gameType;
    private User user;
    private BottomCammerDialog cameraDialog;
    /**
     * The game-list response fills this with addAll, which appends, so a second response would
     * list each game twice.
     */
    private List<TeamGame> games = new ArrayList<>();

    @Bind(R.id.teamInfoRlHead) RelativeLayout rlHead;
    @Bind(R.id.teamInfoIvHead) CircleImageView ivHead;
    @Bind(R.id.teamInfoTvTeamName) TextView tvTeamName;
    @Bind(R.id.teamInfoTvGame) TextView tvGame;
    @Bind(R.id.teamInfoTvSubmit) TextView tvSubmit;
    @Bind(R.id.teamInfoFyTeamName) FrameLayout gyTeamName;
    @Bind(R.id.teamInfoFyGame) FrameLayout fyGame;
    @Bind(R.id.teamInfoEtTeamName) EditText etTeamName;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_team_info);
        // context must be set before initViews, which reads the user through it. initViews must
        // run before requestGameList, which dereferences that user.
        context = this;
        ButterKnife.bind(this);
        initViews();
        requestGameList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("战队信息");
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        user = WangYuApplication.getUser(context);
        // The same layout shows an existing team's name as text; for creation the text is hidden
        // and the edit field is shown instead.
        tvTeamName.setVisibility(View.GONE);
        etTeamName.setVisibility(View.VISIBLE);
        tvGame.setText("请选择");
    }

    @OnClick({R.id.teamInfoRlHead, R.id.teamInfoFyGame, R.id.teamInfoTvSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teamInfoRlHead:
                showAvatarPicker();
                break;
            case R.id.teamInfoFyGame:
                // The list stays empty until the game-list response arrives, so tapping the game
                // row before then only shows a toast.
                if (games == null || games.isEmpty()) {
                    showToast("暂无游戏可参加");
                    return;
                }
                new BottomDialog.Builder(context)
                        .showGameSelectDialog(games, new BottomDialog.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // Only a game whose isUsed is 0 can be chosen; any other value
                                // shows a toast and leaves tvGame and gameType unchanged.
                                if (games.get(position).getIsUsed() == 0) {
                                    tvGame.setText(games.get(position).getGameName());
                                    gameType = games.get(position).getGameType();
                                }else {
                                    showToast("您已加入该游戏的战队");
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.teamInfoTvSubmit:
                submitTeam();
                break;
        }
    }

    private void submitTeam() {
        // Fast repeat taps are rejected first. The checks then run in the order avatar, name,
        // game, stopping at the first missing value with its own toast.
        if (ClickUtil.isFastDoubleClick()) {
            showToast("请不要频繁点击");
            return;
        }
        // The name is sent exactly as typed; text made only of spaces passes the isEmpty check.
        teamName = etTeamName.getText().toString();
        if (TextUtils.isEmpty(avatarUrl)) {
            showToast("请选择战队头像");
            return;
        }
        if (TextUtils.isEmpty(teamName)) {
            showToast("请输入战队名称");
            return;
        }
        if (TextUtils.isEmpty(gameType)) {
            showToast("请选择所属战队");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("gameType", gameType);
        map.put("icon", avatarUrl);
        map.put("name", teamName);
        map.put("token", user.getToken());
        map.put("userId", user.getId());
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "/audition/team/create", map, "/audition/team/create");
    }

    private void requestGameList() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        map.put("userId", user.getId());
        // This path and tag have no leading slash, unlike the create request, and onSuccess
        // compares the tag in exactly this spelling.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/gameList", map, "audition/team/gameList");
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        super.onSuccess(response, url);
        hideLoading();
        try {
            if (url.equals("/audition/team/create")) {
                showToast("战队创建成功");
                Intent intent = new Intent();
                intent.putExtra("isSuccess", 1);
                setResult(RESULT_OK, intent);
                // The result is set before finish, so the launching activity receives RESULT_OK
                // with the extra.
                finish();
            } else if (url.equals("audition/team/gameList")) {
                // Games are read from the response's object array. A JSONException there is caught
                // below and printed, leaving games unchanged.
                List<TeamGame> gameList = WangYuApplication.gsonInstance().fromJson(response.getJSONArray("object").toString(), new TypeToken<List<TeamGame>>() {}.getType());
                games.addAll(gameList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String message, String url) {
        super.onFailure(message, url);
        hideLoading();
        // Only a failed create request shows a toast; a failed game-list request just hides the
        // loading indicator.
        if (url.equals("/audition/team/create")) {
            showToast("创建战队失败");
        }
    }

    @Override
    public void onFailure(JSONObject response, String url) {
        super.onFailure(response, url);
        hideLoading();
        try {
            if (url.equals("/audition/team/create")) {
                // getString throws if result is absent, and the catch below then only prints the
                // stack trace, so no toast appears.
                String result = response.getString("result");
                if (!TextUtils.isEmpty(result)) {
                    showToast(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraDialog stays null until the head row is tapped. After that, the latest dialog
        // receives every activity result so it can process the camera or album outcome.
        if (cameraDialog != null) {
            cameraDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void showAvatarPicker() {
        // Each tap builds a new dialog and replaces the field, so onActivityResult always forwards
        // to the most recent one.
        cameraDialog = new BottomCammerDialog(context);
        cameraDialog.setupOptions(avatarOptions);
        cameraDialog.setUploadListener(new BottomCammerDialog.ImageUploadListener() {
            @Override
            public void onUploadSuccess(String avatar) {
                avatarUrl = avatar;
                // The stored avatarUrl is the bare path returned by the upload, which is sent as
                // icon; only the displayed image gets the fixed host prefix.
                ImageLoader.displayImage(context, "http://img.example/" + avatar, ivHead);
            }

            @Override
            public void onUploadFailed() {
            }
        });
        cameraDialog.show();
    }
}
