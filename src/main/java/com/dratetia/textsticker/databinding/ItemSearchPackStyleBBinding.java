/*
 * Binds the item_search_pack_style_b layout: a FrameLayout root with thirteen required children,
 * among them two containers, an image row of five SimpleDraweeViews inside img_layout, text views
 * and an ImageView. inflate creates the tree from the layout and hands the root to bind, or
 * callers pass an existing tree to bind themselves. bind finds each id in a fixed order, add_wa,
 * author, data_container, empty_container, img1 to img5, img_layout, point, stickers, title, and
 * throws at the first that is missing. Because the five image views are separate fields rather
 * than a list, code filling them must address each by name, and the layout must contain all five.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class ItemSearchPackStyleBBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout addWa;

    @NonNull
    public final TextView author;

    @NonNull
    public final ConstraintLayout dataContainer;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final SimpleDraweeView img1;

    @NonNull
    public final SimpleDraweeView img2;

    @NonNull
    public final SimpleDraweeView img3;

    @NonNull
    public final SimpleDraweeView img4;

    @NonNull
    public final SimpleDraweeView img5;

    @NonNull
    public final ConstraintLayout imgLayout;

    @NonNull
    public final ImageView point;

    @NonNull
    public final TextView stickers;

    @NonNull
    public final TextView title;

    /**
     * Fourteen parameters in lookup order; several share a type, such as the five
     * SimpleDraweeViews and the two FrameLayouts, so a reordering here compiles and silently swaps
     * views.
     */
    private ItemSearchPackStyleBBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout addWa, @NonNull TextView author,
            @NonNull ConstraintLayout dataContainer, @NonNull FrameLayout emptyContainer,
            @NonNull SimpleDraweeView img1, @NonNull SimpleDraweeView img2,
            @NonNull SimpleDraweeView img3, @NonNull SimpleDraweeView img4,
            @NonNull SimpleDraweeView img5, @NonNull ConstraintLayout imgLayout,
            @NonNull ImageView point, @NonNull TextView stickers, @NonNull TextView title) {
        this.rootView = rootView;
        this.addWa = addWa;
        this.author = author;
        this.dataContainer = dataContainer;
        this.emptyContainer = emptyContainer;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.imgLayout = imgLayout;
        this.point = point;
        this.stickers = stickers;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchPackStyleBBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the result is a detached root without layout
        // params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchPackStyleBBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root; with true it would return parent, and the
        // cast in bind would act on the parent.
        View root = inflater.inflate(R.layout.item_search_pack_style_b, parent, false);
        // Adding the view here needs a non-null parent; a null one with the flag set throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchPackStyleBBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a missing view is reported by its resource name.
        int id;
        missingId: {
            // The first check; if add_wa is absent no later id is looked up and the message names
            // add_wa.
            id = R.id.add_wa;
            FrameLayout addWa = ViewBindings.findChildViewById(rootView, id);
            if (addWa == null) {
                break missingId;
            }

            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.data_container;
            ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
            if (dataContainer == null) {
                break missingId;
            }

            id = R.id.empty_container;
            FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            // img1 to img5 are each required; a layout with only four of them binds img1 to img4
            // and then throws with a message ending in id/img5.
            id = R.id.img1;
            SimpleDraweeView img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img2;
            SimpleDraweeView img2 = ViewBindings.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.img3;
            SimpleDraweeView img3 = ViewBindings.findChildViewById(rootView, id);
            if (img3 == null) {
                break missingId;
            }

            id = R.id.img4;
            SimpleDraweeView img4 = ViewBindings.findChildViewById(rootView, id);
            if (img4 == null) {
                break missingId;
            }

            id = R.id.img5;
            SimpleDraweeView img5 = ViewBindings.findChildViewById(rootView, id);
            if (img5 == null) {
                break missingId;
            }

            // img_layout is looked up after the five images, so a layout missing both an image and
            // img_layout reports the image id.
            id = R.id.img_layout;
            ConstraintLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgLayout == null) {
                break missingId;
            }

            id = R.id.point;
            // A view with id point that is not an ImageView throws ClassCastException on
            // assignment instead of reaching this null check.
            ImageView point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = R.id.stickers;
            TextView stickers = ViewBindings.findChildViewById(rootView, id);
            if (stickers == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens only here, after all thirteen lookups; a root that is not a
            // FrameLayout throws ClassCastException.
            return new ItemSearchPackStyleBBinding((FrameLayout) rootView, addWa, author,
                    dataContainer, emptyContainer, img1, img2, img3, img4, img5, imgLayout, point,
                    stickers, title);
        }
        // Resolves the last id tried into package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException with this message is the only failure bind reports for an absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
