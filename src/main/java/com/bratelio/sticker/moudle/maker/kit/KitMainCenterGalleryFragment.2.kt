package com.bratelio.sticker.moudle.maker.kit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemAnimateAdBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.helper.PermissionHelper
import com.bratelio.sticker.moudle.base.FeedAdItem
import com.bratelio.sticker.utils.extensions.noRippleClickable

private const val TAG = "KitMainGallery"

@Composable
fun AdItem(
    item: BaseItem?,
    context: Context
) {
    val state = remember { mutableStateOf(true) }
    item?.let {
        // The item must wrap a FeedAdItem; any other type fails this cast.
        val data = item.item as FeedAdItem
        val pid = data.item.pid

        // update runs on first inflation and again on recomposition, so each branch resets the ad
        // container rather than adding to it.
        AndroidViewBinding(ItemAnimateAdBinding::inflate, Modifier.fillMaxWidth(), update = {
            if (data.isLoaded) {
                adLoading.visibility = View.GONE
                adView.visibility = View.VISIBLE
                val adItemView: View =
                    View.inflate(context, R.layout.ads_banner_content, null)
                // Cleared first so a repeated render replaces the old ad view instead of stacking
                // another.
                adView.removeAllViews()
                AdRender.render(context, adView, adItemView, data.adWrapper, pid)
                // The card is asked to re-measure because the rendered ad can change its height.
                cardView.requestLayout()
            } else if (data.isLoading){
                adLoading.visibility = View.VISIBLE
                adView.removeAllViews()
            }else{
                adLoading.visibility = View.VISIBLE
                adView.removeAllViews()
                // Starts a load only when the item is neither loaded nor loading, so repeated
                // updates do not start duplicate loads.
                AdManager.getInstance().startLoad(data.item, object : AdItemAdListener(pid, data, state){
                }
                )

            }
        })
    }


}

