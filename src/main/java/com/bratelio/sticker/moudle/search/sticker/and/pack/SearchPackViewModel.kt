/*
 * Runs a sticker pack keyword search through SearchApiHelper and publishes each outcome on the
 * data LiveData as a SearchDataState. Observers get either SearchSuccess, with the page items and
 * their refresh and has-more flags, or SearchFail, with the message. Both are set from a coroutine
 * on the main dispatcher, because LiveData.value may only be assigned on the main thread.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.data.api.http.SearchApiHelper
import com.bratelio.sticker.pojo.OnlineStickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchPackViewModel : ViewModel() {

    val data: MutableLiveData<SearchDataState> = MutableLiveData()

    fun search(keyword: String, action: String, isRefresh: Boolean, pos: Boolean) {
        // The view model's hashCode string is the first argument, so each instance passes its own
        // value. The literal false is the sixth argument.
        SearchApiHelper.searchPack(
            hashCode().toString(),
            action,
            isRefresh,
            pos,
            keyword,
            false,
            object : ApiCallback<OnlineStickerPack> {
                override fun onSuccess(
                    isRefresh: Boolean,
                    hadMore: Boolean,
                    items: List<OnlineStickerPack>?
                ) {

                    viewModelScope.launch(Dispatchers.Main) {
                        // isRefresh here is the callback's own parameter, which shadows the one
                        // passed to search, so the flag the API reports is the one forwarded.
                        data.value = SearchDataState.SearchSuccess(items, isRefresh, hadMore)
                    }
                }

                override fun onFailed(items: List<OnlineStickerPack>?, msg: String?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        data.value = SearchDataState.SearchFail(msg)
                    }
                }

                // Preview lists are dropped, so observers only ever see final success or failure
                // states.
                override fun onPreview(list: List<OnlineStickerPack>?) {

                }

            })
    }

    /**
     * Being sealed, a when over this type needs only the two outcome branches to be exhaustive.
     */
    sealed class SearchDataState {
        class SearchSuccess(val items: List<OnlineStickerPack>?, val isRefresh: Boolean, val hadMore: Boolean) :
            SearchDataState()

        class SearchFail(val msg: String?) : SearchDataState()
    }
}
