/*
 * Singleton that loads three typefaces from the app's assets on first request and caches them.
 * Later calls return the cached Typeface, so each font file is read once per process at most.
 */
package com.tm.oneclicktools.utils.singlton;

import android.app.Activity;
import android.graphics.Typeface;

public class FontManager {

    private Typeface thin;

    private Typeface bold;

    private Typeface regular;

    private static FontManager instance;

    private FontManager() {

    }

    public static FontManager getFontManagerinstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }


    /**
     * The activity is used only on the first call, to reach its assets; once the font is cached,
     * later calls ignore the argument.
     */
    public Typeface getThinTypeface(Activity activity) {
        if (thin == null) {
            thin = Typeface.createFromAsset(activity.getAssets(), "light.ttf");
        }
        return thin;
    }

    public Typeface getBoldTypeface(Activity activity) {
        if (bold == null) {
            bold = Typeface.createFromAsset(activity.getAssets(), "medium.ttf");
        }
        return bold;
    }

    public Typeface getRegularTypeface(Activity activity) {
        if (regular == null) {
            regular = Typeface.createFromAsset(activity.getAssets(), "regular.ttf");
        }
        return regular;
    }
}
