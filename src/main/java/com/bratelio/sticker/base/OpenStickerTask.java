/*
 * Background task that opens the sticker detail screen for a sticker id. If the id does not name
 * an existing file and online loading is allowed, it first fetches the sticker's info, stops when
 * that fails, and keeps the fetched strategy as a fallback. It then builds the detail intent with
 * at most one special payload, chosen by portal, preloaded data and mix sticker. It records the
 * intent through ContentOpener.setLastIntent and starts it unless ContentOpener.showInterstitialAd
 * shows an ad instead.
 */
package com.bratelio.sticker.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.StickerDetailPreLoadData;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.File;

class OpenStickerTask extends InjectBackTask {
    /**
     * Shares ContentOpener's tag so both classes log under one name.
     */
    private static final String TAG = "ContentOpener";

    final String stickerId;
    /**
     * Not final because the "mineLocalSticker" branch rewrites it to "Mine" before it goes into
     * the intent.
     */
    String portal;
    final int isAnim;
    final boolean allowOnlineLoad;
    final Context context;
    final OpenStickerDetailParams params;
    final StickerDetailPreLoadData preLoadData;
    final MixSticker mixSticker;
    final String templateId;
    final int isHd;
    final String docName;

    @Override
    public void run() {
        Logger.d(TAG, "openSticker. id: " + stickerId + ", portal: " + portal + " isAnim = " + isAnim);
        if (TextUtils.isEmpty(stickerId)) {
            return;
        }
        String stickerStrategy = null;
        String syncStrategy = null;
        // When stickerId resolves to an existing file, no network lookup happens and syncStrategy
        // stays null.
        boolean distortionZip = SFile.create(stickerId).exists();
        if (!distortionZip && allowOnlineLoad) {
            // This blocking call is why the work runs off the UI thread. A null result ends the
            // task, so a sticker unknown online never opens a screen.
            OnlineSticker sticker = StickerApiHelper.loadOnlineStickerInfo(stickerId, portal, 10 * 1000);
            if (sticker == null) {
                return;
            }
            syncStrategy = sticker.getStrategy();
        }

        // A null context falls back to ObjectStore's context, which works because the intent is
        // always given FLAG_ACTIVITY_NEW_TASK below.
        Context _context = context != null ? context : ObjectStore.getContext();

        try {
            if (params != null) {
                Logger.d(TAG, "open params externalSource = " + params.getExternalSource() + " push parent label = " + params.getPushParentLabel());
            }

            Intent intent = new Intent(_context, ContentOpener.getStickerDetailClass());
            intent.putExtra("sticker", stickerId);
            if (params != null) {
                String externalSource = params.getExternalSource();
                stickerStrategy = params.getStrategy();
                Logger.d(TAG, "intentStrategy strategy = " + stickerStrategy);
                if (!TextUtils.isEmpty(externalSource)) {
                    intent.putExtra("external_source", params.getExternalSource());
                }
            }
            // Checked in order: the "tenor" portal with preloaded data, then a mix sticker, then
            // "mineLocalSticker", so at most one of these payload extras is added.
            if ("tenor".equals(portal) && preLoadData != null) {
                VirtualSticker  vs = new VirtualSticker(preLoadData.getUrl());
                vs.setSecondPath(preLoadData.getSecondUrl());
                vs.setTenorId(stickerId);
                intent.putExtra("virtualSticker", vs);
            } else if (mixSticker != null) {
                intent.putExtra("mixToolSticker", mixSticker);
            } else if ("mineLocalSticker".equals(portal)) {
                // This branch needs preLoadData, whose url is a path relative to the app's files
                // directory; a null value throws and is caught and logged below.
                String path = preLoadData.getUrl();
                File file = new File(ObjectStore.getContext().getFilesDir(), path);
                Uri uri = Uri.fromFile(file);
                Logger.d(TAG, "mine local path = "+ uri);
                // The cast selects the Parcelable overload of putExtra.
                intent.putExtra("mineLocalSticker", (Parcelable) new SimpleSticker(stickerId, uri, false, false));
                portal = "Mine";
            }

            intent.putExtra("portal", portal);
            intent.putExtra("templateId", templateId);
            intent.putExtra("isHd", isHd);
            intent.putExtra("isAnim", isAnim);
            if (params != null) {
                intent.putExtra("openParams", params);
            }
            if (!TextUtilsEx.isEmpty(docName)) {
                intent.putExtra("docName", docName);
            }

            // A strategy from params takes precedence. For example, params "a" with fetched "b"
            // gives "a"; empty params with fetched "b" gives "b"; with both empty no extra is
            // added.
            if (!TextUtils.isEmpty(stickerStrategy)) {
                intent.putExtra("strategy", stickerStrategy);
            }

            if (TextUtils.isEmpty(stickerStrategy) && !TextUtils.isEmpty(syncStrategy)) {
                Logger.d(TAG, "syncStrategy strategy = " + syncStrategy);
                intent.putExtra("strategy", syncStrategy);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Recorded before the ad check, as in ContentOpener's pack opening, so openContinue
            // can replay it after an interstitial.
            ContentOpener.setLastIntent(intent);

            if(!ContentOpener.showInterstitialAd()){
                ContextCompat.startActivity(_context, intent, new Bundle());
            }
        } catch (Throwable e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    /**
     * The parameter order matches the call in ContentOpener.openSticker, not the field order.
     */
    OpenStickerTask(String stickerId, String portal, int isAnim, boolean allowOnlineLoad, Context context, OpenStickerDetailParams params, StickerDetailPreLoadData preLoadData, MixSticker mixSticker, String templateId, int isHd, String docName) {
        this.stickerId = stickerId;
        this.portal = portal;
        this.isAnim = isAnim;
        this.allowOnlineLoad = allowOnlineLoad;
        this.context = context;
        this.params = params;
        this.preLoadData = preLoadData;
        this.mixSticker = mixSticker;
        this.templateId = templateId;
        this.isHd = isHd;
        this.docName = docName;
    }
}
