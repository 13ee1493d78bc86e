package com.bratelio.sticker.moudle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratelio.sticker.Constants;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.moudle.main.animate.TenorCombineFragment;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.moudle.main.packs.OnlinePackListFragment;
import com.bratelio.sticker.moudle.main.packs.PackListFragment;
import com.bratelio.sticker.moudle.main.packs.PackMixFragment;
import com.bratelio.sticker.moudle.main.packs.telegram.TelegramPacksFragment;
import com.bratelio.sticker.moudle.stickers.StickerListFragment;
import com.bratelio.sticker.moudle.stickers.StickerMixFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules that decide what the main screen shows: the bottom bar built from MAIN_TAB_LIST, the
 * start tab and sub-tabs from remote config (app_entrance, main_tab_conf) or a /m/ route link, and
 * a pack list that pages until the server has no more.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {
    private static String baseUrl;
    private final List<String> restore = new ArrayList<>();
    private final List<String> seededPacks = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < restore.size(); i += 2) {
            SplashStart.remoteConfig(restore.get(i), restore.get(i + 1));
        }
        for (String id : seededPacks) {
            send("DELETE", "/r/p/packs/" + id, null);
        }
    }

    @Test
    public void bottomBarHasOneTabPerConfiguredIdAndStartsOnStickers() throws Exception {
        MainActivity main = main(new Intent());

        assertEquals(Constants.MAIN_TAB_LIST.length, main.binding.mainPagerIndicator.getChildCount());
        assertTrue(tab(main, R.id.pack_list_content) instanceof PackListFragment);
        assertTrue(tab(main, R.id.personal_content) instanceof StickerListFragment);
        assertTrue(tab(main, R.id.animate_content) instanceof TenorCombineFragment);
        assertTrue(tab(main, R.id.mine_content) instanceof MineV3Fragment);
        assertNull("the maker tab is a button, not a page", tab(main, R.id.maker_content));
        Finger.reachable(main.findViewById(R.id.make_btn_indicator));

        // app_entrance's default start tab is "sticker".
        assertEquals(1, main.binding.mainPagerIndicator.getCurrentPos());
        assertFalse(tab(main, R.id.personal_content).isHidden());
        assertTrue(tab(main, R.id.pack_list_content).isHidden());
    }

    @Test
    public void remoteEntranceChoosesStartTabAndSubTabs() throws Exception {
        entrance("{\"main\":\"pack\",\"pack\":\"hd\",\"sticker\":\"trending\"}");
        MainActivity main = main(new Intent());

        assertEquals(0, main.binding.mainPagerIndicator.getCurrentPos());
        Fragment packs = tab(main, R.id.pack_list_content);
        assertFalse(packs.isHidden());
        assertTrue(tab(main, R.id.personal_content).isHidden());
        assertEquals(string(R.string.main_pack_online_hd), selectedTitle(packs));

        // "trending" is a child of the Stickers tab's "For you": that page, and its own pager on it.
        Finger.tap(main.binding.mainPagerIndicator.getChildAt(1));
        assertTrue(PackScreens.idleUntil(() -> main.binding.mainPagerIndicator.getCurrentPos() == 1, 5000));
        Fragment stickers = tab(main, R.id.personal_content);
        assertEquals(string(R.string.main_sticker_mix), selectedTitle(stickers));
        assertEquals(string(R.string.main_sticker_online_download), selectedTitle(child(stickers, StickerMixFragment.class)));
    }

    @Test
    public void packRouteLinkOpensPacksOnTheChildSubTab() throws Exception {
        MainActivity main = main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/pack?tab=trending")));

        assertTrue(PackScreens.idleUntil(() -> main.binding.mainPagerIndicator.getCurrentPos() == 0, 5000));
        Fragment packs = tab(main, R.id.pack_list_content);
        assertFalse(packs.isHidden());
        assertEquals(string(R.string.main_sticker_mix), selectedTitle(packs));
        assertEquals(string(R.string.main_pack_online_download), selectedTitle(child(packs, PackMixFragment.class)));
    }

    @Test
    public void stickerRouteLinkOpensStickersOnTheChildSubTab() throws Exception {
        entrance("{\"main\":\"mine\"}");
        MainActivity main = main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/sticker?tab=trending")));

        assertTrue(PackScreens.idleUntil(() -> main.binding.mainPagerIndicator.getCurrentPos() == 1, 5000));
        Fragment stickers = tab(main, R.id.personal_content);
        assertFalse(stickers.isHidden());
        assertEquals(string(R.string.main_sticker_mix), selectedTitle(stickers));
        assertEquals(string(R.string.main_sticker_online_download), selectedTitle(child(stickers, StickerMixFragment.class)));
    }

    @Test
    public void remoteTabConfigReplacesThePackSubTabs() throws Exception {
        remote("main_tab_conf", "{\"packs\":[{\"title\":\"Top now\",\"key\":\"trending\",\"url\":\"/r/p/tabs/tops\"},"
                + "{\"title\":\"On Telegram\",\"key\":\"telegram\"},{\"title\":\"Nothing\",\"key\":\"other\"}]}");
        MainActivity main = main(new Intent());

        ViewPager pager = tab(main, R.id.pack_list_content).getView().findViewById(R.id.pack_pager_view);
        assertEquals("a tab with neither url, children nor a known key gets no page", 2, pager.getAdapter().getCount());
        assertEquals("Top now", pager.getAdapter().getPageTitle(0));
        assertEquals("On Telegram", pager.getAdapter().getPageTitle(1));
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof TelegramPacksFragment);
    }

    @Test
    public void remoteTabConfigHotStyleShowsTheHotDot() throws Exception {
        remote("main_tab_conf", "{\"packs\":[{\"title\":\"Top now\",\"key\":\"trending\",\"url\":\"/r/p/tabs/tops\"},"
                + "{\"title\":\"Hot now\",\"key\":\"hot_rules_test\",\"url\":\"/r/p/tabs/news\",\"hot_style\":2}]}");
        MainActivity main = main(new Intent());

        TabLayout tabs = tab(main, R.id.pack_list_content).getView().findViewById(R.id.view_pager_tab);
        assertNull(tabs.getTabAt(0).getBadge());
        assertNotNull("hot_style 2 marks an unseen tab", tabs.getTabAt(1).getBadge());
    }

    @Test
    public void packListAsksForTheNextPageUntilTheServerHasNoMore() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        UserCenter.getInstance().resetApiAuthorization();
        // 13 new packs with the server's 5: a full first page of 12 (the newest), then the rest.
        for (int i = 0; i < 13; i++) {
            String id = String.format("pg_%02d", i);
            JSONObject body = new JSONObject().put("identifier", id).put("name", "Paging " + id)
                    .put("allowSearch", 1).put("anim", 0).put("trayImageFile", "/img/tray_" + id + ".png")
                    .put("preview", new JSONObject().put("author", "Pager"))
                    .put("stickers", new JSONArray().put(new JSONObject().put("id", "s_01_cat")
                            .put("original", "/img/s_01_cat.png").put("thumbnail", "/img/s_01_cat_t.png")));
            assertEquals(200, send("POST", "/r/p/packs", body.toString()));
            seededPacks.add(id);
        }

        PackListFragment packs = new PackListFragment();
        packs.setPackListListener(() -> { });
        PackScreens.host(packs);
        OnlinePackListFragment news = child(child(packs, PackMixFragment.class), OnlinePackListFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.sticker_pack_list);
        assertTrue("no first page", PackScreens.idleUntil(() -> names(list).size() >= 12, 20000));
        assertEquals(12, names(list).size());

        // The footer comes into view: the next page is asked for and appended, then no more.
        assertTrue("no second page", PackScreens.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            return names(list).contains("Cute Animals");
        }, 20000));
        PackScreens.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            return false;
        }, 2000);
        List<String> shown = names(list);
        for (String id : seededPacks) {
            assertEquals(id + " listed once", 1, shown.stream().filter(n -> n.equals("Paging " + id)).count());
        }
        assertEquals("a page past the end was appended", shown.size(), shown.stream().distinct().count());
    }

    private MainActivity main(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SplashStart.mainFromSplash(app, intent).get();
        PackScreens.idleUntil(() -> false, 1500);
        return main;
    }

    private static Fragment tab(MainActivity main, int containerId) {
        return main.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The title of the page a tab fragment's own pager shows (its selected sub-tab). */
    private static String selectedTitle(Fragment fragment) {
        View root = fragment.getView();
        ViewPager pager = root.findViewById(R.id.pack_pager_view);
        if (pager == null) {
            pager = root.findViewById(R.id.sticker_pager_view);
        }
        return String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        T[] found = (T[]) new Fragment[1];
        PackScreens.idleUntil(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = cls.cast(f);
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no " + cls.getSimpleName() + " in " + parent, found[0]);
        return found[0];
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void entrance(String set) throws Exception {
        remote(ConfigHelper.APP_ENTRANCE_CONF, "{\"first\":" + set + ",\"common\":" + set + "}");
    }

    private void remote(String key, String value) {
        restore.add(key);
        String old = FirebaseRemoteConfig.getInstance().getString(key);
        restore.add(old == null || old.isEmpty() ? null : old);
        SplashStart.remoteConfig(key, value);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1520);
    }

    /** The names of the packs the list holds (its rows, ads left out). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((HeaderFooterRecyclerAdapter<?, ?>) list.getAdapter()).getItems()) {
            if (item instanceof FeedOnlinePackItem) {
                names.add(((FeedOnlinePackItem) item).getItem().getName());
            }
        }
        return names;
    }

    private static int send(String method, String path, String json) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/v1" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c.getResponseCode();
    }
}
