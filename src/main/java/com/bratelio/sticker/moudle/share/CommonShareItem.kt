/*
 * Combines action, icon, portal, platform and mix-list roles into one share-target type.
 */
package com.bratelio.sticker.moudle.share

import com.bratelio.sticker.moudle.share.action.ShareAction
import com.bratelio.sticker.moudle.share.action.SharePlatform
import com.bratelio.sticker.moudle.share.icon.ShareIconRes
import com.bratelio.sticker.moudle.share.portal.SharePortal

interface CommonShareItem: ShareAction, ShareIconRes, SharePortal, SharePlatform, ShareFunctionMixItem {
}
