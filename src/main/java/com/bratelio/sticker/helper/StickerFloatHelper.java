package com.bratelio.sticker.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.helper.ui.StickerFloatView;
import com.bratelio.sticker.pack.update.ui.MakePackActivity;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The floating panel at the screen's right edge that shows the latest stickers put into the box
 * pack. createFloat adds it to an activity (hidden), notifyFloat shows or hides it with fresh
 * stickers, destroyFloat removes it. A tap opens the box pack, or the pack maker while the box is
 * empty.
 */
public class StickerFloatHelper {

    private static final String TAG = "StickerFloatHelper";

    /**
     * The panel slides back to its reduced state this long after being expanded.
     */
    private static final long REDUCE_DELAY = 3000L;

    private static final Map<Activity, StickerFloatView> sFloats = new WeakHashMap<>();

    public static void createFloat(final Activity activity) {
        if (ViewUtils.activityIsDead(activity) || sFloats.containsKey(activity)) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        StickerFloatView floatView = new StickerFloatView(activity);
        floatView.setVisibility(View.GONE);
        floatView.setClickRunnable(() -> onFloatClick(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        ((FrameLayout) content).addView(floatView, params);
        sFloats.put(activity, floatView);
    }

    public static void destroyFloat(Activity activity) {
        StickerFloatView floatView = sFloats.remove(activity);
        if (floatView == null) {
            return;
        }
        floatView.removeAnimRunnable();
        if (floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }

    public static void notifyFloat(Activity activity, String portal) {
        notifyFloat(activity, false, true, portal);
    }

    public static void notifyFloat(Activity activity, boolean expand, String portal) {
        notifyFloat(activity, expand, true, portal);
    }

    /**
     * Refreshes the panel of the activity (made by createFloat). enable false hides it on this
     * page. expand slides it fully out, for instance right after a sticker was boxed, and it
     * reduces again after 3 s; otherwise it is shown reduced.
     */
    public static void notifyFloat(Activity activity, boolean expand, boolean enable, String portal) {
        StickerFloatView floatView = sFloats.get(activity);
        if (floatView == null || ViewUtils.activityIsDead(activity)) {
            return;
        }
        if (!enable) {
            floatView.removeAnimRunnable();
            floatView.setVisibility(View.GONE);
            return;
        }
        List<String> stickers = new ArrayList<>(PackBoxHelper.getBoxedStickersPath());
        // Newest first.
        Collections.reverse(stickers);
        floatView.notifyStickers(stickers);
        boolean wasHidden = floatView.getVisibility() != View.VISIBLE;
        floatView.setVisibility(View.VISIBLE);
        if (expand) {
            floatView.expand();
            floatView.postAnimRunnable(floatView::reduce, REDUCE_DELAY);
        } else {
            floatView.reduce();
        }
        if (wasHidden) {
            HashMap<String, String> params = new HashMap<>();
            params.put("portal", portal);
            AnalysisManager.sendEvent("StickerFloat_Show", params);
        }
    }

    private static void onFloatClick(final Activity activity) {
        final List<String> stickers = PackBoxHelper.getBoxedStickersPath();
        if (stickers.isEmpty()) {
            AnalysisManager.sendEvent("StickerFloat_Maker_Click");
            MakePackActivity.Companion.start(activity, "StickerFloat");
            return;
        }
        AnalysisManager.sendEvent("StickerFloat_Box_Click");
        TaskHelper.exec(() -> {
            try {
                // The box of the most recently boxed sticker: animated or static.
                String last = stickers.get(stickers.size() - 1);
                boolean isAnim = BitmapUtils.isAnimSticker(new File(ObjectStore.getContext().getFilesDir(), last));
                StickerPack pack = PackBoxHelper.getBoxPack(isAnim);
                if (pack == null) {
                    pack = PackBoxHelper.getBoxPack(!isAnim);
                }
                if (pack != null && !ViewUtils.activityIsDead(activity)) {
                    ContentOpener.openPack(activity, pack, "StickerFloat");
                }
            } catch (Throwable t) {
                Logger.e(TAG, "open box pack", t);
            }
        });
    }
}
