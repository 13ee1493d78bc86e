/*
 * An Android view that shows a photo, lets the user erase parts of it, and lays movable image and
 * text stickers over it. When an action is set, touches reach onTouchEvent. They either erase
 * along a finger path drawn with a clearing paint or, in auto mode, run AutoClearTask to make
 * every pixel close to the touched color transparent. Both push entries onto the cuts stack, which
 * undo, redo and reset walk. With no action set, dispatchTouchEvent handles stickers instead:
 * hit-testing, focus, dragging, rotate-and-scale by the corner controller, and the delete and edit
 * icons. setButtons must be called before erasing, because the undo and redo views are enabled and
 * disabled directly.
 */
package com.bratelio.sticker.widgets.photoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;
import com.calrolin.uikit.R;
import com.calrolin.uikit.dialog.LoadingDialog;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.Region;
import com.bratelio.sticker.moudle.maker.StickerBitmap;
import com.bratelio.sticker.moudle.maker.StickerTemplate;
import com.bratelio.sticker.moudle.maker.StyledColor;
import com.bratelio.sticker.moudle.maker.TextShadow;
import com.bratelio.sticker.moudle.maker.TextStyle;
import com.bratelio.sticker.moudle.maker.photo.StyleBaseColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg;
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextShadow;
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class DrawView extends View {

    /**
     * Minimum movement in pixels, on either axis, before a manual erase stroke gets a new curve
     * segment.
     */
    private static final float TOUCH_TOLERANCE = 4.0f;
    /**
     * Per-channel limit for auto clear: a pixel is cleared only when each of its A, R, G and B
     * values differs from the touched pixel by strictly less than this.
     */
    private static final float COLOR_TOLERANCE = 20.0f;
    /**
     * Limits on the focused sticker's accumulated scale factor; a pinch step that would leave this
     * range is skipped, while its rotation still applies.
     */
    public static final float MAX_SCALE_SIZE = 5.0f;
    public static final float MIN_SCALE_SIZE = 0.5f;
    /**
     * Undo history. An entry holds either a path with the paint it was drawn with (second is null)
     * or, with first null, a snapshot of the image from before an auto clear.
     */
    private final Stack<Pair<Pair<Path, Paint>, Bitmap>> cuts = new Stack<>();
    /**
     * Entries popped by undo, in the same two forms as cuts; touchStart clears this stack whenever
     * a new stroke begins.
     */
    private final Stack<Pair<Pair<Path, Paint>, Bitmap>> undoneCuts = new Stack<>();
    private Bitmap imageBitmap;
    private Paint pathPaint;
    /**
     * Last point added to the live erase path, used by touchMove for the tolerance check and as
     * the quadratic control point.
     */
    private float pathX, pathY;

    private View undoButton, redoButton;

    public enum DrawViewAction {AUTO_CLEAR, MANUAL_CLEAR, ZOOM}

    /**
     * Null means touches go to sticker handling in dispatchTouchEvent; any other value routes them
     * to the erase logic in onTouchEvent.
     */
    private DrawViewAction currentAction;
    /**
     * Manual erase stroke in progress. touchUp pushes it onto cuts and replaces it, so stored
     * paths are never extended again.
     */
    private Path p_livePath = new Path();
    private Paint mTextPaint;
    /**
     * Offset between the touch's distance from the sticker pivot and the top-left corner's
     * distance, captured on the controller down event, so scaling starts without a jump.
     */
    private float deviation;
    private Bitmap mControllerBitmap;
    private float mControllerWidth;
    private float mControllerHeight;
    // logic: 底部删除图标
    private Bitmap mDeleteBitmap;
    private float mDeleteWidth;
    private float mDeleteHeight;
    // logic: 底部编辑图标
    private Bitmap mEditBitmap;
    private float mEditWidth;
    private float mEditHeight;
    // logic: 上一次点击的 X 坐标
    private float mLastPointX;
    // logic: 上一次点击的 Y 坐标
    private float mLastPointY;
    // logic: 视图区域
    private RectF mViewRect;
    // logic: 判断触摸是否落在图标上
    private boolean mInController;
    // logic: 判断触摸是否落在计算区域内
    private boolean mInMove;

    /**
     * Reused corner buffers for isInContent, overwritten on every hit test.
     */
    private final PointF mContentDstLeftTopPoint = new PointF();
    private final PointF mContentDstRightTopPoint = new PointF();
    private final PointF mContentDstLeftBottomPoint = new PointF();
    private final PointF mContentDstRightBottomPoint = new PointF();

    /**
     * Scratch matrix reused by drawStickerMarks to unrotate corner points.
     */
    Matrix matrix = new Matrix();

    // logic: 通用文字大小
    private final int TEXT_SIZE = ObjectStore.getContext().getResources().getDimensionPixelSize(R.dimen.common_text_size_60sp);
    // logic: 文字描边宽度
    private final int TEXT_STROKE_SIZE = ObjectStore.getContext().getResources().getDimensionPixelSize(R.dimen.common_6);
    private final int TEXT_SHADOW_RADIUS = ObjectStore.getContext().getResources().getDimensionPixelSize(R.dimen.common_4);
    /**
     * Text bitmaps are wrapped at two thirds of the screen width.
     */
    private final int TEXT_MAX_WIDTH = Utils.getScreenWidth(ObjectStore.getContext()) * 2 / 3;
    // logic: 多行文本默认行距
    private final int TEXT_LINE_HEIGHT = (int) (TEXT_SIZE * 1.1f);

    private OnStickerMarkFocusChangeListener mListener;
    private OnTextStickerSelect mOnTextStickerSelect;
    /**
     * Sticker that was focused when the previous touch ended. A tap counts as a reselect or edit
     * only if it hits this same sticker again.
     */
    private StickerMark preFocusSticker;
    /**
     * Position of the last ACTION_DOWN that hit a sticker; ACTION_UP compares against it to tell a
     * tap from a drag.
     */
    private float mDownPointX;
    private float mDownPointY;
    private OnDrawViewClickListener clickListener;

    /**
     * 外部接口
     */
    public interface OnTextStickerSelect {

        void onEditClick(int position, String content, StyleTextColor textColor, StyleTextStroke strokeColor,
                         StyleTextBg bgColor, StyleTextShadow shadow, float fontSize, int fontType, int align, @Nullable String styleId);

        void onReselect(int position, String content, StyleTextColor textColor, StyleTextStroke strokeColor,
                        StyleTextBg bgColor, StyleTextShadow shadow, float fontSize, int fontType, int align, @Nullable String styleId);

    }

    /**
     * 是否启用叠层隐藏功能
     */
    private boolean hideFeatureEnable = false;

    /**
     * Set on ACTION_DOWN inside the delete or edit icon; the action runs on ACTION_UP only if the
     * finger is still inside the same icon.
     */
    private boolean mInDelete = false;
    private boolean mInEdit = false;
    /**
     * touch 第一次按下的时间
     */
    private long lostDownTime = 0;
    /**
     * 叠层的数据
     */
    private final List<StickerMark> stickers = new ArrayList<>();
    /**
     * Index of the focused sticker in stickers, or -1 for none. setFocusSticker moves the focused
     * sticker to the end of the list, so a valid value is always the last index.
     */
    private int focusStickerPosition = -1;

    /**
     * The erase paint uses PorterDuff CLEAR with round joins and caps, so strokes punch smooth
     * transparent lines. Its stroke width stays at the Paint default until setStrokeWidth is
     * called.
     */
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setDither(true);
        pathPaint.setColor(Color.TRANSPARENT);
        pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // 叠层需要的
        initStickerParams();
        initTypefaceData();
    }

    /**
     * Makes a sticker hidden by doEditSticker visible again; the index must be valid.
     */
    public void showHideStickerMark(int index) {
        stickers.get(index).setHide(false);
        postInvalidate();
    }

    /**
     * Drops every sticker. setFocusSticker on the now empty list resets the focus index and
     * notifies the listener if something was focused.
     */
    public void clearStickerMarks() {
        stickers.clear();
        setFocusSticker(-1);
        invalidate();
    }

    public void deleteTextStickerByPosition(int position) {
        // Positions out of range and image stickers are ignored; the focus index follows the
        // removal.
        if (position < stickers.size() && position >= 0) {
            final StickerMark targetMark = stickers.get(position);
            if (!targetMark.isTextSticker()) {
                return;
            }

            // Example: with focus at 3, removing position 1 shifts the focused sticker to index 2,
            // so the stored index is decremented to keep pointing at it.
            stickers.remove(position);
            if (position == focusStickerPosition) {
                setFocusSticker(-1);
            } else if (position < focusStickerPosition) {
                focusStickerPosition--;
            }
            invalidate();
        }
    }

    /**
     * Sticker gestures. The touch is checked against the controller, delete icon, edit icon and
     * sticker bodies, in that order. A move either rotates and scales around the pivot (mapped
     * point 8/9) or drags. An up event fires delete, edit, a reselect callback or the empty-area
     * click. Every event is consumed, and while a draw action is active the event goes to the
     * normal dispatch, which reaches onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With touch disabled, events are swallowed so neither stickers nor erasing react.
        if (!mIsTouchEnable) {
            return true;
        }
        if (currentAction != null) {
            return super.dispatchTouchEvent(event);
        }
        // The view rectangle is built once, from the measured size at the first sticker touch, and
        // bounds the pivot in canStickerMove.
        if (this.mViewRect == null) {
            this.mViewRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        float _XX = event.getX();
        float _YY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lostDownTime = System.currentTimeMillis();
                // The delete icon is hidden while the finger is down or moving and shown again on
                // up or cancel.
                if (focusStickerPosition >= 0)
                    stickers.get(focusStickerPosition).setHideClose(true);
                if (isInController(_XX, _YY)) {
                    this.mInController = true;
                    this.mLastPointY = _YY;
                    this.mLastPointX = _XX;
                    // The mapped points are refreshed only in drawStickerMarks, so these values
                    // are those of the last frame drawn.
                    float mDeviationLength = caculateLength(stickers.get(focusStickerPosition).getMapPointsDst()[0], stickers.get(focusStickerPosition).getMapPointsDst()[1]);
                    this.deviation = caculateLength(_XX, _YY) - mDeviationLength;
                } else {
                    if (isInDelete(_XX, _YY)) {
                        mInDelete = true;
                    } else if (isInEdit(_XX, _YY)) {
                        mInEdit = true;
                    } else {
                        // isFocusSticker changes focus as a side effect: a hit moves that sticker
                        // to the top, a miss clears focus and preFocusSticker.
                        if (isFocusSticker(_XX, _YY)) {
                            this.mLastPointY = _YY;
                            this.mLastPointX = _XX;
                            mDownPointX = _XX;
                            mDownPointY = _YY;
                            mInMove = true;
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (focusStickerPosition >= 0)
                    stickers.get(focusStickerPosition).setHideClose(true);
                // Controller drag: the rotation is the change of the touch angle around the pivot,
                // and the scale factor is the new pivot distance, minus deviation, over the
                // current corner distance. Example: corner 100 px from the pivot and a touch 110
                // px away give deviation 10; moving the touch to 160 px gives 150 / 100, a factor
                // of 1.5.
                if (this.mInController && focusStickerPosition >= 0) {
                    stickers.get(focusStickerPosition).getmMatrix().postRotate(rotation(event), stickers.get(focusStickerPosition).getMapPointsDst()[8], stickers.get(focusStickerPosition).getMapPointsDst()[9]);
                    float oldLenth = caculateLength(stickers.get(focusStickerPosition).getMapPointsDst()[0], stickers.get(focusStickerPosition).getMapPointsDst()[1]);
                    float newLenth = caculateLength(_XX, _YY) - deviation;
                    // The square root of a square is just the absolute difference, so scaling runs
                    // whenever the two lengths differ at all.
                    if (Math.sqrt((double) ((oldLenth - newLenth) * (oldLenth - newLenth))) > 0) {
                        // logic: 叠层缩放
                        float s = newLenth / oldLenth;
                        float scaleSize = stickers.get(focusStickerPosition).getScaleSize() * s;
                        // Example: at scale 4.0, a step factor of 1.5 would give 6.0, above
                        // MAX_SCALE_SIZE, so this step does not scale.
                        if (scaleSize < MIN_SCALE_SIZE || scaleSize > MAX_SCALE_SIZE) {
                        } else {
                            stickers.get(focusStickerPosition).getmMatrix().postScale(s, s, stickers.get(focusStickerPosition).getMapPointsDst()[8], stickers.get(focusStickerPosition).getMapPointsDst()[9]);
                            stickers.get(focusStickerPosition).setScaleSize(scaleSize);
                        }
                    }
                    invalidate();
                    mLastPointX = _XX;
                    mLastPointY = _YY;
                } else {
                    // The last point is updated only after an accepted move. Moves of 2 px or less
                    // therefore add up until they exceed the threshold, instead of being lost.
                    if (mInMove) {
                        float dx = _XX - mLastPointX;
                        float dy = _YY - mLastPointY;
                        this.mInController = false;
                        // A drag is applied only when the sticker's pivot, moved by the same
                        // offset, stays inside the view rectangle.
                        if (Math.sqrt((double) (dx * dx + dy * dy)) > 2 && canStickerMove(dx, dy)) {
                            stickers.get(focusStickerPosition).getmMatrix().postTranslate(dx, dy);
                            this.postInvalidate();
                            mLastPointX = _XX;
                            mLastPointY = _YY;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (focusStickerPosition >= 0 && stickers.size() > 0) {
                    stickers.get(focusStickerPosition).setHideClose(false);
                }
                // Delete and edit require both the down and the up event to land inside the same
                // icon.
                if (isInDelete(_XX, _YY) && mInDelete && stickers.size() > 0) {
                    doDeleteSticker();
                } else if (isInEdit(_XX, _YY) && mInEdit && stickers.size() > 0) {
                    doEditSticker();
                } else if (mInMove && focusStickerPosition >= 0 && System.currentTimeMillis() - lostDownTime < 500 && Math.abs(mDownPointX - _XX) < 80 && Math.abs(mDownPointY - _YY) < 80 && stickers.size() > 0) {
                    final StickerMark targetMark = stickers.get(focusStickerPosition);
                    if (mOnTextStickerSelect != null) {
                        if (targetMark.isFocusable() && targetMark.isTextSticker() && preFocusSticker == targetMark) {
                            postInvalidate();
                            mOnTextStickerSelect.onReselect(
                                    focusStickerPosition, targetMark.getTextContent(),
                                    targetMark.getTextColor(), targetMark.getTextStrokeColor(),
                                    targetMark.getTextBgColor(), targetMark.getTextShadow(),
                                    targetMark.getFontSize(),
                                    targetMark.getTypeface(), targetMark.getAlignment(), targetMark.getStyleId());
                        }
                    }
                } else if (textStickersEmpty() && !isFocusSticker(_XX, _YY)) {
                    if (clickListener != null) {
                        clickListener.onTextEmptyDrawViewClick();
                    }
                }
                // Recorded for the next tap's reselect and edit checks.
                preFocusSticker = getFocusSticker();
                invalidate();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (focusStickerPosition >= 0)
                    stickers.get(focusStickerPosition).setHideClose(false);
                this.mLastPointX = 0;
                this.mLastPointY = 0;
                /* 初始化所有的操作 */
                this.mInController = false;
                this.mInMove = false;
                this.mInDelete = false;
                this.mInEdit = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Removes the focused sticker and focuses the new last one. On an empty list, setFocusSticker
     * sets the index to -1. focusStickerPosition must be valid when this is called.
     */
    public void doDeleteSticker() {
        stickers.remove(focusStickerPosition);
        setFocusSticker(stickers.size() - 1);
        invalidate();
    }

    /**
     * Only a focused text sticker that was already focused at the end of the previous touch is
     * edited. It is hidden while the editor shows its content, which matters only when
     * hideFeatureEnable is on, and reAddBitmapStickerMark or showHideStickerMark shows it again.
     */
    private void doEditSticker() {
        final StickerMark targetMark = stickers.get(focusStickerPosition);
        if (mOnTextStickerSelect != null) {
            if (targetMark.isFocusable() && targetMark.isTextSticker() && preFocusSticker == targetMark) {
                targetMark.setHide(true);
                postInvalidate();
                mOnTextStickerSelect.onEditClick(
                        focusStickerPosition, targetMark.getTextContent(),
                        targetMark.getTextColor(), targetMark.getTextStrokeColor(),
                        targetMark.getTextBgColor(), targetMark.getTextShadow(),
                        targetMark.getFontSize(),
                        targetMark.getTypeface(), targetMark.getAlignment(), targetMark.getStyleId());
            }
        }
    }

    /**
     * Draws the stickers in list order, so later ones, including the focused one at the end, lie
     * on top. For each sticker the mapped points are refreshed first, and every hit test and
     * gesture later reads them.
     */
    private void drawStickerMarks(Canvas canvas) {
        if (stickers.size() <= 0) return;
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).getmMatrix().mapPoints(
                    stickers.get(i).getMapPointsDst(),
                    stickers.get(i).getMapPointsSrc()
            );

            // A hidden flag is honored only while the hide feature is enabled.
            if (!hideFeatureEnable || !stickers.get(i).isHide())
                canvas.drawBitmap(stickers.get(i).getBitmap(), stickers.get(i).getmMatrix(), null);

            // The focus border is a rounded rectangle. The top-left and bottom-right mapped
            // corners are unrotated around the pivot to get an axis-aligned rectangle of the
            // scaled size, then the canvas is rotated by the sticker's angle to draw it and
            // rotated back for the icons.
            if (stickers.get(i).isFocusable()) {
                if (!hideFeatureEnable || !stickers.get(i).isHide()) {
                    matrix.reset(); // 重置变换矩阵
                    // 设置矩阵逆向旋转的角度（相对于场景的中心点）
                    Region region = getRegion(stickers.get(i));
                    matrix.setRotate(-region.getRotation(), stickers.get(i).getMapPointsDst()[8], stickers.get(i).getMapPointsDst()[9]);

                    // 矩阵变换映射到的点
                    float[] pointTL = {stickers.get(i).getMapPointsDst()[0], stickers.get(i).getMapPointsDst()[1]}; // 左上角
                    float[] pointBR = {stickers.get(i).getMapPointsDst()[4], stickers.get(i).getMapPointsDst()[5]}; // 右下角

                    matrix.mapPoints(pointTL);
                    matrix.mapPoints(pointBR);

                    // 旋转的时候不会改变形状（即宽高不变）
                    canvas.rotate(region.getRotation(), stickers.get(i).getMapPointsDst()[8], stickers.get(i).getMapPointsDst()[9]);
                    canvas.drawRoundRect(new RectF(pointTL[0], pointTL[1], pointBR[0], pointBR[1]), Utils.dip2px(10f), Utils.dip2px(10f), stickers.get(i).getmBorderPaint());
                    canvas.rotate(-region.getRotation(), stickers.get(i).getMapPointsDst()[8], stickers.get(i).getMapPointsDst()[9]);
                }
                // Icons are centered on mapped corners: the controller at point 4/5, the delete
                // icon at 0/1 unless hidden during a gesture, and the edit icon at 2/3 for text
                // stickers only. The hit boxes in isInController, isInDelete and isInEdit use the
                // same centers and sizes.
                if (mIsTouchEnable) {
                    canvas.drawBitmap(mControllerBitmap, stickers.get(i).getMapPointsDst()[4] - mControllerWidth / 2, stickers.get(i).getMapPointsDst()[5] - mControllerHeight / 2, null);
                    if (!stickers.get(i).isHideClose()) {
                        canvas.drawBitmap(mDeleteBitmap, stickers.get(i).getMapPointsDst()[0] - mDeleteWidth / 2, stickers.get(i).getMapPointsDst()[1] - mDeleteHeight / 2, null);
                    }
                    if (isFocusTextStyle())
                        canvas.drawBitmap(mEditBitmap, stickers.get(i).getMapPointsDst()[2] - mEditWidth / 2, stickers.get(i).getMapPointsDst()[3] - mEditHeight / 2, null);
                }
            }
        }
    }

    /**
     * Adds an image sticker sized to the display width, puts it on top and focuses it. Unlike
     * addBitmapStickerMark it leaves preFocusSticker as it is.
     */
    public StickerMark addImageStickerMark(@NonNull StickerBitmap bitmap, @Nullable String styleId) {
        Point point = Utility.getDisplayWidthPixels(getContext());
        int size = point.x;
        final StickerMark stickerMark = new StickerMark(2, bitmap.getBitmap(), size, size);
        stickerMark.setStickerBitmap(bitmap);
        stickerMark.setStyleId(styleId);
        stickerMark.setFocusable(true);
        stickers.add(stickerMark);
        setFocusSticker(stickers.size() - 1);
        postInvalidate();
        return stickerMark;
    }

    /**
     * Builds a text sticker without adding it to the view. The bitmap is centered vertically in a
     * square as wide as the display and placed horizontally by the gravity. Example: width 1080,
     * bitmap 400 x 300 with CENTER gives a translation of (340, 390).
     */
    public StickerMark buildBitmapStickerMark(Bitmap textBitmap, String content, StyleTextColor textColor, StyleTextStroke strokeColor, StyleTextBg bgColor, StyleTextShadow shadow, float fontSize, int fontType, int align) {
        Point point = Utility.getDisplayWidthPixels(getContext());
        int screenLength = point.x;
        final StickerMark stickerMark = new StickerMark(1, textBitmap, screenLength, screenLength);

        // 属性赋值
        stickerMark.setFocusable(true);
        stickerMark.setTextContent(content);
        stickerMark.setTextColor(textColor);
        stickerMark.setTextStrokeColor(strokeColor);
        stickerMark.setTextBgColor(bgColor);
        stickerMark.setTextShadow(shadow);
        stickerMark.setAlignment(align);
        stickerMark.setTypeface(fontType);
        stickerMark.setFontSize(fontSize);

        Matrix matrix = new Matrix();
        // The subtraction is integer division before the float assignment, so an odd difference
        // loses its half pixel.
        float initTransY = (screenLength - textBitmap.getHeight()) / 2;
        // Gravity values other than START, END and CENTER leave the x translation at 0, the same
        // as START.
        switch (align) {
            case Gravity.START:
                matrix.postTranslate(0, initTransY);
                break;
            case Gravity.END:
                matrix.postTranslate(screenLength - textBitmap.getWidth(), initTransY);
                break;
            case Gravity.CENTER:
                matrix.postTranslate((screenLength - textBitmap.getWidth()) / 2, initTransY);
                break;
        }
        stickerMark.setmMatrix(matrix);
        return stickerMark;
    }

    public StickerMark addBitmapStickerMark(Bitmap textBitmap, String content, StyleTextColor textColor, StyleTextStroke strokeColor, StyleTextBg bgColor, StyleTextShadow shadow, float fontSize, int fontType, int align, @Nullable String styleId) {
        return addBitmapStickerMark(
                textBitmap, content, textColor, strokeColor, bgColor,
                shadow, fontSize, fontType, align, false, styleId
        );
    }

    /**
     * The new sticker is always focused and moved on top. Unless isSkipFocus is set, it also
     * becomes preFocusSticker, so the very next tap on it counts as a reselect.
     */
    public StickerMark addBitmapStickerMark(Bitmap textBitmap, String content, StyleTextColor textColor, StyleTextStroke strokeColor, StyleTextBg bgColor, StyleTextShadow shadow, float fontSize, int fontType, int align, boolean isSkipFocus, @Nullable String styleId) {
        final StickerMark stickerMark = buildBitmapStickerMark(textBitmap, content, textColor, strokeColor, bgColor, shadow, fontSize, fontType, align);
        stickerMark.setStyleId(styleId);

        stickers.add(stickerMark);
        setFocusSticker(stickers.size() - 1);
        postInvalidate();
        if (!isSkipFocus) {
            preFocusSticker = stickerMark;
        }
        return stickerMark;
    }

    /**
     * Replaces the content of an existing text sticker after editing. The old bitmap is recycled,
     * the new one is set and reCalculate runs before the text attributes are copied. The matrix is
     * not touched here, so position, rotation and scale stay. Returns null for an index out of
     * range.
     */
    public StickerMark reAddBitmapStickerMark(Bitmap textBitmap, int position, String content, StyleTextColor textColor, StyleTextStroke strokeColor, StyleTextBg bgColor, StyleTextShadow shadow, float fontSize, int fontType, int align, @Nullable String styleId) {

        if (position < stickers.size() && position >= 0) {
            final StickerMark targetMark = stickers.get(position);
            targetMark.setHide(false);

            BitmapUtils.recycle(targetMark.getBitmap());
            targetMark.setStyleId(styleId);
            targetMark.setBitmap(textBitmap);
            targetMark.reCalculate();

            // 属性赋值
            targetMark.setTextContent(content);
            targetMark.setTextColor(textColor);
            targetMark.setTextStrokeColor(strokeColor);
            targetMark.setTextBgColor(bgColor);
            targetMark.setTextShadow(shadow);
            targetMark.setAlignment(align);
            targetMark.setTypeface(fontType);
            targetMark.setFontSize(fontSize);
            postInvalidate();
            return targetMark;
        }
        return null;
    }

    // 获取当前选择叠层
    public StickerMark getCurrentFocusStickerMark() {
        // Returns null when nothing is focused; a valid index is always the last one.
        if (focusStickerPosition >= 0) {
            return stickers.get(focusStickerPosition);
        }
        return null;
    }

    /**
     * Converts a sticker's transform into a Region: the pivot is scaled from screen width to a
     * 512-unit width, the scale is the length of the matrix's first column, and the angle is
     * turned into a clockwise degree in [0, 360). The pivot comes from the mapped points, which
     * are current only after a draw.
     */
    public Region getRegion(StickerMark stickerMark) {
        Matrix matrix = stickerMark.getmMatrix();
        float[] f = new float[9];
        matrix.getValues(f);
        // Example: on a 1080 px wide screen the factor is 512 / 1080, so a pivot at x = 540
        // becomes 256.
        float resize = 512.0f / Utils.getScreenWidth(getContext());
        float centerX = stickerMark.getMapPointsDst()[8] * resize; // new position
        float centerY = stickerMark.getMapPointsDst()[9] * resize; // new position
        //缩放
        float scalex = f[0];
        float skewy = f[3];
        // For a matrix of scale s and rotation t, the first column is (s cos t, s sin t), so its
        // length is s whatever the angle.
        float scale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
        //旋转 0~360 顺时针旋转角度
        double radian = Math.atan2(f[1], f[0]);
        float angle = (float) Math.round(radian * 180 / Math.PI);
        // Example: a 30 degree clockwise turn gives atan2 = -30 and the result 30; a 30 degree
        // counterclockwise turn gives atan2 = 30 and the result 330.
        if (angle < 0) {
            angle = -angle;
        } else if (angle > 0) {
            angle = 360 - angle;
        }
        return new Region(centerX, centerY, scale, angle);
    }

    /**
     * Keeps only the low 24 bits, so alpha is dropped: any opaque red yields "#FF0000".
     */
    private String hexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Maps a text sticker's attributes onto a TextStyle. The text color, stroke and background
     * color objects must be non-null, because their types are read directly. Color types 1 and 2
     * become solid and gradient colors, and any other type leaves that color null.
     */
    private TextStyle getTextStyle(StickerMark stickerMark) {
        String fontFamily = null;
        // An unknown font resource leaves the font family null instead of failing the export.
        try {
            fontFamily = TextStyle.fontResIdToName(stickerMark.getTypeface());
        } catch (Resources.NotFoundException e) {

        }
        // Any alignment other than END or START is exported as "center".
        String align = "center";
        switch (stickerMark.getAlignment()) {
            case Gravity.END:
                align = "end";
                break;
            case Gravity.START:
                align = "start";
                break;
        }
        StyledColor textColor = null;
        StyleBaseColor color = stickerMark.getTextColor();
        switch (color.getType()) {
            case 1:
                textColor = StyledColor.solidColor(hexColor(color.getColor()));
                break;
            case 2:
                List<String> colors = new ArrayList<>();
                for (int i = 0; i < color.getColors().length; i++) {
                    colors.add(hexColor(color.getColors()[i]));
                }

                textColor = StyledColor.gradientColor(color.direction, colors);
                break;
        }

        float fontSize = TextStyle.spToWeb512Px((int) stickerMark.getFontSize());
        // The exported stroke width is half the converted width.
        float strokeWidth = TextStyle.phonePxToWeb512Px((int) stickerMark.getTextStrokeColor().getWidth()) / 2;
        String outlineColor = null;
        StyleBaseColor strokeColor = stickerMark.getTextStrokeColor();
        // Only a solid stroke color is exported; any other type leaves the outline null.
        switch (strokeColor.getType()) {
            case 1:
                outlineColor = hexColor(strokeColor.getColor());
                break;
        }

        StyledColor bgColor = null;
        StyleBaseColor textBgColor = stickerMark.getTextBgColor();
        switch (textBgColor.getType()) {
            case 1:
                bgColor = StyledColor.solidColor(hexColor(textBgColor.getColor()));
                break;
            case 2:
                List<String> colors = new ArrayList<>();
                for (int i = 0; i < textBgColor.getColors().length; i++) {
                    colors.add(hexColor(textBgColor.getColors()[i]));
                }

                bgColor = StyledColor.gradientColor(textBgColor.direction, colors);
                break;
        }

        TextShadow textShadow = null;
        StyleTextShadow shadow = stickerMark.getTextShadow();
        // The shadow is optional, and no TextShadow is built without one.
        if (shadow != null) {
            textShadow = new TextShadow(shadow.dx, shadow.dy, shadow.radio, hexColor(shadow.getColor()));
        }

        TextStyle textStyle = new TextStyle();
        textStyle.setFontSize(fontSize);
        textStyle.setFontFamily(fontFamily);
        textStyle.setAlign(align);
        textStyle.setTextColor(textColor);
        textStyle.setTextBgColor(bgColor);
        textStyle.setStroke(outlineColor);
        textStyle.setStrokeWidth(strokeWidth);
        textStyle.setTextShadow(textShadow);
        return textStyle;
    }

    /**
     * Exports every sticker in list order with its Region. Image stickers have a StickerBitmap;
     * any sticker without one is exported as text with its content and style. Returns null when no
     * material was produced, also for an empty list.
     */
    @Nullable
    public StickerTemplate getTemplate() {
        List<Material> materials = new ArrayList<>();
        for (int i = 0; i < stickers.size(); i++) {
            final StickerMark stickerMark = stickers.get(i);
            Region region = getRegion(stickerMark);
            StickerBitmap stickerBitmap = stickerMark.getStickerBitmap();
            if (stickerBitmap != null) {
                String materialType = null;
                String styleId = "";
                // Unknown bitmap types produce no material; only type 4 keeps the sticker's style
                // id, and the others export an empty one.
                switch (stickerBitmap.getType()) {
                    case 1:
                        materialType = "emoji";
                        break;
                    case 2:
                        materialType = "meme";
                        break;
                    case 4:
                        materialType = "meme_online";
                        styleId = "";
                        if (!TextUtilsEx.isEmpty(stickerMark.getStyleId())) {
                            styleId = stickerMark.getStyleId();
                        }
                        break;
                    case 3:
                        materialType = "xmas";
                        break;
                }
                if (materialType != null) {
                    materials.add(new Material(styleId, materialType, region, null, null, stickerBitmap.getUri()));
                }
            } else {
                // 说明是文本
                String contentText = stickerMark.getTextContent();
                TextStyle textStyle = getTextStyle(stickerMark);
                materials.add(new Material(stickerMark.getStyleId(), "text", region, contentText, textStyle, null));
            }
        }

        if (!materials.isEmpty()) {
            return new StickerTemplate(materials);
        }

        return null;
    }

    /**
     * Distinct text contents of all text stickers. The HashSet drops duplicates and does not keep
     * list order; null is returned when there is no text.
     */
    public ArrayList<String> getTextMarks() {
        final Set<String> texts = new HashSet<>();
        for (StickerMark stickerMark : stickers) {
            if (stickerMark.isTextSticker()) {
                texts.add(stickerMark.getTextContent());
            }
        }

        if (texts.size() > 0) {
            return new ArrayList<>(texts);
        }

        return null;
    }

    /**
     * Without an image, nothing is drawn, not even the stickers. Layers are the image, then each
     * stored erase path with the paint it was made with, then the live stroke in manual mode, then
     * the stickers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        if (imageBitmap != null) {
            canvas.drawBitmap(imageBitmap, 0, 0, null);

            // Snapshot entries have a null first value and are skipped; their effect already lives
            // in imageBitmap.
            for (Pair<Pair<Path, Paint>, Bitmap> cut : cuts) {
                if (cut.first != null) {
                    canvas.drawPath(cut.first.first, cut.first.second);
                }
            }

            if (currentAction == DrawViewAction.MANUAL_CLEAR) {
                canvas.drawPath(p_livePath, pathPaint);
            }
            // 绘制叠层(文字或者贴图绘制)
            drawStickerMarks(canvas);
        }
        canvas.restore();
    }

    /**
     * Rescales the image to the new view size so erase coordinates match image pixels.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        resizeBitmap(w, h);
    }

    /**
     * Reached only for actions that dispatchTouchEvent passes on. No image or ZOOM mode falls back
     * to the default handling, and down, move and up are consumed for erasing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageBitmap == null || currentAction == DrawViewAction.ZOOM) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                touchMove(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * A new stroke or auto clear invalidates the redo history, so the redo stack is emptied and
     * its button disabled.
     */
    private void touchStart(final float x, final float y) {
        pathX = x;
        pathY = y;

        // 清空重做
        undoneCuts.clear();
        redoButton.setEnabled(false);

        // Auto clear uses only the down position, cast to whole pixels, which must lie inside the
        // image; every other mode starts the manual path here.
        if (currentAction == DrawViewAction.AUTO_CLEAR) {
            new AutoClearTask(this).execute((int) x, (int) y);
        } else {
            p_livePath.moveTo(x, y);
        }
        invalidate();
    }

    /**
     * Smooths the stroke by curving to the midpoint between the last point and the touch, using
     * the last point as control. Example: from (10, 10) to (16, 11), dx = 6 passes the tolerance
     * and the curve ends at (13, 10.5).
     */
    private void touchMove(float x, float y) {

        if (currentAction == DrawViewAction.MANUAL_CLEAR) {
            float dx = Math.abs(x - pathX);
            float dy = Math.abs(y - pathY);

            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                p_livePath.quadTo(pathX, pathY, (x + pathX) / 2, (y + pathY) / 2);
                pathX = x;
                pathY = y;
            }
        }
    }

    /**
     * Finishes the stroke at its last point and stores it with the current paint, so changing the
     * stroke width later does not alter it.
     */
    private void touchUp() {
        if (currentAction == DrawViewAction.MANUAL_CLEAR) {
            p_livePath.lineTo(pathX, pathY);
            cuts.push(new Pair<>(new Pair<>(p_livePath, pathPaint), null));
            p_livePath = new Path();
            undoButton.setEnabled(true);
        }
    }

    /**
     * Skipped until the view has a size and an image; setBitmap before layout relies on
     * onSizeChanged to resize later.
     */
    private void resizeBitmap(int w, int h) {
        if (w > 0 && h > 0 && imageBitmap != null) {
            imageBitmap = BitmapUtils.getResizedBitmap(imageBitmap, w, h);
            // Alpha is forced on so pixels cleared by erasing or auto clear show through instead
            // of turning black.
            imageBitmap.setHasAlpha(true);

            invalidate();
        }
    }

    public void setAction(DrawViewAction action) {
        currentAction = action;
    }

    /**
     * getWidth and getHeight are 0 before layout, and then resizeBitmap does nothing here.
     */
    public void setBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;

        resizeBitmap(getWidth(), getHeight());
    }

    public void setButtons(View undo, View redo) {
        undoButton = undo;
        redoButton = redo;
    }

    /**
     * Only enabling triggers a redraw, which brings the controller, delete and edit icons back.
     */
    public void setIsTouchEnable(boolean enabled) {
        mIsTouchEnable = enabled;
        if (mIsTouchEnable) {
            postInvalidate();
        }
    }

    /**
     * A new Paint is made instead of changing the old one, because strokes already in cuts keep a
     * reference to the paint they were drawn with.
     */
    public void setStrokeWidth(int strokeWidth) {
        pathPaint = new Paint(pathPaint);
        pathPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Undoing a path only moves it to the redo stack, so onDraw stops drawing it. Undoing a
     * snapshot swaps images: the current image goes to the redo stack as a snapshot and the saved
     * one becomes current.
     */
    public void undo() {
        if (cuts.size() > 0) {
            Pair<Pair<Path, Paint>, Bitmap> last = cuts.pop();
            if (last.second != null) { // 位图快照
                undoneCuts.push(new Pair<>(null, imageBitmap));
                imageBitmap = last.second;
            } else { // 擦除路径
                undoneCuts.push(last);
            }

            if (cuts.isEmpty()) {
                undoButton.setEnabled(false);
            }

            redoButton.setEnabled(true);

            invalidate();
        }
    }

    /**
     * Pops every entry the way undo does, so the image ends as it was before the first auto clear
     * and no erase path remains drawn. Both buttons are disabled afterwards.
     */
    public void reset() {
        if (cuts.size() > 0) {
            while (!cuts.isEmpty()) {
                Pair<Pair<Path, Paint>, Bitmap> last = cuts.pop();
                if (last.second != null) { // 位图快照
                    undoneCuts.push(new Pair<>(null, imageBitmap));
                    imageBitmap = last.second;
                } else { // 擦除路径
                    undoneCuts.push(last);
                }
            }

            undoButton.setEnabled(false);
            redoButton.setEnabled(false);

            invalidate();
        }
    }

    /**
     * Mirror of undo: a path returns to cuts, and a snapshot swaps the current image back into
     * cuts.
     */
    public void redo() {
        if (undoneCuts.size() > 0) {
            Pair<Pair<Path, Paint>, Bitmap> cut = undoneCuts.pop();
            if (cut.second != null) { // 位图快照
                cuts.push(new Pair<>(null, imageBitmap));
                imageBitmap = cut.second;
            } else { // 擦除路径
                cuts.push(cut);
            }

            if (undoneCuts.isEmpty()) {
                redoButton.setEnabled(false);
            }

            undoButton.setEnabled(true);

            invalidate();
        }
    }

    /**
     * Returns the image without the stored paths, since those are only drawn onto the view canvas;
     * only auto clear changes the pixels themselves.
     */
    public Bitmap getCurrentBitmap() {
        return imageBitmap;
    }

    /**
     * Clears all pixels near the touched color off the UI thread. This is a global color match
     * over the whole image, not a flood fill, so matching pixels far from the touch are cleared
     * too. The view is held weakly, so a task still running does not keep the view alive.
     */
    private static class AutoClearTask extends AsyncTask<Integer, Void, Bitmap> {

        private WeakReference<DrawView> viewRef;

        AutoClearTask(DrawView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Receives the touch x and y. Every pixel is read into one array, tested against the start
         * color, and written to a new ARGB_8888 bitmap, so the image stored as a snapshot stays
         * unchanged.
         */
        @Override
        protected Bitmap doInBackground(Integer... src) {
            Bitmap target = viewRef.get().imageBitmap;
            int startColor = target.getPixel(src[0], src[1]);
            int width = target.getWidth();
            int height = target.getHeight();
            int[] pixels = new int[width * height];
            target.getPixels(pixels, 0, width, 0, 0, width, height);
            int sA = Color.alpha(startColor);
            int sR = Color.red(startColor);
            int sG = Color.green(startColor);
            int sB = Color.blue(startColor);
            int pixel;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pos = y * width + x;

                    pixel = pixels[pos];
                    int currentA = Color.alpha(pixel);
                    int currentR = Color.red(pixel);
                    int currentG = Color.green(pixel);
                    int currentB = Color.blue(pixel);
                    // Example: start color (255, 200, 100, 50); pixel (255, 215, 90, 60) differs
                    // by 0, 15, 10 and 10 and is cleared. A pixel whose red is 220 differs by 20,
                    // which is not strictly below the tolerance, so it stays.
                    if ((sA - COLOR_TOLERANCE < currentA && currentA < sA + COLOR_TOLERANCE) && (sR - COLOR_TOLERANCE < currentR && currentR < sR + COLOR_TOLERANCE) && (sG - COLOR_TOLERANCE < currentG && currentG < sG + COLOR_TOLERANCE) && (sB - COLOR_TOLERANCE < currentB && currentB < sB + COLOR_TOLERANCE)) {
                        pixels[pos] = Color.TRANSPARENT;
                    }
                }
            }

            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);

            return result;
        }

        /**
         * Runs on the UI thread. The dialog is dismissed on both paths; if the view is gone, the
         * result is dropped.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            DrawView view = viewRef.get();
            if (view == null) {
                LoadingDialog.dismissDialog();
                return;
            }
            view.imageBitmap = result;
            view.undoButton.setEnabled(true);
            LoadingDialog.dismissDialog();
            view.invalidate();
        }

        /**
         * The current image is pushed as a snapshot before the task runs, so undo can restore it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.show(viewRef.get().getContext());
            viewRef.get().cuts.push(new Pair<>(null, viewRef.get().imageBitmap));
        }
    }

    /**
     * The three icon sizes are read once here and serve both for centering the icons when drawn
     * and as their touch hit boxes.
     */
    private void initStickerParams() {
        // logic:控制点图片初始化
        mControllerBitmap = BitmapFactory.decodeResource(getResources(), com.dratetia.textsticker.R.drawable.btn_sticker_control);
        mControllerWidth = mControllerBitmap.getWidth();
        mControllerHeight = mControllerBitmap.getHeight();
        // logic: 删除点图片初始化
        mDeleteBitmap = BitmapFactory.decodeResource(getResources(), com.dratetia.textsticker.R.drawable.btn_sticker_delete);
        mDeleteWidth = mDeleteBitmap.getWidth();
        mDeleteHeight = mDeleteBitmap.getHeight();
        // logic: 编辑点图片初始化
        mEditBitmap = BitmapFactory.decodeResource(getResources(), com.dratetia.textsticker.R.drawable.btn_sticker_edit);
        mEditWidth = mEditBitmap.getWidth();
        mEditHeight = mEditBitmap.getHeight();
        // logic: 初始化文字 Paint
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(getResources().getColor(com.yalantis.ucrop.R.color.colorAccent));
        mTextPaint.setTextSize(TEXT_SIZE);
    }

    /**
     * Typefaces by number for drawTextToBitmap; numbers not in the array keep the paint's current
     * typeface.
     */
    private SparseArray<Typeface> mTypefaceList;

    /**
     * True when the point lies in the controller icon's box around the focused sticker's mapped
     * point 4/5.
     */
    private boolean isInController(float xx, float yy) {
        if (focusStickerPosition >= 0 && focusStickerPosition < stickers.size()) {
            float x = stickers.get(focusStickerPosition).getMapPointsDst()[4];
            float y = stickers.get(focusStickerPosition).getMapPointsDst()[5];
            RectF rectF = new RectF(x - mControllerWidth / 2, y - mControllerHeight / 2, x + mControllerWidth / 2, y + mControllerHeight / 2);

            if (rectF.contains(xx, yy)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Tests stickers from the last one down, matching the drawing order, so the topmost sticker
     * wins. A hit focuses it and moves it on top; a miss clears focus and preFocusSticker.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private boolean isFocusSticker(float xx, float yy) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isInContent(xx, yy, stickers.get(i))) {
                setFocusSticker(i);
                return true;
            }
        }
        setFocusSticker(-1);
        preFocusSticker = null;
        return false;
    }

    /**
     * Angle in degrees, in [-180, 180], of a point around the focused sticker's pivot.
     */
    private float calculateDegree(float xx, float yy) {
        double dx = xx - stickers.get(focusStickerPosition).getMapPointsDst()[8];
        double dy = yy - stickers.get(focusStickerPosition).getMapPointsDst()[9];
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Tests the pivot shifted by the drag offset, not the sticker's edges, so a sticker may extend
     * past the view as long as its pivot stays inside.
     */
    private boolean canStickerMove(float dx, float dy) {
        float left = dx + stickers.get(focusStickerPosition).getMapPointsDst()[8];
        float top = dy + stickers.get(focusStickerPosition).getMapPointsDst()[9];
        if (mViewRect.contains(left, top)) {
            return true;
        }
        return false;
    }

    /**
     * True for an empty list, and also when every sticker is an image.
     */
    private boolean textStickersEmpty() {
        if (stickers.isEmpty()) {
            return true;
        }
        boolean isEmpty = true;
        for (StickerMark stk : stickers) {
            if (stk.isTextSticker()) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    private void initTypefaceData() {
        mTypefaceList = new SparseArray<>(2);
        mTypefaceList.put(0, Typeface.DEFAULT_BOLD);
        mTypefaceList.put(2, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.ITALIC));
    }

    /**
     * True when the point lies in the delete icon's box around the focused sticker's mapped point
     * 0/1. An empty list or no focus gives false.
     */
    private boolean isInDelete(float xx, float yy) {
        if (CollectionUtils.isEmpty(stickers)) {
            return false;
        }
        if (focusStickerPosition >= 0 && focusStickerPosition < CollectionUtils.count(stickers)) {
            float x = stickers.get(focusStickerPosition).getMapPointsDst()[0];
            float y = stickers.get(focusStickerPosition).getMapPointsDst()[1];
            RectF rectF = new RectF(
                    x - mDeleteWidth / 2, y - mDeleteHeight / 2,
                    x + mDeleteWidth / 2, y + mDeleteHeight / 2
            );

            if (rectF.contains(xx, yy)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same as isInDelete, using the edit icon's size around mapped point 2/3.
     */
    private boolean isInEdit(float xx, float yy) {
        if (CollectionUtils.isEmpty(stickers)) {
            return false;
        }
        if (focusStickerPosition >= 0 && focusStickerPosition < CollectionUtils.count(stickers)) {
            float x = stickers.get(focusStickerPosition).getMapPointsDst()[2];
            float y = stickers.get(focusStickerPosition).getMapPointsDst()[3];
            RectF rectF = new RectF(
                    x - mEditWidth / 2, y - mEditHeight / 2,
                    x + mEditWidth / 2, y + mEditHeight / 2
            );

            if (rectF.contains(xx, yy)) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Returns -1 for null and for a sticker that is not in the list.
     */
    public int findStickerMarkIndex(StickerMark stickerMark) {
        if (stickerMark == null) {
            return -1;
        }

        return stickers.indexOf(stickerMark);
    }

    // 判断点是否落在叠层变换后的四边形内
    private boolean isInContent(float xx, float yy, StickerMark stickerMark) {
        // The corners are computed from the matrix values and the current bitmap size, not from
        // the mapped points, so the test is correct even before the next draw. Only the affine
        // entries are used.
        float[] preDstPoints = new float[9];
        stickerMark.getmMatrix().getValues(preDstPoints);
        mContentDstLeftTopPoint.x = preDstPoints[0] * 0 + preDstPoints[1] * 0 + preDstPoints[2];
        mContentDstLeftTopPoint.y = preDstPoints[3] * 0 + preDstPoints[4] * 0 + preDstPoints[5];

        mContentDstRightTopPoint.x = preDstPoints[0] * stickerMark.getBitmap().getWidth() + preDstPoints[1] * 0 + preDstPoints[2];
        mContentDstRightTopPoint.y = preDstPoints[3] * stickerMark.getBitmap().getWidth() + preDstPoints[4] * 0 + preDstPoints[5];

        mContentDstLeftBottomPoint.x = preDstPoints[0] * 0 + preDstPoints[1] * stickerMark.getBitmap().getHeight() + preDstPoints[2];
        mContentDstLeftBottomPoint.y = preDstPoints[3] * 0 + preDstPoints[4] * stickerMark.getBitmap().getHeight() + preDstPoints[5];

        mContentDstRightBottomPoint.x = preDstPoints[0] * stickerMark.getBitmap().getWidth() + preDstPoints[1] * stickerMark.getBitmap().getHeight() + preDstPoints[2];
        mContentDstRightBottomPoint.y = preDstPoints[3] * stickerMark.getBitmap().getWidth() + preDstPoints[4] * stickerMark.getBitmap().getHeight() + preDstPoints[5];

        PointF pt = new PointF(xx, yy);

        /*
         * 判断点pt在不在p0,p1,p2,p3 形成的多边形中
         */
        int iSum = 0;
        double dLon;

        PointF[] contentPoints = new PointF[]{mContentDstLeftTopPoint, mContentDstRightTopPoint, mContentDstRightBottomPoint, mContentDstLeftBottomPoint};
        // logic:基于射线法的计算
        for (int i = 0; i < contentPoints.length; i++) {
            PointF p1 = contentPoints[i];
            PointF p2 = contentPoints[(i + 1) % contentPoints.length];
            // Ray casting: count the edges that a ray going right from the point crosses.
            // Horizontal edges cannot be crossed, and the half-open y range counts a shared vertex
            // once.
            if (p1.y == p2.y)
                continue;
            if (pt.y < Math.min(p1.y, p2.y))
                continue;
            if (pt.y >= Math.max(p1.y, p2.y))
                continue;
            // logic:线性方程
            dLon = (double) (pt.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (dLon > pt.x)
                iSum++;
        }

        // Example: an unrotated 100 x 50 bitmap translated to (10, 20), point (50, 40). The right
        // edge crosses at x = 110, which counts, and the left edge crosses at x = 10, which does
        // not. One crossing is odd, so the point is inside.
        if (iSum % 2 == 1) {
            return true;
        } else
            return false;
    }

    /**
     * Draws one wrapped line per recursion at a fixed x of 27, moving the baseline down by
     * TEXT_LINE_HEIGHT each time. Each line is drawn three times: a fill, then a white stroke with
     * a black shadow, then a fill again without shadow so the fill sits on top of the stroke.
     */
    @SuppressWarnings("SameParameterValue")
    private void lineFeed(Canvas canvas, String text, int textMaxWidth, int baseTop) {
        int count = mTextPaint.breakText(text, 0, text.length(), true, textMaxWidth, null);// 这里测量一行能容纳文本
        String bodyText = text.substring(0, count);
        canvas.drawText(bodyText, 27, baseTop, mTextPaint);
        // 绘制描边
        final int textColorBackup = mTextPaint.getColor();
        mTextPaint.setStrokeWidth(TEXT_STROKE_SIZE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setStrokeJoin(Paint.Join.ROUND);
        mTextPaint.setShadowLayer(TEXT_SHADOW_RADIUS, 0, 0, Color.BLACK);
        canvas.drawText(bodyText, 27, baseTop, mTextPaint);
        // 重新绘制
        mTextPaint.setStrokeWidth(0);
        mTextPaint.setColor(textColorBackup);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setShadowLayer(0, 0, 0, Color.BLACK);
        canvas.drawText(bodyText, 27, baseTop, mTextPaint);
        String backText = text.substring(count);   //截取剩下的字
        if (backText.length() > 0) {
            lineFeed(canvas, backText, textMaxWidth, baseTop + TEXT_LINE_HEIGHT);
        }
    }

    /**
     * 计算文本按最大宽度换行后的行数
     */
    private int countLines(String textContent, int textMaxWidth) {
        // Repeats the same breakText split that lineFeed uses, so the bitmap height matches the
        // lines drawn. An empty string still counts as one line.
        String backText = textContent;
        int lines = 1;
        for (int i = 0; i < backText.length(); i++) {
            int textCount = mTextPaint.breakText(backText, 0, backText.length(), true, textMaxWidth, null);// 这里测量一行能容纳文本

            backText = backText.substring(textCount);   //截取剩下的字

            if (backText.length() > 0) {
                lines++;
            } else {
                break;
            }
        }

        return lines;
    }

    /**
     * 将文字绘制成位图
     */
    private Bitmap drawTextToBitmap(String strContent, int textColor, int typefaceNo) {
        // Renders text into a new bitmap: the width is the measured text width capped at
        // TEXT_MAX_WIDTH, the height follows the line count, and fixed margins leave room for the
        // stroke and shadow. The paint's color and typeface stay set afterwards.
        mTextPaint.setColor(textColor);
        Typeface typeface = mTypefaceList.get(typefaceNo);
        if (typeface != null) {
            mTextPaint.setTypeface(typeface);
        }
        float strWidth = mTextPaint.measureText(strContent);//获取文本内容的宽度
        mTextPaint.setDither(true);
        mTextPaint.setFilterBitmap(true);

        int maxWidth = Math.min(TEXT_MAX_WIDTH, (int) strWidth);
        int lineCount = countLines(strContent, maxWidth);
        //有投影 有描边的字体情况下
        Bitmap textBitmap = Bitmap.createBitmap(maxWidth + 50, lineCount * TEXT_LINE_HEIGHT + 40, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The first baseline is half the font's top-to-bottom height plus 38 px of top margin.
        int baseLine = (int) (fm.bottom - fm.top) / 2;
        lineFeed(textCanvas, strContent, maxWidth, baseLine + 38);// 调用绘制方法来实现自动换行

        return textBitmap;
    }

    /**
     * Ends any gesture like ACTION_CANCEL and also clears focus and preFocusSticker, so the next
     * tap on a sticker only focuses it.
     */
    public void cancelFocus() {
        if (focusStickerPosition >= 0)
            stickers.get(focusStickerPosition).setHideClose(false);
        this.mLastPointX = 0;
        this.mLastPointY = 0;
        // 触发到的
        this.mInController = false;
        //滑动区域
        this.mInMove = false;
        this.mInDelete = false;
        this.mInEdit = false;
        setFocusSticker(-1);
        preFocusSticker = null;
        invalidate();
    }

    /**
     * Change in the touch angle around the pivot since the last handled point. When the angle
     * passes the -180/180 boundary the difference is near 360, which is the same turn.
     */
    private float rotation(MotionEvent event) {
        //返回这次移动的事件与上一个事件之间的偏移角度
        float delta_angle = calculateDegree(mLastPointX, mLastPointY);
        float mid_angle = calculateDegree(event.getX(), event.getY());
        return mid_angle - delta_angle;
    }

    /**
     * Distance from a point to the focused sticker's pivot; a sticker must be focused.
     */
    private float caculateLength(float pX, float pY) {
        return (float) Utility.lineSpace(pX, pY,
                stickers.get(focusStickerPosition).getMapPointsDst()[8],
                stickers.get(focusStickerPosition).getMapPointsDst()[9]);
    }

    /**
     * When false, dispatchTouchEvent swallows all events and drawStickerMarks skips the control
     * icons.
     */
    private boolean mIsTouchEnable = true;

    /**
     * Guards only against an empty list and an index past the end; the only caller reaches this
     * with a focused sticker.
     */
    private boolean isFocusTextStyle() {
        if (CollectionUtils.isEmpty(stickers)) {
            return false;
        } else if (focusStickerPosition >= stickers.size()) {
            return false;
        } else return stickers.get(focusStickerPosition).isTextSticker();
    }

    /**
     * After setFocusSticker, only the focused sticker is focusable, so this returns it or null.
     */
    private StickerMark getFocusSticker() {
        for (StickerMark stk : stickers) {
            if (stk.isFocusable()) {
                return stk;
            }
        }

        return null;
    }

    /**
     * 这里自动让具备焦点的图片，处于叠层最上面。
     */
    private void setFocusSticker(int index) {
        // On an empty list, the focus is reset and the listener is told, with null stickers, only
        // if something was focused before.
        if (stickers.isEmpty()) {
            int preFocusStickerPosition = focusStickerPosition;
            if (preFocusStickerPosition >= 0) {
                focusStickerPosition = -1;
                if (mListener != null) {
                    mListener.onChange(preFocusStickerPosition, null, -1, null);
                }
            }
            return;
        }

        int preFocusIndex = focusStickerPosition;
        // The previous sticker is taken before reordering, so the listener can be told which
        // sticker lost focus even after indices shift.
        StickerMark preStickerMark = preFocusIndex >= 0 && preFocusIndex < stickers.size() ? stickers.get(preFocusIndex) : null;
        StickerMark stickerMark;
        int targetIndex = -1;
        // Any index out of range, including -1, leaves every sticker unfocusable. Example: [A, B,
        // C] with index 0 becomes [B, C, A] with focus 2.
        for (int i = 0; i < stickers.size(); i++) {
            if (i == index) {
                stickers.get(i).setFocusable(true);
                targetIndex = i;
            } else {
                stickers.get(i).setFocusable(false);
            }
        }

        if (targetIndex >= 0) {
            stickerMark = stickers.remove(targetIndex);
            stickers.add(stickerMark);

            // 重新赋值
            focusStickerPosition = stickers.indexOf(stickerMark);
        } else {
            focusStickerPosition = -1;
        }

        int finalFocusStickerPosition = focusStickerPosition;
        stickerMark = finalFocusStickerPosition >= 0 && finalFocusStickerPosition < stickers.size() ? stickers.get(finalFocusStickerPosition) : null;
        // The listener fires when the index or the sticker changes. Re-focusing the sticker
        // already on top is silent; focusing a different sticker that also ends at the last index
        // still fires.
        if (preFocusIndex != finalFocusStickerPosition || preStickerMark != stickerMark) {
            if (mListener != null) {
                mListener.onChange(preFocusIndex, preStickerMark, finalFocusStickerPosition, stickerMark);
            }
        }
    }

    /**
     * Public entry to the same edit path the edit icon uses, under the same focus and
     * preFocusSticker conditions.
     */
    public void editSticker() {
        doEditSticker();
    }

    public void setOnStickerMarkFocusChangeListener(OnStickerMarkFocusChangeListener listener) {
        mListener = listener;
    }

    public void setOnTextStickerSelect(OnTextStickerSelect listener) {
        this.mOnTextStickerSelect = listener;
    }

    public int getStickerMarkSize() {
        return stickers.size();
    }

    /**
     * Controls whether the hidden flag set by doEditSticker actually keeps a sticker from being
     * drawn.
     */
    public void setHideFeatureEnable(boolean hideFeatureEnable) {
        this.hideFeatureEnable = hideFeatureEnable;
    }

    /**
     * Unlike cancelFocus, this leaves preFocusSticker and the gesture flags as they are.
     */
    public void clearFocusView() {
        setFocusSticker(-1);
        invalidate();
    }

    public void setOnDrawViewClickListener(OnDrawViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called on a tap outside every sticker while no text sticker exists.
     */
    public interface OnDrawViewClickListener {
        void onTextEmptyDrawViewClick();
    }

    /**
     * Receives the old and new focus index and sticker; -1 with a null sticker means no focus.
     */
    public interface OnStickerMarkFocusChangeListener {
        void onChange(int preFocusIndex, StickerMark preFocusStickerMark, int focusIndex, StickerMark stickerMark);
    }
}
