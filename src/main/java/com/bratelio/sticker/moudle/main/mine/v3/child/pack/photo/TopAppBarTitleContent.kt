/*
 * Draws a back icon button for a top app bar that finishes the host activity when tapped.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.Image
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentActivity
import com.dratetia.textsticker.R

class TopAppBarTitleContent(private val activity: FragmentActivity?) {
    @Composable
    operator fun invoke() {
        // When the activity is null, the click does nothing, because finish is called through a
        // safe call.
        IconButton(
            onClick = {
                activity?.finish()
            },
            content = {
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "back_button"
                )
            }
        )
    }
}
