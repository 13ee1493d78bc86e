/*
 * Shows a full-screen popup that previews one sticker, given as a network URL or a local sticker
 * name, with delete, related, export and share buttons. previewSticker creates and configures the
 * PopupWindow, and getContentView fills the layout, decides which buttons show and wires each
 * button to dismiss the popup and then notify an ActionListener. The popup is centered over the
 * activity's decor view or a given parent, with a blur and a circular reveal that starts from the
 * tapped view. In super mode an upload button also appears; it copies a local file to external
 * storage, builds a WASticker record and syncs it through StickerHelper on a background task.
 */
package com.bratelio.sticker.widgets;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.PopupWindow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.StickerHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.FingerPrint;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;

public class StickerPopWindow {

    private static final String TAG = "StickerPopWindow";

    /**
     * Inflates with no parent because the PopupWindow becomes the parent. popWindow must be the
     * popup that receives this view, so that button taps dismiss the right window.
     */
    private static View getContentView(Activity activity, View root, String fragment, boolean canDel,
                                       PopupWindow popWindow, ActionListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.sticker_preview_pop, null);
        // Network URLs are parsed as they are; any other value is treated as a sticker name and
        // resolved to a file URI by StickerPackLoader.
        Uri uri = URLUtil.isNetworkUrl(fragment) ? UriUtils.parse(fragment) : StickerPackLoader.getStickerFileUri(fragment);
        SimpleDraweeView ivImage = contentView.findViewById(R.id.sticker_preview_image);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Decoding is resized to the width and height declared for the image view in the layout,
        // so a large sticker is not decoded at full size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(layoutParams.width, layoutParams.height))
                .build();
        // Passing the old controller lets Fresco reuse it. Whether animated stickers autoplay
        // follows the flag from ConfigLoader.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(ConfigLoader.getInstance().isAnimAutoPlay())
                .setOldController(ivImage.getController())
                .build();
        ivImage.setController(controller);

