/*
 * Shows a whole-second countdown in a text view and marks itself finished when the count runs out
 * or its activity is dead. setSkipDuration starts the count, pause and resume stop and restart the
 * one-second tick, and callers read isFinished and getDuration. All counting runs through the
 * view's own Handler.
 */
package com.bratelio.sticker.moudle.flash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.utils.ViewUtils;

public class FlashSkipView extends LinearLayout {

    private static final String TAG = "FlashSkipView";
    private static final long MESSAGE_UPDATE_DURATION = 1000;
    private static final int MESSAGE_UPDATE = 1;
    /**
     * -1 means no duration has been set yet, so resume does nothing.
     */
    private int mDuration = -1;
    private boolean mFinished = false;
    private TextView mTvDuration;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A dead activity stops the countdown and counts as finished, so no further ticks
            // touch the view.
            if (ViewUtils.activityIsDead(getContext())) {
                mFinished = true;
                mHandler.removeMessages(msg.what);
                return;
            }
            if (msg.what != MESSAGE_UPDATE) {
                super.handleMessage(msg);
                return;
            }
            // The count is drawn down to 0, and the tick after 0 sets finished without drawing.
            // For example, 3 s shows 3, 2, 1, 0 and is finished about 4 s after the start.
            mDuration--;
            if (mDuration < 0) {
                mFinished = true;
                return;
            }
            mTvDuration.setText(String.valueOf(mDuration));
            Message message = mHandler.obtainMessage(MESSAGE_UPDATE);
            mHandler.sendMessageDelayed(message, MESSAGE_UPDATE_DURATION);
        }
    };

    public FlashSkipView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.flash_skip_layout, this);
        mTvDuration = findViewById(R.id.flash_ad_time);
        int padding = (int) getResources().getDimension(com.calrolin.uikit.R.dimen.common_10);
        // The padding is common_10 on every side, with common_3 added at the end side.
        setPaddingRelative(padding, padding, (int) getResources().getDimension(com.calrolin.uikit.R.dimen.common_3) + padding, padding);
    }

    public void resume() {
        // Also returns once the count has passed 0.
        if (mDuration < 0) return;
        Message message = mHandler.obtainMessage(MESSAGE_UPDATE);
        mHandler.sendMessageDelayed(message, MESSAGE_UPDATE_DURATION);
    }

    public void setSkipDuration(long duration) {
        // Takes milliseconds and truncates them to whole seconds, so 5500 gives 5.
        int durationSec = (int) (duration / MESSAGE_UPDATE_DURATION);
        mDuration = durationSec;
        mTvDuration.setText(String.valueOf(durationSec));
        Message message = mHandler.obtainMessage(MESSAGE_UPDATE);
        mHandler.sendMessageDelayed(message, MESSAGE_UPDATE_DURATION);
    }


    public FlashSkipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlashSkipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getDuration() {
        return mDuration;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void pause() {
        // Drops only the pending tick. mDuration keeps its value, so resume continues from there.
        mHandler.removeMessages(MESSAGE_UPDATE);
    }
   
}
