package com.calrolin.uc

/**
 * 编辑保存发布任务
 */
data class EditSavePublishTask(val templateId: String?, val imgUri: String, val portal: String, val publish: Boolean, val bgId: String?, val bgPath: String?, val styleTid: String?, val classification: String?)
