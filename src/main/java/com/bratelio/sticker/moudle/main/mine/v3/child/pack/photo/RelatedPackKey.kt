/*
 * Adapts a key function that takes an index and an item into a key function that takes only an
 * index, looking the item up by position.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

class RelatedPackKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
