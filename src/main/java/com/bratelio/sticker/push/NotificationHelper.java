/*
 * Builds and posts Android notifications. showNotification sends style 0 to a plain text
 * notification and every other style to a custom-layout one, which first downloads and decodes an
 * image from a URL. Both paths build through getNotificationCompatBuilder and register a channel
 * from genNotificationChannel on Android O and later. They then post under the caller's
 * notification ID and send a Noti_Show analytics event tagged with the style. The custom path does
 * its work inside a task handed to TaskHelper.exec instead of in the method body itself.
 */
package com.bratelio.sticker.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DownloadUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.IOException;
import java.io.InputStream;

public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static NotificationChannel genNotificationChannel(String channelId, String channelName) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // heads-up
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setShowBadge(true);
        }
        return channel;
    }

    /**
     * Returns null for an empty URL, a failed download, or data BitmapFactory cannot decode.
     * Catching Throwable also covers errors such as running out of memory while decoding a large
     * image. The stream is closed in finally whether decoding worked or not, and a failed close is
     * ignored because the result is already decided.
     */
    private static Bitmap getNotificationBitmap(String url) {
        if (TextUtilsEx.isEmpty(url))
            return null;

        InputStream inputStream = DownloadUtils.download(url, true);
        if (inputStream == null)
            return null;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Throwable e) {
            Logger.e(TAG, "getNotificationBitmap: ", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    public static void showDefaultNotification(Context context, String title, String content, String channelId, int notificationId, Intent gotoIntent, String channelName) {
        NotificationCompat.Builder builderSmall = getNotificationCompatBuilder(context, channelId);
        builderSmall.setSmallIcon(R.drawable.ic_small_icon);
        builderSmall.setContentTitle(title);
        builderSmall.setContentText(content);
        builderSmall.setWhen(System.currentTimeMillis());
        builderSmall.setAutoCancel(true);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent whose intent
        // compares equal to gotoIntent. In that case only the most recently posted notification
        // keeps a working tap target.
        builderSmall.setContentIntent(PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later a notification posted to an unregistered channel is not shown, so the
            // channel is created first. Creating an existing ID again is allowed, but the platform
            // keeps that channel's current importance.
            manager.createNotificationChannel(genNotificationChannel(channelId, channelName));
        }
        manager.notify(notificationId, builderSmall.build());
        AnalysisManager.sendEvent("Noti_Show", StickerStats.newParams().
                with("style", "0").
                build());
    }

    /**
     * Any style other than 0 takes the custom path. There, a style other than 1 or 2 gets no
     * custom view and ends up with only a title and small icon, with no content text.
     */
    public static void showNotification(Context context, int style, String title, String content, String smallUrl, String largeUrl, String channelId, int notificationId, Intent gotoIntent, String channelName) {
        Logger.d(TAG, "showNotification: channelId=" + channelId);
        if (style == 0) {
            showDefaultNotification(context, title, content, channelId, notificationId, gotoIntent, channelName);
        } else {
            showCustomNotification(context, style, title, content, smallUrl, largeUrl, channelId, notificationId, gotoIntent, channelName);
        }
    }

    /**
     * Checks only the app-level switch for notifications, not whether a given channel is turned
     * off.
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * The builder targets the same channel ID that the show methods register before posting; below
     * O the platform ignores the ID.
     */
    public static NotificationCompat.Builder getNotificationCompatBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }

    @TaskMode(mode = 0)
    public static void showCustomNotification(final Context context, final int style, final String title, final String content, final String smallUrl, final String largeUrl, final String channelId, final int notificationId, final Intent gotoIntent, final String channelName) {

        // The body below, including the network download in getNotificationBitmap, runs inside the
        // task given to TaskHelper.exec. It reads the method's final parameters as captured by the
        // anonymous class.
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                String smallId = channelId;
                NotificationCompat.Builder builderSmall = getNotificationCompatBuilder(context, smallId);
                PendingIntent intent = PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // Style 1 uses the compact layout with the small image and also wires the layout's
                // button to the same tap intent.
                if (style == 1) {
                    RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_message_view);
                    remoteView.setTextViewText(com.facebook.R.id.title, title);
                    remoteView.setTextViewText(com.facebook.R.id.content, content);
                    Bitmap bitmap = getNotificationBitmap(smallUrl);

                    // A missing image falls back to the launcher icon, so the image view is never
                    // left empty.
                    if (bitmap == null) {
                        remoteView.setImageViewResource(com.facebook.R.id.image, com.yalantis.ucrop.R.mipmap.ic_launcher);
                    } else {
                        remoteView.setImageViewBitmap(com.facebook.R.id.image, bitmap);
                    }
                    remoteView.setOnClickPendingIntent(com.facebook.R.id.button, intent);
                    builderSmall.setContent(remoteView);
                } else if (style == 2) {
                    RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_message_big_view);
                    remoteView.setTextViewText(com.facebook.R.id.title, title);
                    remoteView.setTextViewText(com.facebook.R.id.content, content);
                    Bitmap bitmap = getNotificationBitmap(largeUrl);

                    if (bitmap == null) {
                        remoteView.setImageViewResource(com.facebook.R.id.image, com.yalantis.ucrop.R.mipmap.ic_launcher);
                    } else {
                        remoteView.setImageViewBitmap(com.facebook.R.id.image, bitmap);
                    }
                    builderSmall.setCustomBigContentView(remoteView);
                    builderSmall.setContent(remoteView);
                }
                // -1 sets every bit, so it equals Notification.DEFAULT_ALL, turning on the default
                // sound, vibration and lights before O; from O on the channel settings decide
                // these instead.
                builderSmall.setDefaults(-1)
                        .setContentTitle(title)
                        .setContentIntent(intent)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_small_icon);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(genNotificationChannel(channelId, channelName));
                }
                manager.notify(notificationId, builderSmall.build());
                // Unlike the default path, which always reports "0", this event carries the actual
                // style number.
                AnalysisManager.sendEvent("Noti_Show", StickerStats.newParams().
                        with("style", String.valueOf(style)).
                        build());
            }
        }, 0L);
    }

}
