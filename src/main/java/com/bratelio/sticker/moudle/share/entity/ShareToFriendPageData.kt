/*
 * Gathers what a share-to-friend page needs: UI config, collect data, ad position, share targets,
 * the sticker and its image inputs.
 */
package com.bratelio.sticker.moudle.share.entity

import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.pojo.OnlineSticker
import java.io.File

/**
 * imgFile and imgShareFunctionOpen are var, so they can change after construction; onDoShare is
 * the share action passed in by the caller.
 */
data class ShareToFriendPageData(
    val pageUiConfig: SharePageUiConfig,
    val collectData: ShareCollectData,
    val adPosId: String,
    val shareList: List<CommonShareItem>,
    val sticker: OnlineSticker,
    var imgFile: File? = null,
    var imgShareFunctionOpen: Boolean,
    val imgUri: String? = null,
    val onDoShare: () -> Unit
)
