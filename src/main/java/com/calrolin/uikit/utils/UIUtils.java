/*
 * Caches the default display's pixel size in static fields and reads it on a request whose cached
 * value is zero or less.
 */
package com.calrolin.uikit.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UIUtils {

	private static int screenHeight;
	private static int screenWidth;

	public static int getHeight(final Context c) {
		if (screenHeight <= 0) {
			readScreenInfo(c);
		}
		return screenHeight;
	}

	public static int getWidth(final Context c) {
		if (screenWidth <= 0) {
			readScreenInfo(c);
		}
		return screenWidth;
	}

	/**
	 * Fills both fields at once, and later getters reuse them. A size change, for example after
	 * rotation, is seen only if this method is called again.
	 */
	public static void readScreenInfo(final Context c) {
		final WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

}
