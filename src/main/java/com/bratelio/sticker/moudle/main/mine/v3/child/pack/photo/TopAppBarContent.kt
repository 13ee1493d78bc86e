/*
 * Callable wrapper that draws a Material 3 top app bar with a white container.
 * AlbumPackDetailTitle fills the title slot and TopAppBarTitleContent fills the navigation icon
 * slot.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity

@ExperimentalMaterial3Api
internal class TopAppBarContent(private val activity: FragmentActivity?) {
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { AlbumPackDetailTitle() },
            navigationIcon = { TopAppBarTitleContent(activity)() },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.White
            )
        )
    }
}
