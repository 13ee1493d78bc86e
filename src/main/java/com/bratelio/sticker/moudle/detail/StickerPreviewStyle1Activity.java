/*
 * Shows a sticker preview as a full-screen activity that slides up and animates main_container's
 * background between transparent and the common_black_transparent_20 color. The static starters
 * reject an empty sticker list, clamp the start position and put the arguments into an intent.
 * onCreate then builds the title bar and hands those extras to a StickerPreviewStyle1Fragment
 * placed in discover_layout. Back presses reverse the background fade and finish with a slide-down
 * exit. A StickerFloatHelper float is created with the activity, notified on resume and destroyed
 * with it.
 */
package com.bratelio.sticker.moudle.detail;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.AddStickerPackActivity;
import com.bratelio.sticker.helper.StickerFloatHelper;
import com.bratelio.sticker.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StickerPreviewStyle1Activity extends AddStickerPackActivity {

    private final static String TAG = "StickerPreviewActivity";

    /**
     * Copies the intent extras into the fragment's arguments. The "portal" extra is passed on
     * under the key "source", missing booleans default to false and pos defaults to 0.
     */
    private void initMutilPreviewFragment() {
        StickerPreviewStyle1Fragment previewFragment = new StickerPreviewStyle1Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        int pos = getIntent().getIntExtra("pos", 0);
        bundle.putInt("pos", pos);
        bundle.putParcelableArrayList("stickers", getIntent().getParcelableArrayListExtra("stickers"));
        bundle.putString("source", getIntent().getStringExtra("portal"));
        bundle.putBoolean("withCollection", getIntent().getBooleanExtra("withCollection", false));
        bundle.putBoolean("isAnim", getIntent().getBooleanExtra("isAnim", false));
        bundle.putString("ipPack", getIntent().getStringExtra("ipPack"));
        previewFragment.setArguments(bundle);

        // replace swaps out any fragment already in discover_layout instead of stacking another
        // one on top.
        transaction.replace(R.id.discover_layout, previewFragment);
        transaction.commit();
    }

    private void initTitleBar() {
        TextView previewTitle = findViewById(R.id.preview_title);
        previewTitle.setText(R.string.main_stickers);

        // Close goes through onBackPressed so the reverse fade runs as well.
        findViewById(R.id.preview_close).setOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        initTitleBar();
        initMutilPreviewFragment();
    }

    /**
     * This overload puts no "withCollection" extra, so the fragment reads false; showStar is sent
     * as "isAnim".
     */
    public static void startPreviewStickers(Context context, int pos, List<SimpleSticker> stickers, String portal, boolean showStar, String ipPackId) {
        try {
            if (CollectionUtils.isEmpty(stickers)) {
                return;
            }

            // An out-of-range position falls back to the first sticker: pos 7 with 5 stickers, or
            // pos -1, becomes 0.
            if (pos < 0 || pos >= stickers.size()) {
                pos = 0;
            }

            Intent intent = new Intent(context, StickerPreviewStyle1Activity.class);
            // Copied into an ArrayList because putParcelableArrayListExtra only accepts that type.
            intent.putParcelableArrayListExtra("stickers", new ArrayList<>(stickers));
            intent.putExtra("pos", pos);
            intent.putExtra("portal", portal);
            intent.putExtra("isAnim", showStar);
            intent.putExtra("ipPack", ipPackId);

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ContextCompat.startActivity(context, intent, null);
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }


    /**
     * Same as the overload above, plus the withCollection flag passed through to the fragment.
     */
    public static void startPreviewStickers(Context context, int pos, List<SimpleSticker> stickers, String portal, boolean showStar, boolean withCollection, String ipPackId) {
        try {
            if (CollectionUtils.isEmpty(stickers)) {
                return;
            }

            if (pos < 0 || pos >= stickers.size()) {
                pos = 0;
            }

            Intent intent = new Intent(context, StickerPreviewStyle1Activity.class);
            intent.putParcelableArrayListExtra("stickers", new ArrayList<>(stickers));
            intent.putExtra("pos", pos);
            intent.putExtra("portal", portal);
            intent.putExtra("withCollection", withCollection);
            intent.putExtra("isAnim", showStar);
            intent.putExtra("ipPack", ipPackId);

            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ContextCompat.startActivity(context, intent, null);
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish(): no enter animation for the screen below, and
        // slide_out_down for this one.
        overridePendingTransition(0, com.calrolin.uikit.R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        // Starts the reverse fade before the default back handling runs.
        runTransitionAnim(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the screen in from below, with no exit animation for the previous one.
        overridePendingTransition(R.anim.slide_in_up, 0);

        setContentView(R.layout.activity_sticker_preview_style_1);

        setPageName("StickerPreview");

        // runTransitionAnim looks up main_container, so it must run after setContentView.
        runTransitionAnim(true);
        mSystemBarTintController.setTintColor(com.calrolin.uikit.R.color.transparent);
        initView();
        // Paired with destroyFloat in onDestroy and with notifyFloat, which gets the page name on
        // each resume.
        StickerFloatHelper.createFloat(this);

        AnalysisManager.sendEvent("StickerPreview_Open");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StickerFloatHelper.destroyFloat(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StickerFloatHelper.notifyFloat(this, "StickerPreview");
    }

    /**
     * Builds a new animator on each call over main_container's backgroundColor, from transparent
     * to common_black_transparent_20, blended by ArgbEvaluator. Entering waits 350 ms and then
     * plays for 250 ms. Leaving calls reverse() at once, so it plays for 250 ms from the dark end
     * back to transparent.
     */
    public void runTransitionAnim(boolean in) {

        ObjectAnimator transitionAnim = ObjectAnimator.ofObject((View) findViewById(R.id.main_container), "backgroundColor",  new ArgbEvaluator(),
                getResources().getColor(com.calrolin.uikit.R.color.transparent), getResources().getColor(R.color.common_black_transparent_20));

        if (!in) {
            transitionAnim.setDuration(250);
            transitionAnim.reverse();
            return;
        } else {
            transitionAnim.setStartDelay(350);
        }

        transitionAnim.setDuration(250);
        transitionAnim.start();
    }
}
