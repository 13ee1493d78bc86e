/*
 * Stand-in for uCrop (com.yalantis.ucrop): the app calls a modified fork (animated-picture
 * cropping through a callback, stroke style) that no registry serves. This small replacement has
 * only the members the app calls, written from those calls:
 *   UCrop.of(source, destination).withOptions(options).withAspectRatio(x, y).start(activity)
 *   or .start(context, fragment); the result comes back as REQUEST_CROP with RESULT_OK and
 *   EXTRA_OUTPUT_URI (getOutput), or RESULT_ERROR and a Throwable (getError).
 * UCropActivity is the crop screen: pan and pinch the picture under a fixed crop window, turn it
 * by 90 degrees when bottom controls are shown, and confirm. An animated GIF or WebP is handed,
 * with the crop state, to the callback set by setAnimCropCallback; its bytes become the output
 * and the result carries "com.yalantis.ucrop.animProcess" = true. Not in the stand-in: the
 * fork's stroke (segmentation) style; useStrokeStyle only draws the crop window as a solid frame.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.CropParameters;
import com.yalantis.ucrop.model.ImageState;

import java.io.InputStream;

public class UCrop {
    public static final int REQUEST_CROP = 6909;
    public static final int RESULT_ERROR = 6910;

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final String EXTRA_ANIM_PROCESS = EXTRA_PREFIX + ".animProcess";
    static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

    /**
     * Crops an animated picture: gets the whole source, the crop state, the source's kind ("gif"
     * or "webp") and the result parameters; returns the cropped animation's bytes, or null.
     */
    public interface AnimCropCallback {
        byte[] onAnimCrop(InputStream inputStream, ImageState state, String extension,
                          CropParameters cropParameters);
    }

    private static AnimCropCallback sAnimCropCallback;

    private final Intent mCropIntent = new Intent();
    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(@NonNull Uri source, @NonNull Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * One callback for the whole app; a later call replaces it.
     */
    public static void setAnimCropCallback(AnimCropCallback callback) {
        sAnimCropCallback = callback;
    }

    static AnimCropCallback getAnimCropCallback() {
        return sAnimCropCallback;
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * The result is no larger than width x height (as Options.withMaxResultSize).
     */
    public UCrop withMaxResultSize(int width, int height) {
        mCropOptionsBundle.putInt(Options.EXTRA_MAX_SIZE_X, width);
        mCropOptionsBundle.putInt(Options.EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(@NonNull Options options) {
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(@NonNull Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(@NonNull Context context, @NonNull Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public Intent getIntent(@NonNull Context context) {
        mCropIntent.setClass(context, UCropActivity.class);
        mCropIntent.putExtras(mCropOptionsBundle);
        return mCropIntent;
    }

    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    @Nullable
    public static Throwable getError(@NonNull Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        static final String EXTRA_COMPRESSION_FORMAT = EXTRA_PREFIX + ".CompressionFormat";
        static final String EXTRA_MAX_BITMAP_SIZE = EXTRA_PREFIX + ".MaxBitmapSize";
        static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
        static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";
        static final String EXTRA_ALLOWED_GESTURES = EXTRA_PREFIX + ".AllowedGestures";
        static final String EXTRA_HIDE_BOTTOM_CONTROLS = EXTRA_PREFIX + ".HideBottomControls";
        static final String EXTRA_FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";
        static final String EXTRA_STATUS_BAR_COLOR = EXTRA_PREFIX + ".StatusBarColor";
        static final String EXTRA_TOOLBAR_COLOR = EXTRA_PREFIX + ".ToolbarColor";
        static final String EXTRA_TOOLBAR_TITLE = EXTRA_PREFIX + ".ToolbarTitle";
        static final String EXTRA_TOOLBAR_WIDGET_COLOR = EXTRA_PREFIX + ".ToolbarWidgetColor";
        static final String EXTRA_STROKE_STYLE = EXTRA_PREFIX + ".StrokeStyle";

        private final Bundle mOptionBundle = new Bundle();

        Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setCompressionFormat(@NonNull Bitmap.CompressFormat format) {
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        /**
         * The picture is loaded no larger than this on either side.
         */
        public void setMaxBitmapSize(int maxBitmapSize) {
            mOptionBundle.putInt(EXTRA_MAX_BITMAP_SIZE, maxBitmapSize);
        }

        public void withMaxResultSize(int width, int height) {
            mOptionBundle.putInt(EXTRA_MAX_SIZE_X, width);
            mOptionBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        }

        /**
         * Gestures for the scale, rotate and aspect-ratio tabs: NONE, SCALE, ROTATE or ALL. The
         * stand-in has one crop view and uses the first.
         */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            mOptionBundle.putIntArray(EXTRA_ALLOWED_GESTURES, new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        /**
         * With free style the crop window's corners can be dragged and no ratio is kept.
         */
        public void setFreeStyleCropEnabled(boolean enable) {
            mOptionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enable);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setToolbarTitle(@Nullable String text) {
            mOptionBundle.putString(EXTRA_TOOLBAR_TITLE, text);
        }

        public void setToolbarWidgetColor(int color) {
            mOptionBundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }

        public void useStrokeStyle(boolean enable) {
            mOptionBundle.putBoolean(EXTRA_STROKE_STYLE, enable);
        }
    }
}
