/*
 * Exercises the main viewer under Robolectric against five real 640 by 480 PNGs in a temporary
 * folder, set as FolderLocation before each test. The tests cover the grid layout and the large
 * picture, and the missing-folder toast. They also cover the custom logo, slideshow timing on the
 * main looper's clock, thumbnail decoding and its in-memory reuse. The last test switches view
 * styles through SelectView, which reaches the viewer again by a new intent.
 */
package com.telrerio.FotolioV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FotolioTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The same preference file init_settings reads, so values written here take effect at the next
	 * onResume.
	 */
	private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("FotolioV2", 0);
	private File folder;

	@Before
	public void pictures() throws Exception {
		folder = tmp.newFolder("Trip");
		for (int i = 0; i < 5; i++)
			Helpers.png(folder, "p" + i + ".png", 640, 480);
		settings.edit().putString("FolderLocation", folder.getPath()).commit();
	}

	private ActivityController<Fotolio> open() {
		// setup() runs through onResume, so the grid adapter is in place when this returns.
		return Robolectric.buildActivity(Fotolio.class, new Intent("com.telrerio.FotolioV2.SplashScreen.Fotolio")).setup();
	}

	/** Waits for the worker thread of the cell's ImageLoader and returns the picture it set. */
	private Bitmap thumbnail(View cell) throws InterruptedException {
		ImageView thumbnail = (ImageView) cell.findViewById(R.id.Thumbnail);
		// Thumbnails decode on the ImageLoader's worker thread and are set through runOnUiThread,
		// so the main looper is idled between waits. It gives up after 100 rounds of 50 ms, about
		// five seconds.
		for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
	}

	@Test
	public void gridShowsThePicturesAndATappedOneLarge() {
		settings.edit().putInt("NumOfColumns", 3).putString("bgColorBigImage", "#FF00FF00").commit();
		Fotolio viewer = open().get();
		GridView grid = (GridView) viewer.findViewById(R.id.PhoneImageGrid);
		// With three columns the five cells lay out as a row of three, cells 0 to 2 at one top,
		// with a row of two below.
		assertEquals(5, grid.getChildCount());
		assertEquals(3, grid.getNumColumns());
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
		assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(0).getTop());

		// Cell 1 opens its picture at full size on the chosen background, and a tap on the picture
		// hides it again.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ImageView big = (ImageView) viewer.findViewById(R.id.BigImageIS);
		assertEquals(View.VISIBLE, big.getVisibility());
		assertNotNull(big.getDrawable());
		assertEquals(0xFF00FF00, ((ColorDrawable) big.getBackground()).getColor());
		big.performClick();
		assertEquals(View.GONE, big.getVisibility());

		// A folder that is not there still opens the viewer, with an empty grid and a toast naming
		// the path.
		settings.edit().putString("FolderLocation", "/no/such/folder").commit();
		open();
		assertEquals("Unable to locate the /no/such/folder folder", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slideshowRunsUntilTappedUnderTheCustomLogo() throws Exception {
		File logo = Helpers.png(tmp.newFolder("Logo"), "logo.png", 300, 50);
		settings.edit().putString("CustomLogoOption", "Always").putString("CustomLogoPath", logo.getPath())
				.putString("bgColorCustomLogo", "#FF0000FF").putInt("SlideShowInterval", 1000).commit();
		Fotolio viewer = open().get();
		ImageView identity = (ImageView) viewer.findViewById(R.id.IdentityImg);
		assertEquals(View.VISIBLE, identity.getVisibility());
		// The logo is decoded at its own 300 pixel width and shown on the blue background from
		// bgColorCustomLogo.
		assertEquals(300, ((BitmapDrawable) identity.getDrawable()).getBitmap().getWidth());
		assertEquals(0xFF0000FF, ((ColorDrawable) identity.getBackground()).getColor());

		// Menu item 2 starts the slideshow on the first picture; one 1000 ms interval on the
		// looper clock moves it to another.
		shadowOf(viewer).clickMenuItem(2);
		ImageView big = (ImageView) viewer.findViewById(R.id.BigImageIS);
		Object first = big.getDrawable();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(big.getDrawable() != first && big.getDrawable() != null);
		big.performClick();
		// After the tap no further step runs during three intervals, and the big view stays hidden
		// and empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(View.GONE, big.getVisibility());
		assertEquals(null, big.getDrawable());
	}

	@Test
	public void thumbnailsAreBoundedAndKept() throws Exception {
		ActivityController<Fotolio> viewer = open();
		GridView grid = (GridView) viewer.get().findViewById(R.id.PhoneImageGrid);
		Bitmap first = thumbnail(grid.getChildAt(0));
		// The 640 by 480 picture comes out 320 by 240, the same 4:3 shape at half size.
		assertEquals(320, first.getWidth());
		assertEquals(240, first.getHeight());
		// A second getView for cell 0 is served from the memory cache and gets the very same
		// Bitmap object.
		View again = grid.getAdapter().getView(0, null, grid);
		assertTrue(((BitmapDrawable) ((ImageView) again.findViewById(R.id.Thumbnail)).getDrawable()).getBitmap() == first);

		// With p0.png gone, the list rebuilt on resume starts at p1.png, which also comes out 320
		// wide.
		new File(folder, "p0.png").delete();
		viewer.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(320, thumbnail(grid.getChildAt(0)).getWidth());
	}

	@Test
	public void selectViewChangesTheViewerStyle() {
		ActivityController<Fotolio> viewer = open();
		shadowOf(viewer.get()).clickMenuItem(1);
		SelectView chooser = Robolectric.buildActivity(SelectView.class, shadowOf(viewer.get()).getNextStartedActivity()).setup().get();
		// vAlternate stores "AlternateView" and returns to the viewer by its action with
		// REORDER_TO_FRONT, so the running viewer receives the intent through onNewIntent.
		chooser.findViewById(R.id.vAlternate).performClick();
		assertEquals("AlternateView", settings.getString("PortfolioView", null));
		Intent back = shadowOf(chooser).getNextStartedActivity();
		assertEquals("com.telrerio.FotolioV2.SplashScreen.Fotolio", back.getAction());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		viewer.pause().newIntent(back).resume();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) viewer.get().findViewById(R.id.PhoneImageGrid);
		// In AlternateView the thumbnail is laid out 160 pixels wide.
		assertEquals(160, grid.getChildAt(0).findViewById(R.id.Thumbnail).getLayoutParams().width);

		chooser = Robolectric.buildActivity(SelectView.class).setup().get();
		chooser.findViewById(R.id.vAlternate2).performClick();
		// The view that vAlternate2 picks, together with the new intent that re-arms
		// OpenScrollView, makes the resumed viewer start ImageScroll.
		viewer.pause().newIntent(shadowOf(chooser).getNextStartedActivity()).resume();
		assertEquals(ImageScroll.class.getName(), shadowOf(viewer.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
