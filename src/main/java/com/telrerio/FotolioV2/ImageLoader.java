package com.telrerio.FotolioV2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts pictures into ImageViews. Each picture is decoded down to the picture bounds by
 * decodeBitmapDrawable on a worker thread, kept in memory and, unless disabled, on disk, so the
 * next request for it is served from there.
 */
public class ImageLoader {

	private MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	private boolean useFileCache = true;
	private int PictureWidth = 320, PictureHeight = 320;
	private ImageView.ScaleType ScaleType;
	private decodeBitmapDrawable decoder = new decodeBitmapDrawable();
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	/** The picture each view is waiting for; a recycled view only takes its latest one. */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void setPictureBounds(int width, int height) {
		PictureWidth = width;
		PictureHeight = height;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		ScaleType = scaleType;
	}

	public void disableFileCache() {
		useFileCache = false;
	}

	public void clearCache() {
		memoryCache.clear();
		fileCache.clear();
	}

	public void DisplayImage(final String path, final Activity activity, final ImageView imageView, String portfolioView) {
		final String key = portfolioView + path;
		imageViews.put(imageView, key);
		if (ScaleType != null)
			imageView.setScaleType(ScaleType);
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(path, key);
				if (loaded != null)
					memoryCache.put(key, loaded);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (key.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String path, String key) {
		File cached = useFileCache ? fileCache.getFile(key) : null;
		if (cached != null && cached.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(cached.getPath());
			if (bitmap != null)
				return bitmap;
		}
		Bitmap bitmap = decoder.GetBasicBitmap(path, PictureWidth, PictureHeight);
		if (cached != null && bitmap != null) {
			try {
				FileOutputStream out = new FileOutputStream(cached);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				// the picture is still shown, only not kept on disk
			}
		}
		return bitmap;
	}
}
