/*
 * Sends HTTP GET and POST requests on the shared ConnectionManager pool and reports each request's
 * progress to the Handler set through initHandler. Each task first posts a start message. It then
 * builds a fresh client with 20-second connect and read timeouts and calls the current base
 * address plus the method name. Finally it posts either the UTF-8 body of a 200 response as
 * success or an error text. Every message carries the method name in a Bundle under "method", the
 * status code in arg1 and the payload in obj, which HttpHandler reads back.
 */
package com.elrira.master.client.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpConnector {
	protected static final String TAG = HttpConnector.class.getName();
	// 请求开始
	protected static final int HTTP_CONNECTOR_START = 0;
	// 响应错误
	protected static final int HTTP_CONNECTOR_ERROR = 1;
	// 响应成功
	protected static final int HTTP_CONNECTOR_SUCCEED = 2;
	// 上传地址
	public static final String SERVICE_UPLOAD_AREA = "http://img.service.example/";
	public static final String WEBSERVICE_HTTP_LOADHTML5 = "http://203.0.113.10:8080/api/";
	// 接口地址
	public static String SERVICE_HTTP_AREA = "http://api.service.example/";
	public static String getSERVICE_HTTP_AREA() {	
		return SERVICE_HTTP_AREA;
	}

	/**
	 * Each task reads the base address when it runs, not when it is queued, so a change made here
	 * also affects requests still waiting in the pool.
	 */
	public static void setSERVICE_HTTP_AREA(String sERVICE_HTTP_AREA) {
		SERVICE_HTTP_AREA = sERVICE_HTTP_AREA;
	}

	private static HttpConnector INSTANCE;
	private Handler handler;

	public Handler getHandler() {

		return handler;
	}

	/**
	 * post请求
	 */
	public void callByPost(final String method,
			final List<BasicNameValuePair> params) {
		ConnectionManager.getInstance().push(new Runnable() {

			@Override
			public void run() {
				// Builds a query-style string only for logging. For pairs a=1 and b=2 the loop
				// gives "a=1&b=2&", and the trailing "&" is cut to leave "a=1&b=2". The request
				// itself sends the form entity built below.
				String sparams = "";
				if (params != null) {
					for (BasicNameValuePair nv : params) {
						sparams += nv.getName() + "=" + nv.getValue() + "&";
					}
				}
				if (sparams.length() > 0) {
					sparams = sparams.substring(0, sparams.length() - 1);
				}

				Log.i("params", "callByPost----------" + SERVICE_HTTP_AREA
						+ method + sparams);

				sendHandlerMessage(method, HTTP_CONNECTOR_START, null);
				// 初始化HttpClient
				HttpClient httpClient = new DefaultHttpClient();
				// 连接超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
				// 数据传输超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 20000);
				// Url
				HttpPost httpPost = new HttpPost((SERVICE_HTTP_AREA + method));
				try {

					// The form entity is attached only when there is at least one pair, so a null
					// or empty list sends a POST with no body.
					if (params != null && params.size() != 0) {
						UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
								params, "utf-8");
						httpPost.setEntity(urlEncodedFormEntity);
					}

					try {
						Log.i(TAG, httpPost.getURI().toURL().toString());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}

					HttpResponse httpResponse = httpClient.execute(httpPost);
					System.out.println(httpResponse.getStatusLine()
							.getStatusCode());
					// Only status 200 counts as success. Any other status is reported as an error
					// whose text ends with a tab and the code, so a 500 response ends in "\t500".
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						sendHandlerMessage(method, HTTP_CONNECTOR_SUCCEED,
								EntityUtils.toString(httpResponse.getEntity(),
										"utf-8"));
					} else {
						sendHandlerMessage(method, HTTP_CONNECTOR_ERROR,
								"信息获取发生意外\t"
										+ httpResponse.getStatusLine()
												.getStatusCode());
					}
				} catch (SocketTimeoutException e) {
					// This catch comes before the general Exception so that socket timeouts get
					// their own message; every other failure, including an encoding error in the
					// entity, falls to the next branch.
					sendHandlerMessage(method, HTTP_CONNECTOR_ERROR, "网络请求运行超时");
				} catch (Exception e) {
					sendHandlerMessage(method, HTTP_CONNECTOR_ERROR, "网络请求运行发生意外");
				} finally {
					// Each task creates its own client, so its connections are released here
					// whether the request succeeded or failed.
					httpClient.getConnectionManager().shutdown();
				}
			}
		});
	}

	/**
	 * get请求
	 */
	public void callByGet(final String method, final String params) {
		ConnectionManager.getInstance().push(new Runnable() {

			@Override
			public void run() {
				sendHandlerMessage(method, HTTP_CONNECTOR_START, null);
				// 初始化HttpClient
				HttpClient httpClient = new DefaultHttpClient();
				// 连接超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
				// 数据传输超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 20000);
				// Url
				String url = SERVICE_HTTP_AREA + method + params;

				try {

					// The URL joins the base, the method and params with no separator, so the
					// method must end with "?" when params holds a query. For example,
					// "msg/typeCount?" with "id=3" gives the base plus "msg/typeCount?id=3". A
					// null params is appended as the text "null".
					HttpGet httpget = new HttpGet(url);

					HttpResponse httpResponse = httpClient.execute(httpget);
					System.out.println(httpResponse.getStatusLine()
							.getStatusCode());
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						sendHandlerMessage(method, HTTP_CONNECTOR_SUCCEED,
								EntityUtils.toString(httpResponse.getEntity(),
										"utf-8"));
					} else {
						sendHandlerMessage(method, HTTP_CONNECTOR_ERROR,
								"信息获取发生意外\t"
										+ httpResponse.getStatusLine()
												.getStatusCode());
					}
				} catch (Exception e) {
					// Every failure here, timeouts included, gets the same generic error message.
					sendHandlerMessage(method, HTTP_CONNECTOR_ERROR, "网络请求运行发生意外");
				}
			}
		});
	}

	public static HttpConnector getInstance() {
		if (INSTANCE != null) {
			return INSTANCE;
		} else {
			return new HttpConnector();
		}
	}

	/**
	 * 设置接收请求结果的Handler
	 */
	public void initHandler(Handler handler) {
		// Must be set before callByGet or callByPost, since sendHandlerMessage uses the handler
		// without a null check.
		this.handler = handler;
	}

	private HttpConnector() {

	}

	/**
	 * Called from pool threads. The Handler delivers the message on the thread of its own looper,
	 * which is where the listener callbacks then run.
	 */
	private void sendHandlerMessage(String method,
			int httpConnectorProcessCode, Object object) {
		Bundle bundl = new Bundle();
		Message msg = handler.obtainMessage();
		bundl.putString("method", method);
		msg.setData(bundl);
		msg.arg1 = httpConnectorProcessCode;
		msg.obj = object;
		handler.sendMessage(msg);
	}
	
	/**
	 * Returns true only when an active network exists, is connected and is available. A missing
	 * service, no active network or any exception gives false.
	 */
	public boolean isConnect(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// 判断当前网络是否可用
					if (info.isAvailable()) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	} 

}
