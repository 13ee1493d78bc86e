/*
 * Shows the report success view and forwards its close button to a callback set by the host
 * activity.
 */
package com.bratelio.sticker.moudle.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dratetia.textsticker.databinding.FragmentDetailReportSuccessBinding

class DetailReportSuccessFragment : Fragment() {

    private var fragmentDetailReportSuccessBinding: FragmentDetailReportSuccessBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = fragmentDetailReportSuccessBinding!!

    /**
     * Left null, the close button does nothing.
     */
    var close: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentDetailReportSuccessBinding =
            FragmentDetailReportSuccessBinding.inflate(inflater, container, false)
        return fragmentDetailReportSuccessBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps no reference to the destroyed view.
        fragmentDetailReportSuccessBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        private const val TAG = "DetailReportSuccessFragment"
    }

    private fun initView() {
        binding.closeBtn.setOnClickListener {
            // Runs on each tap, so the callback can fire more than once if it does not end the
            // screen.
            close?.invoke()
        }
    }
}
