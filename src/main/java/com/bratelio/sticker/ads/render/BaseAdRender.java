/*
 * Base for renderers that draw a wrapped ad into views. Subclasses decide which wrappers they
 * support, fill a container and release the ad afterwards. Shared helpers hide text and icon views
 * when their input is empty. They load images through Fresco, optionally blurred, with animation
 * autoplay taken from the app config.
 */
package com.bratelio.sticker.ads.render;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolin.common.lang.ObjectStore;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.render.utils.BlurPostprocessor;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;

public abstract class BaseAdRender {
    private static final String TAG = "AD.BaseAdRender";
    protected static final float AD_IMG_RATIO = 0.5235602f;

    public interface ImageLoadCallback {
        void onLoadSuccess();

        void onLoadFailed(String reason);
    }

    public abstract boolean support(AdWrapper adWrapper);

    public abstract void render(Context context, ViewGroup container, View convertView, AdWrapper adWrapper, String position);

    public abstract void destroy(AdWrapper adWrapper);

    /**
     * A null view is ignored. Empty text hides the view. Otherwise the view is shown, and text
     * containing a raw or escaped '<' is parsed as HTML, so "<b>hi</b>" shows bold "hi" rather
     * than the tags.
     */
    protected void initTextView(String txt, TextView textView) {
        if (textView == null) {
            return;
        }

        if (TextUtils.isEmpty(txt)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (txt.contains("<") || txt.contains("&lt;") || txt.contains("&#60;")) {
                textView.setText(Html.fromHtml(txt));
            } else {
                textView.setText(txt);
            }
        }
    }

    /**
     * An empty url hides the icon and its optional wrapper layout; otherwise both are shown before
     * loading starts. itemIcon itself must not be null, since it is used without a check. Images
     * load with the shared application context rather than a caller-supplied one.
     */
    protected void loadAdIcon(String url, SimpleDraweeView itemIcon, View itemIconLayout, boolean isAvatar) {
        if (TextUtils.isEmpty(url)) {
            if (itemIconLayout != null) {
                itemIconLayout.setVisibility(View.GONE);
            }
            itemIcon.setVisibility(View.GONE);
        } else {
            if (itemIconLayout != null) {
                itemIconLayout.setVisibility(View.VISIBLE);
            }
            itemIcon.setVisibility(View.VISIBLE);

            if (isAvatar) {
                loadAvatarUrl(ObjectStore.getContext(), url, itemIcon);
            } else {
                loadAdImage(ObjectStore.getContext(), url, itemIcon);
            }

        }
    }

    /**
     * These convenience overloads turn blur off by default and pass no callback.
     */
    protected void loadAdImage(Context context, String url, SimpleDraweeView draweeView) {
        loadAdImage(context, url, draweeView, false, null);
    }

    protected void loadAdImage(Context context, String url, SimpleDraweeView draweeView, boolean useblur) {
        loadAdImage(context, url, draweeView, useblur, null);
    }

    /**
     * Returns without loading when the context's activity is dead or there is no view. Blur is
     * added as a postprocessor on the decoded image. Passing the view's current controller as the
     * old one lets Fresco reuse it rather than starting fresh.
     */
    private void loadAdImage(Context context, String url, SimpleDraweeView draweeView, boolean useblur, final ImageLoadCallback cb) {
        if (ViewUtils.activityIsDead(context)) {
            return;
        }

        if (draweeView == null) {
            return;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(UriUtils.parseUrl(url));
        if (useblur) {
            builder.setPostprocessor(new BlurPostprocessor());
        }
        draweeView.setController((PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(ConfigLoader.getInstance().isAnimAutoPlay())
                        .setImageRequest(builder.build())
                        .setOldController(draweeView.getController())
                        .build());
    }

    /**
     * Avatars load exactly like other ad images, without blur.
     */
    private void loadAvatarUrl(Context context, String url, SimpleDraweeView draweeView) {
        loadAdImage(context, url, draweeView);
    }
}
