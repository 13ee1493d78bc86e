/*
 * Shows a row of tool shortcut tiles built from the hover config, and can swap that row for one of
 * two group-join banners. initView runs from onViewCreated. It inflates one tile per configured
 * hover, resolves the tile's icon and shadow, and routes clicks by hover name. It then wires the
 * four banner buttons to the join helper and applies the initial visibility. onResume calls
 * refreshHoverStatus again, so the banner follows state changes after the user comes back from the
 * external link. The binding exists only between onCreateView and onDestroyView.
 */
package com.bratelio.sticker.moudle.main.hover

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.derivative.DerivativeApp
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentMainHoverCardBinding
import com.dratetia.textsticker.databinding.ItemHoverActionBinding
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.main.config.MainContentConfig
import com.bratelio.sticker.moudle.main.config.MainHoverConfig
import com.bratelio.sticker.moudle.main.config.MainHoverRC
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.kit.KitCenterActivity
import com.bratelio.sticker.moudle.wa.WaGroupJoinHelper
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class MainHomeHoverCardFragment : Fragment() {

    private val TAG = "MainHomeHoverCard"

    private var fragmentMainHoverCardBinding: FragmentMainHoverCardBinding? = null
    private var recommendAppDialog: GPAppRecomDialogFragment? = null

    /**
     * Evaluated once when the fragment instance is created, so every view recreation rebuilds
     * tiles from this same object.
     */
    val config: MainHoverRC = MainHoverConfig.config()

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = fragmentMainHoverCardBinding!!

    private fun initView() {
        config.getHovers().forEach {
            val name = it.name
            // Passing true attaches the tile to honerActions at once, which is why an unsupported
            // name must remove it again below.
            val itemBinding = ItemHoverActionBinding.inflate(layoutInflater, binding.honerActions, true)

            // "AD" takes its icon from the DerivativeApp extra with a fixed shadow. Other names
            // look up an icon and shadow pair in SUPPORT_HOVERS. Names not found there get no
            // tile and are removed from the row.
            val (default, shadow) = when {
                TextUtils.equals("AD", name) -> {
                    itemBinding.ad.isVisible = true
                    it.extra as DerivativeApp
                    val default:Int = (it.extra as DerivativeApp).getDrawableRes()
                    val shadow = R.drawable.icon_tool_v2_ad_shadow
                    Pair(default, shadow)
                }
                else -> MainContentConfig.SUPPORT_HOVERS[name] ?: run {
                    binding.honerActions.removeView(itemBinding.root)
                    // Acts like continue: this hover is skipped and the loop moves on to the next
                    // one.
                    return@forEach
                }
            }
            // A remote shadow URL is loaded through Glide with the resolved drawable as the
            // fallback argument; without a URL the drawable is set directly.
            if (!TextUtils.isEmpty(it.imageShadowUrl)) {
                ImageLoader.loadImageByGlide(itemBinding.shadow, it.imageShadowUrl, shadow)
            } else {
                itemBinding.shadow.setImageResource(shadow)
            }
            if (!TextUtils.isEmpty(it.imageUrl)) {
                ImageLoader.loadImageByGlide(itemBinding.icon, it.imageUrl, default)
            } else {
                // Anitext without a remote URL loads a bundled animated webp from assets through
                // Glide instead of the static drawable.
                if (TextUtils.equals("Anitext", it.name)) {
                    ImageLoader.loadImageByGlide(
                        itemBinding.icon,
                        "file:///android_asset/anim_text/anitext_v2.webp",
                        default
                    )
                } else {
                    itemBinding.icon.setImageResource(default)
                }
            }
            // Tags the shadow with the hover name plus a suffix, e.g. "Cut" gives "Cut_shadow".
            itemBinding.shadow.tag = name + "_shadow"
            itemBinding.container.setOnClickListener { view ->
                if (view.isClickTooFrequently()) return@setOnClickListener

                // Every accepted click is logged with the hover name first. A name that passed the
                // SUPPORT_HOVERS lookup but has no branch below only logs.
                AnalysisManager.sendEvent("MainHover_Item_Click", hashMapOf("portal" to name))
                when (name) {
                    "Cut" -> {
                        ToolsMakerProcess.CREATOR.Build().openMask(requireActivity(), "Hover")
                    }
                    "Text" -> {
                        ToolsMakerProcess.CREATOR.Build().openText(requireActivity(), null, "Hover")
                    }
                    "Emotion" -> {
                        ToolsMakerProcess.CREATOR.Build().openEmotion(requireContext(), "Hover")
                    }
                    "Anitext" -> {
                        ToolsMakerProcess.CREATOR.Build().openAnitext(requireActivity(), "Hover")
                    }
                    "Maker" -> {
                        // Uses activity?.let, so a detached fragment does nothing here, whereas
                        // the requireActivity and requireContext branches throw in that state.
                        activity?.let { activity ->
                            KitCenterActivity.open(activity, "Hover")
                        }
                    }
                    "NGallery" -> {
                        ToolsMakerProcess.CREATOR.Build().openNGallery(childFragmentManager, "Hover")
                    }
                    "WA" -> {
                        AnalysisManager.sendEvent("MainHover_Wa_Click")
                        WaGroupJoinHelper.jumpToWAGroup(activity) {}
                    }
                    "Meme" -> {
                        ToolsMakerProcess.CREATOR.Build().openMeme(requireActivity(), "Hover")
                    }
                    "AD" -> {
                        // Builds a store link from the app's androidId with medium "Hover". It is
                        // opened only while a context is attached.
                        it.extra as DerivativeApp
                        val uri = DerivativeGPUrl.obtainBuilder()
                            .setId((it.extra as DerivativeApp).androidId)
                            .setUtmMedium("Hover")
                            .build()
                        context?.let { it1 ->
                            DerivativeGPUrl.startBrowserNoChoice(it1, uri, true)
                        }
                    }
                }
            }
        }

        // All four banner and join buttons share the same handler.
        binding.hoverWagroupStyle1.setOnClickListener {
            WaGroupJoinHelper.jumpToWAGroup(activity) { //外链不需要回调，从onResume中检测状态变化
                AnalysisManager.sendEvent("Group_Hover_Click")
            }
        }
        binding.hoverWagroupStyle2.setOnClickListener {
            WaGroupJoinHelper.jumpToWAGroup(activity) { //外链不需要回调，从onResume中检测状态变化
                AnalysisManager.sendEvent("Group_Hover_Click")
            }
        }
        binding.btnJoinNow1.setOnClickListener {
            WaGroupJoinHelper.jumpToWAGroup(activity) { //外链不需要回调，从onResume中检测状态变化
                AnalysisManager.sendEvent("Group_Hover_Click")
            }
        }
        binding.btnJoinNow2.setOnClickListener {
            WaGroupJoinHelper.jumpToWAGroup(activity) { //外链不需要回调，从onResume中检测状态变化
                AnalysisManager.sendEvent("Group_Hover_Click")
            }
        }

        // Applies the starting visibility once the tiles exist.
        refreshHoverStatus()
    }

    private fun refreshHoverStatus() {
        val curStyle = ConfigLoader.getInstance().waGroupHoverStyle
        // A banner needs both the helper's not-shown check and a positive style. With style 1, the
        // tile row hides and banner 1 shows. With style 3, the row hides but neither banner's
        // visibility is set here.
        if (WaGroupJoinHelper.notShowedWaJoin() && curStyle > 0) {
            AnalysisManager.sendEvent("Group_Hover_Show")
            binding.honerActions.visibility = View.GONE
            when (curStyle) {
                1 -> {
                    binding.hoverWagroupStyle1.visibility = View.VISIBLE
                    binding.hoverWagroupStyle2.visibility = View.GONE
                }
                2 -> {
                    binding.hoverWagroupStyle1.visibility = View.GONE
                    binding.hoverWagroupStyle2.visibility = View.VISIBLE
                }
            }
        } else {
            binding.honerActions.visibility = View.VISIBLE
            binding.hoverWagroupStyle1.visibility = View.GONE
            binding.hoverWagroupStyle2.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentMainHoverCardBinding = FragmentMainHoverCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after the view is destroyed.
        fragmentMainHoverCardBinding = null
    }

    override fun onPause() {
        super.onPause()
        recommendAppDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume. If the helper reports the join as shown after the user
        // returns, the tile row comes back and both banners hide.
        refreshHoverStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView needs the binding, so it runs here, after onCreateView has inflated it.
        initView()
    }
}
