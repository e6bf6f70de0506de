/*
 * Shows a full-width sheet at the bottom of the screen that offers a gallery pick or a camera
 * capture. It then sends the chosen image to an external crop activity, or saves it straight to
 * JPEG, and uploads the cropped file. The host Activity must pass its onActivityResult calls to
 * handleActivityResult, which matches the request codes started here: a pick or capture result
 * leads to cropImage, and a crop result leads to uploadImage. photoFile is shared state: cropImage
 * creates it, the crop activity or saveBitmap writes it, and uploadImage posts its path from a
 * background thread. Upload outcomes arrive on uploadHandler, which shows a toast, hides the
 * loading dialog and notifies the ImageUploadListener.
 */
package com.elrira.master.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elrira.master.client.R;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.http.HttpClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomCammerDialog extends Dialog {
	/**
	 * Must be an Activity: pick, capture and crop are all started through a cast to Activity, so
	 * any other Context throws ClassCastException at those calls.
	 */
	private Context context;
	// 0 sends the picture to the crop activity, 1 saves it directly
	private int sourceType = 0;
	/**
	 * Crop output size in pixels, sent as outputX and outputY; with aspectX and aspectY both 1,
	 * the crop asks for a 1000x1000 square.
	 */
	private int outputHeight = 1000;
	private int outputWidth = 1000;
	private int aspectX = 1;
	private int aspectY = 1;
	// JPEG quality used when saving the picked bitmap
	private int jpegQuality = 12;

	/**
	 * Request codes checked in handleActivityResult; each value is distinct, so each result goes
	 * to one branch.
	 */
	private final int requestPick = 0x111;
	private final int requestCapture = 0x222;
	private final int requestUnused = 0x333;
	private final int requestCrop = 0x444;

	/**
	 * A fresh UUID name is set on each capture, so repeated captures write new files instead of
	 * overwriting one.
	 */
	private String capturedFileName = "";
	/**
	 * Stays null until captureImage runs; on a capture result, handleActivityResult treats null
	 * here as a failure to get the image.
	 */
	private File captureFile = null;
	private Uri cropOutputUri;
	Bitmap pickedBitmap;
	private String uploadedUrl = "";
	/**
	 * Target of both the crop output and saveBitmap, and the file that uploadImage posts; it stays
	 * null until cropImage runs.
	 */
	private File photoFile;
	private String timeStamp;

	private String uploadFailMsg;
	private String getImgFailMsg;

	/**
	 * Theme 0 makes Dialog fall back to the default dialog theme.
	 */
	public BottomCammerDialog(Context context) {
		this(context, 0);
	}

	public BottomCammerDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Must be called before show(). requestWindowFeature only works before setContentView, so this
	 * method also fixes the layout. threeOptions needs at least three entries. An empty first
	 * entry hides its row, and that row gets no click listener; the second row opens the gallery
	 * and the third opens the camera.
	 */
	public void setupOptions(String threeOptions[]) {

		uploadFailMsg = WangYuApplication.getGlobalContext().getResources().getString(R.string.uploadfail);
		getImgFailMsg = WangYuApplication.getGlobalContext().getResources().getString(R.string.get_img_fail);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_bottom_dialog_team_detail);
		Window dialogWindow = getWindow();
		
		dialogWindow.setBackgroundDrawableResource(R.color.half_transparent);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.DialogBottom);

		// Widen the window to the display width in pixels so the sheet spans the bottom edge of
		// the screen.
		WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		Display d = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = d.getWidth();
		this.getWindow().setAttributes(lp);

		TextView tvOptionA = (TextView) findViewById(R.id.tvBottomDialogOne);
		TextView tvOptionB = (TextView) findViewById(R.id.tvBottomDialogTwo);
		TextView tvOptionC = (TextView) findViewById(R.id.tvBottomDialogThree);
		TextView tvCancel = (TextView) findViewById(R.id.tvCancel);

		if (!TextUtils.isEmpty(threeOptions[0])) {
			tvOptionA.setText(threeOptions[0]);
		} else {
			tvOptionA.setVisibility(View.GONE);
		}
		tvOptionB.setText(threeOptions[1]);
		tvOptionC.setText(threeOptions[2]);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		tvOptionB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is started before dismiss; its result goes to the Activity rather
				// than to this dialog, so dismissing does not lose it.
				pickImageFromGallery();
				dismiss();

			}
		});

		tvOptionC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				captureImage();
				dismiss();

			}
		});

	}

	private void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		((Activity) context).startActivityForResult(intent, requestPick);
	}

	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A file Uri is passed as EXTRA_OUTPUT so the photo is written to the root of external
		// storage, where handleActivityResult later finds it through captureFile.
		capturedFileName = UUID.randomUUID() + ".jpg";
		captureFile = new File(Environment.getExternalStorageDirectory() + "/" + capturedFileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
		// If no camera app exists, the error is only logged; captureFile is still set, but no
		// result will arrive.
		try {
			((Activity) context).startActivityForResult(intent, requestCapture);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names a new DCIM file from the current time to the second, as 14 digits plus .jpg. With
	 * sourceType 0, the crop activity is asked to write into that file. With 1, the source is
	 * decoded and saved at jpegQuality, and no upload is started from this path.
	 */
	public void cropImage(Uri sourceUri) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		timeStamp = dateFormat.format(new Date(
				System.currentTimeMillis()));
		File publicDirectory = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		photoFile = new File(publicDirectory, timeStamp + ".jpg");

		try {
			// Two calls in the same second produce the same name, so the old file is deleted first
			// and createNewFile then starts from an empty file.
			if (photoFile.exists()) {
				photoFile.delete();
			}
			photoFile.createNewFile();
			// A decode or write failure here is caught below and only logged.
			if (sourceType == 1) {
				pickedBitmap = MediaStore.Images.Media.getBitmap(
						context.getContentResolver(), sourceUri);
				saveBitmap(pickedBitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (sourceType == 0) {
			cropOutputUri = Uri.fromFile(photoFile);

			// The extras ask for a 1:1 crop scaled to outputWidth by outputHeight, with the result
			// written to cropOutputUri rather than returned in the Intent.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(sourceUri, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
			intent.putExtra("outputX", outputWidth);
			intent.putExtra("outputY", outputHeight);
			((Activity) context).startActivityForResult(intent, requestCrop);

		}
	}

	/**
	 * Writes the bitmap as JPEG at jpegQuality into photoFile, which cropImage must already have
	 * set; any IOException is only logged.
	 */
	public void saveBitmap(Bitmap bitmap) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
			bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A crop result uploads only when data is non-null. A capture or pick result is ignored unless
	 * it is RESULT_OK. Code 2 shows the get-image-fail toast.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestCrop) {
			if (data != null) {
				uploadImage();
			} else {
				handleUploadResult(2);
			}
		} else if (requestCode == requestCapture && resultCode == Activity.RESULT_OK) {
			// The photo is read from captureFile, not from data, because captureImage asked the
			// camera to write to that file.
			if (captureFile != null) {
				cropImage(Uri.fromFile(captureFile));
			} else {
				handleUploadResult(2);
			}
		} else if (requestCode == requestPick) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// getData() gives the content Uri of the chosen image, which becomes the crop
					// source.
					cropImage(data.getData());
				} else {
					handleUploadResult(2);
				}
			}
		}

	}

	/**
	 * Optional; while it is null, results only show toasts.
	 */
	private ImageUploadListener uploadListener;

	public void setUploadListener(ImageUploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}

	/**
	 * The multipart post runs on a new thread because Android forbids network calls on the main
	 * thread; the outcome comes back through uploadHandler. If photoFile is null, getAbsolutePath
	 * throws before the loading dialog shows, and the exception is caught and logged with no
	 * listener call.
	 */
	private void uploadImage() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("pic", photoFile.getAbsolutePath());
			showLoading(WangYuApplication.getGlobalContext().getResources().getString(R.string.up_phone));
			new Thread(new Runnable() {

				@Override
				public void run() {

					HttpClient.postMultipart(HttpConnector.getSERVICE_HTTP_AREA() + "common/upload?", null, params, uploadHandler);
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared failure path: code 1 means the upload failed, code 2 means the image could not be
	 * obtained, and any other code shows no toast. Every call clears uploadedUrl, hides the
	 * loading dialog and calls onUploadFailed.
	 */
	private void handleUploadResult(int resultCode) {
		hideLoading();
		uploadedUrl = "";
		if (resultCode == 1) {
			showToast(R.string.uploadfail);
		} else if (resultCode == 2) {
			showToast(R.string.get_img_fail);
		}
		if (uploadListener != null) {
			uploadListener.onUploadFailed();
		}
	}

	/**
	 * Created on demand by showLoading and set back to null by hideLoading, so each show after a
	 * hide builds a new dialog.
	 */
	LoadingDialog loadingDialog = null;

	public void showLoading(String msg) {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createDialog(context, msg);
			loadingDialog.show();
		} else if (!loadingDialog.isShowing()) {
			// A failure to show the dialog is logged so the upload still goes ahead.
			try {
				loadingDialog.show();
			} catch (AndroidRuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showToast(int resId) {
		Toast.makeText(this.context, WangYuApplication.getGlobalContext().getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}

	public interface ImageUploadListener {
		void onUploadSuccess(String url);

		void onUploadFailed();
	}

	/**
	 * Built without an explicit Looper, so it binds to the thread that creates this dialog, and
	 * messages posted from the upload thread are handled there.
	 */
	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// upload finished
			case HttpClient.UPLOAD_SUCCESS:
				try {
					// The loading dialog is hidden before parsing so it goes away on both the
					// success and the failure branch.
					hideLoading();
					String result = msg.getData().getString("result");
					JSONObject json = new JSONObject(result);
					// Success needs a non-empty "object" string. getString throws JSONException
					// when the key is missing, which leads to the same failure as an empty value:
					// {"object":""} gives handleUploadResult(1).
					if (!TextUtils.isEmpty(json.getString("object"))) {
						showToast(R.string.uploadfsuccess);
						uploadedUrl = json.getString("object");
						if (uploadListener != null) {
							uploadListener.onUploadSuccess(uploadedUrl);
						}
					} else {
						handleUploadResult(1);
					}
				} catch (JSONException e) {
					handleUploadResult(1);
					e.printStackTrace();
				}
				break;
			// upload failed
			case HttpClient.UPLOAD_FAILED:
				handleUploadResult(1);
				break;
			default:
				break;
			}
		}
	};
}
