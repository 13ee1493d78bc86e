/*
 * Draws a five-star rating bar whose stars are bitmaps sized to the view height, and lets the user
 * set the rating by touch. Construction decodes the lit and unlit images and reads the locale's
 * text direction. onSizeChanged then lays out star positions and touch boundaries and rescales the
 * images, so drawing and touch mapping depend on it having run. Touches map an x position to a
 * rating through those boundaries and redraw. The final value goes to the listener when the
 * gesture ends.
 */
package com.bratelio.sticker.rate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.dratetia.textsticker.R;

import java.util.Locale;

@SuppressLint("NewApi")
public class EmotionRatingBar extends View {
    private static final int STAR_NUM = 5;
    /**
     * Set by setDefaultRating; init copies it into the current rating only at construction, when
     * it is still 0.
     */
    private int mInitRating = 0;
    private int mCurrentRating = 0;
    private OnRatingBarChangeListener mOnRatingBarChangeListener;
    /**
     * Captured in onSizeChanged, so it is null before the first layout and attemptClaimDrag then
     * does nothing.
     */
    private ViewParent mParent;
    private int currentHeight;
    private int starspace;
    /**
     * Left edge of each star and the x boundaries that computeRating compares against; both are
     * filled in onSizeChanged.
     */
    private int[] starleft;
    private int[] touchRange;
    /**
     * Half the system touch slop; a move must exceed it, measured from the previous event, to
     * change the rating.
     */
    private int mScaledTouchSlop;
    /**
     * Taken once in init from the default locale, not from the view's own layout direction.
     */
    boolean mRtlLayout = false;

    /**
     * Lit images, one per rating level; onDraw shows every lit star with the image for the current
     * rating.
     */
    private int[] stars = new int[]{
            R.drawable.rate_star_1,
            R.drawable.rate_star_2,
            R.drawable.rate_star_3,
            R.drawable.rate_star_4,
            R.drawable.rate_star_5,
    };

    private Bitmap starBitmaps[];

    /**
     * Unlit images, one per star position.
     */
    private int[] starbgs = new int[]{
            R.drawable.rate_star_bg_1,
            R.drawable.rate_star_bg_2,
            R.drawable.rate_star_bg_3,
            R.drawable.rate_star_bg_4,
            R.drawable.rate_star_bg_5,
    };

    private Bitmap starBgBitmaps[];

    public interface OnRatingBarChangeListener {
        void onRatingChanged(EmotionRatingBar ratingBar, int rating);
    }

    /**
     * Keeps parent views from intercepting the drag once the rating follows the finger.
     */
    private void attemptClaimDrag() {
        if (mParent != null) {
            mParent.requestDisallowInterceptTouchEvent(true);
        }
    }


    public EmotionRatingBar(Context context) {
        this(context, null);
    }

    public EmotionRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mCurrentRating = mInitRating;
        starleft = new int[STAR_NUM];
        touchRange = new int[STAR_NUM + 1];
        starBitmaps = new Bitmap[STAR_NUM];
        starBgBitmaps = new Bitmap[STAR_NUM];
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2;

        for (int i = 0; i < STAR_NUM; i++) {
            starBitmaps[i] = BitmapFactory.decodeResource(getResources(), stars[i]);
        }
        for (int i = 0; i < STAR_NUM; i++) {
            starBgBitmaps[i] = BitmapFactory.decodeResource(getResources(), starbgs[i]);
        }

