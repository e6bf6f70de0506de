/*
 * Wraps every screen's layout in a shared frame with a title bar and an error view. It sends
 * requests through ApiClient and routes their answers to overridable callbacks. setContentView
 * builds the frame and wires the back button. A single callback object catches code -1, which
 * forces a new login, and forwards every other answer to onSuccess and onFailure; the base
 * versions of those only hide the loading dialog. Each title helper goes through getTitleBar,
 * which shows the base bar unless setTitleContainer has named the layout's own bar instead.
 */
package com.elrira.master.client.ui.baseactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.http.ApiCallback;
import com.elrira.master.client.http.ApiClient;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.utils.DataCache;
import com.elrira.master.client.utils.LogUtil;
import com.elrira.master.client.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the newer screens (ui/).
 * <p>
 * onCreate calls initLayout, where a screen sets its layout and binds it; initViews, initData and
 * loadData are the screen's own steps, which it calls itself from there.
 * <p>
 * Requests go through ApiClient; the answer comes to onSuccess (code 0), onFailure(JSONObject, tag)
 * (refused) or onFailure(String, tag) (no reply), with the tag the request was sent with, and the
 * loading dialog is hidden first. A reply with code -1 (login needed) opens the login screen
 * instead, as HttpHandler does for the older screens.
 * <p>
 * The title bar (back button, title, right button) lies over the top 44dp of the screen's layout,
 * which leaves that room free (or moves its content down with setTopOffset). It shows once a
 * title helper is used; a layout with a title bar of its own hands it to setTitleContainer, and
 * the helpers then look the views up in it by the same ids (ibLeft, tvBaseTitle, tvBaseRight).
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Set for each instance from the runtime class, for example LocationCityActivity, and used as
	 * the log tag.
	 */
	protected String TAG = getClass().getSimpleName();
	/** The page's id in the visit statistics. */
	protected String statisticsPageId;
	/** Shown in place of the screen's content, with tvErrorHint as its text. */
	protected View errorLayout;
	protected TextView tvErrorHint;

	/**
	 * The base's own bar. titleContainer is where the helpers look, and it equals titleBar until
	 * setTitleContainer names another bar.
	 */
	private ViewGroup titleBar;
	private ViewGroup titleContainer;
	/**
	 * Created on the first showLoading and reused after that, until cleanUp clears it.
	 */
	private LoadingDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses do all their setup inside initLayout. Anything that needs the layout must
		// therefore come after their own setContentView call.
		initLayout();
	}

	/**
	 * Sets the layout and binds it, then runs the screen's other steps.
	 */
	protected void initLayout() {

	}

	protected void initViews() {

	}

	protected void initData() {

	}

	protected void loadData() {

	}

	/**
	 * Puts the layout into the base's frame, under the title bar and the error layout.
	 */
	@Override
	public void setContentView(int layoutResID) {
		View root = getLayoutInflater().inflate(R.layout.layout_base_activity, null);
		// attachToRoot is true, so the screen's layout is added inside flBaseContent rather than
		// returned on its own.
		getLayoutInflater().inflate(layoutResID, (FrameLayout) root.findViewById(R.id.flBaseContent), true);
		super.setContentView(root);
		titleBar = (ViewGroup) root.findViewById(R.id.rlBaseTitleBar);
		// This resets the container, so a setTitleContainer call made before setContentView is
		// lost.
		titleContainer = titleBar;
		errorLayout = root.findViewById(R.id.llBaseError);
		tvErrorHint = (TextView) root.findViewById(R.id.tvBaseErrorHint);
		titleBar.findViewById(R.id.ibLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Posts params to the full url; the answer comes back with tag.
	 */
	public void sendHttpRequest(String url, Map<String, String> params, String tag) {
		// Every screen shares the one ApiClient. The callback field routes each answer back to
		// this activity.
		ApiClient.getInstance().postRequest(url, params, callback, tag);
	}

	/**
	 * Posts params, with the logged-in user's userId and token, to path on the API server; the
	 * path is the tag.
	 */
	public void sendHttpRequest(String path, Map<String, String> params) {
		// The caller's map is copied before userId and token are added, so params stays unchanged.
		// params must not be null here.
		Map<String, String> userParams = new HashMap<String, String>(params);
		User user = WangYuApplication.getUser(this);
		// When no user is logged in, the request goes out without credentials.
		if (user != null) {
			userParams.put("userId", user.getId());
			userParams.put("token", user.getToken());
		}
		// For example, the path my/setPassword? is posted to the area server's base url followed
		// by that path, and the answer comes back tagged my/setPassword?.
		sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + path, userParams, path);
	}

	private ApiCallback callback = new ApiCallback() {
		@Override
		public void onSuccess(JSONObject response, String tag) {
			BaseActivity.this.onSuccess(response, tag);
		}

		@Override
		public void onFailure(JSONObject response, String tag) {
			// optInt returns 0 when code is missing, so only an explicit -1 ends the session. In
			// that case the screen's own onFailure is never called.
			if (response.optInt("code") == -1) {
				// The dialog is hidden here because the subclass callbacks, which would normally
				// hide it, are skipped on this path.
				hideLoading();
				showToast("登陆失效，请重新登陆");
				LoginActivity.start(BaseActivity.this);
				finish();
			} else {
				BaseActivity.this.onFailure(response, tag);
			}
		}

		@Override
		public void onFailure(String message, String tag) {
			BaseActivity.this.onFailure(message, tag);
		}
	};

	/**
	 * The server accepted the request tagged tag; response is the whole reply.
	 */
	public void onSuccess(JSONObject response, String tag) {
		hideLoading();
	}

	/**
	 * The server refused the request tagged tag; its message is under "result".
	 */
	public void onFailure(JSONObject response, String tag) {
		hideLoading();
	}

	/**
	 * The request tagged tag got no reply.
	 */
	public void onFailure(String message, String tag) {
		hideLoading();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastRes(int res) {
		showToast(getResources().getString(res));
	}

	/**
	 * The dialog is built once and shown again on later calls. A call made while it is already
	 * showing does nothing.
	 */
	public void showLoading() {
		if (progressDialog == null) {
			progressDialog = LoadingDialog.createDialog(this, null);
			progressDialog.show();
		} else if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows the content again in place of the error layout.
	 */
	public void showContent() {
		// This only hides the error view. Showing it is up to the subclasses, through errorLayout.
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Counts an event of this page in the visit statistics.
	 */
	public void recordEvent(String eventId, String label, String value, String targetId) {
		LogUtil.log(TAG, "event " + eventId + " page " + statisticsPageId + " target " + targetId);
		// The counter key joins the page id and the event id. For example, page p1 and event e2
		// give p1_e2. If statisticsPageId is unset, the key begins with null.
		DataCache.getInstance(this).record(statisticsPageId + "_" + eventId);
	}

	/**
	 * Lets go of what the screen holds open: the loading dialog.
	 */
	public void cleanUp() {
		hideLoading();
		// Clearing the field makes the next showLoading build a fresh dialog.
		progressDialog = null;
	}

	/**
	 * The title bar's views are looked up in container, the layout's own title bar; null means
	 * the base's title bar, which then shows.
	 */
	public void setTitleContainer(ViewGroup container) {
		// Passing null restores the base's own bar.
		titleContainer = container == null ? titleBar : container;
		setupTitleBar();
	}

	/**
	 * Shows the base's title bar, unless the layout has its own.
	 */
	public void setupTitleBar() {
		// A layout's own bar keeps whatever visibility the layout gave it.
		if (titleContainer == titleBar) {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	public View getTitleBar() {
		// Every title helper goes through this method, so using any one of them shows the base
		// bar.
		setupTitleBar();
		return titleContainer;
	}

	public void setTitleText(String title) {
		((TextView) getTitleBar().findViewById(R.id.tvBaseTitle)).setText(title);
	}

	public void setTitleBackground(int resId) {
		getTitleBar().setBackgroundResource(resId);
	}

	/**
	 * The back button; it closes the screen unless given another listener.
	 */
	public TextView getBackButton() {
		TextView back = (TextView) getTitleBar().findViewById(R.id.ibLeft);
		// This forces the button visible on every call, so a later getBackButton undoes an earlier
		// setBackVisible(false).
		back.setVisibility(View.VISIBLE);
		return back;
	}

	public void setBackVisible(boolean visible) {
		getBackButton().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public TextView getRightButton() {
		TextView right = (TextView) getTitleBar().findViewById(R.id.tvBaseRight);
		right.setVisibility(View.VISIBLE);
		return right;
	}

	public void setRightIcon(int resId) {
		// The icon sits to the left of the button's text.
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	/**
	 * An empty text hides the right button.
	 */
	public void setRightText(String text) {
		TextView right = getRightButton();
		right.setText(text);
		// getRightButton has just made the button visible; this hides it again when the text is
		// null or empty.
		right.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setRightButtonEnabled(boolean enabled) {
		getRightButton().setEnabled(enabled);
	}

	/**
	 * Moves the view's content below a see-through status bar (WangYuApplication.statusBarTop
	 * high); a view of fixed height grows by as much.
	 */
	public static void setStatusBarView(View view) {
		// For example, with statusBarTop 24 px, a 48 px bar with 8 px top padding becomes 72 px
		// high with 32 px padding, so its content area keeps the same size.
		int top = WangYuApplication.statusBarTop;
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + top, view.getPaddingRight(),
				view.getPaddingBottom());
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// MATCH_PARENT and WRAP_CONTENT are negative values, so only an explicit pixel height
		// grows.
		if (params != null && params.height > 0) {
			params.height += top;
			view.setLayoutParams(params);
		}
	}

	/**
	 * Sets the view's top margin to offset pixels, e.g. to start below the title bar.
	 */
	public void setTopOffset(View view, int offset) {
		// The view's parent must supply MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.topMargin = offset;
		view.setLayoutParams(params);
	}
}
