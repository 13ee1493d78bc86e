/*
 * Fragment counterpart of the MVP activity base. The presenter is built lazily on the first
 * getPresenter call, told about pauses, and detached and dropped in onDestroy.
 */
package com.bratelio.sticker.mvp.base.impl;

import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.mvp.base.IBaseXView;

public abstract class PlatformBaseMVPFragment<P extends IBasePresenter> extends BasePageFragment implements IBaseXView {

    private P mPresenter;

    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = onBindPresenter();
        }
        return mPresenter;
    }

    public abstract P onBindPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a presenter that already exists is detached; if getPresenter was never called,
        // nothing is created here.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPauseView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
