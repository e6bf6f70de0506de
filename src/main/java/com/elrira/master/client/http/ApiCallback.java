package com.elrira.master.client.http;

import org.json.JSONObject;

/**
 * The three answers ApiClient gives to a request, each with the tag the request was sent with.
 */
public interface ApiCallback {

	/**
	 * The server accepted the request: code 0. The whole reply is passed, its data under "object".
	 */
	void onSuccess(JSONObject response, String tag);

	/**
	 * The server refused the request: any other code, with its message under "result".
	 */
	void onFailure(JSONObject response, String tag);

	/**
	 * No reply could be read: the network failed, or the answer was no JSON.
	 */
	void onFailure(String message, String tag);
}
