package com.bratelio.sticker.moudle.main.mine.v3.child.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreensC;
import com.bratelio.sticker.testing.TPScreens;
import com.calrolin.collection.CollectionManager;
import com.calrolin.collection.Sticker;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 60: a collection's page (opened as its list page opens it) shows the collection's name; its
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
        MineCollectionDetailActivity detail = TPScreens.start(MineCollectionDetailActivity.class, TPScreens.nextStarted(5000));
        TextView title = detail.findViewById(R.id.title);
        Finger.reachable(title);
        assertEquals("Cats", title.getText().toString());

        Finger.tap(detail, R.id.more_btn);
        View sheet = MineScreensC.fragment(detail.getSupportFragmentManager(), "Bookmark", 5000).requireView();
        Finger.tap(sheet.findViewById(R.id.edit));
        View rename = MineScreensC.fragment(detail.getSupportFragmentManager(), "dialog_bookmark_rename", 5000).requireView();
        EditText name = rename.findViewById(R.id.new_edt);
        Finger.type(name, "Cat pics");
        Finger.tap(rename.findViewById(R.id.new_done));
        assertTrue("title not renamed", TPScreens.idleUntil(() -> "Cat pics".contentEquals(title.getText()), 5000));

        Finger.tap(detail, R.id.more_btn);
        sheet = MineScreensC.fragment(detail.getSupportFragmentManager(), "Bookmark", 5000).requireView();
        Finger.tap(sheet.findViewById(R.id.del));
        DelCollectionDialog[] confirm = new DelCollectionDialog[1];
        assertTrue("no delete confirm", TPScreens.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("Bookmark")
                instanceof DelCollectionDialog && (confirm[0] = (DelCollectionDialog) detail.getSupportFragmentManager()
                .findFragmentByTag("Bookmark")).getView() != null, 5000));
        Finger.tap(confirm[0].requireView().findViewById(R.id.del));
        assertTrue(TPScreens.idleUntil(detail::isFinishing, 5000));
        assertNull(m.getCollection("Cat pics"));
    }
}
