/*
 * Shows a bottom-sheet dialog that hosts a PackEditGallery child fragment for picking stickers,
 * and gates it on gallery permission. start() creates it with a selection limit and a done
 * callback; onViewCreated copies the limit into the view model, wires the views, subscribes to the
 * view model's flows and asks for permission. The selection flow switches the Done button between
 * a grey no-op and an active handler that fetches the stickers, hands them with the anim flag to
 * the callback, and dismisses. The isHandleImage flow hides Done and shows a loading overlay while
 * images are processed. The sheet height is set when the dialog is shown and set again in onStart.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentPackEditGalleryBinding
import com.bratelio.sticker.moudle.maker.gallery.GalleryPermissionRequester
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.utils.extensions.dip2px
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PackEditGalleryFragment : BottomSheetDialogFragment() {

    private var mCurrentFragment: PackEditGallery? = null
    internal val viewModel: PackEditorGalleryViewModel by viewModels()
    
    /**
     * Receives the anim flag and the chosen stickers when Done is tapped; it is assigned only by
     * start().
     */
    private var doneClick: ((Boolean, List<Sticker>) -> Unit)? = null
    private var passAnim: Boolean? = null

    private var _binding: FragmentPackEditGalleryBinding? = null

    /**
     * Holds a value only between onCreateView and onDestroyView, so every caller goes through
     * binding?. and does nothing when the view is gone.
     */
    internal val binding get() = _binding

    /**
     * One instance per fragment, reused by the add and remove transactions in the isHandleImage
     * collector.
     */
    internal val loadingWithTitleFragment = LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_WHILE)
    private val requestPermissionLauncher = GalleryPermissionRequester(
        { requireContext() },
        { requireActivity() },
        { childFragmentManager },
        this,
    )

    companion object {
        const val KEY_MAX_SELECT = "key_max_select"

        // The limit travels in arguments so the view model can read it in onViewCreated; the
        // dialog is shown with an empty tag.
        fun start(maxSelect: Int, supportFragmentManager: FragmentManager, doneClick: (Boolean, List<Sticker>) -> Unit) {
            PackEditGalleryFragment().apply {
                this.doneClick = doneClick
                arguments = Bundle().apply {
                    putInt(KEY_MAX_SELECT, maxSelect)
                }
            }.show(supportFragmentManager, "")
        }
    }

    init {
        Logger.d("TAG", "GalleryContentFragment has been created code = ${hashCode()}")
    }

    private fun initData() {
        lifecycleScope.launch {
            // collectLatest re-runs this block on each emission, so each new selection replaces
            // the Done listener set by the previous one.
            viewModel.selectedMediaFileEntity.collectLatest { mutableList ->
                binding?.apply {
                    Logger.d("PackEditGallery", "initData: $mutableList")
                    Logger.d("PackEditGallery", "initData: ${mutableList.isEmpty()}")
                    if (mutableList.isEmpty()) {
                        done.setCardBackgroundColor(Color.parseColor("#FF999999"))
                        // The empty listener overwrites any earlier active handler, so tapping
                        // grey Done does nothing.
                        done.setOnClickListener { }
                    } else {
                        done.setCardBackgroundColor(resources.getColor(R.color.colorAccent))

                        done.setOnClickListener {
                            AnalysisManager.sendEvent("GalleryChoose_Dlg_Done_Click")
                            // The stickers are fetched in a coroutine, and the callback and
                            // dismissal wait for that result; a null anim flag is passed as false.
                            lifecycleScope.launch {
                                val stickers = viewModel.getSelectedStickers()
                                doneClick?.invoke(viewModel.currentSelectedIsAnim ?: false, stickers)
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
            }
        }
        
        lifecycleScope.launch {
            viewModel.isHandleImage.collectLatest { isHandle ->
                binding?.apply {
                    if (isHandle) {
                        done.visibility = View.INVISIBLE
                        // The overlay goes into the parent fragment manager, not the child one,
                        // tagged with the companion's class name; commitAllowingStateLoss keeps
                        // the commit from throwing after state is saved.
                        parentFragmentManager.beginTransaction().add(
                            loadingWithTitleFragment,
                            LoadingWithTitleFragment.Companion::class.java.name
                        ).commitAllowingStateLoss()
                    } else {
                        done.visibility = View.VISIBLE
                        parentFragmentManager.beginTransaction().remove(loadingWithTitleFragment)
                            .commitAllowingStateLoss()

                    }
                }
            }
        }
    }

    private fun initView() {
        binding?.apply {
            // 拦截触摸事件
            sheetContainer.setOnClickListener(null)
            allowBtn.setOnClickListener {
                AnalysisManager.sendEvent(
                    "NGallery_Permission_Allow_Click",
                    EventParams.buildPortal("GalleryChoose")
                )
                // fromStartup is false here, so the launcher gets request code 2.
                requestPermission(false, AllowPermissionLogger)
            }
            galleryClose.setOnClickListener {
                AnalysisManager.sendEvent("GalleryChoose_Dlg_Close_Click")
                dismissAllowingStateLoss()
            }
            notifyPermissionCard()
            // 添加container
            mCurrentFragment = childFragmentManager.findFragmentById(R.id.content_layout) as? PackEditGallery
            if (mCurrentFragment == null) {
                mCurrentFragment = PackEditGallery()
                childFragmentManager.beginTransaction().add(
                    R.id.content_layout, mCurrentFragment!!,
                ).commit()
            }
        }
    }

    /**
     * Shows either the permission card or the gallery content, never both, based on the current
     * grant.
     */
    private fun notifyPermissionCard() {
        binding?.apply {
            if (GalleryPermissionRequester.permissionGrant(requireContext())) {
                empty.visibility = View.INVISIBLE
                contentLayout.visibility = View.VISIBLE
            } else {
                empty.visibility = View.VISIBLE
                contentLayout.visibility = View.INVISIBLE
            }
        }
    }

    private fun requestPermission(fromStartup: Boolean, resultLogger: (Boolean) -> Unit) {
        if (GalleryPermissionRequester.permissionGrant(requireContext())) {
            return
        }
        // The result can arrive after the view is destroyed, so the callback first checks view and
        // isAdded; the list is refreshed only when permission was granted.
        requestPermissionLauncher.launch(
            if (fromStartup) 0 else 2,
        ) {
            if (view != null && isAdded) {
                notifyPermissionCard()
                if (it) {
                    mCurrentFragment?.refresh()
                }
                resultLogger(it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet is looked up on show because its container only exists once the dialog is laid
        // out; it gets a transparent background, a fixed height and the expanded state.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.apply {
                setBackgroundColor(Color.TRANSPARENT)
                val peekHeight = getDialogHeight()
                layoutParams.height = peekHeight
                val behavior = BottomSheetBehavior.from(this)
                behavior.state = STATE_EXPANDED
                behavior.setPeekHeight(peekHeight)
                behavior.setBottomSheetCallback(object : BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Dragging the sheet fully down closes the fragment instead of leaving
                            // a hidden dialog.
                            STATE_HIDDEN -> {
                                dismiss()
                            }

                            else -> {}
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
                this@PackEditGalleryFragment.view?.requestLayout()
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPackEditGalleryBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Applies the same height and peek again each time the fragment starts; the !! requires the
     * dialog to contain design_bottom_sheet.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)!!
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            val peekHeight = getDialogHeight()
            val params = bottomSheet.layoutParams
            params.height = peekHeight
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setPeekHeight(peekHeight)
            view?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fallback of 30 applies only when arguments is null; if arguments exist without the
        // key, getInt returns 0.
        viewModel.maxSelect = arguments?.getInt(KEY_MAX_SELECT) ?: 30
        initView()
        initData()
        AnalysisManager.sendEvent("GalleryChoose_Dlg_Show")
        // Startup request uses code 0 and returns immediately if permission is already granted.
        requestPermission(true, StartupPermissionLogger)
    }

    private fun getDialogHeight(): Int {
        // For example, if dip2px(30f) gives 90 on a screen 2400 pixels tall, the sheet is 2310
        // pixels tall.
        return resources.displayMetrics.heightPixels - dip2px(30f)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
