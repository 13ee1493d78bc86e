/*
 * Renders avatars and other images in Compose by driving a Fresco DraweeHolder and painting its
 * top-level drawable. AvatarImage chooses among a plain circle, a lettered drawable from
 * getAvatarFromText, or the URI-based StickerImage. The String overload of StickerImage parses its
 * inputs and forwards to the Uri overload. That overload builds the request and hierarchy,
 * attaches a controller to a holder, and ties attach and detach to composition. userAvatarColorMap
 * is shared by every getAvatarFromText call.
 */
package com.bratelio.sticker.widgets.compose

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.collection.LruCache
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.amulyakhare.textdrawable.TextDrawable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.calrolin.common.lang.ObjectStore
import com.yalantis.ucrop.R
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ViewUtils

/**
 * Name-to-color cache capped at 50 entries; an evicted name has its color computed again by
 * ViewUtils.randomPlaceholderColor on its next lookup.
 */
val userAvatarColorMap = LruCache<String, Int>(50)

@Composable
fun AvatarImage(
    modifier: Modifier = Modifier,
    avatarUrl: String? = null,
    name: String? = null,
    shape: Shape? = null,
) {
    // A whitespace-only URL counts as missing, so "  " falls through to the name checks.
    if (avatarUrl == null || avatarUrl.isBlank()) {
        if (name == null || name.isBlank()) {
            // With neither URL nor name, only a sticker_bg-colored circle background is drawn on
            // the given modifier.
            Box(
                modifier = modifier
                    .background(
                        colorResource(id = R.color.sticker_bg),
                        shape = CircleShape
                    )
            )
        } else {
            // No avatar URL: show the first letter of the name instead
            Image(
                painter = rememberDrawablePainter(drawable = getAvatarFromText(name)),
                contentDescription = null,
                modifier = modifier
                    .aspectRatio(1f)
                    .clip(shape ?: CircleShape)
            )
        }
    } else {
        // FillBounds with aspectRatio(1f) stretches the loaded image to fill the square before it
        // is clipped to the shape, or to a circle.
        StickerImage(
            avatarUrl,
            modifier = modifier
                .aspectRatio(1f)
                .clip(shape ?: CircleShape),
            scale = ContentScale.FillBounds
        )
    }
}

/**
 * A null url becomes a null Uri, so the Uri overload draws an empty Box. A blank placeholderUrl is
 * dropped, and a non-blank one becomes the low-res request. cornerRadius defaults to 0.dp here, so
 * rounding params are always set through this path.
 */
@Composable
fun StickerImage(
    url: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    disableMemoryCache: Boolean = false,
    disableDiskCache: Boolean = false,
    cornerRadius: Dp = 0.dp,
    roundAsCircle: Boolean = false,
    placeholderUrl: String? = null,
    placeholder: Drawable? = null,
    autoPlayAnimations: Boolean = true,
    onFinalImageSet: (() -> Unit)? = null
) {
    StickerImage(
        url?.let(Uri::parse),
        modifier,
        scale,
        disableMemoryCache,
        disableDiskCache,
        cornerRadius,
        roundAsCircle,
        if (placeholderUrl.isNullOrBlank()) null else Uri.parse(placeholderUrl),
        placeholder,
        autoPlayAnimations,
        onFinalImageSet
    )
}

