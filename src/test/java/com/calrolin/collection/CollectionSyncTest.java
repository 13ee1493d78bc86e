package com.calrolin.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A collection made in the app, and the stickers added to and removed from it, reach the
 * backend (the stand-in server) through the collection proxy the Application registers.
 */
@RunWith(StartApp.Runner.class)
public class CollectionSyncTest {

    @Test
    public void collectionAndItsStickersReachTheServer() throws Exception {
        String uid = MineUsers.signIn("collector@example.com", "Collector").getUid();
        CollectionManager m = CollectionManager.getInstance();

        // the Collections page's "new collection" header opens the create dialog
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        m.createCollection(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = MineScreens.fragment(host.getSupportFragmentManager(), "dialog_bookmark_create", 5000).requireView();
        Finger.type((EditText) dialog.findViewById(R.id.new_edt), "Road trip");
        Finger.tap(dialog.findViewById(R.id.new_done));
        Collection trip = m.getCollection("Road trip");
        try {
            long bookmarked = MineUsers.get("/r/s/stickers/s_01_cat").optLong("bCount");

            // the collection screen's add (StickerAddedAction): the first makes the bookmark, then adds to it
            m.collectionSticker("Road trip", CollectionManager.SOURCE_TYPE_ALL, new Sticker("s_01_cat", 0, "/img/s_01_cat_t.png"));
            String path = "/r/b/bookmarks/" + trip.getId();
            assertTrue("bookmark not made", PackScreens.idleUntil(() -> stickerIds(path).equals("[\"s_01_cat\"]"), 15000));
            JSONObject bookmark = MineUsers.get(path);
            assertEquals("Road trip", bookmark.getString("name"));
            assertEquals(uid, bookmark.getJSONObject("authorInfo").getString("id"));
            // the server's reply was read: the collection is now known online and is not made again
            assertTrue(m.getCollection("Road trip").getUpdateId());
            assertTrue(PackScreens.idleUntil(() -> bCount() == bookmarked + 1, 15000));

            m.collectionSticker("Road trip", CollectionManager.SOURCE_TYPE_ALL, new Sticker("s_02_dog", 0, "/img/s_02_dog_t.png"));
            assertTrue("sticker not added", PackScreens.idleUntil(() -> stickerIds(path).equals("[\"s_02_dog\",\"s_01_cat\"]"), 15000));

            // the bookmark sheet's remove
            m.unCollectionSticker("s_01_cat", "Road trip");
            assertTrue("sticker not removed", PackScreens.idleUntil(() -> stickerIds(path).equals("[\"s_02_dog\"]"), 15000));
        } finally {
            m.deleteCollection("Road trip");
        }
        Finger.back(host);
    }

    /** The ids of the bookmark's stickers as the server lists them, newest first ("" before it exists). */
    private static String stickerIds(String path) {
        try {
            Object list = MineUsers.getAny(path + "/stickers");
            if (!(list instanceof JSONArray)) return "";
            JSONArray ids = new JSONArray();
            for (int i = 0; i < ((JSONArray) list).length(); i++) ids.put(((JSONArray) list).getJSONObject(i).getString("id"));
            return ids.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static long bCount() {
        try {
            return MineUsers.get("/r/s/stickers/s_01_cat").optLong("bCount");
        } catch (Exception e) {
            return -1;
        }
    }
}
