/*
 * Turns the messages posted by HttpConnector into listener callbacks on the handler's thread,
 * using arg1 to tell start, error and success apart. On success it parses the body as JSON and
 * reads its code field. Depending on that code, it passes on the object or result field, reports a
 * failure, or sends the user to the login screen. The activity is used for toasts, navigation and
 * finishing.
 */
package com.elrira.master.client.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步处理net请求
 */
public class HttpHandler extends Handler {
    private static final String TAG = HttpHandler.class.getName();
    public static final String ERROR_MSG = "ERROR_MSG :";
    // 处理异步方法请求结果的listener
    private HttpProcessListener httpProcessListener;
    private Activity activity;

    /**
     * 请求过程的回调接口
     */
    public interface HttpProcessListener {
        /**
         * 请求开始的处理方法
         *
         * @param method 请求的方法名
         */
        public void httpStart(String method);

        /**
         * 请求线程失败
         *
         * @param method 请求的方法名
         * @param error  异常信息
         */
        public void httpFailed(String method, String error);

        /**
         * 请求线程成功
         *
         * @param method 请求的方法名
         * @param result 结果
         */
        public void httpSuccess(String method, Object result);
    }

    /**
     * 构造方法
     *
     * @param listener
     */
    public HttpHandler(HttpProcessListener listener, Activity act) {
        this.httpProcessListener = listener;
        activity=act;
    }

    /**
     * 消息处理方法
     */
    @Override
    public void handleMessage(Message msg) {
        // For a start message obj is null, so json becomes the text "null", which is not used in
        // that case.
        String json = String.valueOf(msg.obj);
        String method = msg.getData().getString("method");
        JSONObject returnInfo = null;
        switch (msg.arg1) {
            case HttpConnector.HTTP_CONNECTOR_START:
                httpProcessListener.httpStart(method);
                break;
            case HttpConnector.HTTP_CONNECTOR_ERROR:
                System.out.println("HTTP_CONNECTOR_ERROR");
                httpProcessListener.httpFailed(method, json);
                break;
            case HttpConnector.HTTP_CONNECTOR_SUCCEED:
                try {
                	// A body that is not JSON, or one lacking code or the field read below, throws
                	// JSONException and is reported as a parse failure.
                	returnInfo = new JSONObject(json);
                	//该接口直接返回整个JSON对象
                	if(method.equals("netbar/validateArea?")){
                		httpProcessListener.httpSuccess(method, returnInfo);
                	}else{
                		// With code 0 the payload is the object field as a string when it is
                		// present, otherwise result; for example, {"code":0,"result":"ok"} yields
                		// "ok".
                		if(returnInfo.getInt("code")==0){
                			if(returnInfo.has("object")){
                				httpProcessListener.httpSuccess(method, returnInfo.getString("object"));
                			}else{
                				//没有object字段时返回result字段
                				httpProcessListener.httpSuccess(method, returnInfo.getString("result"));
                			}		
                		}else if(returnInfo.getInt("code")==-1){
                			// Code -1 gives no listener callback. The user is sent to
                			// LoginActivity and the current activity closes, except for the
                			// msg/typeCount? request, which leaves it open.
                			ToastUtil.showToast("登陆失效，请重新登陆",activity);
                			Intent intent=new Intent();
                			intent.setClass(activity, LoginActivity.class);
                			activity.startActivity(intent);
                			if (!method.equals("msg/typeCount?")) {
								activity.finish();
							}
                		}else if(returnInfo.getInt("code")==1){
                			// Code 1 on activity/match/detail? closes the activity without any
                			// callback; for any other method it is reported as a failure carrying
                			// the result field.
                			if (method.equals("activity/match/detail?")) {
                				ToastUtil.showToast("约战不存在，页面即将结束!!!", activity);
                 				activity.finish();
                			}else {
                				httpProcessListener.httpFailed(method, returnInfo.getString("result"));
                			}
                		}else {
                			// Any other code is treated as a failure, with the result field as its
                			// message.
                			httpProcessListener.httpFailed(method, returnInfo.getString("result"));
						}
                	}
                } catch (JSONException e) {
                    httpProcessListener.httpFailed(method, "解析数据发生意外..");
                    e.printStackTrace();
                }
                // An arg1 value other than the three status codes falls through here and is
                // ignored.
                break;
        }
    }

}
