/*
 * Shows the signed-in user's competition card: avatar, name, phone and ID number. initLayout binds
 * the views, sets up the title bar and edit button, and then requests the card using the user's
 * token and id. A reply, either kind of failure, or a card returned from the edit screen all end
 * in refreshViews. refreshViews fills the phone from the user and shows a placeholder string in a
 * separate colour for any missing card field. The edit button passes the current card, or a new
 * empty one, to EditCompetitionCardActivity.
 */
package com.elrira.master.client.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.CompetitionBean;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.utils.IdCardFormatter;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchCardDetailActivity extends BaseActivity {

    private Context context;

    @Bind(R.id.matchCardDetailIvHeader)
    CircleImageView ivHead;
    @Bind(R.id.matchCardDetailTvEdit)
    TextView tvEdit;
    @Bind(R.id.matchCardDetailTvName)
    TextView tvName;
    @Bind(R.id.matchCardDetailTvPhone)
    TextView tvPhone;
    @Bind(R.id.matchCardDetailTvIdentityCard)
    TextView tvIdentityCard;

    private User user;

    private CompetitionBean competition;

    /**
     * Starts with no extras; the card is fetched after the screen opens rather than passed in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MatchCardDetailActivity.class));
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_match_card_detail);
        ButterKnife.bind(this);
        context = this;
        // initViews must run before loadData because it sets user, whose token and id
        // requestCardInfo sends.
        initViews();
        loadData();
    }


    @Override
    protected void initViews() {
        super.initViews();

        setTitleText("参赛卡");
        setTitleBackground(R.drawable.internet_bar_beijing);

        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        // This user supplies the request's token and id as well as the phone number shown.
        user = WangYuApplication.getUser(context);

        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card is created on demand so the edit screen always receives a bean, even
                // before the request has returned.
                if (competition == null) {
                    competition = new CompetitionBean();
                }
                EditCompetitionCardActivity.start(MatchCardDetailActivity.this, competition);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestCardInfo();
    }

    private void requestCardInfo() {
        Map params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getId());
        // The third argument is the tag that onSuccess and onFailure compare against.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "/auditions/card/info", params, "/auditions/card/info");
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        super.onSuccess(response, url);
        try {
            if ("/auditions/card/info".equals(url)) {
                JSONObject obj = response.getJSONObject("object");
                // Without a "card" key, competition keeps its earlier value, possibly null, and
                // refreshViews then shows placeholders.
                if (obj.has("card"))
                    competition = WangYuApplication.gsonInstance().fromJson(obj.getJSONObject("card").toString(), CompetitionBean.class);

                refreshViews();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, String url) {
        super.onFailure(error, url);
        // Both failure forms still refresh, so the phone appears and the card fields show
        // placeholders unless a card was already set.
        if ("/auditions/card/info".equals(url)) {
            refreshViews();
        }
    }

    @Override
    public void onFailure(JSONObject response, String url) {
        super.onFailure(response, url);
        if ("/auditions/card/info".equals(url)) {
            refreshViews();
        }
    }

    private void refreshViews() {
        // The phone comes from the user rather than the card, so it is shown even when there is no
        // card.
        tvPhone.setText(ClickUtil.formatPhone(user.getTelephone()));
        // Both fields are reset to the placeholder first, so returning early below never leaves
        // stale text from an earlier card.
        setFieldText(tvName, null);
        setFieldText(tvIdentityCard, null);
        if (competition == null) return;
        // The avatar is loaded only when a card exists, by appending getImgURL to a fixed host
        // prefix.
        ImageLoader.displayImage(context, "http://img.cdn.example/" + competition.getImgURL(), ivHead);
        setFieldText(tvName, competition.getCompetitionName());
        setFieldText(tvIdentityCard, IdCardFormatter.format(competition.getIdCard()));
    }

    private void setFieldText(TextView textView, String text) {
        // TextUtils.isEmpty treats null and "" alike, so both get the placeholder string and
        // placeholder colour.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(WangYuApplication.getGlobalContext().getResources().getColor(R.color.color_f0cfbb));
        } else {
            textView.setText(WangYuApplication.getGlobalContext().getResources().getString(R.string.match_card_detail_activity_not_perfect));
            textView.setTextColor(WangYuApplication.getGlobalContext().getResources().getColor(R.color.color_green_29e0a6));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is read, whatever its requestCode or resultCode; the card
        // comes back under "competition_bean_key".
        if (data != null) {
            CompetitionBean competition = (CompetitionBean) data.getSerializableExtra("competition_bean_key");
            if (data != null) {
                // A missing extra sets competition to null, so refreshViews falls back to
                // placeholders.
                this.competition = competition;
                refreshViews();
            }
        }
    }
}
