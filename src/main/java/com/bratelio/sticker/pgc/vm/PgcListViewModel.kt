/*
 * Pages through suggested artists for the view, keeping the paging cursor in `after` and
 * publishing each page, minus users the user has reported, on pgcListFollow. A refresh clears the
 * cursor, and a load-more with an empty cursor emits an empty list without a request. After each
 * successful page the cursor becomes the id of the last kept entry.
 */
package com.bratelio.sticker.pgc.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.pgc.api.PgcListApiHelper
import com.bratelio.sticker.pgc.listener.ArtistResultListener
import com.bratelio.sticker.pojo.SearchArtistEntity
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

private const val TAG = "PgcListViewModel"

class PgcListViewModel : ViewModel() {

    /**
     * A shared flow with default settings keeps no replay, so pages emitted while nothing is
     * collecting are lost.
     */
    var pgcListFollow = MutableSharedFlow<List<SearchArtistEntity>?>()

    /**
     * An empty value means either the first page or that no further pages remain.
     */
    var after = ""


    /**
     * Mutates and returns the same list, dropping entries whose id is in
     * UserHelper.reportUserIds(); null input gives null.
     */
    protected fun filterHateByUser(searches: MutableList<SearchArtistEntity>?): MutableList<SearchArtistEntity>? {
        if (searches == null) return null

        val hates = UserHelper.reportUserIds()
        val hated: MutableList<SearchArtistEntity> = mutableListOf()
        for (search in searches) {
            if (hates.contains(search.id)) {
                hated.add(search)
            }
        }
        searches.removeAll(hated)
        return searches
    }

    fun fetchPgcArtistList(isRefresh: Boolean) {

        if(isRefresh) {
            after = ""
        }
        if (!isRefresh && TextUtilsEx.isEmpty(after)) {
            Logger.d(TAG, "don't need to load more!")
            viewModelScope.launch {
                pgcListFollow.emit(emptyList())
            }
            return
        }

        // Uses the overload without update, so no cached preview is delivered and failures arrive
        // as onError.
        PgcListApiHelper.sugestArtist(after, object : ArtistResultListener() {

            override fun onError() {
                super.onError()

                // A failure emits an empty list, the same value the no-more-pages case emits.
                viewModelScope.launch(Dispatchers.IO) {
                    pgcListFollow.emit(listOf())
                }
                Logger.d(TAG, "fetch artist list error")
            }

            override fun onSuccess(listArtist: List<SearchArtistEntity>?) {
                super.onSuccess(listArtist)

                viewModelScope.launch {
                    val filter = filterHateByUser(listArtist?.toMutableList())
                    // For example, if the kept page ends with id "a19", the next load-more sends
                    // after = "a19". If filtering removes everything, the cursor becomes "" and
                    // the next load-more stops.
                    after = if (filter != null && filter.isNotEmpty()) {
                        filter.last().id!!
                    } else {
                        ""
                    }
                    pgcListFollow.emit(filter)
                }
            }
        })

    }


}
