/*
 * Keeps decoded bitmaps and bitmap drawables in two separate maps keyed by an id string. Each
 * value is held through a SoftReference, so the garbage collector may reclaim it under memory
 * pressure. Every lookup hit and every store is logged, and clear empties both maps.
 */
package com.telrerio.FotolioV2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
    private HashMap<String, SoftReference<Bitmap>> cache=new HashMap<String, SoftReference<Bitmap>>();
    private HashMap<String, SoftReference<BitmapDrawable>> drawablecache=new HashMap<String, SoftReference<BitmapDrawable>>();
    public Bitmap get(String id){
        if(!cache.containsKey(id))
            return null;
        SoftReference<Bitmap> ref=cache.get(id);
        Log.i("Fotolio", "Getting file from cache " + id);
        // The result can be null even for a known id once the collector has cleared the reference,
        // and callers must treat that as a miss.
        return ref.get();
    }
    
    public void put(String id, Bitmap bitmap){
    	Log.i("Fotolio", "Putting file in cache " + id);
        // An existing entry for the same id is replaced.
        cache.put(id, new SoftReference<Bitmap>(bitmap));
    }
    
    public BitmapDrawable getDrawable(String id){
        if(!drawablecache.containsKey(id))
            return null;
        SoftReference<BitmapDrawable> ref=drawablecache.get(id);
        Log.i("Fotolio", "Getting drawable from cache " + id);
        return ref.get();
    }
    
    public void putDrawable(String id, BitmapDrawable bitmap){
    	Log.i("Fotolio", "Putting drawable in cache " + id);
        drawablecache.put(id, new SoftReference<BitmapDrawable>(bitmap));
    }
    
    public void clear() {
        cache.clear();
        drawablecache.clear();
    }
}
