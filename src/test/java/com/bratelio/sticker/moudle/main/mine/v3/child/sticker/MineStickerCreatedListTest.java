package com.bratelio.sticker.moudle.main.mine.v3.child.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuBottomSheetDialog;
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuType;
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource;
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineSticker;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineUsersM;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 55: a sticker made in the app is listed under Mine › Stickers › Created; a tap opens its
 * detail, and the more menu's delete (confirmed) removes it ("Turn public": MineStickerTurnPublicTest).
 */
@RunWith(StartApp.Runner.class)
public class MineStickerCreatedListTest {
    /** Adds Mine › Stickers to host and returns the row of the made sticker id in its Created list, once listed. */
    static View createdRow(FragmentActivity host, MineStickerFragment stickers, String id) throws Exception {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stickers).commitNow();
        RecyclerView rv = MineUsersM.page(stickers, MineStickerCreateFragment.class).requireView().findViewById(R.id.rv);
        View row = null;
        for (int i = 0; i < 30 && row == null; i++) {
            MakerScreens.settle(200);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            CommonFeedAdapter adapter = (CommonFeedAdapter) rv.getAdapter();
            for (Object o : adapter.getItems()) {
                Object item = ((FeedItem<?>) o).getItem();
                if (item instanceof MineSticker && ((MineSticker) item).getLocalSticker() != null
                        && id.equals(((MineSticker) item).getLocalSticker().getId())) {
                    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(adapter.getItemPosition((FeedItem) o));
                    if (holder != null) row = holder.itemView;
                }
            }
        }
        assertNotNull("not listed", row);
        return row;
    }

    @Test
    public void createdStickerIsListedOpensAndDeletes() throws Exception {
        FragmentActivity host = MakerScreens.host();
        MakerScreens.png("mine_made_1.webp");
        LocalStickerHelper.recordCreateSticker("mine_made_1.webp", "text", null, null, null);   // the maker's save
        MineStickerFragment stickers = new MineStickerFragment();
        View row = createdRow(host, stickers, "mine_made_1");
        RecyclerView rv = (RecyclerView) row.getParent();

        row.performClick();
        Intent open = TPScreens.nextStarted(15000);
        assertNotNull(open);
        assertEquals(StickerDetailStyle1Activity.class.getName(), open.getComponent().getClassName());

        row.findViewById(R.id.more).performClick();
        MakerScreens.settle(500);
        MoreMenuBottomSheetDialog menu = (MoreMenuBottomSheetDialog) stickers.getChildFragmentManager().findFragmentByTag("mine_sticker_menu");
        menu.getConfig().get(MoreMenuType.DELETE).invoke();   // the menu's Delete row
        MakerScreens.settle(500);
        stickers.getChildFragmentManager().findFragmentByTag("MoreMenuDeleteConfirm").requireView()
                .findViewById(R.id.discard).performClick();
        MakerScreens.settle(1000);
        assertNull(MineLocalDataSource.getMineLocalSticker("mine_made_1"));
        for (Object o : ((CommonFeedAdapter) rv.getAdapter()).getItems()) {
            Object item = ((FeedItem<?>) o).getItem();
            assertFalse(item instanceof MineSticker && ((MineSticker) item).getLocalSticker() != null
                    && "mine_made_1".equals(((MineSticker) item).getLocalSticker().getId()));
        }
    }
}
