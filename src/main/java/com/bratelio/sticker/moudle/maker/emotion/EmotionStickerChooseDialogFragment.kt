/*
 * Shows a bottom sheet grid of emotion stickers whose keys come from LiteCache. The user toggles
 * which stickers to keep, and the chosen paths go to a ToolsMakerProcess. Every onResume reloads
 * the key list through loadData, which fills pathData; on the first load only, it also selects
 * every sticker. The adapter reads pathData and selectedPaths directly, so the fragment and its
 * inner classes share both lists. On completion, template ids and the first sticker's tags are
 * looked up in LiteCache before toResult runs, and then the caller is notified and the sheet
 * dismissed.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogEmotionStickerChooseBinding
import com.dratetia.textsticker.databinding.ItemStickerChooseBinding
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.widgets.StickerPopWindow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Callers set process and onCompleteRefresh from outside. If process is null, the selection is
 * dropped, but onCompleteRefresh still runs and the sheet still closes.
 */
class EmotionStickerChooseDialogFragment : BottomSheetDialogFragment() {

    private var dialogEmotionStickerChooseBinding: DialogEmotionStickerChooseBinding? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView, and reading it outside
     * that window throws.
     */
    private val binding get() = dialogEmotionStickerChooseBinding!!
    private var stickerChooseAdapter: StickerChooseAdapter? = null
    /**
     * Holds the sticker paths in display order, and adapter positions index straight into this
     * list.
     */
    private val pathData = arrayListOf<String>()
    var process: ToolsMakerProcess? = null
    var onCompleteRefresh: (() -> Unit)? = null
    /**
     * Limits the select-all default to the first loadData call, so a later resume does not undo
     * the user's deselections.
     */
    private var firstIn = true
    /**
     * Keeps the chosen paths in the order passed to toResult, so its first entry decides the
     * categories.
     */
    private val selectedPaths = arrayListOf<String>()

    private fun initView() {
        stickerChooseAdapter = StickerChooseAdapter()
        binding.stickerRv.apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            adapter = stickerChooseAdapter
        }
        binding.completeBtn.setOnClickListener {
            // Rapid repeat taps are ignored so that toResult is not started twice for one
            // selection.
            if (it.isClickTooFrequently() || selectedPaths.size < 1) {
                return@setOnClickListener
            }
            AnalysisManager.sendEvent("EmotionChoose_Complete_Click", hashMapOf("count" to selectedPaths.size.toString()))
            viewLifecycleOwner.lifecycleScope.launch {
                val templateList = arrayListOf<String?>()
                // 仅取第一张贴纸的标签
                val categories = arrayListOf<String>()
                // Tags are read only for a path starting with sticker_emotion_. A missing cache
                // entry or malformed JSON is swallowed by runCatching and leaves categories empty.
                selectedPaths.firstOrNull()?.let { path ->
                    if (path.startsWith("sticker_emotion_")) {
                        val emotionInfo = LiteCache.getInstance().get("emotion_info_$path")
                        runCatching {
                            val tags = JSONObject(emotionInfo).getJSONArray("tags")
                            if (tags.length() > 0) {
                                categories.addAll(List(tags.length()) { tags.getString(it) })
                            }
                        }
                    }
                }
                // Each lookup switches to Dispatchers.IO in turn. With three selected paths,
                // templateList ends with three entries, holding null where no templateId was
                // stored.
                selectedPaths.forEach { path ->
                    val id = getTemplateIdByPath(path)
                    templateList.add(id)
                }
                // A local copy makes the null check and the call use the same value, even if the
                // field is reassigned while the coroutine is suspended.
                val process = process
                process?.toResult(
                    requireActivity(),
                    selectedPaths,
                    categories,
                    templateList as ArrayList<String>, // null ids keep their place, so ids stay aligned with selectedPaths
                    "emotion",
                    "Emotion"
                )
                // This runs after toResult returns, whether or not a process was set.
                onCompleteRefresh?.invoke()
                dismissAllowingStateLoss()
            }
        }
        binding.backBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogEmotionStickerChooseBinding = DialogEmotionStickerChooseBinding.inflate(inflater, container, false)
        return dialogEmotionStickerChooseBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogEmotionStickerChooseBinding = null
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        // Both the sheet height and the peek height are the screen height minus 60f.dip2px(), so
        // the sheet first appears at its full height. For example, a 2400 px screen with a 180 px
        // margin gives 2220 px for both. The non-null assertion expects the Material
        // design_bottom_sheet view to be present.
        dialog?.let { dialog ->
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            bottomSheet.layoutParams.height = (resources.displayMetrics.heightPixels - 60f.dip2px())
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.peekHeight = (resources.displayMetrics.heightPixels - 60f.dip2px())
            view?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        AnalysisManager.sendEvent("EmotionChoose_Dlg_Show")
    }

