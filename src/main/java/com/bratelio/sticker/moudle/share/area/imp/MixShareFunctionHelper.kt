/*
 * Builds the ordered list of share and function items for a share sheet from a comma-separated
 * queue of codes. Only the MAKER_RESULT_SEND list type reads a queue from ConfigLoader for the
 * given classification. The codes are split, banned codes are removed, and each known code is
 * turned into an item. Share-target items are then dropped when their platform is not enabled.
 */
package com.bratelio.sticker.moudle.share.area.imp

import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.ShareFunctionMixItem
import com.bratelio.sticker.moudle.share.imp.DiscordShare
import com.bratelio.sticker.moudle.share.imp.FacebookMessenger
import com.bratelio.sticker.moudle.share.imp.FacebookShare
import com.bratelio.sticker.moudle.share.imp.InsShare
import com.bratelio.sticker.moudle.share.imp.KakaoShare
import com.bratelio.sticker.moudle.share.imp.LineShare
import com.bratelio.sticker.moudle.share.imp.MsgShare
import com.bratelio.sticker.moudle.share.imp.TelegramShare
import com.bratelio.sticker.moudle.share.imp.TwitterPrivateMessageShare
import com.bratelio.sticker.moudle.share.imp.WaShare
import com.bratelio.sticker.send.imp.MoreShare
import com.bratelio.sticker.send.imp.function.Block
import com.bratelio.sticker.send.imp.function.Download
import com.bratelio.sticker.send.imp.function.SaveToPack

object MixShareFunctionHelper {

    @JvmStatic
    fun getMixList(
        classification: String,
        type: RcShareArea.ListType,
        functionBanList: Set<String>,
        clickBlock : (() -> Unit)? = null,
        clickReport : (() -> Unit)? = null,
        clickBlockStickerList : (() -> Unit)? = null,
        clickUnlockVIPFeature : (() -> Unit)? = null,
        clickWAShare : (() -> Unit)? = null,
        clickAddToPack: (() -> Unit)? = null,
        clickTelegramShare : (() -> Unit)? = null,
        clickDetailWithAI : (() -> Unit)? = null,
        clickSaveToPack : (() -> Unit)? = null,
        clickDownload : (() -> Unit)? = null
    ): List<ShareFunctionMixItem> {
        val mutableList = mutableListOf<ShareFunctionMixItem>()
        // Any other type uses an empty string, which after splitting and filtering yields no codes
        // and so an empty result.
        val makeResultSendQueue = if (type == RcShareArea.ListType.MAKER_RESULT_SEND) {
            ConfigLoader.getInstance().getMakerResultSendQueue(classification)
        } else {
            ""
        }
        val shareFuncList = mutableListOf<String>()
        // Empty entries from doubled or trailing commas are dropped, so "WA,,TLG," gives WA and
        // TLG.
        shareFuncList.addAll(makeResultSendQueue.split(",").filter {
            it.isNotEmpty()
        })

        // subtract returns an insertion-ordered set, so duplicate codes collapse to their first
        // position and banned codes disappear. For example, WA,TLG,WA with the ban set {TLG}
        // leaves only WA.
        val realFunction = shareFuncList.subtract(functionBanList)

        realFunction.forEach {
            // Matching is exact and case-sensitive, and codes with no branch here are skipped
            // without any error.
            when (it) {
                "FB" -> {
                    mutableList.add(FacebookShare())
                }
                "MSG" -> {
                    mutableList.add(MsgShare())
                }
                "TLG" -> {
                    mutableList.add(TelegramShare())
                }
                "DSC" -> {
                    mutableList.add(DiscordShare())
                }
                "INS" -> {
                    mutableList.add(InsShare())
                }
                "KAKAO" -> {
                    mutableList.add(KakaoShare())
                }
                "TWT" -> {
                    mutableList.add(TwitterPrivateMessageShare())
                }
                "LINE" -> {
                    mutableList.add(LineShare())
                }
                "FM" -> {
                    mutableList.add(FacebookMessenger())
                }
                "STP" -> {
                    // Function items receive a caller lambda as their click handler, which stays
                    // null when that argument is omitted.
                    mutableList.add(SaveToPack().apply {
                        saveToPack = clickDetailWithAI
                    })
                }
                "DOWNLOAD" -> {
                    mutableList.add(
                        Download().apply {
                            download = clickDownload
                        }
                    )
                }
                "WA" -> {
                    mutableList.add(WaShare())
                }
                "BLOCK" -> {
                    mutableList.add(
                        Block().apply {
                            block = clickUnlockVIPFeature
                        }
                    )
                }
                "MORE" -> {
                    mutableList.add(MoreShare())
                }
            }
        }

        // Items that are not CommonShareItem always pass, while share targets stay only if
        // isPlatformEnabled() returns true. As a result, the returned list may be shorter than the
        // code list.
        return mutableList.filter {
            if (it is CommonShareItem) {
                it.isPlatformEnabled()
            } else {
                true
            }
        }.toMutableList()
    }
}
