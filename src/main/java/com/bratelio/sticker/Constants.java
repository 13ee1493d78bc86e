package com.bratelio.sticker;

import com.dratetia.textsticker.BuildConfig;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.project.ProjectType;

import java.util.Locale;

/**
 * Build-wide settings of this app.
 */
public class Constants {

    /**
     * The product line, from the build flavor: "text" is TEXT.
     */
    public static final ProjectType PROJECT_TYPE = ProjectType.valueOf(BuildConfig.FLAVOR.toUpperCase(Locale.ROOT));

    /**
     * Main screen tabs, as container ids in bottom-bar order: the tabs MainContentConfig
     * supports (packs, stickers, the maker button, animated, mine).
     */
    public static final int[] MAIN_TAB_LIST = {
            R.id.pack_list_content,
            R.id.personal_content,
            R.id.maker_content,
            R.id.animate_content,
            R.id.mine_content
    };

    /**
     * Stickers copied from assets/stickers into the app files and listed as the user's own on
     * first start. This build ships none.
     */
    public static final String[] DEFAULT_STICKERS = {};

    /**
     * Placeholder stickers a new static box pack starts with (copied from assets/stickers); they
     * keep a fresh box at WhatsApp's three-sticker minimum.
     */
    public static final String[] DEFAULT_BOX_STICKERS = {
            "empty_sticker.webp", "empty_sticker1.webp", "empty_sticker2.webp"
    };

    /**
     * The animated counterparts of DEFAULT_BOX_STICKERS.
     */
    public static final String[] DEFAULT_BOX_ANIM_STICKERS = {
            "anim_empty_sticker.webp", "anim_empty_sticker1.webp", "anim_empty_sticker2.webp"
    };

    /**
     * Brand tags whose watermark stickers are pre-built from assets/brand/&lt;tag&gt;.webp.
     */
    public static final String[] DEFAULT_BRAND_LIST = {"standard"};
}
