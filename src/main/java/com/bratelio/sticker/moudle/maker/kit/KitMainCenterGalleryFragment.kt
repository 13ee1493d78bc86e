/*
 * Shows the device gallery as a three-column paged grid in Compose, asks for storage permission
 * when it is missing, and drives the camera-capture-then-crop flow into the sticker DIY editor. A
 * capture starts in dispatchTakePictureIntent, which stores the target file Uri in photoUri and
 * launches the camera with request code 20001. onActivityResult then hands that Uri to uCrop and
 * sets UCropClassifyUtils.openUCropFrom to 20001. When the crop result arrives, animated output is
 * copied into filesDir/ngallery on the IO dispatcher, static output is copied there synchronously,
 * and either copy is opened with openDIY. The Compose page composes nothing but an empty box until
 * its lifecycle owner first reaches ON_RESUME.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.FragmentKitMainCenterGalleryBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.CropParameters
import com.yalantis.ucrop.model.ImageState
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.helper.UCropClassifyUtils
import com.bratelio.sticker.theme.StickerAppTheme
import com.bratelio.sticker.utils.GalleryHelper
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemAnimateAdBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.helper.PermissionHelper
import com.bratelio.sticker.moudle.base.FeedAdItem
import com.bratelio.sticker.utils.extensions.noRippleClickable

class KitMainCenterGalleryFragment: Fragment() {
    /**
     * Holds the last item passed to onImageClick by the grid, assigned from the lambda given in
     * onCreateView.
     */
    var mLastSelectItem: ScannerImageData? = null
    private var binding: FragmentKitMainCenterGalleryBinding? = null
    /**
     * Set by dispatchTakePictureIntent; photoUri is read later, when the 20001 capture result
     * arrives, as the source image handed to uCrop.
     */
    private var photoFile: File? = null
    private var photoUri: Uri? = null

    /**
     * Crop size passed to GalleryHelper.getUcrop, only on the camera path.
     */
    private var cropWidth = 512
    private var cropHeight = 512

    /**
     * Invoked after every RESULT_OK crop result, whichever branch ran, even when no output Uri was
     * found.
     */
    var onActivityResultReturn: (() -> Unit)? = null

    companion object {
        fun newInstance(): KitMainCenterGalleryFragment {
           return KitMainCenterGalleryFragment()
        }
    }

    /**
     * Returns false when the fragment has no activity, because the null manager gives a null id
     * list and isNullOrEmpty treats null as empty; otherwise it is true only if at least one
     * camera id is listed.
     */
    private fun cameraExist(): Boolean {
        val cameraManager = activity?.let { it.getSystemService(Context.CAMERA_SERVICE) as CameraManager }
        return !cameraManager?.cameraIdList.isNullOrEmpty()
    }

    @SuppressLint("SimpleDateFormat")
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // If context is null this directory is null, and File.createTempFile then falls back to
        // the JVM default temp directory; createTempFile also adds a random part between prefix
        // and suffix, so two shots in the same second still get distinct names.
        val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Treats uri.path as a plain file path and copies that file into filesDir/ngallery under the
     * same name, overwriting any earlier copy. Kotlin's copyTo creates the missing ngallery
     * folder. Any exception, such as a null path or a missing source, is caught by runCatching and
     * yields null, and the caller then falls back to the original Uri.
     */
    private fun saveToStableDir(context: Context, uri: Uri): Uri? {
        return kotlin.runCatching {
            val stableFile = File(uri.path)
            val name = stableFile.name
            val fileRef = File(context.filesDir,"ngallery/${name}")
            stableFile.copyTo(fileRef, true)
            val stableFilePath = Uri.fromFile(fileRef)
            Logger.d("TAG", "stableFilePath = $stableFilePath exist = ${fileRef.exists()}")
            stableFilePath
        }.getOrNull()
    }

    //ucrop裁剪的图
    private fun transform(b: ByteArray, imgState: ImageState, cropParameters: CropParameters): Bitmap {
        // Redraws the decoded image through a matrix built from uCrop's saved state. It first maps
        // the current image rect onto the crop rect, centred, then rescales and rotates about the
        // image centre, and finally centre-crops to maxResultImageSize. Example: a 800x700
        // transformed bitmap with a 512x512 maximum gives xDiff 144 and yDiff 94, so pixels
        // 144..656 by 94..606 are kept. The transformed bitmap must be at least as large as the
        // maximum in both dimensions, otherwise the offsets go negative and createBitmap throws.
        val wholeImage = BitmapFactory.decodeByteArray(b, 0, b.size)
        val cropRect = imgState.getCropRect()
        val currentImageRect = imgState.getCurrentImageRect()
        val currentScale = imgState.getCurrentScale()
        val currentAngle = imgState.getCurrentAngle()

        val matrix = Matrix()

        //获取类似系数和相关参数
        matrix.setRectToRect(currentImageRect, cropRect, Matrix.ScaleToFit.CENTER)
        //重置缩放
        matrix.postScale(currentScale, currentScale, currentImageRect.centerX(), currentImageRect.centerY())
        //重置旋转
        matrix.postRotate(currentAngle, currentImageRect.centerX(), currentImageRect.centerY())

        val croppedBitmap = Bitmap.createBitmap(wholeImage, 0, 0, wholeImage.width, wholeImage.height, matrix, true)

        // Center crop to the maximum result size
        val xDiff = (croppedBitmap.width - cropParameters.maxResultImageSizeX)/2
        val yDiff = (croppedBitmap.height - cropParameters.maxResultImageSizeY)/2
        return Bitmap.createBitmap(croppedBitmap, xDiff, yDiff, cropParameters.maxResultImageSizeX, cropParameters.maxResultImageSizeY)
    }

    fun dispatchTakePictureIntent() {
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val context = this.context ?: return
        // Proceeds if any activity can handle the capture intent or if the device lists a camera.
        // If both checks fail, nothing happens.
        if (pictureIntent.resolveActivity(context.packageManager) != null ||
            cameraExist()) {
            // Create the File where the photo should go
            try {
                Logger.d("KitMainGallery", "createImageFile")
                // An IOException leaves photoFile null, and the let block below is then skipped,
                // so no camera is launched.
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Logger.d("KitMainGallery", ex.toString())
                photoFile = null
            }
            // The authority is built from the application package plus ".fileProvider".
            // FileProvider.getUriForFile throws IllegalArgumentException unless this matches a
            // declared provider whose paths cover the pictures directory.
            val packageName = "${ObjectStore.getContext().packageName}.fileProvider"
            Logger.d("KitMainGallery", packageName)
            photoFile?.let {
                photoUri = FileProvider.getUriForFile(
                    context,
                    packageName,
                    it
                )
                // EXTRA_OUTPUT makes the camera write the full image to photoUri, so the result
                // Intent is not needed on the 20001 path.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // 20001: camera capture request code
                startActivityForResult(pictureIntent, 20001)
                // Posted only after the camera activity has been started, never when file creation
                // failed.
                RxBus.getDefault().post(MsgEvent(900, "gallery_choose"))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("TAG", "NGallery onActivityResult")
        // UCrop.REQUEST_CROP results arrive here because the crop is started below with this
        // fragment as the caller.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Falls back to "Other" when the result carries no portal extra or has no Intent at
            // all.
            val portal = data?.getStringExtra("com.yalantis.ucrop.Portal") ?: "Other"
            AnalysisManager.sendEvent("NGallery_Cut_Complate", hashMapOf("portal" to portal))
            @Suppress("DEPRECATION")
            val animUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri", Uri::class.java)
            } else {
                data?.getParcelableExtra("com.yalantis.ucrop.OutputUri") as? Uri
            }
            val animProcess = data?.getBooleanExtra("com.yalantis.ucrop.animProcess", false) ?: false

            // The animated path needs both an output Uri and the animProcess flag; anything else
            // with data falls to the static crop path.
            if (animUri != null && animProcess ) {
                // pickAnimPictureProcess uses viewLifecycleOwner, which throws when there is no
                // view, so the result is dropped if the view is gone or the activity is finishing.
                if (view != null && isAdded && activity != null && !requireActivity().isFinishing) {
                    pickAnimPictureProcess(animUri)
                }
            } else if( data != null) {
                val resultUri = UCrop.getOutput(data)
                if (resultUri != null) {
                    activity?.let {
                        val stableUri = saveToStableDir(it, resultUri) ?: resultUri
                        // openUCropFrom is 20001 only when this fragment started the crop after a
                        // camera shot; any other value, for example -1, labels the result as
                        // ngallery/NGallery.
                        val from = if (UCropClassifyUtils.openUCropFrom == 20001) "camera" else "ngallery"
                        val portal = if (UCropClassifyUtils.openUCropFrom == 20001) "Camera" else "NGallery"
                        // Reset after being read, so a later crop opened from elsewhere is not
                        // tagged as a camera crop.
                        UCropClassifyUtils.openUCropFrom = -1
                        ToolsMakerProcess.CREATOR.Build().openDIY(it, null, stableUri.toString(), from, portal)
                        Unit
                    }
                }
            }
            onActivityResultReturn?.invoke()
        } else if(resultCode == Activity.RESULT_OK && requestCode == 20001) {
            // Uses the photoUri stored by dispatchTakePictureIntent, with the 512x512 size fields.
            val cropIntent = GalleryHelper.getUcrop(photoUri, cropWidth, cropHeight, true)
            context?.let {
                // getUcrop may return null, and then no crop starts, although openUCropFrom and
                // the analytics event below are still set.
                cropIntent?.start(it, this)
            }
            // Set after starting the crop; the crop result only comes back in a later
            // onActivityResult, which reads and resets it.
            UCropClassifyUtils.openUCropFrom = 20001
            AnalysisManager.sendEvent("NGallery_Cut_Open", hashMapOf("portal" to "MakeListCamera"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragment = this
       return ComposeView(requireContext()).apply {
           // Disposes the composition when the view tree's lifecycle is destroyed, so the page is
           // rebuilt with each new fragment view.
           setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
           setContent {
               StickerAppTheme {
                   KitMainCenterGalleryPage(fragment, onImageClick = { mLastSelectItem = it })
               }
           }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Logger.d("KitMainGallery", "onRequestPermissionsResult requestCode = $requestCode permissions = $permissions grantResults = $grantResults")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Shares code 20001 with the capture request; only the first grant result is checked, so a
        // grant re-runs dispatchTakePictureIntent.
        if (requestCode == 20001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // User granted camera permission.
                dispatchTakePictureIntent()
            } else {
                Logger.d("KitMainGallery", "user not allow use camera")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

    }

    private fun pickAnimPictureProcess(anmiGif: Uri) {
        // Runs in the view lifecycle scope, so the copy and the editor launch are cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Copy the animated result into the app's ngallery folder
            val gifSticker = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    val context = ObjectStore.getContext()
                    val sourceInputStream = context.contentResolver.openInputStream(anmiGif) ?:
                        return@withContext null
                    sourceInputStream.use { inputStream ->
                        val bytes = inputStream.readBytes()
                        val stableFilePath = "${context.filesDir}/ngallery/"
                        val child = File(stableFilePath)
                        if (!child.exists()) {
                            child.mkdirs()
                        }
                        // Each result gets a random name with a .webp suffix, so repeated picks
                        // never overwrite one another.
                        val file = File("${child}/${UUIDUtils.randomTrimUUID()}".plus(".webp"))
                        file.writeBytes(bytes)
                        Uri.fromFile(file)
                    }
                }.getOrNull()
            }
            // Any failure to open, read or write ends here without opening the editor.
            if (gifSticker == null) return@launch
            activity?.let {
                ToolsMakerProcess.CREATOR.Build().openDIY(it, null, gifSticker.toString(), "ngallery", "NGallery")
                Unit
            }
        }
    }
}

private const val TAG = "KitMainGallery"

/**
 * Renders one feed ad cell from a legacy layout, choosing one of three states each time the
 * binding updates. A loaded ad is rendered into adView; a loading ad shows the spinner; otherwise
 * the spinner shows and a load is started with a listener given pid, data and state.
 */
@Composable
fun AdItem(
    item: BaseItem?,
    context: Context
) {
    val state = remember { mutableStateOf(true) }
    item?.let {
        // Precondition: a non-null item must wrap a FeedAdItem, otherwise this cast throws
        // ClassCastException.
        val data = item.item as FeedAdItem
        val pid = data.item.pid

        AndroidViewBinding(ItemAnimateAdBinding::inflate, Modifier.fillMaxWidth(), update = {
            if (data.isLoaded) {
                adLoading.visibility = View.GONE
                adView.visibility = View.VISIBLE
                val adItemView: View =
                    View.inflate(context, R.layout.ads_banner_content, null)
                // Existing children are removed before rendering, so repeated updates do not stack
                // banners.
                adView.removeAllViews()
                AdRender.render(context, adView, adItemView, data.adWrapper, pid)
                cardView.requestLayout()
            } else if (data.isLoading){
                adLoading.visibility = View.VISIBLE
                adView.removeAllViews()
            }else{
                adLoading.visibility = View.VISIBLE
                adView.removeAllViews()
                AdManager.getInstance().startLoad(data.item, AdItemFeedAdListener(pid, data, state))

            }
        })
    }


}

/**
 * Permission placeholder: an illustration, title and subtitle above a pill-shaped Allow button.
 * Tapping the button invokes onRequestPermission, and a tap with no callback does nothing.
 */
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
            // A 100.dp corner radius on a 38.dp-high box makes both ends fully round.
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
    // A ViewModelStoreOwner is required; composing without one fails here with
    // IllegalStateException.
    val owner = LocalViewModelStoreOwner.current
    checkNotNull(owner)
    { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // Uses the owner's default creation extras when it provides them, so the ViewModel can be
    // built with its default factory inputs.
    val factory = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // Scoped to owner, so the same ImageScannerViewModelCopy and its paging stream survive
    // recomposition.
    val imageViewModel: ImageScannerViewModelCopy = viewModel(viewModelStoreOwner = owner, extras = factory)
    var isResume by remember { mutableStateOf(false) }
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // isResume flips to true once, on the first ON_RESUME, and never resets. Registering while
    // already resumed still delivers ON_RESUME, because the lifecycle replays events up to its
    // current state.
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

    // Before the first resume only an empty full-size box is shown: the permission state is not
    // created, no request is made and no paging data is collected.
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
    // Captured once at first composition. If the page starts without permission and it is granted
    // later, the effect below logs the success event once; if the page starts granted, nothing is
    // logged.
    val isGranted = remember { mutableStateOf(readPermissionState.status == PermissionStatus.Granted) }
    if (readPermissionState.status == PermissionStatus.Granted) {
        if (!isGranted.value) {
            LaunchedEffect(Unit) {
                AnalysisManager.sendEvent("Gallery_Permission_Succ")
            }

        }
        val lazyPagingGalleryItems: LazyPagingItems<BaseItem> =  imageViewModel.images.collectAsLazyPagingItems()
        val refreshing = remember { mutableStateOf(false) }
        val refreshableState = rememberPullRefreshState(refreshing.value, { lazyPagingGalleryItems.refresh() })
        val nestedScrollInterop = rememberNestedScrollInteropConnection()
        // Mirrors the paging refresh state into refreshing: true while loadState.refresh is
        // Loading, false after it completes or fails.
        LaunchedEffect(key1 = lazyPagingGalleryItems.loadState.refresh) {
            refreshing.value = lazyPagingGalleryItems.loadState.refresh is LoadState.Loading
        }
        // Fixed three columns; the top padding works out to 16.dp, and the same 16.dp separates
        // rows.
        LazyVerticalGrid(columns = GridCells.Fixed(3),
                modifier = modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollInterop), contentPadding = PaddingValues(top = 20.dp - 4.dp, bottom = 88.dp + bottomPadding), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Count, keys, spans and content types all come from lazyPagingGalleryItems.
            // GalleryGridItemContent returns a function, which is called here with the grid item
            // scope and the index.
            items(
                count = lazyPagingGalleryItems.itemCount,
                key = lazyPagingGalleryItems.itemKey(ItemKeyMapper()),
                span = ItemSpanProvider(lazyPagingGalleryItems),
                contentType = lazyPagingGalleryItems.itemContentType(ItemTypeMapper()),
                itemContent = { GalleryGridItemContent(lazyPagingGalleryItems, context, fragmentActivity, fragment, onImageClick)(this, it) }
            )
        }
    } else {
        // Used by the Allow button. On denial, when the system would no longer show a rationale,
        // it opens this app's details page in system settings. On grant it logs the success event
        // with portal Make.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                //权限拒绝,或者永久拒绝
                if (!readPermissionState.status.shouldShowRationale) {
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri =
                        Uri.parse("package:" + ObjectStore.getContext().packageName)
                    intent.data = uri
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
        // A second launcher with an empty callback, launched once when the denied branch first
        // composes, so the system prompt appears without a tap.
        val registerForActivityResult = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
        LaunchedEffect(Unit) {
            registerForActivityResult.launch(PermissionHelper.getGalleryPermission())
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.height(24.dp))
            GalleryPermissionBlack(modifier) {
                // The permission name is looked up again at tap time and passed to the launcher
                // that handles the denial and settings flow.
                val dis = PermissionHelper.getGalleryPermission()
                launcher.launch(dis)
            }
            Box(modifier = Modifier.height(60.dp))
        }

    }
}



/**
 * Preview of the permission placeholder using its default arguments, with no callback.
 */
@Preview
@Composable
fun PreviewGalleryPermissionBlack() {
    GalleryPermissionBlack()
}
