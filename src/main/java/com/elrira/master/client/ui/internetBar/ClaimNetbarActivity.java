/*
 * Shows the internet bar passed in the intent, with its icon, name, address and an optional brand
 * mark, and lets the user claim it by entering a mobile number and an optional business licence
 * number. The sure button checks the phone, builds the parameters and sends a single claim
 * request. Success shows a toast and closes the screen, a server failure shows its result text and
 * a network failure shows a fixed toast.
 */
package com.elrira.master.client.ui.internetBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.internetBar.NetBarInfo;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimNetbarActivity extends BaseActivity {

    @Bind(R.id.claimNetbarIvHead)
    CircleImageView ivHead;

    @Bind(R.id.claimNetbarTvName)
    TextView tvName;
    @Bind(R.id.claimNetbarTvAddress)
    TextView tvAddress;

    @Bind(R.id.claimNetbarEtPhone)
    EditText etPhone;
    @Bind(R.id.claimNetbarEtLicense)
    EditText etLicanse;

    @Bind(R.id.claimNetbarBtSure)
    Button btSure;

    /**
     * Filled from getBackButton in initViews rather than by binding.
     */
    TextView backButton;

    private Context context;
    private NetBarInfo netBarInfo;

    private Drawable brandIcon;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_claimnetbar);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);

        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());

        context = this;
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        backButton = getBackButton();
        setTitleText("认领网吧");
        // The bar to claim comes from the netBarInfo extra; when it is absent, the header stays
        // empty.
        netBarInfo = (NetBarInfo) getIntent().getSerializableExtra("netBarInfo");

        brandIcon = getResources().getDrawable(R.drawable.brand_icon);
        //这一步必须要做,否则不会显示.
        brandIcon.setBounds(0, 0, brandIcon.getMinimumWidth(), brandIcon.getMinimumHeight());

        if (netBarInfo != null) {
            // An empty or null icon name loads the bare image host path.
            ImageLoader.displayImage(context, "http://img.app.example/" + (TextUtils.isEmpty(netBarInfo.getIcon()) ? "" : netBarInfo.getIcon()), ivHead);
            // An isBand value of 1 puts the brand icon left of the name; setCompoundDrawables
            // needs the bounds set above.
            if (netBarInfo.getIsBand() == 1) {
                tvName.setCompoundDrawables(brandIcon, null, null, null);
            }
            tvName.setText(TextUtils.isEmpty(netBarInfo.getName()) ? "" : netBarInfo.getName());
            tvAddress.setText(TextUtils.isEmpty(netBarInfo.getAddress()) ? "" : netBarInfo.getAddress());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClaim();
            }
        });
    }

    /**
     * An empty number or one that fails the pattern only shows a toast. The pattern wants 11
     * digits: a 1, then 2 to 9, then nine digits. So 13812345678 passes, while 10812345678 or a
     * 10-digit number fails.
     */
    private void submitClaim() {
        String claimPhone = etPhone.getText().toString();
        if (TextUtils.isEmpty(claimPhone)) {
            showToast("请填写电话号码");
        } else if (!claimPhone.matches("^(13|15|18|17|12|14|16|19)\\d{9}$")) {
            showToast("请输入正确的手机号码");
        } else {
            Map<String, String> params = new HashMap<>();
            // Without a logged-in user, the request goes out with no userId or token.
            if (WangYuApplication.getUser(context) != null) {
                params.put("userId", WangYuApplication.getUser(context).getId());
                params.put("token", WangYuApplication.getUser(context).getToken());
            }
            params.put("netbarId", netBarInfo.getId() + "");
            params.put("phoneNum", etPhone.getText().toString());
            // The licence number is optional and is sent only when the field is not empty.
            if (!TextUtils.isEmpty(etLicanse.getText().toString())) {
                params.put("businessLicenseNum", etLicanse.getText().toString());
            }
            sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/claim", params, "v410/netbar/claim");
        }
    }

    /**
     * Any successful response shows the success toast and closes the screen without reading the
     * body.
     */
    @Override
    public void onSuccess(JSONObject data, String url) {
        super.onSuccess(data, url);
        showToast("成功认领");
        finish();
    }

    /**
     * Shows the response's result text when present; otherwise nothing beyond what the base class
     * does.
     */
    @Override
    public void onFailure(JSONObject data, String url) {
        super.onFailure(data, url);
        try {
            if (data.has("result")) {
                showToast(data.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The message-only failure ignores msg and shows a fixed network toast.
     */
    @Override
    public void onFailure(String msg, String url) {
        super.onFailure(msg, url);
        showToast("网络不给力");
    }
}
