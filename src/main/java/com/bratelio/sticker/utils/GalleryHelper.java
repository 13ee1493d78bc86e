/*
 * Lets a Fragment or Activity pick an image from the gallery and crop it, and passes the resulting
 * Uri to a ChooseCallback. chooseGallery launches a pick with PHOTO_PHOTOALBUM, and the host
 * forwards its activity result to excuteActivityResult. Without clipping, that reports the picked
 * Uri at once. With clipping, it starts a uCrop session through startPhotoZoom and keeps the
 * output Uri in mUriClipUri; the later UCrop.REQUEST_CROP result is then reported from
 * UCrop.getOutput. Fields hold state between launch and result, so the same instance must receive
 * the forwarded result; the static getUcrop builders configure standalone 512-pixel crop sessions.
 */
package com.bratelio.sticker.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.util.UCropGifUtil;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import kotlin.io.ByteStreamsKt;

public class GalleryHelper {

    private static final String TAG = "GalleryHelper";
    /**
     * Caps the decoded bitmap size in both crop builders; only getUcrop also uses it as the
     * maximum result width and height.
     */
    private static final int MAX_WIDTH_HEIGHT_SIZE = 512;
    public static final int PHOTO_PHOTOALBUM = 10001;// 相册
    public static final int PHOTO_TAKEPHOTO = 20001;// 拍照
    /**
     * Handled by the result dispatch and isGalleryResult; that branch revokes the URI grants and
     * then reports mUriClipUri.
     */
    private static final int PHOTO_PHOTOCLIP = 30001;
    /**
     * Set to 0 when a gallery pick starts and to 1 when a camera capture starts.
     */
    private int mChooseType = 1; // 当前选择的方式 0相册1拍照
    /**
     * Set by takePhoto before the camera launches and read back in the PHOTO_TAKEPHOTO result
     * branch.
     */
    private Uri mTakePhotoSaveAdr; //拍照的地址
    /**
     * Holds the output Uri returned by startPhotoZoom when a crop starts; the PHOTO_TAKEPHOTO (no
     * clip) and PHOTO_PHOTOCLIP branches report it.
     */
    private Uri mUriClipUri; //  剪裁照片地址
    /**
     * Square 512x512 unless setAspectRatio changes it; both startPhotoZoom and
     * startPhotoLauncherZoom read these values when they launch.
     */
    private int aspectRatioWidth = 512;
    private int aspectRatioHeight = 512;

