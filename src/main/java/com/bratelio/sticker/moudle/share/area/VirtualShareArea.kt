/*
 * Marker subtype of ShareArea that adds no members of its own.
 */
package com.bratelio.sticker.moudle.share.area

interface VirtualShareArea : ShareArea
