/*
 * Shares sticker packs and single stickers to messaging and social apps through Android send and
 * view intents and the Facebook share dialog, and reports each share to the backend at most once a
 * minute per item. genPackImg renders a card image from up to six sticker files, and callers pass
 * that image with a channel code to sendPack. sendPackSticker first redraws a sticker as a
 * white-backed PNG, then hands it to the matching channel sender. Most senders fall back to the
 * application context from ObjectStore when given null and add FLAG_ACTIVITY_NEW_TASK when the
 * caller is not an Activity. Temporary images go into a shared ".share" folder on external storage
 * under random UUID names.
 */
package com.bratelio.sticker.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ShareHelper {
    private static final String TAG = "ShareHelper";
    /**
     * Channel codes are view resource ids compared with == in every dispatcher here; an id outside
     * these five matches no branch and nothing is sent.
     */
    public static final int SHARE_INS = R.id.ins_btn;
    public static final int SHARE_INS_STORY = R.id.ins_story_btn;
    public static final int SHARE_FB = R.id.fb_btn;
    public static final int SHARE_WA = R.id.wa_share_btn;
    public static final int SHARE_OTHER = R.id.other_btn;

    /**
     * Fills an RGB_565 bitmap, which has no alpha channel, with white and draws the decoded image
     * over it, so transparent areas come out white. The result is written as a PNG with a random
     * name. Any failure is logged and yields null, including a file that BitmapFactory cannot
     * decode, which returns null and makes getWidth throw.
     */
    private static File converToPng(File file) {
        try {
            String extPath = FileUtils.EXT_PATH + File.separator + "stickers/.share";
            FileUtils.createExtDir(extPath);
            File tpm = new File(extPath, UUID.randomUUID() + ".png");
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            final Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            newBitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            FileOutputStream out = new FileOutputStream(tpm);
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Both bitmaps are recycled only after compress has written the pixels to the stream.
            BitmapUtils.recycle(bitmap, newBitmap);
            tpm.deleteOnExit();
            return tpm;
        } catch (Exception e) {
            Logger.e(TAG, "converToPng: ", e);
        }
        return null;
    }

    // Reports a pack share at most once a minute per pack.
    @TaskMode(mode = 0)
    public static void recordShareForPack(final String packId) {
        Logger.d(TAG, "recordShareForPack: " + packId);
        if (TextUtils.isEmpty(packId)) {
            return;
        }
        // The throttle is keyed per pack, and the "share_pack_" prefix keeps pack keys apart from
        // sticker keys.
        String key = "share_pack_" + packId;
        Long lastTime = 0L;
        try {
            // If the stored value is not a Long, the cast throws and lastTime keeps its 0L start
            // value, so the share is reported.
            lastTime = (Long) ObjectStore.get(key);
            if (lastTime == null) {
                lastTime = 0L;
            }
        } catch (Exception ignore) {
        }
        long current = System.currentTimeMillis();
        // A missing entry counts as time 0, so the first call always reports. Example: with a last
        // report at t=10000 ms and a call at t=40000 ms, the gap of 30000 is not above 60000 and
        // nothing is sent.
        if ((current - lastTime) > TimeUnit.MINUTES.toMillis(1L)) {
            PackApiHelper.operateOnlinePack(packId, PackApiHelper.PackOperate.SHARE);
            // The timestamp is stored only when a report is sent, so skipped calls do not extend
            // the one-minute window.
            ObjectStore.add(key, current);
            Logger.d(TAG, "recordShareForPack sending...");
        }
    }

    // Reports a sticker share at most once a minute per sticker.
    @TaskMode(mode = 0)
    public static void recordShareForSticker(final OnlineSticker sticker) {
        if (sticker == null) {
            return;
        }
        Logger.d(TAG, "recordShareForSticker: " + sticker.getId());
        // The throttle is keyed per sticker id with its own prefix and the same one-minute rule as
        // pack shares.
        String key = "share_sticker_" + sticker.getId();
        Long lastTime = 0L;
        try {
            lastTime = (Long) ObjectStore.get(key);
            if (lastTime == null) {
                lastTime = 0L;
            }
        } catch (Exception ignore) {
        }
        long current = System.currentTimeMillis();
        if ((current - lastTime) > TimeUnit.MINUTES.toMillis(1L)) {
            StickerApiHelper.recordOperation(sticker, StickerApiHelper.StickerOperate.SHARE);
            // Stamped only after sending, like the pack path, so repeated taps within the window
            // are dropped and do not extend it.
            ObjectStore.add(key, current);
            Logger.d(TAG, "recordShareForSticker sending...");
        }
    }

    /**
     * Draws a 720x1280 JPEG card with the app name, pack name, author and up to six sticker
     * thumbnails. Returns null when no image could be found or the card could not be written.
     */
    public static File genPackImg(final String packName, final String authorName, final List<Uri> images) {
        final List<File> bmps = new ArrayList<>();
        for (final Uri uri : images) {
            // Network uris are rewritten by ImageLoader. A resulting file uri is read directly
            // from disk; otherwise a copy cached by the image loaders is looked up, and a uri with
            // no cached copy is skipped.
            if (URLUtil.isNetworkUrl(uri.toString())) {
                final Uri newUri = ImageLoader.transformImageUri(uri);
                File file;
                if (TextUtilsEx.equals(newUri.getScheme().toLowerCase(), "file")) {
                    file = new File(newUri.getPath());
                } else {
                    file = ImageLoader.getCacheInMemOrDisk_ByGlideOrFacebook(ObjectStore.getContext(), newUri.getPath());
                }
                if (file == null) {
                    continue;
                }
                bmps.add(file);
            } else {
                // For a local uri only its last name segment is kept and resolved inside the app's
                // files directory. A name that does not exist there is still added and later fails
                // to decode.
                String cachePath = SFile.create(uri.getPath()).getName();
                bmps.add(new File(ObjectStore.getContext().getFilesDir(), cachePath));
            }
            // The cap is checked after adding, so at most six files are collected; skipped uris do
            // not count toward it.
            if (bmps.size() >= 6) {
                break;
            }
        }

        if (bmps.isEmpty()) {
            return null;
        }

        String extPath = FileUtils.EXT_PATH + File.separator + "stickers/.share";
        FileUtils.createExtDir(extPath);
        File tpm = new File(extPath, UUID.randomUUID().toString() + ".jpg");
        try {
            Resources resources = ObjectStore.getContext().getResources();
            // The canvas is a fixed 720x1280 with the accent colour as background. Centre-aligned
            // text at x=360 sits on the horizontal middle.
            Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
            bmp.eraseColor(resources.getColor(R.color.colorAccent));
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextSize(30);
            paint.setFakeBoldText(true);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(resources.getString(R.string.app_name), 360, 360, paint);
            // The white panel spans x 90–630 and y 400–910. It holds the pack name, author and a
            // thumbnail grid at most two rows deep, which ends at y=870 for square thumbnails.
            RectF rectf = new RectF(90, 400, 630, 910);
            canvas.drawRoundRect(rectf, 20, 20, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            // Names over 18 characters are cut. Example: a 20-character name is drawn as its first
            // 18 characters plus "...".
            canvas.drawText(packName.length() > 18 ? packName.substring(0, 18) + "..." : packName, 360, 460, paint);
            paint.setColor(Color.GRAY);
            paint.setTextSize(22);
            paint.setFakeBoldText(false);
            canvas.drawText("@" + authorName, 360, 500, paint);

            for (int i = 0; i < bmps.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(bmps.get(i).getAbsolutePath());
                // Every thumbnail is scaled to 150 px wide whatever its source size. Example: a
                // 512 px wide sticker gets ratio 150/512 ≈ 0.293.
                float ratio = 150.0f / bitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                // Three columns at x 115, 285 and 455 and rows at y 550 and 720, a 170 px step.
                // Example: i=4 gives column 4%3=1, so x=285, and row (4-1)/3=1, so y=720.
                matrix.postTranslate(115 + (i % 3) * 170, 550 + (i - (i % 3)) / 3 * 170);
                canvas.drawBitmap(bitmap, matrix, paint);
                BitmapUtils.recycle(bitmap);
            }
            FileOutputStream out = new FileOutputStream(tpm);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            BitmapUtils.recycle(bmp);
            tpm.deleteOnExit();
        } catch (Exception e) {
            Logger.e(TAG, "genPackImg: ", e);
            // Any failure, such as a file that cannot be decoded, removes the partly written card,
            // so callers get either a full image or null.
            tpm.delete();
            return null;
        }
        tpm.deleteOnExit();
        return tpm;
    }

    /**
     * Sends an analytics event named after the channel and then calls that channel's sender.
     * Exceptions from the senders are logged here, not rethrown.
     */
    public static void sendPack(final Context context, final int type, final @Nullable File img, final String shareUrl, final String packId) {
        try {
            final String url = shareUrl;
            if (type == ShareHelper.SHARE_WA) {
                AnalysisManager.sendEvent("Share_Pack_WA");
                // The pack id travels to WAHelper as a ("pack", id) pair next to the share url.
                WAHelper.sendWhatAppLink(context, url, new Pair<>("pack", packId));
            } else if (type == ShareHelper.SHARE_INS_STORY) {
                AnalysisManager.sendEvent("Share_Pack_InsStory");
                // A null img ends the story share at once inside sendInsStory.
                sendInsStory(context, img, url);
            } else if (type == ShareHelper.SHARE_INS) {
                AnalysisManager.sendEvent("Share_Pack_Ins");
                sendIns(context, img);
            } else if (type == ShareHelper.SHARE_OTHER) {
                AnalysisManager.sendEvent("Share_Pack_Other");
                sendPackOther(context, url);
            } else if (type == ShareHelper.SHARE_FB) {
                AnalysisManager.sendEvent("Share_Pack_FB");
                // This channel ignores img and shareUrl and builds its link from a fixed base plus
                // packId.
                sendPackFb(context, "https://sticker.example/p/" + packId);
            }
        } catch (Exception e) {
            Logger.e(TAG, "sendPack: ", e);
        }
    }

    /**
     * Targets the share handler component of the Instagram package explicitly. If that app is
     * absent, startActivity throws, and the error is logged.
     */
    public static void sendIns(final Context context, final File img) {
        Logger.d(TAG, "sendIns: " + img.getAbsolutePath());
        Context newContext = context;
        if (newContext == null) {
            newContext = ObjectStore.getContext();
        }
        // The authority is the package name plus ".fileProvider", which must match a provider
        // declared for the app. A file outside that provider's configured paths makes
        // getUriForFile throw, and this happens before the try block.
        Uri uri = FileProvider.getUriForFile(newContext, ObjectStore.getContext().getPackageName() + ".fileProvider", img);
        // The MIME subtype is taken from the file extension, so a card from genPackImg gives
        // "image/jpg" and a sticker from converToPng gives "image/png".
        String mine = "image/" + com.calrolin.common.fs.FileUtils.getExtension(img.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(ComponentName.unflattenFromString("com.instagram.android/com.instagram.share.handleractivity.ShareHandlerActivity"));
        intent.setType(mine);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // test checks the original argument, so a null context also gets the flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            newContext.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "sendImgIns: ", e);
        }
    }

    /**
     * Shares an image to the Instagram story composer and passes the url as the "content_url"
     * extra.
     */
    public static void sendInsStory(final Context context, final File img, final String url) {
        if (img == null) {
            return;
        }
        Logger.d(TAG, "sendInsStory: " + img.getAbsolutePath());
        Context newContext = context;
        if (newContext == null) {
            newContext = ObjectStore.getContext();
        }
        Uri uri = FileProvider.getUriForFile(newContext, ObjectStore.getContext().getPackageName() + ".fileProvider", img);
        String str_type = "image/" + com.calrolin.common.fs.FileUtils.getExtension(img.getAbsolutePath().toString());
        Intent instagramIntent = new Intent("com.instagram.share.ADD_TO_STORY");
        instagramIntent.setPackage("com.instagram.android");
        instagramIntent.putExtra("content_url", url);
        instagramIntent.setDataAndType(uri, str_type);
        // setFlags replaces all earlier flags, so it must run before the NEW_TASK addFlags below,
        // or that flag would be wiped.
        instagramIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (!(context instanceof Activity)) {
                instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            newContext.startActivity(instagramIntent);
        } catch (Exception e) {
            Logger.e(TAG, "sendImgInsStory: ", e);
        }
    }

    /**
     * An empty url falls back to the default share link from the sticker pack proxy's config.
     */
    public static void sendImgWA(final Context context, final Uri uri, String url) {
        Logger.d(TAG, "sendImgWA: " + uri);
        if (TextUtils.isEmpty(url)) {
            url = ((StickerPackUserProxy) ProtocolManager.get(StickerPackUserProxy.class)).ConfigLoader_getDefaultShareLink();
        }

        String mine = "image/" + com.calrolin.common.fs.FileUtils.getExtension(uri.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);
        PackageManager packageManager = ObjectStore.getContext().getPackageManager();
        // Uses the main WhatsApp package if it has a launcher entry, otherwise a fallback package.
        // In either case a missing target makes startActivity throw, and the error is logged.
        if (packageManager.getLaunchIntentForPackage("com.whatsapp") != null) {
            intent.setPackage("com.whatsapp");
        } else {
            intent.setPackage("com.gbwhatsapp");
        }
        intent.putExtra(Intent.EXTRA_TEXT, "Tap to download stickers\n" + url);
        intent.setType(mine);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content uri, which comes from FileProvider
        // in sendPackSticker.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            Context newContext = context;
            if (newContext == null) {
                newContext = ObjectStore.getContext();
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            newContext.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "sendImgWA: ", e);
        }
    }

    /**
     * Sets no package, so the system lets the user pick any app that accepts the image type.
     */
    public static void sendImgOther(final Context context, final Uri uri) {
        Logger.d(TAG, "sendImgOther: " + uri);
        String mine = "image/" + com.calrolin.common.fs.FileUtils.getExtension(uri.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);
        Context newContext = context;
        if (newContext == null) {
            newContext = ObjectStore.getContext();
        }
        intent.setType(mine);
        intent.putExtra(Intent.EXTRA_SUBJECT, newContext.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            newContext.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "sendImgOther: ", e);
        }
    }

    /**
     * Works the same way as sendImgWA, including the default-link fallback and package choice, but
     * sends a "video/" MIME type built from the uri's extension.
     */
    public static void sendVideoWA(final Context context, final Uri uri, String url) {
        Logger.d(TAG, "sendImgWA: " + uri);
        if (TextUtils.isEmpty(url)) {
            url = ((StickerPackUserProxy) ProtocolManager.get(StickerPackUserProxy.class)).ConfigLoader_getDefaultShareLink();
        }

        String mine = "video/" + com.calrolin.common.fs.FileUtils.getExtension(uri.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);
        PackageManager packageManager = ObjectStore.getContext().getPackageManager();
        if (packageManager.getLaunchIntentForPackage("com.whatsapp") != null) {
            intent.setPackage("com.whatsapp");
        } else {
            intent.setPackage("com.gbwhatsapp");
        }
        intent.putExtra(Intent.EXTRA_TEXT, "Tap to download stickers\n" + url);
        intent.setType(mine);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            Context newContext = context;
            if (newContext == null) {
                newContext = ObjectStore.getContext();
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            newContext.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "sendImgWA: ", e);
        }
    }

    /**
     * Works the same way as sendImgOther but with a "video/" MIME type, so any app that accepts
     * the type can receive it.
     */
    public static void sendVideoOther(final Context context, final Uri uri) {
        Logger.d(TAG, "sendVideoOther: " + uri);
        String mine = "video/" + com.calrolin.common.fs.FileUtils.getExtension(uri.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);
        Context newContext = context;
        if (newContext == null) {
            newContext = ObjectStore.getContext();
        }
        intent.setType(mine);
        intent.putExtra(Intent.EXTRA_SUBJECT, newContext.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            newContext.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "sendVideoOther: ", e);
        }
    }

    public static void sendStickerFb(final Context context, final File img, final String url) {
        // The share dialog needs an Activity, so any other context ends the call without sharing.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            // Initializes the Facebook SDK lazily with the application context the first time it
            // is needed here.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(ObjectStore.getContext());
            }
            Logger.d(TAG, "sendStickerFb: ");
            // The photo is passed as a decoded bitmap rather than a uri. Throwable is caught so
            // SDK errors and decode failures are logged instead of crashing the caller.
            SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(BitmapFactory.decodeFile(img.getAbsolutePath()))
                    .setCaption("Tap to download sticker\n" + url).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
            ShareDialog.show((Activity) context, content);
        } catch (Throwable e) {
            Logger.e(TAG, e);
        }
    }

    public static void sendPackFb(final Context context, final String url) {
        try {
            Context nc = context;
            if (nc == null) {
                nc = ObjectStore.getContext();
            }
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote("Tap to download stickers\n" + url)
                    .setContentUrl(UriUtils.parse(url))
                    .build();
            // The cast needs an Activity. With any other context, including the null fallback, the
            // exception is caught and no dialog is shown.
            ShareDialog.show((Activity) nc, content);
        } catch (Exception e) {
        }
    }

    public static void sendPackOther(final Context context, final String url) {
        try {
            Context newContext = context;
            if (newContext == null) {
                newContext = ObjectStore.getContext();
            }
            // Shares only text, the url with a short prompt, so the chooser offers text-capable
            // apps.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, newContext.getString(R.string.app_name));
            String content = "Tap to download sticker\n" + url;
            intent.putExtra(Intent.EXTRA_TEXT, content);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            newContext.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "sendImgOther: ", e);
        }
    }

    public static void sendPackSticker(final Context context, final int type, final File img, final String url) {
        try {
            // The Facebook branch shares the original file as it is. Every other channel first
            // needs the white-backed PNG copy.
            if (type == ShareHelper.SHARE_FB) {
                AnalysisManager.sendEvent("Share_Sticker_FB");
                sendStickerFb(context, img, url);
                return;
            }
            File tpm = converToPng(img);
            // If PNG conversion fails, nothing is sent and no analytics event is recorded.
            if (tpm == null) {
                return;
            }
            Uri uri;
            // WhatsApp and the other channel get a FileProvider uri. The Instagram paths take the
            // File and build their own.
            if (type == SHARE_WA || type == SHARE_OTHER) {
                uri = FileProvider.getUriForFile(context, ((StickerPackUserProxy) ProtocolManager.get(StickerPackUserProxy.class)).BuildConfig_APPLICATION_ID() + ".fileProvider", tpm);
            } else {
                uri = Uri.fromFile(tpm);
            }
            if (type == ShareHelper.SHARE_WA) {
                AnalysisManager.sendEvent("Share_Sticker_WA");
                sendImgWA(context, uri, url);
            } else if (type == ShareHelper.SHARE_INS_STORY) {
                AnalysisManager.sendEvent("Share_Sticker_InsStory");
                sendInsStory(context, tpm, url);
            } else if (type == ShareHelper.SHARE_INS) {
                AnalysisManager.sendEvent("Share_Sticker_Ins");
                sendIns(context, tpm);
            } else if (type == ShareHelper.SHARE_OTHER) {
                AnalysisManager.sendEvent("Share_Sticker_Other");
                sendImgOther(context, uri);
            }
        } catch (Exception e) {
            Logger.e(TAG, "sendPackSticker: ", e);
        }
    }

    /**
     * Prefixes the user name with the Instagram profile path. The context argument is not used.
     */
    public static Uri getInsUri(final Context context, final String userName) {
        return UriUtils.parse("http://instagram.com/_u/" + userName);
    }

    /**
     * Picks a uri form based on the installed Facebook app. From a fixed version code upward the
     * web page is wrapped in a facewebmodal uri; older versions get a page uri.
     */
    public static Uri getFBUri(final Context context, final String pageName) {
        String url = "https://www.facebook.com/" + pageName;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo("com.facebook.katana", 0);
            if (pi.versionCode >= 3002850) {
                return UriUtils.parse("fb://facewebmodal/f?href=" + url);
            } else {
                return UriUtils.parse("fb://page/" + pageName);
            }
        } catch (Exception ignore) {
            // getPackageInfo throws when the app is not installed, so the plain web url is
            // returned for a browser to open.
            return UriUtils.parse(url);
        }
    }

    /**
     * Maps a channel code to a short label, for example SHARE_INS_STORY to "ins_story". Any other
     * value gives "unknown".
     */
    public static String getShareChannel(int share) {
        String shareName = "unknown";
        if (share == ShareHelper.SHARE_WA) {
            shareName = "wa";
        } else if (share == ShareHelper.SHARE_INS_STORY) {
            shareName = "ins_story";
        } else if (share == ShareHelper.SHARE_INS) {
            shareName = "ins";
        } else if (share == ShareHelper.SHARE_FB) {
            shareName = "fb";
        } else if (share == ShareHelper.SHARE_OTHER) {
            shareName = "other";
        }
        return shareName;
    }

    public static void goInstagram(Context context, Uri uri) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // With the Instagram app installed, its launch intent is reused with ACTION_VIEW and
            // the uri, so the app itself opens it. Otherwise a plain view intent lets any handler,
            // such as a browser, open it. All failures are ignored.
            Intent intents = packageManager.getLaunchIntentForPackage("com.instagram.android");
            if (intents != null) {
                intents.setAction(Intent.ACTION_VIEW);
                intents.setData(uri);
            } else {
                intents = new Intent(Intent.ACTION_VIEW, uri);
            }
            if (!(context instanceof Activity)) {
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intents);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Opens the uri with whichever app handles it, typically a uri from getFBUri. Failures,
     * including no matching app, are silently ignored.
     */
    public static void goFacebook(Context context, Uri uri) {
        try {
            Logger.d(TAG, "goFacebook: " + uri.toString());
            Intent intents = new Intent(Intent.ACTION_VIEW);
            intents.setData(uri);
            if (!(context instanceof Activity)) {
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intents);
        } catch (Exception ignore) {
        }
    }

    @TaskMode(mode = 0)
    public static void init() {

    }
}
