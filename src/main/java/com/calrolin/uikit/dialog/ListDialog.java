/*
 * Plain list dialog that appends each IDialogItem's view to the item container in the order added.
 * It has no title, cancel button or slide animation, and its methods return nothing for chaining.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolin.uikit.R;

import java.util.List;

public class ListDialog extends BaseDialog {
    ViewGroup mContainer;

    public ListDialog(Context context) {
        super(context, R.style.Base_DialogTheme);
    }

    public void addItems(List<IDialogItem> items) {
        for (IDialogItem item : items) {
            addItem(item);
        }
    }

    public void addItem(IDialogItem listDialogItem) {
        mContainer.addView(listDialogItem.getView(getContext()));
    }

    @Override
    protected void initView() {
        mContentView = View.inflate(getContext(), R.layout.uikit_dialog_list, null);
        mContainer = mContentView.findViewById(R.id.item_container);
    }
}
