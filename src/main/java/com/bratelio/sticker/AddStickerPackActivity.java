package com.bratelio.sticker;

import android.content.Intent;

import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.helper.WAHelper;

/**
 * Base of the screens that hand a sticker pack to WhatsApp: WAHelper starts WhatsApp's add-pack
 * screen for a result from this activity, and the result comes back here to be recorded.
 */
public abstract class AddStickerPackActivity extends PlatformBaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WAHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
