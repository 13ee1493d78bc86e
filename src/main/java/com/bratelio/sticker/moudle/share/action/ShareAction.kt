/*
 * Contract for a share target that acts on prepared share data.
 */
package com.bratelio.sticker.moudle.share.action

import com.bratelio.sticker.moudle.share.data.CommonShareData

/**
 * 执行对应的分享动作
 */
interface ShareAction {

    fun doShare(data: CommonShareData)
}
