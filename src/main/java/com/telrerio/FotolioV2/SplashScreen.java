/*
 * Shows a fading splash image, then after 3.5 seconds or the first touch, closes itself and opens
 * either the portfolio picker or the main screen, depending on the ShowFotoliosOnStart preference
 * (default true). A background thread counts the wait in 100 ms steps while _active is set, and
 * onTouchEvent clears _active to end the wait early.
 */
package com.telrerio.FotolioV2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends Activity {

	/**
	 * volatile because the UI thread writes it and the splash thread reads it.
	 */
	protected volatile boolean _active = true;
	protected int _splashTime = 3500; // time to display the splash screen in ms

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		ImageView SplashImage = (ImageView) findViewById(R.id.SplashImage);
		
		Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.fade);
		SplashImage.startAnimation(animFadein);
		
		/////////////// - Check to see if Fotolio Select screen was disabled
		SharedPreferences settings = getSharedPreferences("FotolioV2", 0);
		final boolean ShowFotoliosOnStart = settings.getBoolean("ShowFotoliosOnStart", true);
		
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Time only accumulates while active; a touch ends the loop at the next 100 ms
					// check.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} catch (WindowManager.BadTokenException e) {
					// do nothing
				} finally {
					// This sits in finally, so the next screen starts even when the sleep is
					// interrupted.
					finish();
					if (ShowFotoliosOnStart){
						startActivity(new Intent("com.telrerio.FotolioV2.SelectPortfolio"));
					}else{
						startActivity(new Intent("com.telrerio.FotolioV2.SplashScreen.Fotolio"));
					}
				}
			}
		};
		splashTread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
}