        View actionLayout = contentView.findViewById(R.id.action_layout);
        // Only names that start with "sticker_" show the action row at first. For other names the
        // row is hidden but still keeps its space.
        if (TextUtilsEx.startsWith(fragment, "sticker_")) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.INVISIBLE);
        }

        if (canDel) {
            contentView.findViewById(R.id.del_btn).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.del_btn).setVisibility(View.GONE);
        }

        if (DebugUtils.isSuperModeEnable()) {
            contentView.findViewById(R.id.export_btn).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.export_btn).setVisibility(View.GONE);
        }

        // The related button depends on a page URL cached under "page_url_" plus the name. With no
        // URL and no delete, the whole row is removed, which overrides the choice above; for
        // example, "sticker_a" with no cached URL and canDel false ends up GONE.
        String pageUrl = LiteCache.getInstance().get("page_url_" + fragment);
        if (TextUtils.isEmpty(pageUrl)) {
            contentView.findViewById(R.id.related_btn).setVisibility(View.GONE);
            if (!canDel) {
                actionLayout.setVisibility(View.GONE);
            }
        } else {
            contentView.findViewById(R.id.related_btn).setVisibility(View.VISIBLE);
        }
        // Every button dismisses the popup first and then calls the listener, so a null listener
        // simply closes the popup.
        contentView.findViewById(R.id.del_btn).setOnClickListener(v -> {
            popWindow.dismiss();
            if (listener != null) {
                listener.onDelete(fragment);
            }
        });

        contentView.findViewById(R.id.related_btn).setOnClickListener(v -> {
            popWindow.dismiss();
            if (listener != null) {
                // The keyword is read from the cache at click time, while pageUrl is the value
                // captured when the view was built.
                listener.onRelate(LiteCache.getInstance().get("keyword_" + fragment), pageUrl);
            }
        });

        contentView.findViewById(R.id.export_btn).setOnClickListener(v -> {
            popWindow.dismiss();
            if (listener != null) {
                listener.onExport(fragment);
            }
        });

        contentView.findViewById(R.id.share_btn).setOnClickListener(v -> {
            popWindow.dismiss();
            if (listener != null) {
                listener.onShare(fragment);
            }
        });
        // A tap anywhere on the backdrop outside the buttons closes the preview.
        contentView.setOnClickListener(view -> popWindow.dismiss());
        // The reveal starts on attach, which is the point where the view is in a window and root's
        // window position can be read.
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The radius is the larger screen side, so the circle grows to cover the screen.
                // The center is root's middle in window coordinates; a 200×200 root at (100, 400)
                // gives a center of (200, 500).
                int width = Math.max(Utils.getScreenWidth(activity), Utils.getScreenHeight(activity));
                int[] loc = new int[2];

                root.getLocationInWindow(loc);
                Animator show = ViewAnimationUtils.createCircularReveal(contentView,
                        loc[0] + root.getWidth() / 2,
                        loc[1] + root.getHeight() / 2,
                        0,
                        width);
                show.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        // Outside super mode the upload button gets no listener and keeps its visibility from the
        // layout.
        if (DebugUtils.isSuperModeEnable()) {
            View uploadWAView = contentView.findViewById(R.id.upload_as_wa);
            uploadWAView.setVisibility(View.VISIBLE);
            uploadWAView.setOnClickListener(view -> {
                uploadAsWA(fragment);
            });
        }

        return contentView;
    }

    /**
     * The work runs through TaskHelper as a background task. Network URLs are rejected with a
     * toast, because only a local file can be copied.
     */
    @TaskMode(mode = 0)
    private static void uploadAsWA(String path) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (URLUtil.isNetworkUrl(path)) {
                    ToastUtils.longShow(ObjectStore.getContext(), "This is not in sdcard");
                    return;
                }

                // The copy goes to stickers/upload under FileUtils.EXT_PATH, and the directory is
                // created first so the copy has a destination.
                String uploadDir = FileUtils.EXT_PATH + File.separator + "stickers" + File.separator + "upload";
                FileUtils.createExtDir(uploadDir);

                String uploadPath = uploadDir + File.separator + new File(path).getName();
                Logger.d(TAG, "uploadAsWA: " + uploadPath);
                FileUtils.copyFileToExt(path, uploadPath);

                File file = new File(uploadPath);

                // The record is filled from the copy, not the source, so its path, time and size
                // describe the uploaded file.
                WASticker whatsAppSticker = new WASticker();
                whatsAppSticker.setPath(file.getAbsolutePath());
                whatsAppSticker.setAuthor(UserCenter.getInstance().getUser().getName());
                whatsAppSticker.setCreateTime(file.lastModified());
                whatsAppSticker.setSize(file.length());

                String md5 = Utils.getFileMD5(file);
                String fingerPrint = FingerPrint.calculateFingerPrintStrByPath(whatsAppSticker.getPath());

                whatsAppSticker.setFingerPrint(fingerPrint);
                whatsAppSticker.setMd5(md5);
                // The internal name embeds the sticker key, and the id is the SFile name with
                // ".webp" removed; a name of sticker_wa_k1.webp gives the id sticker_wa_k1.
                whatsAppSticker.setInternalFileName("sticker_wa_" + whatsAppSticker.obtainStickerKey() + ".webp");

                SFile sFile = SFile.create(whatsAppSticker.getInternalFileName());
                String stickerId = sFile.getName().replace(".webp", "");

                Logger.d(TAG, "uploadAsWA: path="+whatsAppSticker.getPath()+"; stickerId="+stickerId);

                StickerHelper.syncOperateSticker(whatsAppSticker.getPath(), "", stickerId, null, null, null,
                        true, "download", "whatsapp");

                ToastUtils.longShow(ObjectStore.getContext(), "Upload success, id="+stickerId);
            }
        }, 0);
    }

    /**
     * Shorthand for a preview that allows delete and is anchored to the activity's decor view.
     */
    public static void previewSticker(Activity activity, String label, View root, String name, ActionListener listener){
        previewSticker(activity, null, label, root, true, name, listener);
    }

    public static void previewSticker(Activity activity, View contentParent, String label, View root,
                                      boolean canDel, String name, ActionListener listener) {
        // The popup fills its parent and is focusable and outside-touchable. The transparent
        // background drawable is what lets outside touches and back dismiss it on older platforms.
        // Turning clipping off lets it extend past the screen limits.
        PopupWindow pop = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setClippingEnabled(false);
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                .getColor(com.calrolin.uikit.R.color.transparent)));
        // The content is built after the popup exists because its buttons need the popup to
        // dismiss it.
        View contentView = getContentView(activity, root, name, canDel, pop, listener);
        pop.setContentView(contentView);

        DisplayUtils.applyBlur(activity, contentView);
        pop.showAtLocation(contentParent == null ? activity.getWindow().getDecorView() : contentParent, Gravity.CENTER,
                0, 0);
        // The label is sent as "portal"; String.valueOf turns a null label into the text "null".
        AnalysisManager.sendEvent("StickerPop_Show", StickerStats.newParams()
                .with("portal", String.valueOf(label))
                .build());
    }

    /**
     * Anchoring to the dialog's root view places the preview over the dialog window rather than
     * over the activity beneath it.
     */
    public static void previewStickerInDialog(Activity activity, View dialogRootView, String label, View root,
                                      String name, ActionListener listener) {
        previewSticker(activity, dialogRootView, label, root, true, name, listener);
    }

    /**
     * Callbacks are invoked after the popup is dismissed. onRelate receives the cached keyword,
     * which may be null, and the page URL.
     */
    public static interface ActionListener {
        void onDelete(String name);

        void onRelate(String keyword, String pageUrl);

        void onExport(String name);

        void onShare(String name);
    }
}
