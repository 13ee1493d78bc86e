/*
 * Tracks a resumed flag the same way as the activity version, driven by the fragment's lifecycle
 * and unregistered when that lifecycle is destroyed.
 */
package com.bratelio.serverAnalysis.view.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bratelio.serverAnalysis.view.ItemViewVisibility

class ItemViewFragmentVisibility(private val fragment: Fragment) : ItemViewVisibility, DefaultLifecycleObserver {
    /**
     * Volatile so callers on other threads see the latest value set by the lifecycle callbacks.
     */
    @Volatile
    private var isVisibility: Boolean = false

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        isVisibility = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isVisibility = true
    }

    /**
     * Visible only while resumed and not hidden, so a fragment hidden while still resumed reports
     * false.
     */
    override fun isVisibility(): Boolean = isVisibility && !fragment.isHidden
}
