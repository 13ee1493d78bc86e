/*
 * Keeps per-device sticker state in LiteCache and syncs sticker actions with the sticker server.
 * Local state is mostly id lists: likes, archived ids, one "<operate>_sticker_ids" list per
 * operation, commented ids, plus per-id comment counters and like subtypes. The list methods read
 * the whole array, test membership, then append or subtract. The sync methods first record the
 * action locally. They then look the sticker up online, and if it is not found they upload the
 * file to cloud storage and register it through the API, blocking up to 8000 ms for each network
 * step. getShareLink builds or reuses a dynamic share link for a sticker.
 */
package com.bratelio.sticker.data;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.calrolin.collection.CollectionManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.FileUtils;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.Utils;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class StickerHelper {
    private static final String TAG = "StickerHelper";
    /**
     * LiteCache array key for the liked-id list; each liked id also has a "<id>_like_subtype" int
     * entry.
     */
    private static final String LIKE_STICKER_IDS = "like_sticker_ids";
    private static final String ARCHIVE_STICKER_IDS = "archive_sticker_ids";
    public static final String STICKER_BOOK_FAVORS_KEY = "sticker_book_favors";

    /**
     * Bookmarks are held by CollectionManager, not in the LiteCache lists used by the rest of this
     * class.
     */
    public static boolean isOnlineStickerBookmarked(String id) {
        return CollectionManager.getInstance().isCollectionSticker(id);
    }

    public static boolean isOnlineStickerLiked(String id) {
        return Arrays.asList(LiteCache.getInstance().getArray(LIKE_STICKER_IDS)).contains(id);
    }

    public static boolean isShowStickerArchive(String id) {
        return Arrays.asList(LiteCache.getInstance().getArray(ARCHIVE_STICKER_IDS)).contains(id);
    }

    /**
     * Toggles the like. A newly liked id gets subtype 0, and unliking also deletes the subtype
     * entry, so the list and the subtype key stay paired.
     */
    public static void likeOrUnLikeOnlineSticker(String onlineStickerId) {
        if(!Arrays.asList(LiteCache.getInstance().getArray(LIKE_STICKER_IDS)).contains(onlineStickerId)) {
            LiteCache.getInstance().appendArray(LIKE_STICKER_IDS, onlineStickerId);
            LiteCache.getInstance().set(onlineStickerId + "_like_subtype",0);
        } else {
            LiteCache.getInstance().subArray(LIKE_STICKER_IDS, onlineStickerId);
            LiteCache.getInstance().del(onlineStickerId + "_like_subtype");
        }
    }

    /**
     * Sets the like to an explicit state instead of toggling. The membership checks keep the list
     * free of duplicates. The subtype is overwritten on every like, so liking an already liked id
     * only updates its subtype.
     */
    public static void likeOrUnLikeOnlineSticker(String id,boolean isLike,
                                                 int likeSubType) {
        List<String> likeList = Arrays.asList(LiteCache.getInstance().getArray(LIKE_STICKER_IDS));
        if (isLike) { // 喜欢
            if (!likeList.contains(id))
                LiteCache.getInstance().appendArray(LIKE_STICKER_IDS, id);
            LiteCache.getInstance().set(id + "_like_subtype",likeSubType);
        } else {
            if (likeList.contains(id))
                LiteCache.getInstance().subArray(LIKE_STICKER_IDS, id);
            LiteCache.getInstance().del(id + "_like_subtype");
        }
    }

    /**
     * Returns the cached id array wrapped as a fixed-size list; adding or removing items from it
     * throws.
     */
    public static List<String> likedStickerIds() {
        return Arrays.asList(LiteCache.getInstance().getArray(LIKE_STICKER_IDS));
    }

    @TaskMode(mode = 0)
    public static void operateWASticker(WASticker sticker, String operateName) {
        syncOperateWASticker(sticker, operateName);
    }

    @TaskMode(mode = 0)
    public static void operateOnlineSticker(OnlineSticker sticker, String operateName) {
        // Updates the local id list first, then reports the same operation for the sticker to the
        // server.
        operateOnlineSticker(sticker.getId(), operateName);
        StickerApiHelper.recordOperation(sticker, StickerApiHelper.StickerOperate.withStr(operateName));
    }

    /**
     * Stores the id in the list named after the operation, for example "<operate>_sticker_ids".
     * OTHER is not stored. A repeated call removes the id only for LIKE, which toggles it; any
     * other operation leaves an already recorded id in place, so recording is idempotent.
     */
    @TaskMode(mode = 0)
    private static void operateOnlineSticker(String sticker_id, String operateName) {
        StickerApiHelper.StickerOperate operate = StickerApiHelper.StickerOperate.withStr(operateName);
        if (operate == StickerApiHelper.StickerOperate.OTHER)
            return;
        List<String> likeList = Arrays.asList(LiteCache.getInstance().getArray(operate.getOperate() + "_sticker_ids"));
        if (!likeList.contains(sticker_id))
            LiteCache.getInstance().appendArray(operate.getOperate() + "_sticker_ids", sticker_id);
        else {
            if (operate == StickerApiHelper.StickerOperate.LIKE)
                LiteCache.getInstance().subArray(operate.getOperate() + "_sticker_ids", sticker_id);
        }
    }

    /**
     * show=true removes the id from the archive list and show=false adds it. Adding is not guarded
     * by a membership check here.
     */
    public static void showOrArchiveSticker(String id, boolean show) {
        if (show) {
            LiteCache.getInstance().subArray(ARCHIVE_STICKER_IDS, id);
        } else {
            LiteCache.getInstance().appendArray(ARCHIVE_STICKER_IDS, id);
        }
    }

    public static boolean isStickerVoted(StickerApiHelper.StickerOperate stickerOperate, String id) {
        String key = stickerOperate.getOperate() + "_sticker_ids";
        List<String> upVoteList = Arrays.asList(LiteCache.getInstance().getArray(key));
        return upVoteList.contains(id);
    }

    /**
     * Toggles membership in the operation's list: a voted id is unvoted and an unvoted id is
     * voted.
     */
    public static void voteSticker(StickerApiHelper.StickerOperate stickerOperate, String id) {
        String key = stickerOperate.getOperate() + "_sticker_ids";
        List<String> upVoteList = Arrays.asList(LiteCache.getInstance().getArray(key));
        if (upVoteList.contains(id)) {
            LiteCache.getInstance().subArray(key, id);
        } else {
            LiteCache.getInstance().appendArray(key, id);
        }
    }

    /**
     * Makes UPVOTE, LIKEVOTE and DOWNVOTE mutually exclusive. The chosen vote is toggled and the
     * other two are cleared if set. Example: an id already upvoted gets DOWNVOTE, so it is added
     * to the downvote list and removed from the upvote list. A second DOWNVOTE then removes the
     * downvote and leaves no vote. Any other operation matches no case and changes nothing.
     */
    public static void voteStickerExclusive(StickerApiHelper.StickerOperate operate, String id) {
        switch (operate) {
            case UPVOTE: {
                voteSticker(operate, id);
                if (isStickerVoted(StickerApiHelper.StickerOperate.LIKEVOTE, id)) {
                    voteSticker(StickerApiHelper.StickerOperate.LIKEVOTE, id);
                }
                if (isStickerVoted(StickerApiHelper.StickerOperate.DOWNVOTE, id)) {
                    voteSticker(StickerApiHelper.StickerOperate.DOWNVOTE, id);
                }
                break;
            }
            case LIKEVOTE: {
                voteSticker(operate, id);
                if (isStickerVoted(StickerApiHelper.StickerOperate.UPVOTE, id)) {
                    voteSticker(StickerApiHelper.StickerOperate.UPVOTE, id);
                }
                if (isStickerVoted(StickerApiHelper.StickerOperate.DOWNVOTE, id)) {
                    voteSticker(StickerApiHelper.StickerOperate.DOWNVOTE, id);
                }
                break;
            }
            case DOWNVOTE: {
                voteSticker(operate, id);
                if (isStickerVoted(StickerApiHelper.StickerOperate.UPVOTE, id)) {
                    voteSticker(StickerApiHelper.StickerOperate.UPVOTE, id);
                }
                if (isStickerVoted(StickerApiHelper.StickerOperate.LIKEVOTE, id)) {
                    voteSticker(StickerApiHelper.StickerOperate.LIKEVOTE, id);
                }
                break;
            }
        }

    }

    /**
     * Records that the user commented on the sticker; the per-id count is kept separately under
     * "sticker_comment_<id>".
     */
    public static void commentStickerRecord(String id) {
        LiteCache.getInstance().appendArray("sticker_comment_ids", id);
    }

    public static void unCommentStickerRecord(String id) {
        LiteCache.getInstance().subArray("sticker_comment_ids", id);
    }

    /**
     * Defaults to 0 for a sticker with no stored count.
     */
    public static int getCommentStickerCount(String id) {
        return LiteCache.getInstance().getInt("sticker_comment_" + id, 0);
    }

    /**
     * Returns 0 when no subtype is stored, which matches the value the toggling like method
     * writes.
     */
    public static int getStickerLikeSubtype(String id) {
        return LiteCache.getInstance().getInt(
                id + "_like_subtype",0);
    }

    public static int incrCommentStickerCount(String id) {
        return LiteCache.getInstance().incr("sticker_comment_" + id);
    }

    /**
     * Never decrements below zero. With a count of 0, the 0 is returned and nothing is written.
     */
    public static int deCrCommentStickerCount(String id) {
        int count = getCommentStickerCount(id);
        if (count > 0) {
            return LiteCache.getInstance().decr("sticker_comment_" + id);
        }
        return count;
    }

    public static List<String> getCommentStickerIds() {
        return Arrays.asList(LiteCache.getInstance().getArray("sticker_comment_ids"));
    }

    /**
     * The file name used for the id depends on whether the sticker has a template. Without a
     * template, the internal file name is used; with one, the name taken from the path. Every
     * ".webp" is then stripped, so "abc.webp" becomes id "abc". The path goes on unchanged, the
     * author is empty and the portal is "whatsapp".
     */
    public static OnlineSticker syncOperateWASticker(WASticker waSticker, String operateName) {
        if (waSticker == null)
            return null;

        SFile sticker = SFile.create(TextUtilsEx.isEmpty(waSticker.getTemplateId()) ? waSticker.getInternalFileName() : FileUtils.getFileName(waSticker.getPath()));
        String sticker_id = sticker.getName().replace(".webp", "");
        return syncOperateSticker(waSticker.getPath(), "", sticker_id, waSticker.getTemplateId(),
                null, null, true, operateName, "whatsapp");
    }

    /**
     * Copies an existing local file into sticker storage and then syncs it by file name. A
     * relative name is later resolved against the app files directory in syncOperateSticker. A
     * missing file, a failed copy or any thrown error gives null.
     */
    public static OnlineSticker syncOperateFileSticker(String path, String authorName, String operateName) {
        try {
            File localFile = new File(path);
            if (!localFile.exists()) {
                return null;
            }

            String fileName  = FileUtils.getFileName(path);
            if (!com.bratelio.sticker.utils.FileUtils.copyFile2Sticker(localFile, fileName))
                return null;

            String stickerId = fileName.replace(".webp", "");
            String emotion_json = null;
            String emotionTemplateId = null;
            try {
                // Emotion stickers keep JSON metadata in LiteCache under
                // "emotion_info_<fileName>". Its "templateId" becomes the sticker's template. If
                // the entry is missing or cannot be parsed, the error is swallowed and the
                // template stays null.
                if (TextUtilsEx.startsWith(stickerId, "sticker_emotion")) {
                    emotion_json = LiteCache.getInstance().get("emotion_info_" + fileName);
                    JSONObject jsonObject = new JSONObject(emotion_json);
                    emotionTemplateId = jsonObject.getString("templateId");
                }
            } catch (Throwable e) {
            }
            return syncOperateSticker(fileName, authorName, stickerId, emotionTemplateId, null, null, true, operateName, "whatsapp");
        } catch (Throwable e) {
        }
        return null;
    }

    public static OnlineSticker syncOperateFileSticker(
            String path,
            String title,
            String operateName,
            @Nullable String tags,
            @Nullable String description,
            @Nullable String channel,
            boolean isOriginal, String templateId, String portal, boolean move) {
        try {
            String fileName = FileUtils.getFileName(path);
            Logger.d(TAG, "sync fileName = " + fileName);

            // When move is false, no existence check or copy happens, and the file is expected to
            // be reachable by its name already.
            if (move) {
                File localFile = new File(path);
                if (!localFile.exists()) {
                    return null;
                }
                if (!com.bratelio.sticker.utils.FileUtils.copyFile2Sticker(localFile, fileName))
                    return null;
            }

            return syncOperateSticker(fileName, title, operateName, tags, description, channel, isOriginal, templateId, portal);

        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null on an empty path or id, an upload failure, a timeout or any exception.
     * Otherwise it returns the sticker as known to the server.
     */
    public static OnlineSticker syncOperateSticker(String path, String authorName, String stickerId,
                                                   @Nullable String templateId, @Nullable String tags, @Nullable String channel, boolean isOriginal, String operateName, String portal) {
        if (TextUtilsEx.isEmpty(path) || TextUtilsEx.isEmpty(stickerId))
            return null;

        try {
            Logger.d(TAG, "operate sticker id=" + stickerId + "; path=" + path);
            // The local operation record is written before any network call, so it stays in place
            // even if the sync below fails.
            operateOnlineSticker(stickerId, operateName);

            // If the server already knows this id, no file upload is needed.
            OnlineSticker onlineSticker = StickerApiHelper.loadOnlineStickerInfo(stickerId, portal, 8000L);

            if (onlineSticker != null) {
                //UI服务器存在云文件
                if (TextUtilsEx.equals(operateName, "upload")) {
                    //上传操作不再上报
                } else {
                    StickerApiHelper.recordOperation(onlineSticker, StickerApiHelper.StickerOperate.withStr(operateName));
                }
                return onlineSticker;

            } else {
                //UI服务器不存在云文件，需上传文件到云存储
                SFile localFile = !UriUtils.isSDCardUrl(path) && !TextUtilsEx.startsWith(path, "/data") ?
                        SFile.create(new File(ObjectStore.getContext().getFilesDir(), path)) :
                        SFile.create(path);
                if (!CloudStorageManager.uploadSticker(localFile, stickerId)) {
                    return null;
                }

                // The MD5 and the animation flag are computed from the local file and sent with
                // the registration request.
                String md5 = Utils.getFileMD5(localFile.toFile());
                boolean anim = BitmapUtils.isAnimSticker(localFile.getAbsolutePath());
                OnlineSticker sticker = buildOnlineSticker(
                        stickerId, operateName, templateId, anim, portal);

                // A sync gate for one signal. Each callback path calls next() exactly once, so
                // await returns as soon as the API answers, or after 8000 ms.
                ThreadUtils.SyncRunnable startSync = ThreadUtils.startSync(1);
                ThreadUtils.SyncObject<OnlineSticker> syncObject = new ThreadUtils.SyncObject<>();
                StickerApiHelper.uploadSticker(sticker, authorName, templateId, tags, channel, isOriginal, md5, operateName, new SimpleApiCallback<OnlineSticker>() {
                    @Override
                    public void onSuccess(boolean isFromCache, boolean hasMore, List<OnlineSticker> list) {
                        // The upload-status event is posted with "false" on every success, even
                        // when the list is empty.
                        RxBus.getDefault().post(new MsgEvent(ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_WA_STICKER_UPLOAD_STATUS(), String.valueOf(false)));
                        if (CollectionUtils.isEmpty(list)) {
                            startSync.next();
                            return;
                        }
                        // Only the first returned sticker is used; its id is marked as uploaded
                        // locally when it is non-empty.
                        OnlineSticker item = list.get(0);
                        if (item != null && !TextUtilsEx.isEmpty(item.getId()))
                            LocalStickerHelper.recordStickerUploaded(item.getId());
                        syncObject.put(item);
                        startSync.next();
                    }

                    @Override
                    public void onFailed(List<OnlineSticker> list, String msg) {
                        Logger.d(TAG, msg);
                        startSync.next();
                    }
                });
                startSync.await(8000L);
                // The stored object is set only on a successful, non-empty response. It is not set
                // on failure, on an empty list or after a timeout.
                return syncObject.get();
            }
        } catch (Throwable throwable) {
            Logger.e(TAG, throwable);
        }
        return null;
    }

    /**
     * Builds the request sticker from the signed-in user's name, id and avatar. The operation is
     * attributed to "self" and anim is encoded as 1 or 0. A non-empty template id sets the
     * template marker to 3 along with the id.
     */
    private static OnlineSticker buildOnlineSticker(String stickerId, String operateName, String templateId, boolean anim, String portal) {
        OnlineSticker onlineSticker = new OnlineSticker();
        onlineSticker.setId(stickerId);
        onlineSticker.setAuthorName(UserCenter.getInstance().getUser().getName());
        onlineSticker.setAuthorId(UserCenter.getInstance().getUser().getId());
        onlineSticker.setAuthorAvatar(UserCenter.getInstance().getUserAvatar());
        onlineSticker.operate(StickerApiHelper.StickerOperate.withStr(operateName), "self");
        onlineSticker.setPortal(portal);
        onlineSticker.setAnim(anim ? 1 : 0);
        if (!TextUtilsEx.isEmpty(templateId)) {
            onlineSticker.setIsTemplate(3);
            onlineSticker.setTemplateId(templateId);
        }
        return onlineSticker;
    }

    /**
     * Returns "" for an empty path. Otherwise it returns whatever CloudStorageManager.uploadBg
     * returns. A path starting with "http" is sent as a remote URL, and anything else as a local
     * file. A null attached id is sent as "".
     */
    public static String uploadBgExchangeId(
            String path,
            @Deprecated String source,
            @Nullable String md5,
            String attachWallpaperId) {
        if (TextUtilsEx.isEmpty(path))
            return "";
        BgUploadData bgUploadData = new BgUploadData();

        if (TextUtilsEx.startsWith(path, "http"))
            bgUploadData.setUrl(path);
        else
            bgUploadData.setLocalPath(path);

        bgUploadData.setAttachStickerId(attachWallpaperId == null ? "" : attachWallpaperId);
        return CloudStorageManager.uploadBg(bgUploadData, md5);
    }

    /**
     * The download operation is recorded locally and reported to the server only after the
     * download succeeds.
     */
    public static boolean syncDownloadOnlineSticker(OnlineSticker sticker) {
        if (!CloudStorageManager.okDownloadSticker(sticker))
            return false;
        operateOnlineSticker(sticker, "download");
        return true;
    }

    public static String getShareLink(OnlineSticker sticker, String shareBy) {
        // With no sticker, a WhatsApp link is sent with a null payload and the configured default
        // share link is returned.
        if (sticker == null) {
            {
                WAHelper.sendWhatAppLink(ObjectStore.getContext(), null);
                return ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getDefaultShareLink();
            }
        } else {
            String shareLink = sticker.getShareLink();
            // An existing link that DeepLinkApiUtils accepts is reused as is, with no network
            // call.
            if (!TextUtils.isEmpty(shareLink) && DeepLinkApiUtils.INSTANCE.isNlLink(shareLink)) {
                return sticker.getShareLink();
            }
            // Link generation needs the short id. If it is missing, it is fetched from the server
            // with an 8000 ms timeout and written back onto the sticker. If the lookup fails, the
            // method falls back to the default link, as for a null sticker.
            if (TextUtils.isEmpty(sticker.getShortId())) {
                OnlineSticker onlineStickerInfo = StickerApiHelper.loadOnlineStickerInfo(sticker.getId(), shareBy, 8000L);
                if (onlineStickerInfo == null) {
                    WAHelper.sendWhatAppLink(ObjectStore.getContext(), null);
                    return ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getDefaultShareLink();
                }
                sticker.setShortId(onlineStickerInfo.getShortId());
            }
            Pair<Boolean, String> voucher = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.STICKER, sticker.getId(), sticker.getShortId());
            // Only a successful generation is cached on the sticker and pushed to the server. The
            // second value of the pair is returned either way.
            if (voucher.first) {
                sticker.setShareLink(voucher.second);
                StickerApiHelper.updateOnlineStickerShareLink(sticker);
            }
            return voucher.second;
        }
    }
}
