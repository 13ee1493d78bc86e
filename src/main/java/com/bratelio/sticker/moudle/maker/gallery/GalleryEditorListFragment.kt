/*
 * Shows the device's images in a three-column staggered grid and turns a picked or newly shot
 * picture into a cropped image for the DIY editor. Media data comes from MediaFileViewModel's
 * paging flow. Permission state decides whether the grid or the empty permission card is visible.
 * A tap or a camera shot starts a UCrop session, and every crop result returns through
 * onActivityResult. That result is copied under filesDir/ngallery and handed to process.openDIY,
 * along with a classification and portal. Both values are derived from the "portal" argument, the
 * process flags and the shared UCropClassifyUtils.openUCropFrom, so they must be computed before
 * openUCropFrom is reset.
 */
package com.bratelio.sticker.moudle.maker.gallery

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.MakeSheetMainFragmentBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils
import com.bratelio.sticker.base.Platform
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.helper.UCropClassifyUtils
import com.bratelio.sticker.utils.GalleryHelper
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class GalleryEditorListFragment : BaseFragment() {

    companion object {
        private const val TAG = "GalleryEditorList"

        const val ITEM_CLICK_PORTAL_ANIMATED = "Animated"
        const val ITEM_CLICK_PORTAL_GALLERY = "Gallery"

        /**
         * The DATA_TYPE values are compared against dataType when the crop-open event picks its
         * portal, and dataType is copied into the view model in initData.
         */
        const val DATA_TYPE_ALL = -1
        const val DATA_TYPE_STICKER = 0
        const val DATA_TYPE_PHOTO = 1
    }

    init {
        Logger.d("TAG", "GalleryEditorFragment has been created code = ${hashCode()}")
    }

    /**
     * Read lazily from the arguments, so it reflects what was set before first access, and it
     * falls back to an empty string when the argument or the bundle is missing.
     */
    private val portal by lazy { arguments?.getString("portal") ?: "" }

    var photoItemClick: (() -> Unit)? = null
    var nGalleryCollect: (() -> Unit)? = null
    /**
     * Invoked once after every RESULT_OK crop result, after the DIY editor has been opened or the
     * animated copy has been started.
     */
    var onActivityResultReturn: (() -> Unit)?=null

    /**
     * When non-null, each grid tap sends the NGallery_Dlg_Item_Click event; its value is never
     * read beyond that null check.
     */
    var mItemClickPortal : String ?= null
    private var makeSheetMainFragmentBinding: MakeSheetMainFragmentBinding? = null
    /**
     * Must be set before onViewCreated, because initData copies it into the view model only once.
     */
    var dataType = 0

    private val mediaFileViewModel: MediaFileViewModel by viewModels()

    /**
     * Set on every tap; when non-empty, openDIY receives the "meme_tag" argument in
     * process.extraBundle.
     */
    internal var mLastSelectPath: String? = null

    val makeSheetMainGalleryAdapter by lazy {
        EditorGalleryAdapter(this@GalleryEditorListFragment)
    }

    /**
     * 复制一份到应用私有目录下的 ngallery 中，失败时返回 null
     */
    private fun saveToStableDir(context: Context, uri: Uri): Uri? {
        return try {
            // uri.path is treated as a file path, so a content URI or a null path ends up in the
            // catch and yields null; onActivityResult then keeps the original crop URI.
            val file = File(uri.path!!)
            val name = file.name
            val stableFile = File(context.filesDir, "ngallery/${name}")
            // Overwrites any existing file with the same name, so a repeated crop output name
            // replaces the earlier copy.
            file.copyTo(stableFile, true)
            Uri.fromFile(stableFile).apply {
                Logger.d("TAG", "stableFilePath = $this exist = ${stableFile.exists()}")
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * The context, activity and fragment manager are passed as lambdas because this initializer
     * runs before the fragment is attached; calling requireContext() here would throw.
     */
    private val requestPermissionLauncher = GalleryPermissionRequester(
        { requireContext() },
        { requireActivity() },
        { childFragmentManager },
        this,
    )

    /**
     * Flag 1 on this process marks local-sticker mode and makes generatePortal and the crop-open
     * event report "MakePack".
     */
    var process = ToolsMakerProcess.Build()

    /**
     * The 512 by 512 size is used only for crops started from a camera shot; gallery taps call
     * getUcrop without a size.
     */
    private var cropWidth = 512
    private var cropHeight = 512

    /**
     * Request code 20001 is shared by the camera permission request and the capture intent;
     * onRequestPermissionsResult and onActivityResult both branch on it. When CAMERA is not
     * declared in the manifest, no request is made and the capture starts directly.
     */
    fun startTakePicture() {
        context?.let {
            if (com.bratelio.sticker.helper.GalleryHelper.hasPermissionInManifest(Manifest.permission.CAMERA)
                && ContextCompat.checkSelfPermission(
                    it, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    20001
                )
            } else {
                dispatchTakePictureIntent()
            }
        }
    }

    /**
     * 回调参数第一项：true 成功 ，false 失败（用户取消）
     * 第二项：有效路径
     */
    private var mLocalModeCallback: ((isSuccess: Boolean, localSticker: String?) -> Unit)? = null

    /**
     * 标记为制作本地贴纸，并记录结果回调
     */
    fun useCreateLocalStickerMode(callback: ((isSuccess: Boolean, localSticker: String?) -> Unit)? = null) {
        // The flag persists on process for the fragment's lifetime; the callback fires only from a
        // result with request code 100101.
        process.addExtraFlags(1)
        mLocalModeCallback = callback
    }

    private var photoFile: File? = null
    private var photoUri: Uri? = null

    fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The capture runs if an app handles ACTION_IMAGE_CAPTURE or the camera manager reports at
        // least one camera id. When createImageFile throws, photoFile stays null, so nothing is
        // launched and no event is posted.
        context?.let { ctx ->
            if (takePictureIntent.resolveActivity(ctx.packageManager) != null || cameraExist()) {
                photoFile = try {
                    Logger.d(TAG, "createImageFile")
                    createImageFile()
                } catch (e: IOException) {
                    Logger.d(TAG, e.toString())
                    null
                }
                val authority = ObjectStore.getContext().packageName + ".fileProvider"
                Logger.d(TAG, authority)
                photoFile?.let {
                    // photoUri is kept in a field because the camera writes to EXTRA_OUTPUT and
                    // returns no URI; the 20001 branch of onActivityResult crops this same URI.
                    photoUri = FileProvider.getUriForFile(ctx, authority, it)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takePictureIntent, 20001)
                    // Event 900 carrying "gallery_choose" is posted on RxBus only after the
                    // capture intent has actually been started.
                    val event = MsgEvent(900, "gallery_choose")
                    RxBus.getDefault().post(event)
                }
            }
        }
    }

    private fun cameraExist(): Boolean {
        val mCameraManger =
            activity?.let { it.getSystemService(Context.CAMERA_SERVICE) as CameraManager }
        val camList = mCameraManger?.cameraIdList
        return if (camList?.isNotEmpty() == true) true else false
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile appends a random part to the name, so two shots in the same second still
        // get distinct files; with no external files dir the storageDir is null, and the file goes
        // to the system temp dir.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    private fun initView() {
        makeSheetMainFragmentBinding?.apply {
            sheetContainer.setOnClickListener(null)
            contentRv.layoutManager =
                StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            contentRv.adapter = makeSheetMainGalleryAdapter
            contentRv.itemAnimator = null

            makeSheetMainGalleryAdapter.setOnTapItem { mediaFile ->
                if (mItemClickPortal != null){
                    AnalysisManager.sendEvent("NGallery_Dlg_Item_Click",
                        EventParams.buildPortal(ITEM_CLICK_PORTAL_GALLERY))
                }
                Logger.d("NGallery", "onTapItem uri = ${mediaFile.uri}")
                activity?.let {
                    // The boolean is false when the item is an animated WebP or a GIF, and true
                    // for any other image.
                    val ucrop = GalleryHelper.getUcrop(
                        mediaFile.uri,
                        !BitmapLoadUtils.isAnimatedWebP(context, mediaFile.uri) && !BitmapLoadUtils.isGif(
                            context,
                            mediaFile.uri
                        )
                    )
                    mLastSelectPath = mediaFile.path
                    ucrop?.start(it, this@GalleryEditorListFragment)

                    // Checked in order, so a Stickers or Photos data type wins over the MakePack
                    // flag; for example, dataType 1 with flag 1 reports "Photos".
                    val portal = when {
                        dataType == DATA_TYPE_STICKER -> {
                            "Stickers"
                        }

                        dataType == DATA_TYPE_PHOTO -> {
                            "Photos"
                        }
                        process.hasFlags(1) -> {
                            "MakePack"
                        }
                        else -> {
                            "NGallery"
                        }
                    }
                    AnalysisManager.sendEvent("NGallery_Cut_Open", hashMapOf(
                        "portal" to portal,
                    ))
                }
            }
            allowBtn.setOnClickListener {
                AnalysisManager.sendEvent("NGallery_Permission_Allow_Click")
                // The callback runs only after an actual prompt; if permission is already held,
                // requestPermission returns without calling it.
                requestPermission(forceAskPermission = false) {
                    if (it) {
                        AnalysisManager.sendEvent(
                            "NGallery_Permission_Succ",
                            EventParams.buildPortal("NGallery")
                        )
                        notifyPermissionCard()
                    }
                }
            }
            // Sets the initial grid or card visibility before any permission request has
            // completed.
            notifyPermissionCard()
        }
    }

    private fun initData() {
        // Assigned before collecting so the pager is built for the intended type. collectLatest
        // cancels a pending submitData when a newer PagingData arrives, and the job ends with the
        // view lifecycle.
        mediaFileViewModel.dataType = dataType
        viewLifecycleOwner.lifecycleScope.launch {
            mediaFileViewModel.pager.collectLatest {
                makeSheetMainGalleryAdapter.submitData(it)
            }
        }
    }


    internal fun notifyPermissionCard() {
        makeSheetMainFragmentBinding?.let {
            if (GalleryPermissionRequester.permissionGrant(requireContext())) {
                // INVISIBLE rather than GONE keeps both views in the layout, so switching does not
                // change the sheet's size.
                it.empty.visibility = View.INVISIBLE
                it.contentRv.visibility = View.VISIBLE
            } else {
                it.empty.visibility = View.VISIBLE
                it.contentRv.visibility = View.INVISIBLE
            }
        }

    }

    private fun requestPermission(forceAskPermission: Boolean, function: (Boolean) -> Unit) {
        if (GalleryPermissionRequester.permissionGrant(requireContext())) {
            return
        }
        // Every call in this class passes false, so the launcher always gets request code 2.
        val requestCode =
            if (forceAskPermission) 0 else 2
        requestPermissionLauncher.launch(requestCode) { isGranted ->
            if (view != null && isAdded) {
                if (isGranted) {
                    refresh()
                }
                function.invoke(isGranted)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        makeSheetMainFragmentBinding = MakeSheetMainFragmentBinding.inflate(inflater, container, false)
        return makeSheetMainFragmentBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every use of the binding goes through a safe call, so UI updates that arrive after this
        // point do nothing.
        makeSheetMainFragmentBinding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.d(
            TAG,
            "onRequestPermissionsResult requestCode = $requestCode permissions = $permissions grantResults = $grantResults"
        )
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 20001) {
            // An empty grantResults, as when a request is interrupted, is treated the same as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                dispatchTakePictureIntent()
            } else {
                // permission denied
                Logger.d(TAG, "user not allow use camera")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("TAG", "NGallery onActivityResult")
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop screen may return a portal extra; it defaults to "Other" for the analytics
            // event only.
            val portal = data?.getStringExtra("com.yalantis.ucrop.Portal") ?: "Other"

            AnalysisManager.sendEvent("NGallery_Cut_Complate", hashMapOf(
                "portal" to portal,
            ))

            val uri = data?.let {
                // TIRAMISU is the first level with the typed getParcelableExtra. Older levels use the
                // deprecated call with a cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>(UCrop.EXTRA_OUTPUT_URI) as? Uri
                }
            }
            val isAnimProcess = data?.getBooleanExtra("com.yalantis.ucrop.animProcess", false) ?: false
            // Animated crops with a URI are copied on a background thread by
            // pickAnimPictureProcess. Every other RESULT_OK crop goes through UCrop.getOutput and
            // saveToStableDir.
            if (uri != null && isAnimProcess) {
                // The animated copy starts only while the fragment still has a view and its
                // activity is not finishing; otherwise the crop result is discarded.
                if (view != null && isAdded && activity != null && requireActivity().isFinishing.not()) {
                    pickAnimPictureProcess(uri)
                }
            } else {
                data?.let {
                    var resultUri: Uri? = UCrop.getOutput(it)
                    resultUri?.let { item ->
                        getActivity()?.let { activity ->
                            saveToStableDir(activity, item)?.let {
                                resultUri = it
                            }

                            // Classification and portal read UCropClassifyUtils.openUCropFrom, so
                            // both are computed before it is reset to -1. Resetting first would
                            // make a camera crop report "ngallery" and "NGallery".
                            val classification = generateClassification()
                            val portal = generatePortal()
                            UCropClassifyUtils.openUCropFrom = -1
                            process.apply {
                                if (!TextUtils.isEmpty(mLastSelectPath)) {
                                    extraBundle.putString("meme_tag", arguments?.getString("meme_tag"))
                                }
                            }.openDIY(
                                activity,
                                this@GalleryEditorListFragment,
                                resultUri.toString(), classification, portal
                            )
                        }
                    }
                }
            }
            onActivityResultReturn?.invoke()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 20001) {
            // The camera's result intent is ignored; the crop reads the photo from photoUri,
            // written by the capture app.
            val ucrop = GalleryHelper.getUcrop(
                photoUri,
                cropWidth, cropHeight,
                true
            )
            context?.let {
                ucrop?.start(it, this)
            }
            // Marks the next crop result as coming from the camera, so generateClassification
            // returns "camera" and generatePortal "Camera" unless an earlier rule applies.
            UCropClassifyUtils.openUCropFrom = 20001
            nGalleryCollect?.invoke()
        } else if (requestCode == 100101) {
            if (resultCode == Activity.RESULT_OK) {
                val path = data?.getStringExtra("LOCAL_STICKER")
                if (!TextUtils.isEmpty(path)) {
                    mLocalModeCallback?.invoke(true, path)
                } else {
                    mLocalModeCallback?.invoke(false, null)
                }
            } else {
                mLocalModeCallback?.invoke(false, null)
            }
        }
    }

    private var firstResume = false

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            // With permission held, an empty grid is reloaded on resume, for example after the
            // user grants access in settings; a non-empty grid is left as is.
            if (GalleryPermissionRequester.permissionGrant(requireContext())) {
                if (makeSheetMainGalleryAdapter.itemCount > 0) {
                    return
                }
                makeSheetMainGalleryAdapter.refresh()
            }
        }
    }


    fun refresh() {
        makeSheetMainGalleryAdapter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        // The callback refreshes the grid when images change under the external images URI, but
        // only while the fragment is added.
        mixinMediaObserver(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
            if (isAdded) {
                makeSheetMainGalleryAdapter.refresh()
            }
        }

        requestPermission(forceAskPermission = false) {
            if (it) {
                AnalysisManager.sendEvent(
                    "NGallery_Permission_Succ",
                    EventParams.buildPortal("NGallery")
                )
                notifyPermissionCard()
            }
        }
    }

    internal fun generateClassification(): String {
        // A portal of "Activity" takes priority over a camera origin; for example, portal
        // "Activity" with openUCropFrom 20001 still yields "activity".
        val classification =
            if (TextUtilsEx.equals(portal, "Activity")) "activity"
            else if(UCropClassifyUtils.openUCropFrom == 20001) "camera"
            else "ngallery"
        Logger.d("TAG", "generateClassification = $classification")
        return classification
    }

    /**
     * The rules are checked in order. "Activity" is returned first, then local-sticker mode wins
     * over any ad, push or link portal. For example, portal "push_x" with flag 1 gives "MakePack",
     * and without the flag gives "push_x". Only when no rule matches does the camera-or-gallery
     * fallback apply.
     */
    internal fun generatePortal(): String {
        //        Portal 可能是传入的占位符或真实值
        //        "Activity", "MakePack", "AdsFB", "AdsGG", push_ / link_ 开头的值, "Camera", "NGallery"
        return if (TextUtilsEx.equals("Activity", portal)) "Activity"
            else if(process.hasFlags(1)) "MakePack"
            else if (TextUtils.equals(portal,"AdsGG")|| TextUtils.equals(portal,"AdsFB")){
                portal
            }else{
                if (!TextUtils.isEmpty(portal) && (portal.startsWith("push_") || portal.startsWith("link_"))){
                    portal
                }else {
                    if (UCropClassifyUtils.openUCropFrom == 20001) "Camera" else "NGallery"
                }
        }
    }

    private fun pickAnimPictureProcess(uri: Uri) {
        // MainScope runs on the main thread; only the stream copy is moved to Dispatchers.IO.
        MainScope().launch {
            val uri = withContext(Dispatchers.IO) {
                try {
                    // A null stream or any exception yields null, and the return at the end of the
                    // block abandons the whole operation without opening the editor.
                    ObjectStore.getContext().contentResolver.openInputStream(uri)?.use {
                        val file = File("${ObjectStore.getContext().filesDir}/ngallery/")
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        // A random name with a .webp extension is used, so repeated animated picks
                        // never overwrite each other.
                        val absoluteFile = File(file, "${UUIDUtils.randomTrimUUID()}.webp")
                        absoluteFile.writeBytes(it.readBytes())
                        Uri.fromFile(absoluteFile)
                    }
                } catch (e: Throwable) {
                    null
                }
            } ?: return@launch

            // The editor opens from Platform.currActivity() rather than this fragment's activity,
            // because the copy finishes asynchronously. When no current activity is available, the
            // copied file is left unused.
            Platform.currActivity()?.apply {
                val classification = generateClassification()
                val portal = generatePortal()
                UCropClassifyUtils.openUCropFrom = -1
                process.apply {
                    if (!TextUtils.isEmpty(mLastSelectPath)) {
                        extraBundle.putString("meme_tag", arguments?.getString("meme_tag"))
                    }
                }.openDIY(this, this@GalleryEditorListFragment,
                    uri.toString(), classification, portal
                )
            }
        }
    }
}
