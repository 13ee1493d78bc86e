/*
 * Wraps an inflated feed_common_footer layout whose root is itself the CommonFooterView, so
 * getRoot is all it exposes and no child views are looked up. Callers either inflate the layout
 * through the inflate overloads, which end in bind, or call bind on a view they already hold.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFooterView;

public final class FeedCommonFooterBinding implements ViewBinding {
    @NonNull
    private final CommonFooterView rootView;

    private FeedCommonFooterBinding(@NonNull CommonFooterView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CommonFooterView getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedCommonFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedCommonFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent only supply layout params; attachment happens below and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.feed_common_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedCommonFooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a CommonFooterView.
        return new FeedCommonFooterBinding((CommonFooterView) rootView);
    }
}
