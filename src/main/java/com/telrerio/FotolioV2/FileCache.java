package com.telrerio.FotolioV2;

import android.content.Context;

import java.io.File;

/**
 * The thumbnails ImageLoader keeps on disk, one file per picture, in the app's cache folder.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "thumbnails");
		cacheDir.mkdirs();
	}

	/** The file that holds (or will hold) the thumbnail kept under this key. */
	public File getFile(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}
}
