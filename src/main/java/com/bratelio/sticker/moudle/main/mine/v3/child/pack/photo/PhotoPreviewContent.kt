/*
 * Shows a set of gallery photos as a full-width square pager with a banner ad, an add button and a
 * thumbnail strip below it, all inside a vertically scrolling column. The caller owns the pager
 * and strip states. A collector scrolls the strip to the current page, and tapping a thumbnail
 * animates the pager back to that index, so the two stay in step. The add button hands the current
 * page to onAdd. onAdd renders that photo to a 512x512 bitmap, writes it to app storage under an
 * MD5-based name, and passes the file name to the pack helpers.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.dialog.ProgressDialog
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.helpers.ObservableHelper
import com.bratelio.sticker.helper.PackBoxHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.compose.BannerAdViewModel
import com.bratelio.sticker.utils.compose.ComposeAdBanner
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Index i of dataList is page i of the pager and item i of the strip; the page count itself comes
 * from the caller's pagerState.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun PhotoPreviewContent(
    dataList: List<GallaryPhotoData>,
    pagerState: PagerState,
    bannerAdViewModel: BannerAdViewModel,
    rowListState: LazyListState,
    onBack: (() -> Unit)? = null,
) {
    // This scope is tied to the composition, so thumbnail animations and onAdd's coroutine are
    // cancelled when this content leaves composition.
    val scope = rememberCoroutineScope()
    val screenH = LocalConfiguration.current.screenHeightDp.dp
    val context = LocalContext.current
    // The cast yields null when the context is not a FragmentActivity; that null is passed on
    // unchanged to onAdd.
    val activity = context as? FragmentActivity
    // Keyed on pagerState, so the collector restarts if the caller supplies a different state
    // object. snapshotFlow emits each new currentPage, and distinctUntilChanged drops repeats;
    // swiping from page 2 to page 3 triggers a single scroll of the strip to item 3.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged()
            .collect {
                rowListState.animateScrollToItem(it)
            }
    }
    // The box takes 90% of the height offered by the parent, and navigationBarsPadding keeps its
    // content above the system navigation bar.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 1.dp)
            .fillMaxHeight(0.9f)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
        ) {
            Toolbar(onBack = {
                onBack?.invoke()
            })
            // The inner column scrolls, so the add button and the strip remain reachable when the
            // square pager and the ad do not fit in that 90% height.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                // Full width plus aspectRatio(1f) makes the pager square, for example 360x360 dp
                // on a 360 dp wide screen; Crop fills it without letterboxing.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                ) {
                    // getOrNull gives a null model instead of throwing when the pager has more
                    // pages than dataList.
                    HorizontalPager(pagerState) { index ->
                        GlideImage(
                            model = dataList.getOrNull(index)?.uri,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }

                // 广告位
                ComposeAdBanner(pid = "spb1", model = bannerAdViewModel)

                // 添加按钮
                Box(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(colorResource(com.dratetia.textsticker.R.color.color_1AD685))
                        .clickable {
                            // The page is read inside onAdd at tap time, so the photo currently
                            // shown is the one added.
                            onAdd(dataList, pagerState, scope, activity)
                        }
                ) {
                    Row(modifier = Modifier.align(Alignment.Center), verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = com.dratetia.textsticker.R.drawable.icon_album_detail_add),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .width(18.dp)
                                .height(18.dp),
                            contentScale = ContentScale.FillBounds,
                        )
                        Text(
                            text = "Add to WhatsApp",
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(700),
                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                }

                // 表情预览
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 8.dp, end = 8.dp),
                    state = rowListState,
                ) {
                    // A tap animates the pager to this index, and the LaunchedEffect above then
                    // scrolls the strip to the same item.
                    itemsIndexed(dataList) { index, data ->
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .padding(4.dp)
                                .clickable {
                                    scope.launch {
                                        pagerState.animateScrollToPage(index)
                                    }
                                }
                        ) {
                            // Reading pagerState.currentPage here makes each thumbnail recompose
                            // when the page changes, which moves the highlight.
                            StickerRowItem(
                                modifier = Modifier.fillMaxSize(),
                                uri = data.uri,
                                selectedPage = pagerState.currentPage,
                                index = index,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Runs the add flow in order: show progress, build the sticker file on IO, dismiss progress, then
 * box the file into a pack and install it or report it.
 */
