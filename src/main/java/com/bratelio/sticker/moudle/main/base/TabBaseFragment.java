/*
 * Base fragment for tabbed screens. It records which Tab it shows, an optional parent tab key and
 * tag, and a SelectPortal tied to its own pause and resume. setTab stores the tab and passes the
 * tab's key and title to the base fragment, and isCurrentTab compares a key against that tab and
 * its direct children. Because the portal follows the fragment's lifecycle, updateSelectPortal
 * only takes effect while the fragment is not resumed.
 */
package com.bratelio.sticker.moudle.main.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.platform.BaseFragment;
import com.bratelio.sticker.moudle.main.config.Tab;
import com.bratelio.sticker.moudle.stickers.TabTag;

import java.util.List;

public class TabBaseFragment extends BaseFragment {

    private static final String TAG = "TabBaseFragment";

    public String appEntranceConfig;

    protected final SelectPortal selectPortal = new SelectPortal();
    public TabTag mTabTag;

    public Tab mCurrentTab;
    protected String parentTabKey;

    /**
     * Matches only the current tab's own key or the key of one of its immediate children; deeper
     * descendants are not searched. With tab "a" holding children "b" and "c", the keys "a" and
     * "c" return true and a grandchild's key returns false.
     */
    public final boolean isCurrentTab(String key) {

        if (mCurrentTab == null) {
            Logger.d(TAG, "isCurrentTab parent -> : " + key + " <> " + mCurrentTab + " -> false");
            return false;
        }

        if (TextUtils.equals(mCurrentTab.getKey(), key)) {
            Logger.d(TAG, "isCurrentTab parent -> : " + key + " <> " + mCurrentTab.getKey() + " -> true");
            return true;
        }

        // A tab with a null or empty child list skips the loop and reaches the final false.
        List<Tab> children = mCurrentTab.getChildren();
        if (!(children == null || children.isEmpty())) {
            for (int i = 0; i < children.size(); i++) {
                Tab child = children.get(i);

                if (TextUtils.equals(child.getKey(), key)) {
                    Logger.d(TAG, "isCurrentTab : child  -> " + key + " <> " + child.getKey() + " -> true");
                    return true;
                }
            }
            Logger.d(TAG, "isCurrentTab : child  -> " + key + " <> " + "NotIn" + " -> false");
            return false;
        }
        Logger.d(TAG, "isCurrentTab parent -> : " + key + " <> " + mCurrentTab.getKey() + " -> false");
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        selectPortal.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the portal reject updates while this fragment is resumed.
        selectPortal.onResume();
    }

    public void setTab(@NonNull Tab tab) {
        mCurrentTab = tab;
        this.setKey(tab.getKey());
        this.setTitle(tab.getTitle());
    }

    public String getParentTabKey() {
        return parentTabKey;
    }

    @Nullable
    public Tab getTab() {
        return mCurrentTab;
    }


    @Nullable
    public TabTag getTabTag() {
        return mTabTag;
    }

    public void setParentTabKey(String parentTabKey) {
        this.parentTabKey = parentTabKey;
    }

    public void setTabTag(TabTag tabTag) {
        mTabTag = tabTag;
    }

    public void updateSelectPortal(String portal) {
        selectPortal.setPortal(portal);
    }
}
