/*
 * Runs each queued download intent in turn on IntentService's worker thread, writing to a
 * temporary .part file that is renamed only after the stream has ended.
 */
package com.elrira.master.client.upload.file;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package from the apkUrl extra (WYMainActivity's version check
 * starts it) into the app's download folder, on its own thread, under the address's file name;
 * the file appears there only once it is whole. It stops when the download is done.
 */
public class DownloadService extends IntentService {
	/**
	 * Binding returns a Binder with no methods of its own; downloads are started only through
	 * intents.
	 */
	private DownloadBinder binder = new DownloadBinder();

	public class DownloadBinder extends Binder {
	}

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String apkUrl = intent.getStringExtra("apkUrl");
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// The name is the address's last path segment, e.g. .../app-2.apk is saved as app-2.apk
		// next to app-2.apk.part.
		File apk = new File(dir, Uri.parse(apkUrl).getLastPathSegment());
		File part = new File(dir, apk.getName() + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			connection.disconnect();
			// Renaming only after the read loop reaches -1 is what keeps a cut-off download from
			// ever having the final name.
			part.renameTo(apk);
		} catch (IOException e) {
			e.printStackTrace();
			part.delete();
		}
	}
}