@Composable
fun StickerImage(
    uri: Uri?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    disableMemoryCache: Boolean = false,
    disableDiskCache: Boolean = false,
    cornerRadius: Dp? = null,
    roundAsCircle: Boolean? = false,
    lowResUri: Uri? = null,
    placeholder: Drawable? = null,
    autoPlayAnimations: Boolean = true,
    onFinalImageSet: (() -> Unit)? = null
) {
    if (uri == null) {
        Box(modifier = modifier)
        return
    }
    // Cache flags can only turn caching off: false leaves the builder's defaults untouched.
    val request = ImageRequestBuilder
        .newBuilderWithSource(
            ImageLoader.transformImageUri(
                uri
            )
        )
        .apply {
            if (disableDiskCache) {
                this.disableDiskCache()
            }
            if (disableMemoryCache) {
                this.disableMemoryCache()
            }
        }
        .build()
    val context = LocalContext.current
    // Inflating with null attributes yields a default hierarchy, which the steps below then
    // adjust.
    val hierarchy = GenericDraweeHierarchyInflater.inflateBuilder(
        context,
        null
    )
        .build()
    // roundAsCircle defaults to false rather than null, so this block is skipped only when both
    // arguments are passed as null.
    if (roundAsCircle != null || cornerRadius != null) {
        RoundingParams().also { params ->
            if (cornerRadius != null) {
                // Converts with the current density: 8.dp at density 2.0 becomes 16px.
                params.setCornersRadius(with(LocalDensity.current) {
                    cornerRadius.toPx()
                })
            }
            if (roundAsCircle != null) {
                params.roundAsCircle = roundAsCircle
            }
        }.let {
            hierarchy.roundingParams = it
        }
    }
    if (placeholder != null) {
        hierarchy.setPlaceholderImage(placeholder)
    } else {
        // With no placeholder drawable, the sticker_bg color resource shows until the image loads.
        // The same color is used on failure.
        hierarchy.setPlaceholderImage(R.color.sticker_bg)
    }
    hierarchy.setFailureImage(R.color.sticker_bg)
    val controllerBuilder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setAutoPlayAnimations(autoPlayAnimations)
    if (onFinalImageSet != null) {
        // The caller's callback runs once the final image is set; imageInfo and animatable are
        // ignored.
        controllerBuilder.controllerListener = object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                onFinalImageSet()
            }
        }
    }
    if (lowResUri != null) {
        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(lowResUri)!!)
    }

    val dh = DraweeHolder.create(hierarchy, context)
    // Passing the holder's current controller lets the builder reuse it instead of always creating
    // a new one.
    controllerBuilder.oldController = dh.controller
    dh.controller = controllerBuilder.build()
    // onAttach starts the load when the effect enters composition; onDetach on dispose releases
    // the holder's hold on the image.
    DisposableEffect(dh) {
        dh.onAttach()
        onDispose { dh.onDetach() }
    }

    // The top-level drawable is updated in place as layers load, and rememberDrawablePainter
    // redraws when it invalidates.
    val drawable = dh.topLevelDrawable
    if (drawable != null) {
        Image(
            painter = rememberDrawablePainter(drawable = drawable),
            contentDescription = null,
            modifier = modifier,
            contentScale = scale
        )
    } else {
        Box(modifier = modifier)
    }
}

/**
 * A blank or null name gives the default avatar drawable. Otherwise it returns a round drawable
 * with the name's first character, made bold and uppercase, on the name's cached color. Any
 * exception also falls back to the default avatar.
 */
fun getAvatarFromText(name: String?): Drawable? {
    return try {
        when {
            name.isNullOrBlank() -> {
                ContextCompat.getDrawable(ObjectStore.context, R.drawable.default_avatar)
            }
            else -> {
                // Keep one color per name so the same user always gets the same avatar
                val cacheColor = userAvatarColorMap.get(name) ?: run {
                    // On a cache miss the color is computed and stored, so a second call with
                    // "ann" reuses it until eviction.
                    val color = ViewUtils.randomPlaceholderColor(name)
                    userAvatarColorMap.put(name, color)
                    color
                }
                // substring(0, 1) takes the first UTF-16 unit, and toUpperCase turns "ann" into
                // "A".
                TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(name.substring(0, 1), cacheColor)
            }
        }
    } catch (e: Exception) {
        // Covers failures from the color lookup or from building the TextDrawable.
        ContextCompat.getDrawable(ObjectStore.context, R.drawable.default_avatar)
    }
}
