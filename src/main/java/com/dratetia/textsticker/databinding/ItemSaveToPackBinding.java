/*
 * Turns the item_save_to_pack layout into a binding holding its ConstraintLayout root and four
 * typed children: an ImageView, two TextViews and a radio button. inflate builds the tree,
 * optionally adds it to a parent, then delegates to bind. bind looks up each child in a fixed
 * order and builds the binding only when all four are found. A binding's fields are final and set
 * once, so they stay tied to the same tree.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemSaveToPackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView packIsAnim;

    @NonNull
    public final TextView packName;

    @NonNull
    public final TextView packNums;

    @NonNull
    public final AppCompatRadioButton radioButton;

    /**
     * Private so that instances come only from bind, which has already checked every view for
     * null.
     */
    private ItemSaveToPackBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView packIsAnim, @NonNull TextView packName, @NonNull TextView packNums,
            @NonNull AppCompatRadioButton radioButton) {
        this.rootView = rootView;
        this.packIsAnim = packIsAnim;
        this.packName = packName;
        this.packNums = packNums;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSaveToPackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root, so layout_
        // attributes on the layout's root element are dropped until the view is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSaveToPackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_save_to_pack, parent, false);
        // The view is added only after inflating and before binding; a true flag with a null
        // parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSaveToPackBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = R.id.pack_is__anim;
            // findChildViewById is generic, so a view with this id that is not an ImageView makes
            // the assignment throw ClassCastException instead of reaching the null check.
            ImageView packIsAnim = ViewBindings.findChildViewById(rootView, id);
            if (packIsAnim == null) {
                break missingId;
            }

            id = R.id.pack_name;
            TextView packName = ViewBindings.findChildViewById(rootView, id);
            if (packName == null) {
                break missingId;
            }

            id = R.id.pack_nums;
            TextView packNums = ViewBindings.findChildViewById(rootView, id);
            if (packNums == null) {
                break missingId;
            }

            id = R.id.radio_button;
            AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // Lookups stop at the first gap, so if both pack_name and radio_button are absent the
            // exception names only pack_name; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new ItemSaveToPackBinding((ConstraintLayout) rootView, packIsAnim, packName,
                    packNums, radioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
