package com.bratelio.sticker.moudle.detail

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.uikit.dialog.ProgressDialog
import com.calrolin.uikit.utils.ResourceUtils
import com.dratetia.textsticker.databinding.FragmentDetailReportBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils
import com.bratelio.sticker.utils.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns its view binding only between onCreateView and onDestroyView, so the callbacks that can
 * outlive the view check the nullable field.
 */
class DetailReportFragment : Fragment() {
    private var fragmentDetailReportBinding: FragmentDetailReportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = fragmentDetailReportBinding!!
    /**
     * Filled in the order of optionContainer's children, so a row's index matches its position in
     * REPORT_TAGS and in getPresetTagFlag.
     */
    private val radioList = mutableListOf<ViewGroup>()
    /**
     * Stays null until a row is tapped, and while it is null the submit button does nothing.
     */
    private var currentIndex: Int? = null
    private var expanded = false
    var onSubmit: (() -> Unit)? = null

    companion object {
        private const val TAG = "DetailReportFragment"

        private val REPORT_TAGS = intArrayOf(
            R.string.report_tag_2,
            R.string.report_tag_4,
            R.string.report_tag_1,
            R.string.report_tag_3,
            R.string.report_section_10,
            R.string.other
        )

        val instance: DetailReportFragment
            get() = DetailReportFragment()
    }


