/*
 * Loads Tenor categories in the ViewModel's scope each time fetch is called and publishes the
 * result through categoriesState. The value is null until the first result, Error if the load
 * fails and Success otherwise.
 */
package com.bratelio.sticker.moudle.main.animate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.data.api.http.TenorRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TenorCategoriesModel : ViewModel() {

    val categoriesState = MutableStateFlow<CategoriesTenorUiState?>(null)
    private val tenorRepository = TenorRepository()

    fun fetch() {
        viewModelScope.launch {
            tenorRepository.categories()
                .catch {
                    categoriesState.emit(CategoriesTenorUiState.Error(it))
                }
                .collect {
                    // A missing tag list becomes an empty Success, not an Error.
                    categoriesState.emit(CategoriesTenorUiState.Success(it.tags ?: emptyList()))
                }
        }
    }

}
