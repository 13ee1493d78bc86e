/*
 * Holds string keys for handing sticker pack data between components, plus four integer button
 * flags. Each flag value is also an index into BTN_FLAG_TEXT_RES_IDS.
 */
package com.bratelio.sticker.moudle.detail;

import com.yalantis.ucrop.R;

public interface PackDetailsConstants {
    String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    String EXTRA_STICKER_PACK_DATA = "sticker_pack";
    String EXTRA_STICKER_DOWNLOAD = "sticker_pack_download";
    String TRANS_OBJ_KEY = "trans_pack";
    String TRANS_OBJ_DATA_KEY = "trans_pack_data";
    String TRANS_OBJ_PORTAL = "trans_pack_portal";
    String TRANS_OBJ_PRE_LOCAL_ID = "TRANS_OBJ_PRE_LOCAL_ID";

    int BTN_FLAG_ACTIVE = 0;
    int BTN_FLAG_PUBLIC = 1;
    int BTN_FLAG_SHARE = 2;
    int BTN_FLAG_DOWNLOAD = 3;

    /**
     * Entries are indexed by the BTN_FLAG_* values, so order matters. For example, BTN_FLAG_SHARE
     * (2) picks send_to_friends, and both 0 and 3 pick add_to_whatsapp.
     */
    int[] BTN_FLAG_TEXT_RES_IDS = new int[]{
            R.string.add_to_whatsapp,
            R.string.publish_pack,
            R.string.send_to_friends,
            R.string.add_to_whatsapp
    };
}
