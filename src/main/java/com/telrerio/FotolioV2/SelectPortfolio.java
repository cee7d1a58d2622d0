/*
 * Shows the saved photo folders ("Fotolios") as cells in a horizontal list and lets the user open,
 * add or delete one. init_settings reads the display and sort options from the FotolioV2
 * preferences and parses each Fotolio_ entry of FotolioV2_Portfolios into three parallel lists.
 * init_Portfolios then binds those lists to the list view through ImageAdapter. Each cell uses the
 * first picture ReadSDCard finds as its cover, and shrinkViews sizes the cell by a factor taken
 * from the screen size. A tap stores the chosen folder in the preferences and starts the viewer,
 * and onResume clears and rebuilds everything so changes made on other screens show up.
 */
package com.telrerio.FotolioV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.telrerio.FotolioV2.FileChooser.FileChooser;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectPortfolio extends Activity{

	private static LayoutInflater inflater=null;
	private String SortOption="";
	/**
	 * One holder is shared by every cell: getView sets it as each view's tag and repoints its
	 * fields at the views of the cell being bound. shrinkViews then acts on whatever views the
	 * holder points at.
	 */
	PortfolioViewHolder holder=new PortfolioViewHolder();
	int ScreenWidth=0,ScreenHeight=0,PortfolioCount;
	float ShrinkFactor=1.0f;
	/**
	 * These are pixel sizes at full scale, and shrinkViews multiplies each one by ShrinkFactor.
	 * init_settings overwrites topMargin to suit the chosen background style.
	 */
	int origWidth=554,origHeight=726,topMargin=150,bottomMargin=90,leftMargin=110;
	Typeface type;
	SharedPreferences settings;
	boolean ShowFotoliosOnStart;
	String PortfolioBg;
	private Activity SelectPortfolioActivity;
	decodeBitmapDrawable bigImageDecoder;
	public ImageLoader imageLoader; 
	//function gets called once when the activity is created
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.selectportfolio);        
	    SelectPortfolioActivity=SelectPortfolio.this;
	    imageLoader=new ImageLoader(getApplicationContext());
	    imageLoader.setPictureBounds(320, 320);
        ScreenWidth=getWindowManager().getDefaultDisplay().getWidth();
        ScreenHeight=getWindowManager().getDefaultDisplay().getHeight();
        // The scale is the larger of the two ratios to 1280x800, capped at 1. For example, a
        // 1024x600 screen gives max(0.8, 0.75) = 0.8, and a 1920x1200 screen is capped to 1.0.
        ShrinkFactor=(float)Math.max(ScreenWidth/1280.0, ScreenHeight/800.0);
        ShrinkFactor=(float) Math.min(ShrinkFactor, 1.0); 	
        bigImageDecoder=new decodeBitmapDrawable();
        init_settings();
        init_Portfolios();
    }
	final String PortfolioPrefix="Fotolio_";
	public void init_settings()
	{
        
		 settings = getSharedPreferences("FotolioV2", 0);
		 ShowFotoliosOnStart=settings.getBoolean("ShowFotoliosOnStart", true);
		 SortOption=settings.getString("SortOption", "Ascending");
		 bigImageDecoder.recycleBitmaps=false;
		 PortfolioBg=settings.getString("PortfolioBg", "Metal");
		 settings=null;
		 // settings is left pointing at the Fotolio list file on purpose, because the long-press
		 // delete handler edits entries through this field.
		 settings=getSharedPreferences("FotolioV2_Portfolios", 0);
		 Map<String,?> settingsList=settings.getAll();
		 if(settingsList.size()!=0)
		 {

		    Iterator<String> it=null;
		    for(it=settingsList.keySet().iterator();it.hasNext();)
			{
		    	String vSetting=it.next();
				// Only keys with the Fotolio_ prefix count as entries, so other keys in the same
				// file are ignored.
				if(vSetting.startsWith(PortfolioPrefix))
				{
					String vSettingValue=(String)settingsList.get(vSetting);
					// PortfolioCount is incremented only here. The Add menu item uses it to build
					// the key for the next entry.
					PortfolioCount=PortfolioCount+1;
					//stored value has the form "<folder path>|<recursive flag>"
					// The name is the text between the last "/" and the last "|", upper-cased. For
					// example, "/sdcard/Pics/Trip|true" gives "TRIP".
					String fileDescription=vSettingValue.substring(vSettingValue.lastIndexOf("/")+1, vSettingValue.lastIndexOf("|")).toUpperCase();
					mPortfolioNames.add(fileDescription);
					
					// The recursive flag stays a string. Later uses go through
					// Boolean.parseBoolean or equalsIgnoreCase("true"), so any other text means
					// non-recursive.
					mRecursiveSearch.add(vSettingValue.substring(vSettingValue.lastIndexOf("|")+1, vSettingValue.length()));
					mPortoflioPath.add(vSettingValue.substring(0, vSettingValue.lastIndexOf("|")));							
				}
			}
		 }
		 // The lists are empty here when no entry is stored or when none of the stored keys has
		 // the prefix.
		 if(mPortfolioNames.size()==0)
		 {
            Toast toast=Toast.makeText(getApplicationContext(), "Please add Fotolio(s) from the menu", Toast.LENGTH_LONG);
	    	toast.show();			
		 }
		 type=Typeface.createFromAsset(getAssets(), "fonts/NoteThis.ttf");
		 // The Metal background places the name lower (180 instead of 150), and shrinkViews reads
		 // topMargin for the text position.
		 if(PortfolioBg.equals("Poloroid"))
		 {
			 topMargin=150;

			 
		 }
		 else if(PortfolioBg.equals("Metal"))
		 {
			 topMargin=180;

		 }
		 else
		 {
			 topMargin=150;

		 }
	 
	}

    
	/**
	 * This builds a fresh ImageAdapter on every call, so the list reflects the current contents of
	 * the three lists. It is called again after a delete and from onResume.
	 */
	public void init_Portfolios()
	{			     
		 HorizontalListView coverFlow=(HorizontalListView) findViewById(R.id.coverflowReflect);
	     coverFlow.setAdapter(new ImageAdapter(this));
	     coverFlow.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	     {
	    	 public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
	    	 {
	                // The list index goes in as a string, and the handler below parses it back
	                // from PortfolioView with Integer.valueOf.
	                PromptDialog confirmDelete=new PromptDialog(position+"")
	                { 
	               	   public void onCancelClicked() {
	              		 android.content.SharedPreferences.Editor settingseditor=settings.edit();
	              		 // This removes the key made from the prefix plus the stored name at that
	              		 // index, then commits.
	              		 settingseditor.remove(PortfolioPrefix+ mPortfolioNames.get(Integer.valueOf(PortfolioView)));
	              		 settingseditor.commit();
	              		 // All three lists are cleared before reloading, because init_settings
	              		 // only appends and would otherwise duplicate every entry.
	              		 mPortfolioNames.clear();
	              		 mRecursiveSearch.clear();
	              		 mPortoflioPath.clear();
	              		 init_settings();
	              		 init_Portfolios();

	        	      }   
	                };
	                confirmDelete.ShowDialog(SelectPortfolio.this, "DELETE PORTFOLIO", "Are you sure you want to delete this porfolio?", "NO - CANCEL", "YES - DELETE");
	            	// Returning false reports the long press as not consumed.
	            	return false;
	    		}
	    	 
	     });
	     coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	 public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	    	 {
	    		// ReadSDCard appends to the shared tFileList, so it must be emptied first or the
	    		// count would include files from earlier scans.
	    		tFileList.clear();
                List<String> FileList=ReadSDCard(mPortoflioPath.get(position), Boolean.parseBoolean(mRecursiveSearch.get(position))); 
                // The folder is only opened when at least one picture was found. Otherwise the
                // user gets a toast and no preference is written.
                if(FileList.size()>0)
                {
	    		 SharedPreferences settings=getSharedPreferences("FotolioV2", 0);
				 android.content.SharedPreferences.Editor settingseditor=settings.edit();
				 settingseditor.putString("FolderLocation", mPortoflioPath.get(position));
				 settingseditor.putBoolean("RecursiveSearch", Boolean.parseBoolean(mRecursiveSearch.get(position)));
				 settingseditor.commit();
				 Log.i("Fotolio", "Loading fotolio "+ mPortoflioPath.get(position) + " with recursive as "+ mRecursiveSearch.get(position));
				 
				 // This switches the decoder back to recycling and drops the cached cover bitmaps
				 // before the viewer starts loading full images.
				 bigImageDecoder.recycleBitmaps=true;
				 decodeBitmapDrawable.bigImageCache.clear();
				 Intent i=new Intent("com.telrerio.FotolioV2.SplashScreen.Fotolio");
				 i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 startActivity(i);  
                }
                else
                {
                	Toast.makeText(getApplicationContext(), "Unable to locate any pictures in this Fotolio", Toast.LENGTH_SHORT).show();
                }
	    		
	    	 }
	     });

	}
	
	/**
	 * The item ids 0 to 3 set here are the ones onOptionsItemSelected switches on. Id 1 gets its
	 * label and icon from the current ShowFotoliosOnStart value.
	 */
	public void populateMenu(Menu menu)
	{
	    	 
	         menu.add(0, 0, 0, "Add Fotolio").setIcon(R.drawable.plus);
	         
	         menu.add(0, 2,1, "Delete Fotolio").setIcon(R.drawable.minus);
	    	 if(ShowFotoliosOnStart)
	         {
	        	 menu.add(0, 1, 2, "Hide this screen on Startup").setIcon(R.drawable.eyeoff);       	 

	         } 
	         else
	         {
               menu.add(0, 1, 2, "Show this screen on Startup").setIcon(R.drawable.eyeon);
               
	         }
	         menu.add(0,3, 3, "Preferences").setIcon(R.drawable.setting);
	      

	 }
	 @Override
	   public boolean onPrepareOptionsMenu(final Menu menu) 
	 {
	         // The menu is cleared and rebuilt each time it opens, so the show or hide label
	         // follows the latest toggle.
	         menu.clear();
	   	      populateMenu(menu);
	 		 
	         return super.onPrepareOptionsMenu(menu);
	 }
	 
	 @Override
     public boolean onCreateOptionsMenu(Menu menu) 
	 {

		 populateMenu(menu);
         return super.onCreateOptionsMenu(menu);
     }
	 
	    @Override
		public boolean onOptionsItemSelected(MenuItem item) 
	    {
	         boolean bReturn = true;
	         switch(item.getItemId())
	         {
	         	case 0: 
	         		Intent i=new Intent(getBaseContext(),FileChooser.class);
        			// The new key is the prefix plus the number of entries loaded, for example
        			// "Fotolio_2" after two entries. FileChooser receives the key and the file
        			// name to write the chosen folder into.
        			i.putExtra("settingToSave", PortfolioPrefix+PortfolioCount);
        			i.putExtra("settingsFile", "FotolioV2_Portfolios");
	         		startActivity(i);
	         		break;
	         	// This flips ShowFotoliosOnStart both in memory and in the preferences, so the
	         	// next menu rebuild shows the opposite label.
	         	case 1:
	         		   SharedPreferences settings=getSharedPreferences("FotolioV2", 0);
	         		   android.content.SharedPreferences.Editor settingseditor=settings.edit();
					   Toast toast;
					   if(ShowFotoliosOnStart)
					   {
						   settingseditor.putBoolean("ShowFotoliosOnStart", false);
						   ShowFotoliosOnStart=false;					   
						   toast=Toast.makeText(getApplicationContext(), "Fotolio Selection is disabled for Startup", Toast.LENGTH_SHORT);					   
					   }
					   else
					   {
						   settingseditor.putBoolean("ShowFotoliosOnStart", true);	
						   ShowFotoliosOnStart=true;						   
						   toast=Toast.makeText(getApplicationContext(), "Fotolio Selection is enabled for Startup", Toast.LENGTH_SHORT);					   
					   }
					   toast.show();
					   settingseditor.commit();			
					   break;
	         	// Deletion happens only through a long press on a cell, so this item just shows
	         	// that hint.
	         	case 2:            
	        	    Toast msg=Toast.makeText(getApplicationContext(), "Long-press on any Fotolio to delete it",Toast.LENGTH_LONG);
	        	    msg.show();
	        	    break;
	         	case 3:
	         		startActivity(new Intent("com.telrerio.FotolioV2.Preferences"));
	         		break;
	        			         		
	         	default:  		
	         		   bReturn = false;
	         	 	}
	         

	         return bReturn;
	    }
	 
	
	
    

	 /**
	  * This holds the four views of one cell so getView and shrinkViews can style and size them.
	  */
	 static class PortfolioViewHolder{
		 ImageView ImageThumbnail,ImageThumbnailShadow,ImageBackground;
		 TextView TextDescription;

	 }
    

	 /**
	  * The adapter takes its count and every cell's contents straight from the three parallel list
	  * fields of the activity.
	  */
	 public class ImageAdapter extends BaseAdapter {
		 
	        private Context mContext;
	        int mGalleryItemBackground;
	 
	        public ImageAdapter(Context c) {
	            mContext = c;
	        }
	 
	        public int getCount() {
	            return mPortfolioNames.size();
	        }
	 
	        /**
	         * The item and its id are both just the position. Callers index the lists with it.
	         */
	        public Object getItem(int position) {
	            return position;
	        }
	 
	        public long getItemId(int position) {
	            return position;
	        }
	        
			/**
			 * The scale halves for each step away from the centre: an offset of 0 gives 1, 1 gives
			 * 0.5, and -2 gives 0.25.
			 */
			public float getScale(boolean focused, int offset) {
		        /* Formula: 1 / (2 ^ |offset|) */
		        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
		    } 
	        
	        public View getView(int position, View convertView, ViewGroup parent) {
	        	
	        	
	        	 View ReturnThisView=convertView;
	        	 // A new cell is inflated only when there is no recycled view to reuse, but the
	        	 // holder is repointed at the returned view's children either way.
	        	 if(convertView==null){
	        			inflater = (LayoutInflater)getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	        ReturnThisView = inflater.inflate(R.layout.portofliocell, null);       
	        	        ReturnThisView.setTag(holder);
	        		}
	        	 			// These lookups run for reused views too, because the single shared
	        	 			// holder may still point at another cell's views.
	        	 			holder.ImageBackground=(ImageView) ReturnThisView.findViewById(R.id.PortThumbBookBG);
	        	 			holder.TextDescription=(TextView) ReturnThisView.findViewById(R.id.PortfolioDesc);
	        	 			holder.ImageThumbnail=(ImageView) ReturnThisView.findViewById(R.id.PortThumbnail);
	        	 			holder.ImageThumbnailShadow=(ImageView)ReturnThisView.findViewById(R.id.PortThumbShadow); 	 			

	        	 	        if(PortfolioBg.equals("Poloroid"))
	        	 			{
	        	        	 	holder.ImageBackground.setImageResource(R.drawable.portofliobg_poloroid);
	        	        	 	holder.TextDescription.setTextColor(Color.parseColor("#848181"));
	        	        	 	holder.TextDescription.setShadowLayer(1.0f, 0, 0, Color.GRAY);
	        	        	 	holder.TextDescription.setTypeface(type);

	        	 		    }
	        	 			else if(PortfolioBg.equals("Metal"))
	        	 			{
	        	 		 	   holder.ImageBackground.setImageResource(R.drawable.portofliobg_metal);
	        	 		 	   holder.TextDescription.setTextColor(Color.WHITE);
	        	 		 	   holder.TextDescription.setShadowLayer(10f, 3, 3, Color.BLACK);
	        	 		 	   holder.TextDescription.setTypeface(Typeface.SANS_SERIF);
	        	 			}
	        	 			else
	        	 			{
	        	             holder.ImageBackground.setImageResource(R.drawable.portofliobg);
	        	        	 holder.TextDescription.setTextColor(Color.parseColor("#848181"));
	        	        	 holder.TextDescription.setShadowLayer(5f, 0, 0, Color.BLACK);
	        	        	 holder.TextDescription.setTypeface(Typeface.SANS_SERIF);
	        	 			}
	        	        	 // A recursive Fotolio gets the stacked-photo shadow and a single
	        	        	 // folder gets the single-photo shadow.
	        	        	 if(mRecursiveSearch.get(position).equalsIgnoreCase("true"))
	        	        	 {
	        	        		 holder.ImageThumbnailShadow.setImageResource(R.drawable.portoflioimgshadowmulti);
	        	        		 
	        	        	 }
	        	        	 else
	        	        	 {
	        	        		 holder.ImageThumbnailShadow.setImageResource(R.drawable.portoflioimgshadowsingle);

	        	        	 }
	        	        
	         		         // The cover is found by scanning the folder again each time this cell
	         		         // is bound.
	         		         holder.ImageThumbnail.setImageDrawable(getFotolioCover(mPortoflioPath.get(position), Boolean.parseBoolean(mRecursiveSearch.get(position))));
	        	        	
	        	        	 holder.ImageThumbnailShadow.bringToFront();           
	   	        			 Log.i("Fotolio", "Addming portfolio path: "+mPortoflioPath.get(position));
	        	 			// This strips the prefix from the name, if present, before display.
	        	 			holder.TextDescription.setText(mPortfolioNames.get(position).replace(PortfolioPrefix, ""));
	        	 			// The cell is origWidth by 750 pixels, scaled. For example, at a
	        	 			// factor of 0.8 it is 443 x 600.
	        	 			FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams((int)(origWidth*ShrinkFactor), (int)(750*ShrinkFactor));	        	 		
	        	 			cellParams.gravity=Gravity.CENTER;
	        	 			ReturnThisView.setLayoutParams(cellParams);	
	        	 			// This must run after the holder fields are set above, because it
	        	 			// resizes the views the holder currently points at.
	        	 			shrinkViews(ShrinkFactor);
	     	        	return ReturnThisView;
	        }
	         
	    }
	    
	    /**
	     * With a factor of 0.8 and the Metal style, the background becomes 443x580 and the shadow
	     * 298x298 with margins 72 bottom and 88 left. The text box is 336x64 with a top margin of
	     * 144, and the text size is 24.
	     */
	    public void shrinkViews(float shrinkFactor)
	    {
                 FrameLayout.LayoutParams imgParams=new FrameLayout.LayoutParams((int)(origWidth*shrinkFactor),(int)(origHeight*shrinkFactor));
                 holder.ImageBackground.setLayoutParams(imgParams);
                
                 FrameLayout.LayoutParams imgShadowParams=new FrameLayout.LayoutParams((int)(373*shrinkFactor),(int)(373*shrinkFactor));
                 imgShadowParams.gravity=Gravity.CENTER_VERTICAL;
                 imgShadowParams.bottomMargin=(int)(bottomMargin*shrinkFactor);
                 imgShadowParams.leftMargin=(int)(leftMargin*shrinkFactor);
                 holder.ImageThumbnailShadow.setLayoutParams(imgShadowParams);
               
                 // The thumbnail is scaled by (factor - 0.01) and its left margin by (factor +
                 // 0.01). At 0.8 this gives 294x294 at left 89, slightly smaller than the shadow
                 // and nudged right.
                 FrameLayout.LayoutParams imgThumbParams=new FrameLayout.LayoutParams((int)((shrinkFactor-0.01 )*373), (int)((shrinkFactor-0.01)*373));
                 imgThumbParams.gravity=Gravity.CENTER_VERTICAL;
                 imgThumbParams.bottomMargin=(int)(bottomMargin*shrinkFactor);
                 imgThumbParams.leftMargin=(int)(leftMargin*(shrinkFactor+0.01));
                 holder.ImageThumbnail.setLayoutParams(imgThumbParams);
               
                 FrameLayout.LayoutParams txtParams=new FrameLayout.LayoutParams((int)(420*shrinkFactor),(int)(80*shrinkFactor));
                 txtParams.gravity=Gravity.CENTER_VERTICAL;
                 txtParams.topMargin=(int)(topMargin*shrinkFactor);
                 txtParams.leftMargin=(int)(leftMargin*shrinkFactor);
                 holder.TextDescription.setLayoutParams(txtParams);
               
                 // TextView.setTextSize(float) takes scaled-pixel units, and the value is
                 // truncated to a whole number first.
                 holder.TextDescription.setTextSize((int)(30.0f*shrinkFactor));

	    }
	    
	    /**
	     * Setting saturation to 0 removes all colour. The filter is applied to the drawable passed
	     * in, and that same object is returned.
	     */
	    protected Drawable convertToGrayscale(Drawable drawable) {
	        ColorMatrix colorMatrix = new ColorMatrix();
	        colorMatrix.setSaturation(0); 
	        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix); 
	        drawable.setColorFilter(colorFilter);
	        return drawable;
	    }

	    /**
	     * This returns a decoded bitmap of the first file in sort order, or null when the folder
	     * has no pictures or decoding fails.
	     */
	    private BitmapDrawable getFotolioCover(String fPath,boolean rSearch)
	    {
	    	BitmapDrawable toShow=null;
	        tFileList.clear();
	        List<String> pictures=ReadSDCard(fPath, rSearch);
	        // Rotation is turned off and cropping on for covers. The viewer path sets
	        // recycleBitmaps separately before it starts.
	        bigImageDecoder.RotateImages=false;
	        bigImageDecoder.enableCrop();
            if(pictures.size()!=0)
	        {
	    		  Log.i("Fotolio", "Loading portoflio pic"+pictures.get(0));	          			
				  toShow=bigImageDecoder.BigImage(pictures.get(0),370);	         			
	        	  if(toShow==null)
	        	  {
	        		  return null;
	        	  }
	          		
	          
	        }
            return toShow;
	    }
	    
	    /**
	     * This does the same scan as getFotolioCover but returns only the first path, or null when
	     * none is found.
	     */
	    private String getFotolioCoverPath(String fPath,boolean rSearch)
	    {
	        tFileList.clear();
	        List<String> pictures=ReadSDCard(fPath, rSearch);
            if(pictures.size()!=0)
	        {
	    		  return pictures.get(0);
	        }
            else
            {
            	return null;
            }
	    }
	    
	    
	    /**
	     * These three lists run in parallel: index i of each describes the same Fotolio, and the
	     * adapter and the click handlers read all three with the same position.
	     */
	    public ArrayList<String> mPortfolioNames=new ArrayList<String>();
	    public ArrayList<String> mPortoflioPath=new ArrayList<String>();
	    public ArrayList<String> mRecursiveSearch=new ArrayList<String>();
	    /**
	     * This is shared scan output. ReadSDCard appends to it and returns it, so every caller
	     * clears it first.
	     */
	    List<String> tFileList=new ArrayList<String>();
	    
	    @Override
	    public void onResume()
	    {
	    	 // onResume also runs right after onCreate, so the lists are cleared here to keep the
	    	 // second load from duplicating the first.
	    	 mPortfolioNames.clear();
   		     mRecursiveSearch.clear();
   		     mPortoflioPath.clear();
   		     init_settings();
   		     init_Portfolios();
	    	 super.onResume();
	    }
	
	   /**
	    * This collects picture paths from ParentFolder into tFileList and returns that same list.
	    * When RecursiveSearch is set, it first descends into subfolders.
	    */
	   private List<String> ReadSDCard(String ParentFolder,boolean RecursiveSearch)
	   {
		   	 File imagesDir=new File(ParentFolder);
	    	 if(imagesDir.exists() && imagesDir.isDirectory())
	    	 {
	    		 if(RecursiveSearch)
	    		 {
		    		 File[] dirList=imagesDir.listFiles();
				     for(int i=0;i<dirList.length;i++)
				     {
				    	  File file=dirList[i];
				          if(file.isDirectory())
				          {
				        	  // Only readable subfolders with at least one entry are searched.
				        	  // Their results are added before this folder's images.
				        	  if(file.list()!=null && file.list().length>0)
				        	  {
				        		  // The recursive call returns the same tFileList field, so this
				        		  // assignment keeps the one shared list that the subfolder's
				        		  // files were already added to.
				        		  tFileList=ReadSDCard(file.getAbsolutePath(), RecursiveSearch);				        		  
				        	  }
				          }
				     }
	    		 }
		    	 // Matching is by suffix in all-lowercase or all-uppercase form only. For example,
		    	 // "a.jpg" and "a.JPG" pass, but "a.Jpg" and "a.gif" do not.
		    	 File[] imageList=imagesDir.listFiles(new FilenameFilter() {					
					public boolean accept(File dir, String name) {
						boolean isPic=false;
						if((name.endsWith(".jpeg")||name.endsWith(".JPEG")||name.endsWith(".jpg")||name.endsWith(".JPG")||name.endsWith(".png")||name.endsWith(".PNG")))
						{
							  isPic=true;
						}
						else
						{
							  isPic=false;
						}						
						return isPic;
					}
				});
	    		 
			     for(int i=0;i<imageList.length;i++)
			     {
			    	  File file=imageList[i];					
			          tFileList.add(file.getPath());
			     }
			     // The whole accumulated list is sorted as full path strings, so subfolder files
			     // mix with this folder's files. Any SortOption other than these two keeps the
			     // order the files were found in.
			     if(SortOption.equals("Ascending"))
			     {
			    	 Collections.sort(tFileList);			     
			     }
			     else if(SortOption.equals("Descending"))
			     {
			    	 Collections.sort(tFileList, Collections.reverseOrder());			     
			     }	
	    	 }
	    	 else
	    	 {
	    		 // A missing folder or a plain file shows a toast and returns the list unchanged,
	    		 // which is empty when the caller cleared it.
	    		 Toast toast=Toast.makeText(getApplicationContext(), "Unable to locate the "+ParentFolder+ " folder", Toast.LENGTH_SHORT);
	    		 toast.show();			
	    		 return tFileList;
	    	 }
	    	 
	    	  
		return tFileList;    	  
	   }
	   
	 

	   
}
