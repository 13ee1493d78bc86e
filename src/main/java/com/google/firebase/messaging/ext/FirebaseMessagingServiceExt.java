package com.google.firebase.messaging.ext;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's extension of firebase-messaging's FirebaseMessagingService: a notification message
 * (gcm.n.* keys) that reaches onMessageReceived is built into a notification here
 * (CommonNotificationBuilder), its image (gcm.n.image) fetched through Glide and shown as the
 * large icon and big picture, and handed to onShowNotification, which posts it. Subclasses
 * override onShowNotification to change the notification before posting it themselves.
 */
public class FirebaseMessagingServiceExt extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Bundle extras = remoteMessage.toIntent().getExtras();
        if (extras == null) return;
        NotificationParams params = new NotificationParams(extras);
        if (!params.isNotification()) return;

        CommonNotificationBuilder.DisplayNotificationInfo info =
                CommonNotificationBuilder.createNotificationInfo(this, params);
        Bitmap bitmap = null;
        String image = params.getString("gcm.n.image");
        if (!TextUtils.isEmpty(image)) {
            bitmap = GlideImageDownloader.getCacheBitmap(this, image);
            if (bitmap != null) {
                info.notificationBuilder.setLargeIcon(bitmap);
                info.notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon((Bitmap) null));
            }
        }
        onShowNotification(params, info, bitmap);
    }

    /** Called before a notification message is shown; bitmap is its downloaded image, or null. */
    public void onShowNotification(NotificationParams notificationParams,
                                   CommonNotificationBuilder.DisplayNotificationInfo notificationInfo,
                                   @Nullable Bitmap bitmap) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationInfo.tag, notificationInfo.id, notificationInfo.notificationBuilder.build());
    }
}
