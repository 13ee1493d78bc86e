/*
 * Binds font_chip_item, a FrameLayout holding a single required TextView, text_face_btn. The
 * inflate overloads create the view and route it through bind, which either returns the binding or
 * throws naming the missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FontChipItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textFaceBtn;

    private FontChipItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textFaceBtn) {
        this.rootView = rootView;
        this.textFaceBtn = textFaceBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FontChipItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontChipItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only supplies layout params;
        // attachment below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.font_chip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontChipItemBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // With one lookup the block has one exit, so any failure reports text_face_btn.
            id = R.id.text_face_btn;
            TextView textFaceBtn = ViewBindings.findChildViewById(rootView, id);
            if (textFaceBtn == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new FontChipItemBinding((FrameLayout) rootView, textFaceBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A layout without text_face_btn surfaces as this NullPointerException rather than a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
