/*
 * A full-screen confirmation dialog for deleting a collection, with cancel and delete buttons. The
 * host assigns onCancel and onDel before showing it. Each button runs its callback and then
 * dismisses the dialog. Opening the view logs an analytics event.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.databinding.DlgDelCollectBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.rate.BaseDialogFragment

class DelCollectionDialog : BaseDialogFragment() {

    private val binding by lazy { DlgDelCollectBinding.inflate(layoutInflater) }
    private val pageName = "BookmarkDetail"
    /**
     * Plain fields, not saved with the fragment, so a dialog recreated by the system has both
     * callbacks null and its buttons only dismiss.
     */
    var onCancel: (() -> Unit)? = null
    var onDel: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Fullscreen_DialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sent each time the view is created, so a recreated dialog logs
        // "BookmarkDetail_DeleteDlg_Open" again.
        AnalysisManager.sendEvent("${pageName}_DeleteDlg_Open")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback runs before dismissal; dismissAllowingStateLoss lets the dismiss go through
        // even after the host's state has been saved.
        binding.cancel.setOnClickListener {
            onCancel?.invoke()
            dismissAllowingStateLoss()
        }
        binding.del.setOnClickListener {
            onDel?.invoke()
            dismissAllowingStateLoss()
        }
    }

}
