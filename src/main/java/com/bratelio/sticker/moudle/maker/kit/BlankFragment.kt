/*
 * Fragment whose view is a Compose screen showing the centered white text "Blank Fragment" at
 * 14sp.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.sp
import com.calrolin.platform.BaseFragment

class BlankFragment: BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null, so the fragment has no view, when it is not attached to a context.
        return context?.run {
            ComposeView(this).apply {
                setContent {
                    // The Row fills all available space and centers its single Text both
                    // horizontally and vertically.
                    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxSize()) {
                        // No background is set here, so whether the white text shows depends on
                        // what is drawn behind the fragment.
                        Text(text = "Blank Fragment", color = Color.White, fontSize = 14.sp)
                    }
                }
            }
        }
    }
}
