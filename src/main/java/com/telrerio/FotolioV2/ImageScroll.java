/*
 * Shows every JPEG and PNG found under the Photography folder on the SD card, searched
 * recursively, in a horizontal scroller. LazyAdapter fills the cells in its "BigScrollView" mode.
 * onCreate reads the screen size, collects and sorts the file paths, and configures the adapter's
 * image loader before attaching the adapter. SaveSettings stores a chosen view type in the
 * "FotolioV2" preferences file and brings the main screen back to the front.
 */
package com.telrerio.FotolioV2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageScroll extends Activity {
	LazyAdapter Thumbnails;
	HorizontalListView picScroller;
	int ScreenWidth;
	int ScreenHeight;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.imagescroll);
        
		ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        
        picScroller = (HorizontalListView) findViewById(R.id.picScroller);
    	
		// The screen width lets the adapter scale title text. If the folder is missing, the
		// adapter gets an empty list.
		Thumbnails = new LazyAdapter(this, ReadSDCard("/mnt/sdcard/Photography", true), "BigScrollView", ScreenWidth);
		Thumbnails.notifyDataSetInvalidated();
		Thumbnails.notifyDataSetChanged();
		// The loader is configured before setAdapter, so the first cells drawn already use these
		// settings.
		Thumbnails.imageLoader.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Thumbnails.imageLoader.disableFileCache();
		Thumbnails.imageLoader.clearCache();
		Thumbnails.imageLoader.setPictureBounds(ScreenWidth, ScreenHeight);
		picScroller.setAdapter(Thumbnails);

	}
	
	/**
	 * Subfolders are read first, but the final sort orders the whole list by full path string, so
	 * "/mnt/sdcard/Photography/A/x.jpg" sorts before "/mnt/sdcard/Photography/b.jpg". Only
	 * directories with at least one entry are descended into.
	 */
	private List<String> ReadSDCard(String ParentFolder, boolean RecursiveSearch){
		List<String> FileList = new ArrayList<String>();
    	File imagesDir;
    	imagesDir = new File(ParentFolder);
    	if (imagesDir.exists() && imagesDir.isDirectory()){
    		if (RecursiveSearch){
	        	File [] DirList = imagesDir.listFiles();
				for (int i=0; i<DirList.length; i++){
					File file = DirList[i];
					if ((file.isDirectory()) && (file.list() != null) && (file.list().length > 0)){
						FileList.addAll(ReadSDCard(file.getAbsolutePath(), RecursiveSearch));
					}
				}
    		}
			
			File[] imageList = imagesDir.listFiles(new FilenameFilter() {
			    public boolean accept(File dir, String name) {
			    	// Only all-lower or all-upper extensions match: "a.JPG" is kept, "a.Jpg" is
			    	// not.
			    	return name.endsWith(".jpeg")  || name.endsWith(".JPEG")  || name.endsWith(".jpg") || name.endsWith(".JPG")  || name.endsWith(".png") || name.endsWith(".PNG");
			    }
			
			});
			
			for (int i = 0; i < imageList.length; i++) {
				File file = imageList[i];
				FileList.add(file.getPath());
			}
		}
    	else {
    		// This runs only when the given folder is missing or is not a directory, and the
    		// returned list stays empty.
    		Toast toast = Toast.makeText(getApplicationContext(), "Unable to locate the Photography folder", Toast.LENGTH_SHORT); 
    		toast.show();
    	}
    	
		Collections.sort(FileList);
		return FileList;
	
	}
	
	
	public void SetPreferences(String ViewType, boolean ShowYesNo){
		
		// When ShowYesNo is true, nothing is saved.
		if (!ShowYesNo)
			SaveSettings(ViewType);
	}
	
	public void SaveSettings(String ViewType){
		SharedPreferences settings = getSharedPreferences("FotolioV2", 0);
		SharedPreferences.Editor settingseditor = settings.edit();
		Intent mainApp = new Intent("com.telrerio.FotolioV2.SplashScreen.Fotolio");
		settingseditor.putString("PortfolioView", ViewType);
		settingseditor.commit();
    	// The view type is committed before the activity finishes, and REORDER_TO_FRONT brings an
    	// existing instance of the target activity forward instead of stacking a new one.
    	finish();
    	mainApp.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	startActivity(mainApp);
	}	
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
      // Returning true marks every touch that reaches the activity itself as consumed.
      return true;
    } 

}
