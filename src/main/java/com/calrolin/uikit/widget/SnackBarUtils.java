/*
 * Builds a snack bar view on each show() and hands it to a SnackContainer kept in the activity's
 * content view. A static factory fixes the colour, and the with-setters store the text and
 * listener. show() then inflates the layout, applies them and queues the view with a display time.
 * obtainContainer finds the existing container through the tag on its root view, or inflates and
 * adds one the first time.
 */
package com.calrolin.uikit.widget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.calrolin.uikit.databinding.UikitSnackBinding;
import com.calrolin.uikit.databinding.UikitSnackContainerBinding;
import com.calrolin.uikit.widget.snackbar.SnackContainer;

/**
 * Snack bars at the bottom of an activity: alert (red) for failures, confirm (green) for
 * success, each with a message and an optional action button. The activity's content view gets
 * one SnackContainer that queues them.
 * <pre>SnackBarUtils.alert(activity).withMessage("Download Failed").withActionMessage("Retry")
 *         .withOnClickListener(token -> retry()).show();</pre>
 */
public class SnackBarUtils {
    private static final int COLOR_ALERT = 0xFFE53935;
    private static final int COLOR_CONFIRM = 0xFF43A047;
    /**
     * Display times in ms, longer when there is an action button to tap.
     */
    private static final long DURATION_SHORT = 3000L;
    private static final long DURATION_WITH_ACTION = 5000L;

    public interface OnMessageClickListener {
        void onMessageClick(Parcelable token);
    }

    private final Activity mActivity;
    private final int mBackgroundColor;
    private String mMessage;
    private String mActionMessage;
    private OnMessageClickListener mClickListener;

    private SnackBarUtils(Activity activity, int backgroundColor) {
        mActivity = activity;
        mBackgroundColor = backgroundColor;
    }

    public static SnackBarUtils alert(Activity activity) {
        return new SnackBarUtils(activity, COLOR_ALERT);
    }

    public static SnackBarUtils confirm(Activity activity) {
        return new SnackBarUtils(activity, COLOR_CONFIRM);
    }

    public SnackBarUtils withMessage(String message) {
        mMessage = message;
        return this;
    }

    public SnackBarUtils withActionMessage(String actionMessage) {
        mActionMessage = actionMessage;
        return this;
    }

    public SnackBarUtils withOnClickListener(OnMessageClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * Does nothing without a live activity. The action button shows only with an action message;
     * tapping it hides the snack and calls the listener.
     */
    public void show() {
        // A finishing or destroyed activity gets no snack, nor does one without a content view.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        SnackContainer container = obtainContainer(mActivity);
        if (container == null) {
            return;
        }
        UikitSnackBinding snack = UikitSnackBinding.inflate(LayoutInflater.from(mActivity), container, false);
        // With no background the colour is set directly; an existing background drawable is tinted
        // instead, keeping its shape.
        if (snack.snackBar.getBackground() == null) {
            snack.snackBar.setBackgroundColor(mBackgroundColor);
        } else {
            ViewCompat.setBackgroundTintList(snack.snackBar, ColorStateList.valueOf(mBackgroundColor));
        }
        snack.snackMessage.setText(mMessage == null ? "" : mMessage);
        boolean hasAction = !TextUtils.isEmpty(mActionMessage);
        if (hasAction) {
            snack.snackButton.setVisibility(View.VISIBLE);
            snack.snackButton.setText(mActionMessage);
            // The listener is captured now, so withOnClickListener after show() doesn't affect
            // this snack; it always receives a null token.
            final OnMessageClickListener listener = mClickListener;
            snack.snackButton.setOnClickListener(v -> {
                container.hideSnack(snack.getRoot());
                if (listener != null) {
                    listener.onMessageClick(null);
                }
            });
        } else {
            snack.snackButton.setVisibility(View.GONE);
        }
        // An action message gives 5000 ms, a message alone 3000 ms.
        container.showSnack(snack.getRoot(), hasAction ? DURATION_WITH_ACTION : DURATION_SHORT);
    }

    /**
     * The root's tag holds the container, so later calls find it; the first tagged child wins, and
     * bringToFront lifts it above content views added after it.
     */
    private static SnackContainer obtainContainer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child.getTag() instanceof SnackContainer) {
                child.bringToFront();
                return (SnackContainer) child.getTag();
            }
        }
        UikitSnackContainerBinding binding = UikitSnackContainerBinding.inflate(
                LayoutInflater.from(activity), content, false);
        binding.getRoot().setTag(binding.snackContainer);
        // The added root fills the content view in both directions.
        content.addView(binding.getRoot(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return binding.snackContainer;
    }
}
