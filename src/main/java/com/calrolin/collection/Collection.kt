/*
 * Represents one sticker collection with its source flags and sticker list. The tray image and the
 * sticker count are both derived from that list.
 */
package com.calrolin.collection

data class Collection(
    val id: String,// 收藏ID
    val name: String,// 收藏名称
    val anim: Int,
    val allowSearch: Boolean,// 允许搜索
    val updateId: Boolean = false,// 是否修改收藏ID
    // 表情来源，按 1 2 4 的位规则组合
    // 普通收藏为1，创建收藏为2，克隆收藏为4
    val sourceType: Int,
    // 来源值，克隆收藏为克隆ID
    val sourceValue: String?,
    // 表情列表
    val stickers: List<Sticker>,
    // 是否选中
    var select: Boolean = false
) {

    fun stickerCount() = stickers.size

    /**
     * This is null when the list is empty; otherwise it is the first sticker's thumbnail, so
     * reordering the stickers changes the tray.
     */
    val tray: String? get() = stickers.firstOrNull()?.thumbnail

    override fun toString(): String {
        return "id: $id, name: $name, anim: $anim, allowSearch: $allowSearch, updateId: $updateId, sourceType: $sourceType, sourceValue: $sourceValue, stickers: ${stickers.size}, "
    }

    companion object
}
