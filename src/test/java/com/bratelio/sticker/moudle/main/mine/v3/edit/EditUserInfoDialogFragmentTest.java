package com.bratelio.sticker.moudle.main.mine.v3.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.widgets.CommonTitleView;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Mine header's profile button opens the editor; a new name, website and avatar reach
 * the backend with the user's token.
 */
@RunWith(StartApp.Runner.class)
public class EditUserInfoDialogFragmentTest {
    @Test
    public void newNameAndWebsiteReachBackend() throws Exception {
        FirebaseUser google = MineUsers.signIn("amy@example.com", "amy");
        MineV3Fragment mine = new MineV3Fragment();
        FragmentActivity host = PackScreens.host(mine);
        // the header turns to the signed-in style once the user is fetched; only then does "profile" open the editor
        assertTrue(PackScreens.idleUntil(() -> host.findViewById(R.id.user_login_tips).getVisibility() == View.GONE, 20000));
        Finger.tap(host, R.id.profile);
        EditUserInfoDialogFragment edit = (EditUserInfoDialogFragment) MineScreens.fragment(mine.getChildFragmentManager(),
                "EditUserInfoDialogFragment", 5000);
        View editor = edit.requireView();
        // The avatar's picker (gallery or camera, then the crop) answers with the picked file
        Finger.tap(editor.findViewById(R.id.avatar));
        MineScreens.fragment(edit.getChildFragmentManager(), "MineAvatarWayDialogFragment", 5000);
        Bundle picked = new Bundle();
        picked.putString("RESULT_KEY", "file://" + MakerScreens.png("avatar.png").getAbsolutePath());
        picked.putString("RESULT_FILE_KEY", MakerScreens.png("avatar.png").getAbsolutePath());
        edit.getChildFragmentManager().setFragmentResult("RESULT_KEY", picked);
        Finger.type((EditText) editor.findViewById(R.id.name_input), "Amy Lee");
        Finger.type((EditText) editor.findViewById(R.id.website_input), "https://amy.example");
        Finger.tap(((CommonTitleView) editor.findViewById(R.id.common_title)).getRightView());

        JSONObject user = null;
        for (int i = 0; i < 400; i++) {
            MakerScreens.settle(50);
            user = MineUsers.get("/r/u/users/" + google.getUid() + "/public");
            if (user != null && "Amy Lee".equals(user.optString("name")) && user.has("photoUrl")) break;
        }
        assertEquals("Amy Lee", user.optString("name"));
        assertEquals("https://amy.example", user.optString("website"));
        assertTrue(user.optString("photoUrl").contains("/files/"));
        assertEquals("Amy Lee", UserCenter.getInstance().getUser().getName());
        Finger.back(host);
    }
}
