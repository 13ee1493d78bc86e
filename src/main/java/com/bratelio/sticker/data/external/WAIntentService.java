/*
 * Background service whose handler starts the sticker import only when storage permission is
 * granted and scoped storage mode is off; the import itself is queued by WAPackManager as a
 * further task.
 */
package com.bratelio.sticker.data.external;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.utils.SAFHelper;

public class WAIntentService extends IntentService {

    private static final String TAG = "WAIntentService";

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (PermissionHelper.storageEnable() && !SAFHelper.inScopedStorageMode()) {
            WAPackManager.importWAStickers();
        }
    }

    public WAIntentService() {
        super("WAIntentService");
    }
}
