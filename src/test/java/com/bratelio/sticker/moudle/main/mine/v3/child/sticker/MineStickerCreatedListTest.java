package com.bratelio.sticker.moudle.main.mine.v3.child.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource;
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineSticker;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.ComposeScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * A sticker made in the app is listed under Mine › Stickers › Created; a tap opens its
 * detail, and the more menu's delete (confirmed) removes it ("Turn public": MineStickerTurnPublicTest).
 */
@RunWith(StartApp.Runner.class)
public class MineStickerCreatedListTest {
    /** The row of the made sticker id in Mine › Stickers › Created, once listed and shown. */
    static View createdRow(MineV3Fragment mine, String id) throws Exception {
        MineStickerFragment stickers = MineUsers.page(mine, MineStickerFragment.class);
        RecyclerView rv = MineUsers.page(stickers, MineStickerCreateFragment.class).requireView().findViewById(R.id.rv);
        View row = MineScreens.rowAt(rv, () -> {
            CommonFeedAdapter adapter = (CommonFeedAdapter) rv.getAdapter();
            for (Object o : adapter.getItems()) {
                Object item = ((FeedItem<?>) o).getItem();
                if (item instanceof MineSticker && ((MineSticker) item).getLocalSticker() != null
                        && id.equals(((MineSticker) item).getLocalSticker().getId())) {
                    return adapter.getItemPosition((FeedItem) o);
                }
            }
            return -1;
        }, 15000);
        assertNotNull("not listed", row);
        return row;
    }

    @Test
    public void createdStickerIsListedOpensAndDeletes() throws Exception {
        MakerScreens.png("mine_made_1.webp");
        LocalStickerHelper.recordCreateSticker("mine_made_1.webp", "text", null, null, null);   // the maker's save
        MineV3Fragment mine = new MineV3Fragment();
        AppCompatActivity host = PackScreens.host(mine);
        View row = createdRow(mine, "mine_made_1");
        RecyclerView rv = (RecyclerView) row.getParent();
        MineStickerFragment stickers = MineUsers.page(mine, MineStickerFragment.class);

        Finger.tap(row);
        Intent open = PackScreens.nextStarted(15000);
        assertNotNull(open);
        assertEquals(StickerDetailStyle1Activity.class.getName(), open.getComponent().getClassName());

        // The detail is opened from a background task (OpenStickerTask) whose startActivity is logged before it
        // returns and then cancels the window's pending input (Activity.cancelInputsAndStartExitTransition), which
        // drops a tap made meanwhile. A user is back on the list only once the detail has opened: More is tapped
        // once that task is done.
        assertTrue(PackScreens.idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.stream(s)
                .anyMatch(f -> "com.bratelio.sticker.base.OpenStickerTask".equals(f.getClassName()))), 5000));

        Finger.tap(row.findViewById(R.id.more));
        View menu = MineScreens.fragment(stickers.getChildFragmentManager(), "mine_sticker_menu", 5000).requireView();
        assertTrue(ComposeScreens.click(menu, host.getString(R.string.menu_delete)));
        View confirm = MineScreens.fragment(stickers.getChildFragmentManager(), "MoreMenuDeleteConfirm", 5000).requireView();
        Finger.tap(confirm.findViewById(R.id.discard));
        MakerScreens.settle(1000);
        assertNull(MineLocalDataSource.getMineLocalSticker("mine_made_1"));
        for (Object o : ((CommonFeedAdapter) rv.getAdapter()).getItems()) {
            Object item = ((FeedItem<?>) o).getItem();
            assertFalse(item instanceof MineSticker && ((MineSticker) item).getLocalSticker() != null
                    && "mine_made_1".equals(((MineSticker) item).getLocalSticker().getId()));
        }
        Finger.back(host);
    }

    private static MineV3Fragment mine(ActivityController<PackScreens.Host> page) {
        return (MineV3Fragment) page.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static androidx.fragment.app.FragmentManager stickers(ActivityController<PackScreens.Host> page) throws Exception {
        return MineUsers.page(mine(page), MineStickerFragment.class).getChildFragmentManager();
    }

    /** Turning the device while the more menu, then its delete confirmation, is open closes it: its actions are gone. */
    @Test
    public void turningTheDeviceClosesTheMenuAndTheConfirmation() throws Exception {
        MakerScreens.png("mine_made_2.webp");
        LocalStickerHelper.recordCreateSticker("mine_made_2.webp", "text", null, null, null);
        com.bratelio.sticker.utils.ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        ActivityController<PackScreens.Host> page = Robolectric.buildActivity(PackScreens.Host.class).setup();
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineV3Fragment()).commitNow();

        Finger.tap(createdRow(mine(page), "mine_made_2").findViewById(R.id.more));
        MineScreens.fragment(stickers(page), "mine_sticker_menu", 5000);
        page.recreate();   // the device turns
        View row = createdRow(mine(page), "mine_made_2");
        assertNull(stickers(page).findFragmentByTag("mine_sticker_menu"));

        Finger.tap(row.findViewById(R.id.more));
        View menu = MineScreens.fragment(stickers(page), "mine_sticker_menu", 5000).requireView();
        assertTrue(ComposeScreens.click(menu, page.get().getString(R.string.menu_delete)));
        MineScreens.fragment(stickers(page), "MoreMenuDeleteConfirm", 5000);
        page.recreate();
        createdRow(mine(page), "mine_made_2");
        assertNull(stickers(page).findFragmentByTag("MoreMenuDeleteConfirm"));
        Finger.back(page.get());
    }
}
