/*
 * Room row for a sticker saved on the device, Parcelable and exposed through the StickerData
 * interface. Its URIs come from the file path under the app's files directory. The creation time,
 * save id, short id and author name are returned as 0 or empty instead of the stored fields.
 */
package com.bratelio.sticker.moudle.main.mine.v3.data.sticker

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import com.calrolin.common.data.BaseModel
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.moudle.stickers.detail.entity.StickerData
import com.bratelio.sticker.utils.UriUtils
import java.io.File
import kotlinx.parcelize.Parcelize

@Keep
@Entity(
    tableName = "mine_local_sticker",
    primaryKeys = ["id"]
)
@Parcelize
class MineLocalSticker(
    val id: String,
    //这个name应该是path
    val name: String,
    val anim: Int = -1,
    val classification: String? = "",
    val templateId: String? = "",
    val bgId: String? = "",
    val styleTid: String? = "",
    val createTime: Long = 0L,
    val updateTime: Long = 0L
) : BaseModel(), Parcelable, StickerData {
    /**
     * The name is joined to the internal files directory to form an absolute path.
     */
    fun getPath(): String {
        return File(ObjectStore.getContext().filesDir,name).absolutePath
    }

    /**
     * Only an anim value of 1 counts as animated.
     */
    fun isAnim(): Boolean {
        return anim == 1
    }

    /**
     * Returns 0 even though createTime is stored.
     */
    override fun generateCreateTime(): Long = 0L

    override fun generateSaveId(): String = ""

    override fun generateShortId(): String = ""

    /**
     * Both this and the second URI parse the same path, so they are equal.
     */
    override fun generateStickerUri(): Uri {
        return UriUtils.parse(getPath())
    }

    override fun generateSecondUri(): Uri {
        return UriUtils.parse(getPath())
    }


    /**
     * These four flags all return false for a local sticker.
     */
    override fun isStyleDiy(): Boolean {
        return false
    }

    override fun isTemplateSticker(): Boolean {
        return false
    }

    override fun isHdSticker(): Boolean {
        return false
    }

    override fun isDiyFlag(): Boolean {
        return false
    }

    override fun generateAuthName(): String {
        return ""
    }

    /**
     * The sticker id is the Room primary key.
     */
    override fun generateStickerId(): String {
        return id
    }

}
