/*
 * Account-and-security screen with two tappable rows, user info and password, whose targets depend
 * on the logged-in user held by WangYuApplication. initLayout sets the layout, binds views and
 * then calls initViews, which sets up the title bar and labels the password row from the user's
 * isPasswordNull flag. With no user, either tap opens LoginActivity. Otherwise user info opens
 * AccountInformationActivity, and password opens SetThePasswordActivity for a result or
 * ImputOldPasswordActivity. Request code 5, together with passwordSetPending, lets
 * onActivityResult relabel the row once a password has been set.
 */
package com.elrira.master.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

/**
 * 账户与安全
 *
 */
public class AccountAndSecurityActivity extends BaseActivity {

    @Bind(R.id.flUserInfo)
    FrameLayout flUserInfo;
    @Bind(R.id.flPassword)
    FrameLayout flPassword;
    @Bind(R.id.tvPassword)
    TextView tvPassword;

    /**
     * Holds the activity itself; it is assigned in initLayout, and any use before that sees null.
     */
    private Context context;

    /**
     * Set only when SetThePasswordActivity is launched and never cleared here, so it records that
     * the set-password path was taken at least once.
     */
    private boolean passwordSetPending = false;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_account_and_security);
        // Binding must come before initViews, which writes to tvPassword.
        ButterKnife.bind(this);

        // context must be set before initViews, because initViews passes it to getUser.
        context = this;
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("账户与安全");
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With no logged-in user the password label keeps the text from the layout.
        if (WangYuApplication.getUser(context) != null) {
            // A flag value of 1 labels the row 设置 (set); any other value labels it 修改 (change).
            if (WangYuApplication.getUser(context).getIsPasswordNull() == 1) {
                tvPassword.setText("设置");
            } else {
                tvPassword.setText("修改");
            }
        }
    }

    @OnClick({R.id.flUserInfo, R.id.flPassword})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flUserInfo:
                // The user is read afresh on each tap, so a login made elsewhere is picked up
                // without rebuilding the screen.
                Intent intent = new Intent();
                if (WangYuApplication.getUser(context) == null) {
                    intent.setClass(this, LoginActivity.class);
                } else {
                    intent.setClass(this, AccountInformationActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.flPassword:
                // The user is read once and reused for both the null check and the flag check.
                User user = WangYuApplication.getUser(context);
                intent = new Intent();
                if (user == null) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (user.getIsPasswordNull() == 1) {
                        intent.setClass(this, SetThePasswordActivity.class);
                        // Only this branch waits for a result, under request code 5, which
                        // onActivityResult matches.
                        startActivityForResult(intent, 5);
                        passwordSetPending = true;
                    } else {
                        intent.setClass(this, ImputOldPasswordActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled set-password screen gives no OK result, so
        // the label stays 设置.
        if (5 == requestCode && resultCode == Activity.RESULT_OK && passwordSetPending) {
            tvPassword.setText("修改");
        }
    }
}
