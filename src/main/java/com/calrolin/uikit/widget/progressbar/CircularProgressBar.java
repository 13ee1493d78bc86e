package com.calrolin.uikit.widget.progressbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.calrolin.uikit.R;

/**
 * An indeterminate ProgressBar drawn with {@link CircularProgressDrawable}. Attributes:
 * cpb_color, cpb_stroke_width, cpb_sweep_speed, cpb_rotation_speed, cpb_min_sweep_angle,
 * cpb_max_sweep_angle; defaults are the uikit_cpb_default_* resources and the accent colour.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = context.getResources();
        int color = ContextCompat.getColor(context, R.color.colorAccent);
        float strokeWidth = res.getDimension(R.dimen.common_1) * 3;
        float sweepSpeed = Float.parseFloat(res.getString(R.string.uikit_cpb_default_sweep_speed));
        float rotationSpeed = Float.parseFloat(res.getString(R.string.uikit_cpb_default_rotation_speed));
        int minSweepAngle = res.getInteger(R.integer.uikit_cpb_default_min_sweep_angle);
        int maxSweepAngle = res.getInteger(R.integer.uikit_cpb_default_max_sweep_angle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0);
            color = a.getColor(R.styleable.CircularProgressBar_cpb_color, color);
            strokeWidth = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, strokeWidth);
            sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, sweepSpeed);
            rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, rotationSpeed);
            minSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle, minSweepAngle);
            maxSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle, maxSweepAngle);
            a.recycle();
        }
        setIndeterminate(true);
        setIndeterminateDrawable(new CircularProgressDrawable.Builder(context)
                .color(color)
                .strokeWidth(strokeWidth)
                .sweepSpeed(sweepSpeed)
                .rotationSpeed(rotationSpeed)
                .minSweepAngle(minSweepAngle)
                .maxSweepAngle(maxSweepAngle)
                .build());
    }
}
