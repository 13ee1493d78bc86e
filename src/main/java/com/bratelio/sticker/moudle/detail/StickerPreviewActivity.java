/*
 * Full-screen sticker preview that hosts a StickerPreviewFragment under a title bar with a close
 * button. startPreviewStickers packs the sticker list, start position and tracking values into
 * intent extras. onCreate forwards the list, position, portal and ipPack into the fragment's
 * arguments and sends an open event with isHd, isAnim, portal and the active day. The page slides
 * up on entry and down on finish, while runTransitionAnim fades the main container's background
 * color. A floating helper is created with the activity, notified on each resume and destroyed
 * with it.
 */
package com.bratelio.sticker.moudle.detail;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.AddStickerPackActivity;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.helper.StickerFloatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickerPreviewActivity extends AddStickerPackActivity {

    private final static String TAG = "StickerPreviewActivity";

    private void initMutilPreviewFragment() {
        StickerPreviewFragment previewFragment = new StickerPreviewFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The portal extra is handed to the fragment under the key "source".
        int pos = getIntent().getIntExtra("pos", 0);
        bundle.putInt("pos", pos);
        bundle.putParcelableArrayList("stickers", getIntent().getParcelableArrayListExtra("stickers"));
        bundle.putString("source", getIntent().getStringExtra("portal"));
        bundle.putString("ipPack", getIntent().getStringExtra("ipPack"));
        previewFragment.setArguments(bundle);

        transaction.replace(R.id.discover_layout, previewFragment);
        transaction.commit();
    }

    private void initTitleBar() {
        TextView previewTitle = findViewById(R.id.preview_title);
        previewTitle.setText(R.string.main_stickers);

        findViewById(R.id.preview_close).setOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        initTitleBar();
        initMutilPreviewFragment();
    }

    /**
     * Overload that starts the preview with no ipPack id.
     */
    public static void startPreviewStickers(Context context, int pos, List<SimpleSticker> stickers, String portal, int isHd, int isAnim) {
        startPreviewStickers(context, pos, stickers, portal, isHd, isAnim, null);
    }


    public static void startPreviewStickers(Context context, int pos, List<SimpleSticker> stickers, String portal, int isHd, int isAnim, String ipPackId) {
        try {
            // An empty list opens nothing. Any exception from the launch is logged at debug level
            // and swallowed.
            if (stickers.isEmpty()) {
                return;
            }

            // An out-of-range position falls back to the first sticker, so pos 5 with 3 stickers
            // becomes 0.
            if (pos < 0 || pos >= stickers.size()) {
                pos = 0;
            }

            Intent intent = new Intent(context, StickerPreviewActivity.class);
            // The list is wrapped in an ArrayList because putParcelableArrayListExtra takes that
            // type.
            intent.putParcelableArrayListExtra("stickers", new ArrayList<>(stickers));
            intent.putExtra("pos", pos);
            intent.putExtra("portal", portal);
            intent.putExtra("isHd", isHd);
            intent.putExtra("isAnim", isAnim);
            intent.putExtra("ipPack", ipPackId);
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK.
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
        // Replaces the exit animation so the page slides down when it closes.
        overridePendingTransition(0, com.calrolin.uikit.R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        // The background fade is started before the default back handling finishes the activity.
        runTransitionAnim(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry slides up, with no animation for the page underneath.
        overridePendingTransition(R.anim.slide_in_up, 0);

        setContentView(R.layout.activity_sticker_preview);

        setPageName("StickerPreview");

        runTransitionAnim(true);
        mSystemBarTintController.setTintColor(com.calrolin.uikit.R.color.transparent);
        initView();
        StickerFloatHelper.createFloat(this);

        HashMap<String, String> extraMap = new HashMap<>();
        // -1 marks isHd or isAnim extras the launcher did not set; an empty portal is reported as
        // "unknown".
        extraMap.put("isHd", String.valueOf(getIntent().getIntExtra("isHd", -1)));
        extraMap.put("isAnim", String.valueOf(getIntent().getIntExtra("isAnim", -1)));
        String portal = getIntent().getStringExtra("portal");
        extraMap.put("portal", TextUtils.isEmpty(portal) ? "unknown" : portal);
        extraMap.put("day", String.valueOf(GlobalSettings.getActiveDay()));
        AnalysisManager.sendEvent("StickerPreview_Open", extraMap);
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
     * Animates main_container's backgroundColor between the transparent color and
     * common_black_transparent_20, blended channel by channel by ArgbEvaluator.
     */
    public void runTransitionAnim(boolean in) {

        ObjectAnimator transitionAnim = ObjectAnimator.ofObject((View) findViewById(R.id.main_container), "backgroundColor",  new ArgbEvaluator(),
                getResources().getColor(com.calrolin.uikit.R.color.transparent), getResources().getColor(R.color.common_black_transparent_20));

        if (!in) {
            transitionAnim.reverse();
        } else {
            // On entry the fade starts after 350 ms; both directions run for 250 ms.
            transitionAnim.setStartDelay(350);
        }

        transitionAnim.setDuration(250);
        transitionAnim.start();
    }
}
