/*
 * Reacts to Fresco finishing an image load into one of the editor's drawee views. It tags the view
 * with its uri, logs the slot index, and tells the view model to show that slot's text.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.graphics.drawable.Animatable
import android.net.Uri

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.calrolin.common.appertizers.Logger

class LoadSimpleDraweeControllerListener(
    private val simpleDraweeView: SimpleDraweeView,
    private val uri: Uri,
    private val index: Int,
    private val fragment: EmotionEditorFragment
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(
        id: String?,
        imageInfo: ImageInfo?,
        animatable: Animatable?
    ) {
        // The tag records which uri the view now shows.
        simpleDraweeView.tag = uri
        Logger.d("EmotionEditor", "loadSimpleDrawee -> $index")
        fragment.viewModel.changeTextVisibility(index, true)
    }

}
