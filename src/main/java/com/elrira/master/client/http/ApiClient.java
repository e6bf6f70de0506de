/*
 * Sends POST form requests through the app's shared Volley queue and sorts every reply into one of
 * the three ApiCallback answers, each carrying the caller's tag. parseNetworkResponse decodes the
 * body as UTF-8. The listener parses that text as JSON and checks the code. The error listener
 * turns a Volley error into a message, chosen by timeout, then HTTP status, then neither. Callers
 * reach the one shared client through getInstance.
 */
package com.elrira.master.client.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.util.BitmapRequestQueue;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form requests to the server on the app's Volley queue and reads the reply envelope
 * {"code":..,"object":..,"result":".."} as HttpHandler does. The answer reaches the callback on
 * the main thread with the tag the request was sent with: code 0 as success, any other code as a
 * refusal, and a network or parse error as a failure message.
 */
public class ApiClient {
	/**
	 * Created by the first getInstance call and never reassigned after that.
	 */
	private static ApiClient INSTANCE;

	public static ApiClient getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ApiClient();
		}
		return INSTANCE;
	}

	/**
	 * Private, so getInstance is the only way to get a client.
	 */
	private ApiClient() {

	}

	/**
	 * The url is the tag.
	 */
	public void postRequest(String url, Map<String, String> params, ApiCallback callback) {
		postRequest(url, params, callback, url);
	}

	public void postRequest(String url, final Map<String, String> params, final ApiCallback callback,
			final String tag) {
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String body) {
				JSONObject response;
				try {
					response = new JSONObject(body);
				} catch (JSONException e) {
					// A body that is not a JSON object reaches the caller as a failure message,
					// never as a refusal, so the code check below does not run for it.
					callback.onFailure("解析数据发生意外..", tag);
					return;
				}
				// A reply without a code counts as a refusal, like any code other than 0.
				if (response.optInt("code", -2) == 0) {
					callback.onSuccess(response, tag);
				} else {
					callback.onFailure(response, tag);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The branches go from most to least specific. For example, a 500 reply yields the
				// message, a tab, then 500. An error with no response at all gets the generic
				// text.
				if (error instanceof TimeoutError) {
					callback.onFailure("网络请求运行超时", tag);
				} else if (error.networkResponse != null) {
					callback.onFailure("信息获取发生意外\t" + error.networkResponse.statusCode, tag);
				} else {
					callback.onFailure("网络请求运行发生意外", tag);
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// A null value goes out as an empty one.
				Map<String, String> form = new HashMap<String, String>();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// The values go into a new map, so the caller's params map is never
						// changed.
						form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
					}
				}
				return form;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					// The body is always decoded as UTF-8, whatever charset the headers name. The
					// catch falls back to the platform's default charset.
					return Response.success(new String(response.data, "utf-8"),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
				}
			}
		};
		// Replies are never taken from Volley's cache, so every post reaches the server.
		request.setShouldCache(false);
		// Same 20 s timeout as HttpConnector; a POST is not sent twice.
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
		BitmapRequestQueue.getInstance(WangYuApplication.getGlobalContext()).add(request);
	}
}
