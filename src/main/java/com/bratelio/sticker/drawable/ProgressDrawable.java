/*
 * Builds a layered drawable that draws a scaled image with a circular spinning progress indicator
 * on top, and starts that indicator on demand. The constructor tags each CircularProgressDrawable
 * layer with a fixed id so start can find it later. The factory methods build the spinner from
 * resource values and wrap the image in a ScaleDrawable before layering the two.
 */
package com.bratelio.sticker.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.calrolin.uikit.widget.progressbar.CircularProgressDrawable;
import com.yalantis.ucrop.R;

public class ProgressDrawable extends LayerDrawable {
    /**
     * Layer id given to spinner layers; start looks its layer up by this id.
     */
    private static final int PROGRESS_DRAWABLE_ID = 100;

    public static final int DEFAULT = 0;
    public static final int DARK = 1;
    public ProgressDrawable(@NonNull Drawable[] layers) {
        super(layers);
        int count = layers.length;
        for (int i = 0; i < count;i++) {
            if (layers[i] instanceof CircularProgressDrawable == false) continue;
            setId(i, PROGRESS_DRAWABLE_ID);
        }
    }

    public static CircularProgressDrawable buildProgressDrawable(Context context, int theme) {
        // DEFAULT gives white; DARK, or any other value, gives the dark accent color.
        int colorAccent = theme == DEFAULT ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.colorAccentDark);
        float strokeWidth = context.getResources().getDimension(com.calrolin.uikit.R.dimen.common_1);
        // Speeds are stored as string resources and parsed here, so a non-numeric value throws
        // NumberFormatException.
        float sweepSpeed = Float.parseFloat(context.getResources().getString(R.string.uikit_cpb_default_sweep_speed));
        float rotationSpeed = Float.parseFloat(context.getResources().getString(R.string.uikit_cpb_default_rotation_speed));
        int minSweepAngle = context.getResources().getInteger(R.integer.uikit_cpb_default_min_sweep_angle);
        int maxSweepAngle = context.getResources().getInteger(R.integer.uikit_cpb_default_max_sweep_angle);
        return new CircularProgressDrawable.Builder(context).sweepSpeed(sweepSpeed).rotationSpeed(rotationSpeed)
                .strokeWidth(strokeWidth).minSweepAngle(minSweepAngle).maxSweepAngle(maxSweepAngle).color(colorAccent).build();
    }

    public static ProgressDrawable createProgressDrawable(Context context, Drawable drawable) {
        return createProgressDrawable(context, DEFAULT, drawable);
    }

    /**
     * Does nothing when no layer carries the progress id, for example when createDrawable was
     * given no CircularProgressDrawable.
     */
    public void start() {
        Drawable drawable = findDrawableByLayerId(PROGRESS_DRAWABLE_ID);
        if (drawable instanceof CircularProgressDrawable) {
            ((CircularProgressDrawable) drawable).start();
        }
    }

    public static ProgressDrawable createProgressDrawable(Context context, int theme, Drawable drawable) {
        // The image layer goes first and the spinner last, so LayerDrawable draws the spinner over
        // the image.
        ScaleDrawable scaleDrawable = new ScaleDrawable(drawable, Gravity.CENTER, 0.2F, 0.2F);
        scaleDrawable.getDrawable().setLevel(1);
        return ProgressDrawable.createDrawable(scaleDrawable, buildProgressDrawable(context, theme));
    }

    public static ProgressDrawable createDrawable(Drawable... drawables) {
        return new ProgressDrawable(drawables);
    }
}
