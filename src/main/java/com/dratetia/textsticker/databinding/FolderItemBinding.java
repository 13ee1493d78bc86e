/*
 * Binds folder_item, a ConstraintLayout holding a count text, a preview image and a title text.
 * The inflate overloads build the view tree and pass it to bind, which looks up the three children
 * by id. bind either returns a binding holding all of them or throws naming the first one not
 * found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class FolderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final SimpleDraweeView preview;

    @NonNull
    public final TextView title;

    private FolderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
            @NonNull SimpleDraweeView preview, @NonNull TextView title) {
        this.rootView = rootView;
        this.count = count;
        this.preview = preview;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from one and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only gives the root its layout
        // params; the manual attachment below needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.folder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderItemBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // Checked in the order count, preview, title; the first null breaks out, so a layout
            // lacking both preview and title reports preview.
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.preview;
            // A view with this id that is not a SimpleDraweeView throws ClassCastException at this
            // assignment rather than taking the missing-id path.
            SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new FolderItemBinding((ConstraintLayout) rootView, count, preview, title);
        }
        // Turns the failing id back into its resource name, ending in id/count, id/preview or
        // id/title, for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
