/*
 * Hosts three sticker tabs, Created, Download and FromWA, in a view pager linked to a TabLayout
 * whose tabs use a custom view. Selecting a tab recolours its title and, for the tab whose title
 * view carries a tag, swaps its leading icon. It also sends a click event once the fragment has
 * resumed at least once. Activity results are forwarded to every child fragment.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentMineStickerBinding
import com.bratelio.sticker.moudle.main.mine.adapter.MinePagerAdapter
import com.bratelio.sticker.moudle.main.mine.data.MineTabData

private const val TAG = "MineStickerFR"

class MineStickerFragment : Fragment() {
    private var _binding: FragmentMineStickerBinding? = null

    /**
     * Throws outside the span from onCreateView to onDestroyView, because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * Kept as a field and placed in tabs, so the same instance is used there.
     */
    private val mineTabStickersWAFragment = MineStickerWAFragment()

    /**
     * The list order fixes pager positions: 0 Created, 1 Download, 2 FromWA; the mediator reads
     * tabs[i] by position.
     */
    private val tabs = listOf(
        MineTabData("Created", MineStickerCreateFragment()),
        MineTabData("Download", MineStickerDownloadFragment()),
        MineTabData("FromWA", mineTabStickersWAFragment)
    )

    private fun initView() {
        // With three pages, a limit of 3 keeps every page attached once it has been created.
        binding.vp.offscreenPageLimit = 3
        val adapter = MinePagerAdapter(this, tabs)

        binding.vp.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tvTapTitle = tab.customView?.findViewById<TextView>(R.id.tab_title)
                    tvTapTitle?.setTextColor(resources.getColor(R.color.color_322F37))
                    // Only the FromWA title view has a tag (set to "has" in the mediator), so only
                    // that tab gets the selected icon.
                    if (tvTapTitle?.tag != null) {
                        tvTapTitle?.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.from_gallery_wa_icon_select,
                            0,
                            0,
                            0
                        )
                    }

                    Logger.d(TAG, "onTabSelected: MineStickers $openTimes")
                    // Skips the event while openTimes is still 0, as during the first view setup,
                    // which runs before the first onResume.
                    if (openTimes != 0) {
                        AnalysisManager.sendEvent(
                            "MineStickers_Tab_Click",
                            hashMapOf("portal" to (tab.tag as? String ?: ""))
                        )
                    }
                }
                Logger.d(TAG, "onTabSelected tab = " + tab?.text)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tvTapTitle = tab.customView?.findViewById<TextView>(R.id.tab_title)
                    tvTapTitle?.setTextColor(resources.getColor(R.color.design_hint))
                    if (tvTapTitle?.tag != null) {
                        tvTapTitle?.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.from_gallery_wa_icon_unselect,
                            0,
                            0,
                            0
                        )
                    }
                }
                Logger.d(TAG, "onTabUnselected tab = " + tab?.text)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Runs for each position when attached; the tab's tag is set to the mapped title, which
        // the click event sends as its portal.
        TabLayoutMediator(binding.tabLayout, binding.vp) { tab, i ->
            val view = layoutInflater.inflate(R.layout.view_mine_wa_tab, null)
            val tvTabTitle = view.findViewById<TextView>(R.id.tab_title)
            // A tag outside the three known ones maps to an empty string and hits else, leaving
            // the title text unset.
            when (getTagToTitle(tabs[i].tag)) {
                "Created" -> {
                    tvTabTitle?.text = resources.getString(R.string.created)
                    tvTabTitle?.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                }

                "Download" -> {
                    tvTabTitle?.text = resources.getString(R.string.add_to_download)
                    tvTabTitle?.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                }

                "FromWA" -> {
                    tvTabTitle?.text = resources.getString(R.string.from_wa)
                    tvTabTitle?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.from_gallery_wa_icon_unselect, 0, 0, 0
                    )
                    // This tag marks the tab whose icon is swapped on selection.
                    tvTabTitle?.tag = "has"
                }

                else -> {}
            }
            tab.tag = getTagToTitle(tabs[i].tag)
            tab.customView = view
        }.attach()
        // Starts on Created without a scroll animation.
        binding.vp.setCurrentItem(0, false)
    }

    /**
     * Forwards every result to all three child fragments, whether or not the request came from
     * them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        tabs.forEach {
            it.fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMineStickerBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Counts resumes; onTabSelected reads it to tell the first setup from later tab clicks.
     */
    private var openTimes = 0
    override fun onResume() {
        super.onResume()
        openTimes++
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Maps each of the three known tags to itself and any other value to an empty string.
     */
    private fun getTagToTitle(fragmentTag: String): String {
        return when (fragmentTag) {
            "FromWA" -> {
                "FromWA"
            }

            "Download" -> {
                "Download"
            }

            "Created" -> {
                "Created"
            }

            else -> {
                ""
            }
        }
    }
}