@Composable
fun GalleryPermissionBlack(
    modifier: Modifier = Modifier,
    portal: String? = "Make",
    onRequestPermission: (() -> Unit)? = null
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(id = R.drawable.gallery_permission_blank),
                    contentDescription = null, modifier = Modifier
                    .width(126.dp)
                    .height(80.dp)
                    .align(Alignment.CenterHorizontally))
            Box(modifier = Modifier.height(16.dp))
            Text(text = stringResource(id = R.string.permission_confirm_title), style = TextStyle(color = Color(0xFF605D66),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))))
            Box(modifier = Modifier.height(4.dp))
            Text(text = stringResource(id = R.string.permission_confirm_subtitle), style = TextStyle(color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.opensans_regular)),
                    textAlign = TextAlign.Center), modifier = Modifier.padding(horizontal = 20.dp))
            Box(modifier = Modifier.height(20.dp))
            Box(modifier = Modifier
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.color_1AD685),
                    shape = RoundedCornerShape(100.dp)
                )
                .width(182.dp)
                .height(38.dp)
                .noRippleClickable { onRequestPermission?.invoke() }, contentAlignment = Alignment.TopStart) {
                Text(
                    text = stringResource(id = R.string.allow),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(id = R.color.color_1ad685),
                    fontFamily = FontFamily(Font(R.font.opensans_b_bold))
                )

            }
        }
    }

}

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterialApi::class)
@Composable
fun KitMainCenterGalleryPage(
    fragment: KitMainCenterGalleryFragment? = null,
    modifier: Modifier = Modifier,
    onImageClick: ((ScannerImageData) -> Unit)? = null
) {
    val owner = LocalViewModelStoreOwner.current
    checkNotNull(owner)
    { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // Uses the owner's default creation extras when it provides them, so the ViewModel is built
    // the same way as one obtained from that owner directly.
    val factory = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // Scoped to the composition's ViewModelStoreOwner, so the instance and its paging data survive
    // recomposition and configuration changes.
    val imageViewModel: ImageScannerViewModelCopy = viewModel(viewModelStoreOwner = owner, extras = factory)
    var isResume by remember { mutableStateOf(false) }
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Mark the page as resumed on the first ON_RESUME event
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!isResume) {
                    isResume = true
                }
            }
        }

        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Nothing below runs until the first ON_RESUME: an empty box is shown and the permission
    // state, paging flow and permission request are not created. isResume is never set back to
    // false, so later pauses do not blank the page again.
    if (!isResume) {
        Box(modifier = Modifier.fillMaxSize())
        return
    }

    val context = LocalContext.current
    val density = LocalDensity.current
    val bottomPadding =
        with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
    val permission = PermissionHelper.getGalleryPermission()
    val readPermissionState = rememberPermissionState(permission)
    val fragmentActivity = context as? FragmentActivity
    // Captured once at first composition and never updated, so the success event below fires only
    // when the page first appeared without the permission and it was granted afterwards.
    val isGranted = remember { mutableStateOf(readPermissionState.status == PermissionStatus.Granted) }
    if (readPermissionState.status == PermissionStatus.Granted) {
        if (!isGranted.value) {
            // LaunchedEffect(Unit) sends the event once while this branch stays in composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                AnalysisManager.sendEvent("Gallery_Permission_Succ")
            }

        }
        val lazyPagingGalleryItems: LazyPagingItems<BaseItem> =  imageViewModel.images.collectAsLazyPagingItems()
        val refreshing = remember { mutableStateOf(false) }
        // Pulling reloads the paging source from scratch through refresh().
        val refreshableState = rememberPullRefreshState(refreshing.value, { lazyPagingGalleryItems.refresh() })
        // Lets the grid's nested scrolling interoperate with a scrolling View parent that hosts
        // this Compose content.
        val nestedScrollInterop = rememberNestedScrollInteropConnection()
        // Keeps the pull indicator in step with the paging refresh state, including the first load
        // and refreshes not started by pulling.
        LaunchedEffect(key1 = lazyPagingGalleryItems.loadState.refresh) {
            refreshing.value = lazyPagingGalleryItems.loadState.refresh is LoadState.Loading
        }
        // The top padding works out to 16dp. The bottom padding is 88dp plus the navigation bar
        // inset, so the last row can scroll clear of both.
        LazyVerticalGrid(columns = GridCells.Fixed(3),
                modifier = modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollInterop), contentPadding = PaddingValues(top = 20.dp - 4.dp, bottom = 88.dp + bottomPadding), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            items(
                count = lazyPagingGalleryItems.itemCount,
                key = lazyPagingGalleryItems.itemKey(ItemKeyMapper()),
                span = ItemSpanProvider(lazyPagingGalleryItems),
                contentType = lazyPagingGalleryItems.itemContentType(ItemTypeMapper()),
                itemContent = GalleryGridItemContent(lazyPagingGalleryItems, context, fragmentActivity, fragment, onImageClick)
            )
        }
    } else {
        // Used by the Allow button. Its callback decides between opening settings and logging
        // success.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                //权限拒绝,或者永久拒绝
                if (!readPermissionState.status.shouldShowRationale) {
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI naming the app
                    // whose details page opens.
                    val uri =
                        Uri.parse("package:" + ObjectStore.getContext().packageName)
                    intent.data = uri
                    // When the context is not a FragmentActivity, nothing opens.
                    fragmentActivity?.let {
                        it.startActivity(intent)
                    }
                }
            } else {
                val maps = hashMapOf<String, String>(
                        "portal" to "Make"
                )
                AnalysisManager.sendEvent("Gallery_Permission_Succ", maps)
            }
        }
        // The result is ignored here because a grant is picked up through
        // readPermissionState.status, which recomposes into the granted branch.
        val registerForActivityResult = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
        // Asks for the permission once, automatically, each time the denied branch enters
        // composition; the button below requests it again on demand.
        LaunchedEffect(Unit) {
            registerForActivityResult.launch(PermissionHelper.getGalleryPermission())
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.height(24.dp))
            GalleryPermissionBlack(modifier) {
                val dis = PermissionHelper.getGalleryPermission()
                launcher.launch(dis)
            }
            Box(modifier = Modifier.height(60.dp))
        }

    }
}



@Preview
@Composable
fun PreviewGalleryPermissionBlack() {
    GalleryPermissionBlack()
}
