/*
 * Bottom sheet for choosing stickers, opened either to create a pack inside MakePackActivity
 * (CREATE) or to update an existing one (UPDATE). Start type and portal travel in the fragment
 * arguments, while the pack to update is parked in ObjectStore and only its key goes into the
 * bundle. A three-page ViewPager2 of local, gallery and WA stickers is joined to a tab row.
 * StickerSelectViewModel receives the start type, portal and target pack; hasStickerSelect is fed
 * to DoneButtonUpdater, and isHandleImage toggles the done button and a loading overlay. In CREATE
 * mode the sheet cannot be hidden or cancelled, and back or exit goes through
 * MakePackActivity.close().
 */
package com.bratelio.sticker.pack.update.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentStickerSellectBinding
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pack.update.ui.childs.GallerySelectFragment
import com.bratelio.sticker.pack.update.ui.childs.LocalStickerSelectFragment
import com.bratelio.sticker.pack.update.ui.childs.WAStickerSelectFragment
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.StatusBarUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// 制作贴纸包
class StickerSelectFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentStickerSellectBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    internal val viewModel: StickerSelectViewModel by viewModels()

    /**
     * One instance lives as long as this sheet; the adapter returns it for page 2, and
     * onActivityResult reaches it as a WAStickerSelectFragment child of childFragmentManager.
     */
    private val waStickerSelectFragment = WAStickerSelectFragment()

    /**
     * Both callbacks are plain fields, not arguments, so a sheet recreated by the system comes
     * back without them.
     */
    var createDoneCallBack: ((List<Sticker>, Boolean) -> Unit)? = null
    var updateCallBack: ((StickerPack) -> Unit)? = null

    /**
     * UPDATE by default; onCreate overwrites it from the arguments whenever they are set.
     */
    var startType = StartType.UPDATE
    var portal: String? = null

    companion object {
        /**
         * Stored in the arguments by ordinal, so CREATE is 1, and reordering the entries would
         * change what saved arguments mean.
         */
        enum class StartType {
            UPDATE, // 更新 pack
            CREATE  // 创建新的 pack
        }

        const val KEY_TYPE = "type"
        const val KEY_PORTAL = "portal"
        const val PACK = "pack"
        const val KEY_OPEN_STICKER_SELECT_PACK = "key_open_sticker_select_pack"

        //CREATE
        fun getCreateInstance(
            from: String?,
            doneCallBack: (List<Sticker>, Boolean) -> Unit
        ): StickerSelectFragment {
            val fragment = StickerSelectFragment()
            fragment.createDoneCallBack = doneCallBack
            fragment.startType = StartType.CREATE
            fragment.portal = from
            // Portal is stored only when non-blank, so for a blank from onCreate reads back null
            // and the field becomes null there.
            Bundle().also {
                it.putInt(KEY_TYPE, StartType.CREATE.ordinal)
                if (!from.isNullOrBlank()) {
                    it.putString(KEY_PORTAL, from)
                }
                fragment.arguments = it
            }
            return fragment
        }

        //TYPE_UPDATE
        fun getTypeUpdateInstance(): StickerSelectFragment {
            return StickerSelectFragment()
        }

        fun showTypeUpdate(
            instance: StickerSelectFragment,
            stickerPack: StickerPack,
            fragmentManager: FragmentManager,
            tag: String?,
            from: String?,
            callBack: (StickerPack) -> Unit
        ) {
            instance.updateCallBack = callBack
            instance.startType = StartType.UPDATE
            instance.portal = from
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, StartType.UPDATE.ordinal)
            if (!from.isNullOrBlank()) {
                bundle.putString(KEY_PORTAL, from)
            }
            // PACK only holds the ObjectStore key; onViewCreated reads the pack through the
            // constant directly, not through this argument.
            bundle.putString(PACK, KEY_OPEN_STICKER_SELECT_PACK)
            instance.arguments = bundle
            // Stored before show, so the pack is in ObjectStore when onViewCreated looks it up.
            ObjectStore.add(KEY_OPEN_STICKER_SELECT_PACK, stickerPack)
            instance.show(fragmentManager, tag)
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The host forwards every result, also while this sheet is not attached.
        if (!isAdded) return
        // Only WA pages receive the result; the other pages are skipped.
        childFragmentManager.fragments.filterIsInstance<WAStickerSelectFragment>().forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing KEY_TYPE falls back to UPDATE; a stored value outside 0..1 would throw on
            // the entries lookup.
            startType = StartType.entries[it.getInt(KEY_TYPE, StartType.UPDATE.ordinal)]
            portal = it.getString(KEY_PORTAL)
        }
        // Set here, before the dialog is created, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Once shown, the sheet gets the full usable height as both its layout height and its peek
        // height and is expanded, so the collapsed and expanded heights match; reaching
        // STATE_HIDDEN dismisses the fragment.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val dialogHeight = getDialogHeight()
                bottomSheet.layoutParams.height = dialogHeight
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = dialogHeight
                behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            this@StickerSelectFragment.dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
                view?.requestLayout()
            }
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStickerSellectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoadingWithTitleFragment.dismissLoading(requireActivity().supportFragmentManager)
        // Cleared after super so the views are not held past the view lifecycle; binding throws
        // from here on.
        _binding = null
    }

    /**
     * Repeats the sizing from the show listener on every start.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val dialogHeight = getDialogHeight()
            bottomSheet.layoutParams.height = dialogHeight
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = dialogHeight
            // CREATE sheets cannot be dragged away or cancelled: back is consumed on both key down
            // and key up, and only ACTION_UP calls close, so one press closes once; any other key
            // is passed on.
            if (startType == StartType.CREATE) {
                behavior.isHideable = false
                isCancelable = false
                dialog.setOnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            (activity as? MakePackActivity)?.close()
                        }
                        return@setOnKeyListener true
                    }
                    return@setOnKeyListener false
                }
            }
            view?.requestLayout()
        }
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocalStickerHelper.clearNewStickers()

        // The show event is sent only when a portal is present.
        portal?.let {
            AnalysisManager.sendEvent("MakePack_Dlg_Show", hashMapOf("portal" to it))
        }
        viewModel.portal = portal

        // An UPDATE sheet with no pack in ObjectStore dismisses itself, but the method goes on, so
        // the pager and collectors below are still bound.
        if (startType == StartType.UPDATE) {
            viewModel.targetStickerPack =
                ObjectStore.get(KEY_OPEN_STICKER_SELECT_PACK) as? StickerPack
            if (viewModel.targetStickerPack == null) {
                dismissAllowingStateLoss()
            }
        }
        viewModel.startType = startType

        bindingViewPager(binding)

        bindingExit(binding)

        lifecycleScope.launch {
            // DoneButtonUpdater collects every hasStickerSelect value, using the binding and this
            // fragment.
            viewModel.hasStickerSelect.collect(DoneButtonUpdater(binding, this@StickerSelectFragment))
        }

        lifecycleScope.launch {
            // collectLatest applies only the newest state: true hides the done button (INVISIBLE
            // keeps its space) and shows loading in childFragmentManager, false restores the
            // button and dismisses that loading.
            viewModel.isHandleImage.collectLatest {
                if (it) {
                    binding.done.visibility = View.INVISIBLE
                    LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_WHILE)
                        .showLoading(this@StickerSelectFragment.childFragmentManager)
                } else {
                    binding.done.visibility = View.VISIBLE
                    LoadingWithTitleFragment.dismissLoading(this@StickerSelectFragment.childFragmentManager)
                }
            }
        }
    }

    private fun bindingViewPager(binding: FragmentStickerSellectBinding) {
        binding.viewpager2.adapter = object : FragmentStateAdapter(this@StickerSelectFragment) {
            // Three fixed pages; positions 0, 1 and 2 must match the tab labels in the mediator
            // and the analytics mapping in onTabSelected.
            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        // Each call creates a new local page whose add button switches the pager
                        // to page 1, the gallery.
                        LocalStickerSelectFragment().also { fragment ->
                            fragment.onAddClick = {
                                portal?.let {
                                    AnalysisManager.sendEvent("MakePack_Dlg_Add_Click")
                                }
                                fragment.lifecycleScope.launch {
                                    binding.viewpager2.setCurrentItem(1)
                                }
                            }
                        }
                    }

                    1 -> {
                        GallerySelectFragment()
                    }

                    else -> {
                        // Returns the field created with this sheet rather than a new instance.
                        waStickerSelectFragment
                    }
                }
            }
        }

        // With a limit of 3 and only three pages, all pages are created and kept alive alongside
        // the current one.
        binding.viewpager2.offscreenPageLimit = 3


        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val pos = tab?.position
                // Maps the position to the event's portal value: 0 is "Sticker", 1 is "Gallery",
                // and anything else, including a null tab, counts as the WA tab and also marks its
                // new dot as seen.
                val from = when (pos) {
                    0 -> {
                        "Sticker"
                    }

                    1 -> {
                        "Gallery"
                    }

                    else -> {
                        // This is the key the mediator checks, so tabs built after this show no
                        // dot; the dot already shown is hidden just below.
                        LiteCache.getInstance()
                            .set("key_make_dlg_create_pack_show_new", true)

                        tab?.customView?.findViewById<CardView?>(R.id.new_pot)?.let {
                            it.visibility = View.GONE
                        }

                        "FromWA"
                    }
                }

                AnalysisManager.sendEvent("MakePack_Dlg_Tab_Click", hashMapOf("portal" to from))

                // Selected tabs switch to the accent color; the font is the same semibold one used
                // for unselected tabs, so only the color changes.
                tab?.customView?.findViewById<TextView?>(R.id.tab_title)?.let {
                    it.typeface = context?.let{ ctx ->
                        ResourcesCompat.getFont(ctx, R.font.opensans_semibold)
                    }
                    it.setTextColor(resources.getColor(R.color.colorAccent))
                }

                tab?.customView?.findViewById<ImageView>(R.id.wa_icon_image)
                    ?.let { imageView ->
                        imageView.imageTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.colorAccent)
                        )
                    }
            }

            // Reverts the title color and the WA icon tint to color_49454F.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tab_title)
                    ?.let {
                        it.typeface = context?.let{ ctx ->
                            ResourcesCompat.getFont(ctx, R.font.opensans_semibold)
                        }
                        it.setTextColor(
                            resources.getColor(R.color.color_49454F)
                        )
                    }

                tab?.customView?.findViewById<ImageView>(R.id.wa_icon_image)
                    ?.let { imageView ->
                        imageView.imageTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.color_49454F)
                        )
                    }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Builds each tab's custom view: a tag and title per position, the WA icon only on
        // position 2, and the new dot only on position 2 while the cache key is absent; for
        // example, once the key is set, no tab shows a dot.
        TabLayoutMediator(binding.tab, binding.viewpager2) { tab, pos ->
            val tabView = layoutInflater.inflate(R.layout.view_make_pack_tab, null)
            val title = tabView.findViewById<TextView>(R.id.tab_title)!!
            when (pos) {
                0 -> {
                    tab.tag = "stickers"
                    title.text = getText(R.string.meme_stickers)
                }

                1 -> {
                    tab.tag = "gallery"
                    title.text = getText(R.string.sticker_select_gallery)
                }

                else -> {
                    tab.tag = "fromWa"
                    title.text = getText(R.string.from_wa)
                }
            }

            val waIcon = tabView.findViewById<View>(R.id.wa_icon_image)!!
            waIcon.visibility = if (pos == 2) View.VISIBLE else View.GONE

            val newPot = tabView.findViewById<View>(R.id.new_pot)!!
            newPot.visibility = if (LiteCache.getInstance().has("key_make_dlg_create_pack_show_new") || pos != 2) {
                View.GONE
            } else {
                View.VISIBLE
            }

            tab.customView = tabView
        }.attach()
    }

    /**
     * Exit closes the whole MakePackActivity in CREATE mode and only dismisses this sheet in
     * UPDATE mode.
     */
    private fun bindingExit(binding: FragmentStickerSellectBinding) {
        binding.exit.setOnClickListener {
            portal?.let {
                AnalysisManager.sendEvent("MakePack_Dlg_Back_Click")
            }

            if (startType == StartType.CREATE) {
                (activity as? MakePackActivity)?.close()
            } else {
                dismissAllowingStateLoss()
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Screen height minus the status and navigation bars, e.g. 2400 − 80 − 126 = 2194 px on a
     * device with those bar sizes.
     */
    private fun getDialogHeight(): Int {
        return resources.displayMetrics.heightPixels - StatusBarUtil.getStatusBarHeight(context) - Utils.getNavigationBarHeight(
            context
        )
    }
}

private const val TAG = "StickerSelectF"
