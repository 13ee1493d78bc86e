/*
 * Shared login constants. They cover failure reasons, portal labels for where a login started,
 * login types, sheet modes and scene settings. Types and modes are plain Ints compared by value,
 * so TYPE_UPLOAD_ANONYMOUS and TYPE_ANONYMOUS are the same value.
 */
package com.bratelio.sticker.base

object LoginConfig {
    const val LOGIN_REASON_FAILED = "FAILED"
    const val LOGIN_REASON_SKIP = "SKIP"

    const val PORTAL_UNKNOWN = "Unknown"
    const val PORTAL_SETTING = "Setting"
    const val PORTAL_STICKER_DETAIL = "StickerDetail"
    const val PORTAL_STICKER_DETAIL_FOLLOW = "SDFollow"
    const val PORTAL_BOOKMARK_DETAIL_FOLLOW = "BDFollow"
    const val PORTAL_PACK_DETAIL = "PackDetail"
    const val PORTAL_PGC_LIST = "PgcList"
    const val PORTAL_PACK_DETAIL_FOLLOW = "PDFollow"
    const val PORTAL_MINE = "Mine"

    // 关注
    const val PORTAL_USER_FOLLOW = "UserFollow"

    // mine
    const val PORTAL_MINE_MENU_STICKER = "MineSticker"
    const val PORTAL_MINE_MENU_PACK = "MinePack"
    const val PORTAL_MINE_ARTIST = "MineArtist"

    const val PORTAL_AD = "AD"
    const val PORTAL_EDITOR_SAVE = "EditorSave"
    const val PORTAL_MAKE_PACK = "MakePack"

    @Deprecated("应该替换为PORTAL_NGALLERY、PORTAL_TEMPLATE")
    const val PORTAL_VIDEO_MAKER = "VideoMaker"

    @Deprecated("应该替换为PORTAL_NGALLERY、PORTAL_TEMPLATE")
    const val PORTAL_SIMPLE_MAKER = "SimpleMaker"
    const val PORTAL_NGALLERY = "NGallery"
    const val PORTAL_TEMPLATE = "Template"

    // 登录的方式
    const val TYPE_CANCEL = 0
    const val TYPE_GOOGLE = 1
    const val TYPE_ANONYMOUS = 2

    @Deprecated("使用TYPE_ANONYMOUS")
    const val TYPE_UPLOAD_ANONYMOUS = 2
    const val TYPE_PERSONAL = 3

    //----------登录优化---------
    const val MODE_DEFAULT = 0
    /**
     * In UserLoginBottomSheet, MODE_DEFAULT shows neither extra choice and this mode shows only
     * the personal one. MODE_WITH_ANONYMOUS shows both. MODE_ANONYMOUS_NO_PERSONAL shows only
     * anonymous, and only if StickerPackUserRCConfig allows it.
     */
    const val MODE_WITH_PERSONAL = 1
    const val MODE_WITH_ANONYMOUS = 2
    const val MODE_ANONYMOUS_NO_PERSONAL = 3


    const val SCENE_COUNT_CLOSE = 0
    const val SCENE_COUNT_MAX = -1
    const val SCENE_MODE_DIALOG_DEFAULT = "DialogDefault"
    const val SCENE_MODE_DIALOG_ANONYMOUS = "DialogAnonymous"
    const val SCENE_MODE_FULLSCREEN_DEFAULT = "FullscreenDefault"
    const val SCENE_MODE_FULLSCREEN_ANONYMOUS = "FullscreenAnonymous"
}
