package com.calrolin.uikit.dialog;

import android.content.Context;
import android.view.View;

/**
 * One row of a ListDialog or BottomListDialog: the dialog asks it for a new view each time it is
 * added.
 */
public interface IDialogItem {
    View getView(Context context);
}
