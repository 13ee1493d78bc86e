/*
 * A bottom sheet turns a list of sticker strings and a pack name into a sticker pack, then shows
 * progress, failure and success panels as PackMakeViewModel moves through MakeState values.
 * newInstance puts the inputs in the arguments bundle, and onCreate reads them back. onViewCreated
 * shows PREPARE, wires the sheet behavior and the view model callbacks, starts collecting
 * makeStateFlow through StateCollector, and then calls generate. Each emitted state goes to
 * bindVisibleState, which toggles panels and rebinds buttons that call back into the view model
 * through startPublish or setState. Publishing needs a login, and expectLogin carries that request
 * across the login screen until onResume.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.databinding.DialogPackMakeConnectBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.helpers.ObservableHelper
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PackMakeConnectDialogFragment() : BottomSheetDialogFragment() {
    /**
     * Replaced from the arguments in onCreate and passed unchanged to generate.
     */
    private var stickers: MutableList<String> = ArrayList()
    private var onGenerated: ((StickerPack) -> Unit)? = null
    private var allowSearch = false
    /**
     * Nullable because Bundle.getString can return null; checkAndGenerate does nothing while this
     * is null.
     */
    private var packName: String? = ""
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through ?., so a state
     * that arrives without a view changes nothing.
     */
    private var dialogPackMakeConnectBinding: DialogPackMakeConnectBinding? = null
    /**
     * Set when publishing is requested while logged out; onResume reads it once and clears it.
     */
    private var expectLogin = false


    companion object {
        /**
         * The keys written here must match the ones onCreate reads; the arguments bundle is
         * restored when the fragment is recreated.
         */
        fun newInstance(
            stickers: List<String>,
            allowSearch: Boolean,
            packName: String,
        ): PackMakeConnectDialogFragment {
            val fragment = PackMakeConnectDialogFragment()
            val args = Bundle()
            args.putStringArrayList("stickers", ArrayList(stickers))
            args.putString("packName", packName)
            args.putBoolean("allowSearch", allowSearch)
            fragment.arguments = args
            return fragment
        }
    }

    private val packMakeViewModel by viewModels<PackMakeViewModel>()
    /**
     * Stays null if initView cannot find the sheet container; the expand calls and the callback
     * removal are then no-ops.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The !! throws if "stickers" is missing; bundles built by newInstance always contain
            // it.
            stickers = requireArguments().getStringArrayList("stickers")!!
            allowSearch = requireArguments().getBoolean("allowSearch")
            packName = requireArguments().getString("packName")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialogPackMakeConnectBinding = DialogPackMakeConnectBinding.inflate(inflater, container, false)
        return dialogPackMakeConnectBinding!!.root
    }


    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme_Resize
    }

    /**
     * Detaches the callback that initView added, so the behavior stops calling into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetBehavior?.let {
            it.removeBottomSheetCallback(callBack)
        }
        dialogPackMakeConnectBinding = null
    }

    // Keeps the sheet expanded instead of letting it collapse.
    private val callBack: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    /**
     * Re-expands the sheet and rebinds the login-dependent view on every resume, because the login
     * state may have changed while the user was on another screen.
     */
    override fun onResume() {
        super.onResume()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bindView()
        // The flag is cleared before the check so one login attempt triggers at most one publish,
        // and only if the login actually succeeded.
        if (expectLogin) {
            expectLogin = false
            activity?.lifecycleScope?.launchWhenResumed {
                if (UserCenter.getInstance().isLogin()) {
                    activity?.let {
                        packMakeViewModel.startPublish(it)
                    }
                }
            }
        }
    }

    private fun bindView() {
        dialogPackMakeConnectBinding?.apply {
            // The visibility follows the current login state, so it is recomputed on each call
            // from onResume.
            createPanel.allowSearchContainer.gone(!UserCenter.getInstance().isLogin())
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView sets onInstallPack before checkAndGenerate starts generation,
        // and the PREPARE panel shows before the first collected state arrives.
        bindVisibleState(MakeState.PREPARE)
        initView()
        initData()
        checkAndGenerate()
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycle scope, so it stops in onDestroyView; each
            // value reaches bindVisibleState through StateCollector.
            packMakeViewModel.makeStateFlow.collect(StateCollector(this@PackMakeConnectDialogFragment))
        }
    }


    /**
     * The FAIL retry button calls this too. It returns silently when there is no activity or no
     * packName, and falls back to UserCenter.randomAuthor() when the user has no name.
     */
    private fun checkAndGenerate() {
        this.activity?.let {
            val packName = packName ?: return
            val stickers = stickers
            val userName = UserCenter.getInstance().getUser().name ?: UserCenter.randomAuthor()
            packMakeViewModel.generate(it, stickers, packName, userName, allowSearch)
        }
    }

    /**
     * Panel visibility is recomputed from the state on every call, and click listeners are
     * replaced each time. For example, FAIL shows failPanel and closeBtn and hides the success and
     * connect panels; createPanel is always hidden.
     */
    fun bindVisibleState(state: MakeState) {
        dialogPackMakeConnectBinding?.apply {
            // The success panel covers four states: SUCCESS_ADDED, SUCCESS_CANCEL, SUCCESS_PUBLISH
            // and PUBLISH_SUCCESS.
            successPanel.root.gone(
                state != MakeState.SUCCESS_ADDED && state != MakeState.SUCCESS_CANCEL && state != MakeState.SUCCESS_PUBLISH && state != MakeState.PUBLISH_SUCCESS
            )
            // The connect panel is the in-progress view for PREPARE, CONNECT and PUBLISHING.
            connectPanel.root.gone(
                state != MakeState.CONNECT && state != MakeState.PUBLISHING && state!= MakeState.PREPARE
            )
            createPanel.root.visibility = View.GONE
            failPanel.root.gone(
                state != MakeState.FAIL && state != MakeState.PUBLISH_FAIL
            )
            successPanel.subBtn.gone(
                state != MakeState.SUCCESS_PUBLISH
            )
            // The close button is hidden during PREPARE, CONNECT, PUBLISHING and SUCCESS_ADDED, so
            // the sheet cannot be closed from this button in those states.
            closeBtn.gone(
                state != MakeState.PUBLISH_SUCCESS && state != MakeState.FAIL && state != MakeState.SUCCESS_CANCEL&& state != MakeState.SUCCESS_PUBLISH&& state != MakeState.PUBLISH_FAIL
            )
            when (state) {
                MakeState.PREPARE -> {
                    connectPanel.title.setText(R.string.preparing_pack)
                    connectPanel.subtitle.setText(R.string.simulate_dialog_prepare_subtitle)
                }
                MakeState.CONNECT -> {
                    connectPanel.title.setText(R.string.simulate_dialog_connect_title)
                    connectPanel.subtitle.setText(R.string.simulate_dialog_connect_subtitle)
                }
                MakeState.PUBLISHING -> {
                    connectPanel.title.setText(R.string.publishing_title)
                    connectPanel.subtitle.setText(R.string.simulate_dialog_prepare_subtitle)
                }
                MakeState.FAIL -> {
                    failPanel.title.setText(R.string.add_fail)
                    failPanel.retryBtn.setOnClickListener {
                        if (it.isClickTooFrequently()) return@setOnClickListener
                        checkAndGenerate()
                    }
                }
                MakeState.PUBLISH_FAIL -> {
                    failPanel.title.setText(R.string.publish_fail)
                    failPanel.retryBtn.setOnClickListener {
                        if (it.isClickTooFrequently()) return@setOnClickListener
                        activity?.let {
                            packMakeViewModel.startPublish(it)
                        }
                    }
                }
                MakeState.SUCCESS_ADDED -> {
                    successPanel.successTitle.setText(R.string.add_success)
                    // The tag marks that the auto-open was already scheduled, so a repeated
                    // SUCCESS_ADDED emission does not dismiss twice or open the pack twice; a
                    // newly inflated view starts without the tag.
                    if(successPanel.successTitle.tag != "ADDED"){
                        packMakeViewModel.stickerPackFlow.value?.let { pack ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The success title stays visible for one second before the sheet
                                // closes and the pack screen opens.
                                delay(1000)
                                dismissAllowingStateLoss()
                                RedDotTool.increaseNavMine()
                                ContentOpener.openPack(activity, pack, "PackEdit")
                            }
                        }
                    }

                    successPanel.successTitle.tag = "ADDED"

                    // The button is hidden in this state even though its text and listener are
                    // still set.
                    successPanel.viewBtn.visibility = View.GONE
                    successPanel.viewBtn.setText(R.string.view_detail)
                    successPanel.viewBtn.setOnClickListener {
                        AnalysisManager.sendEvent("PackEdit_Make_ViewDetail")
                        packMakeViewModel.stickerPackFlow.value?.let { pack ->
                            RedDotTool.increaseNavMine()
                            ContentOpener.openPack(activity, pack, "PackEdit")
                        }
                    }
                }
                MakeState.SUCCESS_CANCEL -> {
                    // Uses the fragment's lifecycle scope because isWAInstalled is suspending; the
                    // result decides between offering an add button and opening the pack directly.
                    lifecycleScope.launch {
                        if (packMakeViewModel.isWAInstalled()) {
                            RedDotTool.increaseNavMine()
                            successPanel.successTitle.setText(R.string.connection_succeeded)
                            successPanel.viewBtn.setText(R.string.add_to_whatsapp)
                            successPanel.viewBtn.setOnClickListener {
                                AnalysisManager.sendEvent("PackEdit_Make_Add")
                                packMakeViewModel.stickerPackFlow.value?.let { pack ->
                                    packMakeViewModel.setState(MakeState.CONNECT)
                                    ObservableHelper.installPackAndJumpDetail(
                                        activity,
                                        pack,
                                        object : DataCallback.CommonCallback() {

                                            override fun onSuccess() {
                                                packMakeViewModel.setState(MakeState.SUCCESS_ADDED)
                                            }

                                            override fun onFailed(code: Int, msg: String?) {
                                                packMakeViewModel.setState(MakeState.SUCCESS_CANCEL)
                                            }

                                            override fun onCancel() {
                                                packMakeViewModel.setState(MakeState.SUCCESS_CANCEL)
                                            }
                                        })
                                }
                            }
                        } else {
                            // Without WhatsApp the flow matches SUCCESS_ADDED: wait one second,
                            // dismiss, then open the pack.
                            packMakeViewModel.stickerPackFlow.value?.let { pack ->
                                delay(1000)
                                dismissAllowingStateLoss()
                                RedDotTool.increaseNavMine()
                                ContentOpener.openPack(requireContext(), pack, "PackEdit")
                            }
                        }
                    }

                }
                MakeState.PUBLISH_SUCCESS -> {
                    successPanel.successTitle.setText(R.string.publish_success)
                    successPanel.viewBtn.setText(R.string.view_detail)
                    successPanel.viewBtn.setOnClickListener {
                        AnalysisManager.sendEvent("PackEdit_Make_ViewDetail")
                        packMakeViewModel.stickerPackFlow.value?.let { pack ->
                            RedDotTool.increaseNavMine()
                            ContentOpener.openPack(activity, pack, "PackEdit")
                        }
                    }
                }
                // The main button publishes when the user is logged in. Otherwise it records
                // expectLogin and opens the login screen, and onResume finishes the publish.
                // subBtn opens the pack details instead.
                MakeState.SUCCESS_PUBLISH -> {
                    successPanel.viewBtn.setText(R.string.publish_sticker_pack)
                    successPanel.viewBtn.setOnClickListener {
                        if (UserCenter.getInstance().isLogin()) {
                            activity?.let {
                                packMakeViewModel.startPublish(it)
                            }
                        } else {
                            AnalysisManager.sendEvent("PackEdit_Make_Login")
                            expectLogin = true
                            UserCenter.startLogin(
                                activity?.supportFragmentManager,
                                0, "MakePack", null
                            )
                        }

                    }

                    successPanel.subTv.setText(R.string.view_detail)
                    successPanel.subBtn.setOnClickListener {
                        AnalysisManager.sendEvent("PackEdit_Make_ViewDetail")
                        packMakeViewModel.stickerPackFlow.value?.let { pack ->
                            RedDotTool.increaseNavMine()
                            ContentOpener.openPack(activity, pack, "PackEdit")
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun initView() {
        (dialog?.window?.decorView?.findViewById<View>(com.appsflyer.R.id.design_bottom_sheet) as? FrameLayout)?.let {
            bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(it).also {
                it.addBottomSheetCallback(callBack)
            }
        }
        dialogPackMakeConnectBinding?.apply {
            closeBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
            packMakeViewModel.onGeneratePackFail = {

            }
            // The view model passes the generated pack here to be installed.
            packMakeViewModel.onInstallPack = {
                installPack(it)
            }
        }
    }

    /**
     * Maps the install result to states: success becomes SUCCESS_ADDED, and failure or
     * cancellation both become SUCCESS_CANCEL, which offers the add action again.
     */
    private fun installPack(pack: StickerPack) {
        activity?.let {
            ObservableHelper.installPackAndJumpDetail(it, pack, object : DataCallback.CommonCallback() {
                override fun onSuccess() {
                    packMakeViewModel.setState(MakeState.SUCCESS_ADDED)
                }

                override fun onFailed(code: Int, msg: String?) {
                    packMakeViewModel.setState(MakeState.SUCCESS_CANCEL)
                }

                override fun onCancel() {
                    packMakeViewModel.setState(MakeState.SUCCESS_CANCEL)

                }
            })
        }
    }
}
