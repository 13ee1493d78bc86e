/*
 * Plain data holding a bookmark's name and its listed ids.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

class MineCollectionEntity {
    var bookmarkName: String = ""
    var ids: List<String>? = null
}
