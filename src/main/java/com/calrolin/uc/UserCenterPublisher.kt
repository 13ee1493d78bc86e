/*
 * Keeps publish tasks in a persistent cache until the user is logged in, then hands them to
 * publisher callbacks. Each record call serializes one task with Gson on an IO coroutine and
 * appends it to a LiteCache array under one of two keys. loginSuccessToPublish reads both arrays,
 * clears them, and replays each task through simpleDiyPublisher or editSavePublisher. Every cache
 * read, append and delete holds the same class monitor, so an append cannot land between a read
 * and its delete.
 */
package com.calrolin.uc

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//待发布任务（可能待用户登录才能发布）
object UserCenterPublisher {
    private const val TAG = "UserCenterPublisher"
    private val gson = Gson()

    /**
     * Cache keys of the two string arrays; each element is the JSON of one task.
     */
    private const val EditSaveRecord = "UserUploadTask:EditSaveRecord"
    private const val SimpleDIYRecord = "UserUploadTask:SimpleDIYRecord"

    /**
     * Callback for DIY uploads, set from outside; the replay passes the stored task fields in this
     * parameter order.
     */
    @JvmStatic
    var simpleDiyPublisher: ((
        styleTemplate: String?,
        imgUri: String,
        portal: String,
        publish: Boolean,
        bgPath: String,
        styleTid: String?,
        classification: String?,
        tags: List<String>?,
        sendEditorSaveUploadSucc: Boolean
    ) -> Unit)? = null

    /**
     * Callback for edit-save uploads; the replay passes the stored imgUri as filePath.
     */
    @JvmStatic
    var editSavePublisher: ((
        templateId: String?,
        filePath: String,
        portal: String,
        publish: Boolean,
        bgId: String?,
        bgPath: String?,
        styleTid: String?,
        classification: String?
    ) -> Unit)? = null

    @JvmStatic
    fun recordEditSavePublishTask(
        templateId: String?,
        imgUri: String,
        portal: String,
        publish: Boolean,
        bgId: String? = null,
        bgPath: String? = null,
        styleTid: String? = null,
        classification: String? = null
    ) {
        Logger.d(TAG, "record EditSave PublishTask : ${imgUri}")
        // The call returns at once and the append runs later on IO, so a replay started just after
        // may not yet see this task.
        CoroutineScope(Dispatchers.IO).launch {
            val task = EditSavePublishTask(
                templateId, imgUri, portal, publish,
                bgId, bgPath, styleTid, classification
            )
            val jsonData = gson.toJson(task)

            // The lock keeps this append from running while a replay is between reading and
            // deleting the arrays.
            val setFun = {
                synchronized(UserCenterPublisher::class.java) {
                    LiteCache.getInstance().appendArray(EditSaveRecord, jsonData)
                }
            }

            setFun()
        }
    }

    @JvmStatic
    fun recordSimpleDIYPublishTask(
        styleTemplate: String?,
        imgUri: String,
        portal: String,
        publish: Boolean,
        bgPath: String,
        styleTid: String?,
        classification: String?,
        tags: List<String>?,
        sendEditorSaveUploadSucc: Boolean
    ) {
        Logger.d(TAG, "record SimpleDIY PublishTask : ${imgUri}")
        CoroutineScope(Dispatchers.IO).launch {
            val task = SimpleDIYPublishTask(
                styleTemplate,
                imgUri,
                portal,
                publish,
                bgPath,
                styleTid,
                classification,
                tags,
                sendEditorSaveUploadSucc
            )
            // Same monitor as the replay, so this append is either read by it or kept for the next
            // one.
            synchronized(UserCenterPublisher::class.java) {
                LiteCache.getInstance().appendArray(SimpleDIYRecord, gson.toJson(task))
            }
        }
    }

    /**
     * Any login state other than NOT_LOGIN starts a replay.
     */
    fun checkStatus() {
        if (UserCenter.getInstance().loginState == UserCenter.LoginState.NOT_LOGIN) {
            return
        }
        loginSuccessToPublish()
    }

    @JvmStatic
    fun loginSuccessToPublish() {
        //用户已登录，则通知图片上传器上传队列任务
        CoroutineScope(Dispatchers.IO).launch {
            val editSaveSet = ArrayList<EditSavePublishTask>()
            val simpleDIYSet = ArrayList<SimpleDIYPublishTask>()

            // Reading and deleting both keys in one locked block means a stored task is handed out
            // by only one replay, even if two replays run together.
            val setFun = {
                synchronized(UserCenterPublisher::class.java) {
                    // If any element fails to parse, map throws before addAll, so this list stays
                    // empty; the other key is still read.
                    try {//拼接未执行和自动发布的任务
                        LiteCache.getInstance().getArray(SimpleDIYRecord).apply {
                            simpleDIYSet.addAll(map {
                                gson.fromJson(it,
                                    object : TypeToken<SimpleDIYPublishTask>() {}.type)
                            })
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        LiteCache.getInstance().getArray(EditSaveRecord).apply {
                            editSaveSet.addAll(map {
                                gson.fromJson(it,
                                    object : TypeToken<EditSavePublishTask>() {}.type)
                            })
                        }
                    } catch (e: Exception) {
                    }
                    // Both keys are deleted whether or not parsing succeeded.
                    LiteCache.getInstance().del(SimpleDIYRecord)
                    LiteCache.getInstance().del(EditSaveRecord)
                }
            }

            // The callbacks below run outside the lock, so records can be appended while uploads
            // are in progress.
            setFun()
            //开始上传
            simpleDIYSet.forEach { task ->
                Logger.d(TAG,
                    "upload SimpleDIY PublishTask : ${task.imgUri}")
                // DIY tasks go first, then edit-save tasks, each in stored order; ?.invoke does
                // nothing while a publisher is unset.
                simpleDiyPublisher?.invoke(task.styleTemplate,
                    task.imgUri,
                    task.portal,
                    task.publish,
                    task.bgPath,
                    task.styleTid,
                    task.classification,
                    task.tags,
                    task.sendEditorSaveUploadSucc
                )
            }
            editSaveSet.forEach { task ->
                Logger.d(TAG,
                    "upload EditSave PublishTask : ${task.imgUri}")
                editSavePublisher?.invoke(
                    task.templateId,
                    task.imgUri,
                    task.portal,
                    task.publish,
                    task.bgId,
                    task.bgPath,
                    task.styleTid,
                    task.classification
                )
            }
        }
    }
}
