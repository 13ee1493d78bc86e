package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

class RelatedPackContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    // All items share the default (null) content type.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, as the key does.
        items[index]
        return null
    }
}
