/*
 * Shows one internet bar's rating screen and uses three server endpoints to check the user's
 * existing rating, suggest tags for a score, and submit a rating. initLayout binds the views, then
 * initViews takes the bar id and display details from a NetBarInfo or OrderInfo intent extra, and
 * initData sends the commentInfo request. Every reply comes back through onSuccess, keyed by the
 * apiPath string given to sendHttpRequest. A commentInfo result of "1" loads tags for a score of
 * 5; any other result shows the stored score and tags read-only. Submitting sends the rating and
 * any selected tag, then finishes with RESULT_OK.
 */
package com.elrira.master.client.ui.internetBar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.EvaluateTag;
import com.elrira.master.client.entity.OrderInfo;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.entity.internetBar.NetBarInfo;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.CircleImageView;
import com.elrira.master.client.view.label.TagListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetbarEvaluateActivity extends BaseActivity {
	@Bind(R.id.tvBack)
	TextView tvBack;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.netbarEvaluateRbGrade)
	RatingBar ratingBar;
	@Bind(R.id.netbarEvaluateTlLable)
	TagListView tagListView;
	@Bind(R.id.netbarEvaluateTvRefresh)
	TextView tvRefresh;
	@Bind(R.id.netbarEvaluateTvSubmit)
	TextView tvSubmit;
	@Bind(R.id.ivIcon)
	CircleImageView ivIcon;
	@Bind(R.id.tvAddress)
	TextView tvAddress;
	@Bind(R.id.netbarEvaluateTvHint)
	TextView tvHit;
	@Bind(R.id.flToolbar)
	FrameLayout flToolbar;

	private NetBarInfo netBarInfo;
	private OrderInfo orderInfo;
	private Context context;
	/**
	 * The bar id sent to all endpoints that take one. It stays null when neither intent extra is
	 * present.
	 */
	private String netbarId;
	private List<EvaluateTag> evaluateTags;
	private User user;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_netbar_evaluate);
		ButterKnife.bind(this);
		getWindow().setBackgroundDrawable(null);
		setTitleContainer(flToolbar);
		setStatusBarView(flToolbar);
		// Must be set before initViews(), which passes context to ImageLoader.
		context = this;
		// initViews() has to run before initData(), because loadCommentInfo() sends the netbarId
		// set here.
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		netBarInfo = (NetBarInfo) getIntent().getSerializableExtra("netBarInfo");
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		if (netBarInfo != null) {
			// netBarInfo wins when both extras exist. Concatenating with "" turns a numeric id
			// such as 12 into "12".
			netbarId = netBarInfo.getId() + "";
			ImageLoader.displayImage(context, "http://img.netbar-app.example/" + netBarInfo.getIcon(), ivIcon);
			tvTitle.setText(TextUtils.isEmpty(netBarInfo.getName()) ? "" : netBarInfo.getName());
			tvAddress.setText(TextUtils.isEmpty(netBarInfo.getAddress()) ? "" : netBarInfo.getAddress());
		} else if (orderInfo != null) {
			netbarId = orderInfo.getNetbar_id();
			ImageLoader.displayImage(context, "http://img.netbar-app.example/" + orderInfo.getIcon(), ivIcon);
			tvTitle.setText(TextUtils.isEmpty(orderInfo.getNetbar_name()) ? "" : orderInfo.getNetbar_name());
			tvAddress.setText(TextUtils.isEmpty(orderInfo.getNetbar_address()) ? "" : orderInfo.getNetbar_address());
		} else {
			showToast("网络不给力!");
			finish();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		loadCommentInfo();
	}

	@OnClick({R.id.tvBack, R.id.netbarEvaluateTvRefresh, R.id.netbarEvaluateTvSubmit})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvBack:
			onBackPressed();
			break;
		case R.id.netbarEvaluateTvRefresh:
			// getRating returns a float, so a rating of 3.5 is sent as "3.5" and 4 as "4.0". A
			// zero rating sends nothing and only shows a toast.
			if (ratingBar.getRating() > 0) {
				loadRandomTags(ratingBar.getRating() + "");
			} else {
				showToast("请先评分");
			}
			break;
		case R.id.netbarEvaluateTvSubmit:
			submitComment();
			break;
		}
	}

	/**
	 * 获取评价信息
	 */
	private void loadCommentInfo() {
		// Without a stored user this opens LoginActivity instead of sending. The request is not
		// sent again when the user comes back.
		user = WangYuApplication.getUser(context);
		if (user != null) {
			Map<String, String> params = new HashMap<>();
			params.put("userId", user.getId());
			params.put("token", user.getToken());
			params.put("netbarId", netbarId);
			sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/commentInfo", params, "v410/netbar/commentInfo");
		} else {
			startActivity(new Intent(context, LoginActivity.class));
		}
	}

	/**
	 * 获取随机标签
	 */
	private void loadRandomTags(String score) {
		Map<String, String> params = new HashMap<>();
		params.put("score", score);
		sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/randomTag", params, "v410/netbar/randomTag");
	}

	private void submitComment() {
		user = WangYuApplication.getUser(context);
		if (user != null) {
			Map<String, String> params = new HashMap<>();
			params.put("userId", user.getId());
			params.put("token", user.getToken());
			params.put("netbarId", netbarId);
			// The current rating is sent as float text, for example "4.0". The tag key is added
			// only when the tag list has a selection.
			params.put("score", ratingBar.getRating() + "");
			if (!TextUtils.isEmpty(tagListView.getSelectItem())) {
				params.put("tag", tagListView.getSelectItem());
			}
			sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/netbar/comment", params, "v410/netbar/comment");
		} else {
			startActivity(new Intent(context, LoginActivity.class));
		}
	}

	@Override
	public void onSuccess(JSONObject response, String apiPath) {
		super.onSuccess(response, apiPath);
		try {
			// apiPath equals the third argument given to sendHttpRequest, so each branch handles
			// one endpoint. Any other path is ignored.
			if (apiPath.equals("v410/netbar/randomTag")) {
				// "object" must be a JSON array. Otherwise getJSONArray throws, the catch below
				// only logs the error, and the tag list keeps its current tags.
				evaluateTags = new Gson()
						.fromJson(response.getJSONArray("object").toString(),
								new TypeToken<List<EvaluateTag>>() {
								}.getType());
				if (evaluateTags != null && !evaluateTags.isEmpty()) {
					tagListView.setEvaluateTags(evaluateTags, true);
				}
			} else if (apiPath.equals("v410/netbar/comment")) {
				showToast("评价成功!");
				Intent intent = new Intent();
				intent.putExtra("isSuccess", 1);
				// The caller receives RESULT_OK with isSuccess set to 1 in the result intent.
				setResult(RESULT_OK, intent);
				finish();
			} else if (apiPath.equals("v410/netbar/commentInfo")) {
				// Any value other than "1", including a JSON object, goes to showCommentInfo,
				// which reads "object" as a JSONObject.
				if (response.getString("object").equals("1")) {
					// The first tag suggestions are fetched for a score of 5 before the user has
					// touched the rating bar.
					loadRandomTags("5");
				} else {
					showCommentInfo(response);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String errorMsg, String apiPath) {
		super.onFailure(errorMsg, apiPath);
		showToast("网络不给力");
		// A network failure on any of the three endpoints locks the rating bar and disables submit
		// for the rest of this screen's life.
		ratingBar.setIsIndicator(true);
		tvSubmit.setEnabled(false);
	}

	@Override
	public void onFailure(JSONObject object, String apiPath) {
		super.onFailure(object, apiPath);
	}

	private void showCommentInfo(JSONObject response) {
		try {
			JSONObject json = response.getJSONObject("object");
			// A missing score field shows zero stars.
			int grade = json.has("score") ? json.getInt("score") : 0;
			String tagText = "";
			if (json.has("tag")) {
				tagText = json.getString("tag");
			}
			// The tag field is comma-separated, so "a,b" gives two tags. Empty text or a single
			// comma hides the tag list instead.
			String[] tags = tagText.split(",");
			if (!TextUtils.isEmpty(tagText) && !tagText.equals(",")) {
				tagListView.setTags(tags);
			} else {
				tagListView.setVisibility(View.GONE);
			}
			ratingBar.setRating(grade);
			// The bar becomes display-only, submit is disabled and refresh is hidden, so the
			// earlier rating can only be viewed on this screen.
			ratingBar.setIsIndicator(true);
			tvSubmit.setBackgroundResource(R.drawable.shape_corner_20_afafaf);
			tvSubmit.setText("非常感谢，您今日已评分过！");
			tvSubmit.setTextColor(getResources().getColor(R.color.white));
			tvSubmit.setEnabled(false);
			tvHit.setText("每日限评分一次");
			tvHit.setTextColor(getResources().getColor(R.color.light_orange));
			tvRefresh.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
