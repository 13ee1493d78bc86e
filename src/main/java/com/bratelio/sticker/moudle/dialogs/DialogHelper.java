/*
 * Builds an UploadDialog for the given context and shows it at once, passing the caller's listener
 * as the dialog's confirm action and the optional cancel listener straight to the dialog's own
 * cancel handling.
 */
package com.bratelio.sticker.moudle.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.calrolin.injector.injectors.TaskMode;

public class DialogHelper {

    @TaskMode(mode = 1)
    public static void showUploadDialog(@NonNull Context context,
                                        @NonNull View.OnClickListener listener,
                                        DialogInterface.OnCancelListener cancelListener) {
        UploadDialog uploadDialog = new UploadDialog(context);
        uploadDialog.onPositive(listener);
        uploadDialog.setOnCancelListener(cancelListener);
        uploadDialog.show();
    }
}
