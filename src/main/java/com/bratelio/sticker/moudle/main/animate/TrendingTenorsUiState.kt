/*
 * Outcome of one trending load: results with their triggering portal, or the error.
 */
package com.bratelio.sticker.moudle.main.animate

import com.bratelio.sticker.pojo.TenorTrendingResult

sealed class TrendingTenorsUiState {
    data class Success(val data:List<TenorTrendingResult>,val portal:String):TrendingTenorsUiState()
    data class Error(val exception:Throwable):TrendingTenorsUiState()
}
