/*
 * Lets the user pick a profile image with the camera or from the gallery, turns it into a local
 * webp file, and returns it to the parent fragment manager. Camera flow: the click checks
 * permission, dispatchTakePictureIntent writes into a FileProvider file, onActivityResult sends
 * photoUri to UCrop, and the crop result goes to handlePhotoUri. Gallery flow:
 * GalleryPermissionRequester, then galleryHelper.chooseGallery, then excuteActivityResult, then
 * handleGalleryUri. Both handlers save the image on the IO dispatcher and post the same two-key
 * bundle under "RESULT_KEY" before dismissing. photoUri and selectPosition survive recreation, so
 * a camera or crop result can still be matched afterwards.
 */
package com.bratelio.sticker.moudle.main.mine.v3.edit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.dialog.ProgressDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentMineAvatarWayBinding
import com.yalantis.ucrop.UCrop
import com.bratelio.sticker.moudle.maker.gallery.GalleryPermissionRequester
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.FileUtils
import com.bratelio.sticker.utils.GalleryHelper
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shown as a bottom sheet with R.style.AppBottomSheet; results reach callers only through
 * parentFragmentManager.setFragmentResult.
 */
class MineAvatarOrBgDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; listeners reach views through it with safe calls, so a null binding
     * just skips wiring.
     */
    private var binding: FragmentMineAvatarWayBinding? = null

    /**
     * Camera target file; its exists() and path are logged after the crop so the capture can be
     * checked.
     */
    private var photoFile: File? = null
    private var photoUri: Uri? = null
    /**
     * Absolute path of the latest temp file, set as a side effect of createImageFile.
     */
    private var currentPhotoPath: String? = null
    /**
     * Runs the gallery pick and its result parsing; setAspectRatio pushes crop dimensions into it.
     */
    internal var galleryHelper = GalleryHelper()

    /**
     * Builds a unique jpg in the app's external Pictures directory; createTempFile inserts random
     * characters between prefix and suffix, so two calls in the same second still differ. If
     * context is null the directory is null and Java falls back to the default temp directory.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * -1 until the camera button is tapped, then REQUEST_IMAGE_CAPTURE; a UCrop result is treated
     * as a camera crop only when it holds that value.
     */
    private var selectPosition = -1
    /**
     * Default crop output is 512 by 512 unless setAspectRatio runs first.
     */
    private var cropWidth = 512
    private var cropHeight = 512

    /**
     * Proceeds if any activity resolves the capture intent or the device lists at least one camera
     * id. If the temp file cannot be created, nothing is launched and photoUri keeps its previous
     * value.
     */
    private fun dispatchTakePictureIntent() {
        AnalysisManager.sendEvent("Profile_Camera_Action_Click")
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            val ctx = context?: return

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(ctx.packageManager) != null || cameraExist()) {
                // Create the File where the photo should go
                photoFile = try {
                    Logger.d("EditUserInfoPhoto", "createImageFile")
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    Logger.d("EditUserInfoPhoto", ex.toString())
                    null
                }
                // FileProvider.getUriForFile needs a provider declared with exactly this
                // authority, or it throws IllegalArgumentException.
                val authority: String = ObjectStore.getContext().packageName + ".fileProvider"
                Logger.d("EditUserInfoPhoto", "$authority")
                // Continue only if the File was successfully created
                photoFile?.also {
                    photoUri = FileProvider.getUriForFile(
                        ctx,
                        authority,
                        it
                    )
                    // With EXTRA_OUTPUT the camera writes the full image to photoUri and may
                    // return no data intent, so later steps read photoUri rather than the result
                    // intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                    // The event is posted only after the camera activity has been launched.
                    RxBus.getDefault().post(MsgEvent(900, "gallery_choose"))
                }
            }
        }
    }

    /**
     * Code for the runtime CAMERA request; 20001 is both the capture activity code and the
     * selectPosition marker.
     */
    private val CAMERA_PERMISSION_REQUEST_CODE = 100
    private val REQUEST_IMAGE_CAPTURE = 20001
    /**
     * The lambdas delay the context, activity and fragment manager lookups until launch, since the
     * field is built before the fragment is attached.
     */
    private val mRequestPermissionLauncher = GalleryPermissionRequester(
        contextGetter = { requireContext() },
        activityGetter = { requireActivity() },
        fragmentManagerGetter = { childFragmentManager }, activityResultCaller = this
    )

    /**
     * A grant under either code restarts the capture; a denial is logged only under
     * REQUEST_IMAGE_CAPTURE and otherwise ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Logger.d(
            "EditUserInfoPhoto",
            "onRequestPermissionsResult requestCode = $requestCode permissions = $permissions grantResults = $grantResults"
        )
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // handle camera permission
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                dispatchTakePictureIntent()
            } else {
                Logger.d("EditUserInfoPhoto", "user not allow use camera")
            }
        }


        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Camera permission granted
            dispatchTakePictureIntent()
        }

    }


    /**
     * Returns false when detached or when the camera list is empty.
     */
    private fun cameraExist(): Boolean {
        val camMgr = activity?.let { it.getSystemService(Context.CAMERA_SERVICE) as CameraManager }
        val ss = camMgr?.cameraIdList
        return ss != null && ss.isNotEmpty()
    }

    /**
     * Wires the two buttons; the camera branch sets selectPosition before any permission request,
     * so a later crop result is recognised.
     */
    private fun initViews() {
        binding?.camera?.setOnClickListener {
            val packageManager = context?.packageManager ?: return@setOnClickListener
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                selectPosition = REQUEST_IMAGE_CAPTURE
                // Android rejects ACTION_IMAGE_CAPTURE when the app declares CAMERA but lacks the
                // grant, so permission is requested only in that case; otherwise the intent is
                // sent directly.
                if (com.bratelio.sticker.helper.GalleryHelper.hasPermissionInManifest(Manifest.permission.CAMERA) &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // if camera permission not granted, just request permisions
                    requestPermissions(arrayOf(Manifest.permission.CAMERA),
                        CAMERA_PERMISSION_REQUEST_CODE
                    )
                } else {
                    dispatchTakePictureIntent()
                }
            } else {
                Logger.d("EditUserInfoPhoto", "camera not available")
            }
             }
        // The permission requester calls back with true only when access is granted; a chooser
        // failure is logged, and the analytics event is sent even when detached.
        binding?.gallary?.setOnClickListener {
            if (activity != null) {
                mRequestPermissionLauncher.launch(1) {
                    if (it) {
                        try {
                            galleryHelper.chooseGallery(this)
                        }catch (e:Throwable) {
                            Logger.d("EditUserInfoPhoto", "chooseGallery failed $e")
                        }
                    }
                }
            }
            AnalysisManager.sendEvent("Profile_Gallary_Action_Click")
        }
    }

    /**
     * Call before the user chooses: the camera path reads cropWidth and cropHeight in
     * onActivityResult, and the gallery path gets them through galleryHelper.
     */
    fun setAspectRatio(cropWidth: Int, cropHeight: Int) {
        this.cropWidth = cropWidth
        this.cropHeight = cropHeight
        galleryHelper.setAspectRatio(cropWidth, cropHeight)
    }
    /**
     * Restores the camera session state saved below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            photoUri = it.getParcelable<Uri>("photo_uri")
            selectPosition = it.getInt("select_position", -1)
        }
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photo_uri", photoUri)
        outState.putInt("select_position", selectPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineAvatarWayBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Decodes the whole image at the uri into a bitmap and writes it to
     * EXT_PATH/temp/<millis>.avatar.webp. Returns that path, or an empty string on any exception,
     * which callers still pass on as RESULT_FILE_KEY. Blocking I/O, so callers run it on
     * Dispatchers.IO.
     */
    internal fun saveGalleryFile(uri: Uri):String {
        return try {
            val bitmap =
                MediaStore.Images.Media.getBitmap(context?.contentResolver, uri)
            val temp = FileUtils.EXT_PATH + File.separator + "temp"
            FileUtils.createExtDir(temp)
            val name = temp + File.separator + System.currentTimeMillis() + ".avatar.webp"
            BitmapUtils.saveBitmap2File(bitmap, name)
            name
        } catch (e: Exception) {
            Logger.d("EditUserInfoPhoto", "saveGalleryFile failed $e ")
            ""
        }
    }
    /**
     * Branch order matters: a cancel (code 0) stops at once, a capture starts the crop, a camera
     * crop is delivered, a crop error is logged, and only then are gallery codes examined.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("onActivityResult", "requestCode = $requestCode resutlCode = $resultCode" )
        // user not perform any selection
        if (resultCode == 0) return

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // photoUri is the EXTRA_OUTPUT file, cropped at cropWidth by cropHeight (512 by 512 by
            // default). The method returns even if getUcrop yields null, leaving the sheet open.
            GalleryHelper.getUcrop(photoUri, cropWidth, cropHeight)?.apply { context?.let { this.start(it, this@MineAvatarOrBgDialogFragment) } }
            return
        }

        // ucrop
        if (isOk(resultCode) && requestCode == UCrop.REQUEST_CROP && selectPosition == REQUEST_IMAGE_CAPTURE) {
            val resultUri = if (data != null) UCrop.getOutput(data) else null
            Logger.d("EditUserInfoPhoto", "resultUri = $resultUri" )
            handlePhotoUri(resultUri)
            return
        }

        // crop error
        if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = if (data != null) UCrop.getError(data) else null
            Logger.d("EditUserInfoPhoto", "cropError = $cropError" )
            return
        }


        // gallery image handler
        if (galleryHelper.isGalleryResult(requestCode) && isOk(resultCode)) {
            val intentUri = data?.data
            if (intentUri == null && requestCode == REQUEST_IMAGE_CAPTURE) {
                if (data != null) {
                    data.data = photoUri
                }
            }
            // onSuccess gives the resolved uri, and handleGalleryUri continues from it; onFailed
            // only logs and leaves the sheet open.
            galleryHelper.excuteActivityResult(
                this,
                requestCode,
                data,
                true,
                object : GalleryHelper.ChooseCallback {
                    override fun onSuccess(intentUri: Uri) {
                        Logger.d("EditUserInfoPhoto", "excuteActivityResult onSuccess uri = $intentUri" )
                        Logger.d("EditUserInfoPhoto", "requestCode = $requestCode" )
                        handleGalleryUri(intentUri)
                    }

                    override fun onFailed() {
                        Logger.d("EditUserInfoPhoto", "excuteActivityResult onFailed" )
                    }
                })
            return
        }

    }

    private fun isOk(resultCode: Int) = resultCode == Activity.RESULT_OK
    /**
     * Shows progress, copies the image off the main thread, then posts the original uri string and
     * the saved path. dismissAllowingStateLoss is used because the result can arrive after state
     * has been saved. An empty uri closes the sheet with no result.
     */
    private fun handleGalleryUri(f: Uri) {
        val bundle = Bundle()
        if (!TextUtilsEx.isEmpty(f)) {

            lifecycleScope.launch {
                ProgressDialog.show(context)
                val filePath = withContext(Dispatchers.IO) {
                    saveGalleryFile(f)
                }
                bundle.putString("RESULT_KEY", f.toString())
                bundle.putString("RESULT_FILE_KEY", filePath)
                parentFragmentManager.setFragmentResult("RESULT_KEY", bundle)
                ProgressDialog.dismiss(context)
                dismissAllowingStateLoss()
            }
        } else {
            Logger.d("EditUserInfoPhoto", "intentUri = null")
            dismissAllowingStateLoss()
        }
    }

    /**
     * Same delivery as handleGalleryUri for the UCrop output; a null crop uri closes the sheet
     * with no result.
     */
    private fun handlePhotoUri(f: Uri?) {
        val bundle = Bundle()
        if (f != null) {
            lifecycleScope.launch {
                ProgressDialog.show(context)
                val filePath = withContext(Dispatchers.IO) {
                    saveGalleryFile(f)
                }
                bundle.putString("RESULT_KEY", f.toString())
                bundle.putString("RESULT_FILE_KEY", filePath)
                parentFragmentManager.setFragmentResult("RESULT_KEY", bundle)
                Logger.d("EditUserInfoPhoto", "photo file exist = ${photoFile?.exists()}")
                Logger.d("EditUserInfoPhoto", "phone file path = ${photoFile?.path}")
                Logger.d("EditUserInfoPhoto", "onActivityResult uri = $f")
                ProgressDialog.dismiss(context)
                dismissAllowingStateLoss()
            }
        } else {
            dismissAllowingStateLoss()
        }
    }
    /**
     * Listeners are attached here because binding only exists after onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


}


/**
 * The same string the class passes literally as its log tag.
 */
private const val TAG = "EditUserInfoPhoto"
