/*
 * One ComposeView shows either a permission prompt or a paged list of gallery albums, and the
 * observable granted flag chooses between them. onResume checks the permission again each time the
 * fragment returns, and the permission request writes the same flag, so the content recomposes
 * without the view being rebuilt. Album pages come from one Pager whose flow is cached in the
 * fragment's lifecycleScope. The collected items are kept in pagingItems so that onResume can ask
 * them to reload.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.R
import com.bratelio.sticker.helper.PermissionHelper
import kotlinx.coroutines.flow.Flow

/**
 * Mine › Packs › "FromWA" (shown as From gallery): the phone's albums of 3 to 30 images
 * (AlbumPagingSource). Tapping one opens AlbumPackDetailPageActivity, which turns it into a pack.
 * Without the gallery permission the page asks for it first.
 */
class MineAlbumFragment : BaseFragment() {

    /**
     * Compose state: a write from onResume or from the permission result makes setContent
     * recompose and switch between the prompt and the list.
     */
    private val granted = mutableStateOf(false)
    /**
     * Assigned during composition, so it stays null until the list has been shown once; until then
     * onResume has nothing to refresh.
     */
    private var pagingItems: LazyPagingItems<MediaAlbum>? = null

    /**
     * Built on first use and cached in lifecycleScope, so loaded pages survive recomposition and
     * view recreation while the fragment lives; albums are requested in pages of 30.
     */
    private val albums: Flow<PagingData<MediaAlbum>> by lazy {
        Pager(PagingConfig(pageSize = 30)) { AlbumPagingSource() }.flow.cachedIn(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // lasts only as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                if (granted.value) {
                    val items = albums.collectAsLazyPagingItems()
                    pagingItems = items
                    AlbumList(items)
                } else {
                    PermissionPrompt()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The old value is kept so that only a list that was already showing reloads; a first
        // grant switches from the prompt to the list, and collecting the list loads it anyway.
        val wasGranted = granted.value
        granted.value = PermissionHelper.isGranted(PermissionHelper.getGalleryPermission())
        // Albums change while the app is away, so a page already shown is read again.
        if (wasGranted && granted.value) {
            pagingItems?.refresh()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPermission() {
        // The result writes granted directly, so a grant swaps the prompt for the list at once,
        // and a refusal keeps the prompt.
        PermissionHelper.requestGallery(requireActivity()).subscribe { ok ->
            granted.value = ok
        }
    }

    @Composable
    private fun PermissionPrompt() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.gallery_scan_tip))
            Button(modifier = Modifier.padding(top = 16.dp), onClick = { requestPermission() }) {
                Text(text = stringResource(R.string.gallery_scan_btn))
            }
        }
    }

    @Composable
    private fun AlbumList(items: LazyPagingItems<MediaAlbum>) {
        val context = LocalContext.current
        // The empty text appears only after a refresh has finished with no albums; while the first
        // load is running or has failed, refresh is Loading or Error and the list is drawn
        // instead.
        if (items.loadState.refresh is LoadState.NotLoading && items.itemCount == 0) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = stringResource(R.string.no_content))
            }
            return
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Reading items[index] also tells the pager which position is on screen, so further
            // pages load as the user scrolls; a null placeholder row draws nothing.
            items(count = items.itemCount) { index ->
                val album = items[index] ?: return@items
                Text(
                    text = album.name.orEmpty(),
                    fontSize = 16.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            AlbumPackDetailPageActivity.start(context, album.id)
                        }
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                )
                Divider()
            }
        }
    }
}
