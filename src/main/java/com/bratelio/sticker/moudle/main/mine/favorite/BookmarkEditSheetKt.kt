/*
 * Shows a bottom sheet that previews a list of stickers in a swipeable pager above a strip of
 * thumbnails, with a main action button and an optional star toggle for the sticker on the current
 * page. BookmarkEditSheet owns the sheet, pager and thumbnail list states and works out the
 * current sticker id from the pager page. It reads that sticker's boxed and collected flags on the
 * IO dispatcher and passes callbacks down to ActionButton, which starts downloads, opens other
 * screens or changes the bookmark. The pager and thumbnail strip follow each other: a page change
 * scrolls the strip, and tapping a thumbnail scrolls the pager. The banner ad is paused or loaded
 * as the sheet hides or shows, and as the lifecycle pauses or resumes while the sheet is visible.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import android.app.Activity
import android.webkit.URLUtil
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.CollectionManager
import com.calrolin.collection.Sticker
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.Constants
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.CloudStorageManager
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackBoxHelper
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.moudle.maker.anim.StickerGalleryActivity
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity
import com.bratelio.sticker.moudle.search.compose.BannerAdFactory
import com.bratelio.sticker.moudle.search.compose.BannerAdViewModel
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.widgets.compose.StickerImage
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * stickerMap maps a sticker id to the image source drawn by PreviewItem and passed as the download
 * URL, and stickerIds gives the page order. The default sheet state refuses HalfExpanded, so the
 * sheet only moves between hidden and expanded.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun BookmarkEditSheet(
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = {
        it != ModalBottomSheetValue.HalfExpanded
    }),
    pagerState: PagerState = rememberPagerState(),
    bannerAdViewModel: BannerAdViewModel = viewModel(
        factory = BannerAdFactory(
            AdConfig.getAdInfo("spb1")
        )
    ),
    stickerMap: Map<String, String>,
    stickerIds: List<Sticker>,
    isHideStar: Boolean = false,
    isSearchPage: Boolean = false,
    onDownload: ((String) -> Unit)? = null,
    onCurrentChange: ((String) -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Null when the context is not a FragmentActivity, in which case download still boxes the
    // sticker but skips adding the pack to WhatsApp.
    val activity = LocalContext.current as? FragmentActivity
    // 6dp converted to pixels
    val verticalDividerSize = with(LocalDensity.current) { 6.dp.toPx() }

    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    val secondShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

    // Enabled only while the sheet is visible, so back first hides the sheet; once it is hidden,
    // back goes to the normal handlers.
    BackHandler(sheetState.isVisible) {
        coroutineScope.launch { sheetState.hide() }
    }

    // Clamps the page into 0..size-1 so a stale page cannot index past the list. With 3 stickers
    // and currentPage 5 the index is 2, and an empty list gives null. The chosen sticker's own id
    // may also be null.
    val currentStickerId = if (stickerIds.isEmpty()) null else stickerIds[
        min(
            stickerIds.size - 1,
            max(pagerState.currentPage, 0)
        )
    ]?.id
    // Both flags survive recomposition and stay false until the first IO lookup in the effects
    // below sets them.
    var isBoxed by remember { mutableStateOf(false) }
    var isCollected by remember { mutableStateOf(false) }

    // Runs once per pager state. distinctUntilChanged skips repeat values, so the strip scrolls
    // only when the page really changes. Strip index and page index match because both are built
    // from stickerIds.
    LaunchedEffect(pagerState) {
        // Collect from the pager state a snapshotFlow reading the currentPage
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { page ->
            listState.scrollToItem(page)
        }
    }

    // Restarts each time the sheet settles on a new value. Hiding pauses the ad. Showing re-reads
    // the boxed flag for the current id before loading the ad, so the button label matches the
    // store when the sheet opens.
    LaunchedEffect(sheetState.currentValue) {
        if (!sheetState.isVisible) {
            bannerAdViewModel.pauseAd()
        } else {
            // A null or blank id gives false without calling the helper.
            isBoxed = withContext(Dispatchers.IO) {
                if (currentStickerId == null || currentStickerId.isBlank()) {
                    false
                } else {
                    (PackBoxHelper.isStickerBoxed(currentStickerId))
                }
            }

            bannerAdViewModel.loadBannerAd()
        }
    }

    // The observer is registered for the current lifecycle owner and removed in onDispose, and a
    // new owner registers a fresh one. It acts only while the sheet is visible, so resuming the
    // screen with the sheet hidden loads no ad.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            // 监听生命周期事件，确保返回时恢复广告
            if (event == Lifecycle.Event.ON_RESUME) {
                if (sheetState.isVisible) {
                    bannerAdViewModel.loadBannerAd()
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (sheetState.isVisible) {
                    bannerAdViewModel.pauseAd()
                }
            }
        }

        // 添加观察者
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // 移除观察者
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs on every change of the current id. A null or blank id returns early, so both flags keep
    // their previous values. The two lookups run one after the other on IO.
    LaunchedEffect(currentStickerId) {
        if (currentStickerId == null || currentStickerId.isBlank()) return@LaunchedEffect
        isBoxed = withContext(Dispatchers.IO) { (PackBoxHelper.isStickerBoxed(currentStickerId)) }
        isCollected = withContext(Dispatchers.IO) {
            CollectionManager.getInstance().isCollectionSticker(currentStickerId)
        }
    }

    // With unBookmark false this only refreshes isCollected from the collection store. With true
    // it removes the sticker, then either moves the pager back one page or hides the sheet when
    // only one sticker is listed, and finally reports the removed id. For example, on page 0 of 3,
    // max(0, -1) keeps the pager on page 0. currentStickerId is captured when the function is
    // called, so the callback gets the removed id even after the pager moves.
    fun actionBook(unBookmark: Boolean) {
        if (currentStickerId.isNullOrBlank()) return
        if (unBookmark) {
            CollectionManager.getInstance().unCollectionSticker(currentStickerId, null)
        }
        isCollected = CollectionManager.getInstance().isCollectionSticker(currentStickerId)
        if (unBookmark) {
            coroutineScope.launch {
                // True only when more than one sticker is listed.
                if (stickerIds.size - 1 > 0) {
                    pagerState.animateScrollToPage(max(0, pagerState.currentPage - 1))
                } else {
                    sheetState.hide()
                }
                onCurrentChange?.invoke(currentStickerId)
            }
        }
    }

    // Called through ActionButton inside withContext(Dispatchers.IO), so these blocking helper
    // calls run off the composition thread. The analytics event is sent before the id check, so it
    // fires even when the id is empty and nothing else happens.
    fun download(id: String?, url: String?) {
        AnalysisManager.sendEvent(
            "StickerPreview_Download_Click",
            hashMapOf("isbox" to "true")
        )

        if (TextUtilsEx.isEmpty(id)) return
        // The same "<id>.webp" name is the key for the local existence check, local storage and
        // the box.
        val endedBy = "$id.webp"

        // When the sticker is not stored locally, a network URL must download successfully or the
        // whole call stops. A URL that is not a network URL skips the download and still records
        // the path, inserts the sticker and bumps both red-dot counters.
        if (!LocalStickerHelper.isStickerExisted(endedBy)) {
            if (URLUtil.isNetworkUrl(url) && !CloudStorageManager.okDownloadSticker(id, url)) {
                return
            }

            // 存入本地数据库为默认列表
            LocalStickerHelper.saveStickerOnlyPath(endedBy)
            LocalStickerHelper.insertNewSticker(endedBy)
            RedDotTool.increaseTabMine()
            RedDotTool.increaseNavMine()
        }

        // 加入box
        if (!PackBoxHelper.isStickerBoxed(endedBy)) {
            // A null pack skips the WhatsApp step. Otherwise the pack is offered to WhatsApp only
            // when its identifier is not whitelisted and an activity is available.
            val pack = PackBoxHelper.boxSticker(endedBy)
            if (pack != null && !WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.identifier)
                && activity != null
            ) {
                WAHelper.addStickerPackToWA(activity, pack, "box")
            }
        }

        // Posted whenever the function gets this far, whether or not anything new was stored or
        // boxed.
        RxBus.getDefault().post(MsgEvent(400001, "new online pack sticker"))
    }

    // Records a BOOKMARK operation for an OnlineSticker carrying only this id, then re-reads
    // isCollected on IO. Any throwable is swallowed, so the sheet still hides when recording
    // fails.
    fun bookmarkDone(id: String) {
        coroutineScope.launch {
            try {
                val pieceStickerState = OnlineSticker()
                pieceStickerState.id = id

                StickerApiHelper.recordOperation(
                    pieceStickerState,
                    StickerApiHelper.StickerOperate.BOOKMARK
                )

                isCollected = withContext(Dispatchers.IO) {
                    CollectionManager.getInstance().isCollectionSticker(id)
                }
            } catch (throwable: Throwable) {
            }

            sheetState.hide()
        }
    }

    // The outer sheet starts hidden and refuses HalfExpanded, like the default inner state. Its
    // sheet content is a 1dp-high empty text, and the inner sheet with the caller's content is
    // drawn as its screen.
    val secondState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = {
        it != ModalBottomSheetValue.HalfExpanded
    })

    ModalBottomSheetLayout(
        sheetState = secondState,
        sheetShape = secondShape,
        sheetContent = {
            Text("", modifier = Modifier.fillMaxWidth().height(1.dp))
        }
    ) {
        // The inner sheet holds the preview UI. content() is the screen drawn beneath it.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetShape = shape,
            sheetContent = {
                if (!isSearchPage) {
                    // The title bar with its close button is left out on the search page.
                    Toolbar(coroutineScope, sheetState)
                }
                HorizontalPager(
                    count = stickerIds.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    state = pagerState
                ) { page ->
                    PreviewItem(stickerIds[page].id?.let { stickerMap[it] })
                }
                LazyRow(
                    state = listState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                ) {
                    // Each thumbnail is a 64dp box. A tap jumps the pager without animation, which
                    // then scrolls the strip through the snapshotFlow effect. The selected
                    // thumbnail gets a border whose width is verticalDividerSize pixels.
                    itemsIndexed(stickerIds) { index, sticker ->
                        Box(
                            Modifier
                                .size(64.dp)
                                .clickable {
                                    coroutineScope.launch { pagerState.scrollToPage(index) }
                                }
                        ) {
                            PreviewItem(
                                sticker.id?.let { stickerMap[it] },
                                index == pagerState.currentPage,
                                verticalDividerSize
                            )
                        }
                    }
                }
                ActionButton(
                    currentStickerId = currentStickerId,
                    isCollected = isCollected,
                    showStar = !isHideStar,
                    isBoxed = isBoxed,
                    isSearchPage = isSearchPage,
                    onBookmarkCallback = { collected ->
                        if (collected) {
                            // The callback's argument is the collection state read at tap time. A
                            // sticker already collected is removed through actionBook. One not yet
                            // collected goes to bookmarkDone, which records the bookmark and hides
                            // the sheet.
                            actionBook(true)
                        } else {
                            currentStickerId?.let { bookmarkDone(it) }
                        }
                    },
                    onDownload = { id -> download(id, stickerMap[id]) },
                    onCurrentChange = { id -> onDownload?.invoke(id) }
                )
            }
        ) {
            content()
        }
    }
}

/**
 * Holds only the downloading flag as its own state. Everything else comes from the caller, and
 * actions go back out through the callbacks.
 */
