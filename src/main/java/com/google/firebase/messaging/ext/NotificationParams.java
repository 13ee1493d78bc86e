package com.google.firebase.messaging.ext;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's extension of firebase-messaging: the parameters of one FCM message (the extras of
 * RemoteMessage.toIntent()). Notification keys may come as "gcm.n.x" or "gcm.notification.x";
 * a plain key ("style") is looked up as sent and then under both notification prefixes.
 */
public class NotificationParams {
    private static final String PREFIX_SHORT = "gcm.n.";
    private static final String PREFIX_LONG = "gcm.notification.";

    private final Bundle data;

    public NotificationParams(@NonNull Bundle data) {
        this.data = new Bundle(data);
    }

    @Nullable
    public String getString(@NonNull String key) {
        for (String candidate : candidates(key)) {
            Object value = data.get(candidate);
            if (value != null) {
                return value.toString();
            }
        }
        return null;
    }

    /** Null when the key is absent or not an integer. */
    @Nullable
    public Integer getInteger(@NonNull String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) return null;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    Long getLong(@NonNull String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) return null;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A notification message: flagged with "gcm.n.e" = 1, or carrying a notification title or body. */
    boolean isNotification() {
        return "1".equals(getString(PREFIX_SHORT + "e"))
                || getString(PREFIX_SHORT + "title") != null
                || getString(PREFIX_SHORT + "body") != null;
    }

    /** The message's own data (no notification keys), as extras for the intent a tap opens. */
    @NonNull
    Bundle dataForLaunchIntent() {
        Bundle extras = new Bundle();
        for (String key : data.keySet()) {
            if (!key.startsWith(PREFIX_SHORT) && !key.startsWith(PREFIX_LONG)) {
                Object value = data.get(key);
                if (value != null) extras.putString(key, value.toString());
            }
        }
        return extras;
    }

    private static String[] candidates(String key) {
        if (key.startsWith(PREFIX_SHORT)) {
            return new String[]{key, PREFIX_LONG + key.substring(PREFIX_SHORT.length())};
        }
        if (key.startsWith(PREFIX_LONG)) {
            return new String[]{key, PREFIX_SHORT + key.substring(PREFIX_LONG.length())};
        }
        return new String[]{key, PREFIX_SHORT + key, PREFIX_LONG + key};
    }

    @NonNull
    @Override
    public String toString() {
        return "NotificationParams" + data;
    }
}
