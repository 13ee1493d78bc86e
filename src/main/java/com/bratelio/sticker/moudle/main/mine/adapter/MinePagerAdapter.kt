/*
 * Feeds ViewPager2 one page per MineTabData, so the order of the tab list is the page order.
 */
package com.bratelio.sticker.moudle.main.mine.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bratelio.sticker.moudle.main.mine.data.MineTabData

private const val TAG = "MinePagerAdapter"

class MinePagerAdapter(fragment: Fragment, private val tabs: List<MineTabData>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the fragment stored in the tab as is, rather than building a new one here.
        return tabs[position].fragment
    }
}
