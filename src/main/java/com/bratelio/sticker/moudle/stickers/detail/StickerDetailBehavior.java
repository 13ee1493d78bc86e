/*
 * Contract for starting a report on an OnlineSticker from a detail page.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import com.bratelio.sticker.pojo.OnlineSticker;

public interface StickerDetailBehavior {

    void startDetailReport(OnlineSticker sticker);
}
