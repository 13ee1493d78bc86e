/*
 * Opens the designer screen and hosts it under a custom title bar. Any Context can launch it
 * through openDesigner, which adds a new-task flag when the context is not an Activity. onCreate
 * inflates the shared layout, sets up the title bar and sends an analytics event. Back presses,
 * from the system or from the title bar's back button, go first to the current fragment and then
 * to the default handling.
 */
package com.bratelio.sticker.moudle.preset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.ironsource.sdk.mediation.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class PresetActivity extends PlatformBaseActivity {
    private static final String TAG = "PresetActivity";
    private PresetBaseFragment mTargetFragment;

    /**
     * The back button routes through onBackPressed rather than finish, so a title-bar tap gets the
     * same fragment-first handling as the system back key.
     */
    private void initTitleBar() {
        CustomTitleBar customTitleBar = findViewById(R.id.title_bar);
        BaseTitleBar.Config config = new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color))
                .setBackListener(v -> {
                    onBackPressed();
                })
                .setBackBtn(com.dratetia.textsticker.R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build();
        customTitleBar.setConfig(config);
        customTitleBar.setTitle(getString(com.yalantis.ucrop.R.string.designer_title));
    }

    public static void openDesigner(final Context mContext, String origin) {

        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added in that case. Any exception is logged and not rethrown, so callers
        // never see a launch failure.
        try {
            Intent intent_artist = new Intent(mContext, PresetActivity.class);
            if (!(mContext instanceof Activity)) {
                intent_artist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            mContext.startActivity(intent_artist);

        } catch (Exception e) {
            Logger.e(TAG, "openDesigner ", e);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance: if it returns true it has consumed the press and the
        // activity stays open.
        if (null != mTargetFragment) {
            if (mTargetFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dratetia.textsticker.R.layout.activity_common);
        // This must run after setContentView, because the title bar is looked up in the inflated
        // layout.
        initView();
        AnalysisManager.sendEvent("Preset_Design_Open");
    }

    private void initView() {
        initTitleBar();
    }

}
