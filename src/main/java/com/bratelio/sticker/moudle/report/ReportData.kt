/*
 * Describes one reportable item (sticker, pack, bookmark, user or Tenor entry) as a Parcelable
 * value that can travel in an Intent, built by the companion factories from each source model. The
 * reportType code picks both the readable portal label and how reportLink is produced. reportLink
 * reuses an existing share link only when it passes DeepLinkApiUtils.isNlLink; otherwise it
 * generates one and stores it back into shareLink, so later reads and parcelled copies keep it.
 */
package com.bratelio.sticker.moudle.report

import android.os.Parcelable
import android.text.TextUtils
import com.calrolin.uc.User
import com.bratelio.sticker.pojo.OnlineBookmark
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportData(
    val id: String = "",
    val shortId: String? = "",
    private var shareLink: String?
    = "",
    val valid: Boolean = false,
    val reportType: Int
) : Parcelable {

    val reportLink: String
        get() {
            val link = shareLink
            // Any other stored link, including a non-empty one that fails isNlLink, is replaced
            // for the three generated types.
            if (link != null && !TextUtils.isEmpty(link) && DeepLinkApiUtils.isNlLink(link)) {
                return link
            }
            when (reportType) {
                STICKER -> shareLink =
                    DynamicLinkUtils.genLink(DynamicLinkUtils.Type.STICKER, id, shortId).second
                PACK -> shareLink =
                    DynamicLinkUtils.genLink(DynamicLinkUtils.Type.PACK, id, shortId).second
                BOOKMARK -> shareLink =
                    DynamicLinkUtils.genLink(DynamicLinkUtils.Type.BOOKMARK, id, shortId).second
                TENOR -> return "https://tenor.com/view/$id"
                else -> return ""
            }
            // Falls back to an empty string if the generated link is null.
            return shareLink?:""
        }

    val portal: String
        get() = when (reportType) {
            STICKER -> "Sticker"
            PACK -> "Pack"
            BOOKMARK -> "Bookmark"
            USER -> "User"
            TENOR -> "Tenor"
            else -> "Unknown"
        }

    companion object {

        const val STICKER = 1
        const val PACK = 2
        const val BOOKMARK = 4
        const val USER = 5
        const val TENOR = 6

        fun build(onlineSticker: OnlineSticker): ReportData {
            return ReportData(
                onlineSticker.id,
                onlineSticker.shortId,
                onlineSticker.shareLink,
                onlineSticker.isValid,
                STICKER
            )
        }

        fun build(onlineStickerPack: OnlineStickerPack): ReportData {
            return ReportData(
                onlineStickerPack.identifier,
                onlineStickerPack.shortId,
                onlineStickerPack.shareLink,
                onlineStickerPack.isValid,
                PACK
            )
        }

        fun build(user: User): ReportData {
            // Users carry no share link, so their reportLink is always empty.
            return ReportData(user.getId() ?: "", "", "", false, USER)
        }

        fun build(onlineBookmark: OnlineBookmark): ReportData {
            // Bookmarks start with an empty shareLink, so the first reportLink read always
            // generates one.
            return ReportData(onlineBookmark.id, onlineBookmark.shortId, "", false, BOOKMARK)
        }

        fun buildTenor(tenorId: String): ReportData {
            return ReportData(tenorId, "", "", false, TENOR)
        }
    }
}
