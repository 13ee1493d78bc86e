/*
 * Shows a dialog inviting the user to join a WA group and stores a flag in LiteCache under one key
 * once the user joins. Callers use notShowedWaJoin to decide whether to offer it again. The flag
 * is written only from the dialog's joined callback, so showing or dismissing the dialog alone
 * leaves it unset.
 */
package com.bratelio.sticker.moudle.wa;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.moudle.chat.WAGroupJoinDialog;

public class WaGroupJoinHelper {

    private static final String TAG = "Feed.WA.Group";

    private static final String KEY_CLICK = "wa_group_join_is_showed";

    /**
     * Nothing happens when context is not a FragmentActivity, because the dialog needs a support
     * FragmentManager. On join, run executes before the flag is stored.
     */
    public static void jumpToWAGroup(Context context, Runnable run) {
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            WAGroupJoinDialog dialog = new WAGroupJoinDialog();
            dialog.setOnJoinedListener(() -> {
                run.run();
                markShowedWaJoin();
            });
            dialog.showNow(fragmentActivity.getSupportFragmentManager(), "wagroup_join_dialog");
        }
    }

    private static void markShowedWaJoin() {
        LiteCache.getInstance().set(KEY_CLICK, true);
    }

    public static boolean notShowedWaJoin() {
        return !LiteCache.getInstance().getBoolean(KEY_CLICK, false);
    }
}
