/*
 * Shows a sticker's collections as checkable rows, lets the user create a new collection, and on
 * completion writes the chosen memberships to the database. The setters and show must run before
 * the view is created, because onViewCreated wires the listeners and then loads rows through
 * showInfo on a background thread. Each row tap flips the select flag on its Collection object in
 * mCollections, and the complete button reads those flags. mSticker is inherited and is
 * dereferenced with !!, so it must be set before any button is tapped.
 */
package com.calrolin.collection.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.Collection
import com.calrolin.collection.CollectionManagerImpl
import com.calrolin.collection.R
import com.calrolin.collection.databinding.LibCollectionDialogSelectBinding
import com.calrolin.collection.databinding.LibCollectionDialogSelectItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionSelectDialog : CollectionBaseDialog<LibCollectionDialogSelectBinding>() {
    private var mCallback: ((Boolean, List<Collection>) -> Unit)? = null;
    private var mRequestApi = true;
    /**
     * Collection names that start checked on the first load; on completion, any of these the user
     * left unchecked is removed from the sticker.
     */
    private var mNeedRemove = mutableListOf<String>();
    /**
     * Passed unchanged to every database call; it stays Int.MAX_VALUE unless setSourceType runs
     * first.
     */
    private var mSourceType: Int = Int.MAX_VALUE;
    private var mCollections = mutableListOf<Collection>();

    fun setNeedRemove(list: List<String>?) {
        // A null list is ignored, and repeated calls add to the existing names rather than
        // replacing them.
        list?.let {
            mNeedRemove.addAll(list)
        }
    }

    fun setRequestApi(requestApi: Boolean) {
        mRequestApi = requestApi;
    }

    fun setSourceType(sourceType: Int) {
        mSourceType = sourceType
    }

    private fun initListener() {
        mBidding?.let {
            it.selectBack.setOnClickListener { dismiss() }
            it.selectNew.setOnClickListener {
                AnalysisManager.sendEvent("Bookmark_New_Click")
                val create = CollectionCreateDialog()
                // After a successful create, the list reloads with refresh false, which keeps the
                // current checks and also checks the first entry of the reloaded list.
                create.show(childFragmentManager, mSticker!!.anim == 1) { create, name ->
                    if (create) {
                        showInfo(false)
                    }
                }
            }
            it.selectComplete.setOnClickListener {
                val list = mCollections.filter { it.select }
                AnalysisManager.sendEvent("Bookmark_Complete_Click")
                val names = list.map { it.name }.toMutableList()
                // Example: with A and B checked and mNeedRemove holding B and C, C is removed from
                // the sticker and B drops out of names, so only A is passed to
                // bdCollectionSticker.
                mNeedRemove.forEach {
                    if (!names.contains(it)) {
                        CollectionManagerImpl.dbUnCollectionSticker(
                            mSticker!!.id,
                            it,
                            mSourceType,
                        );
                    } else {
                        names.remove(it)
                    }
                }
                val save = CollectionManagerImpl.bdCollectionSticker(mSticker!!, mRequestApi, names)
                // The toast and the callback's Boolean reflect only whether any row is checked,
                // not what was actually saved.
                if (list.isNotEmpty()) {
                    ToastUtils.showCollectionSuccess()
                }
                mCallback?.invoke(list.isNotEmpty(), save)
                dismiss()
            }
        }
    }

    private fun showInfo(refresh: Boolean) {
        val sticker = mSticker;
        if (sticker == null) {
            dismiss();
            return;
        }
        // The database read runs on IO, and the rows are rebuilt on Main inside lifecycleScope, so
        // the work stops when the fragment's lifecycle ends.
        lifecycleScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                CollectionManagerImpl.dbGetPreCollectionList(mSourceType, sticker, true)
            };
            // The checked rows are copied before mCollections is cleared below; otherwise the
            // user's checks would be lost on reload.
            val selectList = mCollections.filter { it.select }.toMutableList();
            if (!refresh) {
                list.firstOrNull()?.run {
                    selectList.add(this);
                }
            }
            // The list and the container are both emptied so that a repeated load does not show
            // duplicate rows.
            mCollections.clear();
            mBidding?.selectBookmarksContainer?.removeAllViews()
            list?.forEach {
                if (refresh) {
                    // In refresh mode, a row's check is only set to true from mNeedRemove and
                    // never cleared here.
                    if (mNeedRemove.contains(it.name)) {
                        it.select = true;
                    }
                } else {
                    // Rows are matched by name, not by object, because the reload returns new
                    // Collection instances.
                    val select = selectList.any { item -> TextUtils.equals(item.name, it.name) }
                    it.select = select
                }
                val updateIcon = { collection: Collection, ivSelect: ImageView ->
                    if (collection.select) {
                        ivSelect.setImageResource(R.drawable._lib_collection_dialog_icon_select)
                    } else {
                        ivSelect.setImageResource(R.drawable._lib_collection_dialog_icon_unselect)
                    }
                }
                val item = LibCollectionDialogSelectItemBinding.inflate(
                    LayoutInflater.from(context),
                );
                item.tvName.text = it.name
                item.tvStickers.text = getString(
                    R.string._lib_collection_stickers,
                    it.stickers.size
                );
                updateIcon(it, item.ivSelect)
                item.ivAnimTag.visibility = if (it.anim == 1) View.VISIBLE else View.GONE
                // This changes the same object that is stored in mCollections, so the complete
                // button sees the toggled state.
                item.root.setOnClickListener { t ->
                    it.select = !it.select;
                    updateIcon(it, item.ivSelect)
                }
                mBidding?.selectBookmarksContainer?.addView(item.root)
                mCollections.add(it);
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectTitle = view.findViewById<View>(R.id.select_title)
        (selectTitle as? TextView)?.text = getString(R.string._lib_collection_save_to, "...")
        initListener()
        showInfo(true)
    }

    fun show(
        manager: FragmentManager,
        callback: ((Boolean, List<Collection>) -> Unit)?
    ) {
        // The callback is stored before the dialog is shown, so the complete button can invoke it.
        mCallback = callback
        AnalysisManager.sendEvent("Bookmark_ListDlg_Show")
        show(manager, "dialog_bookmark_select")
    }

    override fun createBidding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LibCollectionDialogSelectBinding.inflate(inflater, container, false);


}