    /**
     * Any container other than a Fragment or Activity is ignored. The pick result comes back with
     * PHOTO_PHOTOALBUM. If launching throws, the exception is swallowed, so the event is not
     * posted and no callback ever runs.
     */
    private void chooseGalleryTruth(Object container) {
        if (!isValidContainer(container)) {
            return;
        }
        mChooseType = 0;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
            if (container instanceof Fragment) {
                ((Fragment) container).startActivityForResult(intent, PHOTO_PHOTOALBUM);
            } else if (container instanceof Activity) {
                ((Activity) container).startActivityForResult(intent, PHOTO_PHOTOALBUM);
            }
            // Posted only after startActivityForResult returns without throwing.
            RxBus.getDefault().post(new MsgEvent(900, "gallery_choose"));
        } catch (Exception e) {

        }
    }

    /**
     * Stroke style off.
     */
    public static UCrop getUcrop(Uri uri, int cropWidth, int cropHeight) {
        return getUcrop(uri, cropWidth, cropHeight, false);
    }

    /**
     * As getUcrop(uri, enableStroke), with a cropWidth x cropHeight target: that aspect ratio and
     * at most that size.
     */
    public static UCrop getUcrop(Uri uri, int cropWidth, int cropHeight, boolean enableStroke) {
        UCrop ucrop = getUcrop(uri, enableStroke);
        // Runs after the base builder, so it replaces that builder's 512:512 ratio; for example,
        // (uri, 300, 200) gives a 3:2 frame and a result of at most 300x200.
        ucrop.withAspectRatio(cropWidth, cropHeight);
        ucrop.withMaxResultSize(cropWidth, cropHeight);
        return ucrop;
    }

    /**
     * Stroke style is enabled only when the caller asks for it and ConfigLoader enables the
     * segment feature. The output goes to the app cache dir under a millisecond-timestamp name, so
     * each call gets a new file.
     */
    public static UCrop getUcrop(Uri uri, boolean enableStroke) {
        boolean enable = enableStroke && ConfigLoader.getInstance().enableUcropSegment();
        File mainFolder = ObjectStore.getContext().getCacheDir();
        UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(mainFolder, System.currentTimeMillis() + ".webp")));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setMaxBitmapSize(MAX_WIDTH_HEIGHT_SIZE);
        options.withMaxResultSize(MAX_WIDTH_HEIGHT_SIZE, MAX_WIDTH_HEIGHT_SIZE);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setToolbarTitle("");
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.useStrokeStyle(enable);
        ucrop.withOptions(options);
        // The callback is static on UCrop, so each getUcrop call replaces the one registered
        // before it. It reads the whole stream into memory and scales webp input with
        // WebpAnimUtils and any other extension with UCropGifUtil. Any Throwable makes it return
        // null.
        UCrop.setAnimCropCallback((inputStream, state, extension, cropParameters) -> {
            try {
                byte[] bytes = ByteStreamsKt.readBytes(inputStream);
                if (Objects.equals(extension, "webp")) {
                    byte[] outBytes = WebpAnimUtils.INSTANCE.scaleAnimWebp(bytes, state, cropParameters);
                    return outBytes;
                } else {
                    byte[] outBytes = UCropGifUtil.INSTANCE.scaleAnimWebp(bytes, state, cropParameters);
                    return outBytes;
                }
            } catch (Throwable t) {
            }
            return null;
        });
        // Default square ratio; the sized overload overrides it afterwards.
        ucrop.withAspectRatio(512, 512);
        return ucrop;
    }

    /**
     * A null callback means nothing happens, and a null uri calls onFailed. An exception thrown
     * from onSuccess is caught and turned into onFailed, so a callback can see both calls for one
     * result.
     */
    private void resultCallback(Uri uri, ChooseCallback callback) {
        if (callback == null) {
            return;
        }
        if (uri == null) {
            callback.onFailed();
            return;
        }
        try {
            callback.onSuccess(uri);
        } catch (Exception e) {
            callback.onFailed();
        }

    }

    /**
     * 拍照
     */
    @Deprecated
    private void takePhoto(Fragment fragment) {
        mChooseType = 1;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera writes into temp.png at the external storage root; keeping its Uri in
        // mTakePhotoSaveAdr lets the result branch find the photo without reading it from the
        // result intent.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.png");
        Uri imageUri = FileProvider.getUriForFile(ObjectStore.getContext(), ObjectStore.getContext().getPackageName(), file);
        mTakePhotoSaveAdr = imageUri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        fragment.startActivityForResult(intent, PHOTO_TAKEPHOTO);
    }

    /**
     * 选择相册
     */
    public void chooseGallery(Fragment fragment) {
        chooseGalleryTruth(fragment);
    }

    /**
     * Decodes the source into a Bitmap and re-encodes it as PNG at quality 100 into the fixed file
     * .source.png in external cache, replacing any earlier copy. It returns a FileProvider Uri
     * with authority package name plus ".fileProvider". Any failure, including an undecodable
     * image for which decodeStream gives null, returns null. Both streams are closed in finally.
     */
    public Uri copyToShareFolder(Uri uri) {
        InputStream inputStream = null;
        FileOutputStream os = null;
        try {
            inputStream = ObjectStore.getContext().getContentResolver().openInputStream(uri);
            File myFile = new File(ObjectStore.getContext().getExternalCacheDir(), ".source.png");
            if (myFile.exists()) myFile.delete();
            os = new FileOutputStream(myFile);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return FileProvider.getUriForFile(ObjectStore.getContext(), ObjectStore.getContext().getPackageName() + ".fileProvider", myFile);
        } catch (Throwable t) {
        } finally {
            Utils.close(inputStream);
            Utils.close(os);
        }
        return null;
    }

    public void excuteActivityResult(Activity activity, int requestCode, Intent data, boolean clip, ChooseCallback callback) {
        excuteActivityResultTruth(activity, requestCode, data, clip, callback);
    }

    /**
     * No validation is done, and the new ratio affects only crops started afterwards.
     */
    public void setAspectRatio(int width, int height){
        aspectRatioWidth = width;
        aspectRatioHeight = height;
    }

    /**
     * Copies the source to a shareable file first, so the external crop activity gets a
     * FileProvider Uri; it returns null if that copy fails. It writes to .clip.png in external
     * cache and returns that Uri for the caller to read once the launcher reports back.
     */
    public Uri startPhotoLauncherZoom(ActivityResultLauncher<Intent> activityResultLauncher, Uri uri) {
        Uri uriShareFile = copyToShareFolder(uri);
        if (uriShareFile == null) {
            return null;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriShareFile, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true
        );

// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectRatioWidth);
        intent.putExtra("aspectY", aspectRatioHeight);
// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", aspectRatioWidth);
        intent.putExtra("outputY", aspectRatioHeight);
        File myCacheFile = new File(ObjectStore.getContext().getExternalCacheDir(), ".clip.png");
        Uri myUri = FileProvider.getUriForFile(ObjectStore.getContext(), ObjectStore.getContext().getPackageName() + ".fileProvider", myCacheFile);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The crop app writes to EXTRA_OUTPUT, so every activity that resolves this intent is
        // granted read and write on myUri.
        grantUriPermission(intent, myUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, myUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);

        // Launched on the UI thread; the event below follows it after a 1000 ms delay.
        TaskHelper.execUI(() -> activityResultLauncher.launch(intent));
        RxBus.getDefault().postDelay(new MsgEvent(900, "photo_clip"), 1000L);
        return myUri;
    }

    @SuppressLint("ResourceAsColor")
    public Uri startPhotoZoom(Object container, int requestCode, Uri uri) {
        if (!isValidContainer(container)) {
            return null;
        }
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStoragePublicDirectory.exists()) {
            externalStoragePublicDirectory.mkdirs();
        }
        File toFile = new File(externalStoragePublicDirectory, System.currentTimeMillis() + ".jpg");
        String absolutePath = toFile.getAbsolutePath();
        Uri outUri = Uri.fromFile(toFile);
        // 利用ucrop进行修改尺寸，裁剪
        UCrop ucrop = UCrop.of(uri, outUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setMaxBitmapSize(MAX_WIDTH_HEIGHT_SIZE);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setToolbarTitle("");
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        ucrop.withOptions(options);
        // 设置裁剪的大小
        ucrop.withAspectRatio(aspectRatioWidth, aspectRatioHeight);
        if (container instanceof Fragment) {
            Fragment fragment = (Fragment) container;
            // The Fragment overload delivers the crop result to that fragment rather than to its
            // activity.
            ucrop.start(fragment.getContext(), fragment);
        } else if (container instanceof Activity) {
            ucrop.start((Activity) container);
        }
        RxBus.getDefault().postDelay(new MsgEvent(900, "photo_clip"), 1000L);
        return outUri;
    }

    /**
     * 选择相册
     */
    public void chooseGallery(Activity activity) {
        chooseGalleryTruth(activity);
    }

    public void excuteActivityResult(Fragment fragment, int requestCode, Intent data, boolean clip, ChooseCallback callback) {
        excuteActivityResultTruth(fragment, requestCode, data, clip, callback);
    }

    /**
     * Lets the host filter request codes before forwarding them to excuteActivityResult.
     */
    public boolean isGalleryResult(int requestCode) {
        return requestCode == PHOTO_PHOTOALBUM
                || requestCode == PHOTO_TAKEPHOTO
                || requestCode == PHOTO_PHOTOCLIP
                || requestCode == UCrop.REQUEST_CROP;
    }

    /**
     * REQUEST_CROP is checked before the switch and reports UCrop.getOutput(data). When clip is
     * true, the pick and camera branches only start a crop and do not call the callback; it runs
     * once the later REQUEST_CROP result is forwarded.
     */
    @TaskMode(mode = 1)
    private void excuteActivityResultTruth(Object container, int requestCode, Intent data, boolean clip, ChooseCallback callback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (requestCode == UCrop.REQUEST_CROP) {
                    resultCallback(UCrop.getOutput(data), callback);
                    return;
                }
                switch (requestCode) {
                    case PHOTO_PHOTOALBUM: {
                        if (clip) {
                            TaskHelper.exec(() -> cropPickedPhoto(container, data));
                        } else {
                            resultCallback(data.getData(), callback);
                        }
                        break;
                    }
                    case PHOTO_TAKEPHOTO: {
                        // Read into a local before the task is posted, so the crop uses the Uri
                        // current at dispatch time.
                        Uri uri = mTakePhotoSaveAdr;
                        if (clip) {
                            TaskHelper.exec(() -> cropSavedPhoto(container, uri));
                        } else {
                            resultCallback(mUriClipUri, callback);
                        }
                        break;
                    }
                    case PHOTO_PHOTOCLIP: {
                        // The grants made for the crop app are revoked before the result is
                        // reported.
                        revokeUriPermission(mUriClipUri);
                        resultCallback(mUriClipUri, callback);
                        break;
                    }
                    default:
                        break;
                }
            }

            private void cropSavedPhoto(Object container, Uri uri) {
                mUriClipUri = startPhotoZoom(container, 1, uri);
            }

            private void cropPickedPhoto(Object container, Intent data) {
                mUriClipUri = startPhotoZoom(container, 0, data.getData());
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void grantUriPermission(Intent intent, Uri uri) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (uri == null) {
                    return;
                }
                // Grants read and write on uri to the package of each activity matching the intent
                // under MATCH_DEFAULT_ONLY.
                List<ResolveInfo> resInfoList = ObjectStore.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    ObjectStore.getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                }
            }
        }, 0L, 0L);
    }

    /**
     * A null argument fails both instanceof checks and returns false.
     */
    private boolean isValidContainer(Object contener) {
        if (contener instanceof Fragment || contener instanceof Activity) return true;
        return false;
    }

    @TaskMode(mode = 1)
    private void revokeUriPermission(Uri uri) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (uri == null) {
                    return;
                }
                ObjectStore.getContext().revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }, 0L, 0L);
    }

    /**
     * onSuccess gets a non-null Uri; onFailed covers a null Uri and exceptions thrown from
     * onSuccess.
     */
    public interface ChooseCallback {
        void onSuccess(Uri uri);

        void onFailed();
    }

    public static class ContainerWrapper<T> {
        T contener;

        /**
         * Stores the given reference as is; getContener returns that same reference.
         */
        public ContainerWrapper(T obj) {
            this.contener = obj;
        }

        public T getContener() {
            return contener;
        }
    }
}
