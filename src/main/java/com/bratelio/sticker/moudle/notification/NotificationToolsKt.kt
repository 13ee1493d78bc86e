/*
 * Restyles a Firebase-built push notification as a one-message conversation. It reads the title
 * and text back from the built notification and may download the push image. It then wraps the
 * text in a MessagingStyle message from a person named after the text. It also publishes a
 * long-lived conversation shortcut, keyed by the title, that opens FlashActivity. The shortcut is
 * attached to the notification builder, and the same info object is returned.
 */
@file:JvmName("NotificationToolsKt")

package com.bratelio.sticker.moudle.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.ext.CommonNotificationBuilder
import com.google.firebase.messaging.ext.NotificationParams
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.flash.FlashActivity

import java.io.File

private val TAG = "NotificationTools"

@SuppressLint("UnspecifiedImmutableFlag")
fun showPushStyle4Noti(
    context: Context,
    params: NotificationParams,
    info: CommonNotificationBuilder.DisplayNotificationInfo,
    icon: Icon?,
): CommonNotificationBuilder.DisplayNotificationInfo {

    // Builds once only to read back the title and text already set. Calling toString on a missing
    // title or text yields the string "null".
    val notification = info.notificationBuilder.build()
    val title = NotificationCompat.getContentTitle(notification).toString()
    val text = NotificationCompat.getContentText(notification).toString()
    val image = params.getString("gcm.notification.image")

    Logger.d(
        TAG,
        "showPushStyle4Noti: $title $text $image"
    )

    val sender = Person.Builder()
        .setName("Me")
        .setImportant(true)
        .build()

    // Uses the caller's icon when given, otherwise a bundled avatar. The same icon serves the
    // message sender and the shortcut.
    val senderIcon2: IconCompat? =
        if (icon != null) IconCompat.createFromIcon(context, icon)
        else IconCompat.createWithResource(context, R.drawable.ic_notification_sender_avatar)

    val requestSender = Person.Builder()
        .setName(text)
        .setIcon(senderIcon2)
        .setImportant(true)
        .build()

    var png: Uri? = null
    if (image != null && image.isNotEmpty()) {
        try {
            // Blocks the calling thread until Glide finishes the download. Any failure in
            // downloading, copying or URI creation leaves png null, so the message stays
            // text-only.
            val file = Glide.with(context).asFile().load(image).submit().get()
            val imagesDir = File(context.filesDir, "images")
            val imageToSave = File(imagesDir, file.name)
            file.copyTo(imageToSave, overwrite = true)
            // The authority is packageName plus ".fileProvider", so a FileProvider must be
            // declared with that authority and a path covering filesDir/images.
            png = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileProvider",
                imageToSave
            )
        } catch (e: Exception) {
        }
    }

    // Add the SingleLine
    val singleLine =
        NotificationCompat.MessagingStyle.Message(text, System.currentTimeMillis(), requestSender)
    if (png != null) {
        singleLine.setData("image/*", png)
    }
    val style: NotificationCompat.MessagingStyle =
        NotificationCompat.MessagingStyle(sender)
            .addMessage(singleLine)

    val intent = Intent(
        Intent.ACTION_MAIN,
        Uri.EMPTY,
        context,
        FlashActivity::class.java
    )
    intent.putExtra("portal", "shortcut")

    // The shortcut id is the title, so pushes with the same title update one shortcut instead of
    // adding new ones.
    val shortcutInfo = ShortcutInfoCompat.Builder(context, title)
        .setShortLabel(title)
        .setIcon(senderIcon2)
        .setIsConversation()
        .setLongLived(true)
        .setIntent(intent).build()

    ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfo)

    // Changes the caller's builder in place, so the returned info is the same object that was
    // passed in.
    info.notificationBuilder
        .setStyle(style)
        .setLargeIcon(icon)
        .setShortcutInfo(shortcutInfo)

    return info

}
