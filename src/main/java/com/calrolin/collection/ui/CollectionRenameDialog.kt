/*
 * Shows a dialog for renaming an existing collection and reports the renamed collection back to
 * its caller. The caller opens it through show(manager, oldName, callback), which stores the old
 * name and the callback before the fragment is shown. When the view is created, a text watcher
 * turns the done button on only when the trimmed input has at least three characters. Tapping done
 * runs those checks again, then asks CollectionManagerImpl.dbRenameCollection to rename. A
 * non-null result closes the dialog and passes true and the collection to the callback, and a null
 * result shows an error toast.
 */
package com.calrolin.collection.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.Collection
import com.calrolin.collection.CollectionManagerImpl
import com.calrolin.collection.R
import com.calrolin.collection.databinding.LibCollectionDialogRenameBinding
import com.calrolin.common.lang.ObjectStore

internal class CollectionRenameDialog :
    CollectionBaseDialog<LibCollectionDialogRenameBinding>() {
    /**
     * Set only by show; if it is null or empty, tapping done shows the save error instead of
     * renaming.
     */
    private var mOldName: String? = null
    /**
     * Called only on success, with true and the collection that dbRenameCollection returned.
     */
    private var mCallback: ((Boolean, Collection) -> Unit)? = null
    private fun initListener() {
        mBidding?.let {
            it.newBack.setOnClickListener { dismissAllowingStateLoss() }
            // Consumes the done action or an enter key event
            it.newEdt.setOnEditorActionListener { _, i, e -> i == EditorInfo.IME_ACTION_DONE || e?.keyCode == KeyEvent.KEYCODE_ENTER }
        }
    }

    override fun dismiss() {
        mBidding?.let { bidding ->
            // Hide the soft keyboard shortly after the dialog starts closing
            bidding.newEdt.postDelayed({
                SoftInputUtils.hideSoftInput(
                    context, mutableListOf<View>(
                        bidding.newEdt
                    )
                )
            }, 300L)
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets a back press or a touch outside close the dialog without renaming.
        isCancelable = true
        AnalysisManager.sendEvent("Bookmark_Rename_Show")
    }

    override fun createBidding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LibCollectionDialogRenameBinding {
        val bidding = LibCollectionDialogRenameBinding.inflate(inflater, container, false)
        bidding.container.fitSystemWindowsAndAdjustResize()
        return bidding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        mBidding?.let {
            it.newEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(p0: Editable?) {
                    // Counts trimmed text, so "  ab " has two characters and keeps done disabled
                    // and grey.
                    val name = (it.newEdt.text?.trim() ?: "").toString()
                    if (TextUtils.isEmpty(name) || name.length < 3) {
                        it.newDone.isEnabled = false
                        it.newDone.setTextColor(Color.parseColor("#999999"))
                    } else {
                        it.newDone.isEnabled = true
                        it.newDone.setTextColor(resources.getColor(R.color.colorAccent))
                    }
                    // The flag shows only while the trimmed text is empty, for example when the
                    // input is only spaces.
                    it.newEdtFlag.visibility =
                        if (TextUtils.isEmpty(name)) View.VISIBLE else View.GONE

                }
            })

            it.newDone.setOnClickListener { v ->
                if (ClickUtils.isFastClick(v)) {
                    return@setOnClickListener
                }
                AnalysisManager.sendEvent("Bookmark_Rename_Done_Click")
                if (TextUtils.isEmpty(mOldName)) {
                    Toast.makeText(
                        ObjectStore.getContext(),
                        getString(R.string._lib_collection_save_error),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                // These checks repeat the watcher's rules; a two-character name such as "ab"
                // returns here without a toast.
                val name = (it.newEdt.text?.trim() ?: "").toString()
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(
                        ObjectStore.getContext(),
                        getString(R.string._lib_collection_save_error),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                if (name.length < 3) {
                    return@setOnClickListener
                }
                // The new trimmed name is compared with the stored old name exactly, so an
                // unchanged name shows the create error.
                if (TextUtils.equals(name, mOldName)) {
                    Toast.makeText(
                        ObjectStore.getContext(),
                        getString(R.string._lib_collection_create_error), Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                // The empty check above means mOldName is non-empty here; a null result means the
                // rename failed.
                val collection = CollectionManagerImpl.dbRenameCollection(
                    mOldName!!, name
                )
                if (collection != null) {
                    // The dialog is dismissed before the callback runs.
                    dismissAllowingStateLoss()
                    mCallback?.invoke(true, collection)
                } else {
                    Toast.makeText(
                        ObjectStore.getContext(),
                        getString(R.string._lib_collection_create_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Call this rather than the plain show, because it sets mOldName and mCallback, which the done
     * button relies on.
     */
    fun show(manager: FragmentManager, oldName: String, callback: ((Boolean, Collection) -> Unit)?) {
        mOldName = oldName
        mCallback = callback
        show(manager, "dialog_bookmark_rename")
    }
}
