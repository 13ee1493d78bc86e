/*
 * Binds the item_search_sticker_tab_header_tag layout, a ConstraintLayout root with a CardView and
 * a TextView. inflate builds the tree and passes it to bind, which finds background_card then text
 * and builds the binding only if both exist, otherwise throwing with the missing id's name.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemSearchStickerTabHeaderTagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView backgroundCard;

    @NonNull
    public final TextView text;

    /**
     * Private, so bind is the only way to obtain an instance and both views are non-null.
     */
    private ItemSearchStickerTabHeaderTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView backgroundCard, @NonNull TextView text) {
        this.rootView = rootView;
        this.backgroundCard = backgroundCard;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchStickerTabHeaderTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchStickerTabHeaderTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value equal to the layout root; parent is still used for layout
        // params.
        View root = inflater.inflate(R.layout.item_search_sticker_tab_header_tag, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchStickerTabHeaderTagBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a missing view is reported by its resource name.
        int id;
        missingId: {
            // background_card is checked first, so if both views are absent the message names
            // background_card.
            id = R.id.background_card;
            CardView backgroundCard = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCard == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout throws ClassCastException for any other root type.
            return new ItemSearchStickerTabHeaderTagBinding((ConstraintLayout) rootView,
                    backgroundCard, text);
        }
        // Resolves the failed id into package:type/entry form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
