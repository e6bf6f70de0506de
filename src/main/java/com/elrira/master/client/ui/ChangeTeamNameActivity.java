/*
 * Screen for renaming a team. The team id and current name arrive as intent extras, the name
 * prefills the input, and save sends the edited name, with the logged-in user's token and id, to
 * audition/team/edit. The tag "audition/team/edit", passed as the third argument, is compared
 * against url in each callback. On success the new name goes back to the caller with RESULT_OK and
 * the screen closes. On failure a toast shows either the server's result text or a fixed message.
 */
package com.elrira.master.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改战队名称
 *
 */
public class ChangeTeamNameActivity extends BaseActivity {

    @Bind(R.id.changeTeamNameEtTeamName)
    EditText etTeamName;
    @Bind(R.id.changeTeamNameTvSave)
    TextView tvSave;

    private Context context;

    private String teamId;
    /**
     * Holds the name from the intent at first, then the last submitted value, which onSuccess
     * returns to the caller.
     */
    private String teamName;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_change_team_name);
        ButterKnife.bind(this);

        context = this;
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("修改战队名称");
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());

        teamId = getIntent().getStringExtra("teamId");
        teamName = getIntent().getStringExtra("teamName");

        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewName();
            }
        });

        if (!TextUtils.isEmpty(teamName)) {
            etTeamName.setText(teamName);
        }
    }

    private void submitNewName() {
        // Rapid repeated taps are rejected before any validation or request.
        if (ClickUtil.isFastDoubleClick()) {
            showToast("请不要频繁点击");
            return;
        }

        // The name is read from the field at submit time; an empty name stops here, before loading
        // is shown or any request is sent.
        teamName = etTeamName.getText().toString();
        if (TextUtils.isEmpty(teamName)) {
            showToast("请输入战队名称");
            return;
        }

        showLoading();

        // A logged-in user is required, since the result of getUser is dereferenced for its token
        // and id.
        User user = WangYuApplication.getUser(context);

        Map<String, String> params = new HashMap<>();
        params.put("name", teamName);
        params.put("id", teamId);
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        // The third argument is the tag that each callback compares url against.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "audition/team/edit", params, "audition/team/edit");
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        super.onSuccess(response, url);
        hideLoading();
        // Only the edit tag produces a result and closes the screen.
        if (url.equals("audition/team/edit")) {
            showToast("修改战队名称成功");
            Intent intent = new Intent();
            // The caller reads the new name from the result intent under the teamName key.
            intent.putExtra("teamName", teamName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFailure(String result, String url) {
        super.onFailure(result, url);
        hideLoading();
        if (url.equals("audition/team/edit")) {
            showToast("修改战队名称失败");
        }
    }

    @Override
    public void onFailure(JSONObject response, String url) {
        super.onFailure(response, url);
        hideLoading();
        try {
            if (url.equals("audition/team/edit")) {
                // getString throws JSONException when result is missing; the catch below logs it,
                // and no toast appears in that case.
                String result = response.getString("result");
                if (!TextUtils.isEmpty(result)) {
                    showToast(result);
                } else {
                    showToast("修改战队名称失败");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
