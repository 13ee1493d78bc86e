package com.bratelio.sticker.moudle.main.animate;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Animate tab, reached by the bottom bar, which stays; typing in its search field offers completed words,
 * a word shows its GIFs, and a GIF opens the sticker detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TenorCombineFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void searchedGifOpensStickerDetail() throws Exception {
        MainActivity main = MainScreens.main(new Intent());
        Finger.tap(main.binding.mainPagerIndicator.getChildAt(3));
        View tab = main.findViewById(R.id.animate_content);
        Finger.reachable(main.binding.mainPagerIndicator);
        Finger.reachable(main.findViewById(R.id.make_btn_indicator));

        Finger.type((EditText) MainScreens.shownId(tab, R.id.edit_text, 5000), "ca");
        Finger.tap(MainScreens.shownText(tab, "cat", 15000));
        Finger.tap(MainScreens.shownId(tab, R.id.preview, 15000));
        assertNotNull("the GIF opened nothing", MainScreens.started("StickerDetailStyle1Activity"));
        MainScreens.leaveMain(main);
    }
}
