/*
 * Base for full-width dialogs whose whole content view dismisses the dialog when clicked, unless
 * cancelation is turned off. The constructor has the subclass build mContentView through initView,
 * sizes the window and installs one dismiss listener that forwards to a set of added listeners.
 * show() then attaches the click handler and sets the content view.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.calrolin.common.appertizers.Assert;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseDialog extends AppCompatDialog {
    protected boolean mCancelable = true;
    protected View mContentView;
    private Set<OnDismissListener> mOnDismissListeners = new HashSet<>();

    public BaseDialog(Context context, int styleStyle) {
        super(context, styleStyle);
        // Runs before any subclass constructor body or subclass field initializer, so subclasses
        // must assign their view fields here and must not give those fields initializers in their
        // declarations.
        initView();
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);


        // fan out the single dialog dismiss callback to every registered listener
        super.setOnDismissListener(dialog -> {
            // Each listener's exception is swallowed so one failing listener does not stop the
            // rest; HashSet order is not defined, and a listener added twice runs once.
            for (DialogInterface.OnDismissListener cb : mOnDismissListeners) {
                try {
                    cb.onDismiss(dialog);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
    }

    @Override
    public void show() {
        Assert.notNull(mContentView);
        mContentView.setOnClickListener(view -> {
            if (mCancelable) {
                dismiss();
            }
        });
        setContentView(mContentView);

        super.show();
    }

    protected abstract void initView();


    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Adds instead of replacing, so the fan-out listener from the constructor stays installed.
        // Passing null clears every registered listener.
        if (listener == null) {
            mOnDismissListeners.clear();
            return;
        }
        mOnDismissListeners.add(listener);
    }

}
