/*
 * Lets the signed-in user create a competition card, or edit one passed in the intent, with an
 * avatar, a name and an ID card number, and posts it to the card save endpoint. initLayout binds
 * the views, then initData chooses create or update mode from the card's id and fills the form,
 * then initViews sets the title bar and the masked phone. Avatar uploads from the bottom dialog
 * update headIconUrl. A phone change made in another screen comes back through onActivityResult
 * and is written to the application user. After a successful save, the server's card goes back to
 * the caller with RESULT_OK.
 */
package com.elrira.master.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.broadcastcontroller.BroadcastController;
import com.elrira.master.client.entity.CompetitionBean;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.common.CommonBean;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.utils.JsonParser;
import com.elrira.master.client.util.PreferencesUtil;
import com.elrira.master.client.view.BottomCammerDialog;
import com.elrira.master.client.view.CircleImageView;
import com.elrira.master.client.view.LastInputEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建和编辑参赛卡界面
 *
 */
public class EditCompetitionCardActivity extends BaseActivity {

    @Bind(R.id.img_head_icon)
    CircleImageView imgHeadIcon;
    @Bind(R.id.rlayout_modify_head_icon)
    RelativeLayout rlayoutModifyHeadIcon;
    @Bind(R.id.edt_competition_name)
    LastInputEditText edtCompetitionName;
    @Bind(R.id.edt_id_card)
    EditText edtIdCard;
    @Bind(R.id.txt_phone_number)
    TextView txtPhoneNumber;
    @Bind(R.id.txt_modify_phone_number)
    TextView txtModifyPhoneNumber;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Signed-in user from the application. initViews reads its telephone, so it must be set before
     * initViews runs.
     */
    User user;
    private BottomCammerDialog bottomDialog;

    private String[] headIconOptions = {"", "从相册选取", "拍照"};
    private String competitionId;
    /**
     * Avatar path sent on save: the edited card's own, until an upload in this screen replaces it.
     */
    private String headIconUrl = "";

    /**
     * initData must run before initViews because initViews dereferences user.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_edit_competition_card);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        setTitleBackground(R.drawable.internet_bar_beijing);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Because this runs after initData, the user's own phone replaces the card's phone that
        // edit mode showed; updatePhone also reads from the user.
        txtPhoneNumber.setText(maskPhone(user.getTelephone()));
    }

    @Override
    protected void initData() {
        user = WangYuApplication.getUser(this);
        // If the extra is missing, or the card has no id, competitionId is left null or empty, and
        // the check below treats both as create mode.
        CompetitionBean competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competition_bean_key");
        if (competitionBean != null) {
            competitionId = competitionBean.getId();
            if (TextUtils.isEmpty(competitionId)) {
                competitionId = "";
            }
        }

        if (TextUtils.isEmpty(competitionId)) {
            setTitleText(getString(R.string.title_edit_competition_card_create));
            btnSave.setText(getString(R.string.btn_edit_competition_edit_save));
        } else {
            setTitleText(getString(R.string.title_edit_competition_card_update));
            btnSave.setText(getString(R.string.btn_edit_competition_edit_save));
            // The stored image path is appended to the image host prefix before it is loaded.
            ImageLoader.displayImage(this, "http://img.app-images.example/" + competitionBean.getImgURL(), imgHeadIcon, R.drawable.ic_head_icon);
            headIconUrl = competitionBean.getImgURL();
            edtCompetitionName.setText(competitionBean.getCompetitionName());
            edtIdCard.setText(competitionBean.getIdCard());
            txtPhoneNumber.setText(maskPhone(competitionBean.getPhoneNumber()));
        }
    }

    @OnClick({R.id.rlayout_modify_head_icon, R.id.txt_modify_phone_number, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_modify_head_icon:
                showHeadIconDialog();
                break;
            case R.id.txt_modify_phone_number:
                openPhoneChange();
                break;
            case R.id.btn_save:
                submit();
                break;
        }
    }

    private void openPhoneChange() {
        Intent it = new Intent(this, SubjectActivity.class);
        it.putExtra("html5_type", 40);
        it.putExtra("isChange", 1);
        // onActivityResult matches request code 10001 and routes the returned number to
        // updatePhone.
        startActivityForResult(it, 10001);
    }

    private void submit() {
        String competitionName = edtCompetitionName.getText().toString();
        String idCard = edtIdCard.getText().toString();
        // Nothing is sent unless validateInput passes; it shows a toast for the first rule that
        // fails.
        if (validateInput(competitionName, idCard)) {
            saveCard(competitionName, idCard, competitionId);
        }
    }

    /**
     * The name field is sent as nickname and the current headIconUrl as icon. id carries
     * competitionId, so a new card sends an empty or null id and an edited card sends its own.
     */
    private void saveCard(String nickname, String idCard, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        params.put("nickname", nickname);
        params.put("icon", headIconUrl);
        params.put("id", id);
        params.put("idcard", idCard);

        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "/auditions/card/save", params, "/auditions/card/save");
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        super.onSuccess(response, tag);
        showToast(getString(R.string.toast_operation_success));

