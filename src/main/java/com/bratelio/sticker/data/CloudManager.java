/*
 * Tracks sticker pack uploads and downloads in progress and passes each event on to registered
 * listeners. downloadPack and uploadPack hand a pack to the ObservableHelper chains with a private
 * wrapper callback. On onStart the wrapper records the pack in an in-flight map, and it forwards
 * every event to all listeners added through registCallback and sends analytics. It drops the pack
 * from the map on each terminal event. A second request for a pack already in its map starts no
 * new chain and instead replays a 0/0 progress event for all in-flight packs through
 * triggerCallback. isDownloading and isUploading read the same maps, keyed by pack identifier.
 */
package com.bratelio.sticker.data;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.collections.NotNullHashMap;
import com.calrolin.common.collections.NotNullHashSet;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.helpers.HPDataHelper;
import com.bratelio.sticker.data.helpers.ObservableHelper;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CloudManager {

    private static final String TAG = "CloudManager";
    /**
     * Packs whose upload chain has called onStart, keyed by identifier. An entry is removed on
     * login, permission, upload or general failure and on success.
     */
    private Map<String, StickerPack> mUploadingPacks = Collections.synchronizedMap(new NotNullHashMap());
    /**
     * Upload listeners added by registCallback. Every upload event of every pack reaches each of
     * them.
     */
    private Set<DataCallback.IUploadCallback<StickerPack>> mUploadCallbacks = Collections.synchronizedSet(new NotNullHashSet<DataCallback.IUploadCallback<StickerPack>>());
    /**
     * Download counterpart of mUploadingPacks. It is filled in onStart and its entry is removed on
     * success or on any failure of the chain.
     */
    private Map<String, OnlineStickerPack> mDownloadingPacks = Collections.synchronizedMap(new NotNullHashMap());
    private Set<DataCallback.IDownloadCallback<OnlineStickerPack>> mDownloadCallbacks = Collections.synchronizedSet(new NotNullHashSet<DataCallback.IDownloadCallback<OnlineStickerPack>>());

    /**
     * Package-private. DataCenter.init creates the one instance the app reaches through
     * getCloudManager.
     */
    CloudManager() {
    }

    /**
     * Builds and sends one download analytics event. The event is named Noti_Download_Pack when
     * source starts with "push" and Base_Download_Pack otherwise. time_used is the time group of
     * the time elapsed since startTime, with a leading minus sign for a failed download, so a
     * failure and a success of the same duration report different values.
     */
    private void sendDownloadResult(String packId, boolean success, String source, String type, long startTime, String flag) {
        long elapsedMillis = System.currentTimeMillis() - startTime;
        StringBuilder sb = new StringBuilder();
        sb.append(success ? "" : "-");
        sb.append(StickerStats.timeGroup(elapsedMillis));
        String timeUsed = sb.toString();
        String eventPrefix = TextUtilsEx.startsWith(source, "push") ? "Noti" : "Base";
        StickerStats.Params with = StickerStats.newParams().with("pack_id", packId).with("result", success ? "success" : "failed").with("source", source).with("time_used", timeUsed).with("type", type);
        // contentLang, firstIn and firstDay come from the StickerPackUserProxy resolved through
        // ProtocolManager and are sent as strings.
        StickerStats.Params contentLang = with.with("contentLang", String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang()));
        StickerStats.Params firstIn = contentLang.with("firstIn", String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_isFirstIn()));
        StickerStats.Params firstDay = firstIn.with("firstDay", String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_isFirstDay()));
        // The success path passes an empty flag, so only failures carry flag and msg. msg is the
        // flag with underscores turned into spaces, e.g. "download_failed" becomes "download
        // failed".
        if (!TextUtils.isEmpty(flag)) {
            firstDay.with("flag", flag).with("msg", flag.replace("_", " "));
        }
        AnalysisManager.sendEvent(eventPrefix + "_Download_Pack", firstDay.build());
    }

    /**
     * Starts the download chain for onlinePack unless a download with the same identifier is
     * already in the map.
     */
    public void downloadPack(final FragmentActivity fragmentActivity, final OnlineStickerPack onlinePack) {
        // The map is filled only when the chain calls onStart, so this check sees a pack only once
        // its chain has started. On a hit, listeners get a 0/0 progress replay for every pack in
        // flight instead of a new chain.
        if (this.mDownloadingPacks.containsKey(onlinePack.getIdentifier())) {
            triggerCallback();
            return;
        }
        // These values are captured now, so every stats event for this download reports the
        // source, type and start time of this call. A getAllowSearch of 1 means Public and any
        // other value means Private.
        final String type = onlinePack.getAllowSearch() == 1 ? "Public" : "Private";
        final long currentTimeMillis = System.currentTimeMillis();
        final String identifier = onlinePack.getIdentifier();
        final String source = onlinePack.getExtras().getStringExtra("source");
        ObservableHelper.downloadPackObservableChain(fragmentActivity, onlinePack, new DataCallback.IDownloadCallback<OnlineStickerPack>() {

            // The loops below call this wrapper's own isAccess, not the listener's, so every
            // registered listener receives every event of this download.
            public boolean isAccess(OnlineStickerPack stickerPack) {
                return true;
            }

            public void onProcess(OnlineStickerPack stickerPack, long progress, long total) {
                Logger.d(CloudManager.TAG, "onProcess: " + stickerPack.getIdentifier() + "; progress=" + progress + "; total=" + total);
                for (IDownloadCallback iDownloadCallback : CloudManager.this.mDownloadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iDownloadCallback.onProcess(stickerPack, progress, total);
                    }
                }
            }

            public void onStart(OnlineStickerPack stickerPack) {
                // The pack is put in the map before listeners are told, so isDownloading already
                // returns true inside their onStart.
                CloudManager.this.mDownloadingPacks.put(stickerPack.getIdentifier(), stickerPack);
                for (IDownloadCallback iDownloadCallback : CloudManager.this.mDownloadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iDownloadCallback.onStart(stickerPack);
                    }
                }
            }

            public void onFailed(OnlineStickerPack stickerPack, Throwable th) {
                for (IDownloadCallback iDownloadCallback : CloudManager.this.mDownloadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iDownloadCallback.onFailed(stickerPack, th);
                    }
                }
                // Listeners are notified before the pack leaves the map, so isDownloading is still
                // true inside their onFailed.
                CloudManager.this.sendDownloadResult(identifier, false, source, type, currentTimeMillis, "failed");
                CloudManager.this.mDownloadingPacks.remove(stickerPack.getIdentifier());
            }

            public void onRequestPermissionFailed(OnlineStickerPack stickerPack) {
                for (IDownloadCallback iDownloadCallback : CloudManager.this.mDownloadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iDownloadCallback.onRequestPermissionFailed(stickerPack);
                    }
                }
                CloudManager.this.sendDownloadResult(identifier, false, source, type, currentTimeMillis, "permission_failed");
                CloudManager.this.mDownloadingPacks.remove(stickerPack.getIdentifier());
            }

            // Order here is listeners first, then a success stats event with an empty flag, then
            // the HPDataHelper call, and only then removal from the map.
            public void onSuccess(OnlineStickerPack stickerPack, StickerPack stickerPack2) {
                for (IDownloadCallback iDownloadCallback : CloudManager.this.mDownloadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iDownloadCallback.onSuccess(stickerPack, stickerPack2);
                    }
                }
                CloudManager.this.sendDownloadResult(identifier, true, source, type, currentTimeMillis, "");
                HPDataHelper.addPackUnActived(stickerPack.getIdentifier());
                CloudManager.this.mDownloadingPacks.remove(stickerPack.getIdentifier());
            }

            // Both the listener calls and the map removal use the onlinePack passed to
            // downloadPack rather than this method's argument.
            public void onDownloadFailed(OnlineStickerPack stickerPack) {
                for (IDownloadCallback iDownloadCallback : CloudManager.this.mDownloadCallbacks) {
                    if (isAccess(onlinePack)) {
                        iDownloadCallback.onDownloadFailed(onlinePack);
                    }
                }
                CloudManager.this.sendDownloadResult(identifier, false, source, type, currentTimeMillis, "download_failed");
                CloudManager.this.mDownloadingPacks.remove(onlinePack.getIdentifier());
            }
        });
    }

    /**
     * False for a null pack or an empty identifier. Otherwise true while the pack's download chain
     * is between onStart and its final event.
     */
    public boolean isDownloading(OnlineStickerPack onlineStickerPack) {
        return onlineStickerPack != null && !TextUtilsEx.isEmpty(onlineStickerPack.getIdentifier()) && this.mDownloadingPacks.containsKey(onlineStickerPack.getIdentifier());
    }

    public boolean isUploading(StickerPack stickerPack) {
        return stickerPack != null && !TextUtilsEx.isEmpty(stickerPack.getIdentifier()) && this.mUploadingPacks.containsKey(stickerPack.getIdentifier());
    }

    /**
     * A callback that implements both sub-interfaces is added only to the upload set, since that
     * test comes first. A callback that implements neither is ignored. Adding the same callback
     * twice keeps one entry because the targets are sets.
     */
    public void registCallback(DataCallback dataCallback) {
        if (dataCallback instanceof DataCallback.IUploadCallback) {
            this.mUploadCallbacks.add((DataCallback.IUploadCallback) dataCallback);
        } else if (dataCallback instanceof DataCallback.IDownloadCallback) {
            this.mDownloadCallbacks.add((DataCallback.IDownloadCallback) dataCallback);
        }
    }

    /**
     * Sends onProcess with progress and total of 0 for each in-flight upload and download. It goes
     * to each listener of the same kind whose own isAccess accepts that pack. Upload and download
     * packs are replayed together, whichever kind triggered the call.
     */
    public void triggerCallback() {
        for (StickerPack stickerPack : this.mUploadingPacks.values()) {
            Iterator<DataCallback.IUploadCallback<StickerPack>> it = this.mUploadCallbacks.iterator();
            while (it.hasNext()) {
                DataCallback.IUploadCallback callback = it.next();
                if (callback.isAccess(stickerPack)) {
                    callback.onProcess(stickerPack, 0, 0);
                }
            }
        }
        Iterator<OnlineStickerPack> it2 = this.mDownloadingPacks.values().iterator();
        while (it2.hasNext()) {
            OnlineStickerPack onlineStickerPack = it2.next();
            Iterator<DataCallback.IDownloadCallback<OnlineStickerPack>> it3 = this.mDownloadCallbacks.iterator();
            while (it3.hasNext()) {
                DataCallback.IDownloadCallback<OnlineStickerPack> callback = it3.next();
                if (callback.isAccess(onlineStickerPack)) {
                    callback.onProcess(onlineStickerPack, 0, 0);
                }
            }
        }
    }

    /**
     * Mirrors registCallback, so the upload set is tried first. Removing a callback that was never
     * added changes nothing.
     */
    public void unregistCallback(DataCallback dataCallback) {
        if (dataCallback instanceof DataCallback.IUploadCallback) {
            this.mUploadCallbacks.remove(dataCallback);
        } else if (dataCallback instanceof DataCallback.IDownloadCallback) {
            this.mDownloadCallbacks.remove(dataCallback);
        }
    }

    /**
     * isPrivate true means "Private" and false means "Public". uploadPack goes straight to the chain. portal is only
     * used as the portal of the "Pack_Upload_Succ" event.
     */
    public void uploadPack(FragmentActivity fragmentActivity, StickerPack stickerPack, boolean isPrivate, boolean uploadPack, final String portal) {
        // Same guard as downloadPack: a pack already past onStart gets a progress replay and no
        // second chain.
        if (this.mUploadingPacks.containsKey(stickerPack.getIdentifier())) {
            triggerCallback();
            return;
        }
        // Upload type and start time are fixed at call time. The start time feeds the time value
        // of the success stats.
        final String type = isPrivate ? "Private" : "Public";
        final long currentTimeMillis = System.currentTimeMillis();
        ObservableHelper.uploadPackObservableChain(fragmentActivity, stickerPack, isPrivate, uploadPack, new DataCallback.IUploadCallback<StickerPack>() {
            // As for downloads, the loops use this wrapper's isAccess, so every upload listener
            // gets every event.
            public boolean isAccess(StickerPack stickerPack) {
                return true;
            }

            public void onProcess(StickerPack stickerPack, long progress, long total) {
                Logger.d(CloudManager.TAG, "onProcess " + stickerPack.getIdentifier());
                for (IUploadCallback iUploadCallback : CloudManager.this.mUploadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iUploadCallback.onProcess(stickerPack, progress, total);
                    }
                }
            }

            public void onStart(StickerPack stickerPack) {
                // type is only ever "Public" or "Private". Start and success events go out only
                // for Public uploads, and the failure events below only for Private ones.
                if (!TextUtils.equals("Private", type)) {
                    AnalysisManager.sendEvent("Base_Pack_Upload_" + type, StickerStats.newParams().with("type", type).build());
                }
                CloudManager.this.mUploadingPacks.put(stickerPack.getIdentifier(), stickerPack);
                for (IUploadCallback iUploadCallback : CloudManager.this.mUploadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iUploadCallback.onStart(stickerPack);
                    }
                }
            }

            public void onLoginFailed(StickerPack stickerPack) {
                // In each failure handler the pack leaves the map before listeners run, so
                // isUploading is already false inside their callbacks.
                CloudManager.this.mUploadingPacks.remove(stickerPack.getIdentifier());
                for (IUploadCallback iUploadCallback : CloudManager.this.mUploadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iUploadCallback.onLoginFailed(stickerPack);
                    }
                }
                // Failure stats are sent only for Private uploads. flag names the kind of failure
                // and msg gives its readable form.
                if (!TextUtils.equals("Public", type)) {
                    AnalysisManager.sendEvent("Base_Pack_Upload_" + type + "_Failed", StickerStats.newParams().with("flag", "login_failed").with("msg", "login failed").build());
                }
            }

            public void onFailed(StickerPack stickerPack, Throwable th) {
                CloudManager.this.mUploadingPacks.remove(stickerPack.getIdentifier());
                for (IUploadCallback iUploadCallback : CloudManager.this.mUploadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iUploadCallback.onFailed(stickerPack, th);
                    }
                }
                if (!TextUtils.equals("Public", type)) {
                    // Here msg is the throwable's own message rather than a fixed text.
                    AnalysisManager.sendEvent("Base_Pack_Upload_" + type + "_Failed", StickerStats.newParams().with("flag", "failed").with("msg", th.getMessage()).build());
                }
            }

            public void onUploadFailed(StickerPack stickerPack) {
                CloudManager.this.mUploadingPacks.remove(stickerPack.getIdentifier());
                for (IUploadCallback iUploadCallback : CloudManager.this.mUploadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iUploadCallback.onUploadFailed(stickerPack);
                    }
                }
                if (!TextUtils.equals("Public", type)) {
                    AnalysisManager.sendEvent("Base_Pack_Upload_" + type + "_Failed", StickerStats.newParams().with("flag", "upload_failed").with("msg", "upload failed").build());
                }
            }

            public void onRequestPermissionFailed(StickerPack stickerPack) {
                CloudManager.this.mUploadingPacks.remove(stickerPack.getIdentifier());
                for (IUploadCallback iUploadCallback : CloudManager.this.mUploadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iUploadCallback.onRequestPermissionFailed(stickerPack);
                    }
                }
                if (!TextUtils.equals("Public", type)) {
                    AnalysisManager.sendEvent("Base_Pack_Upload_" + type + "_Failed", StickerStats.newParams().with("flag", "permission_failed").with("msg", "permission failed").build());
                }
            }

            public void onUploadSucc(StickerPack stickerPack, OnlineStickerPack onlineStickerPack) {
                // A null online pack is handled as an upload failure. The pack leaves the
                // uploading map, listeners get onUploadFailed, and no success stats are sent.
                if (onlineStickerPack == null) {
                    onUploadFailed(stickerPack);
                    return;
                }
                // Pack_Upload_Succ goes out for every non-null result, Public or Private, tagged
                // with portal. It is sent before the pack leaves the map.
                AnalysisManager.sendEvent("Pack_Upload_Succ", new StickerParams().withPortal(portal));
                CloudManager.this.mUploadingPacks.remove(stickerPack.getIdentifier());
                for (IUploadCallback iUploadCallback : CloudManager.this.mUploadCallbacks) {
                    if (isAccess(stickerPack)) {
                        iUploadCallback.onUploadSucc(stickerPack, onlineStickerPack);
                    }
                }
                // Success stats describe the uploaded pack. They hold the name and id of the
                // online pack, the id and name of the current UserCenter user, the sticker count
                // and total size of the local pack, and the time group of the time since
                // uploadPack was called.
                HashMap build = StickerStats.newParams().with("name", onlineStickerPack.getName()).with("pack_id", onlineStickerPack.getIdentifier()).with("user_id", UserCenter.getInstance().getUser().getId()).with("user_name", UserCenter.getInstance().getUser().getName()).with("count", String.valueOf(stickerPack.getStickers().size())).with("size", String.valueOf(stickerPack.getTotalSize())).with("time", StickerStats.timeGroup(System.currentTimeMillis() - currentTimeMillis)).build();
                // Only Public uploads send this event, matching the start event in onStart.
                if (!TextUtils.equals("Private", type)) {
                    AnalysisManager.sendEvent("Base_Pack_Upload_" + type + "_Succ", build);
                }
            }
        });
    }
}
