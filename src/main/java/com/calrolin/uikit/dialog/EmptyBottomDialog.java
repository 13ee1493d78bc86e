/*
 * Abstract bottom-sliding dialog that exposes an empty LinearLayout, mContentLayout, for
 * subclasses to fill.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calrolin.uikit.R;

public abstract class EmptyBottomDialog extends BaseDialog {
    protected LinearLayout mContentLayout;

    public EmptyBottomDialog(Context context) {
        super(context, R.style.Base_DialogTheme);
        getWindow().setWindowAnimations(R.style.PushFromBottomDialogAnimation);
    }

    @Override
    protected void initView() {
        mContentView = View.inflate(getContext(), R.layout.uikit_dialog_empty_bottom, null);
        mContentLayout = mContentView.findViewById(R.id.content_layout);

        // initView runs inside the BaseDialog constructor, so mCancelable still holds its initial
        // value here; BaseDialog.show later replaces this listener with one that checks
        // mCancelable at click time.
        if (mCancelable) {
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
