package com.bratelio.sticker.moudle.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 69: the feedback editor sends what the user typed by e-mail: a chooser of ACTION_SEND limited
 * by a mailto: selector to the remote-config address. The mail app is the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackEditActivityTest {

    @Test
    public void submitOpensMailChooserWithTypedText() {
        FeedbackEditActivity activity = Robolectric.buildActivity(FeedbackEditActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.input);
        input.setText("The search finds nothing");
        activity.findViewById(R.id.submit).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String mailto = ConfigLoader.getInstance().getFeedbackEmail();
        assertEquals("mailto:" + mailto, send.getSelector().getDataString());
        assertEquals(mailto, send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("The search finds nothing"));
    }
}
