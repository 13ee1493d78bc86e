/*
 * Base bottom-sheet dialog that applies the library dialog theme in onCreate, then has the
 * subclass build its view binding in onCreateView and returns that binding's root as the dialog's
 * view. The binding is kept in mBidding for subclasses, and setSticker stores a sticker they can
 * read later.
 */
package com.calrolin.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.collection.R
import com.calrolin.collection.Sticker

abstract class CollectionBaseDialog<T> : BottomSheetDialogFragment() {
    /**
     * Written only by onCreateView, so it is null until the view has been created.
     */
    protected var mBidding: T? = null
        get() = field
        private set
    protected var mSticker: Sticker? = null

    protected var mBookmarkName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style._LibCollectionDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBidding = createBidding(inflater, container, savedInstanceState)
        // T has no upper bound, so this cast throws if createBidding returns something that is not
        // a ViewBinding.
        return (mBidding as ViewBinding).root
    }


    abstract fun createBidding(inflater: LayoutInflater,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?): T


    fun setSticker(sticker: Sticker){
        mSticker = sticker
    }
}
