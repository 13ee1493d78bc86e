/*
 * Shows a dialog where the user names a new collection and, on confirm, creates it through
 * CollectionManagerImpl and reports the outcome through the callback given to the custom show
 * overload. The typed text drives the state of the done button and a flag view. If the base class
 * holds an mSticker, that sticker is also added to the new collection by name before the result is
 * reported. The callback and the bidding-anim flag must be stored by show before clickDone runs,
 * since clickDone only reads them.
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
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.collection.Collection
import com.calrolin.collection.CollectionManagerImpl
import com.calrolin.collection.R
import com.calrolin.collection.databinding.LibCollectionDialogCreateBinding
import com.calrolin.common.lang.ObjectStore

class CollectionCreateDialog :
    CollectionBaseDialog<LibCollectionDialogCreateBinding>() {
    private var mCallback: ((Boolean, Collection?) -> Unit)? = null
    private var mBiddingAnim: Boolean? = null

    /**
     * Queues the keyboard hide on the edit view 300 ms ahead, then dismisses right away; the
     * posted hide runs after dismissal has started.
     */
    override fun dismiss() {
        mBidding?.run {
            newEdt.postDelayed({
                SoftInputUtils.hideSoftInput(context, mutableListOf<View>(newEdt))
            }, 300)
        }
        super.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    /**
     * Stores the callback and the anim flag before the fragment is shown, so the listeners wired
     * in onViewCreated find them set.
     */
    fun show(manager: FragmentManager, biddingAnim: Boolean?, callback: ((Boolean, Collection?) -> Unit)?) {
        mCallback = callback
        this.mBiddingAnim = biddingAnim

        AnalysisManager.sendEvent("Bookmark_NewDlg_Click")
        show(manager, "dialog_bookmark_create")
    }

    override fun createBidding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LibCollectionDialogCreateBinding {
        val bidding: LibCollectionDialogCreateBinding =
            LibCollectionDialogCreateBinding.inflate(inflater, container, false)
        bidding.container.fitSystemWindowsAndAdjustResize()
        return bidding
    }


    /**
     * 取消按钮使用点击事件。
     */
    private fun initListener() {
        mBidding?.run {
            newBack.setOnClickListener {
                mCallback?.invoke(false, null)
                this@CollectionCreateDialog.dismiss()
            }

            // The done button starts disabled and grey; only the text watcher below enables it.
            newDone.isEnabled = false
            newDone.setTextColor(Color.parseColor("#999999"))
            newEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Measures the trimmed text, so "  ab " becomes "ab" (length 2) and stays
                    // disabled, while " abc" becomes "abc" (length 3) and enables the button; the
                    // length check already excludes the empty case.
                    val newStr = newEdt.text?.trim()?.toString() ?: ""
                    if (!TextUtils.isEmpty(newStr) && newStr.length >= 3) {
                        newDone.isEnabled = true
                        newDone.setTextColor(Color.parseColor("#5DA8FF"))
                    } else {
                        newDone.isEnabled = false
                        newDone.setTextColor(Color.parseColor("#999999"))
                    }
                    // Tests the raw, untrimmed text, so input of only spaces hides the flag while
                    // the done button stays disabled.
                    newEdtFlag.visibility = if (TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
            newEdt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Consumes the done action or an enter key event; other actions get default
                    // handling.
                    return actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER
                }
            })

            newDone.setOnClickListener {
                clickDone(this@run)
            }
        }
    }

    /**
     * Each exit path invokes the callback once; only the empty-name path returns without
     * dismissing, so the dialog stays open there.
     */
    private fun clickDone(bidding: LibCollectionDialogCreateBinding) {
        val name = bidding.newEdt.text?.trim()?.toString() ?: ""
        if (name.isEmpty()) {
            mCallback?.invoke(false, null)
            Toast.makeText(ObjectStore.getContext(), getString(R.string._lib_collection_save_error), Toast.LENGTH_SHORT).show()
            return
        }
        // The portal value is "Off" when the private box is checked and "On" otherwise, matching
        // the public flag passed to dbCreateCollection below, which is the inverse of the
        // checkbox.
        AnalysisManager.sendEvent("Bookmark_Done_Click", EventParams.buildPortal(if(bidding.newPrivate.isChecked) "Off" else "On"))
        val collection = CollectionManagerImpl.dbCreateCollection(
            name, mBiddingAnim, bidding.newPrivate.isChecked.not(), 2
        )
        if (collection == null) {
            mCallback?.invoke(false, null)
            Toast.makeText(ObjectStore.getContext(), getString(R.string._lib_collection_create_error), Toast.LENGTH_SHORT).show()
            return
        }
        // With no sticker to attach, creating the collection alone counts as success.
        val sticker = mSticker
        if (sticker == null) {
            mCallback?.invoke(true, collection)
            this@CollectionCreateDialog.dismiss()
            return
        }

        // Success means the first element of the returned list is non-null; an empty list counts
        // as failure, and then the already created collection is not passed to the callback.
        val success = CollectionManagerImpl.bdCollectionSticker(
            sticker, true, mutableListOf(name)
        ).firstOrNull() != null
        if (success) {
            mCallback?.invoke(true, collection)
        } else {
            mCallback?.invoke(false, null)
        }
        this@CollectionCreateDialog.dismiss()
    }
}
