/*
 * Shows a banner ad in Compose, driven by the state flow of a view model that is keyed by the
 * placement id. Unless lifecycle handling is skipped, resuming the screen loads the ad and pausing
 * it pauses the ad. When the state is Success, the ad is rendered into a FrameLayout hosted by
 * AndroidView, with a badge overlaid. In any other state, a ball-beat loading indicator is shown
 * instead. OnLifecycleEvent connects the composition's lifecycle owner to a callback, adding an
 * observer and removing it on dispose.
 */
package com.bratelio.sticker.utils.compose

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.calrolin.uikit.widget.indicators.BallBeatIndicator
import com.dratetia.textsticker.R
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender

/**
 * Passing pid as the viewModel key gives each placement its own view model, created through
 * BannerAdFactory with that placement's ad info.
 */
@Composable
fun ComposeAdBanner(
    modifier: Modifier = Modifier,
    pid: String,
    model: BannerAdViewModel = viewModel(
        key = pid,
        factory = BannerAdFactory(AdConfig.getAdInfo(pid)),
    ),
    skipLifecycle: Boolean = false,
) {
    val context = LocalContext.current
    // Each new value in bannerAdState recomposes this composable, which switches between the
    // indicator and the rendered ad.
    val adState by model.bannerAdState.collectAsState()

    // With skipLifecycle true, nothing here calls loadBannerAd, so the caller must start loading.
    if (!skipLifecycle) {
        OnLifecycleEvent { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    model.loadBannerAd()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    model.pauseAd()
                }

                else -> {}
            }
        }
    }
    // The outer box keeps a height of at least 55dp, so the loading indicator and the ad both get
    // that space.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 55.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {

            if (adState is BannerAdUIState.Success) {
                // The factory runs once to create an empty container; update runs again on
                // recompositions and re-renders only when the state's preTime differs from the tag
                // stored on the container.
                AndroidView(factory = { context -> FrameLayout(context) }, modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(), update = {
                    val state = adState as BannerAdUIState.Success
                    val adWrapper = state.adWrapper
                    // The same ad is already rendered in this container
                    if (it.tag == state.preTime) {
                        return@AndroidView
                    }
                    it.tag = state.preTime
                    it.removeAllViews()
                    val adView = View.inflate(
                        context, R.layout.ads_banner_content, null
                    )
                    AdRender.render(context, it, adView, adWrapper, pid)
                    model.adRootRef.put("adview", it)
                })
            }
        }
        // The badge is drawn at the top-end corner over the ad only while the state is Success.
        if (adState is BannerAdUIState.Success) {

            Image(
                painter = painterResource(R.drawable.ads_badge_grey),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
            )
        } else {
            // The indicator's colour is set from an ARGB hex string.
            val indicator = BallBeatIndicator().apply {
                setColor(Color.parseColor("#FFeeeeee"))
            }
            Image(
                painter = rememberDrawablePainter(indicator), contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.Center)
            )
        }
    }
}

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Wrapping the callback in rememberUpdatedState lets the observer always call the latest
    // lambda without registering again.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keying on the owner restarts the effect when the owner changes, so the observer moves to the
    // new lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer on dispose stops callbacks once this leaves the composition.
            lifecycle.removeObserver(observer)
        }
    }
}
