package com.bratelio.sticker.helper;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uc.User;
import com.bratelio.sticker.data.api.http.UserApiHelper;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The users this device follows and the users it reported (blocked). Both lists are kept
 * locally; follows are also sent to the backend.
 */
public class UserHelper {

    private static final String TAG = "UserHelper";

    private static final String KEY_FOLLOWED_USERS = "user_helper:followed_ids";
    private static final String KEY_REPORTED_USERS = "user_helper:reported_ids";

    /**
     * Ids of reported users, oldest first; content by them is filtered out of lists.
     */
    public static List<String> reportUserIds() {
        return new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray(KEY_REPORTED_USERS)));
    }

    /**
     * Adds the user to the reported list once; an empty id is ignored.
     */
    public static void reportUser(String userId) {
        if (TextUtilsEx.isEmpty(userId) || reportUserIds().contains(userId)) {
            return;
        }
        LiteCache.getInstance().appendArray(KEY_REPORTED_USERS, userId);
    }

    public static boolean isFollowed(String userId) {
        if (TextUtilsEx.isEmpty(userId)) {
            return false;
        }
        return LiteCache.getInstance().contains(KEY_FOLLOWED_USERS, userId);
    }

    public static boolean isFollowed(User user) {
        return user != null && isFollowed(user.getId());
    }

    public static void followUser(String userId) {
        followUser(userId, null);
    }

    public static void followUser(User user, String portal) {
        if (user != null) {
            followUser(user.getId(), portal);
        }
    }

    /**
     * Toggles the follow: a followed user is unfollowed, any other user is followed. The local
     * state changes at once and the backend is told in the background. An empty id does nothing.
     */
    public static void followUser(String userId, String portal) {
        if (TextUtilsEx.isEmpty(userId)) {
            return;
        }
        boolean follow = !isFollowed(userId);
        if (follow) {
            LiteCache.getInstance().appendArray(KEY_FOLLOWED_USERS, userId);
            UserApiHelper.followUser(userId);
        } else {
            LiteCache.getInstance().subArray(KEY_FOLLOWED_USERS, userId);
            UserApiHelper.unfollowUser(userId);
        }
        Logger.d(TAG, "followUser: " + userId + " follow=" + follow + " portal=" + portal);
        HashMap<String, String> params = new HashMap<>();
        if (portal != null) {
            params.put("portal", portal);
        }
        AnalysisManager.sendEvent(follow ? "User_Follow" : "User_Unfollow", params);
    }
}