private fun onAdd(
    list: List<GallaryPhotoData>,
    pagerState: PagerState,
    scope: CoroutineScope,
    activity: FragmentActivity?
) {
    // With an empty list, or a page that has no item, nothing happens and no dialog is shown.
    val data = list.getOrNull(pagerState.currentPage) ?: return
    scope.launch {
        // The dialog is shown on the scope's context before the blocking work moves to IO.
        ProgressDialog.show(activity)

        // Any exception from loading, encoding or writing is caught here and turns packId into
        // null.
        val packId: String? = withContext(Dispatchers.IO) {
            runCatching {
                // submit(...).get() blocks the IO thread until Glide delivers a bitmap,
                // center-cropped to 512x512.
                val bitmap = Glide.with(ObjectStore.getContext())
                    .asBitmap()
                    .load(data.uri)
                    .centerCrop()
                    .submit(512, 512)
                    .get()

                // The encoded bytes are collected in memory first, because the file name needs
                // their hash before anything is written.
                ByteArrayOutputStream().use {
                    BitmapUtils.compressBitmap(bitmap, it, 100f)
                    val bytes = it.toByteArray()
                    // The name depends only on the content, so adding the same photo twice writes
                    // to the same file instead of creating a new one.
                    val fileName = "sticker_gallery_${md5(bytes)}"
                    val file = File(ObjectStore.getContext().filesDir, "$fileName.webp")
                    file.writeBytes(bytes)
                    // Only the bare name is returned, for example "sticker_gallery_" followed by
                    // 32 hex digits and ".webp", without the directory.
                    file.name
                }
            }.getOrNull()
        }

        // Any exception in this block ends in the download_failed toast, including the
        // NullPointerException from pack!! when boxSticker returns null.
        runCatching {
            // The dialog is dismissed before pack work starts, whether or not packId is null.
            ProgressDialog.dismiss(activity, 5000L)
            val pack = PackBoxHelper.boxSticker(packId)
            // Packs that fail the whitelist check go through install and detail navigation;
            // whitelisted ones are only reported as added.
            if (!WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack!!.identifier)) {
                ObservableHelper.installPackAndJumpDetail(
                    activity,
                    pack,
                    object : DataCallback.ICommonCallback {
                        override fun onStart() {
                        }

                        override fun onProgress(readBytes: Long, totalBytes: Long) {
                        }

                        // The success toast is shown only from onSuccess. The other callbacks
                        // ignore their events, so a failed or cancelled install shows nothing.
                        override fun onSuccess() {
                            ToastUtils.shortShow(activity!!, R.string.added_successfully)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                        }

                        override fun onCancel() {
                        }

                        override fun onComplete() {
                        }
                    })
            } else {
                ToastUtils.shortShow(activity!!, R.string.added_successfully)
            }
        }.onFailure {
            // This toast takes its context from ObjectStore, so it does not depend on activity.
            ToastUtils.shortShow(ObjectStore.getContext(), R.string.download_failed)
        }
    }
}

/**
 * Draws one strip thumbnail as a cropped image and adds a border when its index equals the
 * selected page.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun StickerRowItem(
    modifier: Modifier = Modifier,
    uri: Uri?,
    selectedPage: Int,
    index: Int
) {
    // The stroke is converted from 6 dp to pixels once per composition, for example 18 px at
    // density 3.
    val strokeWidth = with(LocalDensity.current) { 6.dp.toPx() }
    Card(
        modifier = modifier.fillMaxSize(),
        shape = RectangleShape,
    ) {
        GlideImage(
            model = uri,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    // The image is drawn first so the border lines paint over it.
                    drawContent()
                    // The comparison uses the values captured at composition, which is why the
                    // recomposition driven by currentPage is what moves the border.
                    if (selectedPage == index) {
                        val color = Color(0xFF1AD685)
                        drawLine(
                            color,
                            Offset(0f, 0f),
                            Offset(size.width, 0f),
                            strokeWidth
                        )
                        drawLine(
                            color,
                            Offset(size.width, 0f),
                            Offset(size.width, size.width),
                            strokeWidth
                        )
                        drawLine(
                            color,
                            Offset(0f, 0f),
                            Offset(0f, size.height),
                            strokeWidth
                        )
                        drawLine(
                            color,
                            Offset(0f, size.height),
                            Offset(size.height, size.height),
                            strokeWidth
                        )
                    }
                },
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * A 40 dp grey bar with a centered title and an end-aligned button whose click invokes onBack.
 */
@Composable
private fun Toolbar(onBack: (() -> Unit)? = null) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF2F2F2))
            .height(40.dp),
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.main_stickers),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        TextButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = {
                onBack?.invoke()
            },
            content = {

            })
    }
}

/**
 * Hashes the bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters, used
 * above to name sticker files.
 */
internal fun md5(bytes: ByteArray): String {
    val md = MessageDigest.getInstance("MD5")
    val array = md.digest(bytes)
    return toHex(array)
}

private fun toHex(array: ByteArray): String {
    // %02x keeps leading zeros and formats negative bytes as unsigned: 10 becomes "0a" and -1
    // becomes "ff".
    return array.joinToString("") { "%02x".format(it) }
}
