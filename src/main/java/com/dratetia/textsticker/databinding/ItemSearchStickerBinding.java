/*
 * Binds the item_search_sticker layout: a FrameLayout root holding a RectFrameLayout container, a
 * TextView, a SimpleDraweeView and two ImageViews. inflate creates the tree from the layout
 * resource and passes it to bind, which also works on a tree already built. bind resolves
 * editor_container, meme_input, preview, text and text_rect in that order and either returns a
 * binding holding all of them or throws naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class ItemSearchStickerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RectFrameLayout editorContainer;

    @NonNull
    public final TextView memeInput;

    @NonNull
    public final SimpleDraweeView preview;

    @NonNull
    public final ImageView text;

    @NonNull
    public final ImageView textRect;

    /**
     * Receives views bind has already checked for null, in the same order bind finds them.
     */
    private ItemSearchStickerBinding(@NonNull FrameLayout rootView,
            @NonNull RectFrameLayout editorContainer, @NonNull TextView memeInput,
            @NonNull SimpleDraweeView preview, @NonNull ImageView text,
            @NonNull ImageView textRect) {
        this.rootView = rootView;
        this.editorContainer = editorContainer;
        this.memeInput = memeInput;
        this.preview = preview;
        this.text = text;
        this.textRect = textRect;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new root stays detached and its top-level layout_
        // attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view equal to the layout root, which bind casts; parent is
        // passed only for layout params.
        View root = inflater.inflate(R.layout.item_search_sticker, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchStickerBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = R.id.editor_container;
            // The view with this id must be a RectFrameLayout or a subclass; a plain FrameLayout
            // here throws ClassCastException on assignment.
            RectFrameLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
            if (editorContainer == null) {
                break missingId;
            }

            id = R.id.meme_input;
            TextView memeInput = ViewBindings.findChildViewById(rootView, id);
            if (memeInput == null) {
                break missingId;
            }

            id = R.id.preview;
            // Search is limited to views below rootView, so the root's own id never matches.
            SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.text;
            ImageView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.text_rect;
            ImageView textRect = ViewBindings.findChildViewById(rootView, id);
            if (textRect == null) {
                break missingId;
            }

            // The root cast to FrameLayout happens last; any other root type throws
            // ClassCastException after all lookups succeed.
            return new ItemSearchStickerBinding((FrameLayout) rootView, editorContainer, memeInput,
                    preview, text, textRect);
        }
        // For an absent meme_input, id still holds that id, so the message ends in id/meme_input.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