    /**
     * Collapsing hides the keyboard even when the box is already collapsed, because that step runs
     * before the early return.
     */
    private fun animExpand(expand: Boolean) {
        if (!expand) {
            KeyboardUtils.hideSoftKeyboard(requireContext(), mutableListOf<View>(binding.reportContent))
        }
        if (expand == expanded) {
            return
        }
        expanded = expand
        val context: Context = binding.reportContent.context
        val targetHeight =
            ResourceUtils.getDimensionPixelSize(context, com.calrolin.uikit.R.dimen.common_120)
        // The animated value scales the box height. For example, 0.5 gives half of the common_120
        // dimension, and the end values are 0 and the full height.
        val anim = if (expand) {
            ValueAnimator.ofFloat(0f, 1f)
        } else {
            ValueAnimator.ofFloat(1f, 0f)
        }
        anim.addUpdateListener { valueAnimator ->
            val scale = valueAnimator.animatedValue as Float
            // Uses the nullable binding because frames can still arrive after onDestroyView has
            // cleared it.
            fragmentDetailReportBinding?.let {
                var params = it.reportContent.layoutParams
                params.height = (targetHeight * scale).toInt()
                it.reportContent.layoutParams = params
            }
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                // Stores the running animator on the view so onDestroyView can find and cancel it.
                fragmentDetailReportBinding?.reportContent?.tag = p0
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        anim.start()
    }


    /**
     * Returns "" for anything that is not an OnlineSticker or OnlineStickerPack.
     */
    private fun getReportLink(data: Any?): String {
        when (data) {
            is OnlineSticker -> {
                val longLink = data.shareLink
                // A stored share link is used only when isNlLink accepts it. Otherwise the second
                // value of genLink is used, and if that is empty, a short link built from shortId
                // is used.
                return if (!TextUtils.isEmpty(longLink) && DeepLinkApiUtils.isNlLink(longLink)) {
                    longLink!!
                } else {
                    val type = DynamicLinkUtils.Type.STICKER
                    val actualLink = DynamicLinkUtils.genLink(type, data.id, data.shortId)
                    if (!TextUtils.isEmpty(actualLink.second)) {
                        actualLink.second
                    } else {
                        DynamicLinkUtils.getShortLink(type, data.shortId)
                    }
                }
            }
            is OnlineStickerPack -> {
                val longLink = data.shareLink
                return if (!TextUtils.isEmpty(longLink) && DeepLinkApiUtils.isNlLink(longLink)) {
                    longLink!!
                } else {
                    val type = DynamicLinkUtils.Type.PACK
                    val actualLink = DynamicLinkUtils.genLink(type, data.identifier, data.shortId)
                    if (!TextUtils.isEmpty(actualLink.second)) {
                        actualLink.second
                    } else {
                        DynamicLinkUtils.getShortLink(type, data.shortId)
                    }
                }
            }
            else -> return ""
        }
    }

    private fun initRadioGroup() {
        for (i in 0 until binding.optionContainer.childCount) {
            val radioWrap = binding.optionContainer.getChildAt(i) as ViewGroup
            radioList.add(radioWrap)
        }

        radioList.forEachIndexed { index, viewGroup ->
            viewGroup.setOnClickListener {
                // Only the row at REPORT_TAGS.lastIndex, the "other" option, opens the free-text
                // box. With six tags, that is index 5.
                onRadioItemClick(viewGroup, index == REPORT_TAGS.lastIndex)
            }
        }
    }

    private fun initView() {
        initRadioGroup()
        binding.submitBtn.setOnClickListener {
            val currentIndex = this.currentIndex
            // The "other" option sends the trimmed text, or null if it is blank, with the single
            // tag "user_input".
            if (currentIndex != null && currentIndex == REPORT_TAGS.lastIndex) {
                val content =
                    binding.reportContent.text?.let { s ->
                        if (s.isBlank()) {
                            null
                        } else {
                            s.trim().toString()
                        }
                    }
                reportContent(
                    content,
                    this.currentIndex == REPORT_TAGS.indexOf(R.string.report_section_10),
                    arrayListOf("user_input")
                )
            } else {
                val index = this.currentIndex
                if (index != null) {
                    val isCopyrightReport = index == REPORT_TAGS.indexOf(R.string.report_section_10)
                    val tag = getPresetTagFlag(index)
                    reportContent(null, isCopyrightReport, arrayListOf(tag))
                }
            }
        }
    }

    private fun onRadioItemClick(clickedButton: ViewGroup, isOther: Boolean) {
        animExpand(isOther)
        // The index comes from radioList, so it matches the tag order described on initRadioGroup.
        this.currentIndex = radioList.indexOf(clickedButton)
        // Only the tapped row shows its desc child, so just one description is visible at a time.
        for (i in 0 until clickedButton.childCount) {
            val childView = clickedButton.getChildAt(i)
            if (childView is CheckBox) {
                childView.isChecked = true
            }
            if (childView.id == R.id.desc) {
                childView.visibility = View.VISIBLE
            }
        }
        for (radioButton in radioList) {
            if (radioButton == clickedButton) {
                continue
            }
            for (i in 0 until radioButton.childCount) {
                val childView = radioButton.getChildAt(i)
                if (childView is CheckBox) {
                    childView.isChecked = false
                }
                if (childView.id == R.id.desc) {
                    childView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A pack in ObjectStore takes precedence over a sticker. The key is removed after use, so a
     * second submit finds nothing to report.
     */
    private fun reportContent(content: String?, isCopyright: Boolean, tags: List<String>) {
        var data: Any? = null
        if (ObjectStore.get("report_online_pack") is OnlineStickerPack) {
            data = ObjectStore.get("report_online_pack")
            reportPack(content, isCopyright, tags)
            ObjectStore.remove("report_online_pack")
        } else if (ObjectStore.get("report_online_sticker") is OnlineSticker) {
            data = ObjectStore.get("report_online_sticker")
            reportSticker(content, isCopyright, tags)
            ObjectStore.remove("report_online_sticker")
        }

        if (isCopyright) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // Shows a progress dialog while the link is built off the main thread.
                    ProgressDialog.show(requireActivity(), "", false, 5000L) {}
                }
                var reportLink = ""
                try {
                    reportLink = withContext(Dispatchers.IO) {
                        getReportLink(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                launch(Dispatchers.Main) {
                    ProgressDialog.dismiss(requireActivity())
                }
                // onSubmit runs before the email is sent, in both branches.
                onSubmit?.invoke()
                ReportSendEmail.sendReportEmail(requireActivity(), reportLink)
            }
        } else {
            onSubmit?.invoke()
        }
    }

    private fun reportPack(content: String?, isCopyright: Boolean, tags: List<String>) {
        AnalysisManager.sendEvent("Pack_Report_Submit")
        val reportPack = ObjectStore.get("report_online_pack") as? OnlineStickerPack
        if (reportPack == null) {
            return
        }
        // Reporting is skipped if this pack id is already in the "report_pack_ids" cache.
        val reportPacks = LiteCache.getInstance().getArray("report_pack_ids")
        if (reportPacks.contains(reportPack.identifier)) {
            return
        }
        if (isCopyright) {
            PackApiHelper.operateOnlinePack(
                reportPack.identifier,
                PackApiHelper.PackOperate.REPORT_COPYRIGHT,
                tags,
                content,
                0
            )
            UGCPackHelper.operateOnlinePack(reportPack.identifier, 10)
        } else if (!reportPack.isValid) {
            PackApiHelper.operateOnlinePack(
                reportPack.identifier,
                PackApiHelper.PackOperate.REPORT,
                tags,
                content,
                0
            )
            UGCPackHelper.operateOnlinePack(reportPack.identifier, 3)
        }
        LiteCache.getInstance().appendArray("report_pack_ids", reportPack.identifier)
    }

    private fun reportSticker(content: String?, isCopyright: Boolean, tags: List<String>) {
        AnalysisManager.sendEvent("Sticker_Report_Submit")
        val reportSticker = ObjectStore.get("report_online_sticker") as? OnlineSticker
        if (reportSticker == null) {
            return
        }
        // Returns early if the sticker id is already in "report_sticker_ids".
        val reportIds = LiteCache.getInstance().getArray("report_sticker_ids")
        if (reportIds.contains(reportSticker.id)) {
            return
        }
        if (isCopyright) {
            StickerApiHelper.recordOperation(
                reportSticker,
                StickerApiHelper.StickerOperate.REPORT_COPYRIGHT,
                tags,
                content
            )
        } else if (!reportSticker.isValid) {
            StickerApiHelper.recordOperation(
                reportSticker,
                StickerApiHelper.StickerOperate.REPORT,
                tags,
                content
            )
        }
        // Runs for every sticker that gets past the id check, whether or not an API call was made.
        LocalStickerHelper.reportSticker(reportSticker.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false, because the fragment manager adds the returned root view.
        fragmentDetailReportBinding = FragmentDetailReportBinding.inflate(inflater, container, false)
        return fragmentDetailReportBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentDetailReportBinding?.let {
            val tag = it.reportContent.tag
            // Cancels an animation still running on reportContent before the binding is dropped.
            // Any error from cancel is swallowed.
            if (tag != null && tag is Animator) {
                try {
                    tag.cancel()
                } catch (e: Throwable) {
                }
            }
        }
        // After this, only the null-safe binding accesses stay valid.
        fragmentDetailReportBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are wired here because the views exist only after onCreateView.
        initView()
    }

    /**
     * Maps an option index to the tag string sent to the server. Indexes 0 to 4 follow the
     * REPORT_TAGS order, and any other index, such as 5 for "other", gives "unknown".
     */
    private fun getPresetTagFlag(index: Int): String {
        return when (index) {
            0 -> {
                "porn"
            }
            1 -> {
                "violence"
            }
            2 -> {
                "minors"
            }
            3 -> {
                "drugs"
            }
            4 -> {
                "Copyright"
            }
            else -> {
                "unknown"
            }
        }
    }
}
