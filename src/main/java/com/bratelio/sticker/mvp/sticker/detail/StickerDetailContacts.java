/*
 * Declares the contract for a sticker detail screen as three nested interfaces: a view that
 * receives callbacks, a presenter that the view drives, and a model that holds the sticker and
 * does the data work. The presenter and model share many method names, such as the setSticker
 * overloads, likeSticker, downloadSticker and isWASticker. The model versions return their results
 * (a boolean, a String or a StickerPack), while the presenter versions return void, so the
 * presenter can only pass outcomes to the screen through the view's callbacks. Nothing here holds
 * state or code, so implementations decide threading and call order.
 */
package com.bratelio.sticker.mvp.sticker.detail;

import android.net.Uri;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.mvp.base.impl.IBasePresenter;
import com.bratelio.sticker.mvp.base.impl.IBaseView;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.pojo.WASticker;

import java.util.List;

public class StickerDetailContacts {
    /**
     * Screen-side callbacks. Box, download and like/report operations each come as a start,
     * success and failure group, so an implementation can show progress on start and must clear it
     * on both the success and the failure paths.
     */
    public interface StickerDetailUI extends IBaseView {
        void boxStart();
        void boxSucc();
        void boxFailed();
        void downloadStart(boolean remove);
        void downloadSucc(boolean remove, boolean show);
        void downloadFailed(boolean show);
        void downloadConnect();
        void operationFailed();
        void operationSuccess(boolean like);
        void notifyOperationArea(boolean enable, OnlineSticker info, long favourites, long reports, long shares);
        /**
         * Carries the full display state of the sticker in one call rather than through separate
         * setters, so adding a field means changing every implementer and every caller together.
         */
        void notifySticker(Uri uri, String source, long favourites, boolean remove, boolean isHd, boolean isAnim, boolean boxed, List<String> tags, String shortlink, String path);
        void notifyRecommendStickers(List<FeedStickerItem> stickers, boolean loadMore, boolean refresh);
        void notifyRecommendDocSticker(List<Uri> docStickerList, boolean refresh);
        void notifyWAAppStatus(boolean installed);
        void onDataLoadFailed(String msg);

        void showHDDownloadLimitDialog();

        void onLoadMoreStart();
        void prepareShareLinkSucc(String link);
        void prepareShortIdSucc(String shortId);
        void prepareStickerIdSucc(String stickerId);
        void onRewardAdLoaded(AdWrapper adWrapper);
        void onBannerAdLoaded(AdWrapper adWrapper);

        void showProgress(long total, String desc);
        void hideProgress();
        void dldDialogState(DldAdDialogHelper.State state);
        @Nullable DldAdDialogHelper getDldAdDialogHelper();
    }

    /**
     * Apart from the query methods at the end, every action returns void, so the results of like,
     * box, download and share have to reach the screen another way, such as the StickerDetailUI
     * callbacks.
     */
    public interface StickerDetailPtr extends IBasePresenter {
        void setOpenParams(OpenStickerDetailParams openStickerDetailParams);
        /**
         * Java picks an overload from the argument's static type at compile time, so a caller
         * holding the sticker as an Object must cast it before calling.
         */
        void setSticker(WASticker sticker);
        void setSticker(MixSticker sticker);
        void setSticker(OnlineSticker sticker);
        void setSticker(VirtualSticker sticker);
        void setSticker(SimpleSticker stickerId);
        void reSetOnlineSticker(OnlineSticker onlineSticker);
        void setSource(String source);
        void setTemplateId(String templateId);
        void initArgs(String args);

        void setDocName(String docName);

        void loadData(boolean showCacheFirst);


        void preloadBannerAd();
        void loadBannerAd();
        void pauseBannerAd();
        void preloadRewardAd();
        void loadRewardAd();


        void loadMore();


        void recordShareOperation();
        void recordShareActionToApi(String channel);


        void prepareShareData();
        String getOrGenerateShareLink();
        void loadWASticker();

        void openMemeEditor();

        void likeSticker();
        void shareSticker();

        void boxSticker();
        void report(OnlineSticker info, FragmentActivity activity);

        /**
         * The two overloads differ only in their parameters; passing a single boolean selects the
         * updateUi variant, not the one taking remove.
         */
        void downloadSticker(boolean remove, DownloadParams params);
        void downloadSticker(boolean updateUi);

        boolean isWhiteListed();
        boolean isUserShowMe();
        boolean isWASticker();
        /**
         * Both this and getSticker return Object, so callers must test the runtime type before
         * casting.
         */
        Object getCurrentSticker();
        boolean reportSticker();
        Pair<String, String> getStickerKey();
        Object getSticker();

        boolean isAllowSearch();
        boolean isAnimSticker();
        OnlineSticker getOnlineSticker();
        VirtualSticker getVirtualSticker();
        boolean fromPush();

    }

    /**
     * Data side of the screen. Unlike the presenter, its actions return their outcome directly, so
     * a caller gets the result in the same call: a boolean from likeSticker and downloadSticker, a
     * String from shareSticker and a StickerPack from boxSticker.
     */
    public interface StickerDetailMdl {

        Object getSticker();
        Object getCurrentSticker();

        void clearRelativeCallback();
        void registRelatedCallback(SimpleApiCallback<FeedStickerItem> delayCallback);
        boolean isAllowSearch();

        boolean isHDSticker();
        boolean isAnimSticker();

        MixSticker getMixToolSticker();

        void setOpenParams(OpenStickerDetailParams openStickerDetailParams);
        void setSticker(WASticker lastInfo);
        void setSticker(MixSticker lastInfo);
        void setSticker(OnlineSticker onlineSticker);
        void reSetOnlineSticker(OnlineSticker onlineSticker);
        void setSticker(VirtualSticker virtualSticker);

        boolean existRecommendOnlineSticker();
        boolean existRecommendWASticker();
        boolean fromPush();
        boolean isTemplateSticker();

        OnlineSticker getOnlineSticker();
        boolean likeSticker();
        String shareSticker();
        boolean downloadSticker();


        void recordShareActionToApi(String channel);

        /**
         * May return null, so callers must check the result before using it.
         */
        @Nullable
        VirtualSticker getVirtualSticker();

        boolean isUserShowMe();
        SimpleSticker getMineLocalSticker();
        WASticker loadSticker();
        String getStickerId();
        String getShortId();
        void loadRelatedStickers();
        List<FeedStickerItem> loadWAStickers();
        List<Uri> loadDocSticker();
        void setDocName(String docName);

        void setSticker(SimpleSticker stickerId);

        /**
         * This String overload exists only on the model; the presenter has no matching
         * setSticker(String).
         */
        void setSticker(String stickerId);
        String getStickerFileName();
        StickerPack boxSticker();
        boolean isDownloaded();
        boolean isBoxed();

        void setSource(String source);
        void setTemplateId(String templateId);

        boolean isAdded();
        boolean existDocWaSticker();
        boolean isWASticker();

        boolean isNeedSubscribeSticker();
        boolean isWhiteListed();
        Pair<String, String> getStickerKeys();

        List<String> getTags();
        boolean isBrandSticker();
    }
}
