/*
 * Receives Firebase push messages and turns them into notifications along two routes. Data
 * messages carrying both a "notification" JSON string and an "intent" JSON string are parsed here
 * and handed to NotificationHelper, after a check of the user's notification setting.
 * Notifications built by the extended base class arrive in onShowNotification. That method adds a
 * large icon and, for styles 1 to 4, custom layouts before posting, then may start a delayed
 * update task from the builder's extras. Image download results are reported as analytics events
 * along the way, tagged with the message label when one is present.
 */
package com.bratelio.sticker.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bytedance.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.ext.CommonNotificationBuilder;
import com.google.firebase.messaging.ext.FirebaseMessagingServiceExt;
import com.google.firebase.messaging.ext.GlideImageDownloader;
import com.google.firebase.messaging.ext.NotificationParams;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.bratelio.sticker.moudle.message.function.UserNotificationDataStore;
import com.bratelio.sticker.moudle.notification.NotificationToolsKt;
import com.bratelio.sticker.push.helper.PushOngoingHelper;
import com.bratelio.sticker.utils.DebugUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PushMessagingService extends FirebaseMessagingServiceExt {
    private static final String TAG = "PushMessaging";

    @Override
    public void onDeletedMessages() {
        Logger.d(TAG, "onDeletedMessages: ");
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // super runs before the settings check, so the base class sees every message even when the
        // user has switched notifications off.
        super.onMessageReceived(remoteMessage);
        try {
            Logger.d(TAG, "onMessageReceived: " + remoteMessage.getData());
            // When the user's in-app notification switch is off the message is dropped, and its
            // data keys are not read.
            if (!UserNotificationDataStore.isUserNotificationOpen()) {
                Logger.d(TAG, "onMessageReceived: user not allow noti by settings!");
                return;
            }
            Map<String, String> data = remoteMessage.getData();
            if (data.isEmpty())
                return;

            // Only messages that have both keys are shown here; a message with just one of them is
            // ignored without a log line.
            if (data.containsKey("notification") && data.containsKey("intent")) {
                parseNotification(data);
                return;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "onMessageReceived: ", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LiteCache liteCache = LiteCache.getInstance();
        if (liteCache != null) {
            // The token is stored under "device_id"; if LiteCache is not available the token is
            // only logged.
            liteCache.set("device_id", token);
        }
        Logger.d(TAG, "onNewToken: " + token);
    }

    private void parseNotification(Map<String, String> data) {
        try {
            // Malformed JSON in either value aborts the whole notification and is only logged by
            // the catch below. Example: {"title":"Hi","style":2} gives title "Hi", the app name as
            // body, an empty icon URL, channel "default" and style 2.
            JSONObject jsonObject = new JSONObject(data.get("notification"));
            String title = jsonObject.optString("title", getString(R.string.app_name));
            String content = jsonObject.optString("body", getString(R.string.app_name));
            String smallUrl = jsonObject.optString("icon");
            String largeUrl = jsonObject.optString("image");
            String channelId = jsonObject.optString("channel", "default");
            int style = jsonObject.optInt("style", 0);

            // Tapping opens FlashActivity with action MAIN and the extra "push" set to true, plus
            // the keys added below.
            Intent gotoIntent = new Intent(PushMessagingService.this, FlashActivity.class);
            gotoIntent.setAction("android.intent.action.MAIN");
            gotoIntent.putExtra("push", true);

            JSONObject intentSet = new JSONObject(data.get("intent"));
            // Each key in the "intent" object becomes a string extra read with getString, so a key
            // named "push" would overwrite the flag set above.
            Iterator<String> it = intentSet.keys();
            while (it.hasNext()) {
                String key = it.next();
                gotoIntent.putExtra(key, intentSet.getString(key));
            }

            AnalysisManager.sendEvent("Noti_Recv");
            // The id comes from RandomUtils.randomRange(0, 1000) rather than a counter, so
            // separate pushes usually get different ids and stay side by side; an equal id
            // replaces the earlier notification. The channel name is "firebase" whatever the
            // channel id is.
            NotificationHelper.showNotification(PushMessagingService.this, style, title, content, smallUrl, largeUrl, channelId, RandomUtils.randomRange(0, 1000), gotoIntent, "firebase");

        } catch (Throwable e) {
            Logger.e(TAG, "parseNotification: ", e);
        }
    }

    /**
     *   大图静态资源下载状态的收集
     */
    public void collectLargeIconStaticDownloadState(boolean isSuccess, NotificationParams extra){
        // The label is read from the "google.c.a.m_l" param. An empty or missing label leaves the
        // map empty, and the event is still sent.
        String label = extra.getString("google.c.a.m_l");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(label)) {
            params.put("label", label);
        }
        EventParams eventParams = EventParams.build(params);
        if (isSuccess) {
            AnalysisManager.sendEvent("Noti_Large_Icon_Static_Download_Succ", eventParams);
        }else{
            AnalysisManager.sendEvent("Noti_Large_Icon_Static_Download_Fail",eventParams);
        }
    }

    /**
     * 图片资源下载状态的收集
     * @param extra 通知参数
     * @param bitmap 下载到的图片，失败时为 null
     */
    private void collectImageDownloadState(NotificationParams extra, Bitmap bitmap) {
        // Success is judged only by whether the bitmap passed in is non-null.
        boolean isSuccess = bitmap != null;
        String label = extra.getString("google.c.a.m_l");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(label)) {
            params.put("label", label);
        }
        EventParams eventParams = EventParams.build(params);
        if (isSuccess) {
            AnalysisManager.sendEvent("Noti_Image_Download_Succ", eventParams);
        }else{
            AnalysisManager.sendEvent("Noti_Image_Download_Fail", eventParams);
        }
    }

    /**
     *   在显示通知栏前回调
     */
    @Override
    public void onShowNotification(NotificationParams notificationParams, CommonNotificationBuilder.DisplayNotificationInfo notificationInfo, @Nullable Bitmap bitmap) {
        // The debug check guards only the log line; the rest of the method runs in every build.
        if(DebugUtils.isDebug())
        Logger.d(TAG, "staticUrl = " + notificationParams.getString("large_icon_static"));
        // A missing "style" param counts as 0, which maps to no custom layout below.
        Integer style = notificationParams.getInteger("style");
        if(style == null){
            style = 0;
        }
        // getPushLargeIcon runs first and may itself send the static-download event, so one
        // notification can produce two download events: that one and the image event on the next
        // line.
        Icon largeIcon = getPushLargeIcon(notificationParams);
        collectImageDownloadState(notificationParams, bitmap);
        int layoutId = getNotificationLayout(style);
        // Style 4 is built entirely by showPushStyle4Noti, which returns its own builder, tag and
        // id; the layout looked up above is not used for it.
        if(style == 4){
            CommonNotificationBuilder.DisplayNotificationInfo displayNotificationInfo = NotificationToolsKt.showPushStyle4Noti(this, notificationParams, notificationInfo, largeIcon);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification notification = displayNotificationInfo.notificationBuilder.build();
            notificationManager.notify(
                    displayNotificationInfo.tag, displayNotificationInfo.id, notification);
            findAndStartDelayUpdateTask(displayNotificationInfo.notificationBuilder,notification);
        }else {
            // Custom views are added only when the style has a layout (1 to 3) and the image
            // bitmap arrived. Otherwise, for example style 2 with a failed download, the builder
            // is posted as the base class built it. An exception here does not stop the post
            // below.
            if(layoutId != -1 && bitmap != null){
                try {
                    // The builder is built once only to read back the title and text the base
                    // class set, so both custom views show the same strings.
                    Notification notification = notificationInfo.notificationBuilder.build();
                    RemoteViews remoteViews = new RemoteViews(getPackageName(), layoutId);
                    remoteViews.setTextViewText(com.facebook.R.id.title, NotificationCompat.getContentTitle(notification));
                    remoteViews.setTextViewText(com.facebook.R.id.content, NotificationCompat.getContentText(notification));
                    remoteViews.setImageViewBitmap(com.facebook.R.id.image,bitmap);

                    // remoteViewsC is the collapsed view and uses the shared small layout for
                    // every style, while remoteViews uses the style's own layout for the expanded
                    // view. DecoratedCustomViewStyle keeps the system header around both.
                    RemoteViews remoteViewsC = new RemoteViews(getPackageName(), com.dratetia.textsticker.R.layout.notification_style_small);
                    remoteViewsC.setTextViewText(com.facebook.R.id.title, NotificationCompat.getContentTitle(notification));
                    remoteViewsC.setTextViewText(com.facebook.R.id.content, NotificationCompat.getContentText(notification));
                    remoteViewsC.setImageViewBitmap(com.facebook.R.id.image,bitmap);
                    notificationInfo.notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                    notificationInfo.notificationBuilder.setLargeIcon(largeIcon);
                    notificationInfo.notificationBuilder.setCustomContentView(remoteViewsC);
                    notificationInfo.notificationBuilder.setCustomBigContentView(remoteViews);
                } catch (Exception e) {
                }
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationInfo.notificationBuilder.getExtras().getInt("pushTaskId");
            Notification notification = notificationInfo.notificationBuilder.build();
            // Posting with the tag and id from notificationInfo keeps the identity the base class
            // chose for this message.
            notificationManager.notify(
                    notificationInfo.tag, notificationInfo.id, notification);
            findAndStartDelayUpdateTask(notificationInfo.notificationBuilder,notification);
        }
    }

    /**
     * 根据参数判断是否启动延时更新任务
     */
    private void findAndStartDelayUpdateTask(NotificationCompat.Builder pushBuilder, Notification notification) {
        try {
            // Both extras default to -1 when missing. Only pushTaskId decides whether a task
            // starts, so ongoingCancelTime can be passed on as -1. Failures are printed and do not
            // affect the notification, which is already posted.
            int pushTaskId = pushBuilder.getExtras().getInt("pushTaskId", -1);
            long ongoingCancelTime = pushBuilder.getExtras().getLong("ongoingCancelTime", -1);
            Logger.d(TAG, "pushTaskId = " + pushTaskId);
            if(pushTaskId != -1){
                PushOngoingHelper.INSTANCE.startDelayUpdateTask(pushTaskId, ongoingCancelTime);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     *  获取Push大图Icon
     * @param notifyParam 通知参数
     * @return 大图Icon，获取失败时为 null
     */
    @Nullable
    private Icon getPushLargeIcon(NotificationParams notifyParam) {
        if (notifyParam == null) {
            return null;
        }
        // The static URL is looked up with GlideImageDownloader.getCacheBitmap, and its event is
        // sent only when the URL is non-empty. A bitmap found there wins, and the resource name
        // below is not checked.
        String url = notifyParam.getString("large_icon_static");
        if(!TextUtils.isEmpty(url)){
            Bitmap bitmap = GlideImageDownloader.getCacheBitmap(ObjectStore.getContext(), url);
            Logger.d(TAG, "bitmap is null = " + (bitmap == null));
            collectLargeIconStaticDownloadState(bitmap != null, notifyParam);
            if(bitmap != null){
                return Icon.createWithBitmap(bitmap);
            }
        }
        // Fallback: "large_icon" names a drawable in this app's package. getIdentifier returns 0
        // for an unknown name, and the icon is returned only if its drawable actually loads,
        // otherwise null.
        String nameString = notifyParam.getString("large_icon");
        if (TextUtils.isEmpty(nameString)) {
            return null;
        }
        try {
            int resourceId = ObjectStore.getContext().getResources().getIdentifier(nameString, "drawable", ObjectStore.getContext().getPackageName());
            Icon smallIcon = Icon.createWithResource(ObjectStore.getContext(), resourceId);
            Drawable drawable = smallIcon.loadDrawable(ObjectStore.getContext());
            if (drawable != null) {
                // 获取到合法的资源
                return smallIcon;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps styles 1, 2 and 3 to their expanded layouts. Every other value, including 0 and 4,
     * gives -1, which means no custom view.
     */
    private int getNotificationLayout(int style) {
        switch (style){
            case 1:{
                return com.dratetia.textsticker.R.layout.notification_style_1;
            }
            case 2:{
                return com.dratetia.textsticker.R.layout.notification_style_2;
            }
            case 3:{
                return com.dratetia.textsticker.R.layout.notification_style_3;
            }
            default:{
                return -1;
            }
        }
    }
}
