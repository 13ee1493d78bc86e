/*
 * Shows a five-star rating dialog and routes the user by the chosen rating. A five-star OK opens
 * the app's store page, and any lower OK opens a group-join dialog. The static entry point decides
 * whether to show the dialog from remote config and cached flags, attaches the listener and
 * records the showing. Inside the fragment, view setup wires star and button clicks, then
 * preselects five stars. Each star click re-marks the stars, swaps the message and pulses the lit
 * ones.
 */
package com.bratelio.sticker.rate;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.derivative.DerivativeGPUrl;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.chat.WAGroupJoinDialog;

import java.util.ArrayList;
import java.util.List;

public class RateDialogFragment extends DialogFragment {
    private static final String TAG = "RateDialogFragment";
    private LinearLayout mStarContainer;
    private TextView mMessage;
    private TextView mTitle;
    /**
     * Held only in a field, so a fragment the system recreates has no listener, and its buttons
     * then just dismiss.
     */
    private OnGradeListener mListener;
    /**
     * True only for a rating of 5; read when OK is pressed.
     */
    private boolean hasGivenFiveStars;

    public RateDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Fullscreen_DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rate, container, false);
    }

    private void initStarContainer(View view) {
        mStarContainer = (LinearLayout) view.findViewById(R.id.star_container);
        mMessage = (TextView) view.findViewById(R.id.message);
        // Child i of the container gives rating i+1, so the layout needs at least five children
        // there.
        for (int i = 0; i < 5; ++i) {
            final int rating = i + 1;
            mStarContainer.getChildAt(i).setOnClickListener(v -> rate(rating, false));
        }
    }

    private void initOperate(View view) {
        view.findViewById(R.id.ok_button).setOnClickListener(v -> {
            if (mListener != null) {
                // Pressing OK without touching a star passes true, because onViewCreated
                // preselects five.
                mListener.onOk(hasGivenFiveStars);
            }
            dismiss();
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before rate, which uses mMessage and mStarContainer.
        initView(view);
        // Preselects five stars and shows the intro message instead of a rating tip.
        rate(5, true);
    }

    private void initView(View view) {
        initStarContainer(view);
        initOperate(view);
        mTitle = view.findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.feed_rate_title, getResources().getString(R.string.app_name)));
    }

    private void rate(@IntRange(from = 1, to = 5) int rating, boolean init) {
        List<View> hitStars = new ArrayList<>();
        // Only 5 qualifies, given the 1 to 5 range.
        hasGivenFiveStars = rating > 4;
        if (init) {
            mMessage.setText(getResources().getString(R.string.feed_rate_msg, getResources().getString(R.string.app_name), getResources().getString(R.string.app_name)));
        } else {
            mMessage.setText(getResources().getString(hasGivenFiveStars ? R.string.feed_rate_tips_love : R.string.feed_rate_tips_feedback));
        }
        for (int i = 0; i < 5; ++i) {
            // Stars up to the rating are activated and the rest cleared, so lowering the rating
            // dims the higher ones.
            boolean activatedStar = i < rating;
            View starView = mStarContainer.getChildAt(i);
            starView.setActivated(activatedStar);
            if (activatedStar) hitStars.add(starView);
        }
        starHitAnimate(hitStars);
    }

    public static void showRateDialog(FragmentActivity activity, boolean force) {
        // Any nonzero remote setting turns the dialog off, even when force is true.
        if (ConfigLoader.getInstance().getAppRateControl() != 0) {
            return;
        }
        boolean activated = LiteCache.getInstance().getBoolean("pack_activated_once", false);
        boolean rated = LiteCache.getInstance().getBoolean("app_rated", false);
        boolean showed = LiteCache.getInstance().getBoolean("rate_dlg_showed", false);
        // Without force, the dialog needs a prior activation, no recorded rating and no recent
        // showing.
        if (!force && (!activated || rated || showed)) {
            return;
        }
        AnalysisManager.sendEvent("Rate_Show");
        RateDialogFragment dialog = new RateDialogFragment();
        dialog.setOnGradeListener(new OnGradeListener() {
            @Override
            public void onOk(boolean five) {
                AnalysisManager.sendEvent("Rate_OK");
                // Lifetime 604,800,000, which the factors make one week in milliseconds; while the
                // entry holds, unforced calls return early.
                LiteCache.getInstance().setex("app_rated", 60 * 60 * 1000L * 24 * 7, true);
                if (!five) {
                    AnalysisManager.sendEvent("Rate_OK_WA");
                    WAGroupJoinDialog waGroupJoinDialog = new WAGroupJoinDialog();
                    waGroupJoinDialog.showNow(activity.getSupportFragmentManager(), "wagroup_join_dialog");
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
        dialog.show(activity.getSupportFragmentManager(), "grade");
        // Written after showing, with lifetime 86,400,000 (one day in milliseconds by its
        // factors); unforced calls are blocked while it lasts.
        LiteCache.getInstance().setex("rate_dlg_showed", 60 * 60 * 1000L * 24, true);
    }

    private void starHitAnimate(List<View> hitStars) {
        // Scales up to 1.3 and back with the animator's default duration; every hit star gets the
        // same value each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        animator.addUpdateListener(animation -> {
            for (View star : hitStars) {
                float scale = (float) animation.getAnimatedValue();
                star.setScaleX(scale);
                star.setScaleY(scale);
            }
        });
        animator.start();
    }

    public void setOnGradeListener(OnGradeListener listener) {
        this.mListener = listener;
    }

    public interface OnGradeListener {
        /**
         * five is true only when five stars were selected at the time OK was pressed.
         */
        void onOk(boolean five);

        void onCancel();
    }

}
