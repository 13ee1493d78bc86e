/*
 * Holds an activity-wide tag list; fillTag swaps the list's contents in place, then reassigns the
 * value so observers are notified.
 */
package com.bratelio.sticker.moudle.maker.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EditorSaveTagViewModel : ViewModel() {
    val tags: MutableLiveData<ArrayList<String>> = MutableLiveData(ArrayList())

    fun fillTag(data: List<String>) {
        val list = tags.value!!
        list.clear()
        list.addAll(data)
        tags.value = list
    }
}
