/*
 * Loads the saved sticker files off the main thread and publishes them through the source
 * LiveData. loadData launches the work in viewModelScope. Each name returned by LocalStickerHelper
 * becomes a File in the app's filesDir.
 */
package com.bratelio.sticker.moudle.main.style.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.helper.LocalStickerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class StyleMineStickerViewModel : ViewModel() {

    val source = MutableLiveData<List<File>>()

    private suspend fun getMyShowStickers(
    ): List<File> = withContext(Dispatchers.IO) {
        val list = arrayListOf<File>()
        // Any exception, including a null list hitting the !!, is swallowed, so the result holds
        // only the entries added before the failure and may be empty.
        runCatching {
            LocalStickerHelper.loadAllMyShowStickers()!!.forEach {
                list.add(File(ObjectStore.getContext().filesDir, it))
            }
        }
        list
    }


    fun loadData() {
        viewModelScope.launch {
            val result = getMyShowStickers()
            // viewModelScope resumes on the main dispatcher after withContext returns, so setting
            // value directly is allowed here.
            source.value = result
        }
    }
}
