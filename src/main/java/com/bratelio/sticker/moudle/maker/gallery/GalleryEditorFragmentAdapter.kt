/*
 * Feeds ViewPager2 a fixed fragment list: position n returns the nth instance, and the page count
 * is the list's size.
 */
package com.bratelio.sticker.moudle.maker.gallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GalleryEditorFragmentAdapter(parent: Fragment, val fragments: List<Fragment>) : FragmentStateAdapter(parent) {
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size
}
