/*
 * Loads the font asset on the first request and returns the same Typeface on every later call,
 * whatever AssetManager is passed then.
 */
package com.norlarex.bangladeshcalendar;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class TypefaceCache {

    private static String fontFileName = "SolaimanLipi.ttf";
    private static Typeface cachedTypeface;

    public static Typeface getTypeface(AssetManager assetManager) {
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(assetManager, fontFileName);
        }
        return cachedTypeface;
    }
}
