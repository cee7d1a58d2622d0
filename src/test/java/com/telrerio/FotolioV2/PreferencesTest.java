/*
 * Drives the Preferences screen under Robolectric and checks what it writes to the "FotolioV2"
 * file that the viewer reads. The tests cover the values saved on Back, and the custom colour
 * dialog's sliders with OK and Cancel. They also cover emptying the thumbnail cache and the About
 * page the screen starts.
 */
package com.telrerio.FotolioV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("FotolioV2", 0);

	private Preferences open() {
		return Robolectric.buildActivity(Preferences.class).setup().get();
	}

	/**
	 * Calls the click listener directly, without a view, which is enough for entries handled in
	 * code.
	 */
	private void click(Preferences screen, String key) {
		Preference preference = screen.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	/** Picks "Custom" in a colour list as its dialog would, and returns the colour dialog's sliders. */
	private List<SeekBar> chooseCustom(Preferences screen, String key) {
		ListPreference list = (ListPreference) screen.findPreference(key);
		// The value is set only when the change listener accepts it, as a ListPreference dialog
		// does.
		if (list.getOnPreferenceChangeListener().onPreferenceChange(list, "Custom"))
			list.setValue("Custom");
		List<SeekBar> sliders = new ArrayList<SeekBar>();
		// The sliders are collected in layout order from the view the dialog was given.
		ViewGroup content = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom);
		collect(content, sliders);
		return sliders;
	}

	private void collect(View view, List<SeekBar> sliders) {
		if (view instanceof SeekBar)
			sliders.add((SeekBar) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), sliders);
	}

	@Test
	public void backWritesTheEditedCopy() {
		Preferences screen = open();
		assertFalse(((CheckBoxPreference) screen.findPreference("ScaleImages")).isChecked());
		((ListPreference) screen.findPreference("NumOfColumns")).setValue("3");
		((ListPreference) screen.findPreference("SlideShowInterval")).setValue("5000");
		((CheckBoxPreference) screen.findPreference("ScaleImages")).setChecked(true);
		screen.onBackPressed();
		// List values arrive as strings such as "3" and are stored as ints. The untouched bgColor
		// keeps its "#FFFFFF" default.
		assertEquals(3, settings.getInt("NumOfColumns", 0));
		assertEquals(5000, settings.getInt("SlideShowInterval", 0));
		assertFalse(settings.getBoolean("ScaleImages", true));
		assertEquals("#FFFFFF", settings.getString("bgColor", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void customColourStartsOnTheCurrentOneIsSavedOnOkAndKeptOnCancel() {
		Preferences screen = open();
		List<SeekBar> sliders = chooseCustom(screen, "bgColorBigImage");
		// The current colour is black, so slider 2 starts at 0, and Cancel leaves the stored value
		// "#FF000000".
		assertEquals(0, sliders.get(2).getProgress());
		sliders.get(2).setProgress(200);
		Helpers.answer(AlertDialog.BUTTON_NEGATIVE);
		screen.onBackPressed();
		assertEquals("#FF000000", settings.getString("bgColorBigImage", null));

		screen = open();
		sliders = chooseCustom(screen, "bgColor");
		// For white, slider 0 starts at 255. Setting the three sliders to 0x12, 0x34 and 0x56 and
		// pressing OK stores "#FF123456". So the sliders are red, green and blue in that order,
		// under a fixed FF alpha.
		assertEquals(255, sliders.get(0).getProgress());
		sliders.get(0).setProgress(0x12);
		sliders.get(1).setProgress(0x34);
		sliders.get(2).setProgress(0x56);
		Helpers.answer(AlertDialog.BUTTON_POSITIVE);
		screen.onBackPressed();
		assertEquals("#FF123456", settings.getString("bgColor", null));
	}

	@Test
	public void deleteThumbnailsEmptiesTheFileCache() throws Exception {
		// FileCache gives the path it would use for this key inside its thumbnails folder, so the
		// empty file sits where real thumbnails go.
		File thumb = new FileCache(RuntimeEnvironment.getApplication()).getFile("picture");
		new FileOutputStream(thumb).close();
		Preferences screen = open();
		click(screen, "delThumb");
		// Delete thumbnails leaves that folder empty and closes the screen.
		assertEquals(0, thumb.getParentFile().list().length);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aboutShowsTheBundledPage() {
		Preferences screen = open();
		click(screen, "aboutFotolio");
		Intent about = shadowOf(screen).getNextStartedActivity();
		AboutFololio page = Robolectric.buildActivity(AboutFololio.class, about).setup().get();
		// The started intent resolves to AboutFololio, which loads the about.html bundled in the
		// assets.
		assertEquals(AboutFololio.class.getName(),
				page.getPackageManager().resolveActivity(about, 0).activityInfo.name);
		assertEquals("file:///android_asset/about.html", shadowOf((WebView) page.findViewById(R.id.webAbout)).getLastLoadedUrl());
	}
}
