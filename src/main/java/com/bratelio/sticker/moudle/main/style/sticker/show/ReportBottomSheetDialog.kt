/*
 * Shows a bottom sheet where the user picks a reason for reporting an online sticker pack or
 * sticker, then records the report. The item to report is read from ObjectStore under
 * "report_online_pack" or "report_online_sticker", so it has to be stored there before the dialog
 * is used, and a pack takes precedence. Tapping one of the first four tags submits at once with a
 * preset flag. Tapping the last tag expands a text field whose submit button sends the input under
 * the "user_input" flag. Either path switches the sheet to its success view and sets needFinish,
 * which onDismiss passes to the callback.
 */
package com.bratelio.sticker.moudle.main.style.sticker.show

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.databinding.DialogReportBottomSheetBinding
import com.calrolin.libs.stickerpackuser.databinding.ItemReportOtherBinding
import com.calrolin.libs.stickerpackuser.databinding.ItemReportTagBinding
import com.calrolin.uikit.utils.ResourceUtils
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px

class ReportBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "ReportBottomSheetDialog"

        /**
         * Creates a new dialog, attaches the callback and shows it under the tag "report_dialog".
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, onReportCallback: ((Boolean) -> Unit)) {
            ReportBottomSheetDialog().apply {
                onReport = onReportCallback
            }.show(fragmentManager, "report_dialog")
        }

        /**
         * Index in this array is the adapter position. The code treats the last entry as the
         * free-text option, and the first four map to flags by the same index in getPresetTagFlag.
         */
        private val REPORT_TAGS = intArrayOf(
            R.string.report_tag_2,
            R.string.report_tag_4,
            R.string.report_tag_1,
            R.string.report_tag_3,
            R.string.other,
        )
    }

    private var dialogReportBottomSheetBinding: DialogReportBottomSheetBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that span checkNotNull throws
     * IllegalStateException.
     */
    private val binding: DialogReportBottomSheetBinding get() = checkNotNull(dialogReportBottomSheetBinding)

    var onReport: ((Boolean) -> Unit)? = null
    /**
     * Becomes true once any report path runs, and is handed to onReport on dismiss.
     */
    private var needFinish: Boolean = false

    private var reportItemAdapter: ReportItemAdapter? = null

    private fun initView() {
        reportItemAdapter = ReportItemAdapter(layoutInflater)
        binding.reportRv.layoutManager = LinearLayoutManager(requireContext())
        binding.reportRv.adapter = reportItemAdapter
        binding.closeBtn.setOnClickListener { dismiss() }
    }

    /**
     * Lists the five tags followed by one extra row that holds the text field and its submit
     * button.
     */
    inner class ReportItemAdapter(val layoutInflater: LayoutInflater) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var expanded: Boolean = false
        /**
         * Set when the input row is bound; animExpand dereferences it with !!, so that row must
         * already have been bound.
         */
        var expandView: EditText? = null
        var submitBtn: TextView? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val view = layoutInflater.inflate(R.layout.item_report_tag, parent, false)
                ReportTagViewHolder(view)
            } else {
                val view = layoutInflater.inflate(R.layout.item_report_other, parent, false)
                ReportOtherViewHolder(view)
            }
        }

        /**
         * Animates the text field's height between 0 and the common_120 dimension; for example, an
         * animated value of 0.5 gives half that height. Collapsing hides the keyboard even when
         * the field is already collapsed and hides the submit button at once. Expanding shows the
         * button only when the animation ends, and a call that matches the current state does
         * nothing further.
         */
        private fun animExpand(expand: Boolean) {
            if (!expand) {
                KeyboardUtils.hideSoftKeyboard(expandView!!.context, mutableListOf<View>(expandView!!))
            }
            if (expand == expanded) return
            expanded = expand
            if (!expand) {
                submitBtn?.isVisible = false
            }
            val rv = expandView!!
            val heightPixel = ResourceUtils.getDimensionPixelSize(rv.context, R.dimen.common_120)
            val animator = if (expand) {
                ValueAnimator.ofFloat(0f, 1f)
            } else {
                ValueAnimator.ofFloat(1f, 0f)
            }
            animator.addUpdateListener {
                val animVal = it.animatedValue as Float
                expandView!!.layoutParams = expandView!!.layoutParams.apply {
                    height = (animVal * heightPixel).toInt()
                }
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (expand) {
                        submitBtn?.isVisible = true
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ReportTagViewHolder) {
                holder.binding.apply {
                    val marginSpace = ResourceUtils.getDimensionPixelSize(holder.itemView.context, R.dimen.common_15)
                    // Every tag gets the common_15 margin on all sides, except the last one
                    // (position 4), which gets no bottom margin.
                    val bottomMarginSpace = if (REPORT_TAGS.lastIndex == position) 0 else marginSpace
                    title.layoutParams = (title.layoutParams as FrameLayout.LayoutParams).apply {
                        setMargins(marginSpace, marginSpace, marginSpace, bottomMarginSpace)
                    }
                    title.setText(REPORT_TAGS[position])
                    holder.itemView.setOnClickListener {
                        // The last tag gets a transparent background instead of the highlight
                        // colour, because it only opens the text field.
                        container.setBackgroundColor(
                            if (position != REPORT_TAGS.lastIndex) ContextCompat.getColor(holder.itemView.context, R.color.colorAccentDarkMore)
                            else ContextCompat.getColor(holder.itemView.context, R.color.transparent),
                        )
                        title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorAccent))
                        // Only the last tag expands the field; tapping any other tag collapses it
                        // and submits that tag's preset flag right away.
                        animExpand(position == REPORT_TAGS.lastIndex)
                        if(position != REPORT_TAGS.lastIndex){
                            submit(getPresetTagFlag(position))
                        }
                    }
                }
            } else if (holder is ReportOtherViewHolder) {
                expandView = holder.binding.reportContent
                submitBtn = holder.binding.submitBtn
                submitBtn?.setOnClickListener {
                    // Ignores rapid repeat taps, so a double tap does not submit twice.
                    if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener
                    KeyboardUtils.hideSoftKeyboard(expandView!!.context, mutableListOf<View>(expandView!!))
                    val content = expandView?.text
                    // Empty or blank input becomes a null reason; otherwise the text is trimmed of
                    // surrounding whitespace.
                    val extraContent = if (content.isNullOrBlank()) {
                        null
                    } else {
                        content.trim().toString()
                    }
                    submitOther(extraContent)
                }
            }
        }

        /**
         * Five tags plus the input row makes six items: positions 0 to 4 use view type 0 and
         * position 5 uses type 1.
         */
        override fun getItemCount(): Int = REPORT_TAGS.size + 1

        override fun getItemViewType(position: Int): Int {
            return if (position < REPORT_TAGS.size) 0 else 1
        }
    }

    class ReportTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemReportTagBinding = ItemReportTagBinding.bind(itemView)
    }

    class ReportOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemReportOtherBinding = ItemReportOtherBinding.bind(itemView)
    }

    /**
     * Only positions 0 to 3 reach this method, because the click handler skips the last tag; so
     * the else branch serves position 3.
     */
    private fun getPresetTagFlag(position: Int): String {
        return when (position) {
            0 -> {
                "porn"
            }
            1 -> {
                "violence"
            }
            2 -> {
                "minors"
            }
            else -> {
                "drugs"
            }
        }
    }

    /**
     * Returns without doing anything if no pack is stored or its identifier is already in the
     * "report_pack_ids" cache array. The server call with operation flag 3 is made only when the
     * pack's isValid is false. UGCPackHelper receives operation 3 in every case that passes the
     * checks.
     */
    private fun reportPack(reason: String?, flags: List<String>) {
        AnalysisManager.sendEvent("Pack_Report_Submit")
        val pack = ObjectStore.get("report_online_pack")
        val pack2Report = if (pack is OnlineStickerPack) {
            pack
        } else null

        if (pack2Report == null) return
        val reportedPacks = LiteCache.getInstance().getArray("report_pack_ids")

        if (reportedPacks.contains(pack2Report.identifier)) return
        if (!pack2Report.isValid) {
            PackApiHelper.operateOnlinePack(pack2Report.identifier, PackApiHelper.PackOperate.withFlag(3), flags, reason, 0)
        }

        UGCPackHelper.operateOnlinePack(pack2Report.identifier, 3)
    }

    /**
     * Applies the same checks as reportPack, here against "report_sticker_ids". The REPORT
     * operation goes through StickerApiHelper only when isValid is false, while the id is always
     * passed to LocalStickerHelper.reportSticker.
     */
    private fun reportSticker(reason: String?, flags: List<String>) {
        AnalysisManager.sendEvent("Sticker_Report_Submit")
        val sticker = ObjectStore.get("report_online_sticker")
        val sticker2Report = if (sticker is OnlineSticker) {
            sticker
        } else null

        if (sticker2Report == null) return
        val reportedStickers = LiteCache.getInstance().getArray("report_sticker_ids")

        if (reportedStickers.contains(sticker2Report.id)) return
        if (!sticker2Report.isValid) {
            StickerApiHelper.recordOperation(sticker2Report, StickerApiHelper.StickerOperate.REPORT, flags, reason)
        }

        LocalStickerHelper.reportSticker(sticker2Report.id)
    }

    /**
     * Free-text path: the reason is null when the field was blank, and the flag list is fixed to
     * "user_input".
     */
    private fun submitOther(reason: String?) {
        binding.apply {
            reportSelectContainer.isVisible = false
            reportSuccessContainer.isVisible = true
        }
        needFinish = true

        reportContent(reason, arrayListOf("user_input"))
    }

    private fun submit(type: String) {
        binding.apply {
            reportSelectContainer.isVisible = false
            reportSuccessContainer.isVisible = true
        }
        needFinish = true
        reportContent(null, arrayListOf(type))
    }

    /**
     * A stored pack is checked before a stored sticker. Whichever is reported is then removed from
     * ObjectStore, so a later dialog does not pick it up again. When neither is stored, nothing is
     * sent.
     */
    private fun reportContent(reason:String?,flags: List<String>){
        if(ObjectStore.get("report_online_pack") is OnlineStickerPack){
            reportPack(reason, flags)
            ObjectStore.remove("report_online_pack")
        }else if(ObjectStore.get("report_online_sticker") is OnlineSticker){
            reportSticker(reason, flags)
            ObjectStore.remove("report_online_sticker")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogReportBottomSheetBinding = DialogReportBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Sizes the sheet to the screen height minus 60dp and uses the same value as the peek
            // height, so the sheet opens at that full size. It also clears the sheet container's
            // background.
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)!!
            bottomSheet.setBackgroundResource(android.R.color.transparent)

            bottomSheet.layoutParams.height = resources.displayMetrics.heightPixels - dip2px(60f)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = resources.displayMetrics.heightPixels - dip2px(60f)
            view?.requestLayout()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by the close button or otherwise. The flag tells the
        // caller whether a report was submitted.
        onReport?.invoke(needFinish)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference; any binding access after this throws.
        dialogReportBottomSheetBinding = null
    }
}
