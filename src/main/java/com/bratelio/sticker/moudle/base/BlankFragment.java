/*
 * Fragment subclass that adds nothing to BaseFragment.
 */
package com.bratelio.sticker.moudle.base;

import com.calrolin.platform.BaseFragment;

public class BlankFragment extends BaseFragment {
}
