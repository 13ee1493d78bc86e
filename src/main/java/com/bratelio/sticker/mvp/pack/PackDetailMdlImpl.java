/*
 * Backs a sticker pack detail screen with a local pack, an online pack, or both, and answers the
 * screen's queries by preferring the local pack and falling back to the online one. parsePackData
 * or reloadPack fills the two pack fields, and the getters and status checks read them. onActive
 * registers two cloud-manager listeners, which fan upload and download events out to callback sets
 * the presenter fills through registUploadCallback and registDownloadCallback, and onRelease
 * removes them. Upload and download success write back into the pack fields, so getters called
 * afterwards see the new pack. uploadPrivatePack blocks its caller until the upload listener
 * reports back or 20 seconds pass.
 */
package com.bratelio.sticker.mvp.pack;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.collections.NotNullHashSet;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.lang.Triple;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.data.DataCallback;
import com.bratelio.sticker.data.DataCenter;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.OnlineUserInfo;
import com.bratelio.sticker.pojo.PojoUtils;
import com.bratelio.sticker.pojo.Rating;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.project.ProjectType;
import com.bratelio.sticker.utils.ArrayUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.TimeUtils;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PackDetailMdlImpl implements PackDetailContacts.PackDetailMdl {

    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = "PackDetailMdl";

    /**
     * Local pack; null until parsePackData or reloadPack finds one, and replaced by the download
     * listener on success.
     */
    private StickerPack mStickerPack;
    /**
     * Server-side pack; set from ObjectStore, from loadOnlineStickerPack, or by the upload
     * listener on success.
     */
    private OnlineStickerPack mOnlineStickerPack;
    /**
     * Entry source given by setSource; sent as the "source" extra on download and read by
     * fromEditor and fromPush.
     */
    private String mSource;

    /**
     * Only startCheckWhiteListTask sets this, and only when the whitelist result contains this
     * pack's identifier; otherwise it stays false.
     */
    private boolean mIsAdded;
    /**
     * Volatile because uploadPrivatePack writes it on the waiting thread while isShareLinkMaking
     * may be read from another.
     */
    private volatile boolean mIsShareLinkMaking;

    /**
     * Synchronized sets of presenter listeners; each dispatch iterates a copy from
     * getSafeCallbacks, so a listener may add or remove entries while being notified.
     */
    private final Set<DataCallback.ICommonCallback> mUploadCommonCallbacks = Collections.synchronizedSet(new NotNullHashSet<>());
    private final Set<DataCallback.ICommonCallback> mDownloadCommonCallbacks = Collections.synchronizedSet(new NotNullHashSet<>());

    /**
     * Maps cloud-manager upload events onto the presenter's ICommonCallback set, giving each
     * failure kind its own code: 1 permission, 2 login, 3 upload, 4 exception.
     */
    private DataCallback.UploadCallback mIUploadCallback = new DataCallback.UploadCallback() {
        @Override
        public void onLoginFailed(StickerPack pack) {
            Logger.d(TAG, "onLoginFailed: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mUploadCommonCallbacks)) {
                callback.onFailed(2, "login failed");
            }
        }

        @Override
        public void onUploadFailed(StickerPack pack) {
            Logger.d(TAG, "onUploadFailed: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mUploadCommonCallbacks)) {
                callback.onFailed(3, "upload failed");
            }
        }

        @Override
        public void onUploadSucc(StickerPack pack, OnlineStickerPack onlinePack) {
            Logger.d(TAG, "onUploadSucc: " + onlinePack.toString());
            // Stores the returned online pack before notifying, so listeners that call getters in
            // onSuccess already see it.
            mOnlineStickerPack = onlinePack;
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mUploadCommonCallbacks)) {
                callback.onSuccess();
            }
        }

        @Override
        public boolean isAccess(StickerPack pack) {
            // Lets the cloud manager check whether an event is about this model's local pack,
            // compared with PojoUtils.isEquals.
            return PojoUtils.isEquals(mStickerPack, pack);
        }

        @Override
        public void onFailed(StickerPack pack, Throwable e) {
            Logger.d(TAG, "onFailed: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mUploadCommonCallbacks)) {
                // Passes the throwable's message through as msg; it may be null if the exception
                // carries none.
                callback.onFailed(4, e.getMessage());
            }
        }

        @Override
        public void onProcess(StickerPack pack, long completerBytes, long totalBytes) {
            Logger.d(TAG, "onProcess: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mUploadCommonCallbacks)) {
                callback.onProgress(completerBytes, totalBytes);
            }
        }

        @Override
        public void onRequestPermissionFailed(StickerPack pack) {
            Logger.d(TAG, "onRequestPermissionFailed: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mUploadCommonCallbacks)) {
                callback.onFailed(1, "permission deny");
            }
        }

        @Override
        public void onStart(StickerPack pack) {
            Logger.d(TAG, "onStart: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mUploadCommonCallbacks)) {
                callback.onStart();
            }
        }
    };

    /**
     * Download events, unlike upload ones, report every failure kind with code 0 and a null
     * message, so listeners cannot tell them apart.
     */
    private DataCallback.IDownloadCallback<OnlineStickerPack> mIDownloadCallback = new DataCallback.IDownloadCallback<OnlineStickerPack>() {
        @Override
        public void onFailed(OnlineStickerPack data, Throwable e) {
            Logger.d(TAG, "onFailed: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mDownloadCommonCallbacks)) {
                callback.onFailed(0, null);
            }
        }

        @Override
        public void onProcess(OnlineStickerPack data, long completerBytes, long totalBytes) {
            Logger.d(TAG, "onProcess: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mDownloadCommonCallbacks)) {
                callback.onProgress(completerBytes, totalBytes);
            }
        }

        @Override
        public void onRequestPermissionFailed(OnlineStickerPack data) {
            Logger.d(TAG, "onRequestPermissionFailed: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mDownloadCommonCallbacks)) {
                callback.onFailed(0, null);
            }
        }

        @Override
        public void onStart(OnlineStickerPack data) {
            Logger.d(TAG, "onStart: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mDownloadCommonCallbacks)) {
                callback.onStart();
            }
        }

        @Override
        public void onDownloadFailed(OnlineStickerPack data) {
            Logger.d(TAG, "onDownloadFailed: ");
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mDownloadCommonCallbacks)) {
                callback.onFailed(0, null);
            }
        }

        @Override
        public void onSuccess(OnlineStickerPack onlineData, StickerPack data) {
            Logger.d(TAG, "onSuccess: ");
            // Adopts the local pack that the download produced, so local-first getters such as
            // getStickers switch to local asset URIs.
            mStickerPack = data;
            for (DataCallback.ICommonCallback callback : getSafeCallbacks(mDownloadCommonCallbacks)) {
                callback.onSuccess();
            }
        }

        @Override
        public boolean isAccess(OnlineStickerPack data) {
            // Matched against the online pack, because downloads start from mOnlineStickerPack.
            return PojoUtils.isEquals(mOnlineStickerPack, data);
        }
    };

    @Override
    public void downloadPack(@NonNull FragmentActivity activity) {
        // Without an online pack there is nothing to download, and no callback fires.
        if (mOnlineStickerPack == null) {
            return;
        }
        // Tags the pack with the entry source before the download starts.
        mOnlineStickerPack.getExtras().putExtra("source", mSource);
        DataCenter.getInstance().getCloudManager().downloadPack(activity, mOnlineStickerPack);
    }

    /**
     * Prefers the local publisher, which parsePackData and reloadPack overwrite with the real
     * publisher, then the online author, and finally the signed-in user's name.
     */
    @Override
    public String getAuthor() {
        if (null != mStickerPack) {
            return mStickerPack.getPublisher();
        } else if (null != mOnlineStickerPack && null != mOnlineStickerPack.getAuthorInfo()) {
            return mOnlineStickerPack.getAuthorInfo().getName();
        } else {
            return UserCenter.getInstance().getUser().getName();
        }
    }

    @Override
    public String getAuthorId() {
        // Falls back to the signed-in user, so a pack with no online author info is treated as the
        // current user's own; isUploaded depends on this.
        if (null != mOnlineStickerPack && null != mOnlineStickerPack.getAuthorInfo()) {
            return mOnlineStickerPack.getAuthorInfo().getId();
        } else {
            return UserCenter.getInstance().getUser().getId();
        }
    }

    @Override
    public String getCreateTime() {
        if (mOnlineStickerPack == null) {
            return "";
        }
        return TimeUtils.formatDate(mOnlineStickerPack.getTimestamp());
    }

    @Override
    public int getDownloadCount() {
        if (mOnlineStickerPack == null) {
            return 0;
        }
        // The count is narrowed from long with a plain cast, so values above Integer.MAX_VALUE
        // wrap around.
        return (int) mOnlineStickerPack.getdCount();
    }

    @Override
    public String getId() {
        // Local identifier first; local and online packs for the same content share the identifier
        // that parsePackData looks up.
        if (mStickerPack != null) {
            return mStickerPack.getIdentifier();
        }
        if (mOnlineStickerPack != null) {
            return mOnlineStickerPack.getIdentifier();
        }
        return "";
    }

    @Override
    public Object getItem() {
        if (mStickerPack != null) {
            return mStickerPack;
        }
        if (mOnlineStickerPack != null) {
            return mOnlineStickerPack;
        }
        // Null only when parsePackData found neither kind of pack.
        return null;
    }

    @Override
    public int getLikeCount() {
        if (mOnlineStickerPack == null) {
            return 0;
        }
        return (int) mOnlineStickerPack.getlCount();
    }

    @Override
    public String getName() {
        if (mStickerPack != null) {
            return mStickerPack.getName();
        }
        if (mOnlineStickerPack != null) {
            return mOnlineStickerPack.getName();
        }
        return "";
    }

    @Override
    public Rating getRating() {
        if (mOnlineStickerPack != null) {
            return mOnlineStickerPack.getRating();
        }
        return null;
    }

    @Override
    public int getShareCount() {
        if (mOnlineStickerPack == null) {
            return 0;
        }
        return (int) mOnlineStickerPack.getsCount();
    }

    @Override
    public String getShortId() {
        if (mOnlineStickerPack != null) {
            return mOnlineStickerPack.getShortId();
        }
        return "";
    }

    @Override
    public List<Uri> getStickers() {
        // Builds local asset URIs for a local pack, or parses the online sticker URLs, then drops
        // any URI whose text contains "brand_preset".
        List<Uri> uris = new ArrayList<>();
        if (mStickerPack != null) {
            ProjectType projectType = Constants.PROJECT_TYPE;
            // In style or anim builds, a pack listed among the user's own local packs gets a
            // leading res: URI for the add icon. With three stickers, one a brand_preset, the
            // result is the icon plus two stickers.
            if (projectType.isStyle() || projectType.isAnim()) {
                if (MineLocalDataSource.getMineLocalPackIds().contains(mStickerPack.getIdentifier())) {
                    uris.add(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.add_icon)).build());
                }
            }

            for (Sticker sticker : mStickerPack.getStickers()) {
                uris.add(StickerPackLoader.getStickerAssetUri(mStickerPack.getIdentifier(), sticker.getImageFileName()));
            }
        } else if (mOnlineStickerPack != null) {
            for (OnlineStickerPack.Sticker sticker : mOnlineStickerPack.getStickers()) {
                uris.add(UriUtils.parse(sticker.getOriginal()));
            }
        }
        // Matches are gathered first and removed afterwards, because removing from uris inside the
        // for-each loop would throw ConcurrentModificationException.
        List<Uri> rmUris = new ArrayList<>();
        for (Uri uri : uris) {
            if (TextUtilsEx.contains(uri.toString(), "brand_preset")) {
                rmUris.add(uri);
            }
        }
        uris.removeAll(rmUris);
        return uris;
    }

    @Override
    public String[] getTags() {
        if (mOnlineStickerPack != null && !CollectionUtils.isEmpty(mOnlineStickerPack.getTags())) {
            return ArrayUtils.toArray(mOnlineStickerPack.getTags(), String.class);
        }
        // Returns an empty array, never null, so callers can iterate it directly.
        return new String[0];
    }

    @Override
    public String getTotalSize() {
        if (mStickerPack != null) {
            // Formats the byte count with Android's short file-size formatter, which follows the
            // context locale.
            return Formatter.formatShortFileSize(ObjectStore.getContext(), mStickerPack.getTotalSize());
        }
        if (mOnlineStickerPack != null) {
            return Formatter.formatShortFileSize(ObjectStore.getContext(), mOnlineStickerPack.getTotalSize());
        }
        return "";
    }

    @Override
    public Uri getTrayIcon() {
        if (mStickerPack != null) {
            return StickerPackLoader.getStickerAssetUri(mStickerPack.getIdentifier(), mStickerPack.getTrayImageFile());
        }
        if (mOnlineStickerPack != null) {
            return UriUtils.parse(mOnlineStickerPack.getTrayImageFile());
        }
        return null;
    }

    @Override
    public String getUpdateTime() {
        if (mOnlineStickerPack == null) {
            return "";
        }
        return TimeUtils.formatDate(mOnlineStickerPack.getUpdateTime());
    }

    @Override
    public boolean isOnlinePack() {
        // True for an online pack by another author unless it is in state 300, the value
        // recallPack sets after hiding it. For a local pack, the cloud status decides: searchable,
        // or downloaded when the current user id equals the publisher.
        if (null != mOnlineStickerPack && mOnlineStickerPack.getState() != 300 && null != mOnlineStickerPack.getAuthorInfo() && !TextUtilsEx.equals(UserCenter.getInstance().getUser().getId(), mOnlineStickerPack.getAuthorInfo().getId())) {
            return true;
        }
        if (null != mStickerPack) {
            Triple<Boolean, Boolean, Boolean> cloudStatus = UGCPackHelper.getCloudStatus(mStickerPack.getIdentifier());
            if (cloudStatus.first) {
                return true;
            }
            return cloudStatus.second && TextUtils.equals(UserCenter.getInstance().getUser().getId(), mStickerPack.getPublisher());
        }
        // With neither pack loaded, the pack is treated as online.
        return true;
    }

    @Override
    public boolean isPrivateOnlinePack() {
        if (null != mOnlineStickerPack && mOnlineStickerPack.getState() != 300 && null != mOnlineStickerPack.getAuthorInfo() && !TextUtilsEx.equals(UserCenter.getInstance().getUser().getId(), mOnlineStickerPack.getAuthorInfo().getId())) {
            return true;
        }
        if (null != mStickerPack) {
            Triple<Boolean, Boolean, Boolean> cloudStatus = UGCPackHelper.getCloudStatus(mStickerPack.getIdentifier());
            // The same as isOnlinePack, except that the third cloud-status flag also counts as
            // online.
            if (cloudStatus.first || cloudStatus.third) {
                return true;
            }
            return cloudStatus.second && TextUtils.equals(UserCenter.getInstance().getUser().getId(), mStickerPack.getPublisher());
        }
        return true;
    }

    @Override
    public boolean isUGCPack() {
        if (null != mStickerPack) {
            // Local packs count as UGC only with the "ugc_" id prefix; any online-only pack
            // counts.
            return TextUtilsEx.startsWith(mStickerPack.getIdentifier(), "ugc_");
        }
        return null != mOnlineStickerPack;
    }

    @Override
    public boolean isUploaded() {
        // Needs both the searchable cloud flag and current-user authorship. Through getAuthorId's
        // fallback, a searchable pack with no online author info counts as the user's own.
        boolean searchAble = UGCPackHelper.getCloudStatus(getId()).first;
        if (!searchAble) {
            return false;
        }
        return TextUtilsEx.equals(getAuthorId(), UserCenter.getInstance().getUserId());
    }

    @Override
    public OnlineStickerPack loadOnlineStickerPack() {
        // Returns the cached pack. A null server result is not cached, so the next call queries
        // again.
        if (null != mOnlineStickerPack) {
            return mOnlineStickerPack;
        }
        // Blocking network call with a 5000 ms timeout, keyed by getId(), so an existing local
        // pack's identifier is used.
        mOnlineStickerPack = PackApiHelper.loadOnlinePackInfo(getId(), mSource, 5 * 1000L);
        return mOnlineStickerPack;
    }

    @Override
    public void onActive() {
        // Registers both listeners, then triggers the callbacks for the state now held.
        DataCenter.getInstance().getCloudManager().registCallback(mIUploadCallback);
        DataCenter.getInstance().getCloudManager().registCallback(mIDownloadCallback);
        DataCenter.getInstance().getCloudManager().triggerCallback();
    }

    @Override
    public void onRelease() {
        // Presenter listeners are cleared before the cloud listeners are removed, so any late
        // event reaches an empty set.
        mUploadCommonCallbacks.clear();
        mDownloadCommonCallbacks.clear();
        DataCenter.getInstance().getCloudManager().unregistCallback(mIUploadCallback);
        DataCenter.getInstance().getCloudManager().unregistCallback(mIDownloadCallback);
    }

    /**
     * The object behind packId in ObjectStore decides which pack fields are filled; any other type
     * leaves both fields unchanged.
     */
    @Override
    public void parsePackData(String packId) {
        Object o = ObjectStore.get(packId);
        if (o instanceof OnlineStickerPack) {
            mOnlineStickerPack = (OnlineStickerPack) o;
            // Also looks for a local copy with the same identifier; the result may be null if the
            // pack is not installed.
            mStickerPack = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), mOnlineStickerPack.getIdentifier());
        } else if (o instanceof StickerPack) {
            mStickerPack = (StickerPack) o;
            ProjectType projectType = Constants.PROJECT_TYPE;
            // In anim and style builds, stickers whose file name contains "empty" are removed from
            // the pack's own list through the iterator, which changes the stored object in place.
            if (projectType.isAnim() || projectType.isStyle()) {
                Iterator<Sticker> iterator = mStickerPack.getStickers().iterator();
                while (iterator.hasNext()) {
                    Sticker next = iterator.next();
                    if (TextUtilsEx.contains(next.getImageFileName(), "empty")) {
                        iterator.remove();
                    }
                }
            }
            // Packs whose "from" extra is "wa" (default "local") are copied into app storage by
            // reviseWAPack.
            if (TextUtilsEx.equals(mStickerPack.getExtras().getExtra("from", "local"), "wa")) {
                reviseWAPack(mStickerPack);
            }
        }
        if (mStickerPack != null) {
            // Replaces the publisher with the real publisher's name, which getAuthor then returns.
            OnlineUserInfo packTruthPublisher = UGCPackHelper.getPackTruthPublisher(mStickerPack.getIdentifier());
            mStickerPack.setPublisher(packTruthPublisher.getName());
        }

        // Triggers the cloud callbacks only after the pack fields are set, so listeners reading
        // this model see the parsed packs.
        DataCenter.getInstance().getCloudManager().triggerCallback();
    }

    private void reviseWAPack(StickerPack pack) {
        // Checked before any sticker is changed, to choose update or add at the end.
        boolean isExist = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), pack.getIdentifier()) != null;
        for (Sticker sticker : pack.getStickers()) {
            String src_path = sticker.getExtras().getStringExtra("src_path");
            // Stickers without a "src_path" extra keep their current file name and size.
            if (TextUtilsEx.isEmpty(src_path)) {
                continue;
            }
            String md5 = Utils.getFileMD5(new File(src_path));
            // The file is named by the MD5 of its content, so an identical source image always
            // maps to the same "sticker_wa_<md5>.webp".
            String newImageName = "sticker_wa_" + md5 + ".webp";
            LocalStickerHelper.copyWASticker(src_path, md5, false);
            sticker.setImageFileName(newImageName);
            sticker.setSize(SFile.create(src_path).length());
            // Adds to the existing total rather than resetting it: a total of 100 with two 50-byte
            // stickers ends at 200.
            pack.setTotalSize(pack.getTotalSize() + sticker.getSize());
            // The first sticker processed while the tray image is empty supplies it; later ones
            // leave it unchanged.
            if (TextUtilsEx.isEmpty(pack.getTrayImageFile())) {
                pack.setTrayImageFile(LocalStickerHelper.genTrayImageFile(newImageName));
            }
        }
        if (isExist) {
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack);
        } else {
            StickerPackLoader.addStickerPack(ObjectStore.getContext(), pack);
        }
    }

    @Override
    public void recallPack() {
        // Recalling needs the server pack id; with no online pack, nothing happens.
        if (mOnlineStickerPack == null) {
            return;
        }
        String packId = mOnlineStickerPack.getIdentifier();
        OnlineStickerPack hideRst = PackApiHelper.changePackAllowSearch(packId, false);
        // A null response leaves the state unchanged; only success marks the pack with 300, which
        // isOnlinePack and isPrivateOnlinePack check.
        if (hideRst == null) {
            return;
        }
        mOnlineStickerPack.setState(300);
    }

    @Override
    public void reloadPack() {
        // getId() resolves the local id first, then the online id; with neither there is nothing
        // to reload.
        if (TextUtilsEx.isEmpty(getId())) {
            return;
        }
        // Overwrites mStickerPack even with null, so a pack deleted on disk clears the local side.
        mStickerPack = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), getId());
        if (null == mStickerPack) {
            return;
        }
        OnlineUserInfo packTruthPublisher = UGCPackHelper.getPackTruthPublisher(mStickerPack.getIdentifier());
        mStickerPack.setPublisher(packTruthPublisher.getName());
        mStickerPack.setAvatar(packTruthPublisher.getAvatar());
    }

    @Override
    public void setSource(String source) {
        Logger.d(TAG, "setSource: " + source);
        mSource = source;
    }

    @Override
    public void startCheckWhiteListTask(DataCallback.ICommonCallback callback) {
        // Calls onComplete on every path, including no local pack and an empty result, so callers
        // can always rely on completion.
        if (null == mStickerPack) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        PackHelper.checkWhiteList(list -> {
            if (CollectionUtils.isEmpty(list)) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
            for (StickerPack pack : list) {
                // Copies the whitelist flag onto the held pack and into mIsAdded for each entry
                // whose identifier matches.
                if (TextUtilsEx.equals(pack.getIdentifier(), mStickerPack.getIdentifier())) {
                    mStickerPack.setIsWhitelisted(pack.isWhitelisted());
                    mIsAdded = mStickerPack.isWhitelisted();
                }
            }
            if (callback != null) {
                callback.onComplete();
            }
        }, new StickerPack[]{mStickerPack});
    }

    @Override
    public void uploadPack(@NonNull FragmentActivity activity) {
        if (mStickerPack == null) {
            return;
        }
        // Fires onStart locally before any network work, so listeners see the start even on the
        // re-publish path.
        mIUploadCallback.onStart(mStickerPack);
        // For a privately uploaded pack, first tries to switch the existing server copy to
        // searchable.
        if (UGCPackHelper.isPrivateUploaded(mStickerPack.getIdentifier())) {
            // Already uploaded privately: try to make it searchable, otherwise upload again
            TaskHelper.exec(new TaskHelper.Task() {
                OnlineStickerPack result;

                @Override
                public void callback(Exception e) {
                    // A null result from the allow-search call falls back to a full upload; a
                    // non-null one is reported as success and stored by onUploadSucc.
                    if (result == null) {
                        DataCenter.getInstance().getCloudManager().uploadPack(activity, mStickerPack, false, false, "PackDetail");
                    } else {
                        mIUploadCallback.onUploadSucc(mStickerPack, result);
                    }
                }

                @Override
                public void execute() throws Exception {
                    result = PackApiHelper.changePackAllowSearch(mStickerPack.getIdentifier(), true);
                }
            });
        } else {
            // The boolean pair differs from uploadPrivatePack, which passes true first.
            DataCenter.getInstance().getCloudManager().uploadPack(activity, mStickerPack, false, false, "PackDetail");
        }
    }

    @Override
    public void uploadPrivatePack(FragmentActivity activity, DataCallback.ICommonCallback callback) {
        // With no local pack, it returns at once and never calls callback.
        if (mStickerPack == null) {
            return;
        }
        // A one-count latch: whichever of onFailed or onSuccess fires first releases the wait
        // below.
        ThreadUtils.SyncRunnable next = ThreadUtils.startSync(1);
        mIsShareLinkMaking = true;
        DataCallback.CommonCallback commonCallback = new DataCallback.CommonCallback() {
            @Override
            public void onFailed(int code, String msg) {
                Logger.d(TAG, "upload private pack FAILED");
                // The callback is called without a null check, so it must not be null.
                callback.onFailed(code, msg);
                next.next();
            }

            @Override
            public void onSuccess() {
                Logger.d(TAG, "upload private pack SUCCESS");
                callback.onSuccess();
                next.next();
            }
        };
        // Added to the shared upload set only for the span of this call, so it also sees upload
        // events from any other source during the wait.
        mUploadCommonCallbacks.add(commonCallback);
        // The upload is started from the task callback while this thread goes on to block.
        TaskHelper.exec(new TaskHelper.UITask() {
            @Override
            public void callback(Exception e) {
                DataCenter.getInstance().getCloudManager().uploadPack(activity, mStickerPack, true, false, "PackDetail");
            }
        });
        // Block until the upload reports back or the wait times out
        next.await(20000L);
        // Runs after success, failure, or timeout, clearing the flag and removing the temporary
        // listener; a report after a timeout goes to no one.
        mIsShareLinkMaking = false;
        mUploadCommonCallbacks.remove(commonCallback);
    }

    /**
     * Copies under the set's own lock, the mutex Collections.synchronizedSet uses, so the copy is
     * consistent and dispatch holds no lock while listeners run.
     */
    private Set<DataCallback.ICommonCallback> getSafeCallbacks(Set<DataCallback.ICommonCallback> callbackSet) {
        synchronized (callbackSet) {
            return new HashSet<>(callbackSet);
        }
    }

    @Override
    public boolean delPack() {
        // Deletes whatever local pack is held, which may be null if none was loaded.
        return StickerPackLoader.delStickerPack(ObjectStore.getContext(), mStickerPack);
    }

    @Override
    public boolean fromEditor() {
        return TextUtilsEx.equals(mSource, "editor");
    }

    @Override
    public boolean fromPush() {
        // Any source with the "push" prefix counts, unlike fromEditor, which needs an exact match.
        return TextUtilsEx.startsWith(mSource, "push");
    }

    @Override
    public OnlineStickerPack getOnlineStickerPack() {
        return mOnlineStickerPack;
    }

    @Override
    public StickerPack getStickerPack() {
        return mStickerPack;
    }

    @Override
    public boolean isAdded() {
        return mIsAdded;
    }

    @Override
    public boolean isDownloaded() {
        // Reads the second cloud-status flag, the same one isOnlinePack checks together with
        // publisher ownership.
        return UGCPackHelper.getCloudStatus(getId()).second;
    }

    @Override
    public boolean isDownloading() {
        // Asks the cloud manager only when isOnlinePack holds, keeping the check tied to the
        // online pack.
        return isOnlinePack() && DataCenter.getInstance().getCloudManager().isDownloading(mOnlineStickerPack);
    }

    @Override
    public boolean isLiked() {
        // Operation code 2 is the one recorded for likes on this pack id.
        return UGCPackHelper.isOnlinePackOperated(getId(), 2);
    }

    @Override
    public boolean isShareLinkMaking() {
        return mIsShareLinkMaking;
    }

    @Override
    public void registDownloadCallback(DataCallback.ICommonCallback callback) {
        // Listeners stay registered until onRelease clears the set; null entries are handled by
        // NotNullHashSet.
        mDownloadCommonCallbacks.add(callback);
    }

    @Override
    public void registUploadCallback(DataCallback.ICommonCallback callback) {
        mUploadCommonCallbacks.add(callback);
    }
}
