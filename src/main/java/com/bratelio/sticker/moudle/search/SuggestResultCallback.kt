/*
 * Copies suggestion results from the API into the view model's LiveData on the main thread, while
 * failures are ignored and the previous list stays.
 */
package com.bratelio.sticker.moudle.search

import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.data.api.SimpleApiCallback
import com.bratelio.sticker.pojo.SearchSuggest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SuggestResultCallback(private val model: SearchSuggestViewModel) : SimpleApiCallback<SearchSuggest>() {

    override fun onSuccess(isRefresh: Boolean, isEnd: Boolean, list: MutableList<SearchSuggest>?) {
        model.viewModelScope.launch(Dispatchers.Main) {
            // Assigning the same list back still notifies observers, and setting value requires
            // the main thread, hence Dispatchers.Main.
            model.suggestWords.value = model.suggestWords.value!!.apply {
                this.clear()
                this.addAll(list!!)
            }
        }
    }

    override fun onFailed(list: MutableList<SearchSuggest>?, message: String?) {

    }
}
