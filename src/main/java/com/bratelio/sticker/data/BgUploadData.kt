/*
 * Mutable holder for one background upload: a local path or url, plus the bound sticker id.
 */
package com.bratelio.sticker.data

class BgUploadData {
    /**
     * 本地文件地址（全路径）
     */
    var localPath: String? = null

    /**
     * 如果是op的url则直接附带上即可
     */
    var url: String? = null

    /**
     * 用于将此背景跟关联的sticker进行绑定
     */
    var attachStickerId: String? = null
}