        JSONObject jsonObject = null;
        try {
            // If object is missing, the exception is only logged and a null object is passed to
            // the parser.
            jsonObject = response.getJSONObject("object");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CompetitionBean bean = JsonParser.fromJson(jsonObject, CompetitionBean.class);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("competition_bean_key", bean);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String error, String tag) {
        super.onFailure(error, tag);
        showToast(error);
    }

    @Override
    public void onFailure(JSONObject response, String tag) {
        super.onFailure(response, tag);
        // Shows the result text parsed from the failure body as a CommonBean.
        showToast(JsonParser.fromJson(response, CommonBean.class).getResult());
    }


    /**
     * 检查表单输入
     */
    private boolean validateInput(String competitionName, String idCard) {

        // Checks run in this order and stop at the first failure, so only one toast appears: name
        // empty, name characters, ID empty, ID format.
        if (TextUtils.isEmpty(competitionName)) {
            showToast(getString(R.string.toast_edit_competition_edit_name));
            return false;
        } else if (!Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$").matcher(competitionName).matches()) {
            showToast(getString(R.string.toast_edit_competition_word_number));
            return false;
        } else if (TextUtils.isEmpty(idCard)) {
            showToast(getString(R.string.toast_edit_competition_edit_id_card));
            return false;
        } else if (!idCard.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$)")) {
            showToast(getString(R.string.toast_edit_competition_edit_id_card_correct));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The latest avatar dialog, if one exists, is handed every result before the phone check.
        if (bottomDialog != null) {
            bottomDialog.handleActivityResult(requestCode, resultCode, data);
        }

        // Without returned data there is no number to read, so the phone update is skipped.
        if (data == null) {
            return;
        }

        if (requestCode == 10001) {
            updatePhone(data);
        }

    }

    private void updatePhone(Intent data) {
        String mobile = data.getStringExtra("mobile");
        // A number is written only when it differs from the stored one. The code then updates the
        // application user, saves it as JSON in preferences, broadcasts a user-changed notice and
        // refreshes the masked text.
        if (!user.getTelephone().equals(mobile)) {
            user.setTelephone(mobile);
            WangYuApplication.setUser(user);
            PreferencesUtil.setUser(this, WangYuApplication.gsonInstance().toJson(user));
            BroadcastController.sendUserChanged(this);
            txtPhoneNumber.setText(maskPhone(user.getTelephone()));
        }
    }

    private void showHeadIconDialog() {
        // Each tap builds a new dialog and replaces the one that onActivityResult forwards results
        // to.
        bottomDialog = new BottomCammerDialog(this);
        bottomDialog.setupOptions(headIconOptions);
        bottomDialog.setUploadListener(new BottomCammerDialog.ImageUploadListener() {

            @Override
            public void onUploadSuccess(String url) {
                // The uploaded path becomes the icon sent by the next save; a failed upload keeps
                // the previous one.
                headIconUrl = url;
                ImageLoader.displayImage(EditCompetitionCardActivity.this, "http://img.app-images.example/" + url, imgHeadIcon);
            }

            @Override
            public void onUploadFailed() {
            }
        });
        bottomDialog.show();
    }

    /**
     * The result comes back to the caller under request code 10002; a null bean opens the screen
     * in create mode.
     */
    public static void start(Activity context, CompetitionBean bean) {
        Intent intent = new Intent(context, EditCompetitionCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("competition_bean_key", bean);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 10002);
    }

    public String maskPhone(String phone) {
        // Null, empty or shorter-than-11 input is returned as it is. Otherwise each run of 11
        // digits keeps its first three and last four, so 13812345678 becomes 138****5678, and text
        // with no such run comes back unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
