package com.bratelio.sticker.data.api.http.entity

/**
 * Pack列表请求
 */
data class PackListRequest(
    val portal: String,
    val action: String,
    val isRefresh: Boolean,
    val isForce: Boolean,
    val requestUrl: String,
    var keyWord: String? = null,
    var packId: String? = null,
    var waCount: Int = 0,
    val isAnim: Boolean // 是否是动态表情
)
