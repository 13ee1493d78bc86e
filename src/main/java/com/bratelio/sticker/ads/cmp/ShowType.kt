/*
 * Lists the occasions for showing a prompt, each with a portal label. Only Setting and Unlock set
 * forceShow.
 */
package com.bratelio.sticker.ads.cmp

enum class ShowType(val portal: String, val forceShow: Boolean) {
    FirstOpen("FirstOpen", false),
    ColdOpen("ColdOpen", false),
    HotOpen("HotOpen", false),
    Setting("Setting", true),
    Unlock("Unlock", true),
}
