package com.bratelio.sticker.rate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments: the dialog window gets a transparent background, so only
 * the fragment's own layout is drawn, and a cancel (back key or outside touch) is reported to
 * onCancel().
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onCancel();
    }

    /**
     * Called when the user cancels the dialog; subclasses override it to react.
     */
    public void onCancel() {
    }
}
