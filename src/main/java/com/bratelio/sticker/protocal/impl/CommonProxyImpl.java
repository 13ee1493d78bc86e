/*
 * Implements the shared library's CommonProxy by forwarding each call to the app's own static
 * helpers and singletons. This lets library code open screens, preload packs and read app settings
 * without depending on app classes. Most methods are one-line delegations, while preloadPack
 * checks local storage first and goes online only on a miss. ConfigLoader values are read from its
 * singleton at call time rather than kept here.
 */
package com.bratelio.sticker.protocal.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.libs.common.CommonProxy;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.dayone.DayOneHelper;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.utils.DebugUtils;

public class CommonProxyImpl implements CommonProxy {
    /**
     * Skips the network when StickerPackLoader finds the pack locally, using the application
     * context from ObjectStore; only a null result triggers the online info load.
     */
    @Override
    public void preloadPack(@NonNull String packId) {
        if(StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), packId) != null){
            return;
        }

        PackApiHelper.loadOnlinePackInfo(packId, 0L);
    }

    /**
     * Uses the same local-first check as the one-argument overload. The local lookup uses the pack
     * id alone, and the authority is passed only to the online load.
     */
    @Override
    public void preloadPack(@NonNull String authority, @NonNull String packId) {
        if(StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), packId) != null){
            return;
        }

        PackApiHelper.loadOnlinePackInfo(packId, authority, 0L);
    }

    @NonNull
    @Override
    public String BuildConfig_VERSION_NAME() {
        // Fixed literal; NetworkProxyImpl returns the same version name, so both proxies report
        // one version.
        return "3.8.58.1";
    }

    @Override
    public boolean ConfigLoader_isAnimAutoPlay() {
        return ConfigLoader.getInstance().isAnimAutoPlay();
    }

    @NonNull
    @Override
    public String[] Constants_DEFAULT_STICKERS() {
        return Constants.DEFAULT_STICKERS;
    }

    @Override
    public void ContentOpener_openCard(@NonNull Context context, @NonNull String stickerName, @NonNull Uri imageUri, @NonNull String title, @NonNull Bundle options) {
        ContentOpener.openCard(context, stickerName, imageUri, title, options);
    }

    @Override
    public void ContentOpener_openMain(@NonNull Context context, @NonNull Uri shareImageUri, @NonNull String cardTitle) {
        ContentOpener.openMain(context, shareImageUri, cardTitle);
    }

    /**
     * Fills the remaining parameters of ContentOpener.openSticker with fixed null, true and -1
     * values, so library callers need to supply only the identity and the pack id.
     */
    @Override
    public void ContentOpener_openSticker(@NonNull Context context, @NonNull String identity, @NonNull String packId) {
        ContentOpener.openSticker(context, identity, null, null, true, packId, null, -1, -1, null, null);
    }

    @Override
    public void ContentOpener_openPack(@NonNull Context context, @NonNull String identity, @NonNull String authority) {
        ContentOpener.openPack(context, identity, authority);
    }

    @Override
    public void ContentOpener_openUser(@NonNull Context context, @NonNull String identity, @NonNull String name) {
        ContentOpener.openUser(context, identity, name);
    }

    @Override
    public void ContentOpener_openBookmark(@NonNull Context context, @NonNull String bookmarkId, @NonNull String bookmarkName) {

    }

    @Override
    public String DayOneHelper_getDayOneImage(String name) {
        return DayOneHelper.getDayOneImage(name);
    }

    @Override
    public boolean DebugUtils_isDebug() {
        return DebugUtils.isDebug();
    }

    /**
     * Marked nullable, so callers must handle a null result before using the link.
     */
    @Nullable
    @Override
    public Uri DynamicLinkUtils_getDeepLinkFromDynamicLink(@NonNull Uri shareLink) {
        return DynamicLinkUtils.getDeepLinkFromDynamicLink(shareLink);
    }

    @Override
    public void ToolsMakerProcess_openWithDeeplink(@NonNull Context context, @NonNull Uri deeplinkUri, @NonNull String from) {
        ToolsMakerProcess.openWithDeeplink(context, deeplinkUri, from);
    }

    @Override
    public void ContentOpener_openPrivateShare(@NonNull Context context, @NonNull Uri uri, @NonNull String cardTitle) {

    }
}
