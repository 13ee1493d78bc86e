/*
 * Returns a camera-click handler that logs an event and, when the fragment and its context exist,
 * either requests the camera permission or starts the picture intent.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.calrolin.analysis.AnalysisManager
import com.bratelio.sticker.helper.GalleryHelper

/** 相机点击：清单声明了相机权限但未授予时先申请，否则直接拍照。 */
internal fun OpenCameraAction(fragment: KitMainCenterGalleryFragment?): () -> Unit = {
    AnalysisManager.sendEvent("Main_MakeList_Camera_Click")
    fragment?.let { galleryFragment ->
        galleryFragment.context?.also {
            // The permission is requested only when the manifest declares CAMERA and it is not yet
            // granted. If the permission is undeclared, the handler goes straight to capture.
            if (GalleryHelper.hasPermissionInManifest(Manifest.permission.CAMERA) && ContextCompat.checkSelfPermission(
                    it, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                galleryFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 20001)
            } else {
                galleryFragment.dispatchTakePictureIntent()
            }
        }
    }
}
