/*
 * Contract for a view that shows or hides loading and shows toasts.
 */
package com.bratelio.sticker.mvp.base.impl;

public interface ILoadingView {
    void showLoading();
    void hideLoading();
    void showToast(String msg);
}
