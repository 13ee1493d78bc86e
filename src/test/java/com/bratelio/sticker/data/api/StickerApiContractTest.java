package com.bratelio.sticker.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.api.http.SearchApiHelper;
import com.bratelio.sticker.data.clouddb.CloudDBManager;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The app's own API helpers against the stand-in backend — a list tab's paging, a publish
 * read back by later calls, a keyword search.
 */
@RunWith(StartApp.Runner.class)
public class StickerApiContractTest {

    /** The Packs tab's call (PackListLoadTask): pages follow the server's order, each once, until the end. */
    @Test
    public void packTabPagesAsTheServerPages() throws Exception {
        MineUsers.signIn("page@example.com", "Paige");
        List<OnlineStickerPack> mine = new ArrayList<>();
        try {
            for (int i = 0; i < 13; i++) mine.add(publish("Contract page " + i, false));   // more than one page (12)

            List<Page<OnlineStickerPack>> pages = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < 10 && (pages.isEmpty() || pages.get(i - 1).hasMore); i++) {
                boolean refresh = i == 0;
                pages.add(StickerApiContractTest.<OnlineStickerPack>await(cb -> PackApiHelper.loadOnlinePackList("contract_news", "onCreate", refresh, true,
                        PackApiHelper.FUNC_PACK_TABS_NEW, null, null, 0L, false, cb)));
                for (OnlineStickerPack p : pages.get(i).items) ids.add(p.getIdentifier());
            }
            assertEquals(12, pages.get(0).items.size());
            assertTrue(pages.size() >= 2);
            assertEquals(ids, serverIds("/r/p/tabs/news?limit=1000&anim=0", "identifier"));   // same order, none twice
            assertTrue(StickerApiContractTest.<OnlineStickerPack>await(cb -> PackApiHelper.loadOnlinePackList("contract_news", "onCreate", false, true,
                    PackApiHelper.FUNC_PACK_TABS_NEW, null, null, 0L, false, cb)).items.isEmpty());

            OnlineStickerPack cute = null;
            for (Page<OnlineStickerPack> page : pages) for (OnlineStickerPack p : page.items) if ("p_cute_animals".equals(p.getIdentifier())) cute = p;
            assertNotNull(cute);
            assertEquals("Cute Animals", cute.getName());
            assertEquals("Mia Draws", cute.getAuthorInfo().getName());
            assertEquals(3, cute.getStickers().size());
            assertTrue(cute.getStickers().get(0).getOriginal().startsWith(RunningStubServer.baseUrl()));
        } finally {
            for (OnlineStickerPack p : mine) delete(p.getIdentifier());
        }
    }

    /** A public and a private publish, read back: the pack itself, the user's published and own lists. */
    @Test
    public void publishedPackIsReadBack() throws Exception {
        String uid = MineUsers.signIn("reed@example.com", "Reed").getUid();
        OnlineStickerPack open = publish("Contract public", false);
        OnlineStickerPack hidden = publish("Contract private", true);
        try {
            OnlineStickerPack back = PackApiHelper.loadOnlinePackInfo(open.getIdentifier(), false, 8000L);
            assertEquals("Contract public", back.getName());
            assertEquals(1, back.getAllowSearch());
            assertEquals(uid, back.getAuthorInfo().getId());

            Set<String> published = ids(StickerApiContractTest.<OnlineStickerPack>await(cb -> PackApiHelper.loadUserOnlinePackList("contract_pub", "onCreate", uid,
                    true, true, PackApiHelper.USER_ORDER_STATUS_PUBLIC, false, cb)).items);
            assertEquals(Collections.singleton(open.getIdentifier()), published);
            Set<String> own = ids(StickerApiContractTest.<OnlineStickerPack>await(cb -> PackApiHelper.loadUserOnlinePackList("contract_mine", "onCreate", uid,
                    true, true, PackApiHelper.USER_ORDER_STATUS_MINE, false, cb)).items);
            assertTrue(own.contains(open.getIdentifier()) && own.contains(hidden.getIdentifier()));
        } finally {
            delete(open.getIdentifier());
            delete(hidden.getIdentifier());
        }
    }

    /** The search screen's calls: only packs and stickers that carry the typed word come back. */
    @Test
    public void searchKeepsOnlyTheTypedWord() throws Exception {
        MineUsers.signIn("seek@example.com", "Seek");
        Set<String> packs = ids(StickerApiContractTest.<OnlineStickerPack>await(cb -> SearchApiHelper.searchPack("contract_search_p", "onCreate", true, true, "cat", false, cb)).items);
        assertEquals(new HashSet<>(serverIds("/r/p/packs/list/search?keyword=cat&limit=1000&anim=0", "identifier")), packs);
        assertTrue(packs.contains("p_cute_animals"));
        assertFalse(packs.contains("p_memes"));

        List<OnlineSticker> stickers = StickerApiContractTest.<OnlineSticker>await(cb ->
                SearchApiHelper.searchSticker("contract_search_s", true, "cat", false, cb)).items;
        Set<String> found = new HashSet<>();
        for (OnlineSticker s : stickers) {
            found.add(s.getId());
            String text = (s.getTags() + " " + s.getAiTags() + " " + s.getClassification() + " " + s.getTextField() + " " + s.getAuthorName()).toLowerCase();
            assertTrue(s.getId() + " does not carry the word", text.contains("cat"));
        }
        assertTrue(found.contains("s_01_cat") && found.contains("s_11_sleepy_cat"));
        assertFalse(found.contains("s_02_dog"));
    }

    // ---------------------------------------------------------------- steps

    static final class Page<T> {
        volatile boolean done, hasMore;
        volatile List<T> items;
    }

    /** Runs a list call and waits for its answer (the helpers answer on their worker threads). */
    private static <T> Page<T> await(Consumer<ApiCallback<T>> call) {
        Page<T> page = new Page<>();
        call.accept(new ApiCallback<T>() {
            @Override
            public void onPreview(List<T> preview) {
            }

            @Override
            public void onSuccess(boolean refresh, boolean hasMore, List<T> models) {
                page.hasMore = hasMore;
                page.items = new ArrayList<>(models);
                page.done = true;
            }

            @Override
            public void onFailed(List<T> models, String msg) {
                throw new AssertionError("call failed: " + msg);
            }
        });
        assertTrue("no answer", PackScreens.idleUntil(() -> page.done, 15000));
        return page;
    }

    /** The pack maker's publish call (UGCPackHelper's last step) for a pack of the signed-in user. */
    private static OnlineStickerPack publish(String name, boolean isPrivate) {
        OnlineStickerPack[] out = new OnlineStickerPack[1];
        PackApiHelper.uploadPack("", new StickerPack(name, "tray.png", new ArrayList<>()), isPrivate, "",
                new CloudDBManager.LoadCallback<OnlineStickerPack>() {
                    @Override
                    public void onFailed(String reason) {
                        throw new AssertionError("publish failed: " + reason);
                    }

                    @Override
                    public void onSuccess(boolean isFailed, boolean isCompleted, List<OnlineStickerPack> data) {
                        out[0] = data.get(0);
                    }
                });
        assertTrue("not published", PackScreens.idleUntil(() -> out[0] != null, 15000));
        return out[0];
    }

    private static void delete(String packId) {
        boolean[] done = new boolean[1];
        PackApiHelper.deletePack(packId, new com.bratelio.sticker.http.ResultListener<com.bratelio.sticker.http.Result>() {
            @Override
            public void onSuccess(com.bratelio.sticker.http.Result r) {
                done[0] = true;
            }

            @Override
            public void onFailed(com.bratelio.sticker.http.Result r) {
                done[0] = true;
            }
        });
        PackScreens.idleUntil(() -> done[0], 15000);
    }

    private static Set<String> ids(List<OnlineStickerPack> packs) {
        Set<String> out = new HashSet<>();
        for (OnlineStickerPack p : packs) out.add(p.getIdentifier());
        return out;
    }

    /** The ids of the server's own answer to the same list, in one page. */
    private static List<String> serverIds(String path, String key) throws Exception {
        JSONArray list = (JSONArray) MineUsers.getAny(path);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) out.add(list.getJSONObject(i).getString(key));
        return out;
    }
}
