/*
 * Hosts a view pager with three sticker pack tabs (created, downloaded and from gallery), linked
 * to a TabLayout whose tabs use a custom view. onViewCreated builds the pager, the tab listener
 * and the TabLayoutMediator once per view. onResume counts resumes so the tab listener can tell
 * the initial selection apart from user taps. onDestroyView clears both the binding and that
 * counter.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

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
import com.dratetia.textsticker.databinding.FragmentMinePackBinding
import com.bratelio.sticker.moudle.main.mine.adapter.MinePagerAdapter
import com.bratelio.sticker.moudle.main.mine.data.MineTabData
import com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo.MineAlbumFragment

private const val TAG = "MinePackFra"

class MinePackFragment : Fragment() {
    private var binding: FragmentMinePackBinding? = null
    /**
     * Stays zero until the first onResume after each view creation; onTabSelected sends analytics
     * only when it is non-zero.
     */
    private var openTimes = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMinePackBinding.inflate(inflater, container, false).apply {
        }
        return binding!!.root

    }

    private fun initView() {
        binding?.apply {
            val mineTabDatas = listOf(
                MineTabData("Created", MinePackCreateFragment()),
                MineTabData("Download", MinePackDownloadFragment()),
                MineTabData("FromWA", MineAlbumFragment())
            )
            val mineAdapter = MinePagerAdapter(this@MinePackFragment, mineTabDatas)
            vp.adapter = mineAdapter
            // Selected tabs switch their custom title to color_322F37 and unselected tabs to
            // design_hint; a tab whose custom view has no tab_title view is left alone.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.apply {
                        customView?.let { v ->
                            v.findViewById<TextView?>(R.id.tab_title)?.let {
                                it.setTextColor(resources.getColor(R.color.color_322F37))
                            }
                        }
                        // The selection made while the mediator attaches in onViewCreated happens
                        // before onResume, so it is not reported. Later taps send the tab's tag,
                        // for example "FromGallery", as the portal.
                        if (openTimes != 0) {

                            AnalysisManager.sendEvent(
                                "MinePacks_Tab_Click",
                                hashMapOf("portal" to (tab.tag as? String ?: ""))
                            )
                        }
                    }
                    Logger.d(TAG, "onTabSelected tab = ${tab?.text}")
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.apply {
                        customView?.let { v ->
                            v.findViewById<TextView?>(R.id.tab_title)?.let {
                                it.setTextColor(resources.getColor(R.color.design_hint))
                            }
                        }
                    }
                    Logger.d(TAG, "onTabUnselected tab = ${tab?.text}")
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
            // Maps a tab's data tag to the tag stored on the tab and used for analytics. Only
            // "FromWA" is renamed, and any unknown tag gives an empty string.
            fun getTagToTitle(tag: String): String {
                return when (tag) {
                    "Created" -> "Created"
                    "Download" -> "Download"
                    "FromWA" -> "FromGallery"
                    else -> ""
                }
            }
            TabLayoutMediator(tabLayout, vp) { tab, position ->
                val tabView = layoutInflater.inflate(R.layout.view_mine_tab, null)
                tabView.findViewById<TextView?>(R.id.tab_title)?.let {
                    // Known tags get a localized string. The else branch uses the mapped tag as
                    // the title, which is empty for any unknown tag.
                    it.text = when (getTagToTitle(mineTabDatas[position].tag)) {
                        "Created" -> resources.getString(R.string.created)
                        "Download" -> resources.getString(R.string.add_to_download)
                        "FromGallery" -> resources.getString(R.string.from_gallery)
                        else -> getTagToTitle(mineTabDatas[position].tag)
                    }
                }
                // Stored on the tab so that onTabSelected can read it back as a String for the
                // analytics event.
                tab.tag = getTagToTitle(mineTabDatas[position].tag)
                tab.customView = tabView
            }.attach()
            // Starts on the Created tab without a scroll animation.
            vp.setCurrentItem(0, false)
        }

    }

    private fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Reset together with the view, so the next view's initial tab selection again goes
        // unreported.
        openTimes = 0

    }

    override fun onResume() {
        super.onResume()
        openTimes++
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }
}