    /**
     * Reads the cache on Dispatchers.IO and reverses the stored key order, so the last key in the
     * EmotionStickerKey array is shown first.
     */
    private suspend fun allPath() = withContext(Dispatchers.IO) {
        val pathList = arrayListOf<String>()
        val keyList = LiteCache.getInstance().getArray("EmotionStickerKey")
        pathList.addAll(keyList)
        pathList.reverse()
        pathList
    }

    /**
     * Returns null instead of throwing when the cache has no entry, the JSON is invalid, or
     * templateId is absent.
     */
    private suspend fun getTemplateIdByPath(path: String) = withContext(Dispatchers.IO) {
        runCatching {
            val emotionInfo = LiteCache.getInstance().get("emotion_info_$path")
            val jsonObject = JSONObject(emotionInfo)
            jsonObject.getString("templateId")
        }.getOrNull()
    }

    private fun loadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Replaces the whole list on each call, so a deleted sticker disappears and newly
            // stored ones take their new positions.
            pathData.clear()
            pathData.addAll(allPath())
            // 首次加载时默认全选
            if (firstIn) {
                // 首次默认全部选中
                selectedPaths.addAll(pathData)
                firstIn = false
            } else {
                // On reloads, selections whose sticker is gone are removed, and any newly stored
                // sticker starts unselected.
                selectedPaths.removeAll { !pathData.contains(it) }
            }
            stickerChooseAdapter?.notifyDataSetChanged()
            // The bottom container follows the same empty-selection rule as the complete button.
            binding.bottomContainer.gone(selectedPaths.isEmpty())
        }
    }



    inner class StickerChooseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_choose, parent, false)
            return StickerItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // selected is captured at bind time. A click flips membership, and notifyItemChanged
            // rebinds the row, so both the captured value and the check mark are refreshed.
            if (holder is EmotionStickerChooseDialogFragment.StickerChooseAdapter.StickerItemViewHolder) {
                val path = pathData[position]
                val selected = selectedPaths.contains(path)
                holder.itemView.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    if (selected) {
                        selectedPaths.remove(path)
                    } else {
                        selectedPaths.add(path)
                    }
                    binding.bottomContainer.gone(selectedPaths.isEmpty())
                    notifyItemChanged(position)
                }
                holder.itemView.setOnLongClickListener {
                    AnalysisManager.sendEvent("EmotionChoose_Item_Long_Click")
                    dialog?.window?.decorView?.let { decorView ->
                        showStickerEditPop(it, decorView, path)
                    }
                    true
                }
                // Paths that UriUtils recognises as SD card paths load as file URIs, and every
                // other path is resolved through StickerPackLoader.
                val uri = if (UriUtils.isSDCardUrl(path)) {
                    Uri.fromFile(File(path))
                } else {
                    StickerPackLoader.getStickerFileUri(path)
                }
                ImageLoader.loadImageByGlide(holder.binding.preview, uri)
                holder.binding.checkBtn.gone(!selected)
            }
        }

        /**
         * Counts pathData, so the grid shows every stored sticker whether or not it is selected.
         */
        override fun getItemCount(): Int = pathData.size

        private fun showStickerEditPop(anchorView: View, decorView: View, stickerPath: String) {
            // A long press on an empty path opens no preview.
            if (TextUtilsEx.isEmpty(stickerPath)) {
                return
            }
            StickerPopWindow.previewStickerInDialog(activity, decorView, "emotion_choose", anchorView, stickerPath, object : StickerPopWindow.ActionListener{
                override fun onExport(path: String) {

                }

                override fun onShare(path: String) {
                }

                // Deletes the sticker from both the UGC pack and local emotion storage on IO, then
                // reloads. loadData's cleanup then drops the deleted path from pathData and
                // selectedPaths.
                override fun onDelete(path: String) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            UGCPackHelper.delSticker(path)
                            LocalStickerHelper.deleteEmotionSticker(path)
                        }
                        loadData()
                    }
                }

                override fun onRelate(keyword: String, link: String) {
                }
            })
        }

        /**
         * Binds the item layout once per holder, so onBindViewHolder reaches preview and checkBtn
         * without a fresh lookup.
         */
        inner class StickerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = ItemStickerChooseBinding.bind(itemView)
        }
    }
}
