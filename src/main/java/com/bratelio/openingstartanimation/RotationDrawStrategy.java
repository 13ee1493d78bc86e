package com.bratelio.openingstartanimation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * The icon turns one full circle into place while it grows from nothing, centred a little above
 * the middle; the app name fades in under it while sliding up, and the statement fades in at the
 * bottom once the icon has mostly arrived.
 */
public class RotationDrawStrategy implements DrawStrategy {

    @Override
    public void drawAppIcon(Canvas canvas, float fraction, Drawable icon, int width, int height) {
        if (icon == null) {
            return;
        }
        int size = Math.min(width, height) / 4;
        float cx = width / 2f;
        float cy = height * 0.4f;
        float scale = Math.min(1f, fraction);
        canvas.save();
        canvas.rotate(360f * (1f - scale), cx, cy);
        canvas.scale(scale, scale, cx, cy);
        icon.setBounds(Math.round(cx - size / 2f), Math.round(cy - size / 2f),
                Math.round(cx + size / 2f), Math.round(cy + size / 2f));
        icon.draw(canvas);
        canvas.restore();
    }

    @Override
    public void drawAppName(Canvas canvas, float fraction, String name, Paint paint, int width, int height) {
        if (name == null || name.isEmpty()) {
            return;
        }
        int size = Math.min(width, height) / 4;
        float targetY = height * 0.4f + size / 2f + paint.getTextSize() * 1.8f;
        float offset = paint.getTextSize() * (1f - fraction);
        int alpha = paint.getAlpha();
        paint.setAlpha(Math.round(alpha * fraction));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name, width / 2f, targetY + offset, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public void drawAppStatement(Canvas canvas, float fraction, String statement, Paint paint, int width, int height) {
        if (statement == null || statement.isEmpty()) {
            return;
        }
        // Starts when the icon is 60% of the way in.
        float f = Math.max(0f, (fraction - 0.6f) / 0.4f);
        int alpha = paint.getAlpha();
        paint.setAlpha(Math.round(alpha * f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(statement, width / 2f, height - paint.getTextSize() * 3f, paint);
        paint.setAlpha(alpha);
    }
}
