/*
 * Bottom sheet where the user picks a pack for the stickers held in the activity-scoped view model
 * and saves them into it. It sizes itself to half the screen height and lists packs through
 * PackAdapter, which reads the view model directly. It redraws on three flows: packs toggles the
 * empty view, currentPack refreshes the rows, and doneEnable arms or disarms Done. New pack opens
 * a create dialog whose callback builds an empty pack and reloads the list. Done saves, reloads,
 * shows a toast and dismisses, and the onDismiss callback lets the host finish.
 */
package com.bratelio.sticker.moudle.maker.result.pack

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSaveToPackBottomSheetBinding
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource
import com.bratelio.sticker.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "SaveToPackF"

/**
 * Names a LiteCache string array of identifiers for packs created with the animate flag; the code
 * below writes to a literal with the same value.
 */
const val KEY_CREATED_NEW_PACK_SET = "key_created_new_pack_set"

class SaveToPackBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentSaveToPackBottomSheetBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    private val viewModel: SaveToPackBottomSheetViewModel by activityViewModels()

    /**
     * The host sets this, and it runs after every dismissal, whether from back, Done or the
     * system.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * For example, a screen 2400 px tall gives a 1200 px sheet and peek height.
     */
    private val dialogHeight: Int
        get() = resources.displayMetrics.heightPixels / 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StickerBookmarkDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // On show, the Material sheet container is expanded, and its peek height is set to the
            // same half-screen value.
            setOnShowListener {
                (this as? BottomSheetDialog)?.let { dialog ->
                    (dialog.findViewById<View>(com.dratetia.textsticker.R.id.design_bottom_sheet) as? FrameLayout)?.let {
                        val behavior = BottomSheetBehavior.from(it)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.peekHeight = dialogHeight
                        view?.requestLayout()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSaveToPackBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onResume() {
        super.onResume()
        AnalysisManager.sendEvent("EditorSave_PackDlg_Show")
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // This assumes a BottomSheetDialog whose container already exists by onStart;
            // otherwise !! throws.
            val bottomSheet = findViewById<View>(com.dratetia.textsticker.R.id.design_bottom_sheet)!!
            bottomSheet.apply {
                setBackgroundResource(android.R.color.transparent)
                // Fixing the container height stops the expanded sheet from growing past half the
                // screen.
                layoutParams.height = dialogHeight
                BottomSheetBehavior.from(this).peekHeight = dialogHeight
                view?.requestLayout()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            back.setOnClickListener {
                AnalysisManager.sendEvent("EditorSave_PackChoose_Back")
                dismissAllowingStateLoss()
            }

            newPack.setOnClickListener {
                AnalysisManager.sendEvent("EditorSave_NewPack_Click")
                CreatePackSheetDialogFragment.start(
                    requireActivity().supportFragmentManager,
                    "EditorSave",
                    true,
                    { animate, name ->
                        lifecycleScope.launch {
                            // Pack creation and cache writes run off the main thread; the reload
                            // below runs after them, back on the launching context.
                            withContext(Dispatchers.IO) {
                                val stickerPack = PackHelper.createEmptyPack(
                                    name,
                                    "TAP VIEW MORE ⬇️",
                                    viewModel.isAnim()
                                )
                                // With animate true, the new identifier is added to a set, so
                                // duplicates collapse. For example, a cache holding ["a"] plus a
                                // new "b" becomes ["a","b"], and an empty cache becomes ["b"].
                                if (animate) {
                                    val createdNewPackSet =
                                        LiteCache.getInstance()
                                            .getArray("key_created_new_pack_set")
                                    val list = if (createdNewPackSet.isEmpty()) {
                                        mutableSetOf<String>().apply { add(stickerPack.identifier) }
                                    } else {
                                        createdNewPackSet.toMutableSet()
                                            .apply { add(stickerPack.identifier) }
                                    }
                                    LiteCache.getInstance().setArray("key_created_new_pack_set", list.toTypedArray())
                                }
                            }
                            // The list is reloaded so the new pack shows up in the sheet.
                            viewModel.getLocalPacks()
                            MineDataSource.Marked.CreatePack.markChange()
                        }
                    }
                )
            }


            // The adapter reads pack data from the view model, so each flow below redraws it with
            // notifyDataSetChanged.
            val adapter = PackAdapter(viewModel)
            packList.apply {
                layoutManager = LinearLayoutManager(this@SaveToPackBottomSheetDialogFragment.context)
                this.adapter = adapter
            }

            viewLifecycleOwner.lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // An empty list only shows the empty view; a non-empty list hides it and
                    // redraws every row.
                    viewModel.packs.collect {
                        withContext(Dispatchers.Main) {
                            if (it.isEmpty()) {
                                empty.isVisible = true
                            } else {
                                empty.isVisible = false
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // When the selected pack changes, every row is redrawn so the rows match the
                    // current pack.
                    viewModel.currentPack.collect {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // The button's background and its clickable state follow the flag;
                    // setOnClickListener itself marks the view clickable again.
                    viewModel.doneEnable.collect {
                        if (it) {
                            done.isClickable = true
                            done.setBackgroundResource(R.drawable.bg_save_to_pack_complete_enabled)
                            done.setOnClickListener { view -> onDoneClick(view) }
                        } else {
                            done.isClickable = false
                            done.setBackgroundResource(R.drawable.bg_save_to_pack_complete_disabled)
                        }
                    }
                }
            }
        }
    }

    private fun onDoneClick(view: View) {
        // The steps run in order on the fragment's scope: save, reload packs, show a toast, then
        // dismiss, which triggers the host's close.
        lifecycleScope.launch {
            AnalysisManager.sendEvent("EditorSave_PackChoose_Complete")
            // The activity from the host's getter is preferred when one was supplied.
            val activity = SaveToPackActivity.activityGetter?.invoke() ?: requireActivity()
            viewModel.saveToPack(activity)
            viewModel.getLocalPacks()
            ToastUtils.shortShow(requireContext(), getString(R.string.save_success))
            dismiss()
        }
    }
}
