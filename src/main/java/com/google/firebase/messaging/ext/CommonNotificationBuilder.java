/*
 * Turns one message's NotificationParams into a NotificationCompat.Builder with the tag and id to
 * post it under. createNotificationInfo reads the manifest meta-data once and hands that Bundle to
 * the channel, icon and colour helpers, so each lookup tries the message's own value first and the
 * manifest default second. The only shared state is REQUEST_CODES, which every content intent
 * draws from. The builder is returned unposted, so the caller can still change it before calling
 * notify.
 */
package com.google.firebase.messaging.ext;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's extension of firebase-messaging: builds the notification of an FCM notification
 * message from its parameters (gcm.n.title, body, icon, color, android_channel_id, click_action,
 * link, tag, sticky, event_time), with the manifest's default icon, colour and channel
 * (com.google.firebase.messaging.default_notification_*) where the message names none. A tap
 * opens the click action, the link, or else the app's launcher activity, with the message's data
 * as extras. A "pushTaskId" keeps the notification ongoing (builder extras "pushTaskId" and
 * "ongoingCancelTime") until the app's PushOngoingWorker clears it.
 */
public final class CommonNotificationBuilder {
    private static final String META_ICON = "com.google.firebase.messaging.default_notification_icon";
    private static final String META_COLOR = "com.google.firebase.messaging.default_notification_color";
    private static final String META_CHANNEL = "com.google.firebase.messaging.default_notification_channel_id";
    private static final String FALLBACK_CHANNEL = "fcm_fallback_notification_channel";
    /**
     * incrementAndGet gives each content intent a new request code, so consecutive notifications'
     * PendingIntents do not match one another and one notification's extras are not reused by
     * another's tap.
     */
    private static final AtomicInteger REQUEST_CODES = new AtomicInteger((int) SystemClock.elapsedRealtime());

    private CommonNotificationBuilder() {
    }

    /** A notification ready to post: NotificationManager.notify(tag, id, notificationBuilder.build()). */
    public static final class DisplayNotificationInfo {
        public final NotificationCompat.Builder notificationBuilder;
        public final String tag;
        public final int id;

        DisplayNotificationInfo(NotificationCompat.Builder notificationBuilder, String tag, int id) {
            this.notificationBuilder = notificationBuilder;
            this.tag = tag;
            this.id = id;
        }
    }

