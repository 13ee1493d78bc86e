/*
 * Binds the item_search_ai_generated layout: a ConstraintLayout root holding a MaterialCardView, a
 * TextView, a Fresco SimpleDraweeView and two ImageViews. inflate creates the tree from the layout
 * resource and hands it to bind, while bind also accepts a tree built elsewhere. bind checks the
 * five ids in order, card, meme_input, preview, text, text_rect, and either returns a binding with
 * all of them or throws naming the first absent id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public final class ItemSearchAiGeneratedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView memeInput;

    @NonNull
    public final SimpleDraweeView preview;

    @NonNull
    public final ImageView text;

    @NonNull
    public final ImageView textRect;

    /**
     * Takes the root plus the five children in the same order bind finds them; each argument is
     * already known to be non-null.
     */
    private ItemSearchAiGeneratedBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView card, @NonNull TextView memeInput,
            @NonNull SimpleDraweeView preview, @NonNull ImageView text,
            @NonNull ImageView textRect) {
        this.rootView = rootView;
        this.card = card;
        this.memeInput = memeInput;
        this.preview = preview;
        this.text = text;
        this.textRect = textRect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchAiGeneratedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the new root is left detached and carries no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchAiGeneratedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so inflate returns the layout root itself; with true it would return
        // parent, and bind's cast to ConstraintLayout would then apply to the wrong view.
        View root = inflater.inflate(R.layout.item_search_ai_generated, parent, false);
        // Requires a non-null parent when the flag is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchAiGeneratedBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = R.id.card;
            // The search covers the views below rootView, so a match must sit inside the layout
            // and not be the root itself.
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.meme_input;
            TextView memeInput = ViewBindings.findChildViewById(rootView, id);
            if (memeInput == null) {
                break missingId;
            }

            id = R.id.preview;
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

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here even after all children were found.
            return new ItemSearchAiGeneratedBinding((ConstraintLayout) rootView, card, memeInput,
                    preview, text, textRect);
        }
        // getResourceName gives the package:type/entry form, so a missing text_rect yields a
        // message ending in id/text_rect.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
