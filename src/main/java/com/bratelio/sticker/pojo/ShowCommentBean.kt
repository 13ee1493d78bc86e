/*
 * Holds one comment's identifiers, text and creation time; only userId is non-null.
 */
package com.bratelio.sticker.pojo

data class ShowCommentBean(
    val id: String?,
    val postId: String?,
    val stickerId: String?,
    val userId: String,
    val text: String?,
    val createTime: Long
)
