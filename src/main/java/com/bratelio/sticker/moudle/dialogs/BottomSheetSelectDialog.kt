/*
 * Shows a list of strings in a bottom sheet and reports which one the user taps. The companion
 * show stores the callback and loads the data before the fragment is shown, and setData marks the
 * first item as selected. When the view is created, the RecyclerView gets the inner adapter, whose
 * holders color each row from selectMap. A tap updates selectMap, passes the item's index to
 * listener and dismisses the sheet. binding is set only between onCreateView and onDestroyView.
 */
package com.bratelio.sticker.moudle.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.BottomSheetSelectDialogBinding
import com.dratetia.textsticker.databinding.ItemBottomSheetSelectBinding
import com.bratelio.sticker.Constants
import kotlin.jvm.JvmStatic

class BottomSheetSelectDialog : BottomSheetDialogFragment() {

    var binding: BottomSheetSelectDialogBinding? = null
    private var dataList = arrayListOf<String>()
    /**
     * Selection state keyed by item text, so rows with equal text share one flag; setData resets
     * only the keys of the new list.
     */
    var selectMap = hashMapOf<String, Boolean>()
    var listener: ((Int) -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * Built with the fragment and reads dataList and selectMap directly, so changes to them show
     * only after a notify call.
     */
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewHolder(layoutInflater.inflate(R.layout.item_bottom_sheet_select, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? ItemViewHolder)?.render(dataList[position], selectMap)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }

    fun initView() {
        binding!!.apply {
            itemList.layoutManager = LinearLayoutManager(requireContext())
            itemList.adapter = adapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetSelectDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then; clearing the sheet container
        // background lets the layout's own background show.
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(com.calrolin.uikit.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Clears every flag, then sets the given one, so at most one listed name stays selected before
     * all rows are rebound.
     */
    fun selectItem(data: String) {
        dataList.forEach { name ->
            selectMap[name] = false
        }
        selectMap[data] = true

        adapter.notifyDataSetChanged()
    }

    fun setData(arrayList: java.util.ArrayList<String>) {
        dataList.clear()
        dataList.addAll(arrayList)

        dataList.forEach {
            selectMap[it] = false
        }
        // Requires a non-empty list, since first() throws NoSuchElementException on an empty one.
        selectMap[dataList.first()] = true
    }

    inner class ItemViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding = ItemBottomSheetSelectBinding.bind(itemView)
        fun render(data: String, selectMap: HashMap<String, Boolean>) {
            binding.text.text = data
            binding.text.setTextColor(ContextCompat.getColor(itemView.context, if (selectMap[data] == true) R.color.colorAccent else R.color.black))
            // Selected rows get a translucent tint chosen by project type, and all other rows are
            // transparent.
            binding.container.setBackgroundColor(if (selectMap[data] == true) Color.parseColor(if (Constants.PROJECT_TYPE.isStyle()) "#33FF5024" else "#336E64FF") else ContextCompat.getColor(itemView.context, com.calrolin.uikit.R.color.transparent))
            itemView.setOnClickListener {
                selectItem(data)
                // indexOf returns the first match, so with duplicate names the callback gets the
                // earliest index.
                listener?.invoke(dataList.indexOf(data))
                dismiss()
            }
        }
    }

    companion object {
        private const val TAG = "BottomSheetSelectDialog"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, arrayList: ArrayList<String>, onSelect: (Int) -> Unit): BottomSheetSelectDialog {
            with(BottomSheetSelectDialog()) {
                this.listener = onSelect
                setData(arrayList)
                show(fragmentManager, TAG)
                return this
            }
        }
    }
}
