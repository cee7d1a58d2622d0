/*
 * Supplies one view per image file path and lays each cell out by a view-mode string.
 * "PrimaryView" gives square thumbnails sized to fit a column grid, "BigScrollView" gives black
 * cells with bottom-centred titles, and any other value gives fixed 160 by 94 thumbnails without
 * titles. Each cell shows the file name as an upper-case title unless disableTitles was called.
 * Its bitmap is requested from the adapter's own ImageLoader, which callers can configure through
 * the public imageLoader field.
 */
package com.telrerio.FotolioV2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class LazyAdapter extends BaseAdapter {
    
    private List<String> FileList;
    private Activity activity;
    /**
     * This field is shared by all adapter instances and is reassigned on every inflation.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    private String PortfolioView;
    private int ScreenWidth;
    /**
     * These defaults drive PrimaryView sizing until setCellProperties replaces them.
     */
    private int NumOfColums = 4;
    private int BorderWidth = 10;
    boolean useTitles = true;
    

    
    public LazyAdapter(Activity a, List<String> d, String pView, int sWidth) {
        activity = a;
        FileList=d;
        imageLoader=new ImageLoader(activity.getApplicationContext());
        PortfolioView = pView;
        ScreenWidth = sWidth;
    }

    public int getCount() {
        return FileList.size();
    }

    public Object getItem(int position) {
        return FileList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same file only while the list is
        // unchanged.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View ReturnThisView = convertView;
        // A new holder is made on every call and the child views are looked up again below, so
        // recycled cells are fully refreshed rather than read back from their tag.
        ViewHolder holder = new ViewHolder();
        
        if(convertView==null)
        {
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ReturnThisView = inflater.inflate(R.layout.imagecell, parent, false);
            ReturnThisView.setTag(holder);
        }
        
        ReturnThisView.setBackgroundColor(Color.parseColor("#555555"));
        
        holder.TextDescriptionBG = (FrameLayout) ReturnThisView.findViewById(R.id.PhotoDescBG);
        holder.TextDescription = (TextView) ReturnThisView.findViewById(R.id.PhotoDesc);
        holder.ImageThumbnail = (ImageView) ReturnThisView.findViewById(R.id.Thumbnail);
        holder.ImageThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        // title is the upper-case file name without extension
        String pathToPhoto = FileList.get(position); 
        // Example: "/mnt/sdcard/Photography/Trip/beach.jpg" gives "beach.jpg", then "BEACH.JPG",
        // then "BEACH". The last step needs a dot in the name, which ImageScroll's extension
        // filter ensures for its lists.
        String fileDescription = pathToPhoto.substring(pathToPhoto.lastIndexOf("/") + 1, pathToPhoto.length());
        fileDescription = fileDescription.toUpperCase();
        fileDescription = fileDescription.substring(0, fileDescription.lastIndexOf("."));
        
        holder.TextDescription.setGravity(Gravity.BOTTOM);
        holder.TextDescription.setMaxLines(1);
        holder.TextDescription.setEllipsize(TextUtils.TruncateAt.END);
        holder.TextDescription.setHorizontallyScrolling(true);
        
        holder.TextDescription.setTextAppearance(activity.getApplicationContext(), android.R.style.TextAppearance_Medium);
        // Text size scales with screen width and is 20 at 1280 pixels. At 800 pixels the result
        // 12.5 is truncated to 12.
        holder.TextDescription.setTextSize((int) (ScreenWidth*20/1280.0));
        // getTextSize returns pixels, so the strip behind the title is a quarter taller than the
        // text.
        FrameLayout.LayoutParams txtBGParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) (holder.TextDescription.getTextSize() * 1.25));
        txtBGParams.gravity = Gravity.BOTTOM;
        holder.TextDescriptionBG.setLayoutParams(txtBGParams);
        holder.TextDescription.setText(" " +  fileDescription);
        if (PortfolioView.equals("PrimaryView")){
        	
        	int sqThumSize;
        	// Before its first layout a cell's width is 0, so the size is estimated. With 1280
        	// pixels, 4 columns and 10-pixel borders, (1280 - 5*10)/4 = 307. A recycled cell that
        	// has been laid out uses its real width instead.
        	if (ReturnThisView.getWidth() <= 0)
        		sqThumSize = (ScreenWidth - ((NumOfColums + 1) * BorderWidth))/NumOfColums;
        	else
        		sqThumSize = ReturnThisView.getWidth();
        	
			FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(sqThumSize, sqThumSize);
			imgParams.gravity = Gravity.CENTER;
			holder.ImageThumbnail.setLayoutParams(imgParams);
			if (useTitles){
				holder.TextDescriptionBG.setVisibility(View.VISIBLE);
				holder.TextDescription.setVisibility(View.VISIBLE);
			}
			else {
				holder.TextDescriptionBG.setVisibility(View.GONE);
				holder.TextDescription.setVisibility(View.GONE);
			}
		}
		else if (PortfolioView.equals("BigScrollView")){
			
			// Black replaces the grey set above, for this mode only.
			ReturnThisView.setBackgroundColor(Color.BLACK);

			if (useTitles){
				holder.TextDescriptionBG.setVisibility(View.VISIBLE);
				holder.TextDescription.setVisibility(View.VISIBLE);
				holder.TextDescription.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			}
			else {
				holder.TextDescriptionBG.setVisibility(View.GONE);
				holder.TextDescription.setVisibility(View.GONE);
			}
		}
		else {
        	FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(160, 94);
    		imgParams.gravity = Gravity.CENTER;
    		holder.ImageThumbnail.setLayoutParams(imgParams);
    		holder.TextDescriptionBG.setVisibility(View.GONE);
			holder.TextDescription.setVisibility(View.GONE);
        }
		
        // The bitmap is requested on every bind, including for recycled cells, so each cell shows
        // its current position's file.
        imageLoader.DisplayImage(FileList.get(position), activity, holder.ImageThumbnail, PortfolioView);
        return ReturnThisView;
    }

    static class ViewHolder {
	  ImageView ImageThumbnail;
	  TextView TextDescription;
	  FrameLayout TextDescriptionBG;
	} 
    
    public void disableTitles(){
    	useTitles = false;
    }
    
    public void setCellProperties(int numofCols, int borderWidth){
    	BorderWidth = borderWidth;
    	// The new values take effect on the next getView. Cells already on screen keep their size
    	// until they are bound again.
    	NumOfColums = numofCols;
    }
}
