/*
 * Shows one team's header and member list, and lets that team's captain invite players, remove
 * members or hand over the captaincy. initLayout binds the views and then runs initViews, which
 * reads teamId and the user and wires up the adapter and scroll listener, and then initData, which
 * sends the detail and member-list requests. Each request is sent with its path as a tag, and
 * onSuccess and both onFailure overloads branch on that tag to update teamInfo, members and
 * memberCount. pendingPosition carries the chosen row from onItemClick to the matching response.
 * On back, putResultExtras reports icon, name and member-count changes to the caller.
 */
package com.elrira.master.client.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.activity.MyMatchActivity;
import com.elrira.master.client.adapter.TeamDetailMembersAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.TeamInfo;
import com.elrira.master.client.entity.TeamMember;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.BottomDialog;
import com.elrira.master.client.view.CircleImageView;
import com.elrira.master.client.view.MyAlertView;
import com.elrira.master.client.view.MyListView;
import com.elrira.master.client.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战队详情、管理界面
 */
public class TeamDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.teamDetailTvInviteTwo)
    TextView tvInviteTwo;
    @Bind(R.id.teamDetailTvTeamMembersTwo)
    TextView tvTeamMembersTwo;
    @Bind(R.id.teamDetailTvGameTab)
    TextView tvGameTab;
    @Bind(R.id.teamDetailIvHead)
    CircleImageView ivHead;
    @Bind(R.id.teamDetailTvName)
    TextView tvName;
    @Bind(R.id.teamDetailTvMatch)
    TextView tvMatch;
    @Bind(R.id.teamDetailTvInvite)
    TextView tvInvite;
    @Bind(R.id.teamDetailTvTeamMembers)
    TextView tvTeamMembers;
    @Bind(R.id.teamDetailFlNavigate)
    FrameLayout flNavigate;
    @Bind(R.id.teamDetailLine)
    View teamDetailLine;
    @Bind(R.id.teamDetailMyScrollView)
    MyScrollView myScrollView;
    @Bind(R.id.teamDetailListView)
    MyListView myListView;
    @Bind(R.id.teamDetailRlTeamInfo)
    RelativeLayout rlTeamInfo;
    private Context activityContext;
    /**
     * Scroll offset in pixels past which the floating navigation bar appears: 151 dp times the
     * density, so at density 3 it is 453 px.
     */
    private int navigateThreshold;
    private User user;
    private String teamId;
    private TeamInfo teamInfo;
    /**
     * The adapter is built over this list, and each later change to the list is followed by
     * notifyDataSetChanged.
     */
    private List<TeamMember> members = new ArrayList<TeamMember>();
    private TeamDetailMembersAdapter membersAdapter;
    /**
     * Passed to the bottom dialog in onItemClick, whose second and third option callbacks remove
     * the member and transfer the captaincy.
     */
    private String[] memberMenuItems = { "成员操作", "移除该成员", "移交队长给Ta" };
    /**
     * Request code that onActivityResult matches to recognise results coming back from
     * TeamInfoActivity.
     */
    private final int REQUEST_TEAM_INFO = 0x1111;
    private String changedTeamIcon;
    private String changedTeamName;
    /**
     * Index of the row that a remove or transfer request applies to, or -1 when no such request is
     * pending.
     */
    private int pendingPosition = -1;
    /**
     * Member count at load time; putResultExtras compares it with memberCount to decide whether to
     * report a change.
     */
    private int originalMemberCount;
    private String inviteCodeUrl;
    private String inviteExpireDate;
    private String inviteContent;
    /**
     * Live member count shown in both member labels and reduced by one after each successful
     * removal.
     */
    private int memberCount;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_team_detail);
        activityContext = this;
        ButterKnife.bind(this);
        // initViews must run before initData: the requests use teamId and user, which initViews
        // sets.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        teamId = getIntent().getStringExtra("teamId");
        setTitleText("战队详情");
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        setupTitleBar();
        // Converts 151 dp to pixels for comparison with the scroll offset in onScrollChanged.
        navigateThreshold = (int) (151 * LocationConfig.screenDensity);
        user = WangYuApplication.getUser(activityContext);
        // Pushes the content below the status bar plus the 44 dp title bar; for example, a status
        // bar of 72 px at density 3 gives 72 + 132 = 204 px.
        setTopOffset(myScrollView, WangYuApplication.statusBarTop + (int) (LocationConfig.screenDensity * 44));
        setTopOffset(flNavigate, WangYuApplication.statusBarTop + (int) (LocationConfig.screenDensity * 44));
        setTopOffset(errorLayout, WangYuApplication.statusBarTop + (int) (LocationConfig.screenDensity * 44));
        membersAdapter = new TeamDetailMembersAdapter(activityContext, members);
        myListView.setAdapter(membersAdapter);
        myListView.setOnItemClickListener(this);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // show the floating navigation bar once the header has scrolled out of view
        myScrollView.setOnMyScrollListener(new MyScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset. With a 453 px threshold, t = 460 shows the bar
                // and its divider line, and t = 400 hides both.
                if (t > navigateThreshold) {
                    flNavigate.setVisibility(View.VISIBLE);
                    teamDetailLine.setVisibility(View.VISIBLE);
                } else {
                    flNavigate.setVisibility(View.GONE);
                    teamDetailLine.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests go out back to back, and their responses are told apart only by the tag
        // passed to sendHttpRequest.
        requestTeamDetail();
        requestMemberList();
    }

    @OnClick({ R.id.teamDetailTvInvite, R.id.teamDetailTvMatch, R.id.teamDetailTvInviteTwo, R.id.teamDetailRlTeamInfo })
    public void onClick(View view) {
        switch (view.getId()) {
        // Both invite views request the same invitation code.
        case R.id.teamDetailRlTeamInfo:
            openTeamInfo();
            break;
        case R.id.teamDetailTvMatch:
            openMyMatch();
            break;
        case R.id.teamDetailTvInvite:
            requestInvitation();
            break;
        case R.id.teamDetailTvInviteTwo:
            requestInvitation();
            break;
        }
    }

    private void openTeamInfo() {
        Intent intent = new Intent(activityContext, TeamInfoActivity.class);
        // The result of this screen comes back to onActivityResult under REQUEST_TEAM_INFO.
        intent.putExtra("teamInfo", teamInfo);
        startActivityForResult(intent, REQUEST_TEAM_INFO);
    }

    private void openMyMatch() {
        Intent intent = new Intent(activityContext, MyMatchActivity.class);
        intent.putExtra("teamId", teamId);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Rows are acted on only once the member list has loaded.
        if (null == members || members.isEmpty() || members.size() < position) {
            return;
        }
        // Member actions are offered only when the loaded team marks the current user as captain
        // (isCaptain == 1).
        if (null == teamInfo || teamInfo.getIsCaptain() != 1) {
            return;
        }
        // The captain's own row is refused, so neither removal nor transfer can target the current
        // user.
        if (user.getId().equals(members.get(position).getUserId())) {
            showToast("队长不能操作自己");
            return;
        }
        // Remembered so that onSuccess can drop or promote this same row once the server confirms
        // the change.
        pendingPosition = position;
        new BottomDialog.Builder(activityContext).showTeamDialog(new BottomDialog.TeamDetailListener() {

            @Override
            public void onSecondOptionClick() {
                // A second confirmation dialog is shown before the removal request is sent.
                new BottomDialog.Builder(activityContext).setFirstText("确认移除？").setSecondText("确认").showConfirmDialog(new BottomDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // The user id is read from the list when the user confirms, not when the
                        // row was tapped.
                        removeMember(members.get(position).getUserId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onThirdOptionClick() {
                new BottomDialog.Builder(activityContext).setFirstText("移交后您将失去战队管理权限，确认移交？").setSecondText("确认").showConfirmDialog(new BottomDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // Sends the selected member's user id as the new captain.
                        transferCaptain(members.get(position).getUserId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        }, memberMenuItems);
    }

    /**
     * 获取战队详情
     */
    private void requestTeamDetail() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        // Every request sends the caller's token and userId. This one also sends the team id under
        // the key "id", and its tag is the path that onSuccess matches on.
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        params.put("id", teamId);
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/show", params, "audition/team/show");
    }

    /**
     * 战队成员列表
     */
    private void requestMemberList() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        params.put("id", teamId);
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/member/list", params, "audition/team/member/list");
    }

    /**
     * 获取战队邀请二维码
     */
    private void requestInvitation() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        params.put("teamId", teamId);
        // This path and tag start with a slash, unlike the others, and the handlers compare
        // against the slashed form, so the strings must match exactly. This request also sends the
        // team under the key "teamId" rather than "id".
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "/audition/team/invitation", params, "/audition/team/invitation");
    }

    /**
     * 移交队长
     */
    private void transferCaptain(String id) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        params.put("id", teamId);
        // fromUserId is the current user, who must be the captain to reach this call through
        // onItemClick.
        params.put("fromUserId", user.getId());
        params.put("toUserId", id);
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/transfer", params, "audition/team/transfer");
    }

    /**
     * 移除成员
     */
    private void removeMember(String id) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        params.put("id", teamId);
        // removeUserId is the member being removed, while userId stays the captain making the
        // request.
        params.put("removeUserId", id);
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/remove", params, "audition/team/remove");
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String url) {
        super.onSuccess(jsonObject, url);
        hideLoading();
        try {
            if (url.equals("audition/team/show")) {
                // Swaps the error layout for the content before the data is bound.
                switchView(0);
                teamInfo = WangYuApplication.gsonInstance().fromJson(jsonObject.getJSONObject("object").toString(), TeamInfo.class);
                bindTeamInfo();
            } else if (url.equals("audition/team/remove")) {
                // Keeps the count from going below zero.
                if (memberCount > 0) {
                    memberCount--;
                    updateMemberCount();
                }
                showToast("删除队员成功");
                // Removes by index, so pendingPosition must still point at the row the user
                // confirmed.
                members.remove(pendingPosition);
                membersAdapter.notifyDataSetChanged();
                pendingPosition = -1;
            } else if (url.equals("audition/team/transfer")) {
                // The current user is no longer captain, so the invite controls that bindTeamInfo
                // showed only to captains are hidden again, and the next tap on a row returns
                // early.
                teamInfo.setIsCaptain(0);
                showToast("移交队长成功");
                tvInvite.setVisibility(View.GONE);
                tvInviteTwo.setVisibility(View.GONE);

                // Clears the captain flag on every member, then sets it on the row the captaincy
                // was transferred to.
                for (TeamMember teamMember : members) {
                    teamMember.setIsCaptain(0);
                }
                members.get(pendingPosition).setIsCaptain(1);
                membersAdapter.notifyDataSetChanged();
                pendingPosition = -1;
            } else if (url.equals("audition/team/member/list")) {
                JSONObject jsonData = jsonObject.getJSONObject("object");
                List<TeamMember> teamMembers = WangYuApplication.gsonInstance().fromJson(jsonData.getJSONArray("memList").toString(), new TypeToken<List<TeamMember>>() {
                }.getType());
                // memberCount and its baseline both take the loaded size. For example, 5 loaded
                // members give 5/5, so a change is reported only after later removals.
                members.addAll(teamMembers);
                membersAdapter.notifyDataSetChanged();
                memberCount = members.size();
                originalMemberCount = memberCount;
                updateMemberCount();
            } else if (url.equals("/audition/team/invitation")) {
                JSONObject jsonData = jsonObject.getJSONObject("object");
                inviteCodeUrl = jsonData.optString("codeUrl");
                inviteExpireDate = jsonData.optString("expireDate");
                inviteContent = jsonData.optString("content");
                // optString returns an empty string for a missing key, so the error toast appears
                // only when both the code URL and the expiry date are absent.
                if (TextUtils.isEmpty(inviteCodeUrl) && TextUtils.isEmpty(inviteExpireDate)) {
                    showToast("二维码获取失败,请重新获取");
                } else {
                    new MyAlertView.Builder(activityContext).showQrCodeDialog(inviteCodeUrl, inviteExpireDate, inviteContent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg, String url) {
        super.onFailure(msg, url);
        hideLoading();
        if (url.equals("audition/team/transfer")) {
            showToast("移交队长失败");
        } else if (url.equals("audition/team/remove")) {
            showToast("删除队员失败");
        } else if (url.equals("/audition/team/invitation")) {
            showToast("二维码获取失败,请重新获取");
        } else if (url.equals("audition/team/show")) {
            switchView(1);
        }
        // Clears the pending row whatever the request was, so a later response cannot act on an
        // old selection.
        pendingPosition = -1;
    }

    @Override
    public void onFailure(JSONObject jsonObject, String url) {
        super.onFailure(jsonObject, url);
        hideLoading();
        if (url.equals("audition/team/transfer")) {
            showToast("移交队长失败");
        } else if (url.equals("audition/team/remove")) {
            try {
                // getString throws when "result" is missing, and the catch below then shows the
                // fixed failure message.
                String msg = jsonObject.getString("result");
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast("删除队员失败");
                }
            } catch (JSONException e) {
                showToast("删除队员失败");
                e.printStackTrace();
            }
        } else if (url.equals("/audition/team/invitation")) {
            showToast("二维码获取失败,请重新获取");
        } else if (url.equals("audition/team/show")) {
            switchView(1);
        }
        pendingPosition = -1;
    }

    /**
     * 绑定数据
     */
    private void bindTeamInfo() {
        // Builds the icon address from a fixed prefix plus the icon name. An empty team name
        // clears the label, and a missing game name hides the game tag.
        if (teamInfo != null) {
            ImageLoader.displayImage(activityContext, "http://img.teamapp.example/" + teamInfo.getIcon(), ivHead);
            tvName.setText(TextUtils.isEmpty(teamInfo.getName()) ? "" : teamInfo.getName());
            if (!TextUtils.isEmpty(teamInfo.getGameName())) {
                tvGameTab.setText(teamInfo.getGameName());
            } else {
                tvGameTab.setVisibility(View.GONE);
            }
            // The invite controls are only made visible here, for a captain; they are hidden again
            // only after a successful transfer.
            if (teamInfo.getIsCaptain() == 1) {
                tvInvite.setVisibility(View.VISIBLE);
                tvInviteTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from TeamInfoActivity are handled only when they carry data.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEAM_INFO && data != null) {
            // A value of 1 under "exitOrDisslove" is passed on to this screen's caller with
            // RESULT_OK before the activity finishes.
            if (data.getIntExtra("exitOrDisslove", -1) == 1) {
                Intent intent = new Intent();
                intent.putExtra("exitOrDisslove", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Kept in fields so that putResultExtras can report them to the caller on back.
            changedTeamIcon = data.getStringExtra("changeTeamIcon");
            changedTeamName = data.getStringExtra("changeTeamName");
            if (!TextUtils.isEmpty(changedTeamIcon)) {
                ImageLoader.displayImage(activityContext, "http://img.teamapp.example/" + changedTeamIcon, ivHead);
            }
            if (!TextUtils.isEmpty(changedTeamName)) {
                tvName.setText(changedTeamName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        putResultExtras();
        super.onBackPressed();
    }

    private void putResultExtras() {
        Intent intent = new Intent();
        // Compared with the icon from the loaded teamInfo, which onActivityResult does not update,
        // so an icon is reported only if it differs from what was loaded.
        if (!TextUtils.isEmpty(changedTeamIcon) && !changedTeamIcon.equals(teamInfo.getIcon())) {
            intent.putExtra("changeTeamIcon", changedTeamIcon);
        }
        if (!TextUtils.isEmpty(changedTeamName) && !changedTeamName.equals(teamInfo.getName())) {
            intent.putExtra("changeTeamName", changedTeamName);
        }
        // Sent as a string. For example, 5 loaded members and one removal gives 4 ≠ 5, so "4" is
        // sent.
        if (originalMemberCount != memberCount) {
            intent.putExtra("changeTeamMembers", memberCount + "");
        }
        // RESULT_OK is set even when the intent carries no extras.
        setResult(RESULT_OK, intent);
    }

    /**
     * 0 shows the content and hides the error layout, 1 does the reverse, and any other value
     * changes nothing.
     */
    private void switchView(int type) {
        switch (type) {
        case 0:
            errorLayout.setVisibility(View.GONE);
            myScrollView.setVisibility(View.VISIBLE);
            break;
        case 1:
            errorLayout.setVisibility(View.VISIBLE);
            myScrollView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    private void updateMemberCount() {
        // Both labels show the live count over a fixed 20, for example 4/20.
        tvTeamMembers.setText("战队成员" + memberCount + "/20");
        tvTeamMembersTwo.setText("战队成员" + memberCount + "/20");
    }
}
