package com.bratelio.sticker.moudle.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.LinkTask;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.common.data.BaseModel;
import com.calrolin.uc.User;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An artist's profile opened through UserDetailActivity.open shows the user the backend
 * holds; Follow is sent to the backend and the button turns to Following. From a /u/ link, the
 * title bar's more item opens the menu whose Block asks first; a blocked user's page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    private static long followers(String userId) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/v1/r/u/users/" + userId + "/public").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getLong("followers");
        }
    }

    @Test
    public void followArtistFromProfile() throws Exception {
        FirebaseUser me = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser();
        UserCenter.getInstance().updateUser(true, UserCenter.getInstance().genUser(me.getUid(), "amy", "google", null));
        UserCenter.getInstance().resetApiAuthorization();   // as the login does

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        User artist = BaseModel.createModel("{\"id\":\"u_artist_mia\",\"name\":\"Mia Draws\"}", User.class);
        UserDetailActivity.open(host, artist, "test", true);
        Intent open = shadowOf(host).getNextStartedActivity();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        long before = followers("u_artist_mia");

        TextView follow = detail.findViewById(R.id.follow_text);
        for (long end = System.currentTimeMillis() + 20_000; !follow.hasOnClickListeners() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Finger.tap(follow);
        for (long end = System.currentTimeMillis() + 20_000; followers("u_artist_mia") == before && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, followers("u_artist_mia"));
        assertEquals(detail.getString(R.string.user_following), follow.getText().toString());
        Finger.reachable(detail.findViewById(R.id.user_name));
        Finger.reachable(detail.findViewById(R.id.action_title_back_btn));   // the title bar's Back

        // the page's own title bar: its more menu offers report and block
        android.view.ViewGroup menu = detail.findViewById(R.id.title_bar).findViewById(R.id.right_menu_pannel);
        Finger.tap(menu.getChildAt(0));
        MineScreens.fragment(detail.getSupportFragmentManager(), "report", 5000);
        Finger.back(detail);
    }

    /** A sticker reported from its own page is gone from the artist's sticker list when the profile shows again. */
    @Test
    public void stickerReportedElsewhereIsGoneOnReturn() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        User artist = BaseModel.createModel("{\"id\":\"u_artist_mia\",\"name\":\"Mia Draws\"}", User.class);
        UserDetailActivity.open(host, artist, "test", true);
        ActivityController<UserDetailActivity> screen = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserDetailActivity detail = screen.get();
        TabLayout tabs = detail.findViewById(R.id.view_pager_tab);
        assertTrue(PackScreens.idleUntil(() -> tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 1, 20000));
        Finger.tap(tabs.getTabAt(0).view);
        UserStickerListFragment[] list = new UserStickerListFragment[1];
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof UserStickerListFragment) list[0] = (UserStickerListFragment) c;
            }
        }
        RecyclerView rv = (RecyclerView) MainScreens.inWindowAfterFrames(detail, list[0].requireView(), R.id.sticker_list, 3000);
        assertTrue(PackScreens.idleUntil(() -> rv.getChildCount() > 1, 20000));
        String first = ((FeedStickerItem) list[0].mAdapter.getItems().get(0)).getId();

        // the sticker's own page reports it; back from there, the profile shows again
        LocalStickerHelper.reportSticker(first);
        screen.pause().stop().restart().start().resume();
        PackScreens.idleUntil(() -> false, 1000);
        Finger.tap(rv.getChildAt(0));
        Intent opened = PackScreens.nextStarted(5000);
        assertTrue("the first sticker opened nothing", opened != null);
        assertNotEquals(first, opened.getStringExtra("sticker"));
    }

    /** The more item, then the menu's Block: the confirm sheet, shown with its title. */
    private static Fragment blockSheet(UserDetailActivity detail) {
        ViewGroup menu = detail.findViewById(R.id.title_bar).findViewById(R.id.right_menu_pannel);
        Finger.tap(menu.getChildAt(0));
        FragmentManager fm = detail.getSupportFragmentManager();
        Finger.tap(MineScreens.fragment(fm, "report", 5000).requireView().findViewById(R.id.block_btn));
        Fragment confirm = MineScreens.fragment(fm, "block", 5000);
        assertTrue(PackScreens.showsText(confirm.requireView(), detail.getString(R.string.block_user_confirm_title)));
        return confirm;
    }

    @Test
    public void blockUserFromMoreMenu() throws Exception {
        LinkTask task = new LinkTask();
        UserDetailActivity detail = task.open("https://share-links.example/u/u_artist_leo", UserDetailActivity.class).get();

        // Cancel keeps the page and the user
        Fragment confirm = blockSheet(detail);
        Finger.tap(confirm.requireView().findViewById(R.id.cancel_btn));
        assertTrue(PackScreens.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("block") == null, 5000));
        assertFalse(detail.isFinishing());
        assertFalse(UserHelper.reportUserIds().contains("u_artist_leo"));

        confirm = blockSheet(detail);
        Finger.tap(confirm.requireView().findViewById(R.id.block_btn));
        assertTrue(UserHelper.reportUserIds().contains("u_artist_leo"));
        assertTrue(detail.isFinishing());

        // the user again: the sheet says the user is blocked, and a tap on it leaves the page
        UserDetailActivity again = task.open("https://share-links.example/u/u_artist_leo", UserDetailActivity.class).get();
        View blocked = MineScreens.fragment(again.getSupportFragmentManager(), "blocked", 5000).requireView();
        assertTrue(PackScreens.showsText(blocked, again.getString(R.string.user_is_blocked)));
        Finger.tap(blocked);
        assertTrue(again.isFinishing());
    }
}
