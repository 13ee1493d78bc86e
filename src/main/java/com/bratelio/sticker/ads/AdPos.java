/*
 * String ids for each ad placement in the app: feed cards, detail and editor banners, native
 * download slots, interstitials, a splash ad, a quit-dialog ad and a rewarded slot. Feed
 * placements come in numbered families such as sl1, sl2 and sl3 that share a prefix and differ in
 * the trailing digit. The three static getters give the placement for the main screen, the quit
 * dialog and the splash; only the quit id depends on ConfigLoader.
 */
package com.bratelio.sticker.ads;

import com.bratelio.sticker.data.config.ConfigLoader;

/**
 * Used statically; every member is a static constant or a static getter.
 */
public class AdPos {
    /**
     * 新帖子卡片广告
     */
    public static final String HOME_CARD_P1 = "hl1";
    /**
     * 新帖子卡片重试广告
     */
    public static final String HOME_CARD_P2 = "hl2";

    /**
     * 群组推荐卡片广告
     */
    public static final String GROUP_FEED_P1 = "gf1";
    public static final String GROUP_FEED_P2 = "gf2";

    /**
     * 搜索页 待定
     */
    public static final String SEARCH_BANNER_1 = "sb1";

    /**
     * 贴纸推荐卡片广告
     */
    public static final String STICKER_FEED_P1 = "sl1";
    public static final String STICKER_FEED_P2 = "sl2";
    /**
     * AdManagerHelper.isStickerFeedAd matches pids starting with this value, and ads under such
     * pids are not removed from the cache on impression.
     */
    public static final String STICKER_FEED_P3 = "sl3";

    //贴纸详情页相关贴纸列表广告
    public static final String STICKER_RELATED_FEED_P1 = "srb1";
    public static final String STICKER_RELATED_FEED_P2 = "srb2";
    public static final String STICKER_RELATED_FEED_P3 = "srb3";

    /**
     * 状态推荐卡片广告
     */
    public static final String STATUS_FEED_P1 = "sf1";
    public static final String STATUS_FEED_P2 = "sf2";


    /**
     * 分包推荐卡片广告
     */
    public static final String PACK_FEED_P1 = "pl1";
    public static final String PACK_FEED_P2 = "pl2";

    // 分包相关分包列表广告
    public static final String PACK_RELATED_FEED_P1 = "prb1";
    public static final String PACK_RELATED_FEED_P2 = "prb2";
    public static final String PACK_RELATED_FEED_P3 = "prb3";


    /**
     * 动图制作卡片广告
     */
    public static final String MAKE_FEED_1 = "ml1";
    public static final String MAKE_FEED_2 = "ml2";
    public static final String MAKE_FEED_3 = "ml3";

    /**
     * video banner详情页底部 待定
     */
    public static final String STICKERDETAIL_BANNER = "sdb1";

    public static final String STATUSDETAIL_BANNER = "ssdb1";

    public static final String PACKDETAIL_BANNER_1 = "pdb1";

    public static final String PACKDETAIL_BANNER_2 = "pdn2";

    public static final String USER_DETAILS_BANNER_1 = "udb1";

    public static final String BOOKMARK_DETAIL_BANNER = "bdb1";

    /**
     * 制作相关banner 待定
     */
    public static final String TEXT_MAKE_BANNER = "tmb1";
    public static final String ANIM_TEXT_LIST_BANNER = "tcb1";
    public static final String ANIM_TEXT_MAKE_BANNER = "atb1";
    public static final String STICKEPREVIEW_BANNER = "spb1";
    public static final String MEME_EDITOR_BANNER = "meb1";
    public static final String MAKE_PACK_BANNER = "mpb1";
    public static final String STICKERGALLERY_BANNER_1 = "sgb1";

    /**
     * 我的Banner 待定
     */
    public static final String MAIN_MINE_BANNER_1 = "mmb1";

    /**
     * lucky board banner
     */
    public static final String GAME_BANNER_1 = "gb1";

    /**
     * 制作贴纸底部广告
     */
    public static final String MAKE_STICKER_BANNER = "mdb1";

    /**
     * 启动广告
     */
    public static final String FLASH_AD = "fn1";

    /**
     * 退出广告
     */
    public static final String QUITDLG_AD = "qdlg";

    /**
     * 首页插屏
     */
    public static final String MAIN_INTERSTITIAL_AD = "mi1";

    /**
     * 首页弹窗广告
     */
    public static final String MAIN_POP_AD = "mp1";

    /**
     * 热启动插屏广告
     */
    public static final String COLD_START_INTERSTITIAL = "csi1";

    /**
     * PackDetail下载原生广告
     */
    public static final String PACKDETAIL_DOWNLOAD_NATIVE = "pdd1";


    /**
     * StickDetail下载原生广告
     */
    public static final String STICKERDETAIL_DOWNLOAD_NATIVE = "sdd1";

    /**
     * EditorDetail下载原生广告
     */
    public static final String EDITOR_DETAIL_DOWNLOAD_NATIVE = "edd1";


    /**
     * 贴纸预览页-添加贴纸操作插屏广告
     */
    public static final String PAGE_CHANGE_BEGIN_I1 = "pcbi1";

    /**
     * 贴纸预览页-切换贴纸操作插屏广告
     */
    public static final String PAGE_CHANGE_I1 = "pci1";

    /**
     * 贴纸预览页下载原生广告
     */
    public static final String STICKEPREVIEW_DOWNLOAD_BANNER = "spd1";

    public static final String MAIN_MAKE_CHANGE_I1 = "mmci1";

    public static final String EDIT_STICKER_CHANGE_I1 = "esci1";

    /**
     * 分包制作激活插屏
     */
    public static final String PACK_ACTIVE_INTERSTITIAL = "pac1";

    /**
     * 贴纸制作激活插屏
     */
    public static final String STICKER_ACTIVE_INTERSTITIAL = "sac1";

    /**
     * 贴纸预览页激活插屏
     */
    public static final String STICKER_PREVIEW_ACTIVE_I = "spac1";

    /**
     * 背景贴纸分享激励视频
     */
    public static final String PACKDETAIL_REWARD = "pdr1";

    /**
     * Always returns the main interstitial id mi1.
     */
    public static String getMainAdPosId() {
        return MAIN_INTERSTITIAL_AD;
    }

    /**
     * When ConfigLoader.combineMainQuitAdPos() is false, the quit dialog uses its own placement
     * qdlg. When it is true, the quit dialog shares the main interstitial placement, so this
     * getter and getMainAdPosId both return mi1.
     */
    public static String getMainQuitAdPosId() {
        if (!ConfigLoader.getInstance().combineMainQuitAdPos()) {
            return QUITDLG_AD;
        } else {
            return getMainAdPosId();
        }
    }

    /**
     * Always returns the splash id fn1, whatever the config.
     */
    public static String getFlashAdPosId() {
        return FLASH_AD;
    }

}
