package com.calrolin.uc;

/**
 * The signed-in user as handed to a LoginCallback on success.
 */
public class UserInfo {
    private final String id;
    private final String name;
    private final String photoUrl;

    UserInfo(User user) {
        id = user.getId();
        name = user.getName();
        photoUrl = user.getPhotoUrl();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
