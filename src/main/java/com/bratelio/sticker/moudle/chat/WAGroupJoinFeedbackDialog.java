package com.bratelio.sticker.moudle.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.uikit.utils.AnimationUtils;
import com.dratetia.textsticker.databinding.DialogWagroupJoinFeedbackBinding;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.stats.StickerStats;

/**
 * Bottom-sheet survey that asks whether the user joined a group, then asks a follow-up that
 * depends on the answer, reports the result to analytics and to an optional listener, shows a done
 * layer and closes itself after a short delay.
 */
public class WAGroupJoinFeedbackDialog extends BottomSheetDialogFragment {
    public static final String TAG = "wagroup_feedback_dialog";

    /**
     * Delays are in milliseconds, as postDelayed expects: the close-button step is scheduled 2
     * seconds after the view is built.
     */
    private static final int SHOW_CLOSE_BUTTON_DELAY = 2000;
    /**
     * The sheet closes 1 second after a final answer, so the done layer stays visible that long.
     */
    private static final int DISMISS_DIALOG_DELAY = 1000;

    private DialogWagroupJoinFeedbackBinding mBinding;
    /**
     * Both delayed runnables run through this one handler, which lets dismiss cancel whichever of
     * them is still pending.
     */
    private final Handler mHandler = new Handler();
    private OnFeedbackListener mOnFeedbackListener;

    /**
     * Needs mBinding to be set, so it runs only from onCreateView after inflation. The first
     * question branches: yes leads to the joined follow-up, no leads to the not-joined reasons.
     */
    private void initView() {
        mBinding.closeButton.setOnClickListener(v -> dismiss());
        mBinding.question1Layer.positiveButton.setOnClickListener(v -> {
            showLayer(mBinding.question2JoinedLayer.getRoot(), false);
        });
        mBinding.question1Layer.negativeButton.setOnClickListener(v -> {
            showLayer(mBinding.question2NotJoinedLayer.getRoot(), false);
        });
        mBinding.question2JoinedLayer.positiveButton.setOnClickListener(v -> {
            onJoined(true);
        });
        mBinding.question2JoinedLayer.negativeButton.setOnClickListener(v -> {
            onJoined(false);
        });
        mBinding.question2NotJoinedLayer.linkFailureButton.setOnClickListener(v -> {
            onNotJoined(NotJoinedReason.LINK_FAILURE);
        });
        mBinding.question2NotJoinedLayer.groupFullButton.setOnClickListener(v -> {
            onNotJoined(NotJoinedReason.GROUP_FULL);
        });
        mBinding.question2NotJoinedLayer.othersButton.setOnClickListener(v -> {
            onNotJoined(NotJoinedReason.OTHERS);
        });
        showCloseButtonDelay();
    }

    /**
     * Sends interest as "y" or "n"; for example, tapping the negative button on the joined layer
     * sends interest "n" and calls onJoined(false).
     */
    private void onJoined(boolean interested) {
        AnalysisManager.sendEvent("WAGroup_Join_Success", StickerStats.newParams()
                .with("interest", interested ? "y" : "n")
                .build());
        // The listener is optional, and a null listener is skipped without error.
        if (mOnFeedbackListener != null) {
            mOnFeedbackListener.onJoined(interested);
        }
        showLayer(mBinding.doneLayer.getRoot(), false);
        dismissDialogDelay();
    }

    /**
     * The reason goes out as its enum constant name, so GROUP_FULL is sent as the string
     * "GROUP_FULL".
     */
    private void onNotJoined(NotJoinedReason reason) {
        AnalysisManager.sendEvent("WAGroup_Join_Failed", StickerStats.newParams()
                .with("reason", reason.name())
                .build());
        if (mOnFeedbackListener != null) {
            mOnFeedbackListener.onNotJoined(reason);
        }
        showLayer(mBinding.doneLayer.getRoot(), false);
        dismissDialogDelay();
    }

    /**
     * Treats the first visible child of the container as the current layer. If the target is
     * already showing, nothing changes. layerView is expected to be a child of that container.
     */
    private void showLayer(View layerView, boolean useAnim) {
        View currentLayer = null;
        FrameLayout layerContainer = mBinding.layerContainer;
        for (int i = 0; i < layerContainer.getChildCount(); i++) {
            View child = layerContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                currentLayer = child;
                break;
            }
        }
        if (layerView == currentLayer) {
            return;
        }
        if (useAnim) {
            if (currentLayer != null) {
                AnimationUtils.translateHide(currentLayer, 0, null);
            }
            AnimationUtils.translateShow(layerView, 0, null);
        } else {
            if (currentLayer != null) {
                // INVISIBLE rather than GONE keeps the hidden layer's size, so the container does
                // not resize as layers swap.
                currentLayer.setVisibility(View.INVISIBLE);
            }
            layerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Cancels pending delayed work so neither runnable fires after the sheet is gone; a later
        // dismissal is also cancelled when the user closes early.
        mHandler.removeCallbacks(showCloseButtonRunnable);
        mHandler.removeCallbacks(dismissDialogRunnable);
        super.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root itself.
        mBinding = DialogWagroupJoinFeedbackBinding.inflate(inflater, container, false);
        initView();
        return mBinding.getRoot();
    }

    private final Runnable showCloseButtonRunnable = new Runnable() {
        @Override
        public void run() {
            showCloseButton();
        }
    };

    private final Runnable dismissDialogRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void dismissDialogDelay() {
        mHandler.postDelayed(dismissDialogRunnable, DISMISS_DIALOG_DELAY);
    }

    private void showCloseButton() {
    }

    private void showCloseButtonDelay() {
        mHandler.postDelayed(showCloseButtonRunnable, SHOW_CLOSE_BUTTON_DELAY);
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * May be set before or after the sheet is shown; only the listener present when an answer is
     * tapped is notified.
     */
    public void setOnFeedbackListener(OnFeedbackListener onFeedbackListener) {
        this.mOnFeedbackListener = onFeedbackListener;
    }

    public interface OnFeedbackListener {
        void onJoined(boolean interested);

        void onNotJoined(NotJoinedReason reason);
    }

    public enum NotJoinedReason {
        LINK_FAILURE,
        GROUP_FULL,
        OTHERS
    }
}
