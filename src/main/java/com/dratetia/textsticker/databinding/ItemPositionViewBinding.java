/*
 * Inflates or wraps the item_position_view layout and keeps typed references to its FrameLayout
 * root and the child with id trans. Callers use inflate to build the view tree and pass it to
 * bind, or call bind directly on a tree they already hold. bind returns a fully filled binding or
 * throws, so a binding never holds a null view.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemPositionViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View trans;

    private ItemPositionViewBinding(@NonNull FrameLayout rootView,
            @NonNull View trans) {
        this.rootView = rootView;
        this.trans = trans;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPositionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPositionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root and not parent, which the
        // FrameLayout cast in bind needs; parent is still passed so the root gets layout params
        // that suit it.
        View root = inflater.inflate(R.layout.item_position_view, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPositionViewBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = R.id.trans;
            View trans = ViewBindings.findChildViewById(rootView, id);
            if (trans == null) {
                break missingId;
            }

            return new ItemPositionViewBinding((FrameLayout) rootView, trans);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
