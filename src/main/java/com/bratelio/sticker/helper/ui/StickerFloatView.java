/*
 * Floating panel that shows up to three sticker previews with a count, or a maker button when
 * there are none, using one of two layouts chosen by a config flag. Touches on the inner container
 * drag it vertically and slide it back to translationX 0. Each release schedules reduce three
 * seconds later, which shifts the panel right by the width of the count text, and a quick tap also
 * runs the click runnable. mExpending keeps slide-in animations from overlapping, and
 * mAnimRunnable holds the single pending delayed action.
 */
package com.bratelio.sticker.helper.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.utils.Utils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StickerFloatView extends FrameLayout implements View.OnTouchListener {
    private static final String TAG = "StickerFloatView";

    private View mContainer;
    private TextView mStickerCountDesc;
    private View mMakerBtn;
    /**
     * Three fixed preview slots, filled in initView; notifyStickers fills them in list order.
     */
    private SimpleDraweeView[] mStickerImgs = new SimpleDraweeView[3];

    private float mStartY;
    /**
     * True while a slide-in animation runs, so repeated expand calls start only one; reduce clears
     * it.
     */
    private AtomicBoolean mExpending = new AtomicBoolean(false);
    private Runnable mClickRunnable;
    private Runnable mAnimRunnable;
    private TimingEx mTouchTiming;

    public StickerFloatView(Context context) {
        super(context);
        initView();
    }

    public StickerFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StickerFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public StickerFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * With the new layout flag on, this class never writes the count text.
     */
    private void initView() {
        if (ConfigLoader.getInstance().getNewStickerFloatOpen()) {
            LayoutInflater.from(getContext()).inflate(R.layout.sticker_float_view_new, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.sticker_float_view, this);
        }
        mContainer = findViewById(R.id.content_layout);
        mStickerCountDesc = findViewById(R.id.sticker_desc);
        mMakerBtn = findViewById(R.id.maker_btn);
        mStickerImgs[0] = findViewById(R.id.sticker_1);
        mStickerImgs[1] = findViewById(R.id.sticker_2);
        mStickerImgs[2] = findViewById(R.id.sticker_3);

        // The listener sits on the inner container, so only touches on it drive dragging and taps.
        mContainer.setOnTouchListener(this);
    }

    public void notifyStickers(List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            for (SimpleDraweeView simpleDraweeView : mStickerImgs) {
                simpleDraweeView.setVisibility(GONE);
            }
            mMakerBtn.setVisibility(VISIBLE);
            if (!ConfigLoader.getInstance().getNewStickerFloatOpen()) {
                mStickerCountDesc.setText(R.string.make_pack_btn);
            }
            return;
        }
        mMakerBtn.setVisibility(GONE);
        for (int i = 0; i < mStickerImgs.length; i++) {
            SimpleDraweeView imageView = mStickerImgs[i];
            // A slot is shown only when the list has a non-empty entry at its index, and its
            // parent view is shown or hidden with it.
            if (list.size() > i && !TextUtilsEx.isEmpty(list.get(i))) {
                String item = list.get(i);
                imageView.setVisibility(VISIBLE);
                ((View) imageView.getParent()).setVisibility(VISIBLE);
                Uri uri;
                // SD card paths load as file URIs; anything else is resolved through
                // StickerPackLoader.
                if (UriUtils.isSDCardUrl(item)) {
                    uri = Uri.fromFile(new File(item));
                } else {
                    uri = StickerPackLoader.getStickerFileUri(item);
                }
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                ImageLoader.loadImage(mStickerImgs[i], uri, layoutParams.width, layoutParams.height, i == 0, null);
            } else {
                imageView.setVisibility(GONE);
                ((View) imageView.getParent()).setVisibility(GONE);
            }
        }
        // The count is capped, e.g. 5 stickers give "5" and 31 give "30+".
        String num = list.size() > 30 ? "30+" : String.valueOf(list.size());
        if (!ConfigLoader.getInstance().getNewStickerFloatOpen()) {
            mStickerCountDesc.setText(getResources().getString(R.string.sticker_float_desc, num));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the finger's offset from the current translation so a drag continues
                // without a jump: rawY 800 with translationY 100 gives 700, and a move to 850 then
                // sets translation 150.
                mStartY = event.getRawY() - getTranslationY();
                mTouchTiming = new TimingEx();
                mTouchTiming.start();
                break;
            case MotionEvent.ACTION_MOVE:
                // Called on every move; the mExpending flag turns these calls into a single
                // slide-in.
                expand();
                float y = event.getRawY() - mStartY;
                // Positions outside the open range from -40 dp to 300 dp are ignored rather than
                // clamped, so the view stays where it last was accepted.
                if (y < Utils.dip2px(300) && y > Utils.dip2px(-40)) {
                    setTranslationY(y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Each release replaces any earlier pending reduce, so the panel shifts back three
                // seconds after the last release.
                postAnimRunnable(this::reduce, 3000);
                // a touch shorter than 200 ms counts as a click
                if (mClickRunnable != null && mTouchTiming.delta() < 200 * 1000 * 1000) {
                    // The tap check ignores movement, so a drag released within the time limit
                    // also counts as a tap.
                    mClickRunnable.run();
                }
                break;
        }
        // Returning true consumes every event, so the container's own onTouchEvent never runs;
        // taps reach callers through mClickRunnable.
        return true;
    }

    /**
     * Cancels the previous pending action first, so at most one is queued.
     */
    public void postAnimRunnable(Runnable runnable, long delay) {
        removeAnimRunnable();
        mAnimRunnable = runnable;
        postDelayed(mAnimRunnable, delay);
    }

    public void removeAnimRunnable() {
        if (mAnimRunnable != null) {
            removeCallbacks(mAnimRunnable);
        }
    }

    public void expand() {
        post(() -> {
            if (!mExpending.compareAndSet(false, true)) {
                return;
            }
            // Slides from the current offset back to 0.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(StickerFloatView.this, "translationX", getTranslationX(), 0);
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mExpending.set(false);
                }
            });
            objectAnimator.start();
        });
    }

    /**
     * Used by reduce as the slide-out distance, so the panel shifts by exactly the count text's
     * width.
     */
    public int getTextWidth() {
        return mStickerCountDesc.getWidth();
    }

    public void reduce() {
        post(() -> {
            // Clearing the flag first lets the next expand start even while a slide-in is still
            // running.
            mExpending.set(false);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(StickerFloatView.this, "translationX", getTranslationX(), getTextWidth());
            objectAnimator.setDuration(300);
            objectAnimator.start();
        });
    }

    public void setClickRunnable(Runnable runnable) {
        mClickRunnable = runnable;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Click listeners go to the inner container rather than to this frame.
        mContainer.setOnClickListener(l);
    }
}
