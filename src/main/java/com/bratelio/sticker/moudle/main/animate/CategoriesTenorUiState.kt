/*
 * Result states for loading Tenor category tags: either the loaded tag list or the failure.
 */
package com.bratelio.sticker.moudle.main.animate

import com.bratelio.sticker.pojo.TenorCategoriesTag

sealed class CategoriesTenorUiState{
    data class Success(val tags: List<TenorCategoriesTag>) : CategoriesTenorUiState()
    data class Error(val exception: Throwable) : CategoriesTenorUiState()
}
