/*
 * Lets the user edit app settings on a preference screen while the app keeps them in the private
 * "FotolioV2" preferences file. GetSettings copies each value into the default shared preferences
 * that the screen edits, turning ints into strings and inverting ScaleImages. When Back is
 * pressed, SaveSettings copies the values back with the reverse conversions and closes the screen.
 * A background colour may be set to "Custom": the picked colours live in int fields set by the
 * colour dialog and are written as hex strings on save. Other entries open the file chooser or the
 * about screen, or clear the thumbnail file cache.
 */
package com.telrerio.FotolioV2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.telrerio.FotolioV2.FileChooser.FileChooser;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Preferences extends PreferenceActivity {

	/**
	 * customColor holds the colour the dialog opens on. The other three hold the current value of
	 * each background colour.
	 */
	private int customColor, bgColorCustomLogo, bgColor, bgColorBigImage;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Load the current settings - set their values
        GetSettings();
        // GetSettings must run first, because the preference widgets read the default shared
        // preferences when they are inflated and so show the mirrored values.
        addPreferencesFromResource(R.xml.preferences);
        setContentView(R.layout.preferencesview);
        
        // Each key must exist in the preference XML. Otherwise findPreference returns null and
        // setting a listener below fails.
        Preference selCustomLogoPref = findPreference("customLogoPath");
        Preference delThumbPref = findPreference("delThumb");
        Preference aboutFotolioPref = findPreference("aboutFotolio");
        Preference bgColorCustomLogoPref = findPreference("bgColorCustomLogo");
        Preference bgColorPref = findPreference("bgColor");
        Preference bgColorBigImagePref = findPreference("bgColorBigImage");
        
        selCustomLogoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	@Override
        	public boolean onPreferenceClick(Preference preference) {
        		final Intent i = new Intent(getBaseContext(), FileChooser.class);
        		// The extras name the setting and the preferences file for the chooser. The logo
        		// path is not among the values SaveSettings copies back.
        		i.putExtra("settingToSave", "CustomLogoPath");
        		i.putExtra("settingsFile", "FotolioV2");
        		startActivity(i);
        		// Returning false leaves the click to the default handling.
        		return false;
        	}
        });
           
        delThumbPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	@Override
        	public boolean onPreferenceClick(Preference preference) {
        		clearCache();
        		return false;
        	}
        });
        
        aboutFotolioPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
        	@Override
        	public boolean onPreferenceClick(Preference preference){
        		final Intent i = new Intent("com.telrerio.FotolioV2.Preferences.AboutFotolio");
        		startActivity(i);
        		return false;
        	}
        });
        
        bgColorCustomLogoPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
        	public boolean onPreferenceChange(Preference preference, Object newValue){
        		if (newValue.toString().equals("Custom")){
        			showColorDialog("CustomLogo");
        			// The dialog does not block, so here customColor still holds the colour noted
        			// by showColorDialog. The picked colour reaches bgColorCustomLogo later
        			// through onOk.
        			bgColorCustomLogo = customColor;
        		}
        		// Returning true stores the new list value, including "Custom", in the default
        		// preferences.
        		return true;
        	}
        });
        
        bgColorPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
        	public boolean onPreferenceChange(Preference preference, Object newValue){
        		if (newValue.toString().equals("Custom")){
        			showColorDialog("Grid");
        			bgColor = customColor;
        		}
        		return true;
        	}
        });
        
        bgColorBigImagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
        	public boolean onPreferenceChange(Preference preference, Object newValue){
        		if (newValue.toString().equals("Custom")){
        			showColorDialog("BigImage");
        			bgColorBigImage = customColor;
        		}
        		return true;
        	}
        });
    }
    
    public void GetSettings(){
    	
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor settingseditor = sharedPrefs.edit();
    	//first, start with actual fotolio settings
    	SharedPreferences settings = getSharedPreferences("FotolioV2", 0);
		
		settingseditor.putBoolean("UseTitles", settings.getBoolean("UseTitles", true));
		settingseditor.putBoolean("ShowFotoliosOnStart", settings.getBoolean("ShowFotoliosOnStart", true));
		settingseditor.putString("PortfolioBg", settings.getString("PortfolioBg", "Metal")); //metal default
		// The screen edits numbers as strings, so ints from the settings file are converted, for
		// example 3000 to "3000".
		settingseditor.putString("SlideShowInterval", String.valueOf(settings.getInt("SlideShowInterval", 3000)));
		settingseditor.putString("SortOption", settings.getString("SortOption", "Ascending"));
		settingseditor.putString("CustomLogoOption", settings.getString("CustomLogoOption", "Never"));
		
		settingseditor.putString("NumOfColumns", String.valueOf(settings.getInt("NumOfColumns", 4)));
		settingseditor.putString("BorderWidth", String.valueOf(settings.getInt("BorderWidth", 10)));
		// A stored true shows as unchecked, and SaveSettings inverts the value again, so a round
		// trip keeps the stored value.
		settingseditor.putBoolean("ScaleImages", !settings.getBoolean("ScaleImages", true));  //ScaleImages is stored inverted in the settings file
		settingseditor.putString("bgColorCustomLogo", settings.getString("bgColorCustomLogo", "#222222"));
		settingseditor.putString("bgColor", settings.getString("bgColor", "#FFFFFF"));
		settingseditor.putString("bgColorBigImage", settings.getString("bgColorBigImage", "#000000"));
		
		settingseditor.commit();
		
		// The colours are parsed from the settings file because after a save it holds hex strings,
		// while the screen's value may be "Custom".
		bgColorCustomLogo = Color.parseColor(settings.getString("bgColorCustomLogo", "#222222"));
		bgColor = Color.parseColor(settings.getString("bgColor", "#FFFFFF"));
		bgColorBigImage = Color.parseColor(settings.getString("bgColorBigImage", "#000000"));
    }
    
    
    public void SaveSettings(){
    	
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences settings = getSharedPreferences("FotolioV2", 0);
    	SharedPreferences.Editor settingseditor = settings.edit();
    	
    	//save everything to the settings file except Custom Logo Path
    	settingseditor.putBoolean("ShowFotoliosOnStart", sharedPrefs.getBoolean("ShowFotoliosOnStart", true));
    	settingseditor.putString("PortfolioBg", sharedPrefs.getString("PortfolioBg", "Metal")); //metal default
    	settingseditor.putBoolean("UseTitles", sharedPrefs.getBoolean("UseTitles", true));
    	// Integer.valueOf throws NumberFormatException if the string is not a whole number, such
    	// as "3s".
    	settingseditor.putInt("SlideShowInterval", Integer.valueOf(sharedPrefs.getString("SlideShowInterval", "3000")));
    	settingseditor.putString("SortOption", sharedPrefs.getString("SortOption", "Ascending"));
    	settingseditor.putString("CustomLogoOption", sharedPrefs.getString("CustomLogoOption", "Never"));
    	
    	settingseditor.putInt("NumOfColumns", Integer.valueOf(sharedPrefs.getString("NumOfColumns", "4")));
    	settingseditor.putInt("BorderWidth", Integer.valueOf(sharedPrefs.getString("BorderWidth", "10")));
    	settingseditor.putBoolean("ScaleImages", !sharedPrefs.getBoolean("ScaleImages", false)); //ScaleImages is stored inverted in the settings file
    	
    	// Example: a custom opaque red, 0xFFFF0000, is written as "#FFFF0000", which
    	// Color.parseColor reads back as alpha, red, green, blue.
    	if (sharedPrefs.getString("bgColorCustomLogo", "#222222").equals("Custom"))
    		settingseditor.putString("bgColorCustomLogo", String.format("#%X", bgColorCustomLogo));
    	else
    		settingseditor.putString("bgColorCustomLogo", sharedPrefs.getString("bgColorCustomLogo", "#222222"));
    	
    	if (sharedPrefs.getString("bgColor", "#FFFFFF").equals("Custom"))
    		settingseditor.putString("bgColor", String.format("#%X", bgColor));
    	else
    		settingseditor.putString("bgColor", sharedPrefs.getString("bgColor", "#FFFFFF"));
    	
    	if (sharedPrefs.getString("bgColorBigImage", "#FFFFFF").equals("Custom"))
    		settingseditor.putString("bgColorBigImage", String.format("#%X", bgColorBigImage));
    	else
    		settingseditor.putString("bgColorBigImage", sharedPrefs.getString("bgColorBigImage", "#FFFFFF"));
    	
    	settingseditor.commit();
    	// The screen closes after every save.
    	finish();
    	
    }
    
    
    /**
     * The default Back handler is not called, so the finish inside SaveSettings is what closes the
     * screen.
     */
    @Override
    public void onBackPressed(){
    	
    	//copy the shared preferences to the settings file and close
    	SaveSettings();
    }
    
    /**
     * The dialog opens on the current colour of the named preference. An unknown name leaves
     * customColor unchanged.
     */
    public void showColorDialog(String colorPreference){
		
		//Note the current Color Dialog selection
		if (colorPreference.equals("Grid"))
			customColor = bgColor;
		else if (colorPreference.equals("BigImage"))
			customColor = bgColorBigImage;
		else if (colorPreference.equals("CustomLogo"))
			customColor = bgColorCustomLogo;
		
		AmbilWarnaDialog ColorDialog = new AmbilWarnaDialog(this, customColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
		        @Override
		        public void onCancel(AmbilWarnaDialog dialog) {
		        	// cancel was selected by the user
		        }
		
		        // Only the field for the named preference changes. Cancelling leaves all colours
		        // as they were.
		        @Override
		        public void onOk(AmbilWarnaDialog dialog, int color) {
		            // color was selected by the user
		        	if (colorPreference.equals("Grid"))
		        		bgColor = color;
		        	else if (colorPreference.equals("BigImage"))
		        		bgColorBigImage = color;
		        	else if (colorPreference.equals("CustomLogo"))
		        		bgColorCustomLogo = color;
		        }
		});
		
		ColorDialog.show();
	}
    
    
    public void clearCache() {
        // After the file cache is cleared, finish closes the screen directly, without going
        // through onBackPressed.
        FileCache fileCache = new FileCache(getBaseContext());
        fileCache.clear();
        finish();
        
    }
}
