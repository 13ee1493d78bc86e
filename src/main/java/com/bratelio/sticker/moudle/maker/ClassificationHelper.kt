/*
 * Saves a sticker's classification to LiteCache under the key CLASSIFICATION_SALT plus the sticker
 * id. Looks up a classification from the locally stored sticker record in MineLocalDataSource, not
 * from that cache. The lookup returns null in every other build flavor, because it runs only when
 * one of four ProjectPackageName checks passes.
 */
package com.bratelio.sticker.moudle.maker

import androidx.compose.runtime.internal.StabilityInferred

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.project.ProjectPackageName

import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object ClassificationHelper {
    private var cachedInstance: ClassificationHelper? = null

    private const val TAG = "ClassfyHelper"

    private const val CLASSIFICATION_SALT = "classfy_salt_"

    @JvmStatic
    fun saveClassification(stickerId: String?, classification:String?) {
        // A null or empty id or classification is ignored, so nothing is written and nothing is
        // logged.
        if (stickerId.isNullOrEmpty()) return
        if (classification.isNullOrEmpty()) return
        LiteCache.getInstance().set(CLASSIFICATION_SALT + stickerId, classification)
        Logger.d(TAG, "save id = $stickerId classificatin = $classification")
    }

    @JvmStatic
    fun getClassificationByStickerId(stickerId: String?, force: Boolean?): String? {
        // Returns null unless isAnim, isPersonal, is2023 or isMaker is true, before the id is even
        // checked.
        if (!ProjectPackageName.isAnim()
            && !ProjectPackageName.isPersonal()
            && !ProjectPackageName.is2023()
            && !ProjectPackageName.isMaker())
            return null
        if (stickerId.isNullOrEmpty()) return null
        return MineLocalDataSource.getMineLocalSticker(stickerId)?.classification
    }
}
