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

class KitMainCenterGalleryFragment: Fragment() {
    var mLastSelectItem: ScannerImageData? = null
    private var binding: FragmentKitMainCenterGalleryBinding? = null
    private var photoFile: File? = null
    private var photoUri: Uri? = null

    private var cropWidth = 512
    private var cropHeight = 512

    var onActivityResultReturn: (() -> Unit)? = null

    companion object {
        fun newInstance(): KitMainCenterGalleryFragment {
            val fragment = KitMainCenterGalleryFragment()
           return fragment
        }
    }

    private fun cameraExist(): Boolean {
        // With no activity, the manager is null and this reports no camera.
        val cameraManager = activity?.let { it.getSystemService(Context.CAMERA_SERVICE) as CameraManager }
        return !cameraManager?.cameraIdList.isNullOrEmpty()
    }

    @SuppressLint("SimpleDateFormat")
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts random characters between prefix and suffix, so two captures in
        // the same second don't collide. A null storageDir falls back to the system temp
        // directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    private fun saveToStableDir(context: Context, uri: Uri): Uri? {
        // Any failure, including a null uri path, yields null, and the caller falls back to the
        // original uri.
        return kotlin.runCatching {
            val stableFile = File(uri.path)
            val name = stableFile.name
            // copyTo creates missing parent directories and overwrites an existing file of the
            // same name.
            val fileRef = File(context.filesDir,"${context.filesDir}/ngallery/${name}")
            stableFile.copyTo(fileRef, true)
            val stableFilePath = Uri.fromFile(fileRef)
            Logger.d("TAG", "stableFilePath = $stableFilePath exist = ${fileRef.exists()}")
            stableFilePath
        }.getOrNull()
    }

    //ucrop裁剪的图
    private fun transform(b: ByteArray, imgState: ImageState, cropParameters: CropParameters): Bitmap {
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
        // Either check is enough to try the capture.
        if (pictureIntent.resolveActivity(context.packageManager) != null ||
            cameraExist()) {
            // Create the File where the photo should go
            try {
                Logger.d("KitMainGallery", "createImageFile")
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Logger.d("KitMainGallery", ex.toString())
                photoFile = null
            }
            // FileProvider.getUriForFile throws if no provider is declared with this authority.
            val packageName = "${ObjectStore.getContext().packageName}.fileProvider"
            Logger.d("KitMainGallery", packageName)
            // If file creation failed, no capture is started.
            photoFile?.let {
                photoUri = FileProvider.getUriForFile(
                    context,
                    packageName,
                    it
                )
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // 20001: camera capture request code
                startActivityForResult(pictureIntent, 20001)
                RxBus.getDefault().post(MsgEvent(900, "gallery_choose"))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("TAG", "NGallery onActivityResult")
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val portal = data?.getStringExtra("com.yalantis.ucrop.Portal") ?: "Other"
            AnalysisManager.sendEvent("NGallery_Cut_Complate", hashMapOf("portal" to portal))
            @Suppress("DEPRECATION")
            val animUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri", Uri::class.java)
            } else {
                data?.getParcelableExtra("com.yalantis.ucrop.OutputUri") as? Uri
            }
            val animProcess = data?.getBooleanExtra("com.yalantis.ucrop.animProcess", false) ?: false

            // Animated results skip UCrop.getOutput. The attach checks guard requireActivity and
            // the viewLifecycleOwner used by pickAnimPictureProcess, which both throw when
            // detached.
            if (animUri != null && animProcess ) {
                if (view != null && isAdded && activity != null && !requireActivity().isFinishing) {
                    pickAnimPictureProcess(animUri)
                }
            } else if( data != null) {
                val resultUri = UCrop.getOutput(data)
                if (resultUri != null) {
                    activity?.let {
                        val stableUri = saveToStableDir(it, resultUri) ?: resultUri
                        val from = if (UCropClassifyUtils.openUCropFrom == 20001) "camera" else "ngallery"
                        val portal = if (UCropClassifyUtils.openUCropFrom == 20001) "Camera" else "NGallery"
                        // Reset so a later gallery crop is not reported as camera.
                        UCropClassifyUtils.openUCropFrom = -1
                        ToolsMakerProcess.CREATOR.Build().openDIY(it, null, stableUri.toString(), from, portal)
                        Unit
                    }
                }
            }
            // Runs for every successful crop result, even when nothing was opened.
            onActivityResultReturn?.invoke()
        } else if(resultCode == Activity.RESULT_OK && requestCode == 20001) {
            // The camera wrote the photo to photoUri through EXTRA_OUTPUT, so data is not read
            // here.
            val cropIntent = GalleryHelper.getUcrop(photoUri, cropWidth, cropHeight, true)
            context?.let {
                cropIntent?.start(it, this)
            }
            // Set after start, which only launches the crop. The marker is read when its result
            // arrives.
            UCropClassifyUtils.openUCropFrom = 20001
            AnalysisManager.sendEvent("NGallery_Cut_Open", hashMapOf("portal" to "MakeListCamera"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragment = this
       return ComposeView(requireContext()).apply {
           // Disposes the composition with the fragment's view, not the fragment itself.
           setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
           setContent {
               StickerAppTheme {
                   KitMainCenterGalleryPage(fragment, onSelectPick = { mLastSelectItem = it })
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
        if (requestCode == 20001) {
            // An empty result array means the request was interrupted, which is treated as a
            // denial.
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
        // The view lifecycle scope cancels the copy if the view is destroyed first.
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
                        // A fresh random name per result, so earlier copies are never overwritten.
                        val file = File("${child}/${UUIDUtils.randomTrimUUID()}".plus(".webp"))
                        file.writeBytes(bytes)
                        Uri.fromFile(file)
                    }
                }.getOrNull()
            }
            if (gifSticker == null) return@launch
            activity?.let {
                ToolsMakerProcess.CREATOR.Build().openDIY(it, null, gifSticker.toString(), "ngallery", "NGallery")
                Unit
            }
        }
    }
}
