/*
 * Shows the user's saved text stickers in a bottom sheet, lets them pick several of one kind (all
 * animated or all static), and passes the picked names, tags and template ids to process.toResult.
 * onViewCreated sets up the grid and buttons, and onResume reloads the list each time the sheet
 * resumes. The adapter reads and edits localStickerData and selectedDates, which it shares with
 * the fragment. The Complete handler reads per-sticker JSON from LiteCache under
 * "text_info_<name>", calls toResult, runs onCompleteRefresh, then dismisses. A long press opens a
 * preview popup whose delete action removes the sticker and reloads the list.
 */
package com.bratelio.sticker.moudle.maker.text

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogEmotionStickerChooseBinding
import com.dratetia.textsticker.databinding.ItemStickerChooseBinding
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.widgets.StickerPopWindow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TextStickerChooseDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var dialogEmotionStickerChooseBinding: DialogEmotionStickerChooseBinding? = null

    /**
     * Throws if called outside that window.
     */
    private fun dialogEmotionStickerChooseBinding() = dialogEmotionStickerChooseBinding!!

    /**
     * The stickers shown in the grid, in reverse of the cached "TextStickerKey" array order.
     */
    private val localStickerData = ArrayList<MineLocalSticker>()
    /**
     * The current selection; the item click handler keeps every entry at the same isAnim() value.
     */
    private val selectedDates = ArrayList<MineLocalSticker>()

    private var stickerChooseAdapter: StickerChooseAdapter? = null

    var process: ToolsMakerProcess? = null

    /**
     * Runs after toResult and before the sheet dismisses.
     */
    var onCompleteRefresh: (() -> Unit)? = null

    private fun initView() {
        stickerChooseAdapter = StickerChooseAdapter()
        dialogEmotionStickerChooseBinding().stickerRv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        dialogEmotionStickerChooseBinding().stickerRv.adapter = stickerChooseAdapter
        // With no item animator, the many notifyItemChanged calls made on each tap rebind items
        // without change animations.
        dialogEmotionStickerChooseBinding().stickerRv.itemAnimator = null

        dialogEmotionStickerChooseBinding().completeBtn.setOnClickListener {
            // Ignores rapid repeat taps and does nothing while the selection is empty.
            if (it.isClickTooFrequently() || selectedDates.size < 1) {
                return@setOnClickListener
            }
            AnalysisManager.sendEvent("TextChoose_Complete_Click",
                hashMapOf("count" to selectedDates.size.toString(), "portal" to if (selectedDates.any { it.isAnim() }) "Animated" else "Static"))
            // Runs in the view's lifecycle scope, so the work is cancelled if the view is
            // destroyed before it ends.
            viewLifecycleOwner.lifecycleScope.launch {
                val results = mutableListOf<String?>()
                val tags = arrayListOf<String>()
                //取第一张拿text相关信息
                selectedDates.firstOrNull()?.let { sticker ->
                    if (sticker.name.startsWith("sticker_text_")) {
                        // Only the first sticker's tags are used. Any failure, such as a missing
                        // entry, bad JSON or no "tags" array, leaves tags empty.
                        val textStickerInfo = LiteCache.getInstance().get("text_info_${sticker.name}")
                        try {
                            JSONObject(textStickerInfo).getJSONArray("tags").let {
                                if (it.length() > 0) {
                                    tags.addAll(mutableListOf<String>().apply {
                                        for (i in 0 until it.length()) {
                                            add(it.getString(i))
                                        }
                                    })
                                }
                            }
                        } catch (e: Throwable) {}
                    }
                }

                // Looks up the ids one by one, in selection order, so ids.get(i) belongs to
                // sticker i.
                selectedDates.forEach {
                    results.add(getTemplateIdByPath(it.name))
                }

                process?.toResult(requireActivity(),
                    ArrayList(selectedDates.map { it.name }),
                    tags,
                    results as ArrayList<String>, // null ids keep their place, so ids stay aligned with the stickers
                    "text",
                    "Text")

                onCompleteRefresh?.invoke()
                // Dismisses even if the fragment state has already been saved.
                dismissAllowingStateLoss()
            }
        }

        dialogEmotionStickerChooseBinding().backBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Reads the same cached JSON as the tags and returns null when the entry is missing, is not
     * valid JSON or has no "templateId".
     */
    private suspend fun getTemplateIdByPath(path: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val textStickerInfo = LiteCache.getInstance().get("text_info_$path")
                JSONObject(textStickerInfo).getString("templateId")
            } catch (e: Throwable) {
                null
            }
        }
    }


    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialogEmotionStickerChooseBinding = DialogEmotionStickerChooseBinding.inflate(inflater, container, false)
        return dialogEmotionStickerChooseBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogEmotionStickerChooseBinding = null
    }

    /**
     * Reloads on every resume, so stickers added or removed elsewhere appear when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            // The transparent background lets the dialog layout's own background show through.
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            // Height and peek height are both the screen height minus dip2px(60f), so the sheet
            // opens at that height instead of a shorter peek. For example, on a 2340 px screen
            // where dip2px(60f) returns 180, both values are 2160.
            bottomSheet.layoutParams.height = resources.displayMetrics.heightPixels - dip2px( 60f)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = resources.displayMetrics.heightPixels - dip2px(60f)
            view?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        AnalysisManager.sendEvent("TextChoose_Dlg_Show")
    }

    private fun loadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The list is cleared before the IO load, so the adapter reports zero items until the
            // new data arrives.
            localStickerData.clear()
            val list = withContext(Dispatchers.IO) {
                mutableListOf<MineLocalSticker>().apply {
                    LiteCache.getInstance().getArray("TextStickerKey").forEach {
                        // Each cached entry is a file name. The sticker name drops ".webp", so
                        // "abc.webp" becomes "abc".
                        var sticker = MineLocalDataSource.getMineLocalSticker(it.replace(".webp", ""))
                        // With no stored record, a record is built on the spot. It is marked
                        // animated by probing the file in filesDir, typed "text", and stamped with
                        // the current time.
                        if (sticker == null) {
                            val isAnim = if (BitmapUtils.isAnimSticker(File(ObjectStore.getContext().filesDir, it).absolutePath)) 1 else 0
                            sticker = MineLocalSticker(
                                it.replace(".webp", ""),
                                it,
                                isAnim,
                                "text",
                                null,
                                null,
                                null,
                                System.currentTimeMillis(),
                                System.currentTimeMillis()
                            )
                        }
                        add(sticker)
                    }
                    // Reverses the array order for display.
                    reverse()
                }
            }
            localStickerData.addAll(list)
            // Drops selections that are no longer listed, as judged by contains, for example after
            // a delete.
            selectedDates.removeAll {
                !localStickerData.contains(it)
            }
            stickerChooseAdapter?.notifyDataSetChanged()
            // The bottom bar with the Complete button is hidden while nothing is selected.
            dialogEmotionStickerChooseBinding().bottomContainer.gone(selectedDates.isEmpty())
        }
    }

    inner class StickerChooseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Does nothing for an empty path. Only onDelete acts; share, export and relate are left
         * empty.
         */
        private fun showStickerEditPop(v: View, decorView: View, path: String) {
            if (TextUtilsEx.isEmpty(path)) {
                return
            }
            StickerPopWindow.previewStickerInDialog(activity, decorView, "emotion_choose", v, path, object : StickerPopWindow.ActionListener {
                override fun onShare(path: String) {}

                override fun onExport(path: String) {}

                // Removes the sticker from the UGC pack and from the text sticker store on IO,
                // then reloads. The reload also prunes it from the selection.
                override fun onDelete(path: String) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            UGCPackHelper.delSticker(path)
                            LocalStickerHelper.deleteTextSticker(path)
                        }
                        loadData()
                    }
                }

                override fun onRelate(keyword: String, link: String) {

                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_choose, parent, false)
            return StickerItemViewHolder(view)
        }

        override fun getItemCount() = localStickerData.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is StickerItemViewHolder) {
                val localSticker = localStickerData[position]
                val isSelected = selectedDates.contains(localSticker)
                // "hide" is true when the item can be picked: either nothing is selected or the
                // selection matches this item's kind. It shows the check icon. When false, the
                // mask is shown instead. Example: with one static sticker selected, an animated
                // item gets hide = false and is masked.
                val hide = selectedDates.isEmpty() || selectedDates.any {
                    it.isAnim() == localSticker.isAnim()
                }
                // isSelected and position are captured at bind time. Each change rebinds the item,
                // which refreshes them.
                holder.binding.container.setOnClickListener {
                    val selectedList = selectedDates.filter {
                        it.isAnim() == localSticker.isAnim()
                    }
                    // Any selected sticker of the other kind makes the lists differ in size. So
                    // tapping a masked item only shows the toast.
                    if (selectedList.size != selectedDates.size) {
                        ToastUtils.shortShow(ObjectStore.getContext(), "Can not mix anim sticker with static sticker")
                        return@setOnClickListener
                    }
                    if (isSelected) {
                        selectedDates.remove(localSticker)
                    } else {
                        if (selectedDates.isNotEmpty()) {
                            if (selectedDates.any {
                                localSticker.isAnim() == it.isAnim()
                            }) {
                                selectedDates.add(localSticker)
                            }
                        } else {
                            selectedDates.add(localSticker)
                        }
                    }
                    dialogEmotionStickerChooseBinding().bottomContainer.gone(selectedDates.isEmpty())
                    // Rebinds every item of the other kind, because the selection becoming empty
                    // or non-empty turns their mask on or off. Then it rebinds the tapped item.
                    localStickerData.filter {
                        it.isAnim() != localSticker.isAnim()
                    }.forEach {
                        stickerChooseAdapter?.notifyItemChanged(localStickerData.indexOf(it))
                    }
                    stickerChooseAdapter?.notifyItemChanged(position)
                }
                holder.itemView.setOnLongClickListener {
                    AnalysisManager.sendEvent("TextChoose_Item_Long_Click")
                    // Opens the preview only when the dialog window has a decor view to anchor it
                    // on.
                    dialog?.window?.decorView?.let { decorView ->
                        showStickerEditPop(it, decorView, localSticker.name)
                    }
                    true
                }
                holder.binding.run {
                    // The tag stores the loaded path, so rebinding the same sticker skips
                    // reloading the image.
                    if (!TextUtils.equals(preview.tag?.toString(), localSticker.getPath())) {
                        preview.tag = localSticker.getPath()
                        ImageLoader.loadImageByGlide(preview, localSticker.getPath())
                    }
                    mask.isVisible = !hide
                    checkBtn.isVisible = hide
                    if (hide) {
                        checkBtn.setImageResource(if (isSelected) R.drawable.text_sticker_choose_select else R.drawable.text_sticker_choose_unselect)
                    }
                }
            }
        }

        inner class StickerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val binding = ItemStickerChooseBinding.bind(view)
        }

    }
}
