/*
 * Serializable route settings for the mix tool, defaulting to activity style, a shown search bar,
 * and empty portal and search word.
 */
package com.bratelio.sticker.moudle.maker.mix

import java.io.Serializable

class MixToolRouteParams : Serializable{
    var displayStyle: MixToolDisplayStyle = MixToolDisplayStyle.ACTIVITY
    var portal: String = ""
    var showSearchBar: Boolean = true
    var searchWord: String = ""
}
