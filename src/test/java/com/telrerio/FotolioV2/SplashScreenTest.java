/*
 * Checks where the splash screen goes after a touch. With default preferences it starts the
 * portfolio picker. Once ShowFotoliosOnStart is stored as false, it starts the viewer action
 * instead.
 */
package com.telrerio.FotolioV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/**
	 * Sends one touch-down, then polls for up to 50 rounds of 50 ms, about 2.5 seconds, until the
	 * splash is finishing. It then waits 100 ms more and returns the next intent it started.
	 */
	private Intent startAndTouch() throws InterruptedException {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
		SplashScreen splash = controller.get();
		long now = SystemClock.uptimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 0; i < 50 && !splash.isFinishing(); i++)
			Thread.sleep(50);
		Thread.sleep(100);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void touchOpensThePickerOrTheMainViewer() throws InterruptedException {
		assertEquals("com.telrerio.FotolioV2.SelectPortfolio", startAndTouch().getAction());

		RuntimeEnvironment.getApplication().getSharedPreferences("FotolioV2", 0).edit()
				.putBoolean("ShowFotoliosOnStart", false).commit();
		assertEquals("com.telrerio.FotolioV2.SplashScreen.Fotolio", startAndTouch().getAction());
	}
}
