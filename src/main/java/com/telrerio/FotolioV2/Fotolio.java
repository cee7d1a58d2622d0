/*
 * Rebuilds the picture list from the chosen folder on every resume, sorts it and hands it to a
 * LazyAdapter that fills the grid. Tapping a cell or starting the slideshow decodes one picture
 * into the full-size ImageView that lies over the grid. The slideshow is a Runnable that reposts
 * itself on the Handler until HideBigImage removes it. HideBigImage also runs on pause, on Back
 * and on a tap of the large picture. init_settings runs first in onResume, since the list, grid
 * layout, colours and logo all depend on the values it reads.
 */
package com.telrerio.FotolioV2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main viewer: the pictures of the chosen Fotolio in a grid, a tapped picture large, and the
 * slideshow. The settings are read again each time it comes to the front.
 */
public class Fotolio extends Activity {

	String FolderLocation, SortOption, PortfolioView, CustomLogoOption, CustomLogoPath;
	boolean RecursiveSearch, UseTitles, ScaleImages;
	/**
	 * The colours are ARGB ints parsed from stored strings, so the default "#FFFFFF" becomes
	 * opaque white 0xFFFFFFFF. SlideShowInterval is in milliseconds, as postDelayed takes it.
	 */
	int NumOfColumns, BorderWidth, bgColor, bgColorBigImage, bgColorCustomLogo, SlideShowInterval;
	int ScreenWidth, ScreenHeight, SlideShowPosition;
	/** Set when brought up by an intent, so BigScrollView opens ImageScroll once, not on its Back. */
	boolean OpenScrollView = true;
	/**
	 * Paths of the pictures shown, rebuilt in each onResume; grid positions and SlideShowPosition
	 * index into it.
	 */
	List<String> FileList = new ArrayList<String>();
	GridView PhoneImageGrid;
	ImageView BigImageIS, IdentityImg;
	decodeBitmapDrawable bigImageDecoder = new decodeBitmapDrawable();
	Handler SlideShowHandler = new Handler();

