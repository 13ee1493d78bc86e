package com.calrolin.uikit.dialog;

/**
 * Told which row of a list dialog was chosen, by the tag the row was given.
 */
public interface IDialogItemCallback {
    void onSelect(int itemTag);
}
