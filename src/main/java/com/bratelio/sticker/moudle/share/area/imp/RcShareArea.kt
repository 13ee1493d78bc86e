/*
 * Turns comma-separated platform codes from remote config into lists of share items. Callers
 * either set targetRcKey and call the no-argument getShareList, or pass a ListType to getSendList
 * or getShareList. Each path picks a config queue, splits it, drops empty tokens and maps each
 * code through one of two private builders. The untyped builder uses the moudle.share.imp classes.
 * The typed builder uses send.imp classes for most codes, gates MORE by list type and keeps only
 * items whose isPlatformEnabled is true. Unknown codes are skipped, and repeated codes yield
 * repeated items.
 */
package com.bratelio.sticker.moudle.share.area.imp

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.Constants
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.area.VirtualShareArea
import com.bratelio.sticker.moudle.share.imp.DiscordShare
import com.bratelio.sticker.moudle.share.imp.FacebookMessenger
import com.bratelio.sticker.moudle.share.imp.FacebookShare
import com.bratelio.sticker.moudle.share.imp.InsPrivateMessage
import com.bratelio.sticker.moudle.share.imp.InsShare
import com.bratelio.sticker.moudle.share.imp.KakaoShare
import com.bratelio.sticker.moudle.share.imp.LineShare
import com.bratelio.sticker.moudle.share.imp.MsgShare
import com.bratelio.sticker.moudle.share.imp.NoWaterDownload
import com.bratelio.sticker.moudle.share.imp.TelegramShare
import com.bratelio.sticker.moudle.share.imp.TwitterPrivateMessageShare
import com.bratelio.sticker.moudle.share.imp.WaShare
import com.bratelio.sticker.project.ProjectType
import com.bratelio.sticker.send.imp.MoreShare

/**
 * Log tag for exceptions caught in the no-argument getShareList.
 */
private const val TAG = "RcShareArea"

class RcShareArea : VirtualShareArea {
    /**
     * Picks the config queue and the MORE rule for the typed methods; MAKER_RESULT_SEND maps to no
     * queue in either method, so it always yields an empty list.
     */
    enum class ListType {
        SD_SEND, SP_SEND, SD_SHARE, PD_SHARE, MAKER_RESULT_SEND, UCROP_SEND
    }

    /**
     * Key read by the no-argument getShareList; only "sd_send_queue" and "spd_send_queue" select a
     * queue, while null or any other key gives an empty list.
     */
    var targetRcKey: String? = null

    /**
     * Untyped builder: NWD is added only when the project type is not TEXT, and nothing is
     * filtered by isPlatformEnabled here. For example, "WA,NWD" in a TEXT project gives just
     * WaShare.
     */
    private fun getSharedList(list: List<String>?): List<CommonShareItem> {
        val result = mutableListOf<CommonShareItem>()
        list?.forEach { s ->
            when (s) {
                "WA" -> {
                    result.add(WaShare())
                }
                "INS" -> {
                    result.add(InsShare())
                }
                "FB" -> {
                    result.add(FacebookShare())
                }
                "FM" -> {
                    result.add(FacebookMessenger())
                }
                "TLG" -> {
                    result.add(TelegramShare())
                }
                "MSG" -> {
                    result.add(MsgShare())
                }
                "NWD" -> {
                    if (Constants.PROJECT_TYPE != ProjectType.TEXT) {
                        result.add(NoWaterDownload())
                    }
                }
                "TWT" -> {
                    result.add(TwitterPrivateMessageShare())
                }
                "LINE" -> {
                    result.add(LineShare())
                }
                "DSC" -> {
                    result.add(DiscordShare())
                }
                "INSPM" -> {
                    result.add(InsPrivateMessage())
                }
                "KAKAO" -> {
                    result.add(KakaoShare())
                }
                "MORE" -> {
                    result.add(MoreShare())
                }
            }
        }
        return result
    }