	Runnable SlideShowStep = new Runnable() {
		public void run() {
			// Wraps past the last picture: with five pictures the positions run 1, 2, 3, 4, 0, 1
			// after StartSlideShow has shown 0.
			SlideShowPosition = (SlideShowPosition + 1) % FileList.size();
			ShowBigImage(SlideShowPosition);
			// Reposts itself, so the show keeps going until HideBigImage removes this Runnable
			// from the Handler.
			SlideShowHandler.postDelayed(this, SlideShowInterval);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		PhoneImageGrid = (GridView) findViewById(R.id.PhoneImageGrid);
		BigImageIS = (ImageView) findViewById(R.id.BigImageIS);
		IdentityImg = (ImageView) findViewById(R.id.IdentityImg);

		PhoneImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ShowBigImage(position);
			}
		});
		BigImageIS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HideBigImage();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		OpenScrollView = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		init_settings();
		// The flag is cleared straight after, so ImageScroll opens at most once per creation or
		// new intent, and coming back from it with Back leaves this screen showing.
		if (PortfolioView.equals("BigScrollView") && OpenScrollView)
			startActivity(new Intent(this, ImageScroll.class));
		OpenScrollView = false;

		// Cleared first because onResume runs on every return; without it each picture would be
		// added again every time.
		FileList.clear();
		File folder = new File(FolderLocation);
		if (folder.isDirectory()) {
			ReadSDCard(folder);
		} else {
			Toast.makeText(getApplicationContext(), "Unable to locate the " + FolderLocation + " folder", Toast.LENGTH_SHORT).show();
		}
		// Any other SortOption keeps the order in which listFiles returned the files.
		if (SortOption.equals("Ascending"))
			Collections.sort(FileList);
		else if (SortOption.equals("Descending"))
			Collections.sort(FileList, Collections.reverseOrder());

		// A fresh adapter on each resume picks up a changed view style, column count, border width
		// and titles setting.
		LazyAdapter Thumbnails = new LazyAdapter(this, FileList, PortfolioView, ScreenWidth);
		Thumbnails.setCellProperties(NumOfColumns, BorderWidth);
		if (!UseTitles)
			Thumbnails.disableTitles();
		PhoneImageGrid.setNumColumns(NumOfColumns);
		PhoneImageGrid.setHorizontalSpacing(BorderWidth);
		PhoneImageGrid.setVerticalSpacing(BorderWidth);
		PhoneImageGrid.setPadding(BorderWidth, BorderWidth, BorderWidth, BorderWidth);
		PhoneImageGrid.setBackgroundColor(bgColor);
		PhoneImageGrid.setAdapter(Thumbnails);

		// The logo is shown only when its option is not "Never" and a path has been stored.
		if (!CustomLogoOption.equals("Never") && CustomLogoPath.length() > 0) {
			IdentityImg.setImageBitmap(BitmapFactory.decodeFile(CustomLogoPath));
			IdentityImg.setBackgroundColor(bgColorCustomLogo);
			IdentityImg.setVisibility(View.VISIBLE);
		} else {
			IdentityImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		// Hiding first also cancels a pending slideshow step, so it does not fire while the screen
		// is away.
		HideBigImage();
		super.onPause();
	}

	/** Reads "FotolioV2" with the defaults Preferences.GetSettings uses. */
	public void init_settings() {
		SharedPreferences settings = getSharedPreferences("FotolioV2", 0);
		FolderLocation = settings.getString("FolderLocation", "/mnt/sdcard/Photography");
		RecursiveSearch = settings.getBoolean("RecursiveSearch", false);
		SortOption = settings.getString("SortOption", "Ascending");
		PortfolioView = settings.getString("PortfolioView", "PrimaryView");
		NumOfColumns = settings.getInt("NumOfColumns", 4);
		BorderWidth = settings.getInt("BorderWidth", 10);
		UseTitles = settings.getBoolean("UseTitles", true);
		bgColor = Color.parseColor(settings.getString("bgColor", "#FFFFFF"));
		bgColorBigImage = Color.parseColor(settings.getString("bgColorBigImage", "#000000"));
		ScaleImages = settings.getBoolean("ScaleImages", true);
		CustomLogoOption = settings.getString("CustomLogoOption", "Never");
		CustomLogoPath = settings.getString("CustomLogoPath", "");
		bgColorCustomLogo = Color.parseColor(settings.getString("bgColorCustomLogo", "#222222"));
		SlideShowInterval = settings.getInt("SlideShowInterval", 3000);
	}

	/** Adds the pictures of folder (and, when RecursiveSearch, of its subfolders) to FileList. */
	private void ReadSDCard(File folder) {
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				// A subfolder is entered only when RecursiveSearch is on and its listing can be
				// read; list() returns null otherwise.
				if (RecursiveSearch && file.list() != null)
					ReadSDCard(file);
			} else if (file.getName().matches(".*\\.(jpeg|JPEG|jpg|JPG|png|PNG)")) {
				// Only names ending in .jpeg, .jpg or .png, written all in lower or all in upper
				// case, reach this line.
				FileList.add(file.getPath());
			}
		}
	}

	public void ShowBigImage(int position) {
		// The longer screen side is passed as the bound, so the bound is the same whichever way
		// the screen is held.
		BigImageIS.setImageDrawable(bigImageDecoder.BigImage(FileList.get(position), Math.max(ScreenWidth, ScreenHeight)));
		BigImageIS.setBackgroundColor(bgColorBigImage);
		// FIT_CENTER scales the picture to fit the view; CENTER shows it at its decoded size,
		// cropped when it is larger.
		BigImageIS.setScaleType(ScaleImages ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER);
		BigImageIS.setVisibility(View.VISIBLE);
	}

	public void HideBigImage() {
		SlideShowHandler.removeCallbacks(SlideShowStep);
		BigImageIS.setVisibility(View.GONE);
		// Dropping the drawable lets the large bitmap go while nothing shows it.
		BigImageIS.setImageDrawable(null);
	}

	public void StartSlideShow() {
		// An empty list has nothing to show, and the modulo in SlideShowStep would then be by
		// zero.
		if (FileList.size() == 0)
			return;
		SlideShowPosition = 0;
		ShowBigImage(SlideShowPosition);
		SlideShowHandler.postDelayed(SlideShowStep, SlideShowInterval);
	}

	@Override
	public void onBackPressed() {
		// Back closes the large picture first and leaves the activity only when none is showing.
		if (BigImageIS.getVisibility() == View.VISIBLE)
			HideBigImage();
		else
			super.onBackPressed();
	}

	/**
	 * Item ids 0 to 3 are the cases onOptionsItemSelected switches on.
	 */
	public void populateMenu(Menu menu) {
		menu.add(0, 0, 0, "Fotolios").setIcon(R.drawable.fotolios);
		menu.add(0, 1, 1, "Select View").setIcon(R.drawable.vprimary);
		menu.add(0, 2, 2, "Slideshow").setIcon(R.drawable.slideshow);
		menu.add(0, 3, 3, "Preferences").setIcon(R.drawable.setting);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		populateMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent i = new Intent("com.telrerio.FotolioV2.SelectPortfolio");
			// Brings a running SelectPortfolio forward instead of starting another one on top.
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			return true;
		case 1:
			startActivity(new Intent(this, SelectView.class));
			return true;
		case 2:
			StartSlideShow();
			return true;
		case 3:
			startActivity(new Intent("com.telrerio.FotolioV2.Preferences"));
			return true;
		default:
			return false;
		}
	}
}
