/*
 * Stand-in for androidx.compose.ui.viewinterop.AndroidViewBinding (compose ui-viewbinding, not
 * served here). As in the library: the binding is inflated once by factory (into a frame, not
 * attached), its root is shown through AndroidView, and update runs on the binding at the first
 * composition and on every recomposition; onReset runs when a lazy list reuses the view for other
 * content (null: the view is not reused), onRelease when it leaves the composition.
 */
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

// Each root view keeps its binding in its tag (the library keeps it in a keyed tag), so a view
// reused by a lazy list finds its own.
@Suppress("UNCHECKED_CAST")
private fun <T : ViewBinding> View.binding(): T? = tag as? T

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    onReset: (T.() -> Unit)? = null,
    onRelease: T.() -> Unit = {},
    update: T.() -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            binding.root.tag = binding
            binding.root
        },
        modifier = modifier,
        onReset = onReset?.let { reset -> { view: View -> view.binding<T>()?.reset() } },
        onRelease = { view: View -> view.binding<T>()?.onRelease() },
        update = { view: View -> view.binding<T>()?.update() }
    )
}
