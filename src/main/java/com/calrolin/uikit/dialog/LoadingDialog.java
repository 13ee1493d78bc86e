/*
 * Shows one indeterminate loading spinner dialog at a time, tracked through a static weak
 * reference. show() replaces any showing dialog with a fresh one and records it, while
 * dismissDialog() looks the current one up again, so a dismiss that arrives after the dialog was
 * collected does nothing. Both entry points do their work inside an InjectUITask passed to
 * TaskHelper.exec.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.view.View;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.calrolin.uikit.widget.indicators.BallClipRotatePulseIndicator;

import java.lang.ref.WeakReference;

public class LoadingDialog extends BaseDialog {

    /**
     * Weak so this static field does not keep the dialog, and through it the Context, reachable;
     * get() may return null.
     */
    private static WeakReference<LoadingDialog> sInstance;

    private LoadingDialog(Context context) {
        super(context, R.style.Base_DialogTheme);
    }

    @TaskMode(mode = 1)
    public static void dismissDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                LoadingDialog loadingDialog = sInstance != null ? sInstance.get() : null;
                if (loadingDialog == null) return;
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
            }
        }, 0L, 0L);
    }

    /**
     * Non-positive delays are clamped, e.g. 0 or -5 becomes 1, and then the no-argument
     * dismissDialog is handed to TaskHelper.exec with that delay.
     */
    public static void dismissDialog(long delayMS) {
        if (delayMS < 1) delayMS = 1; // at least 1ms to dismiss
        TaskHelper.exec(LoadingDialog::dismissDialog, delayMS);
    }

    public static void show(Context context) {
        show(context, false);
    }

    @TaskMode(mode = 1)
    public static void show(final Context context, final boolean cancelable) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                LoadingDialog dialog = sInstance != null ? sInstance.get() : null;
                // The previous dialog is dismissed here, before sInstance is replaced.
                try {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                } catch (Exception ignored) {
                }

                // A new dialog is built on every call instead of reusing the old one, so the
                // context and cancelable flag always come from this call.
                LoadingDialog loadingDialog = new LoadingDialog(context);
                sInstance = new WeakReference<LoadingDialog>(loadingDialog);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.show();
            }
        }, 0L, 0L);
    }

    @Override
    protected void initView() {
        // Assigns the BaseDialog field that show() requires to be non-null; this runs from the
        // BaseDialog constructor.
        mContentView = View.inflate(getContext(), R.layout.uikit_dialog_loading, null);
        final AVLoadingIndicatorView loadingIndicatorView = mContentView.findViewById(R.id.loading);
        loadingIndicatorView.setIndicator(new BallClipRotatePulseIndicator());
        loadingIndicatorView.setIndicatorColor(getContext().getResources().getColor(R.color.uikit_white));
        loadingIndicatorView.show();
    }
}
