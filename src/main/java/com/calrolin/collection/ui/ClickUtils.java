/*
 * Suppresses repeat clicks on a view within one second, keeping the last accepted click time in
 * the view's tag.
 */
package com.calrolin.collection.ui;

import android.view.View;

import com.calrolin.collection.R;

class ClickUtils {

	private static boolean isClickTooFrequent(View view, long interval) {
		try {
			int viewKey = R.id.b_click_frequently_tag;
			Object oldTime = view.getTag(viewKey);
			long lastClickTime = oldTime == null ? 0 : (Long) oldTime;
			long currentTime = System.currentTimeMillis();
			// A rejected click keeps the old stored time, so the window counts from the last
			// accepted click.
			if (Math.abs(currentTime - lastClickTime) < interval) {
				return true;
			}
			view.setTag(viewKey, currentTime);
		} catch (Exception e) {
			//ignore
		}
		return false;
	}

	public static boolean isFastClick(View view) {
		return isClickTooFrequent(view, 1000);
	}
}