    @NonNull
    static DisplayNotificationInfo createNotificationInfo(@NonNull Context context, @NonNull NotificationParams params) {
        Bundle metaData = metaData(context);
        // The channel is resolved before anything else because the builder is constructed with it;
        // on Android O and later this may create the fallback channel as a side effect.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId(context, params, metaData));

        String title = params.getString("gcm.n.title");
        // A missing or empty title falls back to the app's label, so the notification always has a
        // title line.
        builder.setContentTitle(!TextUtils.isEmpty(title) ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String body = params.getString("gcm.n.body");
        if (!TextUtils.isEmpty(body)) {
            builder.setContentText(body);
            // BigTextStyle lets a long body expand; the messaging service may later replace it
            // with BigPictureStyle when an image loads.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }
        builder.setSmallIcon(smallIcon(context, params.getString("gcm.n.icon"), metaData));

        Integer color = color(context, params.getString("gcm.n.color"), metaData);
        if (color != null) builder.setColor(color);

        PendingIntent contentIntent = contentIntent(context, params);
        if (contentIntent != null) builder.setContentIntent(contentIntent);

        // Only "1" or "true" count as sticky; any other value, or none, leaves auto-cancel on, so
        // a tap dismisses the notification.
        boolean sticky = "1".equals(params.getString("gcm.n.sticky")) || "true".equals(params.getString("gcm.n.sticky"));
        builder.setAutoCancel(!sticky);
        // getLong returns null for a missing or non-numeric value, so a bad event_time leaves the
        // default timestamp.
        Long eventTime = params.getLong("gcm.n.event_time");
        if (eventTime != null) {
            builder.setShowWhen(true);
            builder.setWhen(eventTime);
        }
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Integer pushTaskId = params.getInteger("pushTaskId");
        if (pushTaskId != null) {
            builder.setOngoing(true);
            builder.getExtras().putInt("pushTaskId", pushTaskId);
            Long cancelTime = params.getLong("ongoingCancelTime");
            // -1 is stored when ongoingCancelTime is absent or not a number.
            builder.getExtras().putLong("ongoingCancelTime", cancelTime != null ? cancelTime : -1L);
        }

        String tag = params.getString("gcm.n.tag");
        if (TextUtils.isEmpty(tag)) {
            // Because id is always 0, the tag alone tells notifications apart: messages sharing a
            // gcm.n.tag replace each other, and an untagged one gets a tag built from
            // uptimeMillis, giving it its own slot.
            tag = "FCM-Notification:" + SystemClock.uptimeMillis();
        }
        return new DisplayNotificationInfo(builder, tag, 0);
    }

    private static PendingIntent contentIntent(Context context, NotificationParams params) {
        Intent intent;
        String clickAction = params.getString("gcm.n.click_action");
        String link = params.getString("gcm.n.link");
        // click_action takes priority over link, and link over the launcher activity; the first
        // two are limited to this package.
        if (!TextUtils.isEmpty(clickAction)) {
            intent = new Intent(clickAction).setPackage(context.getPackageName());
        } else if (!TextUtils.isEmpty(link)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // With no launcher activity there is no content intent, and a tap opens nothing.
            if (intent == null) return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the message's plain data keys become extras; gcm.n.* and gcm.notification.* keys
        // are left out.
        intent.putExtras(params.dataForLaunchIntent());
        int flags = PendingIntent.FLAG_ONE_SHOT;
        // FLAG_IMMUTABLE is only defined from Android M and is required for PendingIntents on
        // Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getActivity(context, REQUEST_CODES.incrementAndGet(), intent, flags);
    }

    private static String channelId(Context context, NotificationParams params, Bundle metaData) {
        // Before Android O channels do not exist and the builder ignores the id, so no channel
        // lookup is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return FALLBACK_CHANNEL;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String requested = params.getString("gcm.n.android_channel_id");
        // A requested channel is used only if the app has already created it; otherwise the
        // manifest channel, then the fallback channel, is tried.
        if (!TextUtils.isEmpty(requested) && manager.getNotificationChannel(requested) != null) {
            return requested;
        }
        String fallback = metaData.getString(META_CHANNEL);
        if (!TextUtils.isEmpty(fallback) && manager.getNotificationChannel(fallback) != null) {
            return fallback;
        }
        if (manager.getNotificationChannel(FALLBACK_CHANNEL) == null) {
            // The fallback channel is created only once, named after the app, at default
            // importance.
            manager.createNotificationChannel(new NotificationChannel(FALLBACK_CHANNEL,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return FALLBACK_CHANNEL;
    }

    private static int smallIcon(Context context, String name, Bundle metaData) {
        if (!TextUtils.isEmpty(name)) {
            // A name is looked up first as a drawable, then as a mipmap; getIdentifier returns 0
            // when neither exists.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            if (id != 0) return id;
        }
        int icon = metaData.getInt(META_ICON, 0);
        // The chain runs from the manifest icon to the app's own icon to the system default, so a
        // valid icon id is always returned.
        if (icon == 0) icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    private static Integer color(Context context, String value, Bundle metaData) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // parseColor takes forms such as "#FF0000", which yields 0xFFFF0000; text it
                // cannot parse throws IllegalArgumentException.
                return Color.parseColor(value);
            } catch (IllegalArgumentException ignored) {
                // Not a colour: fall back to the manifest default.
            }
        }
        // The manifest colour is a resource id, so it has to be resolved against the theme.
        int res = metaData.getInt(META_COLOR, 0);
        if (res != 0) {
            try {
                return context.getResources().getColor(res, context.getTheme());
            } catch (Exception ignored) {
                // A missing colour resource means no colour.
            }
        }
        return null;
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) return info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Our own package is always there.
        }
        // An empty Bundle lets the helpers call getString and getInt without null checks.
        return new Bundle();
    }
}
