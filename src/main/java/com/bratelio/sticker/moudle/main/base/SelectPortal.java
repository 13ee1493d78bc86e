/*
 * Remembers a portal name that can only change while its owner is paused. setPortal is ignored
 * between onResume and onPause, and getPortal reports "Main" whenever no non-empty name is set.
 */
package com.bratelio.sticker.moudle.main.base;

import android.text.TextUtils;

public class SelectPortal {

    private boolean isResumed = false;

    private String mPortal = null;

    public String getPortal() {
        if (TextUtils.isEmpty(mPortal)) {
            return "Main";
        }
        return mPortal;
    }

    public void setPortal(String portal) {
        if (isResumed) {
            return;
        }
        mPortal = portal;
    }

    public void clearPortal() {
        mPortal = null;
    }

    public void onPause() {
        isResumed = false;
    }

    public void onResume() {
        isResumed = true;
    }
}
