/*
 * Binds flash_skip_layout by inflating it straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view of its own. bind then finds the two text views,
 * flash_ad_skip and flash_ad_time, among the parent's descendants and fails on the first one
 * missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FlashSkipLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView flashAdSkip;

    @NonNull
    public final TextView flashAdTime;

    private FlashSkipLayoutBinding(@NonNull View rootView, @NonNull TextView flashAdSkip,
            @NonNull TextView flashAdTime) {
        this.rootView = rootView;
        this.flashAdSkip = flashAdSkip;
        this.flashAdTime = flashAdTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FlashSkipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is required: the inflated views are placed into it and it becomes the root
        // that bind searches.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind is
        // called on parent itself.
        inflater.inflate(R.layout.flash_skip_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static FlashSkipLayoutBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.flash_ad_skip;
            TextView flashAdSkip = ViewBindings.findChildViewById(rootView, id);
            if (flashAdSkip == null) {
                break missingId;
            }

            id = R.id.flash_ad_time;
            TextView flashAdTime = ViewBindings.findChildViewById(rootView, id);
            if (flashAdTime == null) {
                break missingId;
            }

            // rootView stays a plain View, so no cast can fail here.
            return new FlashSkipLayoutBinding(rootView, flashAdSkip, flashAdTime);
        }
        // id names whichever lookup returned null; flash_ad_time is only checked after
        // flash_ad_skip was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
