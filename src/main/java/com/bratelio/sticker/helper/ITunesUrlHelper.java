/*
 * Builds an iTunes app link by putting an app id into the URL template, falling back to the
 * configured default iOS id when the given id is null or empty.
 */
package com.bratelio.sticker.helper;

import android.text.TextUtils;

import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.protocol.ProtocolManager;

public class ITunesUrlHelper {
    private static final String ITUNES_URL = "https://itunes.apple.com/app/id{id}?mt=8";

    public static String obtainItunesLink(String appId){
        return ITUNES_URL.replace("{id}",
                TextUtils.isEmpty(appId)
                        ? ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_DEFAULT_IOS_ID()
                        : appId);
    }

}
