/*
 * Shows a bottom sheet with a tabbed pager of emoji and meme picker pages, built from the
 * emoji/meme tab list in the loaded config. The path is onCreateView, which inflates the binding,
 * then onViewCreated, which calls initView. initView builds the pages, attaches the adapter and
 * tab mediator, jumps to the flagged page and sizes the tabs after layout. A pick on any page goes
 * to the listener set by the caller, and the dialog then dismisses itself.
 */
package com.bratelio.sticker.moudle.maker.anim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.AnimMakerEmojiDialogBinding
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.maker.StickerBitmap
import com.bratelio.sticker.moudle.maker.anim.entity.MakerMemeEntity
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx

class AnimMakerEmojiDialog: BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws outside that
     * window.
     */
    private var animMakerEmojiDialogBinding: AnimMakerEmojiDialogBinding? = null
    private var mOnStickerMarkSelectedListener: AnimMakerEmojiDialog.OnStickerMarkSelectedListener? = null
    private var onMemeSelectedListener: OnMemeSelectListener? = null
    /**
     * This is a position in the generated page list, not in emojiMemeTabs. Config tabs that add no
     * page shift the two apart.
     */
    private var selectTabIndex = 0
    /**
     * Read from ConfigLoader on first use, which is inside generatePageItems.
     */
    private val emojiMemeTabs by lazy {
        ConfigLoader.getInstance().emojiMemeTabs
    }
    private val binding: AnimMakerEmojiDialogBinding
        get() = animMakerEmojiDialogBinding!!

    private data class PagerItem(
        val title: String,
        val preview: String,
        val fragment: Fragment
    )

    /**
     * Returns the fragments already built in items rather than creating new ones per position, so
     * each position always yields the same instance.
     */
    private class TabPagerAdapter(
        fragment: Fragment,
        private val items: List<PagerItem>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = items.size
        override fun createFragment(position: Int): Fragment = items[position].fragment
    }

    fun setOnStickerMarkSelectedListener(mOnStickerMarkSelectedListener: OnStickerMarkSelectedListener?) {
        this.mOnStickerMarkSelectedListener = mOnStickerMarkSelectedListener
    }

    fun setOnMemeSelectedListener(memeSelectListener: OnMemeSelectListener) {
        onMemeSelectedListener = memeSelectListener
    }

    private fun generatePageItems(): List<PagerItem> {
        val list = mutableListOf<PagerItem>()
        // If more than one EMOJI or MEME tab is flagged isSelect, the last flagged one sets the
        // opening page. Tabs of any other kind add no page.
        emojiMemeTabs.forEachIndexed { index, tab ->
            if (tab.isSelect && (TextUtilsEx.equals(tab.tab, "EMOJI") || TextUtilsEx.equals(tab.tab, "MEME"))) {
                // list.size is read before this tab's page is added, so it equals the page's
                // future position. Example: with tabs [OTHER, MEME(isSelect), EMOJI], the MEME tab
                // at index 1 sets selectTabIndex to 0.
                selectTabIndex = list.size
            }
            if (TextUtilsEx.equals(tab.tab, "EMOJI")) {
                list.add(
                    PagerItem(
                        tab.title ?: "Emoji",
                        tab.preview ?: "",
                        AnimMakerEmojiFragment().apply {
                            // The emoji page gets the dialog's own arguments rather than a bundle
                            // built here.
                            arguments = this@AnimMakerEmojiDialog.arguments
                            // Forwards the chosen bitmap and then dismisses; the dismiss happens
                            // even when no listener is set.
                            onEmojiSelected = {
                                mOnStickerMarkSelectedListener?.onSelected(it)
                                dismiss()
                            }
                        }))
            } else if (TextUtilsEx.equals(tab.tab, "MEME")) {
                list.add(
                    PagerItem(
                        tab.title ?: "Meme",
                        tab.preview ?: "",
                        AnimMakerMemeFragment().apply {
                            // The meme page gets a fresh bundle holding only meme_tag, which is
                            // null when the tab has no tag.
                            arguments = Bundle().also {
                                Logger.d(TAG, "position = $index tag = ${tab.tag}")
                                it.putString("meme_tag", tab.tag)
                            }
                            onMemeSelected = {
                                onMemeSelectedListener?.onMemeSelected(it)
                                dismiss()
                            }
                        }
                    )
                )
            }
        }
        return list
    }
    private fun initView() {
        val list = generatePageItems()
        // Looks up the title in the captured list by position and sends it as the portal of an
        // analytics event on each page selection.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Logger.d(TAG, "onPageSelected position = $position")
                AnalysisManager.sendEvent("DIYMaker_EmojiEdit_Tab_Click",
                    hashMapOf("portal" to list[position].title))
            }
        })
        binding.viewpager.adapter = TabPagerAdapter(this, list)

        val tabLayout = binding.tabLayout
        // For each tab, this inflates the custom tab layout and loads the page's preview into it,
        // passing an empty string when the config gave no preview. The adapter must already be set
        // before attach runs.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            val customView = LayoutInflater.from(
                context
            ).inflate(R.layout.anim_maker_emoji_custom_tab, null)
            val imageView: ImageView = customView.findViewById(R.id.image_view)!!
            ImageLoader.loadImageByGlide(imageView, list[position].preview)
            tab.customView = customView
        }.attach()
        // This runs after attach so the tabs exist, and false skips the scroll animation.
        binding.viewpager.setCurrentItem(selectTabIndex, false)

        // Size the tabs once they have been laid out
        binding.tabLayout.post {
            for (i in 0 until binding.tabLayout.tabCount){
                tabLayout.getTabAt(i)?.let {
                    // The custom view's laid-out height, or 48dp when the tab has no custom view.
                    // The custom view's width is then set to the same value, which makes it
                    // square.
                    val size = it.customView?.height ?: Utils.dip2px(48f)
                    // Adjust the width of the custom view
                    it.customView?.layoutParams = it.customView?.layoutParams?.apply { width = size }
                    // Get the tab view and adjust its width
                    val tabView = it.view
                    val layoutParams = tabView.layoutParams
                    // Adds 2dp on each side. Example: a 48dp custom view gives a 52dp tab.
                    layoutParams.width = size + Utils.dip2px(2f) * 2
                    tabView.layoutParams = layoutParams

                    // Reset custom view padding
                    it.customView?.setPadding(0, 0, 0, 0)
                }

            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        animMakerEmojiDialogBinding =
            AnimMakerEmojiDialogBinding.inflate(inflater, container, false)
        return animMakerEmojiDialogBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animMakerEmojiDialogBinding = null
    }

    /**
     * This runs in onStart, when the dialog window exists. The default bottom sheet container
     * behind the content gets a transparent background.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        dialog?.window?.findViewById<View?>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.color.transparent);
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme;

    /**
     * initView relies on the binding that onCreateView has just set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    interface OnStickerMarkSelectedListener {
        fun onSelected(bitmap: StickerBitmap)
    }

    interface OnMemeSelectListener {
        /**
         * The entity may be null, so implementations must accept null.
         */
        fun onMemeSelected(entity: MakerMemeEntity?)
    }

    companion object {
        private const val TAG = "AnimMakerEmojiDialog"
    }
}
