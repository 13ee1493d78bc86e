/*
 * Places ad items into feed lists for a named portal. insertFeedAd reads a per-portal start and
 * interval from the ad feed JSON through getFeedAdConfig, then inserts a FeedAdItem into a newly
 * loaded page every interval items, continuing the spacing left by ads already in the full list.
 * fillCardAd instead swaps placeholder cards in place. Both take slot ids from getAdPosId and
 * place only ads whose AdInfo is valid.
 */
package com.bratelio.sticker.moudle.main.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdHelper {
    private static final String TAG = "FeedAdHelper";

    public static final String PORTAL_STICKER_ONLINE = "sticker_online";
    public static final String PORTAL_STICKER_RELATED = "sticker_related";
    public static final String PORTAL_PACK_ONLINE = "pack_online";
    public static final String PORTAL_PACK_RELATED = "pack_related";
    public static final String PORTAL_MAKE_PAGE = "make_page";
    public static final String PORTAL_USER = "user_online";
    public static final String PORTAL_HOME_CARD = "home_card";
    public static final String PORTAL_STATUS_ONLINE = "status_online";
    public static final String PORTAL_GROUP = "group_online";


    /**
     * Maps a portal and a zero-based ad index to a slot id. An index past the last slot reuses
     * that slot, so sticker_online with index 5 gives sl3. Portals without a branch, such as
     * make_page and user_online, get sl2.
     */
    private static String getAdPosId(String portal, int index) {
        if (TextUtilsEx.equals(portal, PORTAL_PACK_ONLINE)) {
            if (index == 0) {
                return "pl1";
            } else {
                return "pl2";
            }
        } else if (TextUtilsEx.equals(portal, PORTAL_STICKER_ONLINE)) {
            if (index == 0) {
                return "sl1";
            } else if (index == 1) {
                return "sl2";
            } else {
                return "sl3";
            }
        } else if (TextUtilsEx.equals(portal, PORTAL_HOME_CARD)) {
            if (index == 0) {
                return "hl1";
            } else {
                return "hl2";
            }

        } else if (TextUtilsEx.equals(portal, PORTAL_STATUS_ONLINE)) {
            if (index == 0) {
                return "sf1";
            } else {
                return "sf2";
            }
        } else if (TextUtilsEx.equals(portal, PORTAL_GROUP)) {
            if (index == 0) {
                return "gf1";
            } else {
                return "gf2";
            }
        } else if (TextUtilsEx.equals(portal, PORTAL_PACK_RELATED)) {
            if (index == 0) {
                return "prb1";
            } else if (index == 1) {
                return "prb2";
            } else {
                return "prb3";
            }
        } else if (TextUtilsEx.equals(portal, PORTAL_STICKER_RELATED)) {
            if (index == 0) {
                return "srb1";
            } else if (index == 1) {
                return "srb2";
            } else {
                return "srb3";
            }
        }
        return "sl2";

    }

    /**
     * srcList is read only to learn whether an ad is already shown. Each FeedOnlineCard of item
     * type 0 in lastRenderList is then replaced through set, so the list size never changes. After
     * any placement, every later card uses index 1, so home_card gives hl1, hl2, hl2. Cards with
     * no valid ad are left as they are.
     */
    public static void fillCardAd(String portal, List<FeedItem> srcList, List<FeedItem> lastRenderList) {
        boolean hasAd = false;
        for (FeedItem it : srcList) {
            if (it instanceof FeedAdItem) {
                hasAd = true;
            }
        }
        for (int i = 0; i < lastRenderList.size(); i++) {
            FeedItem item = lastRenderList.get(i);
            if (item instanceof FeedOnlineCard) {
                if (item.getItemType() == 0) {
                    // 已有广告时使用第二个广告位
                    AdInfo info = AdConfig.getAdInfo(getAdPosId(portal, hasAd ? 1 : 0));
                    if (info != null && info.isValid()) {
                        lastRenderList.set(i, new FeedAdItem(info));
                        hasAd = true;
                    }
                }
            }
        }
    }

    /**
     * Returns how many ads were added to lastRenderList. It returns 0 when the portal has no
     * usable config.
     */
    public static int insertFeedAd(String portal, List<FeedItem> srcList, List<FeedItem> lastRenderList, int increment) {
        FeedAdConfig posConf = getFeedAdConfig(portal);
        Logger.d(TAG, "insertFeedAd: portal=" + portal + "; posConf=" + posConf + "; srcList=" + srcList.size() + "; newList=" + lastRenderList.size());
        return insertFeedAd(portal, posConf, srcList, lastRenderList, increment);
    }

    @Nullable
    public static FeedAdConfig getFeedAdConfig(String portal) {
        try {
            String config = ConfigLoader.getInstance().getAdFeedConfig();
            JSONObject feedAdObj = new JSONObject(config);
            JSONObject portalObj = feedAdObj.getJSONObject(portal);

            int start = portalObj.getInt("start");
            int interval = portalObj.getInt("interval");
            return new FeedAdConfig(start, interval);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 插入信息栏广告
     * @param posConf 广告的位置配置信息
     * @param list 传过来的总数的据源
     * @param newList 新加载的数据，广告插入其中
     * @return 插入的广告个数
     */
    private static int insertFeedAd(String portal, FeedAdConfig posConf, List<FeedItem> list, List<FeedItem> newList, int increment) {
        // An interval below 1 disables ads, and this check also keeps the modulo below from
        // dividing by zero.
        if (posConf == null || posConf.start < 0 || posConf.interval < 1) {
            return 0;
        }
        // increment scales both values, so start 2, interval 5 and increment 2 put an ad at item 4
        // and then every 10 items.
        int start = posConf.start * increment;
        int interval = posConf.interval * increment;

        if (!list.isEmpty()) {
            start = 0;
        }

        // adIndex里面应该是要计算上已有的广告的个数（已经完成load的）。
        // 这个adIndex就是广告的索引位置
        int adIndex = -1;
        // After the loop, adIndex equals the number of existing ads minus one, so slots continue
        // in sequence. cardCount holds the cards after the last ad.
        if (!list.isEmpty()) {
            // 只统计最后一个广告之后的卡片数
            int cardCount = 0;
            for (FeedItem it : list) {
                if (it instanceof FeedAdItem) {
                    adIndex += 1;
                    cardCount = 0;
                } else {
                    cardCount += 1;
                }
            }

            // Carries spacing across pages: with interval 5 and 3 cards after the last ad, start
            // is 2, so 5 cards separate the ads. With 8 cards and no ad, start is -3 and the first
            // ad goes at index 2.
            start = interval - cardCount;
        }

        List<FeedItem> items = new ArrayList<>(newList);
        int adCount = 0;
        for (int i = 0; i < items.size(); i++) {
            // The i - start < 0 test is needed because a negative multiple leaves remainder 0:
            // with start 5 and interval 5, index 0 gives -5 % 5 == 0.
            if (((i + 0) - start) % interval != 0 || i - start < 0 || (items.get(i) instanceof FeedAdItem)) {
                continue;
            }

            adIndex += 1;
            // The "#" suffix is the ad's absolute position in the whole feed. With an empty list,
            // start 2 and interval 5, index 2 asks for slot 0 with "#2". Index 7 then asks for
            // slot 1 with "#8".
            AdInfo info = AdConfig.getAdInfo(getAdPosId(portal, adIndex) + "#" + (list.size() + i + adCount));
            if (info != null && info.isValid()) {
                // The loop walks a copy, so insertions don't shift the tested indexes, and i +
                // adCount maps the copy's index into newList.
                newList.add(i + adCount, new FeedAdItem(info));
                adCount += 1;
            } else {
                // Rolls back the slot index so the next position retries the same slot.
                adIndex -= 1;
            }
        }

        return adCount;
    }

    public static class FeedAdConfig {
        public int start;
        public int interval;

        FeedAdConfig(int start, int interval) {
            this.start = start;
            this.interval = interval;
        }

        @NonNull
        @Override
        public String toString() {
            return "FeedAdConfig{" +
                    "start=" + start +
                    ", interval=" + interval +
                    '}';
        }
    }
}
