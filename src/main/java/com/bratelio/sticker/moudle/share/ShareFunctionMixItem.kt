/*
 * Marker type shared by every entry the mixed share list adapter accepts.
 */
package com.bratelio.sticker.moudle.share

interface ShareFunctionMixItem {
}
