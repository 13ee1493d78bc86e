/*
 * Shows the user's stickers once storage-access permission is granted, and otherwise shows a
 * button that asks for that permission. The page reads a permission flag and a list of file URIs
 * from the view model. It fetches them when it first enters composition, and fetches again after
 * the permission activity returns. SAFHelper must record the activity result before that second
 * fetch, so the model sees the new grant.
 */
package com.bratelio.sticker.moudle.stickers.wa

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bratelio.sticker.utils.SAFHelper
import com.bratelio.sticker.widgets.compose.StickerImage

/**
 * The button has no content. A null onClick makes pressing it do nothing.
 */
@Composable
private fun ConnectPage(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        Button(onClick = { onClick?.invoke() }) {
        }
    }
}

@Composable
fun WAStickerDocPage(modifier: Modifier = Modifier, model: WAStickerDocViewModel = viewModel()) {
    // The initial value is false, so the connect page shows until the flow emits true.
    val safGranted = model.safGranted.collectAsState(false)
    val files = model.uris.collectAsState()
    // The result goes to SAFHelper first, then fetch() reloads the flag and the URIs with the new
    // permission state.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            SAFHelper.bindActivityResult(it.resultCode, it.data)
            model.fetch()
        }
    )
    // The key is constant, so this fetch runs once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(true) {
        model.fetch()
    }
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (!safGranted.value) {
            ConnectPage(Modifier.fillMaxSize(), onClick = {
                SAFHelper.openGrant(launcher)
            })
        } else {
            WAStickerListContent(modifier = Modifier.fillMaxSize(), uris = files.value)
        }
    }
}

@Composable
private fun WAStickerListContent(modifier: Modifier = Modifier, uris: List<Uri>) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Three fixed columns: each cell takes a third of the width and is squared by aspectRatio.
        LazyVerticalGrid(columns = GridCells.Fixed(3)) {
            itemsIndexed(uris) { idx, uri ->
                Box(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.0f)
                        .padding(16.dp), contentAlignment = Alignment.TopStart) {
                    // The no-op clickable makes each tile respond to touch without doing anything.
                    // Animated stickers stay still until played.
                    StickerImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.0f)
                            .align(Alignment.Center)
                            .clickable(onClick = NoOpClickAction)
                        , uri = uri, autoPlayAnimations = false)
                }
            }
        }
    }
}
