/*
 * Groups the three contracts of the pack detail screen. PackDetailPtr is the presenter, with user
 * actions such as like, rate, download, upload, delete and share, plus banner and reward ad
 * loading. PackDetailMdl is the model: it holds the pack's data and state and runs download,
 * upload, delete and white-list work, reporting asynchronous results through
 * DataCallback.ICommonCallback instances. PackDetailUI is the view that receives pack data, button
 * states, ads and progress. It has matching start, progress, success and failure methods for both
 * download and upload.
 */
package com.bratelio.sticker.mvp.pack;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.DataCallback;
import com.bratelio.sticker.moudle.detail.PackDetailAdapter;
import com.bratelio.sticker.mvp.base.impl.IBasePresenter;
import com.bratelio.sticker.mvp.base.impl.IBaseView;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.Rating;
import com.bratelio.sticker.pojo.StickerPack;

import java.util.List;

public class PackDetailContacts {

    /**
     * initData and setSource take a source string; the model's parsePackData and setSource accept
     * a source string too.
     */
    public interface PackDetailPtr extends IBasePresenter {

        void initData(String source);

        List<Uri> getPackStickers();

        void notifyOperateItems();

        void notifyStyleHeader();

        void likePack();

        void starPack(int rating);

        void downloadPack();

        void uploadPack();

        void recallPack();

        void addPack();

        void delPack();

        void delPackTruth();

        void editPack();

        void reportPack();

        void sharePack(int type);

        void reloadPack();

        void setSource(String source);

        void preloadBannerAd();

        void loadBannerAd();

        void preloadRewardAd();

        void loadRewardAd();

        void refreshUI();

        boolean fromPush();

        void startCheckWhiteListTask();
    }

    /**
     * Every parameter of PackDetailUI.updata has a matching getter here, from getName and getId
     * through getTags and getRating. The boolean queries report whether the pack is added,
     * downloaded, uploaded, online, private, user-made or in the middle of a transfer.
     */
    public interface PackDetailMdl {

        StickerPack getStickerPack();

        OnlineStickerPack getOnlineStickerPack();

        OnlineStickerPack loadOnlineStickerPack();

        List<Uri> getStickers();

        boolean isDownloading();

        boolean isUploaded();

        boolean delPack();

        void recallPack();

        void reloadPack();

        void parsePackData(String source);

        boolean isAdded();

        boolean isDownloaded();

        /**
         * Download and upload progress are delivered through callbacks registered here, while
         * uploadPrivatePack and startCheckWhiteListTask take their callback per call.
         */
        void registDownloadCallback(DataCallback.ICommonCallback callback);

        void registUploadCallback(DataCallback.ICommonCallback callback);

        void setSource(String source);

        boolean isUGCPack();

        void downloadPack(FragmentActivity context);

        void uploadPrivatePack(FragmentActivity context, DataCallback.ICommonCallback callback);

        void uploadPack(FragmentActivity context);

        Object getItem();

        boolean isOnlinePack();

        boolean isShareLinkMaking();

        void startCheckWhiteListTask(DataCallback.ICommonCallback callback);

        boolean isPrivateOnlinePack();

        void onActive();

        void onRelease();

        String getId();

        String getName();

        Uri getTrayIcon();

        String getAuthor();

        String getAuthorId();

        String getShortId();

        String getCreateTime();

        String getUpdateTime();

        int getDownloadCount();

        int getLikeCount();

        int getShareCount();

        String getTotalSize();

        boolean isLiked();

        Rating getRating();

        String[] getTags();

        boolean fromEditor();

        boolean fromPush();
    }

    public interface PackDetailUI extends IBaseView {

        /**
         * Receives every display field of the pack in a single call instead of through separate
         * setters.
         */
        void updata(String name, String id, Uri traiIcon, String author, List<Uri> stickers, String shortId, String totalSize,
                    String createTime, String updateTime, int downloadCount, int likeCount, int shareCount, String[] tags, Rating rating);

        /**
         * The first six flags name individual buttons and a message box. downloadState is an int
         * rather than a flag, so it can express more than two states.
         */
        void updateBtns(boolean uploadBtn, boolean uploadLoadingBtn, boolean addOrDownBtn, boolean delBtn, boolean recallBtn, boolean msgBox,
                        int downloadState, boolean isLiked);

        void savePackToLocal();

        void showDelDialog(StickerPack stickerItem, boolean fromPrivate);

        PackDetailAdapter getAdapter();

        void onRewardAdLoaded(AdWrapper uFAdWrapper);

        void onBannerAdLoaded(AdWrapper uFAdWrapper);

        void hideBannerAd();

        void closeAd();

        RecyclerView getRecyclerView();

        void uploadStart();

        /**
         * cur and total are longs giving an amount done and an overall amount; downloadProgress
         * takes the same pair.
         */
        void uploadProgress(long cur, long total);

        void uploadSucc();

        /**
         * Upload failure carries an int result, while downloadFailed carries none.
         */
        void uploadFailed(int result);

        void downloadStart();

        void downloadConnect();

        void downloadProgress(long cur, long total);

        void downloadSucc();

        void downloadFailed();

        void hideProgress();

        /**
         * Unlike the progress callbacks, this takes a single current value together with a text
         * status description.
         */
        void showProgress(long curProgress, String statusDesc);

        void simulateDownload();

        void showReportDialog();

        void delResult(boolean succ);

        void downloadLimitDialog();
    }
}
