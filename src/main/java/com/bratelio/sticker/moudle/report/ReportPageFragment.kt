package com.bratelio.sticker.moudle.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.databinding.FragmentReportPageBinding
import com.calrolin.libs.stickerpackuser.databinding.ItemReportSectionBinding
import com.calrolin.libs.stickerpackuser.databinding.ItemReportSectionBoldBinding
import com.calrolin.uikit.dialog.ProgressDialog
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.api.http.BookmarkApiHelper
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.main.animate.TenorHelper
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportPageFragment : Fragment() {
    /**
     * Every access goes through binding?, so once onDestroyView clears it, view updates do
     * nothing.
     */
    private var binding: FragmentReportPageBinding? = null
    /**
     * Only assigned when arguments exist; without them, reading sections or submitting throws
     * UninitializedPropertyAccessException, and a Bundle lacking the key throws at the !! in
     * onCreate.
     */
    internal lateinit var mReportData: ReportData
    /**
     * Stays null until a row is clicked, and onSubmit returns early while it is null.
     */
    private var currentReportSectionData: ReportSectionData? = null
    /**
     * Rows are appended in the same order as sections, so index i here always pairs with
     * sections[i].
     */
    private var sectionList: ArrayList<ViewGroup> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mReportData = it.getParcelable(REPORT_DATA)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReportPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private val sections by lazy {
        when (mReportData.reportType) {
            6 -> {
                arrayOf(
                    ReportSectionData(R.string.report_section_1, tag = "Porn"),
                    ReportSectionData(R.string.report_section_2, tag = "Speech"),
                    ReportSectionData(R.string.report_section_3, tag = "Terrorist"),
                    ReportSectionData(R.string.report_section_4, tag = "Danger"),
                    ReportSectionData(R.string.report_section_5, tag = "Sensitive"),
                    ReportSectionData(R.string.report_section_6, tag = "Harass"),
                    ReportSectionData(R.string.report_section_7, tag = "Arms"),
                    ReportSectionData(R.string.report_section_8, tag = "Marijuana"),
                    ReportSectionData(R.string.report_section_9, tag = "ATOD"),
                )
            }
            5 -> {
                arrayOf(
                    ReportSectionData(R.string.report_user_section_1, tag = "Porn"),
                    ReportSectionData(R.string.report_user_section_2, tag = "Speech"),
                    ReportSectionData(R.string.report_user_section_3, tag = "Spamming"),
                    ReportSectionData(R.string.report_user_section_4, tag = "Meeting"),
                    ReportSectionData(R.string.report_user_section_5, tag = "Lewd"),
                    ReportSectionData(R.string.report_user_section_6, tag = "Sexual"),
                    ReportSectionData(R.string.report_user_section_7, tag = "Suicide"),
                    ReportSectionData(R.string.report_user_section_8, tag = "Violation"),
                    ReportSectionData(R.string.report_user_section_9, tag = "Violating"),
                    ReportSectionData(R.string.report_user_section_10, tag = "Criticizing"),
                    ReportSectionData(R.string.report_user_section_11, tag = "Intellectual", isBold = true),

                    )
            }
            else -> {
                // The last entry passes title, description, tag and isBold positionally, which
                // makes it the only row carrying a description.
                arrayOf(
                    ReportSectionData(R.string.report_section_1, tag = "Porn"),
                    ReportSectionData(R.string.report_section_2, tag = "Speech"),
                    ReportSectionData(R.string.report_section_3, tag = "Terrorist"),
                    ReportSectionData(R.string.report_section_4, tag = "Danger"),
                    ReportSectionData(R.string.report_section_5, tag = "Sensitive"),
                    ReportSectionData(R.string.report_section_6, tag = "Harass"),
                    ReportSectionData(R.string.report_section_7, tag = "Arms"),
                    ReportSectionData(R.string.report_section_8, tag = "Marijuana"),
                    ReportSectionData(R.string.report_section_9, tag = "ATOD"),
                    ReportSectionData(R.string.report_section_10, R.string.report_section_10_desc, "Copyright", true),

                    )
            }
        }

    }

    /**
     * Bold rows use a layout with a desc view that starts hidden, and a descId of 0 leaves its
     * text unset. Plain rows only set a title.
     */
    private fun buildSectionItem(data: ReportSectionData): ViewGroup {
        return if (data.isBold) {
            val ui = ItemReportSectionBoldBinding.inflate(layoutInflater)
            ui.title.setText(data.titleId)
            if (data.descId != 0) {
                ui.desc.setText(data.descId)
            }
            ui.desc.isVisible = false
            ui.root
        } else {
            val ui = ItemReportSectionBinding.inflate(layoutInflater)
            ui.title.setText(data.titleId)
            ui.root
        }
    }

    /**
     * Each click listener captures its own loop index, so tapping row 3 reports sections[3].
     */
    private fun initRadioGroup() {
        binding?.apply {
            sections.forEach {
                val view = buildSectionItem(it)
                optionContainer.addView(view)
                sectionList.add(view)
            }
            for ((index, value) in sectionList.withIndex()) {
                val view = value
                view.setOnClickListener {
                    onRadioItemClick(index, sections[index])
                }
            }
        }
    }

    /**
     * Back simply finishes the activity without setting a result.
     */
    private fun initView() {
        binding?.apply {
            backBtn.setOnClickListener {
                requireActivity().finish()
            }
            submitBtn.setOnClickListener {
                onSubmit()
            }
            initRadioGroup()
            // Only the submit background starts disabled; the button stays clickable, and onSubmit
            // ignores taps until a reason is chosen.
            notifyConfirmButton(false)
        }
    }

    /**
     * Swaps only the background drawable and never the enabled state.
     */
    private fun notifyConfirmButton(visible: Boolean) {
        binding?.submitTv?.setBackgroundResource(
            if (visible) R.drawable.report_page_btn_bg else R.drawable.report_page_btn_bg_disable
        )
    }

    private fun onRadioItemClick(position: Int, item: ReportSectionData) {
        currentReportSectionData = item
        sectionList.forEachIndexed { index, viewGroup ->
            val firstChild = (viewGroup.getChildAt(0) as? ViewGroup)?.getChildAt(0)
            if (firstChild is CheckBox) {
                firstChild.isChecked = position == index
            }
            viewGroup.findViewById<TextView>(R.id.desc)?.apply {
                this.isVisible = item.tag == "Copyright"
            }
        }
        notifyConfirmButton(true)
    }

    private fun onSubmit() {
        val data = currentReportSectionData ?: return
        // The analytics event is sent before any report work and regardless of whether that work
        // succeeds.
        AnalysisManager.sendEvent("Report_Page_Submit", hashMapOf("type" to mReportData.portal))
        val isCopyRight = data.tag == "Copyright"
        // Tied to the view lifecycle, so leaving the screen cancels the remaining steps, including
        // setResult and finish.
        viewLifecycleOwner.lifecycleScope.launch {
            when (mReportData.reportType) {
                1 -> { //贴纸举报
                    val reportIds = LiteCache.getInstance().getArray("report_sticker_ids")
                    if (!reportIds.contains(mReportData.id)) {
                        if (!mReportData.valid || isCopyRight) {
                            val rs = OnlineSticker()
                            rs.id = mReportData.id
                            StickerApiHelper.recordOperation(
                                rs,
                                if (isCopyRight) StickerApiHelper.StickerOperate.REPORT_COPYRIGHT else StickerApiHelper.StickerOperate.REPORT,
                                arrayListOf(data.tag),
                                null,
                            )
                        }
                        LocalStickerHelper.reportSticker(mReportData.id)
                    }
                }
                2 -> { //集合举报
                    // Mirrors the sticker branch, using the pack id list and pack operations.
                    val reportIds = LiteCache.getInstance().getArray("report_pack_ids")
                    if (!reportIds.contains(mReportData.id)) {
                        if (!mReportData.valid || isCopyRight) {
                            PackApiHelper.operateOnlinePack(
                                mReportData.id,
                                if (isCopyRight) PackApiHelper.PackOperate.REPORT_COPYRIGHT else PackApiHelper.PackOperate.REPORT,
                                arrayListOf(data.tag),
                                null,
                                0
                            )

                        }
                        UGCPackHelper.operateOnlinePack(mReportData.id, 3)
                    }
                }
                5 -> { // 用户举报
                    UserHelper.reportUser(mReportData.id)
                }
                4 -> { //灵感举报
                    BookmarkApiHelper.operateOnlineBookmark(mReportData.id, BookmarkApiHelper.BookmarkOperate.REPORT)
                }
                6 -> { //Tenor灵感举报
                    // Removes every "sticker_tenor_" occurrence, so "sticker_tenor_abc" becomes
                    // "abc".
                    TenorHelper.report(mReportData.id.replace("sticker_tenor_", ""))
                }
            }
            // Result 222 is set for every type, including types matched by no branch, which send
            // nothing.
            activity?.setResult(222)
            if (!isCopyRight) {
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.report_submit_hint)
            } else if (!ViewUtils.activityIsDead(activity)) {
                withContext(Dispatchers.Main) {
                    ProgressDialog.show(requireActivity(), "", false, 5000) {
                    }
                }
                // The link is read off the main thread before the dialog is dismissed.
                val link = withContext(Dispatchers.IO) {
                    mReportData.reportLink
                }
                // Dismissal is launched as a separate child coroutine, so the email call that
                // follows does not wait for it.
                launch(Dispatchers.Main) {
                    ProgressDialog.dismiss(requireActivity())
                }
                ReportSendEmail.sendReportEmail(requireActivity(), link)
            }
            // Runs after both the toast path and the email path; activity? avoids a crash once the
            // fragment is detached.
            activity?.finish()
        }
    }


    companion object {
        private const val REPORT_DATA = "report_data"
        /**
         * Stores the data under the same key that onCreate reads back.
         */
        fun newInstance(reportData: ReportData) = ReportPageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(REPORT_DATA, reportData)
            }
        }
    }


}
