/*
 * Renders the grid's loading row: a full-width box, 64 dp tall, that centres a 40 dp LoadingView
 * embedded through AndroidView.
 */
package com.bratelio.sticker.moudle.search.templete.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

class LoadingItemLambda {
    @Composable
    fun renderLoadingItem(scope:LazyGridItemScope){
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            contentAlignment = Alignment.Center
        ){
            // AndroidView calls the factory to build the view in the accent colour; the update
            // callback runs after creation but does nothing.
            AndroidView(
                factory = LoadingViewFactory.instance::invoke,
                modifier = Modifier.size(40.dp),
                update = LoadingViewConsumer.instance::acceptLoadingView
            )
        }
    }
    companion object {
        /**
         * Shared instance called by the grid loading lambda.
         */
        val instance  = LoadingItemLambda()
    }
}
