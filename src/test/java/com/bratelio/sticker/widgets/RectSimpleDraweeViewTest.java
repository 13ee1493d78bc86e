package com.bratelio.sticker.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The image whose height follows its width: a new ratio on a shown image gives it the new height.
 */
@RunWith(RobolectricTestRunner.class)
public class RectSimpleDraweeViewTest {

    @Test
    public void newRatioResizesAnImageAlreadyLaidOut() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RectSimpleDraweeView image = new RectSimpleDraweeView(host);
        host.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int width = image.getWidth();
        assertEquals((int) (width * 0.5235602f), image.getHeight());

        image.setRatio(1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(width, image.getHeight());
    }
}
