/*
 * Activity base that creates its presenter lazily through onBindPresenter on the first
 * getPresenter call. It forwards pause and pre-destroy events to that presenter, and acts as its
 * own IBaseXView by returning itself as the activity.
 */
package com.bratelio.sticker.mvp.base.impl;

import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.mvp.base.IBaseXView;

public abstract class PlatformBaseMVPActivity<P extends BasePresenter> extends PlatformBaseActivity implements IBaseXView {

    private P mPresenter;

    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = onBindPresenter();
        }
        return mPresenter;
    }

    public abstract P onBindPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPreDestroy() {
        // A presenter that was never created is not built here. Nulling the field means any later
        // getPresenter call builds a fresh one through onBindPresenter.
        super.onPreDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPauseView();
        }
    }
}
