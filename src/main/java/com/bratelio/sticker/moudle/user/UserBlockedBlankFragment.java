/*
 * Fragment with no behaviour of its own beyond BaseFragment.
 */
package com.bratelio.sticker.moudle.user;

import com.calrolin.platform.BaseFragment;

public class UserBlockedBlankFragment extends BaseFragment {
}
