/*
 * Dialog that exposes an empty FrameLayout, mContentLayout; subclasses such as ProgressDialog call
 * super.initView to create it and then inflate their own views into it.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.calrolin.uikit.R;

public class EmptyDialog extends BaseDialog {
    protected FrameLayout mContentLayout;

    public EmptyDialog(Context context) {
        super(context, R.style.Base_DialogTheme);
    }

    @Override
    protected void initView() {
        mContentView = View.inflate(getContext(), R.layout.uikit_dialog_empty, null);
        mContentLayout = mContentView.findViewById(R.id.content_layout);
    }
}
