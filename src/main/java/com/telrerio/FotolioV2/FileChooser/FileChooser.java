/*
 * Lets the user browse the device's folders from the filesystem root and confirm either a folder
 * or, when the intent's settingToSave extra is CustomLogoPath, a PNG logo, then stores the choice
 * in SharedPreferences. fill lists one folder's children into the list adapter. onListItemClick
 * and onBackPressed move between folders using a stack of the folders visited before. The confirm
 * button passes selectedPath to onFileClick. A logo path is saved at once and the activity closes;
 * a folder path goes through a yes/no dialog that also records a recursive-search flag and then
 * starts another screen.
 */
package com.telrerio.FotolioV2.FileChooser;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrerio.FotolioV2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class FileChooser extends ListActivity {

    /**
     * Folders the user has entered, most recent on top; the parent entry and the back key pop it
     * to return to the previous folder.
     */
    Stack<File> dirStack = new Stack<File>();
    
    private File currentDir;
    private FileArrayAdapter adapter;
    
    /**
     * Path the confirm button acts on: the current folder after navigating, or a file's path after
     * a file entry is tapped.
     */
    private String selectedPath;
    private String settingsToUse;
    Button SelectThisDirectory;
    TextView TextSelectionMode;
    TextView TextCurrDir;
    /**
     * Preference key that receives the choice, read from the starting intent; the value
     * CustomLogoPath switches the screen to PNG logo selection, and ShowRecursiveDialog may
     * rewrite it.
     */
    private String saveToSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set Layout
        setContentView(R.layout.filechooser);
        SelectThisDirectory = (Button)findViewById(R.id.selThisDir);
        TextSelectionMode = (TextView)findViewById(R.id.HeaderLogoText);
        TextCurrDir = (TextView)findViewById(R.id.textCurrDir);
        TextCurrDir.setTextColor(Color.GREEN);

        // Browsing starts at the filesystem root, which is also the initial selection.
        currentDir = new File("/");
        selectedPath = currentDir.toString();
        fill(currentDir);
        
        TextCurrDir.setText(currentDir.toString());
        
        // The starting intent must carry these extras; settingToSave is compared with equals
        // below, so it has to be non-null.
        saveToSetting = getIntent().getExtras().getString("settingToSave");
        settingsToUse = getIntent().getExtras().getString("settingsFile");

        if (saveToSetting.equals("CustomLogoPath")){
            TextSelectionMode.setText("SELECT CUSTOM LOGO");
            SelectThisDirectory.setText("CONFIRM IMAGE");
        }else{
        	TextSelectionMode.setText("SELECT FOTOLIO DIRECTORY");
            SelectThisDirectory.setText("CONFIRM DIRECTORY");
        }
        
	    //Accepts the selected path and puts it into the settings
	    SelectThisDirectory.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View v) {
	            if (saveToSetting.equals("CustomLogoPath")){
	            	// A logo must pass the size check and end in png or PNG before it is saved;
	            	// the size check shows its own message when it rejects the image.
	            	if (LogoSizeValid(selectedPath)){
	            		if (selectedPath.endsWith("png") || selectedPath.endsWith("PNG")){
		            		onFileClick(selectedPath);
		            	}else{
		            		Toast.makeText(getApplication(), "Invalide Selection - Please Select a PNG Image", Toast.LENGTH_SHORT).show();

		            	}
	            	}
	            }else{
	            	onFileClick(selectedPath);
	            }
	           }
	         });
    }

    /**
     * Rebuilds the list for folder f in this order: a parent entry when f is not the root, then
     * sorted readable subfolders, then sorted PNG files in logo mode. Each entry carries a type
     * label (Folder, Parent Directory, File) that onListItemClick dispatches on.
     */
    private void fill(File f) {
        File[]dirs = f.listFiles();
        this.setTitle("Current Dir: " + f.getAbsolutePath());
        List<Option> dir = new ArrayList<Option>();
        List<Option> fls = new ArrayList<Option>();
        try {
            for(File ff: dirs) {
                // list() returns null for folders that cannot be read, so those folders are not
                // offered.
                if (ff.isDirectory() && ff.list()!=null){
                    // Hides system-like folders and any name starting with a dot or com.; the
                    // match on the fixed names ignores case.
                    if (ff.getName().equalsIgnoreCase("asec") ||
                    	ff.getName().equalsIgnoreCase("obb") ||
                    	ff.getName().equalsIgnoreCase("secure") ||
                    	ff.getName().equalsIgnoreCase("system") ||
                    	ff.getName().startsWith(".") ||
                    	ff.getName().startsWith("com.")){
                    	//if any of these were found; don't load them
                    }else {
                    		dir.add(new Option(ff.getName(),"Folder",ff.getAbsolutePath()));
                    }
                } //The below is if Custom Logo is being selected
                else if (ff.isFile()){
                	if(saveToSetting.equals("CustomLogoPath")){
                		if (ff.getName().endsWith(".PNG") || ff.getName().endsWith(".png"))
                			fls.add(new Option(ff.getName(),"File",ff.getAbsolutePath()));
                	}
                }

            }
        }catch(Exception e) {
        	
        }
        Collections.sort(dir);
        // The root has an empty name, so a parent entry is added only below the root, always at
        // the top of the list.
        if(!f.getName().equalsIgnoreCase("")){ 
            // onListItemClick does not use this entry's path; it goes back through dirStack
            // instead.
            dir.add(0, new Option(".. parent directory","Parent Directory",f.getParent()));
    	    if(!saveToSetting.equals("CustomLogoPath")
    	    	&& !f.getName().equalsIgnoreCase("mnt") 
    	    	&& !f.getName().equalsIgnoreCase("media") 
    	    	&& !f.getName().equalsIgnoreCase("removable") 
    	    	&& f.getName().equalsIgnoreCase("storage"))  
    	    		//if this is the storage directory, don't do anything
    	    		{
                	}

        }

        // Files are sorted separately and appended after the folders, so folders always come
        // first.
        Collections.sort(fls);
        dir.addAll(fls);
        adapter = new FileArrayAdapter(FileChooser.this,R.layout.file_view,dir);
        this.setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // getData returns the type label set in fill; it is matched ignoring case.
        Option o = adapter.getItem(position);
        if(o.getData().equalsIgnoreCase("folder")){
            dirStack.push(currentDir);          //save the current dir into a stack so we can later retrieve it
            currentDir = new File(o.getPath());
            selectedPath = currentDir.toString();
            TextCurrDir.setText(selectedPath);
            fill(currentDir);
        }
        else if (o.getData().equalsIgnoreCase("parent directory")){
            currentDir = dirStack.pop();          //Retrieve the dir from the stack so we can go back
            selectedPath = currentDir.toString();
            TextCurrDir.setText(selectedPath);
            fill(currentDir);
        }
        else {
            // A file entry only becomes the selection; the list stays on the same folder.
            selectedPath = o.getPath();
            TextCurrDir.setText(selectedPath);
        }
    }
    /**
     * Logo mode commits the path under saveToSetting in the settings file named by the intent,
     * then closes. Folder mode defers saving to the recursive-search dialog.
     */
    private void onFileClick(String PathToSave) {
            if(saveToSetting.equals("CustomLogoPath")){
            	SharedPreferences settings;
            	settings = getSharedPreferences(settingsToUse, 0);
		  	    SharedPreferences.Editor settingseditor = settings.edit();
                settingseditor.putString(saveToSetting,PathToSave);
                settingseditor.commit();
                Toast.makeText(getApplication(), "Setting for " + saveToSetting + " set to: " + PathToSave, Toast.LENGTH_SHORT).show();
                finish();
            }else{
                //For Selecting the Portfolio Folder - ask if a recursive search should be performed.
            	ShowRecursiveDialog(FileChooser.this,"Perform Recursive Search","Would you like to search for pictures in sub-folders?","YES", "NO",PathToSave);
            }
    }

    @Override
    public void onBackPressed() {
        // With no folder left to return to, back leaves the activity as usual; otherwise it acts
        // like the parent entry.
        if (dirStack.size() == 0){
        super.onBackPressed();
        return;
        }
        currentDir = dirStack.pop();
        selectedPath = currentDir.toString();
        TextCurrDir.setText(selectedPath);
        fill(currentDir);
    } 
    
    @Override     
    public void onResume() {
    	// Re-lists the current folder each time the activity returns to the front, so the list
    	// shows files that changed in the meantime.
    	fill(currentDir);
        super.onResume();
    }
    
    /**
     * Both buttons share one listener, which tells them apart by which. Settings go to the file
     * named by the intent, or to FotolioV2 when no name was given.
     */
    public void ShowRecursiveDialog(Context context, String title, String message, String FirstButton, String SecondButton, final String tPathToSave){
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
    			SharedPreferences settings;
	        	if (settingsToUse == null){
	        		settings = getSharedPreferences("FotolioV2", 0);
	        	}else{
	        		settings = getSharedPreferences(settingsToUse, 0);
	        	}

		  	    SharedPreferences.Editor settingseditor = settings.edit();
	        	
	        	//Selecting the MAIN Menu
	        	Intent i = new Intent("com.telrerio.FotolioV2.SplashScreen.Fotolio");
	        	
	        	// A null key falls back to FolderLocation with the main screen as target. A key
	        	// starting with Fotolio_ is rebuilt from the chosen folder's last path segment,
	        	// upper-cased, and the portfolio picker becomes the target; for example
	        	// /sdcard/Pics gives Fotolio_PICS.
	        	if (saveToSetting == null){
	        		saveToSetting = "FolderLocation";
	        	}else if (saveToSetting.startsWith("Fotolio_")){
	        		saveToSetting = tPathToSave;
	        		saveToSetting = saveToSetting.substring(saveToSetting.lastIndexOf("/")+1, saveToSetting.length());
		            saveToSetting = "Fotolio_" + saveToSetting.toUpperCase();
		            i = new Intent("com.telrerio.FotolioV2.SelectPortfolio");
	        	}

	        	switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	if (saveToSetting.startsWith("Fotolio_")){
	            		// Portfolio keys keep the recursive choice inside the value, as path|true;
	            		// other keys store only the path.
	            		settingseditor.putString(saveToSetting, tPathToSave + "|true");
	            	}else{
	            		settingseditor.putString(saveToSetting,tPathToSave);
	            		Toast.makeText(getApplication(), "Portfolio folder set to: " + tPathToSave, Toast.LENGTH_SHORT).show();    
	            	}
	            	// RecursiveSearch is written on every choice, so the latest answer also
	            	// becomes the global setting.
	            	settingseditor.putBoolean("RecursiveSearch", true);
	                settingseditor.commit();
	            	//Rebuild the Main activity so that settings can take place
	            	finish();
	            	// REORDER_TO_FRONT brings an existing instance of the target forward instead
	            	// of stacking a new one.
	            	i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        		startActivity(i);
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	            	if (saveToSetting.startsWith("Fotolio_")){
	            		settingseditor.putString(saveToSetting, tPathToSave + "|false");
	            	}else{
	            		settingseditor.putString(saveToSetting,tPathToSave);
	            		Toast.makeText(getApplication(), "Portfolio folder set to: " + tPathToSave, Toast.LENGTH_SHORT).show();    
	            	}
	            	settingseditor.putBoolean("RecursiveSearch", false);
	                settingseditor.commit();
	            	//Rebuild the Main activity so that settings can take place
	            	finish();
	        		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        		startActivity(i);
	                break;

	        	}
	        }
	    };

    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(title);
    	builder.setMessage(message)
    		.setPositiveButton(FirstButton, dialogClickListener)
    	    .setNegativeButton(SecondButton, dialogClickListener)
    	    .show();
    }

    /**
     * onCreate overwrites this value from the intent, so it only matters after onCreate has run.
     */
    public void settingToBeSaved(String vsetting){
    	saveToSetting = vsetting;
    }
    
    /**
     * Decodes only the image bounds, with no pixels, and accepts at most 75 px high and 400 px
     * wide; for example 400x75 passes, while 401x75 fails and shows a toast.
     */
    public boolean LogoSizeValid(String LogoPath){
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true;
      	options.inPurgeable = true;
    	BitmapFactory.decodeFile(LogoPath, options);
    	boolean LogoValid = true;
    	if (options.outHeight<=75 && options.outWidth<=400){
    		
    	}else{
    		Toast.makeText(getApplication(), "Image size is not valid for Logo.  Please select another image.", Toast.LENGTH_SHORT).show();
    		LogoValid = false;
    	}
    		
    	return LogoValid;
    }
    
}
