/*
 * Wraps one fragment as a no-argument function that returns that same fragment.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() : Fragment {
        return fragment
    }
}
