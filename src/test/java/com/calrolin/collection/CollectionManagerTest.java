package com.calrolin.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratelio.sticker.testing.RunningStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Collections (bookmarks) kept in the Room database CollectionsDatabase, through the
 * manager the Mine pages and the sticker detail call.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // CollectionManagerImpl keeps the database it opened first for the whole process
        app = RuntimeEnvironment.getApplication();
        // the likes it makes go on to the backend: the stand-in, not the host the code names
        RunningStubServer.baseUrl();
    }

    @Test
    public void likeRenameAndDeleteCollection() {
        CollectionManager m = CollectionManager.getInstance();
        Sticker cat = new Sticker("s1", 0, "/img/s1.png");

        // the first like makes the default "liked" collection
        Collection liked = m.collectionSticker(null, CollectionManager.SOURCE_TYPE_DEFAULT, cat);
        assertEquals(app.getString(R.string._lib_collection_liked_static_stickers), liked.getName());
        assertEquals(List.of(cat), liked.getStickers());
        assertTrue(m.isCollectionSticker("s1"));

        Collection renamed = m.renameCollection(liked.getName(), "Cats");
        assertEquals(List.of(cat), renamed.getStickers());

        assertEquals("Cats", m.deleteCollection("Cats").getName());
        assertFalse(m.isCollectionSticker("s1"));
        assertTrue(m.getAllCollection(CollectionManager.ORDER_BY_CREATE).stream().noneMatch(c -> c.getName().equals("Cats")));
    }

    /** A collection holds static or animated stickers, not both; a name is never taken twice; a pack is cloned once. */
    @Test
    public void mixedStickersAndTakenNamesAreRefused() {
        CollectionManager m = CollectionManager.getInstance();
        Collection liked = m.collectionSticker(null, CollectionManager.SOURCE_TYPE_DEFAULT, new Sticker("s1", 0, "/img/s1.png"));
        Collection clone = m.cloneCollection("pack-1", "Pack one", true, List.of(new Sticker("a1", 1, "/img/a1.png")));
        assertEquals(1, clone.stickerCount());
        // a pack is cloned once
        assertNull(m.cloneCollection("pack-1", "Pack one", true, List.of()));

        assertNull(m.collectionSticker(liked.getName(), CollectionManager.SOURCE_TYPE_ALL, new Sticker("a2", 1, "/img/a2.png")));
        assertNull(m.renameCollection(liked.getName(), "Pack one"));
        assertEquals(liked.getName(), m.getCollection(liked.getName()).getName());
        m.deleteCollection(liked.getName());
        m.deleteCollection("Pack one");
    }
}
