package com.bratelio.sticker.utils.extensions

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Inflates the layout without a parent.
 */
fun Context.inflateView(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(this).inflate(layoutRes, null, false)

/**
 * Starts the block in the lifecycle scope of the activity behind this context, so it is cancelled
 * when that activity is destroyed. A context with no lifecycle owner behind it (such as the
 * application) uses the global scope.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun Context.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val scope: CoroutineScope = findLifecycleOwner()?.lifecycleScope ?: GlobalScope
    return scope.launch(context, block = block)
}

private fun Context.findLifecycleOwner(): LifecycleOwner? {
    var current: Context? = this
    while (current != null) {
        if (current is LifecycleOwner) {
            return current
        }
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}
