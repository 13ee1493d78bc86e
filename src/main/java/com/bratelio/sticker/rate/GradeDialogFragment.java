/*
 * Shows a star-rating dialog and sends the result to analytics and to an external destination. The
 * static showRateDialog decides whether to show the dialog, logs Rate_Show, attaches a listener
 * and shows the fragment. It then stores the last_rate_1300741 key with 3 * 24 * 60 * 60 = 259200,
 * the number of seconds in three days. Inside the dialog, rating changes update the message, the
 * OK button and mHasGivenFiveStars. OK and cancel first dismiss the dialog and then forward to the
 * OnGradeListener. A full rating opens the app market for this package; a lower rating calls
 * WAHelper.joinWhatAppGroup with the link from UserCenter.
 */
package com.bratelio.sticker.rate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.uc.UserCenter;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.helper.WAHelper;

public class GradeDialogFragment extends BaseDialogFragment {
    private static final String TAG = "GradeDialogFragment";

    private EmotionRatingBar mRatingBar;
    private OnGradeListener mListener;
    private boolean mHasGivenFiveStars;

    private TextView mOk, mMessage;

    public static void showRateDialog(final FragmentActivity activity) {
        // The non-forced path applies every gate below.
        showRateDialog(activity, false);
    }

    public static void showRateDialog(final FragmentActivity activity, boolean force) {
        // With force true, all three gates are skipped and the dialog always shows.
        if (!force) {
            if (GlobalSettings.isFirstDay()) return;

            // The user must have at least 3 pack downloads: a count of 2 returns here, while a
            // count of 3 goes on.
            if (GlobalSettings.getPackDownloadCount() < 3) return;

            // An existing key blocks the dialog unless the debug_mode flag is true in the same
            // cache.
            if (LiteCache.getInstance().has("last_rate_1300741")) {
                if (!LiteCache.getInstance().getBoolean("debug_mode", false)) {
                    return;
                }
            }
        }

        AnalysisManager.sendEvent("Rate_Show");
        GradeDialogFragment gradeDialog = new GradeDialogFragment();
        gradeDialog.setOnGradeListener(new OnGradeListener() {
            @Override
            public void onOk(boolean fiveStars) {
                AnalysisManager.sendEvent("Rate_OK");
                // fiveStars is true only when the chosen rating equals the rating bar's star
                // count.
                if (!fiveStars) {
                    AnalysisManager.sendEvent("Rate_OK_WA");
                    // Marks the key with a plain set, while the call after show uses setexs with a
                    // lifetime.
                    LiteCache.getInstance().set("last_rate_1300741", "1");
                    WAHelper.joinWhatAppGroup(activity, UserCenter.getInstance().obtainWAGroupLink());
                } else {
                    AnalysisManager.sendEvent("Rate_OK_GP");
                    DerivativeGPUrl.startAppMarket(activity, activity.getPackageName());
                }
            }

            @Override
            public void onCancel() {
                AnalysisManager.sendEvent("Rate_Cancel");
            }
        });
        gradeDialog.show(activity.getSupportFragmentManager(), "grade");

        // This runs right after show and before any choice is made, so a cancelled dialog also
        // blocks the next non-forced prompt while the key exists.
        LiteCache.getInstance().setexs("last_rate_1300741", 3 * 24 * 60 * 60L, "1");
    }

    /**
     * With 5 stars, a rating of 5 shows the love tip and sets mHasGivenFiveStars to true. A rating
     * of 3 shows the feedback tip and sets it to false. A rating of 0 restores the default
     * message, disables OK and removes its click listener.
     */
    private EmotionRatingBar.OnRatingBarChangeListener mRatingBarChangeListener = new EmotionRatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(final EmotionRatingBar ratingBar, final int rating) {
            if (rating > 0) {
                String message;
                if (rating == mRatingBar.getNumStars()) {
                    message = getResources().getString(R.string.feed_rate_tips_love);
                    mOk.setEnabled(true);
                    mHasGivenFiveStars = true;
                } else {
                    message = getResources().getString(R.string.feed_rate_tips_feedback);
                    mOk.setEnabled(true);
                    mHasGivenFiveStars = false;
                }
                // Reattach the listener here, since a rating of 0 earlier may have cleared it.
                mOk.setOnClickListener(mOKClickListener);
                mMessage.setText(message);
            } else {
                String name = getContext().getResources().getString(com.bytedance.R.string.app_name);
                mMessage.setText(getContext().getResources().getString(R.string.feed_rate_msg, name, name));
                mOk.setEnabled(false);
                mOk.setOnClickListener(null);
            }
        }
    };

    /**
     * Dismiss the dialog first, then report the cancel to the listener.
     */
    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            onCancel();
        }
    };

    /**
     * Passes the mHasGivenFiveStars value set by the last rating change.
     */
    private View.OnClickListener mOKClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            onOk(mHasGivenFiveStars);
        }
    };

    @Override
    public void onCancel() {
        // The listener is optional, so both callbacks check it for null.
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and a translucent theme for the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View qtQiutRoot = inflater.inflate(com.dratetia.textsticker.R.layout.widget_grade_dialog_fragment, container, false);

        TextView title = qtQiutRoot.findViewById(com.facebook.R.id.title);
        mMessage = (TextView) qtQiutRoot.findViewById(com.facebook.R.id.message);

        mRatingBar = (EmotionRatingBar) qtQiutRoot.findViewById(com.dratetia.textsticker.R.id.ratingbar);
        mRatingBar.setOnRatingBarChangeListener(mRatingBarChangeListener);

        mOk = qtQiutRoot.findViewById(com.dratetia.textsticker.R.id.quit_ok);
        TextView cancelTextView = qtQiutRoot.findViewById(com.dratetia.textsticker.R.id.quit_cancel);
        cancelTextView.setOnClickListener(mCancelClickListener);
        title.setText(getResources().getString(R.string.feed_rate_title, getResources().getString(com.bytedance.R.string.app_name)));
        mMessage.setText(getResources().getString(R.string.feed_rate_msg, getResources().getString(com.bytedance.R.string.app_name), getResources().getString(com.bytedance.R.string.app_name)));
        // Until the rating changes, OK is enabled and mHasGivenFiveStars is false, so OK pressed
        // at once reports a rating below full.
        mHasGivenFiveStars = false;
        mRatingBar.setDefaultRating(4);
        mOk.setOnClickListener(mOKClickListener);
        mOk.setEnabled(true);
        return qtQiutRoot;
    }

    public void onOk(boolean fiveStars) {
        if (mListener != null) {
            mListener.onOk(fiveStars);
        }
    }

    /**
     * A system cancel, such as back or a touch outside, reaches the listener through the same
     * onCancel path as the cancel button.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onCancel();
    }

    /**
     * Set this before the dialog is used; passing null turns the callbacks off.
     */
    public void setOnGradeListener(OnGradeListener listener) {
        mListener = listener;
    }

    public interface OnGradeListener {

        void onOk(boolean fiveStars);

        void onCancel();
    }
}
