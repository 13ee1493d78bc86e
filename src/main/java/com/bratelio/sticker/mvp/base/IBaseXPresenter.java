/*
 * Lifecycle hooks a presenter exposes for binding its model and tracking its view.
 */
package com.bratelio.sticker.mvp.base;

public interface IBaseXPresenter {

    void bindMdl();

    void onAttachView();

    void onPauseView();

    void onDetachView();

    boolean isViewAttach();

    void detachView();
}
