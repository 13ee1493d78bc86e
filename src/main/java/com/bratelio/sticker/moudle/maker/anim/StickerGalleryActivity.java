/*
 * Hosts StickerGalleryFragment in a FrameLayout built in code, records an open event and calls
 * FontManager.loadFont. start is the guarded launcher and tags the intent with the caller's
 * "portal" string. startChoice launches plainly, with no extras.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.feature.FontManager;

public class StickerGalleryActivity extends PlatformBaseActivity {



    /**
     * A null context falls back to the application context from ObjectStore. A context that is not
     * an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. Any exception is logged, not
     * thrown.
     */
    public static void start(Context context, String from) {
        try {
            if (context == null) {
                context = ObjectStore.getContext();
            }
            Intent intent = new Intent(context, StickerGalleryActivity.class);
            intent.putExtra("portal", from);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ContextCompat.startActivity(context, intent, null);
        } catch (Exception e) {
            Logger.e("TAG", "start: ", e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container must carry the fragment_content id so that replace can target it.
        // commitNow attaches the fragment synchronously, before the event is sent and fonts load.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.fragment_content);
        frameLayout.setFitsSystemWindows(true);
        setContentView(frameLayout);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, new StickerGalleryFragment())
                .commitNow();
        AnalysisManager.sendEvent("StickerGallery_Open");
        FontManager.loadFont();
    }

    /**
     * Unlike start, this has no null fallback, adds no new-task flag and catches nothing.
     */
    public static void startChoice(Context context) {
        Intent intent = new Intent(context, StickerGalleryActivity.class);
        context.startActivity(intent);
    }

}
