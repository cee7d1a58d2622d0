/*
 * Checks ImageScroll against a real folder at the fixed path it reads. The folder is first absent,
 * then holds PNGs at the top level and in a subfolder, plus a text file. The test checks the
 * toast, which files the horizontal list holds and in what order, and that one picture fills the
 * list's width. It also checks that dragging brings the next picture into view.
 */
package com.telrerio.FotolioV2;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.devsmart.android.ui.HorizontalListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** ImageScroll reads the code's own folder, /mnt/sdcard/Photography, which the test makes and removes. */
@RunWith(RobolectricTestRunner.class)
public class ImageScrollTest {

	private final File photography = new File("/mnt/sdcard/Photography");

	@After
	public void remove() {
		delete(photography);
	}

	/**
	 * Children go first because File.delete removes a folder only when it is empty.
	 */
	private void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	private HorizontalListView open() {
		ImageScroll scroll = Robolectric.buildActivity(ImageScroll.class).setup().get();
		return (HorizontalListView) scroll.findViewById(R.id.picScroller);
	}

	@Test
	public void showsEveryPictureFullScreenOrTheMissingFolderToast() throws Exception {
		open();
		assertEquals("Unable to locate the Photography folder", ShadowToast.getTextOfLatestToast());

		Helpers.png(new File(photography, "Trip"), "a.png", 64, 48);
		Helpers.png(photography, "b.PNG", 64, 48);
		Helpers.png(photography, "c.png", 64, 48);
		new File(photography, "notes.txt").createNewFile();
		HorizontalListView list = open();
		ListAdapter adapter = list.getAdapter();
		// Trip/a.png, in a subfolder, and b.PNG, in upper case, are both listed; notes.txt is not.
		assertEquals(3, adapter.getCount());
		assertEquals("/mnt/sdcard/Photography/Trip/a.png", adapter.getItem(0));
		assertEquals("/mnt/sdcard/Photography/b.PNG", adapter.getItem(1));
		assertEquals(1, list.getChildCount());
		assertEquals(list.getWidth(), list.getChildAt(0).getWidth());

		// A 200 pixel drag to the left uncovers the second picture beside the first.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 10, 0));
		assertEquals(2, list.getChildCount());
	}
}
