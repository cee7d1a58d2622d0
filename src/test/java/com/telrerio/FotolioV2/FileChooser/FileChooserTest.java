/*
 * Drives FileChooser through Robolectric in its two uses: adding a Fotolio, started from
 * SelectPortfolio's menu, and picking a custom logo, started from Preferences. It clicks list rows
 * and the select button as a user would. Each test builds real folders and PNG files under a
 * temporary folder. It then checks what ends up in SharedPreferences, the dialogs and toasts
 * shown, and whether the chooser finishes.
 */
package com.telrerio.FotolioV2.FileChooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telrerio.FotolioV2.Helpers;
import com.telrerio.FotolioV2.Preferences;
import com.telrerio.FotolioV2.R;
import com.telrerio.FotolioV2.SelectPortfolio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the names in list order, so a name's index is its row position for performItemClick.
	 */
	private List<String> names(FileChooser chooser) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = chooser.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(((Option) adapter.getItem(i)).getName());
		return names;
	}

	/** Opens each folder of the path from "/" down, as a user would, and returns the names listed. */
	private List<String> browse(FileChooser chooser, File folder) {
		// substring(1) drops the leading slash so the first part is not empty. Each part is then
		// clicked at the row where its name is listed; for example "/a/b" clicks a, then b.
		for (String part : folder.getAbsolutePath().substring(1).split("/"))
			chooser.getListView().performItemClick(null, names(chooser).indexOf(part), 0);
		return names(chooser);
	}

	private FileChooser start(Intent intent) {
		// setup() runs create, start and resume, so the list is filled before the test touches it.
		return Robolectric.buildActivity(FileChooser.class, intent).setup().get();
	}

	private void confirm(FileChooser chooser) {
		chooser.findViewById(R.id.selThisDir).performClick();
	}

	@Test
	public void addsAPortfolioWithOrWithoutRecursiveSearch() throws Exception {
		File weddings = tmp.newFolder("Weddings");
		SharedPreferences portfolios = RuntimeEnvironment.getApplication().getSharedPreferences("FotolioV2_Portfolios", 0);
		SelectPortfolio picker = Robolectric.buildActivity(SelectPortfolio.class).setup().get();
		// Menu item 0 of SelectPortfolio starts the chooser; its intent is kept to open the
		// chooser twice.
		shadowOf(picker).clickMenuItem(0);
		Intent addFotolio = shadowOf(picker).getNextStartedActivity();

		FileChooser chooser = start(addFotolio);
		browse(chooser, weddings);
		confirm(chooser);
		assertEquals("YES", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Answering YES stores the path with "|true", and the second run's NO answer turns it to
		// "|false". The key is "Fotolio_" plus the folder name in upper case.
		Helpers.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(weddings.getPath() + "|true", portfolios.getString("Fotolio_WEDDINGS", null));
		assertTrue(chooser.isFinishing());
		// After saving, the chooser finishes and starts SelectPortfolio again by its action.
		assertEquals("com.telrerio.FotolioV2.SelectPortfolio", shadowOf(chooser).getNextStartedActivity().getAction());

		chooser = start(addFotolio);
		browse(chooser, tmp.newFolder("Weddings", "Day1"));
		// Back moves up one folder, from Day1 to Weddings, instead of leaving.
		chooser.onBackPressed();
		assertEquals(weddings.getPath(), ((TextView) chooser.findViewById(R.id.textCurrDir)).getText().toString());
		confirm(chooser);
		Helpers.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(weddings.getPath() + "|false", portfolios.getString("Fotolio_WEDDINGS", null));
	}

	@Test
	public void logoModeListsPngsAndTakesOnlyAPngThatFits() throws Exception {
		File logos = tmp.newFolder("Logos");
		File logo = Helpers.png(logos, "logo.png", 300, 50);
		File big = Helpers.png(logos, "big.png", 500, 100);
		new File(logos, "notes.txt").createNewFile();
		new File(logos, "sub").mkdir();
		new File(logos, "sub/x").createNewFile();
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("FotolioV2", 0);
		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		preferences.findPreference("customLogoPath").getOnPreferenceClickListener()
				.onPreferenceClick(preferences.findPreference("customLogoPath"));
		FileChooser chooser = start(shadowOf(preferences).getNextStartedActivity());

		List<String> names = browse(chooser, logos);
		// The parent entry comes first, then the folder, then the PNGs. In logo mode notes.txt is
		// left out, and sub is listed even though it holds no PNG.
		assertEquals("[.. parent directory, sub, big.png, logo.png]", names.toString());

		confirm(chooser);
		// Confirming with no PNG chosen only shows a toast.
		assertEquals("Invalide Selection - Please Select a PNG Image", ShadowToast.getTextOfLatestToast());
		chooser.getListView().performItemClick(null, names.indexOf("big.png"), 0);
		confirm(chooser);
		// big.png, at 500 by 100, is refused for its size while logo.png, at 300 by 50, is taken.
		// Nothing is stored until then.
		assertEquals("Image size is not valid for Logo.  Please select another image.", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.contains("CustomLogoPath"));

		chooser.getListView().performItemClick(null, names.indexOf("logo.png"), 0);
		confirm(chooser);
		assertEquals(logo.getPath(), settings.getString("CustomLogoPath", null));
		assertTrue(chooser.isFinishing());
	}
}
