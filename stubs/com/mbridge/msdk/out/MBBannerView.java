/*
 * Stand-in for com.mbridge.msdk.out.MBBannerView of the Mintegral SDK (com.mbridge.msdk, not served here).
 * No network reaches Mintegral here: load answers no fill through onLoadFailed (main thread); the view stays empty.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.RelativeLayout;

public class MBBannerView extends RelativeLayout {
    static final String NO_FILL = "EXCEPTION_RETURN_EMPTY";

    private MBridgeIds ids = new MBridgeIds("", "");
    private BannerSize size;
    private boolean allowShowCloseBtn;
    private int refreshTime;
    private BannerAdListener listener;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (!released && listener != null) listener.onLoadFailed(ids, NO_FILL);
        });
    }

    public void release() {
        released = true;
        listener = null;
        removeAllViews();
    }
}
