/*
 * A two-level image cache keyed by URL. A static LruCache holds decoded bitmaps in memory, and a
 * cache folder holds files named by the URL's hash. readBitmapViaVolley checks memory, then disk,
 * and only then fetches over Volley; the fetched image is saved to disk, re-read and put into
 * memory. getCacheInstance must have run before any method that touches mCache, and getInstance
 * makes sure of that.
 */
package com.elrira.master.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.elrira.master.client.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapCache implements ImageLoader.ImageCache {
	/**
	 * Single instance created by getInstance; the context of the first call decides the cache
	 * folder.
	 */
	public static BitmapCache mBitmapCache;

	public static final String ASSETS_FOLDER_NAME = "WYMaster";
	public static final String CACHE_FOLDER_NAME = "Cache";
	/**
	 * Worked out once, when the class loads, from the external storage root.
	 */
	public static final String FILE_PATH = Environment
			.getExternalStorageDirectory().toString() + "/"
			+ ASSETS_FOLDER_NAME + "/";
	public static final String TEMP = ".tmp";
	/**
	 * 缓冲大小_用于拷贝
	 */
	public static final int BUFFER_SIZE = 16 * 1024;
	private File cacheDir;
	/**
	 * Shared by every instance and static helper; it stays null until getCacheInstance is called.
	 */
	private static LruCache<String, Bitmap> mCache;

	public static LruCache<String, Bitmap> getCacheInstance() {
		if (mCache == null) {
			// The capacity is 4 × 1024 × 1024 = 4194304 bytes. sizeOf counts bytes, so a 300×200
			// ARGB_4444 bitmap costs 600 row bytes × 200 = 120000.
			mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
				// 必须重写此方法,来测量Bitmap的大小
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getRowBytes() * value.getHeight();
				}
			};
		}
		return mCache;
	}

	public static BitmapCache getInstance(Context context) {
		// Creates the memory cache first, because the instance methods dereference mCache without
		// checking it.
		getCacheInstance();
		if (mBitmapCache == null) {
			mBitmapCache = new BitmapCache(context);
		}
		return mBitmapCache;
	}

	private BitmapCache(Context context) {
		// Uses a Cache folder under external storage when it is mounted, and falls back to the
		// app's internal cache dir otherwise.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(FILE_PATH + CACHE_FOLDER_NAME);
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	// 传入url地址
	public Bitmap getBitmaps(String Url) {
		// A memory miss falls back to the disk file, and a disk hit is put into memory for the
		// next call. The result is null when neither holds the URL.
		Bitmap bitmap = mCache.get(Url);
		if (bitmap == null) {
			File file = getFile(Url);
			bitmap = getBitmapFromFile(file);
			if (bitmap != null) {
				mCache.put(Url, bitmap);
			}
		}
		return bitmap;
	}

	public Bitmap saveBitmap(String Url, Bitmap cbitmap, boolean saveround) {
		// 保存图片到文件里
		FileOutputStream fos;
		Bitmap mbitmap = null;
		// The file name comes from url.hashCode(), so two URLs with the same hash overwrite each
		// other's file.
		File tmpFile = getFile(Url);
		try {
			fos = new FileOutputStream(tmpFile);
			// A round image is written as PNG so the corners stay transparent. Otherwise the image
			// is written as JPEG at quality 100.
			if(saveround){
				RoundImage.toRoundBitmap(cbitmap).compress(Bitmap.CompressFormat.PNG,100, fos);
			} else{
				cbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			fos.close();
			// 然后在从文件中取出刚保存的图片
			mbitmap = getBitmapFromFile(tmpFile);
			if (mbitmap != null) {
				mCache.put(Url, mbitmap);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mbitmap;
	}

	public static Bitmap getBitmapFromFile(File file) {
		Bitmap bitmap = null;
		if (file.exists()) {
			try {
				FileInputStream fs = new FileInputStream(file);
				if (fs != null) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// This first pass fills only the size fields and returns no pixels; the second
					// decode below overwrites bitmap.
					opts.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(),
							null, opts);
					opts.inJustDecodeBounds = false;
					// RGB_565 uses 2 bytes per pixel and drops alpha, which halves memory compared
					// with ARGB_8888.
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					opts.inDither = false;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					opts.inTempStorage = new byte[16 * 1024];
					bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(),
							null, opts);
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static void readBitmapViaVolley(final Context context, final String imgUrl,
			final ImageView imageView, final boolean saveround) {
		// The launcher icon shows as a placeholder until a cached or downloaded image replaces it.
		imageView.setImageResource(R.drawable.ic_launcher);
		Bitmap bitmap = BitmapCache
				.getInstance(context).getBitmaps(imgUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// On a full miss, Volley fetches the image scaled to at most 300×200 in ARGB_4444. On
			// success the saved copy is shown, or the raw response if saving failed; a null
			// response or an error brings back the placeholder.
			ImageRequest imgRequest = new ImageRequest(imgUrl,
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							if (response != null) {
								Bitmap mbitmap = BitmapCache.getInstance(context)
										.saveBitmap(imgUrl, response, saveround);
								imageView.setImageBitmap(mbitmap != null ? mbitmap : response);
							}else {
								imageView.setImageResource(R.drawable.ic_launcher);
							}
						}
					}, 300, 200, Bitmap.Config.ARGB_4444, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							imageView.setImageResource(R.drawable.ic_launcher);
						}
					});
			BitmapRequestQueue.getInstance(context).add(imgRequest);
		}
	}

	/**
	 * 把输入流的内容写入到输出流
	 * 
	 * @param is
	 *            输入流
	 * @param os
	 *            输出流
	 * @throws IOException
	 */
	public static void copyStream(InputStream is, OutputStream os)
			throws IOException {
		int count;
		byte[] bytes = new byte[BUFFER_SIZE];
		// Copies in 16 KB chunks until read returns -1; neither stream is closed here.
		while ((count = is.read(bytes)) != -1) {
			os.write(bytes, 0, count);
		}
	}

	/**
	 * 根据连接地址生成一个在缓存文件夹下的文件
	 * 
	 * @param url
	 *            连接地址
	 * @return
	 */
	public File getFile(String url) {
		// "" + hashCode() gives a decimal string that may be negative, such as "-12345".
		String filename = "" + url.hashCode();
		File file = new File(cacheDir, filename);

		return file;
	}

	public static void deleteFile(File file) {

		// Deletes depth first: a directory's children go before the directory itself.
		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();// 删除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File[] files = file.listFiles();// 声明目录下所有的文件

				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					deleteFile(files[i]);// 把每个文件用这个方法进行迭代
				}
			}
			file.delete();// 删除文件夹
		}
	}

	/**
	 * 删除整个缓存文件夹中的所有文件
	 */
	public void clearFileCache() {
		// Removes only top-level entries; File.delete fails on a non-empty subdirectory, so such a
		// folder stays.
		File[] list = cacheDir.listFiles();
		if (list != null) {
			for (File f : list) {
				f.delete();
			}
		}
	}

	public static void clearMemoryCache() {
		// Throws if the memory cache was never created through getCacheInstance or getInstance.
		mCache.evictAll();
	}

	/**
	 * Volley's ImageCache hook; it reads memory only and never touches the disk folder.
	 */
	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// A null bitmap is skipped because LruCache.put rejects null values.
		if (bitmap != null) {
			mCache.put(url, bitmap);
		}
	}

}