    /**
     * Only SP_SEND, SD_SEND and UCROP_SEND read a queue; other types fall through to "" and
     * produce an empty list.
     */
    fun getSendList(type: ListType): List<CommonShareItem> {
        val configStr = when (type) {
            ListType.SP_SEND -> {
                ConfigLoader.getInstance().spSendQueue
            }
            ListType.SD_SEND -> {
                ConfigLoader.getInstance().getSdSendQueue()
            }
            ListType.UCROP_SEND -> {
                ConfigLoader.getInstance().getUcropSendQueue()
            }
            else -> ""
        }
        // Splitting "WA,,FB," gives WA, "", FB, "", and the filter drops the empties; the !!
        // throws if the loader returns null for the chosen queue.
        val split = configStr!!.split(",").filter { s -> s.isNotEmpty() }
        return getSharedList(split, type)
    }

    /**
     * Only SD_SHARE and PD_SHARE read a queue here, and with the typed builder MORE is kept for
     * both of them.
     */
    fun getShareList(type: ListType): List<CommonShareItem> {
        val configStr = when (type) {
            ListType.SD_SHARE -> {
                ConfigLoader.getInstance().getSdShare()
            }
            ListType.PD_SHARE -> {
                ConfigLoader.getInstance().getPdShare()
            }
            else -> ""
        }
        val split = configStr!!.split(",").filter { s -> s.isNotEmpty() }
        return getSharedList(split, type)
    }

    /**
     * Any exception, including a null queue hitting !!, is logged and turned into an empty list.
     */
    override fun getShareList(): List<CommonShareItem> {
        return try {
            val result = targetRcKey?.let {
                val configStr = when (it) {
                    "sd_send_queue" -> {
                        ConfigLoader.getInstance().sdSendQueue
                    }
                    "spd_send_queue" -> {
                        ConfigLoader.getInstance().spdSendQueue
                    }
                    else -> ""
                }
                val split = configStr!!.split(",").filter { s -> s.isNotEmpty() }
                // Uses the untyped builder, so the result is not filtered by isPlatformEnabled;
                // getEnableSharePlatforms adds that filter.
                getSharedList(split)
            } ?: emptyList()
            result
        } catch (e: Exception) {
            Logger.e(TAG, e)
            emptyList()
        }
    }

    /**
     * Typed variant that builds items from com.bratelio.sticker.send.imp, except INS and MORE. NWD and
     * INSPM are not mapped here.
     */
    private fun getSharedList(list: List<String>?, type: ListType): List<CommonShareItem> {
        val result = mutableListOf<CommonShareItem>()
        list?.forEach { s ->
            when (s) {
                "WA" -> result.add(com.bratelio.sticker.send.imp.WaShare())
                "INS" -> result.add(InsShare())
                "FB" -> result.add(com.bratelio.sticker.send.imp.FacebookShare())
                "FM" -> result.add(com.bratelio.sticker.send.imp.FacebookMessenger())
                "TLG" -> result.add(com.bratelio.sticker.send.imp.TelegramShare())
                "MSG" -> result.add(com.bratelio.sticker.send.imp.MsgShare())
                "TWT" -> result.add(com.bratelio.sticker.send.imp.TwitterPrivateMessageShare())
                "LINE" -> result.add(com.bratelio.sticker.send.imp.LineShare())
                "DSC" -> result.add(com.bratelio.sticker.send.imp.DiscordShare())
                "KAKAO" -> result.add(com.bratelio.sticker.send.imp.KakaoShare())
                "MORE" -> {
                    // MORE is kept for SD_SHARE, PD_SHARE and UCROP_SEND, and dropped for SP_SEND
                    // and SD_SEND.
                    if (type == ListType.PD_SHARE || type == ListType.SD_SHARE || type == ListType.UCROP_SEND) {
                        result.add(MoreShare())
                    }
                }
            }
        }
        // Items whose isPlatformEnabled is false are removed, so the result can be shorter than
        // the code list.
        return result.filter { it.isPlatformEnabled() }.toMutableList()
    }

    companion object {
        /**
         * Builds a throwaway area for key, then applies the isPlatformEnabled filter that the
         * untyped path skips; an unknown key or any caught failure yields an empty list.
         */
        fun getEnableSharePlatforms(key: String): List<CommonShareItem> {
            val shareArea = RcShareArea().apply { targetRcKey = key }
            return shareArea.getShareList().filter { it.isPlatformEnabled() }
        }
    }
}
