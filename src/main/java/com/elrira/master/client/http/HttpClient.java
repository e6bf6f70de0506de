/*
 * Builds a multipart/form-data body in memory from text fields and files, then posts it with a
 * blocking Apache DefaultHttpClient. Each field and each file becomes one part opened by the same
 * random boundary. The body ends with that boundary followed by two dashes, and the Content-Type
 * header names the boundary. Only an HTTP 200 passes the reply text to the handler. Any other
 * status or any exception sends the failure message, and the connection manager is shut down in
 * every case.
 */
package com.elrira.master.client.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrira.master.client.util.BitmapCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Multipart POST of form fields and files with HttpConnector's Apache client. It blocks, so
 * callers run it off the main thread; the handler gets what 257 with the reply body under
 * "result", or what 258 when no reply came.
 */
public class HttpClient {
	public static final int UPLOAD_SUCCESS = 257;
	public static final int UPLOAD_FAILED = 258;

	/**
	 * params: field name to value; fileParams: part name to the path of the file to send. Either
	 * may be null.
	 */
	public static void postMultipart(String url, Map<String, String> params, Map<String, String> fileParams,
			Handler handler) {
		// Each call makes its own client, which the finally block shuts down, so uploads share no
		// connections.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The call waits 20 000 ms to connect and up to 20 000 ms of silence while reading. Past
		// either limit it throws and ends in the catch as UPLOAD_FAILED.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		try {
			// A random UUID makes it unlikely that the boundary text appears inside a field value
			// or a file's bytes.
			String boundary = "----" + UUID.randomUUID().toString();
			// The whole body, file contents included, is held in memory before sending, so a large
			// file costs that much heap.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					write(body, "--" + boundary + "\r\n");
					write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
					// A null value is sent as an empty part, in the same way ApiClient treats null
					// form values.
					write(body, (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
				}
			}
			if (fileParams != null) {
				for (Map.Entry<String, String> entry : fileParams.entrySet()) {
					File file = new File(entry.getValue());
					write(body, "--" + boundary + "\r\n");
					// Only the last path element is sent as the filename. For example, a path
					// ending in a/b.jpg goes out as b.jpg.
					write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
							+ file.getName() + "\"\r\n");
					write(body, "Content-Type: application/octet-stream\r\n\r\n");
					FileInputStream in = new FileInputStream(file);
					BitmapCache.copyStream(in, body);
					in.close();
					write(body, "\r\n");
				}
			}
			// The closing delimiter, with its two trailing dashes, tells the server that no parts
			// follow.
			write(body, "--" + boundary + "--\r\n");

			ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
			entity.setContentType("multipart/form-data; boundary=" + boundary);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any status other than 200 counts as a failure, even another 2xx or a redirect, and
			// its body is not read.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Message msg = handler.obtainMessage(UPLOAD_SUCCESS);
				Bundle data = new Bundle();
				data.putString("result", EntityUtils.toString(httpResponse.getEntity(), "utf-8"));
				msg.setData(data);
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(UPLOAD_FAILED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(UPLOAD_FAILED);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("utf-8"));
	}
}