@Composable
private fun ActionButton(
    currentStickerId: String? = null,
    isCollected: Boolean = false,
    showStar: Boolean = false,
    isBoxed: Boolean = false,
    isSearchPage: Boolean = false,
    onBookmarkCallback: ((Boolean) -> Unit)? = null,
    onDownload: ((String) -> Unit)? = null,
    onCurrentChange: ((String) -> Unit)? = null
) {
    val context = LocalContext.current
    val activity = context as? Activity
    val coroutine = rememberCoroutineScope()
    var downloading by remember {
        mutableStateOf(false)
    }

    // onDownload runs on the IO dispatcher. onCurrentChange follows on the composition's
    // dispatcher only after onDownload returns. The downloading flag drives the spinner. Nothing
    // runs when currentStickerId is null.
    fun download() {
        if (currentStickerId != null) {
            coroutine.launch {
                try {
                    // The flag is set before the IO work starts, so the spinner shows for the
                    // whole download. Errors are swallowed, and finally clears the flag either
                    // way.
                    downloading = true
                    withContext(Dispatchers.IO) { onDownload?.invoke(currentStickerId) }
                    onCurrentChange?.invoke(currentStickerId)
                } catch (throwable: Throwable) {
                } finally {
                    downloading = false
                }
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A boxed sticker opens one of two screens, chosen by project type, with "BookMark" as the
        // source. An unboxed sticker with an id downloads on the search page and otherwise opens
        // the sticker through ContentOpener. Unboxed with a null id does nothing.
        Button(
            onClick = {
                if (isBoxed) {
                    // Without an Activity context, tapping a boxed sticker does nothing.
                    if (activity != null) {
                        if (Constants.PROJECT_TYPE.isStyle() || Constants.PROJECT_TYPE.isAnim()) {
                            StickerGalleryActivity.start(activity, "BookMark")
                        } else {
                            PackEditPageActivity.start(activity, "BookMark")
                        }
                    }
                } else if (currentStickerId != null) {
                    if (isSearchPage) {
                        download()
                    } else {
                        ContentOpener.openSticker(activity, currentStickerId, null, null, false, "BookmarkDetail", null, -1, -1, null, null)
                    }
                }
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .defaultMinSize(1.dp, 1.dp)
                .padding(horizontal = 15.dp, vertical = 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF1AD685)),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Alpha 0 hides the label while downloading but keeps its space, so the button
                // does not resize. The spinner below is drawn centred over it.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .alpha(
                            if (!downloading) 1f else 0f
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The WhatsApp icon and its 5dp gap appear only for unboxed stickers, matching
                    // the add_to_whatsapp label. Boxed stickers show make_sticker_pack instead.
                    if (!isBoxed) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_bookmark_wa),
                            contentDescription = null,
                            modifier = Modifier.width(23.dp),
                            contentScale = ContentScale.FillWidth,
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                        Box(modifier = Modifier.width(5.dp))
                    }

                    Text(
                        stringResource(
                            if (isBoxed)
                                R.string.make_sticker_pack
                            else
                                R.string.add_to_whatsapp
                        ),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                if (downloading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(22.dp),
                        color = Color.White,
                    )
                }
            }
        }

        // fillMaxHeight with aspectRatio 1 makes the star card a 40dp square inside the 40dp row.
        // The 15dp spacer after it mirrors the main button's horizontal padding.
        if (showStar) {
            Card(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
                shape = RoundedCornerShape(4.dp),
                backgroundColor = Color(0xFF5DA8FF)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            // Reads the collection store at tap time instead of the isCollected
                            // parameter, so the callback decides on the store's value even if the
                            // parameter has not refreshed yet.
                            coroutine.launch {
                                if (currentStickerId != null) {
                                    onBookmarkCallback?.invoke(
                                        CollectionManager.getInstance().isCollectionSticker(currentStickerId)
                                    )
                                }
                            }
                        }
                ) {
                    Image(
                        painter = painterResource(
                            if (isCollected) R.drawable.icon_detail_operation_star
                            else R.drawable.ic_bookmark_star_stroke
                        ),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
            Box(modifier = Modifier.width(15.dp))
        }
    }
}

