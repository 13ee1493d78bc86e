package com.bratelio.sticker.moudle.maker.pack.connect;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.moudle.main.mine.v3.child.pack.MinePackCreateFragment;
import com.bratelio.sticker.moudle.main.mine.v3.child.pack.MinePackFragment;
import com.bratelio.sticker.pack.update.model.LocalStickerEntity;
import com.bratelio.sticker.pack.update.ui.MakePackActivity;
import com.bratelio.sticker.pack.update.ui.adapter.LocalStickerSelectAdapter;
import com.bratelio.sticker.pack.update.ui.childs.LocalStickerSelectFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.ComposeScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * From the main maker button, three of my stickers and a typed name make a pack, whose detail opens.
 * From Mine › Packs › Created, three of my stickers picked on the pack maker's Meme stickers tab and a typed
 * name make a pack, listed in Mine, whose detail opens from there.
 */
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
        assertTrue(ComposeScreens.click(sheet, "Add to WhatsApp"));

        MakerScreens.signInWithGoogle(page);

        Intent detail = MakerScreens.started(page, PackDetail2Activity.class, 15000);
        assertNotNull("the made pack's detail did not open", detail);
        Activity shown = MakerScreens.launch(detail, 2000).get();
        assertTrue("the detail shows no pack name", PackScreens.showsText(shown.getWindow().getDecorView(), "My cats"));
        Finger.back(shown);
        Finger.back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // my stickers are WebP (Bitmap.compress), as on a device: Mine lists only valid packs
    public void myStickersOnTheMemeTabMakeAPackListedInMine() throws Exception {
        List<String> mine = MakerScreens.localStickers(3);
        MineV3Fragment mineTab = new MineV3Fragment();
        AppCompatActivity host = PackScreens.host(mineTab);
        Finger.tap(MineScreens.tab(host.findViewById(R.id.tab_layout), 1));   // Mine › Packs
        MinePackFragment packs = MineUsers.page(mineTab, MinePackFragment.class);
        View created = MineUsers.page(packs, MinePackCreateFragment.class).requireView();
        Finger.tap(created.findViewById(R.id.create_header));
        FragmentActivity maker = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host, MakePackActivity.class, 5000), 3000).get();

        Fragment sheet = maker.getSupportFragmentManager().findFragmentByTag("StickerSelectDialogFragment");
        Fragment memeTab = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LocalStickerSelectFragment).findFirst().get();
        RecyclerView list = memeTab.requireView().findViewById(R.id.stickers);
        LocalStickerSelectAdapter stickers = (LocalStickerSelectAdapter) list.getAdapter();
        List<String> listed = new ArrayList<>();
        assertTrue("my stickers are not listed", PackScreens.idleUntil(() -> {
            listed.clear();
            stickers.getDataSet().forEach(item -> listed.add(item instanceof LocalStickerEntity ? ((LocalStickerEntity) item).getId() : null));
            return listed.containsAll(mine);
        }, 5000));
        for (String name : mine) {
            Finger.tap(MakerScreens.row(list, listed.indexOf(name)));
        }
        Finger.tap(sheet.requireView().findViewById(R.id.done));
        View naming = MakerScreens.dialog(maker.getSupportFragmentManager(), CreatePackSheetDialogFragment.class, 5000);
        assertNotNull("no name sheet", naming);
        MakerScreens.typeCompose(naming, "Lena's pack");
        assertTrue(ComposeScreens.click(naming, "Add to WhatsApp"));
        MakerScreens.signInWithGoogle(maker);
        assertTrue("the pack maker did not end", PackScreens.idleUntil(maker::isFinishing, 15000));

        RecyclerView rv = created.findViewById(R.id.rv);
        View row = MineScreens.rowWithText(rv, R.id.packname, "Lena's pack", 15000);
        assertNotNull("the made pack is not listed in Mine", row);
        Finger.tap(row.findViewById(R.id.card_view));
        Intent detail = MakerScreens.started(host, PackDetail2Activity.class, 5000);
        assertNotNull("the made pack's detail did not open", detail);
        Activity shown = MakerScreens.launch(detail, 2000).get();
        assertTrue("the detail shows no pack name", PackScreens.showsText(shown.getWindow().getDecorView(), "Lena's pack"));
        Finger.back(shown);
        Finger.back(host);
    }

}