        mRtlLayout = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())) == View.LAYOUT_DIRECTION_RTL;
    }


    public int getDefaultRating() {
        return mInitRating;
    }


    public int getNumStars() {
        return STAR_NUM;
    }


    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return mOnRatingBarChangeListener;
    }


    public int getRating() {
        return mCurrentRating;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mRtlLayout) {
            for (int i = STAR_NUM - 1; i >= 0; i--) {
                // Screen slot i shows logical star STAR_NUM-1-i, so logical star 0 is drawn in the
                // rightmost slot.
                if ((STAR_NUM - 1 - i) >= mCurrentRating) {
                    canvas.drawBitmap(starBgBitmaps[STAR_NUM - 1 - i], starleft[i], 0,
                            null);
                }
                if ((STAR_NUM - 1 - i) < mCurrentRating) {
                    canvas.drawBitmap(starBitmaps[mCurrentRating - 1], starleft[i], 0,
                            null);
                }
            }
        } else {
            for (int i = 0; i < STAR_NUM; i++) {
                if (i >= mCurrentRating) {
                    canvas.drawBitmap(starBgBitmaps[i], starleft[i], 0,
                            null);
                }
                // All lit stars share the bitmap for the current rating; with rating 3, stars 0 to
                // 2 all draw starBitmaps[2].
                if (i < mCurrentRating) {
                    canvas.drawBitmap(starBitmaps[mCurrentRating - 1], starleft[i], 0,
                            null);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i("AndroidRuntime", "onSizeChanged");
        mParent = getParent();
        currentHeight = h;
        // Each star is a square of side h, and the leftover width is split into five gaps. Example
        // w=600, h=80: starspace=(600-400)/5=40, so starleft is 20, 140, 260, 380, 500.
        starspace = (int) ((w - (h * STAR_NUM)) / (STAR_NUM * 1.0));
        for (int i = 0; i < STAR_NUM; i++) {
            starleft[i] = (h + starspace) * i + starspace / 2;
        }
        // For the same example the boundaries are 40, 120, 240, 360, 480, and 560 (w minus the
        // first). Left-to-right mapping uses entries 0 to 4; right-to-left uses 1 to 5.
        touchRange[0] = starspace / 2 + h / 4;
        touchRange[1] = starspace + h;
        touchRange[2] = touchRange[1] * 2;
        touchRange[3] = touchRange[1] * 3;
        touchRange[4] = touchRange[1] * 4;
        touchRange[5] = w - touchRange[0];

        // Scale factors come from the first lit bitmap and are applied to every image, unlit ones
        // included, to make them h by h. Each size change rescales the already rescaled bitmaps.
        int width = starBitmaps[0].getWidth();
        int height = starBitmaps[0].getHeight();
        float scaleWidth = (h * 1.0f) / width;
        float scaleHeight = (h * 1.0f) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        for (int j = 0; j < STAR_NUM; j++) {
            starBitmaps[j] = Bitmap.createBitmap(starBitmaps[j], 0, 0, width,
                    height, matrix, true);
        }

        for (int j = 0; j < STAR_NUM; j++) {
            starBgBitmaps[j] = Bitmap.createBitmap(starBgBitmaps[j], 0, 0, width,
                    height, matrix, true);
        }
    }
    float lastX = 0;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls into the move case with moveX equal to lastX, so a press alone changes
                // nothing until a move past the slop or the release.
                lastX = event.getX();
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                if (Math.abs(moveX - lastX) > mScaledTouchSlop) {
                    computeRating(moveX);
                    attemptClaimDrag();
                }
                // Updated even when the slop was not exceeded, so the threshold applies per event,
                // not since the press.
                lastX = moveX;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both set the rating at the final x and notify the listener through
                // performClick, so the listener hears only the end of a gesture.
                computeRating(event.getX());
                performClick();
                break;
            case MotionEvent.ACTION_UP:
                computeRating(event.getX());
                performClick();
                break;
        }
        // Consumes every event so the view keeps receiving the whole gesture.
        return true;
    }

    private void computeRating(float moveX) {
        if (!mRtlLayout) {
            for (int i = 0; i < STAR_NUM; i++) {
                // Takes the first boundary that x lies below. With the example boundaries, x below
                // 40 gives 0, x=100 gives 1 and x=300 gives 3.
                if (moveX < touchRange[i]) {
                    mCurrentRating = i;
                    break;
                }
            }
            // An x at or past the fifth boundary matched none of the checks above; x=500 gives 5.
            if (moveX >= touchRange[4]) {
                mCurrentRating = 5;
            }
        } else {
            // Mirrored mapping measured from the right. With the example, x=570 gives 0, x=500
            // gives 1 and x=100 gives 5.
            if (moveX > touchRange[5]) {
                mCurrentRating = 0;
            } else if (moveX > touchRange[4]) {
                mCurrentRating = 1;
            } else if (moveX > touchRange[3]) {
                mCurrentRating = 2;
            } else if (moveX > touchRange[2]) {
                mCurrentRating = 3;
            } else if (moveX > touchRange[1]) {
                mCurrentRating = 4;
            } else {
                mCurrentRating = 5;
            }
        }
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The super call runs any OnClickListener set on the view; true is returned whether or not
        // a rating listener is set.
        super.performClick();
        if (mOnRatingBarChangeListener != null) {
            mOnRatingBarChangeListener.onRatingChanged(EmotionRatingBar.this, getRating());
        }
        return true;
    }

    public void setDefaultRating(int defaultRating) {
        // Accepts 0 to 5 inclusive and sets both values but does not invalidate, so the new value
        // shows at the next redraw; out-of-range values only log.
        if (0 <= defaultRating && defaultRating <= 5) {
            mInitRating = defaultRating;
            mCurrentRating = defaultRating;
        } else
            Log.e("AndroidRuntime",
                    "The value of rating can only range from 0 to "
                            + STAR_NUM);
    }


    public void setOnRatingBarChangeListener(
            OnRatingBarChangeListener onRatingBarChangeListener) {
        this.mOnRatingBarChangeListener = onRatingBarChangeListener;
    }


    public void setRating(int rating) {
        // Same 0 to 5 range as setDefaultRating, but this one redraws; it does not notify the
        // listener.
        if (0 <= rating && rating <= 5) {
            mCurrentRating = rating;
            invalidate();
        } else
            Log.e("AndroidRuntime",
                    "The value of rating can only range from 0 to "
                            + STAR_NUM);
    }

}
