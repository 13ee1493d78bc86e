/*
 * Data holder for a sticker: an id, an Int anim value and a reassignable thumbnail string.
 */
package com.calrolin.collection

data class Sticker(val id: String, val anim: Int, var thumbnail: String)
