/*
 * Backs a search-suggestion list that shows a history section and a recommendation section, each
 * led by its own header row, with a divider row between them. Callers fill the two sections
 * through notifyHistory and notifyRecommendItem in any order: history is always inserted at the
 * front of the shared list and recommendations appended at its end. Each entry's class, and for
 * placeholders its type, picks the view type and so the layout inflated in onCreateViewHolder. Row
 * taps and history deletions are reported only through the onItemSelect and onItemDelete callbacks
 * with the row title.
 */
package com.bratelio.sticker.moudle.main.animate

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemTenorSearchHistoryBinding
import com.dratetia.textsticker.databinding.ItemTenorSearchSuggestionBinding
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class TenorSearchSuggestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Single ordered list behind every position. For two history titles and four recommendations
     * it holds header 0, two History, divider 2, header 1, then four Recommend, which gives view
     * types 2, 1, 1, 4, 3, 0, 0, 0, 0.
     */
    private val data = ArrayList<TenorSearchAdapterData>()

    /**
     * Receives the title of a tapped history or recommendation row; while null, taps do nothing
     * beyond the analytics event.
     */
    var onItemSelect: ((String) -> Unit)? = null

    /**
     * Receives the title whose close button was tapped. The adapter does not drop the row itself;
     * the list changes only when notifyHistory is called again.
     */
    var onItemDelete: ((String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        val targetData = data[position]
        return when (targetData) {
            is TenorSearchAdapterData.History -> 1
            is TenorSearchAdapterData.Recommend -> 0
            is TenorSearchAdapterData.PlaceHold -> {
                // Placeholder types 0, 1 and 2 map to view types 2, 3 and 4, which select the
                // history header, recommendation header and divider layouts.
                when (targetData.type) {
                    0 -> 2
                    1 -> 3
                    else -> 4
                }
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    fun hasHistoryData(): Boolean {
        return data.any { it is TenorSearchAdapterData.History }
    }

    fun hasRecommendData(): Boolean {
        return data.any { it is TenorSearchAdapterData.Recommend }
    }

    fun notifyHistory(newData: List<TenorSearchAdapterData.History>) {
        // Drop the old history rows, their header (type 0) and the divider (type 2) so that
        // repeated calls replace the history instead of stacking it.
        data.removeAll {
            it is TenorSearchAdapterData.History ||
                    (it is TenorSearchAdapterData.PlaceHold && (it.type == 0 || it.type == 2))
        }
        // An empty history leaves no header or divider behind, so only the recommendation section
        // remains.
        if (newData.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        val newHistoryData = ArrayList<TenorSearchAdapterData>()
        val placeHold = TenorSearchAdapterData.PlaceHold(0)
        newHistoryData += placeHold
        for (history in newData) {
            newHistoryData += history
        }
        // Add a divider before the recommendations unless one is already present
        if (data.none {
                it is TenorSearchAdapterData.PlaceHold &&
                        it.type == 2
            }) {
            if (hasRecommendData()) {
                newHistoryData += TenorSearchAdapterData.PlaceHold(2)
            }
        }

        // Index 0 keeps the history section ahead of any recommendations already in the list.
        data.addAll(0, newHistoryData)

        notifyDataSetChanged()
    }

    fun notifyRecommendItem(target: List<TenorSearchAdapterData.Recommend>) {
        // The divider is kept here, so an existing divider between the sections survives a refresh
        // of the recommendations.
        data.removeAll {
            it is TenorSearchAdapterData.Recommend ||
                    (it is TenorSearchAdapterData.PlaceHold && it.type == 1)
        }
        val newData = ArrayList<TenorSearchAdapterData>()
        if (hasHistoryData()) {
            if (data.none {
                    it is TenorSearchAdapterData.PlaceHold &&
                            it.type == 2
                }
            ) {
                newData += TenorSearchAdapterData.PlaceHold(2)
            }
        }
        // The recommendation header is added even when target is empty.
        newData += TenorSearchAdapterData.PlaceHold(1)
        for (t in target) {
            newData += t
        }
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Recommend) {
            val targetData = data[position] as TenorSearchAdapterData.Recommend
            // The first three recommendations are highlighted with a fire icon
            val recommends = data
                .filterIsInstance<TenorSearchAdapterData.Recommend>()
            // coerceAtMost keeps subList in range when there are fewer than three recommendations.
            // With two, both are highlighted.
            val top3 = recommends
                .subList(0, 3.coerceAtMost(recommends.size))
            // Recomputed on every bind from the whole list, so the highlight follows the current
            // order after notifyRecommendItem.
            val isTop3 = top3.contains(targetData)
            holder.apply {
                binding.apply {
                    val right = if (isTop3) {
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.main_animate_search_icon_fire
                        )?.apply {
                            // setCompoundDrawables draws with the drawable's own bounds, so
                            // without this line the icon would have empty bounds and would not
                            // appear.
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        }
                    } else {
                        null
                    }
                    // Passing null clears a fire icon left over from a recycled holder. The
                    // typeface below is reset for the same reason.
                    name.setCompoundDrawables(null, null, right, null)
                    name.text = targetData.title
                    name.setTypeface(
                        if (isTop3) {
                            Typeface.DEFAULT_BOLD
                        } else {
                            Typeface.DEFAULT
                        }
                    )
                    itemView.setOnClickListener {
                        // Recommendation taps are throttled, while history taps below are not.
                        if (it.isClickTooFrequently()) return@setOnClickListener
                        AnalysisManager.sendEvent(
                            "TenorSugg_Sugg_Click"
                        )
                        onItemSelect?.invoke(targetData.title)
                    }
                }
            }
        } else if (holder is History) {
            val targetData = data[position] as TenorSearchAdapterData.History
            holder.apply {
                binding.apply {
                    name.text = targetData.title
                    closeBtn.setOnClickListener {
                        AnalysisManager.sendEvent(
                            "TenorSugg_Delete_Click"
                        )
                        onItemDelete?.invoke(targetData.title)
                    }
                    itemView.setOnClickListener {
                        onItemSelect?.invoke(targetData.title)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                Recommend(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_tenor_search_suggestion, parent, false)
                )
            }
            1 -> {
                History(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_tenor_search_history, parent, false)
                )
            }
            2 -> {
                PlaceHold(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_tenor_search_placehold, parent, false)
                )
            }
            3 -> {
                PlaceHold(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_tenor_search_placehold_recom, parent, false)
                )
            }
            4 -> {
                PlaceHold(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_tenor_search_placehold_divider, parent, false)
                )
            }
            else -> {
                super.createViewHolder(parent, viewType)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class Recommend(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemTenorSearchSuggestionBinding.bind(itemView)
    }

    /**
     * Placeholder rows have no binding and are skipped in onBindViewHolder, so they show only
     * their static layout.
     */
    class PlaceHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    class History(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemTenorSearchHistoryBinding.bind(itemView)
    }
}
