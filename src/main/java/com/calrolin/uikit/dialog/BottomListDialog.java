/*
 * Bottom-sliding list dialog with an optional title bar and cancel button around a container of
 * IDialogItem rows. initView runs from the BaseDialog constructor and looks up every view first,
 * so the chained setters can be called right after construction and change the views at once. Each
 * setter returns this for chaining.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolin.uikit.R;

import java.util.List;

public class BottomListDialog extends BaseDialog {
    private String mCancelStr;
    private ViewGroup mContainer;
    private boolean mEnableCancelBtn;
    private boolean mEnableTitleBar;
    private String mTitleStr;
    private TextView mTitleView;
    private TextView mCancelView;

    public BottomListDialog(Context context) {
        super(context, R.style.Base_DialogTheme);
        getWindow().setWindowAnimations(R.style.PushFromBottomDialogAnimation);
    }

    public BottomListDialog addItems(List<IDialogItem> items) {
        for (IDialogItem item : items) {
            addItem(item);
        }
        return this;
    }

    public BottomListDialog enableCancelBtn(boolean enable) {
        mEnableCancelBtn = enable;
        // Only visibility changes here; the cancel button keeps dismissing on click either way.
        if (mEnableCancelBtn) {
            mCancelView.setVisibility(View.VISIBLE);
        } else {
            mCancelView.setVisibility(View.GONE);
        }
        return this;
    }

    public BottomListDialog enableTitleBar(boolean enable) {
        mEnableTitleBar = enable;
        if (mEnableTitleBar) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        return this;
    }


    @Override
    protected void initView() {
        mContentView = View.inflate(getContext(), R.layout.uikit_dialog_bottom_list, null);
        mContainer = mContentView.findViewById(R.id.item_container);
        mTitleView = mContentView.findViewById(R.id.title);
        mCancelView = mContentView.findViewById(R.id.cancel_btn);
        // Dismisses regardless of mCancelable, unlike the content-view tap set up in
        // BaseDialog.show.
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public BottomListDialog setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
        mCancelView.setText(mCancelStr);
        return this;
    }

    public BottomListDialog setTitleStr(String titleStr) {
        mTitleStr = titleStr;
        mTitleView.setText(mTitleStr);
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public BottomListDialog addItem(IDialogItem listDialogItem) {
        // Each call asks the item for a fresh view built with the dialog's context and appends it
        // after the rows already added, so rows appear in call order.
        mContainer.addView(listDialogItem.getView(getContext()));
        return this;
    }
}
