/*
 * Builds the Compose screen for an album sticker pack. It loads the pack's photos and related
 * packs through AlbumPackDetailViewModel and shows them in a Scaffold under a modal bottom sheet
 * that previews photos with a banner ad. add replaces any open SimulateDownloadDialog with a new
 * one whose callbacks start generation, retry, and scroll the list. installPack passes install
 * outcomes from ObservableHelper on to such a dialog. The banner ad follows both the sheet's
 * visibility and the host lifecycle, loading only while the sheet is shown and pausing otherwise.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.helpers.ObservableHelper
import com.bratelio.sticker.helper.ui.StickerPackUiHelper
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.compose.BannerAdFactory
import com.bratelio.sticker.utils.compose.BannerAdViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws a full-width, 48dp-tall rounded button with an icon and a label centred as one row. When
 * onClick is null the button still takes taps but does nothing.
 */
@Composable
fun AddButton(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1AD685))
            .clickable { onClick?.invoke() }
    ) {
        Row (modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
            Image(
                painter = painterResource(id = R.drawable.icon_album_detail_add),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .width(18.dp)
                    .height(18.dp),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = stringResource(id = com.yalantis.ucrop.R.string.add_to_whatsapp),
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Composable
@Preview
fun PreviewAddButton() {
    // Renders the button with no click handler, for the IDE preview only.
    AddButton()
}

/**
 * Maps install callbacks onto the dialog. Success calls success(true), failure calls fail() and
 * cancel calls addCancel(). onStart, onProgress and onComplete are ignored, so the dialog never
 * shows real byte progress from here.
 */
internal fun installPack(
    activity: FragmentActivity,
    pack: StickerPack,
    simulateDownloadDialog: SimulateDownloadDialog
) {
    ObservableHelper.installPackAndJumpDetail(
        activity,
        pack,
        object : DataCallback.ICommonCallback{
            override fun onSuccess() {
                simulateDownloadDialog.success(true)
            }

            override fun onStart() {
            }

            override fun onProgress(downloaded: Long, total: Long) {
            }

            override fun onFailed(code: Int, msg: String?) {
                simulateDownloadDialog.fail()
            }

            override fun onCancel() {
                simulateDownloadDialog.addCancel()
            }

            override fun onComplete() {

            }
        }
    )
}

/**
 * Does nothing when activity is null. Otherwise it shows a fresh dialog wired to the view model,
 * the coroutine scope and the list state it may scroll.
 */
internal fun add(
    activity: FragmentActivity?,
    viewModel: AlbumPackDetailViewModel,
    scope: CoroutineScope,
    verticalLazyListState: LazyListState,
) {
    if (activity != null) {
        // The lookup uses the same tag passed to show below, so a dialog left from an earlier call
        // is dismissed and at most one stays on screen. dismissAllowingStateLoss avoids the
        // exception a plain dismiss can throw after the activity state is saved.
        val addDialogFragment =
            activity.supportFragmentManager.findFragmentByTag("SimulateDownloadDialog") as? SimulateDownloadDialog
        addDialogFragment?.dismissAllowingStateLoss()
        val dialog = SimulateDownloadDialog.newInstance(SimulateDownloadDialog.Type.ALBUMPACK)
        dialog.onSeeMore = {
            if (viewModel.expectIndex != -1) {
                AnalysisManager.sendEvent(
                    "PackDetail_Dlg_Seemore_Click",
                    hashMapOf("portal" to "Add_succDLG")
                )
                scope.launch(block = com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo.ScrollToExpectIndex(verticalLazyListState, viewModel))
            }
        }
        // Generation starts only once the dialog's view exists, so the dialog is ready to receive
        // the success or failure result.
        dialog.onViewCreated = {
            scope.launch(block = com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo.GenerateAndInstallPack(viewModel, dialog, activity))
        }
        // Retry closes this dialog and calls add again with the same arguments. That builds a new
        // dialog, whose onViewCreated launches generation again.
        dialog.onRetry = {
            dialog.dismissAllowingStateLoss()
            add(activity, viewModel, scope, verticalLazyListState)
        }
        dialog.onDismiss = {
            if (StickerPackUiHelper.getSmooth2Recommend.pd == 1 && viewModel.expectIndex != -1) {
                scope.launch(block = com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo.ScrollToExpectIndexOnLaunch(verticalLazyListState, viewModel))
            }
        }
        dialog.show(
            activity.supportFragmentManager,
            "SimulateDownloadDialog"
        )
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun AlbumPackDetailPage(
    id: String,
) {
    // This is null when the hosting context is not a FragmentActivity, and that null is passed on
    // to the top bar and the content.
    val activity = LocalContext.current as? FragmentActivity
    val viewModel: AlbumPackDetailViewModel = viewModel()
    // The State object is kept alongside the delegated value, because AlbumPackDetailContent takes
    // the State itself rather than a snapshot of the list.
    val photosState = viewModel.photosFlow.collectAsState()
    val photos by photosState
    val relatedsState = viewModel.relatedsFlow.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // The sheet starts hidden and skips the half-expanded stop, so it is only ever hidden or fully
    // expanded.
    val bottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
    // The page count lambda reads photos, so the pager's size follows the list after fetchDetail
    // fills it in.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState {
        photos.size
    }
    val verticalLazyListState = rememberLazyListState()
    // The banner view model is built through a factory with the "spb1" ad info, the same entry
    // preloaded on each resume below.
    val bannerViewModel: BannerAdViewModel =
            viewModel(factory = BannerAdFactory(AdConfig.getAdInfo("spb1")))

    val verticalLazyListStateRelated = rememberLazyListState()
    val shape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp
    )
    // While the sheet is visible, back hides the sheet instead of leaving the page.
    BackHandler(enabled = bottomSheetState.isVisible) {
        scope.launch(block = com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo.HideBottomSheetEffect(bottomSheetState))
    }
    // Keyed on currentValue, this runs again on every sheet transition. Reaching Hidden pauses the
    // ad, while opening the sheet logs the preview event and loads the banner.
    LaunchedEffect(bottomSheetState.currentValue) {
        if (!bottomSheetState.isVisible) {
            bannerViewModel.pauseAd()
        } else {
            AnalysisManager.sendEvent("StickerPreview_Open")
            bannerViewModel.loadBannerAd()
        }

    }
    // The observer is re-registered if the lifecycle owner changes and is removed on dispose, so
    // it does not outlive the page.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    com.bratelio.sticker.ads.AdManager.getInstance().startPreload(
                        AdConfig.getAdInfo("spb1"),
                        AdConfig.getAdInfo("pdd1")
                    )
                    // The banner reloads on resume only when the sheet is open, matching the
                    // sheet-driven effect above.
                    if (bottomSheetState.isVisible) {
                        bannerViewModel.loadBannerAd()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (bottomSheetState.isVisible) {
                        bannerViewModel.pauseAd()
                    }
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // Keyed on Unit, this runs once when the page enters composition, so recompositions do not
    // refetch.
    LaunchedEffect(Unit) {
        // preload一些广告
        com.bratelio.sticker.ads.AdManager.getInstance()
            .startPreload(AdConfig.getAdInfo("pac1"))
        //初始化需要显示的数据
        viewModel.fetchDetail(id)
        viewModel.fetchRelateds()
    }
    // pagerState goes to both the sheet and AlbumPackDetailContent, so the two read and change the
    // same current page.
    ModalBottomSheetLayout(
        sheetContent = {
            PhotoPreviewContent(
                photos,
                pagerState,
                bannerViewModel,
                verticalLazyListState,
            ) {
                scope.launch(block = com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo.HideBottomSheetEffect(bottomSheetState))
            }
        },
        sheetState = bottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = shape,
    ) {
        Scaffold(
            topBar = {
                TopAppBarContent(activity)()
            },

            ) {
            // AlbumPackDetailContent likewise returns a function, which is called with the
            // Scaffold's padding values.
            AlbumPackDetailContent(
                verticalLazyListStateRelated,
                photosState,
                viewModel,
                scope,
                pagerState,
                bottomSheetState,
                relatedsState,
                activity)(it)
        }
    }
}
