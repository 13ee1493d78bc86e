/*
 * A sealed class with three singleton states, so a when over FragmentShowedState can list every
 * case and needs no else branch.
 */
package com.bratelio.sticker.moudle.search

import androidx.compose.runtime.internal.StabilityInferred

sealed class FragmentShowedState {

    @StabilityInferred(parameters = 0)
    data object Init : FragmentShowedState()

    @StabilityInferred(parameters = 0)
    data object ShowSearchSuggest : FragmentShowedState()

    @StabilityInferred(parameters = 0)
    data object ShowSearchCombine : FragmentShowedState()
}
