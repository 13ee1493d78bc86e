/*
 * Base presenter that holds its view only through a WeakReference, so the view can be collected
 * while the presenter still exists. The constructor calls bindMdl and then onAttachView.
 * detachView clears the reference and then calls onDetachView. Every accessor rechecks attachment,
 * so after detach or collection getView and getActivity return null and the tryCall methods skip
 * their callbacks.
 */
package com.bratelio.sticker.mvp.base.impl;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.mvp.base.IBaseXPresenter;
import com.bratelio.sticker.mvp.base.IBaseXView;
import com.bratelio.sticker.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class BaseXPresenter<V extends IBaseXView> implements IBaseXPresenter {

    private WeakReference<V> mViewRef;

    /**
     * bindMdl and onAttachView run inside this constructor, before any subclass field
     * initialisers, so overrides must not rely on subclass fields.
     */
    public BaseXPresenter(@NonNull V vView) {
        super();
        this.mViewRef = new WeakReference<>(vView);
        bindMdl();
        onAttachView();
    }

    @Override
    public void bindMdl() {
    }

    @Override
    public void onAttachView() {
    }

    @Override
    public void onPauseView() {
    }

    @Override
    public void onDetachView() {
    }

    @Override
    public boolean isViewAttach() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }

        onDetachView();
    }

    public V getView() {
        if (!isViewAttach()) {
            return null;
        }

        return mViewRef.get();
    }

    public FragmentActivity getActivity() {
        V view = getView();
        if (view != null) {
            return view.getActivity();
        }
        return null;
    }

    public void tryCallActivity(Consumer<FragmentActivity> callback) {
        V vView = getView();
        if (vView != null) {
            FragmentActivity activity = vView.getActivity();
            // Activities that ViewUtils reports as dead are also skipped, so the callback never
            // receives them.
            if (activity != null && !ViewUtils.activityIsDead(activity)) {
                callback.accept(activity);
            }
        }
    }

    public void tryCallView(Consumer<V> callback) {
        V vView = getView();
        if (vView != null) {
            callback.accept(vView);
        }
    }
}
