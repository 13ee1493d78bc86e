/*
 * Immutable inputs for one publish task: image and background paths, style template ids,
 * classification, tags and flags.
 */
package com.calrolin.uc

data class SimpleDIYPublishTask(
    val styleTemplate: String?,
    val imgUri: String,
    val portal: String,
    val publish: Boolean,
    val bgPath: String,
    val styleTid: String?,
    val classification: String?,
    val tags: List<String>?,
    val sendEditorSaveUploadSucc: Boolean
)
