/*
 * Shows a short-lived pop-up inside a caller-supplied FrameLayout after a sticker is saved to a
 * bookmark collection. show first asks CollectionManagerImpl to add the sticker to the named
 * bookmark; a non-empty result inflates the pop-up, wires its click handler and, once posted,
 * slides it in and reports the list, while an empty result shows a failure toast instead. mPopHide
 * is shared by the two animation methods, and the end of the show animation schedules an automatic
 * hide after 3000 ms. The lateinit fields are set only by a successful show, so the listeners and
 * animations depend on it having run first.
 */
package com.calrolin.collection.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.Collection
import com.calrolin.collection.CollectionManagerImpl
import com.calrolin.collection.R
import com.calrolin.collection.Sticker
import com.calrolin.collection.databinding.LibCollectionDialogSuccessBinding
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.utils.AnimationUtils

class CollectionSuccessUtil {

    /**
     * Replaced on every successful show; the delayed auto-hide compares against it to detect that
     * a newer pop-up has since been shown.
     */
    private lateinit var mBinding: LibCollectionDialogSuccessBinding
    private lateinit var mManager: FragmentManager
    private lateinit var mParent: FrameLayout
    private var mCallback: ((Boolean,List<Collection>) -> Unit)? = null
    /**
     * True while the pop-up is hidden; it starts true, so a hide request before any show does
     * nothing.
     */
    private var mPopHide = true
    private lateinit var mOnlineSticker: Sticker
    private lateinit var mBookmarkName: String

    private fun animHideBookmarkPop() {
        try {
            // Returning here stops a second hide, for example when the 3000 ms timer fires after a
            // tap has already hidden the pop-up.
            if (mPopHide){
                return
            }
            ((mBinding.root.tag) as? ObjectAnimator)?.end()
        }catch (e : Throwable){

        }
        // The slide and fade run together, and only the slide's listener flips mPopHide back to
        // true when it finishes.
        AnimationUtils.translateHide(mBinding.root,3,object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@CollectionSuccessUtil.mPopHide = true
            }
        })
        AnimationUtils.fadeHide(mBinding.root, null)
    }

    private fun animShowBookmarkPop() {
        // Ends any animator stored in the root view's tag so it does not overlap the new show;
        // errors from this are ignored.
        try {
            ((mBinding.root.tag) as? ObjectAnimator)?.end()
        }catch (e : Throwable){

        }
        AnimationUtils.translateShow(mBinding.root,1,object : AnimatorListenerAdapter(){

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                this@CollectionSuccessUtil.mPopHide = false

                // If show inflates a new binding within 3000 ms, this check skips the hide, so an
                // old timer cannot dismiss the newer pop-up.
                val shownBinding = mBinding
                mParent.postDelayed({
                    if (shownBinding === mBinding) {
                        animHideBookmarkPop()
                    }
                },3000)

            }
        })
    }

    private fun initListener(sourceType: Int) {

        mBinding.container.setOnClickListener {

            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }

            AnalysisManager.sendEvent("Bookmark_Change_Click")

            val dialog = CollectionSelectDialog()

            dialog.setSticker(mOnlineSticker)
            dialog.setRequestApi(false)
            dialog.setSourceType(sourceType)
            // Keeps the bookmark just used out of the dialog's choices, and the dialog reports
            // through the same callback that show received.
            dialog.setNeedRemove(listOf(mBookmarkName))
            dialog.show(mManager,mCallback)

            animHideBookmarkPop()

        }

    }


    fun show(manager: FragmentManager, parent: FrameLayout, onlineSticker: Sticker, bookmarkName: String,
             sourceType: Int, callback: ((Boolean,List<Collection>) -> Unit)? = null) {

        // An empty returned list is treated as failure and leads to the toast branch.
        val list = CollectionManagerImpl.bdCollectionSticker(onlineSticker,true, mutableListOf(bookmarkName))

        if (list.isNotEmpty()){
            mManager = manager
            mParent = parent
            mOnlineSticker = onlineSticker
            mCallback = callback

            mBinding =
                LibCollectionDialogSuccessBinding.inflate(LayoutInflater.from(parent.context), mParent, false)

            // Clearing the parent first leaves exactly one pop-up in it.
            mParent.removeAllViews()
            mParent.addView(mBinding.root)

            // Stays invisible until the show animation runs in the post below.
            mBinding.root.visibility = View.INVISIBLE
            mBookmarkName = bookmarkName
            initListener(sourceType)

            // Posting lets the newly added view be laid out before it animates in and success is
            // reported.
            mParent.post {
                animShowBookmarkPop()

                mCallback?.invoke(list.isNotEmpty(),list)

            }

        }else{

            Toast.makeText(ObjectStore.getContext(),ObjectStore.getContext().getString(R.string._lib_collection_collection_failed), Toast.LENGTH_SHORT).show()

            // Uses the parameter directly because mCallback is not assigned on this path.
            callback?.invoke(list.isNotEmpty(),list)
        }


    }

}
