/*
 * Minimal view contract: a view must give its presenter the hosting activity.
 */
package com.bratelio.sticker.mvp.base;

import androidx.fragment.app.FragmentActivity;

public interface IBaseXView {

    FragmentActivity getActivity();

}
