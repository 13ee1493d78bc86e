package com.bratelio.sticker.moudle.main.mine.v3.child.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.calrolin.collection.CollectionManager;
import com.calrolin.collection.Sticker;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * A collection's page (opened as its list page opens it) shows the collection's name; its
 * more menu renames the collection (the title follows) and deletes it (the page closes).
 */
@RunWith(StartApp.Runner.class)
public class MineCollectionDetailActivityTest {
    @Test
    public void detailShowsNameRenamesAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CollectionManager m = CollectionManager.getInstance();
        m.cloneCollection("pack-cats", "Cats", false, List.of(new Sticker("s_01_cat", 0, "/img/s_01_cat_t.png")));
        MineCollectionDetailActivity.Companion.open(app, List.of("s_01_cat"), "Cats");
        MineCollectionDetailActivity detail = PackScreens.start(MineCollectionDetailActivity.class, PackScreens.nextStarted(5000));
        TextView title = detail.findViewById(R.id.title);
        Finger.reachable(title);
        assertEquals("Cats", title.getText().toString());

        Finger.tap(detail, R.id.more_btn);
        View sheet = MineScreens.fragment(detail.getSupportFragmentManager(), "Bookmark", 5000).requireView();
        Finger.tap(sheet.findViewById(R.id.edit));
        View rename = MineScreens.fragment(detail.getSupportFragmentManager(), "dialog_bookmark_rename", 5000).requireView();
        EditText name = rename.findViewById(R.id.new_edt);
        Finger.type(name, "Cat pics");
        Finger.tap(rename.findViewById(R.id.new_done));
        assertTrue("title not renamed", PackScreens.idleUntil(() -> "Cat pics".contentEquals(title.getText()), 5000));

        Finger.tap(detail, R.id.more_btn);
        sheet = MineScreens.fragment(detail.getSupportFragmentManager(), "Bookmark", 5000).requireView();
        Finger.tap(sheet.findViewById(R.id.del));
        DelCollectionDialog[] confirm = new DelCollectionDialog[1];
        assertTrue("no delete confirm", PackScreens.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("Bookmark")
                instanceof DelCollectionDialog && (confirm[0] = (DelCollectionDialog) detail.getSupportFragmentManager()
                .findFragmentByTag("Bookmark")).getView() != null, 5000));
        Finger.tap(confirm[0].requireView().findViewById(R.id.del));
        assertTrue(PackScreens.idleUntil(detail::isFinishing, 5000));
        assertNull(m.getCollection("Cat pics"));
    }

    /** The add-stickers sheet of a collection's page is still there after the device is turned. */
    @Test
    public void addStickersSheetSurvivesTurningTheDevice() throws Exception {
        CollectionManager.getInstance().cloneCollection("pack-dogs", "Dogs", false, List.of(new Sticker("s_02_dog", 0, "/img/s_02_dog_t.png")));
        MineCollectionDetailActivity.Companion.open(RuntimeEnvironment.getApplication(), List.of("s_02_dog"), "Dogs");
        ActivityController<MineCollectionDetailActivity> page =
                Robolectric.buildActivity(MineCollectionDetailActivity.class, PackScreens.nextStarted(5000)).setup();
        RecyclerView list = page.get().findViewById(R.id.detail_bookmark_list);
        View[] add = new View[1];
        assertTrue("no add cell", PackScreens.idleUntil(() -> (add[0] = list.findViewById(R.id.add_item)) != null && add[0].isShown(), 10000));
        Finger.tap(add[0]);
        MineScreens.fragment(page.get().getSupportFragmentManager(), "Bookmark", 5000);

        page.recreate();
        MineScreens.fragment(page.get().getSupportFragmentManager(), "Bookmark", 5000);
        Finger.back(page.get());
    }
}
