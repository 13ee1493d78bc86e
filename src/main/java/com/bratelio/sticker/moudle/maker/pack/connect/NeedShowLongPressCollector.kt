/*
 * Shows or hides the long-press guide for each needShowLongPress value from the view model. Each
 * value is handled in a callback posted to the root view. That callback places the guide just
 * below the anchor view and makes it visible or invisible. Showing it records in the cache that
 * the guide was shown. It also starts a coroutine in the fragment's lifecycle scope that hides the
 * guide after the configured duration.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.databinding.FragmentPackEditPageBinding
import com.bratelio.sticker.data.config.ConfigLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NeedShowLongPressCollector(private val fragment: PackEditPageFragment) {
    
    suspend fun collect() {
        fragment.packEditViewModel.needShowLongPress.collectLatest { needShowLongPress ->
            fragment.fragmentPackEditBinding?.let { binding ->
                binding.root.post {
                    showLongPressGuide(binding, fragment, needShowLongPress)
                }
            }
        }
    }
    
    private fun showLongPressGuide(
        binding: FragmentPackEditPageBinding,
        fragment: PackEditPageFragment,
        needShowLongPress: Boolean
    ) {
        try {
            val rect = Rect()

            binding.positonView.trans.getGlobalVisibleRect(rect)

            // Centres the guide horizontally on the anchor: an anchor spanning 100 to 300 with a
            // 60 px wide guide gives x = 200 - 30 = 170.
            val x: Int = (rect.left + rect.right) / 2 - binding.longPress.root.measuredWidth / 2

            // The guide's top sits 7 dp below the anchor's bottom, less the status bar height,
            // because the rect is in window coordinates.
            val y = rect.bottom - fragment.getRealStatusBarHeight(binding.root) + Utils.dip2px(7f)

            binding.longPress.root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = x
                topMargin = y
            }

            if (needShowLongPress) {
                binding.longPress.root.visibility = View.VISIBLE
                LiteCache.getInstance()["has_showed_long_press_guide"] = true
                // Hide the guide again after the configured duration
                fragment.lifecycleScope.launch {
                    delay(ConfigLoader.getInstance().getLongPressConfig().duration.toLong())
                    binding.longPress.root.visibility = View.INVISIBLE
                }
            } else {
                binding.longPress.root.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed, so the guide keeps its previous position and
            // visibility.
            Logger.e("PackEditPageFr", "needShowLongPress: ${e.stackTraceToString()}")
        }
    }
}
