/*
 * Wraps two image libraries in static helpers: Fresco loads into SimpleDraweeView, looks up its
 * disk caches and downloads bitmaps, while Glide loads into plain ImageView with crop, fit or
 * rounding transformations. Every Fresco loadImage overload ends in the six-argument loadImage.
 * That method calls initFresco when needed, swaps network URIs for local files through
 * transformImageUri, and shows a lettered avatar when there is no URI or the request fails. Most
 * Glide helpers pair a bitmap transformation with a WebpDrawableTransformation so animated WebP
 * results get the same shape. Fresco is global state: the cache lookups and downloadImage use it
 * but never initialize it.
 */
package com.bratelio.sticker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.common.CommonProxy;
import com.calrolin.libs.common.R;
import com.bratelio.sticker.initializer.InitializerHelper;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.listener.DownloadImageListener;

import java.io.File;
import java.util.Objects;

public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Builds a bold, upper-cased letter on a rounded rectangle whose colour comes from the whole
     * title; size is the corner radius, so callers passing width / 2 get a circle-like badge
     * (width 120 gives radius 60). An empty title makes substring throw, which lands in the catch
     * and returns the default avatar drawable instead.
     */
    private static Drawable getAvatarFromText(String title, int size) {
        try {
            TextDrawable.IShapeBuilder builder = TextDrawable.builder().beginConfig().bold().toUpperCase().endConfig();
            String initial = title.substring(0, 1);
            return builder.buildRoundRect(initial, ViewUtils.randomPlaceholderColor(title), size);
        } catch (Exception e) {
            Logger.e(TAG, "getAvatarFromText", e);
            return ContextCompat.getDrawable(ObjectStore.getContext(), R.drawable.default_avatar);
        }
    }

    @Nullable
    public static File getCacheInMemOrDisk(Context context, @Nullable String uri) {
        return getCacheInMemOrDisk(uri);
    }

    /**
     * Looks only in Fresco's main disk cache, keyed with a null caller context. Unlike
     * getCacheInMemOrDisk it has no try block, so an uninitialized pipeline or a bad url reaches
     * the caller as an exception. A miss, or a resource that is not file-backed, returns null.
     */
    public static File getCacheInMemOrDisk_ByGlideOrFacebook(Context context, String url) {
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource binaryResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (binaryResource instanceof FileBinaryResource) {
            FileBinaryResource fileBinaryResource = (FileBinaryResource) binaryResource;
            return fileBinaryResource.getFile();
        }

        return null;
    }

    public static void initFresco(final Context context) {
        // Uses the registry from InitializerHelper; the two-argument overload returns at once if
        // Fresco is already up.
        initFresco(context, InitializerHelper.getFrescoMemoryTrimmableRegistry());
    }

    public static void loadAvatar(SimpleDraweeView iv, String url, String title) {
        // Layout params may still be null before the view is attached; width and height of 0 then
        // skip resizing and give a zero-radius avatar.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        if (layoutParams != null) {
            // Pair(true, title) turns on the lettered-avatar fallback for a missing URI or a
            // failed request.
            loadImage(iv, url, layoutParams.width, layoutParams.height, new Pair<>(true, title));
        } else {
            loadImage(iv, url, 0, 0, new Pair<>(true, title));
        }
    }

    public static void loadCircleImage(ImageView im, String url) {
        CircleCrop transformation = new CircleCrop();
        // optionalTransform applies the crop only where Glide supports the decoded type and
        // otherwise leaves the image as it is. The second call adds the same crop for animated
        // WebP frames.
        RequestBuilder<Drawable> builder = Glide.with(im.getContext()).load(url).optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, String uri) {
        // Passes the view's layout size so the decode can be scaled down; 0 when there are no
        // params yet.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        if (layoutParams != null) {
            loadImage(simpleDraweeView, uri, layoutParams.width, layoutParams.height, null);
        } else {
            loadImage(simpleDraweeView, uri, 0, 0, null);
        }
    }

    public static void loadImageByGlide(ImageView im, String url) {
        CenterCrop transformation = new CenterCrop();
        RequestBuilder<Drawable> builder = Glide.with(im.getContext()).load(url).optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    public static void loadImageByGlideFitCenter(ImageView im, String url) {
        FitCenter transformation = new FitCenter();
        RequestBuilder<Drawable> builder = Glide.with(im.getContext()).load(url).optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    public static void loadImageByGlide_ByUnitTransformation(ImageView im, String url) {
        // UnitTransformation leaves animated WebP frames unchanged, and no bitmap transformation
        // is added; the sticker_bg colour shows while loading.
        RequestBuilder<Drawable> builder = Glide.with(im.getContext()).load(url).placeholder(R.color.sticker_bg);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(UnitTransformation.get())).into(im);
    }

    public static void loadImageByGlide_ByUnitTransformationNoPlaceholder(ImageView im, String url) {
        // Same as the method above, except the loading placeholder is a transparent colour.
        RequestBuilder<Drawable> builder = Glide.with(im.getContext()).load(url).placeholder(R.color.transparent);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(UnitTransformation.get())).into(im);
    }

    public static void downloadImage(String url, final DownloadImageListener listener) {
        // Fails at once instead of initializing Fresco, so the listener gets onFail when no
        // loadImage or initFresco call has run yet.
        if (!Fresco.hasBeenInitialized()) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        // Progressive rendering can deliver partial results before the final one, which is why
        // onNewResultImpl checks isFinished.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(
                        Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // CallerThreadExecutor runs the callbacks on the thread that delivers the result, so the
        // static-bitmap success and the failure callbacks are not moved to the UI thread here.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            // Renders the first frame of an animated image into a bitmap
            private static void decodeAnimatedFrame(AnimatedImage animatedImage, final DownloadImageListener listener) {
                try {
                    int width = animatedImage.getWidth();
                    int height = animatedImage.getHeight();
                    // ARGB_8888 keeps alpha, so transparent sticker pixels survive the render of
                    // frame 0.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    animatedImage.getFrame(0).renderFrame(width, height, bitmap);
                    TaskHelper.execUI(() -> notifySucceed(listener, bitmap));
                } catch (Throwable throwable) {
                    TaskHelper.execUI(() -> notifyFail(listener));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            protected void onNewResultImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Intermediate progressive results are skipped; only the finished result is
                // decoded and reported.
                if (!dataSource.isFinished()) {
                    // 要保证解码完成
                    return;
                }
                // try-with-resources closes ref when the block ends. A null result makes ref.get()
                // throw, which the catch turns into onFail.
                try (CloseableReference<CloseableImage> ref = dataSource.getResult()) {
                    // 尝试拿到解码里存的图片
                    CloseableImage image = ref.get();
                    if (image instanceof CloseableAnimatedImage) {
                        AnimatedImage animatedImage = ((CloseableAnimatedImage) image).getImage();
                        // 动图, 底层也是用bitmap的结构支持, 但结构不同, 不能直接用, 进行一次解码过程, 把结构换到bitmap
                        CloseableReference<CloseableImage> frameRef = ref.clone();
                        TaskHelper.exec(() -> {
                            try {
                                decodeAnimatedFrame(animatedImage, listener);
                            } finally {
                                CloseableReference.closeSafely(frameRef);
                            }
                        });
                    } else if (image instanceof CloseableBitmap) {
                        // The bitmap belongs to ref, which is closed right after onSucceed
                        // returns, so a listener that keeps it longer needs its own copy.
                        Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                        Objects.requireNonNull(bitmap);
                        if (listener != null) {
                            // 静图不需要进一道转折专门搬类型了
                            listener.onSucceed(bitmap);
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable, including the requireNonNull check on a missing bitmap,
                    // becomes a single onFail.
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            // Called through TaskHelper.execUI, so success for animated images reaches the
            // listener on the UI thread.
            private static void notifySucceed(DownloadImageListener listener, Bitmap bitmap) {
                if (listener != null) {
                    listener.onSucceed(bitmap);
                }
            }

            private static void notifyFail(DownloadImageListener listener) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @TaskMode(mode = 0)
    public static void clearMemCache() {
        // Hands the cache clear to TaskHelper.exec instead of clearing on the calling thread; only
        // the memory caches are cleared, and disk caches stay.
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        }, 0);
    }

    @Nullable
    public static File getCacheInMemOrDisk(Context context, final ImageRequest imageRequest) {
        return getCacheInMemOrDisk(imageRequest);
    }

    @Nullable
    public static File getCacheInMemOrDisk(final ImageRequest imageRequest) {
        try {
            // The key is built with the application context from ObjectStore rather than any
            // context from the caller.
            CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, ObjectStore.getContext());
            // The main cache wins. The small-image cache is checked only when the main cache has
            // no entry for the key, and a present key whose resource is null returns null.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(key)) {
                BinaryResource res = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
                if (res != null) {
                    return ((FileBinaryResource) res).getFile();
                }
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(key)) {
                BinaryResource res = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(key);
                if (res != null) {
                    return ((FileBinaryResource) res).getFile();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Nullable
    public static File getCacheInMemOrDisk(@Nullable String uri) {
        if (TextUtilsEx.isEmpty(uri)) {
            return null;
        }
        try {
            // fromUri may throw on a malformed uri; that case also ends as null.
            return getCacheInMemOrDisk(ImageRequest.fromUri(uri));
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static void initFresco(final Context context, MemoryTrimmableRegistry registry) {
        // Makes the call idempotent, so loadImage can call initFresco on every load cheaply.
        if (Fresco.hasBeenInitialized()) {
            // Already initialized
            return;
        }
        try {
            // The disk cache lives in a "freso" folder under the app cache directory, so the
            // system can clear it along with other cached files.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName("freso")
                    .build();
            // Downsampling, together with the ResizeOptions set in loadImage, lets large network
            // images decode near the view's size instead of at full resolution.
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true);
            if (registry != null) {
                builder.setMemoryTrimmableRegistry(registry);
            }
            Fresco.initialize(context, builder.build());
        } catch (Exception e) {
            // Failures are logged and reported but not rethrown; Fresco then stays uninitialized,
            // and the next initFresco call retries.
            Logger.e(TAG, "initFresco: ", e);
            CrashReportProxy.postCatchedException(e);
        }
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri) {
        // Same sizing rule as the String overload: layout width and height, or 0 when there are no
        // params.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        if (layoutParams != null) {
            loadImage(simpleDraweeView, uri, layoutParams.width, layoutParams.height, null);
        } else {
            loadImage(simpleDraweeView, uri, 0, 0, null);
        }
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri, Pair<Boolean, String> info) {
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        if (layoutParams != null) {
            loadImage(simpleDraweeView, uri, layoutParams.width, layoutParams.height, info);
        } else {
            loadImage(simpleDraweeView, uri, 0, 0, info);
        }
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, String uri, int width, int height, @Nullable Pair<Boolean, String> avatarInfo) {
        // An empty string is treated like a null Uri, so the avatar or background fallback is
        // shown instead of a request.
        if (TextUtilsEx.isEmpty(uri)) {
            loadImage(simpleDraweeView, (Uri) null, width, height, avatarInfo);
            return;
        }
        loadImage(simpleDraweeView, UriUtils.parse(uri), width, height, avatarInfo);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, String uri, int width, int height) {
        // Same as the overload above with no avatar fallback, so an empty uri shows only the
        // sticker_bg colour.
        if (TextUtilsEx.isEmpty(uri)) {
            loadImage(simpleDraweeView, (Uri) null, width, height, null);
            return;
        }
        loadImage(simpleDraweeView, UriUtils.parse(uri), width, height, null);
    }

    public static void loadImageByGlideFitCenter(ImageView im, final String url, int placeholder) {
        FitCenter transformation = new FitCenter();
        // The placeholder resource is used both while loading and when the load fails.
        RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    /**
     * radiusDp is a corner radius in dp, converted to pixels. placeholder is shown both while
     * loading and on error.
     */
    public static void loadImageByGlide(ImageView im, final String url, int placeholder, int radiusDp) {
        // Two MultiTransformation instances are built from the same crop and corner parts; order
        // matters, since cropping first makes the rounded corners land on the final visible edges.
        CenterCrop transformation = new CenterCrop();
        RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .optionalTransform(new MultiTransformation<>(transformation, new RoundedCorners(Utils.dip2px(radiusDp))));

        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(
                new MultiTransformation<>(transformation, new RoundedCorners(Utils.dip2px(radiusDp))))).into(im);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri, int width, int height) {
        // Passing null avatar info means an empty or failed load shows nothing lettered.
        loadImage(simpleDraweeView, uri, width, height, null);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri, int width, int height, Pair<Boolean, String> avatarInfo) {
        // autoPlay true still needs the remote config flag checked in the six-argument overload.
        loadImage(simpleDraweeView, uri, width, height, true, avatarInfo);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, Uri uri, int width, int height,
                                 boolean autoPlay, Pair<Boolean, String> avatarInfo) {
        // Lazy initialization so callers need not set Fresco up themselves; it returns at once
        // after the first success.
        initFresco(ObjectStore.getContext());
        if (uri == null) {
            if (avatarInfo != null && avatarInfo.first && !TextUtilsEx.isEmpty(avatarInfo.second)) {
                // avatarInfo.first must be true and the title non-empty; the first character is
                // taken here and again inside getAvatarFromText, and the radius is half the width.
                simpleDraweeView.setImageDrawable(getAvatarFromText(avatarInfo.second.substring(0, 1), width / 2));
            } else {
                simpleDraweeView.setImageResource(R.color.sticker_bg);
            }
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(transformImageUri(uri));
        // Failure callbacks can arrive off the main thread, so the avatar swap is posted with
        // execUI.
        builder.setRequestListener(new BaseRequestListener() {
            @Override
            public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                if (avatarInfo != null && avatarInfo.first && !TextUtilsEx.isEmpty(avatarInfo.second)) {
                    TaskHelper.execUI(() -> simpleDraweeView.setImageDrawable(getAvatarFromText(avatarInfo.second.substring(0, 1), width / 2)));
                }
            }
        });
        // Skips resizing for 0 from missing layout params and for negative values such as
        // MATCH_PARENT or WRAP_CONTENT. A 200 by 160 view gets ResizeOptions(200, 160), while a
        // width of 10 or less keeps the full decode.
        if (width > 10 && height > 10) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        boolean isAnimAutoPlay = false;
        // Animations play only when the caller allows it and the config flag is on; otherwise they
        // stay on the first frame.
        if (autoPlay && ProtocolManager.get(CommonProxy.class).ConfigLoader_isAnimAutoPlay()) {
            isAnimAutoPlay = true;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setAutoPlayAnimations(isAnimAutoPlay)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    public static Uri transformImageUri(Uri uri) {
        try {
            // Only http or https URIs are rewritten; file, content and resource URIs pass through
            // unchanged.
            if (URLUtil.isNetworkUrl(uri.toString())) {
                String lastSegment = uri.getLastPathSegment();
                if (TextUtilsEx.contains(lastSegment, "/")) {
                    // Keeps the text after the last slash: a segment "a/b.webp" gives "/b.webp"
                    // from substring, and removing slashes leaves "b.webp".
                    lastSegment = lastSegment.substring(lastSegment.lastIndexOf("/")).replace("/", "");
                }
                // An empty or null path means no local copy, so the network URI is kept.
                String path = ProtocolManager.get(CommonProxy.class).DayOneHelper_getDayOneImage(lastSegment);
                if (!TextUtilsEx.isEmpty(path)) {
                    Logger.d(TAG, "transformImageUri: hit local success");
                    return Uri.parse("file://" + path);
                }
            }
        } catch (Throwable e) {
            // Any error here is logged and the original URI is returned, so a lookup problem never
            // blocks the load.
            Logger.e(TAG, "transformImageUri: ",  e);
        }
        return uri;
    }

    public static void loadImageByGlide(ImageView im, String url, int placeholder) {
        CenterCrop transformation = new CenterCrop();
        // Placeholder and error image are the same resource.
        final RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    public static void loadImageByGlide(ImageView im, int resId) {
        // Defaults to a centre crop for a drawable resource.
        loadImageByGlide(im, resId, new CenterCrop());
    }

    public static void loadImageByGlide(ImageView im, int resId, Transformation<Bitmap> transformation) {
        // The caller's transformation is applied to static bitmaps and wrapped for animated WebP,
        // so one object shapes both.
        final RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(resId)
                .optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }


    public static void loadImageByGlide(ImageView im, int resId, int overrideSize, Transformation<Bitmap> transformation) {
        // override with one value asks Glide for a square decode of overrideSize by overrideSize
        // pixels.
        final RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(resId)
                .optionalTransform(transformation)
                .override(overrideSize);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    public static void loadImageByGlideFitCenter(ImageView im, Uri uri) {
        FitCenter transformation = new FitCenter();
        final RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(uri)
                .optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    public static void loadImageByGlide(ImageView im, Uri uri) {
        CenterCrop transformation = new CenterCrop();
        // The color_F2F3F4 colour fills the view only while loading; no error image is set.
        final RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(uri)
                .placeholder(R.color.color_F2F3F4)
                .optionalTransform(transformation);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation)).into(im);
    }

    public static void loadImageByGlide(ImageView im, final String url, RequestListener<Drawable> listener) {
        CircleCrop transformation = new CircleCrop();
        // Circle-cropped, with the listener told of load success or failure; the sticker_bg colour
        // shows while loading.
        final RequestBuilder<Drawable> builder = Glide.with(im.getContext())
                .load(url)
                .optionalTransform(transformation)
                .placeholder(R.color.sticker_bg);
        builder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                .listener(listener).into(im);
    }

    public static void loadImageByGlide(ImageView im, final String url, RequestListener<Drawable> listener, int roundRadius) {
        // roundRadius goes straight to RoundedCorners as pixels, with no dp conversion, unlike the
        // radiusDp overload.
        RoundedCorners transformation = new RoundedCorners(roundRadius);
        final RequestBuilder<Drawable> builder = Glide.with(im.getContext()).load(url).optionalTransform(transformation)
                .placeholder(R.color.sticker_bg).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                .optionalTransform(new RoundedCorners(roundRadius)).listener(listener);
        builder.into(im);
    }

}
