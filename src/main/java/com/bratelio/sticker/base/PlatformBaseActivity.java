/*
 * Base activity that records the resumed activity in Platform, times how long the page is visible
 * and sends page analytics, and destroys its ad wrappers on teardown. onCreate starts Fresco and
 * the system-bar tint unless the matching skip flag is already set, so subclasses must call those
 * setters before super.onCreate. A Show event is sent on each pause longer than the threshold, and
 * an Active event with the whole lifetime is sent on destroy; both are sent only when a page name
 * is set.
 */
package com.bratelio.sticker.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.libs.common.R;
import com.calrolin.platform.BaseActivity;
import com.calrolin.uikit.utils.SystemBarTintController;
import com.bratelio.sticker.ads.AdDestroyer;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;

public abstract class PlatformBaseActivity extends BaseActivity {
    private static final String TAG = "Platform.Base.Activity";

    protected SystemBarTintController mSystemBarTintController;
    private String mPageName;

    /**
     * Started once in onCreate. Its split marks each resume and pause, and its delta covers the
     * whole lifetime.
     */
    private TimingEx mActiveTiming = new TimingEx();
    /**
     * Read only in onCreate, so any later change has no effect.
     */
    private boolean mSkipFrescoInit;
    private boolean mSkipSystemBarControl;

    private AdDestroyer mAdDestroyer = new AdDestroyer();
    /**
     * Does nothing when no controller exists, either because system-bar control was skipped or
     * because creating it threw.
     */
    protected void enableSystemBar(boolean b) {
        if (mSystemBarTintController == null) {
            return;
        }
        mSystemBarTintController.setTintEnable(b);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (!mSkipFrescoInit) {
            ImageLoader.initFresco(ObjectStore.getContext());
        }
        if (!mSkipSystemBarControl) {
            // Any failure here is swallowed. If the constructor throws, the controller stays null
            // and enableSystemBar becomes a no-op.
            try {
                mSystemBarTintController = new SystemBarTintController(this);
                mSystemBarTintController.setTintColor(R.color.colorAccentDark);
                DisplayUtils.setSystemBarMode(this, true);
            } catch (Exception e) {

            }
        }
        mActiveTiming.start();
    }

    @Override
    protected void onDestroy() {
        // Ad wrappers are destroyed before the framework's own teardown runs.
        mAdDestroyer.destroyAdWrappers();
        super.onDestroy();
        // The total timing delta is divided by 1,000,000 and grouped by timeGroup. For page name
        // "Home", the event is "Page_Home_Active".
        if(!TextUtilsEx.isEmpty(mPageName)) {
            AnalysisManager.sendEvent("Page_" + mPageName + "_Active",
                    StickerStats.newParams()
                            .with("time", StickerStats.timeGroup(mActiveTiming.delta() / 1000000))
                            .build());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActive = false;
        // The split from the last resume to this pause. Below 1,500,000,000 units, which is 1,500
        // after the same division by 1,000,000, no Show event is sent.
        long delta = mActiveTiming.split();
        if(!TextUtilsEx.isEmpty(mPageName) && delta >1500000000) {
            AnalysisManager.sendEvent("Page_" + mPageName + "_Show",
                    StickerStats.newParams()
                            .with("time", StickerStats.timeGroup(delta/1000000))
                            .build());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
        // Set on every resume, so Platform.currActivity points at the most recently resumed
        // activity.
        Platform.setCurrActivity(this);
        // The split value is discarded here, so only the split taken in onPause is reported.
        mActiveTiming.split();
    }

    /**
     * volatile so threads other than the lifecycle thread see the latest value from isActive.
     */
    private volatile boolean mIsActive;

    public AdDestroyer getAdDestroyer() {
        return mAdDestroyer;
    }

    /**
     * Subclasses override this to name their portal.
     */
    protected String getPortal() {
        return "default";
    }

    public boolean isActive() {
        return mIsActive;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static final class MessageDialogFragment extends DialogFragment {
        private static final String ARG_TITLE_ID = "title_id";
        private static final String ARG_MESSAGE = "message";

        /**
         * A titleId of 0 gives a dialog with a message but no title.
         */
        public static DialogFragment newInstance(@StringRes int titleId, String message) {
            MessageDialogFragment fragment = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE_ID, titleId);
            args.putString(ARG_MESSAGE, message);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments are expected to come from newInstance; a fragment built any other way has
            // none.
            int titleId = getArguments().getInt(ARG_TITLE_ID);
            String message = getArguments().getString(ARG_MESSAGE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> dismiss()
                    );
            if (titleId != 0) {
                builder.setTitle(titleId);
            }
            return builder.create();
        }
    }

    /**
     * A null or empty name turns off both page events.
     */
    protected void setPageName(String pageName) {
        mPageName = pageName;
    }

    protected void setSkipFrescoInit(boolean skipFrescoInit) {
        mSkipFrescoInit = skipFrescoInit;
    }

    protected void setSkipSystemBarControl(boolean skipSystemBarControl) {
        mSkipSystemBarControl = skipSystemBarControl;
    }
}
