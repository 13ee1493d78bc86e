package com.bratelio.sticker.moudle.maker.pack.connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.UserLoginBottomSheet;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.WCompose;
import com.dratetia.textsticker.R;
import com.google.android.gms.auth.api.signin.AccountPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Job 36: from the main maker button, three of my stickers and a typed name make a pack, whose detail opens. */
@RunWith(StartApp.Runner.class)
public class PackEditPageActivityTest {
    @Test
    public void threeStickersAndATypedNameMakeAPack() throws Exception {
        List<String> mine = MakerScreens.localStickers(3);
        FragmentActivity host = MakerScreens.host();
        PackEditPageActivity.start(host, "Main");
        FragmentActivity page = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();

        assertEquals(3, MakerScreens.tapStickers(page, mine));
        assertEquals("3/30", ((TextView) page.findViewById(R.id.sticker_count_tip)).getText().toString());
        Finger.tap(page, R.id.make_pack_btn);
        View sheet = MakerScreens.dialog(page.getSupportFragmentManager(), CreatePackSheetDialogFragment.class, 2000);
        assertNotNull("no name sheet", sheet);
        MakerScreens.typeCompose(sheet, "My cats");
        assertTrue(WCompose.click(sheet, "Add to WhatsApp"));

        // making a pack asks for a sign-in: Google, whose account picker is the host's part
        View login = MakerScreens.dialog(page.getSupportFragmentManager(), UserLoginBottomSheet.class, 2000);
        assertNotNull("no sign-in sheet", login);
        Finger.tap(login.findViewById(R.id.google_btn));
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(AccountPickerActivity.class, pick.intent).setup().get();
        LinearLayout form = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        Finger.type((EditText) form.getChildAt(1), "maker@example.com");
        Finger.tap(form.getChildAt(2));
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent detail = MakerScreens.started(page, PackDetail2Activity.class, 15000);
        assertNotNull("the made pack's detail did not open", detail);
        Activity shown = MakerScreens.launch(detail, 2000).get();
        assertTrue("the detail shows no pack name", TPScreens.showsText(shown.getWindow().getDecorView(), "My cats"));
        Finger.back(shown);
        Finger.back(page);
        assertTrue(page.isFinishing());
    }
}
