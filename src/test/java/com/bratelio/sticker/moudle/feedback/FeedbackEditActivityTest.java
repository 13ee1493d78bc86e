package com.bratelio.sticker.moudle.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings' Feedback opens the feedback editor, which sends what the user typed by e-mail:
 * a chooser of ACTION_SEND limited by a mailto: selector to the remote-config address. The mail app
 * is the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackEditActivityTest {

    @Test
    public void submitOpensMailChooserWithTypedText() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Finger.tap(MineScreens.scrolledTo(settings.findViewById(R.id.feedback)));
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedbackEditActivity.class.getName(), open.getComponent().getClassName());

        FeedbackEditActivity activity = Robolectric.buildActivity(FeedbackEditActivity.class, open).setup().get();
        Finger.type((EditText) activity.findViewById(R.id.input), "The search finds nothing");
        Finger.tap(activity, R.id.submit);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String mailto = ConfigLoader.getInstance().getFeedbackEmail();
        assertEquals("mailto:" + mailto, send.getSelector().getDataString());
        assertEquals(mailto, send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("The search finds nothing"));
        Finger.back(activity);
        Finger.back(settings);
    }
}
