/*
 * Shows a text-editor screen: onCreate sets the layout, pads the container below the status bar in
 * immersive mode, then puts a new TextEditorFragment in it. The activity registers with
 * ActivityLifecycleHelper on create, reports each resume to it and unregisters on destroy.
 */
package com.bratelio.sticker.moudle.maker.sticker;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calrolin.common.utils.DisplayUtils;
import com.bratelio.sticker.R;

import lifecycle.ActivityLifecycleHelper;

import app.AppStorage;

import base.StickerBaseActivity;

import analytics.Analytics;

import immersive.ImmersiveHelper;

import editor.TextEditorFragment;

public class TextMakerActivity extends StickerBaseActivity {

    private void showEditorFragment() {
        TextEditorFragment fragment = new TextEditorFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes any fragment already in the container, so after the activity is
        // recreated only the new editor stays.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private void setupLayout() {
        // Immersive mode requires modified padding
        if (ImmersiveHelper.isImmersive()) {
            // Top padding equal to the status bar height keeps the editor below the bar; in other
            // modes the layout's own padding stays.
            findViewById(R.id.container).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }
        showEditorFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setupLayout, because R.id.container comes from this layout.
        setContentView(R.layout.activity_maker_text);
        setupLayout();

        ActivityLifecycleHelper.register(this);
        Analytics.logEvent(AppStorage.getContext(), "TextMaker", "Open");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        ActivityLifecycleHelper.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleHelper.onResume(this);
    }
}
