/*
 * Gives fragments one path for server requests: sendHttpRequest hands every request to ApiClient
 * with the same callback. That callback passes a success, or a failure with no reply, on to the
 * overridable onSuccess and onFailure. A refused reply whose code is -1 is stopped there and never
 * reaches the subclass. The view is built by createContentView, which onCreateView calls, so a
 * subclass overrides that instead of onCreateView.
 */
package com.elrira.master.client.ui.basefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.ApiCallback;
import com.elrira.master.client.http.ApiClient;
import com.elrira.master.client.ui.baseactivity.BaseActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the newer screens' fragments: the view comes from createContentView, and requests and
 * their answers work as in ui.baseactivity.BaseActivity (onSuccess, onFailure with the refused
 * reply, onFailure with a message when no reply came; code -1 opens the login screen).
 */
public class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Whatever createContentView returns becomes the fragment's view; the default null leaves
		// the fragment without one.
		return createContentView(inflater, container, savedInstanceState);
	}

	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * Posts params to the full url; the answer comes back with tag.
	 */
	public void sendHttpRequest(String url, Map<String, String> params, String tag) {
		// Every request shares the one callback below, so tag is the only way the handlers can
		// tell answers apart.
		ApiClient.getInstance().postRequest(url, params, callback, tag);
	}

	private ApiCallback callback = new ApiCallback() {
		@Override
		public void onSuccess(JSONObject response, String tag) {
			BaseFragment.this.onSuccess(response, tag);
		}

		@Override
		public void onFailure(JSONObject response, String tag) {
			// optInt gives 0 when "code" is missing or not a number, so such replies go to
			// onFailure; only -1 shows the login message and opens LoginActivity, and the subclass
			// never hears of that request.
			if (response.optInt("code") == -1) {
				showToast("登陆失效，请重新登陆");
				LoginActivity.start(getActivity());
			} else {
				BaseFragment.this.onFailure(response, tag);
			}
		}

		@Override
		public void onFailure(String message, String tag) {
			BaseFragment.this.onFailure(message, tag);
		}
	};

	/**
	 * The server accepted the request tagged tag; response is the whole reply.
	 */
	public void onSuccess(JSONObject response, String tag) {

	}

	/**
	 * The server refused the request tagged tag; its message is under "result".
	 */
	public void onFailure(JSONObject response, String tag) {

	}

	/**
	 * The request tagged tag got no reply.
	 */
	public void onFailure(String message, String tag) {

	}

	public void showToast(String msg) {
		// The application context lets the toast show whether or not the fragment is still
		// attached.
		Toast.makeText(WangYuApplication.getGlobalContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * container is the title bar in the fragment's layout; it shows.
	 */
	public void setTitleContainer(ViewGroup container) {
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * As BaseActivity.setStatusBarView.
	 */
	public void setStatusBarView(View view) {
		BaseActivity.setStatusBarView(view);
	}
}
