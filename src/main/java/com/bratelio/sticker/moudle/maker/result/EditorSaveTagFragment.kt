/*
 * Shows a PhotoTagFragment inside this screen's child container and hands it the URL and tag list
 * taken from this fragment's arguments. The done button calls the child's append(), and the back
 * button defers to the activity. When this fragment stops, the child's tags are copied into the
 * activity-scoped EditorSaveTagViewModel, so other screens in the same activity can read the
 * edited tags. The view binding is only valid between onCreateView and onDestroyView.
 */
package com.bratelio.sticker.moudle.maker.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.appsflyer.R
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.databinding.FragmentEditorSaveTagBinding
import com.bratelio.sticker.moudle.maker.photo.PhotoTagFragment

private const val ARG_PARAM1 = "url"
private const val ARG_PARAM2 = "tags"

class EditorSaveTagFragment : Fragment() {
    private var url: String? = null
    private var tags: ArrayList<String>? = null
    private var tagBinding: FragmentEditorSaveTagBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = tagBinding!!
    /**
     * Scoped to the host activity, so the same instance is shared with any other fragment of that
     * activity that asks for it.
     */
    private val editorSaveTagViewModel: EditorSaveTagViewModel by activityViewModels()
    private var photoTagFragment: PhotoTagFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(ARG_PARAM1)
            tags = it.getStringArrayList(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tagBinding = FragmentEditorSaveTagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tagBinding = null
    }

    override fun onStop() {
        super.onStop()
        // Does nothing if initView never ran; otherwise the tags in the child are written into the
        // shared view model each time this screen stops.
        photoTagFragment?.let {
            editorSaveTagViewModel.fillTag(it.tags)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        AnalysisManager.sendEvent("EditorSave_Tag_Open")
    }

    private fun initView() {
        // A new child is built on every onViewCreated, so after the view is recreated this
        // reference points to the latest child.
        photoTagFragment = PhotoTagFragment()
        photoTagFragment?.arguments = Bundle().apply {
            putString("photo_url", url)
            putStringArrayList("photo_tags", tags)
        }
        // Replace drops whatever fragment already sits in the container before adding the new
        // child.
        childFragmentManager.beginTransaction().replace(R.id.container, photoTagFragment!!).commit()
        binding.doneBtn.setOnClickListener {
            photoTagFragment?.append()
            AnalysisManager.sendEvent("EditorSave_Tag_Done")
        }
        binding.backBtn.setOnClickListener {
            // Uses the activity's back handling instead of popping a back stack here.
            requireActivity().onBackPressed()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment EditorSaveTagFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: ArrayList<String>) =
            EditorSaveTagFragment().apply {
                // These keys must match the ones onCreate reads, or url and tags stay null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putStringArrayList(ARG_PARAM2, param2)
                }
            }
    }
}
