/*
 * View contract that adds nothing to IBaseXView.
 */
package com.bratelio.sticker.mvp.base.impl;

import com.bratelio.sticker.mvp.base.IBaseXView;

public interface IBaseView extends IBaseXView {
}
