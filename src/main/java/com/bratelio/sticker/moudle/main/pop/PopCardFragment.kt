/*
 * A fragment shows one of four button layouts, chosen by PopStyle, and its buttons log analytics
 * events before launching a referrer or opening the user page. The style starts as JOIN.
 * onViewCreated attaches the click listeners, switches to TEXT_JSON when appStyle reports text or
 * JSON mode, then applies visibility. setStyle applies visibility at once, so it relies on the
 * view binding existing.
 */
package com.bratelio.sticker.moudle.main.pop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.calrolin.uc.UserCenter
import com.bratelio.sticker.R

import config.appStyle

import analytics.Analytics

import databinding.FragmentPopCardBinding

import log.Logger

import nav.PageRouter

import referrer.Referrer

import utils.ClickUtils

class PopCardFragment : Fragment() {

    companion object {
        private const val GONE = View.GONE
    }

    private var _binding: FragmentPopCardBinding? = null
    /**
     * Throws when _binding is null, i.e. before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var style: PopStyle = PopStyle.JOIN

    enum class PopStyle {
        INSTALL, VIEW, JOIN, TEXT_JSON
    }

    fun setStyle(style: PopStyle) {
        this.style = style
        // Calling setStyle while no view exists fails here through the binding getter.
        updateButtonVisibility()
    }

    private fun updateButtonVisibility() {
        when (style) {
            PopStyle.INSTALL -> {
                binding.textJsonLayout.setVisibility(GONE)
                binding.viewLayout.setVisibility(GONE)
                binding.joinLayout.setVisibility(GONE)
                binding.installLayout.setVisibility(View.VISIBLE)
            }
            PopStyle.VIEW -> {
                binding.textJsonLayout.setVisibility(GONE)
                binding.viewLayout.setVisibility(View.VISIBLE)
                binding.joinLayout.setVisibility(GONE)
                binding.installLayout.setVisibility(GONE)
            }
            // The only branch that shows textJsonLayout.
            PopStyle.TEXT_JSON -> {
                binding.textJsonLayout.setVisibility(View.VISIBLE)
                binding.viewLayout.setVisibility(GONE)
                binding.joinLayout.setVisibility(GONE)
                binding.installLayout.setVisibility(GONE)
            }
            else -> {
                binding.textJsonLayout.setVisibility(GONE)
                binding.viewLayout.setVisibility(GONE)
                binding.joinLayout.setVisibility(View.VISIBLE)
                binding.installLayout.setVisibility(GONE)
            }
        }
    }

    private fun bindClickListeners() {
        binding.installButton.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view)) return@setOnClickListener
            Analytics.logEvent("MainPop_Install_Click")
            // The built referrer is logged and then handed to Referrer.launch.
            val reporter = Referrer.builder()
                .pkg("com.style.personal")
                .source("menu")
                .title(getString(R.string.imoji_main_menu_out_title))
                .medium("main_menu")
                .build()
            Logger.d("PopCardFragment", reporter)
            Referrer.launch(reporter)
        }
        binding.viewButton.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view)) return@setOnClickListener
            Analytics.logEvent("MainPop_View_Click")
        }
        binding.joinButton.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view)) return@setOnClickListener
            Analytics.logEvent("MainPop_Join_Click")
            PageRouter.openUserPage(requireActivity(), UserCenter.getInstance().getCurrentUser())
        }
        // Same event name and action as joinButton, so analytics cannot tell the two buttons
        // apart.
        binding.joinButtonSecondary.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view)) return@setOnClickListener
            Analytics.logEvent("MainPop_Join_Click")
            PageRouter.openUserPage(requireActivity(), UserCenter.getInstance().getCurrentUser())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPopCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here rather than keeping
        // the destroyed view reachable.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()

        val styleConfig = appStyle
        // Either mode forces TEXT_JSON. Otherwise the current style is kept, which is JOIN unless
        // setStyle changed it.
        if (styleConfig.isTextMode() || styleConfig.isJsonMode()) {
            style = PopStyle.TEXT_JSON
        }
        updateButtonVisibility()
    }
}