/**
 * packName is the image source looked up in stickerMap. A null or blank value leaves an empty
 * card. When androidAuthority is true, a green border of width ratio pixels is drawn after the
 * image so it sits on top; the pager calls this with defaults, so only thumbnails can get the
 * border.
 */
@Composable
internal fun PreviewItem(
    packName: String? = null,
    androidAuthority: Boolean = false,
    ratio: Float = 0f
) {
    Card(modifier = Modifier.fillMaxSize(), shape = RectangleShape) {
        if (!packName.isNullOrBlank()) {
            StickerImage(
                packName,
                Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        drawContent()
                        if (androidAuthority) {
                            drawRect(Color(0xFF1AD685), style = Stroke(width = ratio))
                        }
                    }
            )
        }
    }
}

/**
 * A fixed 40dp grey bar with a centred title and a close button that hides the given sheet state
 * in the given scope.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Toolbar(coroutine: CoroutineScope, call: ModalBottomSheetState) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF2F2F2))
            .height(40.dp)
    ) {
        Text(
            text = stringResource(
                id = R.string.main_stickers
            ),
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        // hide() is a suspend call, so the click handler launches it in the passed-in scope
        // instead of calling it directly.
        TextButton(onClick = {
            coroutine.launch {
                call.hide()
            }
        }, modifier = Modifier.align(Alignment.CenterEnd)) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}
