/*
 * Robolectric tests for the portfolio picker on a wide landscape screen. Each test stores two
 * portfolios, TRIP and EMPTY, in the picker's preferences before the activity starts. Cells are
 * found by their label text and then tapped or long-pressed through the list. The tests then check
 * the settings written, the activity started, the toasts shown and the dialog buttons.
 */
package com.telrerio.FotolioV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The qualifiers give a 1280 by 800 dp screen, which is wide enough for both cells to be laid out
 * side by side at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class SelectPortfolioTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private SharedPreferences portfolios, settings;
	private File trip, empty;

	@Before
	public void store() throws Exception {
		// The same names are used for both preference files, so values put here are seen by the
		// activity and values it writes can be read back.
		portfolios = RuntimeEnvironment.getApplication().getSharedPreferences("FotolioV2_Portfolios", 0);
		settings = RuntimeEnvironment.getApplication().getSharedPreferences("FotolioV2", 0);
		trip = tmp.newFolder("Trip");
		// Trip gets a file at its top level and one in a day2 subfolder, while Empty stays empty.
		Helpers.png(trip, "b.png", 64, 48);
		Helpers.png(new File(trip, "day2"), "a.png", 64, 48);
		empty = tmp.newFolder("Empty");
	}

	private HorizontalListView open() {
		// Each value is the folder path, then a bar, then the flag that later appears as
		// RecursiveSearch. The flag is true for TRIP and false for EMPTY.
		portfolios.edit().putString("Fotolio_TRIP", trip.getPath() + "|true")
				.putString("Fotolio_EMPTY", empty.getPath() + "|false").commit();
		SelectPortfolio picker = Robolectric.buildActivity(SelectPortfolio.class).setup().get();
		return (HorizontalListView) picker.findViewById(R.id.coverflowReflect);
	}

	private View cell(HorizontalListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.PortfolioDesc)).getText().toString().equals(name))
				return list.getChildAt(i);
		// Because of this throw, calling cell alone is enough to assert that a labelled cell is
		// shown.
		throw new AssertionError("no cell " + name);
	}

	private void tapCell(HorizontalListView list, View cell) {
		// The tap lands 10 pixels inside the cell's top-left corner so that it hits that cell and
		// not a neighbour.
		Helpers.tap(list, cell.getLeft() + 10, cell.getTop() + 10);
	}

	@Test
	public void showsEachStoredPortfolioWithItsCoverOrTheHint() {
		HorizontalListView list = open();
		assertEquals(2, list.getChildCount());
		assertNotNull(((ImageView) cell(list, "TRIP").findViewById(R.id.PortThumbnail)).getDrawable());
		// A non-zero width and two different left edges show that the cells were really laid out,
		// not just added.
		assertTrue(cell(list, "TRIP").getWidth() > 0 && cell(list, "EMPTY").getLeft() != cell(list, "TRIP").getLeft());

		portfolios.edit().clear().commit();
		Robolectric.buildActivity(SelectPortfolio.class).setup();
		// A fresh activity with no stored portfolios shows the hint toast.
		assertEquals("Please add Fotolio(s) from the menu", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOpensAPortfolioWithPictures() {
		HorizontalListView list = open();
		tapCell(list, cell(list, "TRIP"));
		assertEquals(trip.getPath(), settings.getString("FolderLocation", null));
		assertTrue(settings.getBoolean("RecursiveSearch", false));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.telrerio.FotolioV2.SplashScreen.Fotolio", started.getAction());

		tapCell(list, cell(list, "EMPTY"));
		assertEquals("Unable to locate any pictures in this Fotolio", ShadowToast.getTextOfLatestToast());
		// The empty portfolio only shows a toast, so the folder saved by the earlier TRIP tap
		// stays in place.
		assertEquals(trip.getPath(), settings.getString("FolderLocation", null));
	}

	@Test
	public void longPressDeletesOnlyWhenConfirmed() {
		HorizontalListView list = open();
		View tripCell = cell(list, "TRIP");
		Helpers.longPress(list, tripCell.getLeft() + 10, tripCell.getTop() + 10);
		// The positive button is the one that keeps the portfolio. Both entries and both cells
		// must remain after it.
		Helpers.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, portfolios.getAll().size());
		assertEquals(2, list.getChildCount());

		// The coordinates taken earlier still hit TRIP, because nothing was removed.
		Helpers.longPress(list, tripCell.getLeft() + 10, tripCell.getTop() + 10);
		// Deleting is on the negative button, whose label is checked before it is pressed.
		assertEquals("YES - DELETE", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		Helpers.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(portfolios.contains("Fotolio_TRIP"));
		assertEquals(1, list.getChildCount());
		cell(list, "EMPTY");
	}

	@Test
	public void menuFlipsTheStartupScreen() {
		SelectPortfolio picker = Robolectric.buildActivity(SelectPortfolio.class).setup().get();
		// Menu item 1 toggles ShowFotoliosOnStart. The default of true makes this assertion prove
		// that false was written.
		assertTrue(shadowOf(picker).clickMenuItem(1));
		assertFalse(settings.getBoolean("ShowFotoliosOnStart", true));
		assertEquals("Fotolio Selection is disabled for Startup", ShadowToast.getTextOfLatestToast());
		// A new menu is populated so that its title reflects the setting just saved.
		RoboMenu menu = new RoboMenu(picker);
		picker.populateMenu(menu);
		assertEquals("Show this screen on Startup", menu.findItem(1).getTitle());

		shadowOf(picker).clickMenuItem(1);
		// Here the default is false, so the assertion passes only if true was stored.
		assertTrue(settings.getBoolean("ShowFotoliosOnStart", false));
		menu = new RoboMenu(picker);
		picker.populateMenu(menu);
		assertEquals("Hide this screen on Startup", menu.findItem(1).getTitle());

		shadowOf(picker).clickMenuItem(2);
		assertEquals("Long-press on any Fotolio to delete it", ShadowToast.getTextOfLatestToast());
	}
}
