/*
 * Shows a Mintegral rewarded video when the SDK reports it loaded, and ignores the container and
 * view; support matches a MintegralAdWrapper holding an MBRewardVideoHandler.
 */
package com.bratelio.sticker.ads.render.mintegral;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class MintegralRewardAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.MintegralRewardAdRender";

    @Override
    public void render(Context context, ViewGroup container, View view, AdWrapper adWrapper, String entry) {
        MBRewardVideoHandler mBridgeVideoHandler = (MBRewardVideoHandler) adWrapper.getAd();
        boolean ready = mBridgeVideoHandler.isReady();

        // A handler that is not ready is skipped silently, so render does not tell the caller
        // whether the video played.
        if (ready) {
            mBridgeVideoHandler.show();
        }
    }

    /**
     * Nothing is released on destroy.
     */
    @Override
    public void destroy(AdWrapper adWrapper) {

    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof MintegralAdWrapper && adWrapper.getAd() instanceof MBRewardVideoHandler;
    }
}
