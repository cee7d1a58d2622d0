/*
 * Shows a bundled HTML page from the app's assets in a WebView, loaded once when the activity is
 * created from its layout.
 */
package com.telrerio.FotolioV2;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class AboutFololio extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutfotolio);
		WebView WebViewAboutFotolio = (WebView) findViewById(R.id.webAbout);
		WebViewAboutFotolio.loadUrl("file:///android_asset/about.html");
	}
}
