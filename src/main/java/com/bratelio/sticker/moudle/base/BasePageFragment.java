/*
 * Adds an abstract callback through which a tab page learns whether it is now selected.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.moudle.main.base.TabBaseFragment;

public abstract class BasePageFragment extends TabBaseFragment {

    public abstract void onPageSelected(boolean isSelected);

}
