/*
 * Static helpers that style feed ad cards. The two-argument updateCardBgStyle forwards to the
 * four-argument form, passing the two poster card background drawables.
 */
package com.bratelio.sticker.ads.feed;

import android.view.View;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public class FeedStyleUtils {

    public static void updateCoverLayout(AdWrapper adWrapper, View cover_layout) {
    }

    public static void updateCardBgStyle(AdWrapper adWrapper, View adContentView) {
        updateCardBgStyle(adWrapper, adContentView, R.drawable.ads_poster_card_bg, R.drawable.ads_poster_card_bg_2);
    }

    public static void updateCardBgStyle(AdWrapper adWrapper, View adContentView, int card_bg, int card_bg_2) {
    }

    public static void updateRootLatout(AdWrapper adWrapper, View root) {
    }
}
