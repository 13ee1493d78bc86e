package com.bratelio.sticker.testing;

import com.bratelio.sticker.moudle.main.config.MainTabConfig;

/** Tests of pack and sticker screens: the sub-tab fragments the Packs tab builds from its config. */
public final class PackTabs {
    private PackTabs() {
    }

    public static <T> T packTab(Class<T> cls) {
        for (Object fragment : MainTabConfig.INSTANCE.getPackListFragment(MainTabConfig.INSTANCE.getPackTabsConfig())) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("the Packs tab config builds no " + cls.getSimpleName());
    }
}
