/*
 * Shows a near full-screen bottom sheet that hosts a gallery list fragment and, when
 * TenorEnabledProvider returns true, a second Animated Tenor tab. onViewCreated first reads the
 * portal and ToolsMakerProcess from the arguments, and only then does initView build the child
 * fragments from those values. With two children, a ViewPager2 and a TabLayout show them as pages.
 * With one, it is added straight into content_layout. onCreateDialog and onStart both size the
 * sheet from getDialogHeight, and dismissal finishes the host activity when the process carries
 * flag 8.
 */
package com.bratelio.sticker.moudle.maker.gallery

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentGralleryTabsBinding
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.tenor.TabTenorTrendingFragment
import com.bratelio.sticker.utils.extensions.dip2px

class GalleryEditorFragment: BottomSheetDialogFragment()  {

    /**
     * Process-wide one-shot reopen flag shared by every instance: markReopen sets it, and
     * needReopenAndMarkFalse returns it and clears it, so only the first read after a mark sees
     * true.
     */
    companion object {
        private const val KEY_EXTRA_FLAGS = "extra_flags"

        fun needReopenAndMarkFalse(): Boolean {
            val reopen = needReopen
            needReopen = false
            return reopen
        }

        fun markReopen() {
            needReopen = true
        }

        private var needReopen = false
    }

    /**
     * Non-null only between onCreateView and onDestroyView; outside that window initView's
     * binding?.run does nothing.
     */
    private var binding: FragmentGralleryTabsBinding? = null

    /**
     * Built on first use in initView and handed to the list fragment as its result callback.
     */
    private val onActivityResult by lazy { DismissAndFinishAction(this) }

    private var mPortal: String = "Unknown"
    /**
     * Internal so DismissAndFinishAction can read its flags; onViewCreated replaces it from the
     * "process" argument before initView passes it on.
     */
    internal var mProcess = ToolsMakerProcess.Build()
    /**
     * The config is read once per instance, on first access in initView.
     */
    private val tenorEnabled by lazy(TenorEnabledProvider)

    init {
        Logger.d("TAG", "GalleryContentFragment has been created code = ${hashCode()}")
    }

    /**
     * Returns 0 when the fragment is not attached, because resources would throw then; otherwise
     * it returns screen height minus 30f.dip2px(), e.g. a 2000 px screen and a 90 px margin give
     * 1910.
     */
    private fun getDialogHeight() : Int {
        if (!isAdded) {
            return 0;
        }

        return resources.displayMetrics.heightPixels - 30f.dip2px()
    }

    private fun initView() {

        binding?.run {
            // Setting even a null listener makes the container clickable, so taps on it are
            // consumed instead of passing to views behind it.
            sheetContainer.setOnClickListener(null)

            galleryClose.setOnClickListener {
                dismissAllowingStateLoss()
            }

            // The gallery list is always first and the Tenor tab is appended only when enabled, so
            // the list holds one or two fragments.
            val fragments = mutableListOf<Fragment>().apply {
                add(GalleryEditorListFragment().apply {
                    mItemClickPortal = mPortal
                    photoItemClick = CameraClickAction
                    nGalleryCollect = CutOpenAction
                    arguments = this@GalleryEditorFragment.arguments
                    onActivityResultReturn = onActivityResult
                    dataType = -1
                    process = mProcess
                })

                if (tenorEnabled) {
                    add(TabTenorTrendingFragment().apply {
                        onItemSelect = TenorItemSelectAction(this)
                    })
                }
            }

            if (fragments.size > 1) {
                galleryTv.setText(R.string.image_picker)
                vp.adapter = GalleryEditorFragmentAdapter(this@GalleryEditorFragment, fragments)

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            val textView = it.customView?.findViewById<TextView>(R.id.title)
                            textView?.setTextColor(resources.getColor(R.color.colorAccent))
                            // The tag set by the mediator below becomes the portal; a tab with no
                            // tag reports "Others".
                            AnalysisManager.sendEvent("NGallery_Tab_Click", hashMapOf("portal" to (it.tag?.toString() ?: "Others")))
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.let {
                            val textView = it.customView?.findViewById<TextView>(R.id.title)
                            textView?.setTextColor(resources.getColor(R.color.design_title))
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })

                // Position 0 is labelled and tagged Gallery and any other position Animated; the
                // icon shows only at position 1.
                TabLayoutMediator(tabLayout, vp) { tab, position ->
                    val view = layoutInflater.inflate(R.layout.view_tab_gallery_editor, null)
                    view.findViewById<TextView>(R.id.title)?.apply {
                        text = if (position == 0) {
                            tab.tag = "Gallery"
                            this@GalleryEditorFragment.resources.getString(R.string.Gallery)
                        } else {
                            tab.tag = "Animated"
                            this@GalleryEditorFragment.resources.getString(R.string.animated)
                        }
                    }

                    view.findViewById<ImageView>(R.id.icon)!!.visibility = if (position == 1) View.VISIBLE else View.GONE
                    tab.customView = view
                }.attach()

                // Opens on the gallery page without a scroll animation.
                vp.setCurrentItem(0, false)
            } else {
                childFragmentManager.beginTransaction().apply {
                    add(R.id.content_layout, fragments[0])
                    // commitNow attaches the single fragment synchronously, so it is in place
                    // before initView returns.
                    commitNow()
                }
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs each time the dialog is shown: makes the material container transparent, fixes its
        // height and peek height to getDialogHeight, and expands it.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                it.setBackgroundColor(Color.TRANSPARENT)
                val height = getDialogHeight()
                it.layoutParams.height = height
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.peekHeight = height
                bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging the sheet fully down hides it; dismiss then triggers onDismiss,
                        // which may finish the activity.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })

                // Lays out the fragment's own view again so it fills the new sheet height.
                view?.requestLayout()
            }
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGralleryTabsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding destroyed
        // views.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With process flag 8 the host activity closes together with the sheet
        if (mProcess.hasFlags(8)) {
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()

        // Repeats the sizing on every start, e.g. after returning from another screen; the !!
        // throws if the dialog has no design_bottom_sheet view.
        dialog?.let { dialog ->
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            val height = getDialogHeight()
            bottomSheet.layoutParams.height = height
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = height
            view?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The meme tag is only logged here.
        val dataMemeTag = arguments?.getString("meme_tag")
        Logger.d("GetMemeTag", "tag = $dataMemeTag")
        mPortal = arguments?.getString("portal") ?: "Unknown"

        // A missing process argument falls back to a fresh Build, so initView always gets a
        // non-null process.
        this.mProcess = arguments?.getParcelable<ToolsMakerProcess>("process") ?: ToolsMakerProcess.Build()

        // Must follow the two argument reads above, since initView copies mPortal and mProcess
        // into the list fragment.
        initView()
        AnalysisManager.sendEvent("NGallery_Open", hashMapOf("portal" to mPortal))
        AnalysisManager.sendEvent("NGallery_Dlg_Show", hashMapOf("portal" to mPortal))
    }
}
