/*
 * Reports whether an activity is in the foreground: the constructor registers a lifecycle observer
 * whose onResume sets the flag, onPause clears it and onDestroy unregisters it. Before the first
 * resume it reports false.
 */
package com.bratelio.serverAnalysis.view.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bratelio.serverAnalysis.view.ItemViewVisibility

class ItemViewActivityVisibility(activity: ComponentActivity) : ItemViewVisibility, DefaultLifecycleObserver {
    /**
     * Volatile so callers on other threads see the latest value set by the lifecycle callbacks.
     */
    @Volatile
    private var isVisibility: Boolean = false

    init {
        activity.lifecycle.addObserver(this)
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

    override fun isVisibility(): Boolean = isVisibility
}
