/*
 * Presenter contract that adds cancelling pending work, either by tag or all at once.
 */
package com.bratelio.sticker.mvp.base.impl;

import com.bratelio.sticker.mvp.base.IBaseXPresenter;

public interface IBasePresenter extends IBaseXPresenter {

    void cancel(Object tag);

    void cancelAll();

}
