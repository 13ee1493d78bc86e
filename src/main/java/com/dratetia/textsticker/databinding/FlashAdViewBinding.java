/*
 * Binds the flash_ad_view layout: a FrameLayout root and twelve required child views, each exposed
 * as a public final field. The inflate overloads create the view tree and hand it to bind, which
 * looks up every child by id in a fixed order and builds the binding only once all twelve are
 * found. The first missing id ends the lookup with an exception naming that id. The fields are set
 * once in the private constructor, so a binding holds a complete set of non-null views.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class FlashAdViewBinding implements ViewBinding {
    /**
     * Same view bind was given, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnStereo;

    @NonNull
    public final FrameLayout choice;

    @NonNull
    public final FrameLayout coverLayout;

    @NonNull
    public final ImageView coverimage;

    @NonNull
    public final SimpleDraweeView coverimageBg;

    @NonNull
    public final LinearLayout flashContent;

    @NonNull
    public final SimpleDraweeView icon;

    @NonNull
    public final FrameLayout iconLayout;

    @NonNull
    public final TextView message;

    @NonNull
    public final RectFrameLayout rectFrameLayout;

    @NonNull
    public final RectFrameLayout rectFrameLayoutBg;

    @NonNull
    public final TextView title;

    private FlashAdViewBinding(@NonNull FrameLayout rootView, @NonNull TextView btnStereo,
            @NonNull FrameLayout choice, @NonNull FrameLayout coverLayout,
            @NonNull ImageView coverimage, @NonNull SimpleDraweeView coverimageBg,
            @NonNull LinearLayout flashContent, @NonNull SimpleDraweeView icon,
            @NonNull FrameLayout iconLayout, @NonNull TextView message,
            @NonNull RectFrameLayout rectFrameLayout, @NonNull RectFrameLayout rectFrameLayoutBg,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.btnStereo = btnStereo;
        this.choice = choice;
        this.coverLayout = coverLayout;
        this.coverimage = coverimage;
        this.coverimageBg = coverimageBg;
        this.flashContent = flashContent;
        this.icon = icon;
        this.iconLayout = iconLayout;
        this.message = message;
        this.rectFrameLayout = rectFrameLayout;
        this.rectFrameLayoutBg = rectFrameLayoutBg;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlashAdViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root gets no layout params from one and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlashAdViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; parent, when present, only supplies the
        // root's layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.flash_ad_view, parent, false);
        // A true attachToParent with a null parent fails on addView with a NullPointerException,
        // so callers must pass a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlashAdViewBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null, so if both btn_stereo and
            // title are missing only btn_stereo is reported.
            id = R.id.btn_stereo;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the id. A view with the id but the wrong type throws ClassCastException at this
            // assignment instead of reaching the missing-id path.
            TextView btnStereo = ViewBindings.findChildViewById(rootView, id);
            if (btnStereo == null) {
                break missingId;
            }

            id = R.id.choice;
            FrameLayout choice = ViewBindings.findChildViewById(rootView, id);
            if (choice == null) {
                break missingId;
            }

            id = R.id.cover_layout;
            FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.coverimage;
            ImageView coverimage = ViewBindings.findChildViewById(rootView, id);
            if (coverimage == null) {
                break missingId;
            }

            id = R.id.coverimage_bg;
            SimpleDraweeView coverimageBg = ViewBindings.findChildViewById(rootView, id);
            if (coverimageBg == null) {
                break missingId;
            }

            id = R.id.flash_content;
            LinearLayout flashContent = ViewBindings.findChildViewById(rootView, id);
            if (flashContent == null) {
                break missingId;
            }

            id = R.id.icon;
            SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_layout;
            FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.rect_frame_layout;
            RectFrameLayout rectFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (rectFrameLayout == null) {
                break missingId;
            }

            id = R.id.rect_frame_layout_bg;
            RectFrameLayout rectFrameLayoutBg = ViewBindings.findChildViewById(rootView, id);
            if (rectFrameLayoutBg == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the root is not a FrameLayout.
            return new FlashAdViewBinding((FrameLayout) rootView, btnStereo, choice, coverLayout,
                    coverimage, coverimageBg, flashContent, icon, iconLayout, message,
                    rectFrameLayout, rectFrameLayoutBg, title);
        }
        // id still holds the lookup that failed; for example, a missing cover_layout gives a
        // resource name ending in id/cover_layout.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that does not match the binding surfaces as a NullPointerException carrying
        // that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
