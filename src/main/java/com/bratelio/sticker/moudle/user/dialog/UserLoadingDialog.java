/*
 * Shows and hides a loading dialog with a pulsing spinner, and tracks the most recently shown one
 * through a static weak reference. Each show and dismiss is queued through TaskHelper as a UI
 * task. Show first dismisses the tracked dialog, then builds, records and shows a new one. When
 * the close delay is over one second, the close button is revealed after that delay and its clicks
 * go to the caller's callback.
 */
package com.bratelio.sticker.moudle.user.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.dialog.EmptyDialog;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.calrolin.uikit.widget.indicators.BallClipRotatePulseIndicator;
import com.yalantis.ucrop.R;

import java.lang.ref.WeakReference;

public class UserLoadingDialog extends EmptyDialog {
    private static final String TAG = "ProgressDialog";

    /**
     * Captured in initView; show makes it visible only when closeDelayMillis exceeds 1000.
     */
    private View mCloseBtn;
    private TextView mTipTV;
    private String mTipStr;

    /**
     * Held weakly, so this reference alone does not keep the dialog reachable; show and dismiss
     * treat a null get() as nothing to dismiss.
     */
    private static WeakReference<UserLoadingDialog> sInstance;

    public static interface Callback {
        void onClose();
    }

    /**
     * Acts only on the dialog recorded in sInstance, and the context argument is not used; any
     * exception while dismissing is swallowed.
     */
    @TaskMode(mode = 1)
    public static void dismiss(Context context) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                UserLoadingDialog dialog = sInstance != null ? sInstance.get() : null;
                if (dialog == null) return;

                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    public static void show(Context context, String tip, boolean cancelable, long closeDelayMillis,
                            final ProgressDialog.Callback callback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                UserLoadingDialog old = sInstance != null ? sInstance.get() : null;
                // The previous tracked dialog is dismissed here, before a new one replaces it in
                // sInstance.
                try {
                    if (old != null && old.isShowing()) old.dismiss();
                } catch (Exception ignored) {
                }

                final UserLoadingDialog dialog = new UserLoadingDialog(context);
                // Only delays strictly above 1000 ms set up the close button. With 1500, the
                // button appears 1500 ms after the show task runs. With 0, which the short
                // overloads pass, or exactly 1000, the button is left untouched and no click
                // listener is set.
                if (closeDelayMillis > 1000) {
                    // The delayed UITask's callback does not touch the view itself; it posts a
                    // separate InjectUITask that sets the button visible.
                    TaskHelper.exec(new TaskHelper.UITask() {
                        @Override
                        public void callback(Exception e) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    try {
                                        // This acts on the dialog built here, even if a newer
                                        // dialog has replaced it in sInstance.
                                        if (dialog != null) {
                                            dialog.mCloseBtn.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e1) {
                                    }
                                }
                            }, 0, 0);
                        }
                    }, 0, closeDelayMillis);
                    // The listener is attached right away, before the button becomes visible; a
                    // null callback makes clicks do nothing, and a click does not dismiss the
                    // dialog.
                    dialog.mCloseBtn.setOnClickListener(v -> onCloseButtonClick(callback, v));
                }
                // Recorded before show() so that a later dismiss or show call finds this dialog.
                sInstance = new WeakReference<>(dialog);
                dialog.setCancelable(cancelable);
                dialog.show();
            }

            private static void onCloseButtonClick(ProgressDialog.Callback callback, View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        }, 0, 0);
    }

    /**
     * Clamps the delay to at least 1 ms, so 0 or -5 become 1. It then schedules the queued
     * dismiss, which closes whichever dialog is tracked when the delay ends, not necessarily the
     * one shown at call time.
     */
    public static void dismiss(Context context, long millis) {
        if (millis < 1) millis = 1;
        final long finalMills = millis;
        TaskHelper.exec(new Runnable() {
            @Override
            public void run() {
                dismiss(context);
            }
        }, finalMills);
    }

    /**
     * Non-cancelable, with no tip and a close delay of 0, so no close button is revealed.
     */
    public static void show(final Context context) {
        show(context, false);
    }

    public static void show(final Context context, boolean cancelable) {
        show(context, (String) null, cancelable);
    }

    public static void show(Context context, String tip, boolean cancelable) {
        show(context, tip, cancelable, 0, null);
    }

    public UserLoadingDialog(Context context) {
        super(context);
    }

    /**
     * After the parent's setup, inflates the progress layout into mContentLayout, captures the
     * close button for show, makes the background transparent, and starts a white
     * BallClipRotatePulse spinner.
     */
    @Override
    protected void initView() {
        super.initView();

        LayoutInflater.from(mContentLayout.getContext())
                .inflate(R.layout.uikit_dialog_progress, mContentLayout);

        mCloseBtn = mContentLayout.findViewById(R.id.close_btn);

        mContentLayout.setBackgroundColor(ContextCompat.getColor(mContentLayout.getContext(),
                com.calrolin.uikit.R.color.transparent));
        final AVLoadingIndicatorView avLoadingIndicatorView =
                mContentLayout.findViewById(com.calrolin.collection.R.id.loading);
        //设置风格
        avLoadingIndicatorView.setIndicator(new BallClipRotatePulseIndicator());
        avLoadingIndicatorView.setIndicatorColor(getContext().getResources().getColor(R.color.white));

        //展示
        avLoadingIndicatorView.show();
    }
}
