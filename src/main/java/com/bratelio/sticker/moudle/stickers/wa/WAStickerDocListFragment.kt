/*
 * Shows a three-column grid of sticker images whose Uris come from WAStickerDocViewModel, and runs
 * the Storage Access Framework directory grant that the view model needs to read them. onResume
 * asks the view model to fetch, and onViewCreated collects its uris, safGranted and waiting flows
 * into the grid, the container visibility and the refresh spinner. The scan button and both
 * re-auth sheets call startAuth, which opens the directory picker; its result arrives in
 * onActivityResult, is handed to SAFHelper and triggers a manual fetch. Tapping a cell copies that
 * sticker to a cache file off the main thread and opens it through ContentOpener.
 */
package com.bratelio.sticker.moudle.stickers.wa

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.dialog.DefaultDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentWaStickerBinding
import com.dratetia.textsticker.databinding.ItemWaStickerBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.moudle.base.BasePageFragment
import com.bratelio.sticker.moudle.stickers.detail.StickerSpaceItemDecoration
import com.bratelio.sticker.utils.SAFHelper
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.lifeSafeArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WAStickerDocListFragment : BasePageFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses ?. and does nothing
     * while no view exists.
     */
    private var fragmentWaStickerBinding: FragmentWaStickerBinding? = null

    private val waStickerDocViewModel by viewModels<WAStickerDocViewModel>()

    /**
     * Local copy of the latest list emitted by the view model; the adapter indexes it by position,
     * so it must change only together with a notify call.
     */
    private val uris = arrayListOf<Uri>()

    private val gridAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Each bind builds a new Fresco controller for the cell's Uri with animations not
        // auto-played, and replaces the click listener so it captures that cell's Uri.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? WAStickerViewHolder)?.let {
                val uri = uris[position]
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(false)
                    .build()
                it.itemWaStickerBinding.preview.controller = controller
                holder.itemView.setOnClickListener i@{ view ->
                    if (view.isClickTooFrequently()) return@i
                    // viewLifecycleOwner throws when the fragment has no view, so a click that
                    // lands after onDestroyView returns here first.
                    if (this@WAStickerDocListFragment.view == null) return@i
                    AnalysisManager.sendEvent("StickerList_WA_Item_Click")
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The copy runs on the IO dispatcher; if createCacheWaSticker returns
                        // null, the opener is skipped and nothing is shown.
                        withContext(Dispatchers.IO) {
                            val tempFile =
                                SAFHelper.createCacheWaSticker(uri) ?: return@withContext
                            ContentOpener.openSticker(
                                activity,
                                tempFile.absolutePath,
                                null,
                                uri.toString(),
                                false,
                                "local_list",
                                null,
                                -1,
                                -1,
                                null,
                                null
                            )
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ) = WAStickerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wa_sticker, parent, false)
        )

        // Matches uris so positions passed to onBindViewHolder stay within the list.
        override fun getItemCount() = uris.size
    }

    private fun initView() {
        // The column count here and the 3 given to StickerSpaceItemDecoration must agree, or the
        // spacing will not line up with the columns.
        val layoutMgr = GridLayoutManager(context, 3)
        fragmentWaStickerBinding?.apply {
            mainList.layoutManager = layoutMgr
            val space = ViewUtils.getDPPX(R.dimen.common_12)
            val itemDecoration = StickerSpaceItemDecoration(space, 3)
            itemDecoration.removeHeaderIndex()
            mainList.addItemDecoration(itemDecoration)
            mainList.adapter = gridAdapter
            swipeContainer.apply {
                ViewUtils.setColorSchemeResources(swipeContainer)
                setOnRefreshListener {
                    // A swipe asks for a fetch with fromCache = false; onResume uses the defaults
                    // and a picker result passes isManual = true.
                    waStickerDocViewModel.fetch(fromCache = false)
                }
            }
            // The analytics event fires only when this flag is false, that is when the stored
            // setting reports the tip as enabled.
            val isTipEnable = !GlobalSettings.isStickerLocalTipEnable()
            waStickerTip.gone(isTipEnable)
            if (!isTipEnable) {
                AnalysisManager.sendEvent("StickerList_WA_Tip_Show")
            }
            tipClose.setOnClickListener {
                AnalysisManager.sendEvent("StickerList_WA_Tip_Click")
                GlobalSettings.distablStickerLocalTip()
                waStickerTip.visibility = View.GONE
            }
            scanBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                startAuth()
            }
        }
    }

    private fun addWindowHint() {
        // Posts event 900 with "window_hint"; onActivityResult posts the same code with
        // "grant_uri" once the picker returns.
        RxBus.getDefault().post(MsgEvent(900, "window_hint"))
        startActivity(Intent(activity, SAFHintActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Posted for every activity result, before the request code is checked.
        RxBus.getDefault().post(MsgEvent(900, "grant_uri"))
        // result of the SAF directory picker
        if (requestCode == SAFHelper.REQUEST_CODE
        ) {
            SAFHelper.bindActivityResult(resultCode, data)
            // parentFragmentManager throws when the fragment is not attached, so the fetch runs
            // only while it still is; the failure is just printed.
            if (runCatching { parentFragmentManager }
                    .onFailure { it.printStackTrace() }
                    .isSuccess
            ) {
                waStickerDocViewModel.fetch(isManual = true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentWaStickerBinding =
            FragmentWaStickerBinding.inflate(inflater, container, false)
        return fragmentWaStickerBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentWaStickerBinding = null
    }

    override fun onResume() {
        super.onResume()
        waStickerDocViewModel.fetch()
        // Posted on every resume, after the fetch has been requested.
        RxBus.getDefault().post(MsgEvent(600000, ""))
    }

    override fun onPageSelected(selected: Boolean) {

    }

    private fun grantRemovedWarning() {
        AnalysisManager.sendEvent("StickerList_WA_ReAuth_Dlg_Show")
        // The tag lookup keeps a second copy of this sheet from stacking when the view model
        // reports the removed grant again.
        if (childFragmentManager.findFragmentByTag("wa_sticker_re_auth") is WaStickerDocReAuthBottomSheet)
            return
        WaStickerDocReAuthBottomSheet().apply {
            arguments = Bundle().apply {
                putString(
                    "title",
                    ObjectStore.getContext().getString(R.string.wa_sticker_folder_remove_warning)
                )
            }
            // Closes the sheet before reopening the picker, so a sheet is not left on screen
            // behind the picker.
            onReAuth = {
                AnalysisManager.sendEvent("StickerList_WA_ReAuth_Dlg_Auth_Click")
                dismiss()
                startAuth()
            }
        }.show(childFragmentManager, "wa_sticker_re_auth")
    }

    private fun onAuthFail(){
        AnalysisManager.sendEvent("StickerList_WA_AuthFail_Dlg_Show")
        // Same sheet class as the removed-grant warning but with a different title and tag, and
        // with no check for an existing copy.
        WaStickerDocReAuthBottomSheet().apply {
            arguments = Bundle().apply {
                putString(
                    "title",
                    ObjectStore.getContext().getString(R.string.saf_grant_fail_warning)
                )
            }
            onReAuth = {
                AnalysisManager.sendEvent("StickerList_WA_AuthFail_Dlg_Auth_Click")
                dismiss()
                startAuth()
            }
        }.show(childFragmentManager, "wa_sticker_auth_fail")
    }

    private fun safCrashWarning() {
        AnalysisManager.sendEvent("StickerList_WA_SafCrash_Dlg_Warning_Show")
        lifeSafeArea {
            // Shown from startAuth when launching the picker throws.
            WAStickerDocListWarningDialogFragment().show(
                childFragmentManager, "saf_crash_warning"
            )
        }
    }

    private fun startAuth() {
        ToastUtils.longShow(ObjectStore.getContext(), "Select the document")
        AnalysisManager.sendEvent("StickerList_WA_Doc_Auth_Start")
        activity?.run {
            // Any exception from enabling the setting, opening the picker or launching the hint
            // falls through to safCrashWarning; the setting is enabled before the picker opens, so
            // it stays enabled if the open fails.
            runCatching {
                GlobalSettings.enableStickerLocal()
                SAFHelper.openDirectory(this)
                viewLifecycleOwner.lifecycleScope.launch {
                    // The hint screen starts one second after the picker; being in the view
                    // lifecycle scope, it is cancelled if the view is destroyed first.
                    delay(1000L)
                    addWindowHint()
                }
            }.onFailure {
                safCrashWarning()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run only while the view is at least STARTED, are cancelled on
            // stop and restart from the latest values on the next start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends until cancelled, so each flow needs its own child
                // coroutine.
                launch {
                    waStickerDocViewModel.uris.collect {
                        // The whole list is replaced and the grid fully rebound, with no per-item
                        // diff.
                        uris.clear()
                        uris.addAll(it)
                        gridAdapter.notifyDataSetChanged()
                    }
                }
                launch {
                    waStickerDocViewModel.safGranted.collect {
                        fragmentWaStickerBinding?.apply {
                            // The two containers get opposite flags, so they swap as the grant
                            // state changes.
                            connectContainer.gone(it)
                            mainContainer.gone(!it)
                        }
                    }
                }
                launch {
                    waStickerDocViewModel.waiting.collect {
                        fragmentWaStickerBinding?.apply {
                            swipeContainer.isRefreshing = it
                        }
                    }
                }
            }
        }
        // Reassigned on each view creation; the lambdas capture this fragment, so the dialogs
        // always use its current child fragment manager.
        waStickerDocViewModel.apply {
            onGrantRemoveWarning = { grantRemovedWarning() }
            onAuthFail = { this@WAStickerDocListFragment.onAuthFail() }
        }
    }

    private fun showReportDialog(uri: Uri) {
        AnalysisManager.sendEvent("StickerList_WA_Report_Show")
        // Not cancelable, so only the two buttons close it; only the positive one sends the report
        // for the given Uri.
        DefaultDialog(activity).apply {
            setTitle(getString(R.string.warning_tip))
            setMessage(getString(R.string.report_pack_tip))
            setCancelable(false)
            onNegative {
                dismiss()
            }
            onPositive {
                dismiss()
                waStickerDocViewModel.reportDocSticker(uri)
                AnalysisManager.sendEvent("StickerList_WA_Report_Submit")
            }
            show()
        }
    }

    class WAStickerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once when the holder is created, so onBindViewHolder reuses the binding rather
         * than looking up views again.
         */
        val itemWaStickerBinding = ItemWaStickerBinding.bind(itemView)
    }
}
