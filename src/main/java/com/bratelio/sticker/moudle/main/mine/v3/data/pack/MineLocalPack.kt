/*
 * Room row for a sticker pack stored on the device, also Parcelable so it can be passed between
 * Android components. The stored name is resolved against the app's internal files directory to
 * give the pack's absolute path.
 */
package com.bratelio.sticker.moudle.main.mine.v3.data.pack

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.pojo.StickerPack
import java.io.File
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Entity(
    tableName = "mine_local_pack",
    primaryKeys = ["id"]
)
@Parcelize
@Keep
class MineLocalPack(
    val id: String,
    //这个name应该是path
    val name: String,
    val anim: Int = -1,
    val createTime: Long = 0L,
    val updateTime: Long = 0L

) : Parcelable {

    /**
     * Excluded from both the table and the parcel, so it stays null after loading or unparceling
     * until assigned.
     */
    @IgnoredOnParcel
    @Ignore
    var stickerPack: StickerPack? = null
    /**
     * For example, a name of "packs/a" resolves to the path "packs/a" under filesDir.
     */
    fun getPath(): String {
        return File(ObjectStore.getContext().filesDir,name).absolutePath
    }

    /**
     * Only 1 means animated; the default -1 and any other value mean static.
     */
    fun isAnim(): Boolean {
        return anim == 1
    }
}
