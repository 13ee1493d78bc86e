/*
 * The default back hook returns false, so the host activity handles the press.
 */
package com.bratelio.sticker.moudle.preset;

import com.calrolin.platform.BaseFragment;

public abstract class PresetBaseFragment extends BaseFragment {

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
