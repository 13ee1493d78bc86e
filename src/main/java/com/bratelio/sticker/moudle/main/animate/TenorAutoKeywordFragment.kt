/*
 * Shows keyword suggestions from a view model shared with the host activity. Once the view exists,
 * a tapped adapter item is passed to onSelect. Then, while the view is started, each non-blank
 * keyword triggers fetch, and each new suggestion list goes to the adapter with the current
 * keyword.
 */
package com.bratelio.sticker.moudle.main.animate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetia.textsticker.databinding.FragmentTenorAutoKeywordBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TenorAutoKeywordFragment : Fragment() {
    private var _fragmentTenorAutoKeywordBinding: FragmentTenorAutoKeywordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _fragmentTenorAutoKeywordBinding!!

    /**
     * Scoped to the activity, so other fragments of that activity share this keyword and
     * suggestion state.
     */
    private val viewModel: TenorAutoKeywordViewModel by activityViewModels()
    private var autoKeywordAdapter: TenorAutoKeywordAdapter? = null

    private fun initView() {
        autoKeywordAdapter = TenorAutoKeywordAdapter().apply {
            onItemSelect = { viewModel.onSelect(it) }
        }

        with(binding) {
            contentRv.let {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = autoKeywordAdapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _fragmentTenorAutoKeywordBinding =
            FragmentTenorAutoKeywordBinding.inflate(inflater, container, false)
        return _fragmentTenorAutoKeywordBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree reference, since the fragment can outlive its view.
        _fragmentTenorAutoKeywordBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return; the two inner launches let
            // both flows collect side by side.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.keywordState
                        .catch { }
                        .collect {
                            // Blank or whitespace-only keywords fetch nothing.
                            if (!it.isBlank()) viewModel.fetch()
                        }
                }

                launch {
                    viewModel.autoWordState
                        .catch { }
                        .collect { autoList ->
                            autoKeywordAdapter?.setData(autoList, viewModel.keywordState.value)
                        }
                }

            }
        }

    }
}
