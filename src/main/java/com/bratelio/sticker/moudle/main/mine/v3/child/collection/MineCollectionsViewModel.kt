/*
 * Loads sticker collections from CollectionManager on IO threads into maps from a collection key
 * to its sticker ids. fetch keys by collection id into the private favorsMapFlow. fetchCollect
 * keys by collection name, publishes to collectDataFlow, fills localsIds and sets the emptiness
 * flags. Each call launches in viewModelScope, so results arrive asynchronously.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.collection.CollectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineCollectionsViewModel  : ViewModel(){
    private val favorsMapFlow = MutableStateFlow<Map<String, List<String>>>(hashMapOf())
    val collectDataFlow = MutableSharedFlow<Map<String, List<String>>>()
    val contentIsEmpty = MutableStateFlow(true)
    var isHasLocal = false
    val localsIds = MutableStateFlow(hashSetOf<String>())
    fun addDone(name: String) {
        viewModelScope.launch {
            // Works on a copy so a new map is emitted. If name already exists, the copy equals the
            // current value, and StateFlow does not re-emit equal values.
            val temp = favorsMapFlow.value.toMutableMap()
            if (!temp.keys.contains(name)){
                temp[name] = arrayListOf()
            }
            favorsMapFlow.emit(temp)

        }
    }
    fun fetch() {
        viewModelScope.launch {
            val keys = withContext(Dispatchers.IO){
                CollectionManager.getInstance().getAllCollection().map { it.id }
            }
            val resultMap = withContext(Dispatchers.IO){
                hashMapOf<String, List<String>>().also { hMap ->
                    keys.forEach {key ->
                        hMap[key] = CollectionManager.getInstance().getCollection(key)?.stickers?.map { it.id } ?: emptyList()
                    }
                }

            }
            favorsMapFlow.emit(resultMap)
        }
    }

    fun fetchCollect() {
        viewModelScope.launch {
            val keys = withContext(Dispatchers.IO){
                // Keys here are names, so both the result map and the getCollection lookups go by
                // name.
                CollectionManager.getInstance().getAllCollection().map { it.name }
            }
            val localIds = hashSetOf<String>()
            val resultMap = withContext(Dispatchers.IO){
                hashMapOf<String, List<String>>().also { hMap ->
                    keys.forEach {key ->
                        hMap[key] = CollectionManager.getInstance().getCollection(key)?.stickers?.map { it.id } ?: emptyList()
                        CollectionManager.getInstance().getCollection(key)?.id?.let {
                            localIds.add(
                                it
                            )
                        }
                    }
                    // localsIds is emitted before collectDataFlow, while still on the IO
                    // dispatcher.
                    localsIds.emit(localIds)
                }
            }
            // These flags are only set, never reset, so an empty later fetch leaves them as they
            // were.
            if (resultMap.isNotEmpty()){
                isHasLocal = true
                contentIsEmpty.emit(false)
            }
            // With no replay, this value is lost if nothing is collecting when it is emitted.
            collectDataFlow.emit(resultMap)
        }
    }

}
