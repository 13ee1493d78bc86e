/*
 * Shows one progress dialog at a time, with a spinner, an optional tip text and a close button
 * inflated into mContentLayout. Callers configure it through the Build returned by with() or
 * through the deprecated show overloads. All of them funnel into the private show, which dismisses
 * any current dialog, creates and styles a new one, records it in the static weak reference and
 * shows it. dismiss looks the dialog up through that reference, so only the most recently shown
 * one can be reached. When the delay exceeds one second, a timed task later reveals the close
 * button, and clicking it only runs the caller's Callback.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.calrolin.uikit.widget.indicators.BallClipRotatePulseIndicator;

import java.lang.ref.WeakReference;

public class ProgressDialog extends EmptyDialog {
    private static final String TAG = "ProgressDialog";
    private static WeakReference<ProgressDialog> sInstance;
    private String mTipStr;
    private TextView mTipTV;
    private AVLoadingIndicatorView mProgressBar;
    private View mCloseBtn;

    public ProgressDialog(Context context) {
        super(context);
    }

    /**
     * Non-positive delays become 1, e.g. 0 becomes 1, and the immediate dismiss(context) is handed
     * to TaskHelper.exec with that delay.
     */
    public static void dismiss(Context context, long delayMS) {
        if (delayMS < 1) delayMS = 1; // at least 1ms to dismiss
        TaskHelper.exec(new Runnable() {
            @Override
            public void run() {
                dismiss(context);
            }
        }, delayMS);
    }

    @TaskMode(mode = 1)
    public static void dismiss(Context context) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // A cleared reference or no earlier show() leaves nothing to dismiss; failures
                // from isShowing or dismiss are swallowed.
                ProgressDialog dialog = sInstance != null ? sInstance.get() : null;
                if (dialog == null) return;
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
            }
        }, 0L, 0L);
    }

    public static Build with(Context context) {
        return new Build(context);
    }

    /**
     * A null or empty tip hides the view with GONE so it takes no space, and any other tip is
     * shown. Nothing happens before initView has found the view.
     */
    private void notifyProgressingTip(String tip) {
        if (mTipTV == null) return;
        if (TextUtils.isEmpty(tip)) {
            mTipTV.setVisibility(View.GONE);
        } else {
            mTipTV.setText(tip);
            mTipTV.setVisibility(View.VISIBLE);
        }
    }

    private void setProgressBarIndicatorColor(@ColorInt int color) {
        if (mProgressBar != null) {
            mProgressBar.setIndicatorColor(color);
        }
    }

    @Deprecated
    public static void show(Context context) {
        show(context, false);
    }

    @Deprecated
    public static void show(Context context, boolean cancelable) {
        show(context, null, cancelable);
    }

    @Deprecated
    public static void show(Context context, String tips, boolean cancelable) {
        show(context, tips, cancelable, 0, null);
    }

    /**
     * The shorter deprecated overloads chain down to this one with a null tip, false cancelable, a
     * 0 delay and no callback; 0 is not above the 1000 threshold, so none of them gets a close
     * button.
     */
    @Deprecated
    public static void show(Context context, String tips, boolean cancelable, long autoDismissDelay, final Callback onCloseCallback) {
        show(context, tips, cancelable, autoDismissDelay, null, null, null, null, onCloseCallback);
    }

    @TaskMode(mode = 1)
    private static void show(final Context context, final String tips, final boolean cancelable, final long autoDismissDelay, final Integer progressColor, final Integer progressColorRes, final Integer tipsColor, final Integer tipsColorRes, final Callback onCloseCallback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Log.d(TAG, "showInThread: " + Thread.currentThread().getName());
                ProgressDialog dialog = sInstance != null ? sInstance.get() : null;
                // The old dialog is closed here directly, before sInstance is replaced.
                try {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                } catch (Exception ignored) {
                }
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setProgressingTip(tips);
                // A color resource wins over a raw color when both are set, e.g. setProgressColor
                // plus setProgressColorRes uses the resource; with neither set, the default from
                // initView stays.
                if (progressColorRes != null) {
                    progressDialog.setProgressBarIndicatorColor(context.getResources().getColor(progressColorRes));
                } else if (progressColor != null) {
                    progressDialog.setProgressBarIndicatorColor(progressColor);
                }

                if (tipsColorRes != null) {
                    progressDialog.setProgressingTipColor(context.getResources().getColor(tipsColorRes));
                } else if (tipsColor != null) {
                    progressDialog.setProgressingTipColor(tipsColor);
                }

                // after the delay, reveal the close button of the current dialog
                if (autoDismissDelay > 1000) {
                    // Only delays above 1000 ms reach this block, e.g. 1000 skips it and 1500
                    // enters it; the task's callback ignores its exception argument and posts the
                    // reveal as a separate InjectUITask.
                    TaskHelper.exec(new TaskHelper.UITask() {
                        @Override
                        public void callback(final Exception e) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    try {
                                        // Reads sInstance when the task runs, so it reveals the
                                        // button on whichever dialog is current at that moment,
                                        // not necessarily the one this call created; errors are
                                        // swallowed.
                                        if (!(sInstance == null || sInstance.get() == null))
                                            sInstance.get().mCloseBtn.setVisibility(View.VISIBLE);
                                    } catch (Exception ignored) {

                                    }
                                }
                            }, 0L, 0L);
                        }
                    }, 0, autoDismissDelay);
                    // The click only runs the Callback and does not dismiss the dialog, so callers
                    // close it themselves, for example through dismiss(context).
                    progressDialog.mCloseBtn.setOnClickListener(view -> {
                        if (onCloseCallback != null) {
                            onCloseCallback.onClose();
                        }
                    });
                }


                // Recorded before show() so that any later dismiss call finds this dialog.
                sInstance = new WeakReference<ProgressDialog>(progressDialog);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            }
        }, 0L, 0L);
    }

    @Override
    protected void initView() {
        // Inflates the progress layout into mContentLayout and keeps references to the spinner,
        // tip and close button for the setters that show calls afterwards.
        super.initView();
        LayoutInflater.from(mContentLayout.getContext()).inflate(R.layout.uikit_dialog_progress, mContentLayout);
        mProgressBar = mContentLayout.findViewById(R.id.loading);
        mProgressBar.setIndicator(new BallClipRotatePulseIndicator());
        mProgressBar.setIndicatorColor(getContext().getResources().getColor(R.color.uikit_pb_default_bar_color));
        mProgressBar.show();

        mTipTV = mContentLayout.findViewById(R.id.tip);
        mTipTV.setTextColor(getContext().getResources().getColor(R.color.uikit_pb_default_text_color));

        mCloseBtn = mContentLayout.findViewById(R.id.close_btn);

        notifyProgressingTip(mTipStr);
    }

    private void setProgressingTip(String tip) {
        mTipStr = tip;
        notifyProgressingTip(tip);
    }

    private void setProgressingTipColor(@ColorInt int color) {
        if (mTipTV != null) {
            mTipTV.setTextColor(color);
        }
    }

    public interface Callback {
        void onClose();
    }

    /**
     * Collects options for show(). Unset options keep their defaults: not cancelable, delay 0 so
     * no close button, no tip, no callback, and null colors so that initView's defaults stay.
     */
    public static final class Build {
        private Context context;
        private String tips;
        private boolean cancelable;
        private long delayMS;
        private Callback callback;
        private Integer progressColor = null;
        private Integer progressColorRes = null;
        private Integer tipsColor = null;
        private Integer tipsColorRes = null;

        private Build(Context context) {
            this.context = context;
        }

        public Build setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Build setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * This delay only controls when the close button is revealed, and show acts on it only
         * above 1000 ms; it never dismisses the dialog.
         */
        public Build setDelay(long delay) {
            delayMS = delay;
            return this;
        }

        public Build setProgressColor(@ColorInt int color) {
            this.progressColor = color;
            return this;
        }

        public Build setProgressColorRes(@ColorRes int color) {
            this.progressColorRes = color;
            return this;
        }

        public Build setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Build setTipsColor(@ColorInt int color) {
            this.tipsColor = color;
            return this;
        }

        public Build setTipsColorRes(@ColorRes int colorRes) {
            this.tipsColorRes = colorRes;
            return this;
        }

        public void show() {
            ProgressDialog.show(context, tips, cancelable, delayMS, progressColor, progressColorRes, tipsColor, tipsColorRes, callback);
        }
    }
}
