/*
 * Binds the item_search_pack layout, whose FrameLayout root holds seven typed children including a
 * data container, an empty container and a SimpleDraweeView. inflate turns the layout resource
 * into a view tree and passes its root to bind, which can also be called on a tree that already
 * exists. bind resolves the ids count, data_container, dot, empty_container, name, preview and
 * title in that order and stops at the first that is missing. Both containers are required, so a
 * layout lacking either one cannot be bound even if only one would be shown.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class ItemSearchPackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final ConstraintLayout dataContainer;

    @NonNull
    public final TextView dot;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final TextView name;

    @NonNull
    public final SimpleDraweeView preview;

    @NonNull
    public final TextView title;

    /**
     * Argument order matches the lookup order in bind; swapping two TextView arguments here would
     * compile but attach the wrong views to fields.
     */
    private ItemSearchPackBinding(@NonNull FrameLayout rootView, @NonNull TextView count,
            @NonNull ConstraintLayout dataContainer, @NonNull TextView dot,
            @NonNull FrameLayout emptyContainer, @NonNull TextView name,
            @NonNull SimpleDraweeView preview, @NonNull TextView title) {
        this.rootView = rootView;
        this.count = count;
        this.dataContainer = dataContainer;
        this.dot = dot;
        this.emptyContainer = emptyContainer;
        this.name = name;
        this.preview = preview;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchPackBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is not attached and layout_ attributes on its
        // top element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchPackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value equal to the inflated root, which bind must
        // receive; parent is still used to build matching layout params.
        View root = inflater.inflate(R.layout.item_search_pack, parent, false);
        // If the flag is true and parent is null, addView throws NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchPackBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a missing view is reported by its resource name.
        int id;
        missingId: {
            // Each lookup's result is checked before the next starts, so the exception always
            // names the earliest id, in this order, that is absent or null.
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.data_container;
            // A view with id data_container that is not a ConstraintLayout throws
            // ClassCastException on assignment rather than being reported as missing.
            ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
            if (dataContainer == null) {
                break missingId;
            }

            id = R.id.dot;
            TextView dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.empty_container;
            FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.preview;
            SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after every child is found; a different root
            // type throws ClassCastException here.
            return new ItemSearchPackBinding((FrameLayout) rootView, count, dataContainer, dot,
                    emptyContainer, name, preview, title);
        }
        // id still holds the value from the failed lookup, so the message shows that view's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
