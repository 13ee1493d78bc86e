/*
 * Handles each recommended-sticker list from a flow by showing it at once and then appending an
 * online list. The shown list is capped at 24 stickers, and extra stickers are parked in an
 * overflow list. The loading flag is turned off on every path.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal class RecommendLoadCollector(
    private val viewModel: PackEditViewModel
) : FlowCollector<List<OnlineSticker>?> {

    //加载推荐贴纸
    private suspend fun loadRecommendations(recommendList: List<OnlineSticker>?) {
        if (recommendList.isNullOrEmpty()) {
            viewModel.loadingRecommendFlow.emit(false)
            return
        }
        // Recommendations are emitted before the online load starts, so the user sees a first set
        // without waiting.
        viewModel.apply {
            loadingRecommendFlow.emit(false)
            cachedRecommendStickers.addAll(recommendList)
            recommendStickersFlow.emit(recommendList)
            //显示一部分推荐后再加载
            loadOnlineList(false)
                .catch {
                }
                .flowOn(Dispatchers.Main)
                .collect {
                    if (it?.isNotEmpty() == true) {
                        cachedRecommendStickers.addAll(it)
                        //数据超过最大显示，多余的缓存到备用贴纸
                        val tempList = ArrayList<OnlineSticker>()
                        // Every sticker at index 24 or above is moved out. For example, 20 cached
                        // plus 10 loaded gives 30, and indices 24 to 29 (six stickers) go to
                        // overflow.
                        cachedRecommendStickers.forEachIndexed { index, sticker ->
                            if (index >= 24) {
                                tempList.add(sticker)
                            }
                        }

                        cachedRecommendStickers.removeAll(tempList)
                        overFlowRecommendStickers.addAll(tempList)
                        // A fresh copy is emitted instead of the cached list itself.
                        recommendStickersFlow.emit(cachedRecommendStickers.toMutableList())
                    }
                    // This runs for empty or null results too, which clears the loading state.
                    loadingRecommendFlow.emit(false)
                }
        }
    }

    override suspend fun emit(value: List<OnlineSticker>?) {
        loadRecommendations(value)
    }

}
