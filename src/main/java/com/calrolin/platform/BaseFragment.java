package com.calrolin.platform;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments. A fragment shown as a page carries a key (used in analytics and to
 * find the page) and a title (shown on its tab). The host activity offers back presses to its
 * current fragment first.
 */
public abstract class BaseFragment extends Fragment {

    private String mKey;
    private String mTitle;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** True when the fragment handled the back press; by default it does not. */
    public boolean onBackPressed() {
        return false;
    }
}
