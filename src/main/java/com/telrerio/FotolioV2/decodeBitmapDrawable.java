package com.telrerio.FotolioV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Decodes image files down to a size limit, with optional portrait rotation and a centre square
 * crop. The cache is static, so every instance shares it.
 */
public class decodeBitmapDrawable{
	
	static MemoryCache bigImageCache = new MemoryCache();
	/**
	 * While true, decoded bitmaps are not stored in the cache. A cache lookup still happens before
	 * each decode.
	 */
	public boolean recycleBitmaps = true;
	public boolean RotateImages = true; 
	public boolean CropSquare = false;

    /**
     * The requested limit is capped at 2040 px before any work is done.
     */
    public BitmapDrawable BigImage(String filepath, int IMAGE_MAX_SIZE){
    	Bitmap bigbitmap = null;
    	
  		//Upper limit for the decoded image size
  		IMAGE_MAX_SIZE = Math.min(IMAGE_MAX_SIZE, 2040);
    	Log.i("Fotolio", "Build version is " + Build.VERSION.SDK_INT);
    	Log.i("Fotolio", "IMAGE MAX SIZE is " + IMAGE_MAX_SIZE);
    	
    	//If the image doesn't exists in memory or was collected by GC - ReDecode
    	bigbitmap = bigImageCache.get(filepath); 
    	if (bigbitmap==null){
    	    // Decode image size
       		BitmapFactory.Options options = new BitmapFactory.Options();
       		options.inJustDecodeBounds = true;
       		options.inPurgeable = true;
       		// A bounds-only decode fills outHeight and outWidth without allocating pixels, so the
       		// scale can be chosen before the real decode.
       		BitmapFactory.decodeFile(filepath, options);
          
       		// Find the correct scale value. It should be the power of 2.
       		int scale = 1;
       		if (options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE) {
       			// Scale is 2 raised to the rounded value of log2(longest side / limit). Example: a
       			// 4000 px side with limit 2040 gives 0.51 → exponent 0.97 → 1 → scale 2 → 2000 px.
       			scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
       				(double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
       		}
          
       		//If the image is big in the x or y - reduce the bitmap even more 
            if (options.outHeight/scale > IMAGE_MAX_SIZE || options.outWidth/scale > IMAGE_MAX_SIZE){
            	// Rounding can leave the result over the limit. Example: a 2500 px side gives
            	// exponent 0.29 → scale 1, and 2500 still exceeds 2040, so scale becomes 2. A 9000
            	// px side gives scale 4, then 8.
            	scale*=2;
            }
       		// Decode with inSampleSize
       		options.inJustDecodeBounds = false;
       		options.inSampleSize = scale;
       		options.inPurgeable = true;
                  
       		Log.i("Fotolio", "Decoding bitmap " + scale + " " + options.outHeight + " " + options.outWidth);
       		bigbitmap = BitmapFactory.decodeFile(filepath, options);

       		//AutoRotate Only for images in portrait mode
       		if (RotateImages && options.outHeight>options.outWidth){
       			Log.i("Fotolio", "Rotating Image");
       			Matrix matrix = new Matrix();
       			matrix.postRotate(-90);
       			bigbitmap = Bitmap.createBitmap(bigbitmap,0,0,bigbitmap.getWidth(),bigbitmap.getHeight(),matrix,true);
       		}
       		
       		//Crop to square here:
       		if (CropSquare && bigbitmap!=null){
            	int bwidth = bigbitmap.getWidth();
            	int bheight = bigbitmap.getHeight();
            	Log.i("Fotolio", bwidth + " | " + bheight);
            	if(bwidth>bheight){ 
            		// Centres the square on the longer side, with an edge of the shorter side
            		// minus 2. Example: 2000x1500 → x offset 250, square 1498.
            		bigbitmap = Bitmap.createBitmap(bigbitmap, bwidth/2-bheight/2 , 0, bheight-2, bheight-2);
            	}else{ 
            		bigbitmap = Bitmap.createBitmap(bigbitmap, 0, bheight/2-bwidth/2, bwidth-2, bwidth-2);
            	}
       		}
    	}
    	// Results are cached by file path only when recycling is off.
    	if(!recycleBitmaps){
    		bigImageCache.put(filepath, bigbitmap);
    	}
    	return new BitmapDrawable(bigbitmap);
	}
	

    /**
     * Same pipeline as BigImage, but without the 2040 cap or the extra doubling step. When
     * recycling is off, the drawable cache is consulted first.
     */
    public Bitmap BigImageBitmap(String filepath, int IMAGE_MAX_SIZE){
    	Bitmap bigbitmap = null;
    	BitmapDrawable cachedDrawable = null;
    	
    	Log.i("Fotolio", "Build version is " + Build.VERSION.SDK_INT);
    	
    	if (!recycleBitmaps){
    		cachedDrawable = bigImageCache.getDrawable(filepath);
    	}
    	//If the image doesn't exists in memory or was collected by GC - ReDecode
    	if (cachedDrawable == null){
    		bigbitmap = bigImageCache.get(filepath); 
    		if (bigbitmap==null){
    		    // Decode image size
        		BitmapFactory.Options options = new BitmapFactory.Options();
        		options.inJustDecodeBounds = true;
        		options.inPurgeable = true;
        		BitmapFactory.decodeFile(filepath, options);
           
        		// Find the correct scale value. It should be the power of 2.
        		int scale = 1;
        		if (options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE) {
        			scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
        				(double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
        		}
           
        		// Decode with inSampleSize
        		options.inJustDecodeBounds = false;
        		options.inSampleSize = scale;
        		options.inPurgeable = true;
                   
        		bigbitmap = BitmapFactory.decodeFile(filepath, options);

        		//AutoRotate Only for images in portrait mode
        		if (RotateImages && options.outHeight>options.outWidth){
        			Matrix matrix = new Matrix();
        			matrix.postRotate(-90);
        			bigbitmap = Bitmap.createBitmap(bigbitmap,0,0,bigbitmap.getWidth(),bigbitmap.getHeight(),matrix,true);
        		}
        		
           		//Crop to square here:
           		if (CropSquare && bigbitmap!=null){
	            	int bwidth = bigbitmap.getWidth();
	            	int bheight = bigbitmap.getHeight();
	            	Log.i("Fotolio", bwidth  + " | " + bheight);
	            	if(bwidth>bheight){ 
	            		bigbitmap = Bitmap.createBitmap(bigbitmap, bwidth/2-bheight/2 , 0, bheight-2, bheight-2);
	            	}else{ 
	            		bigbitmap = Bitmap.createBitmap(bigbitmap, 0, bheight/2-bwidth/2, bwidth-2, bwidth-2);
	            	}
        		}
    		}
    	}
    	if(!recycleBitmaps){
    		bigImageCache.put(filepath, bigbitmap);
    		bigImageCache.putDrawable(filepath, cachedDrawable);
    	}
    	return bigbitmap;
	}

    
    /**
     * The decode is triggered when either axis exceeds its own limit, but the scale is computed
     * against the smaller of the two limits. Example: limits 800x480 and a 1600x1200 image give
     * 480/1600 = 0.3 → exponent 1.74 → 2 → scale 4 → 400x300.
     */
    public Bitmap GetBasicBitmap(String filepath, int IMAGE_MAX_WIDTH, int IMAGE_MAX_HEIGHT){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;

		int IMAGE_MAX_SIZE = Math.min(IMAGE_MAX_HEIGHT, IMAGE_MAX_WIDTH);
        
		//First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.decodeFile(filepath, options);

		// Find the correct scale value. It should be the power of 2.
		
		int scale = 1;
		if (options.outHeight > IMAGE_MAX_HEIGHT || options.outWidth > IMAGE_MAX_WIDTH){
			scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
				(double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
		}
   
		// Decode with inSampleSize
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		options.inPurgeable = true;
		
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        return bitmap;
    }

    
	/**
	 * Nothing in this class turns cropping off again for the instance.
	 */
	public void enableCrop(){
		CropSquare = true;
	}
	
	public void autoRotate(boolean autoRotateImages) {
        RotateImages = autoRotateImages;
    }

	public String getOrientation(Context context) {
	   final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
	         .getOrientation();
	   String result;
	   // Maps the default display's rotation to a label. Any value other than 0, 90 or 180 is
	   // reported as "reverse landscape".
	   switch (rotation) {
	   case Surface.ROTATION_0:
	      result = "portrait";
	      break;

	   case Surface.ROTATION_90:
	      result = "landscape";
	      break;

	   case Surface.ROTATION_180:
	      result = "reverse portrait";
	      break;

	   default:
	      result = "reverse landscape";
	      break;
	   }
	   return result;
	}

	/**
	 * Returns the raw Surface.ROTATION_* value, not a label.
	 */
	public int getRotation(Context context){
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
		         .getOrientation();
	}
	
}
