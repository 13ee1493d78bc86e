/*
 * Picks up to ten of the most frequent AI tags across a list of stickers and gives each a text and
 * background color. covert flattens every sticker's aiTags and counts each tag. It then places
 * each tag in a bucket indexed by its count and reads the buckets from the highest count down.
 * Finally it trims the result to ten and assigns colors in turn from a fixed six-entry palette.
 * isOpen reads a config flag once, on first access.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header

import android.graphics.Color
import android.util.Log
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.model.StickerTabHeaderEntity
import com.bratelio.sticker.pojo.OnlineSticker
import kotlin.math.max

object StickerTabHeaderTool {

    private val TAG = "StickerTabHeaderTool"
    /**
     * Being lazy, the flag is read once, and later config changes are not seen.
     */
    val isOpen by lazy { ConfigLoader.getInstance().isOpenSearchStickerTabHeader }

    /**
     * In each pair, first is the fully opaque text color and second is the same hue at low alpha,
     * used as the background.
     */
    private val colorList = arrayListOf(
        Pair(Color.parseColor("#FF5BCCD1"), Color.parseColor("#0F5BCCD1")),
        Pair(Color.parseColor("#FFFFA710"), Color.parseColor("#0FFFA710")),
        Pair(Color.parseColor("#FF8DD40D"), Color.parseColor("#0F8DD40D")),
        Pair(Color.parseColor("#FFC251C2"), Color.parseColor("#0FC251C2")),
        Pair(Color.parseColor("#FF9963D4"), Color.parseColor("#0F9963D4")),
        Pair(Color.parseColor("#FF1079FD"), Color.parseColor("#0F1079FD")),
    )

    //按标签出现次数取出最多10个标签并分配颜色
    fun covert(stickers: List<OnlineSticker>): List<StickerTabHeaderEntity> {
        val allTags = arrayListOf<String>()
        stickers.forEach {
            it.aiTags?.let(allTags::addAll)
        }
        Logger.d(TAG, "covert allTags: ${allTags}")
        //统计出现次数
        val countsBy = hashMapOf<String, Int>()
        //最大值
        var max = 0
        allTags.forEach {
            if (countsBy.containsKey(it)) {
                countsBy[it] = countsBy[it]!! + 1
            } else {
                countsBy[it] = 1
            }
            //更新最大值
            max = max(max, countsBy[it]!!)
        }
        //创建长度为最大值的桶
        val countBuckets = Array<HashSet<String>>(max) { HashSet() }
        for ((key, value) in countsBy) {
            countBuckets[value - 1].add(key)
        }
        Log.d(TAG, "covert: buckets: ${countBuckets.contentToString()}")
        //倒序输出
        val tagResult = countBuckets.reversed().run {
            val result = arrayListOf<String>()
            for (i in indices) {
                if (this[i].isEmpty()) {
                    continue
                }
                result.addAll(this[i])
                //超过10个即可返回
                if (result.size > 10) {
                    break
                }
            }
            return@run result
        }
        //最多显示10个
        val trueTagResult = if (tagResult.size > 10) {
            tagResult.subList(0, 10)
        } else {
            tagResult
        }
        Logger.d(TAG, "covert: tagResult ${tagResult}")
        Logger.d(TAG, "covert: trueTagResult ${trueTagResult}")

        //转换成entity
        val colors = colorList


        return trueTagResult.mapIndexed { i, item ->
            val colorIndex = i % colors.size
            StickerTabHeaderEntity(
                text = item,
                textColor = colors[colorIndex].first,
                backgroundColor = colors[colorIndex].second,
            )
        }.apply {
            Logger.d(TAG, "covert: result $this ")
        }

    }
}
