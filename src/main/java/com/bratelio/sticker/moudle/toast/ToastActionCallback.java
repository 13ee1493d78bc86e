/*
 * Receives the prompt's button and close clicks with the caller's tag.
 */
package com.bratelio.sticker.moudle.toast;

public interface ToastActionCallback {

    void onSubmit(int tag);

    void onClosed(int tag);
}
