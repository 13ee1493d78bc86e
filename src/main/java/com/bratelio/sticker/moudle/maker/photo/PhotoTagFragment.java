/*
 * Shows the photo being made into a sticker above a tag editor, both filled from the "photo_url"
 * and "photo_tags" arguments. On every resume the tag editor gets focus and the keyboard opens; on
 * pause the keyboard closes. getTags exposes the current tags, and append tries to turn pending
 * text into a tag.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.utils.Utils;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.widget.TagsEditText;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoTagFragment extends BaseFragment {
    private static final String TAG = "SubjectFragment";

    private SimpleDraweeView mPhotoView;
    private TagsEditText mTagsET;

    private String mPhotoPath;

    private void initView(View view) {
        mPhotoView = view.findViewById(R.id.photo_view);
        mTagsET = view.findViewById(R.id.tags_view);
    }

    private void loadPhoto() {
        if (getArguments() == null) {
            return;
        }

        mPhotoPath = getArguments().getString("photo_url");
        // Content URIs are passed through as strings; any other value is taken as a file path and
        // wrapped in a "file" scheme URI.
        if (TextUtilsEx.startsWith(mPhotoPath, "content://")) {
            ImageLoader.loadImage(mPhotoView, mPhotoPath);
        } else {
            Uri uri =new Uri.Builder().scheme("file").path(mPhotoPath).build();
            ImageLoader.loadImage(mPhotoView, uri);
        }
    }

    private void loadTags() {
        if (getArguments() == null) {
            return;
        }

        ArrayList<String> tags = getArguments().getStringArrayList("photo_tags");
        if (tags == null) {
            return;
        }

        mTagsET.setTags(tags.toArray(new String[tags.size()]));
    }

    public void append() {
        if (mTagsET == null) {
            return;
        }

        // Counting tags before and after a newline shows whether pending text became a tag. Two
        // tags before and three after means it did, while two and two means nothing was added.
        List<String> origin = mTagsET.getTags();
        int lastCount = origin.size();
        mTagsET.append("\n");
        List<String> now = mTagsET.getTags();
        int nowCount = now.size();
        if (lastCount == nowCount) {
            // 不能回车添加tag，就直接后退了
            requireActivity().onBackPressed();
        }
    }

    public List<String> getTags() {
        // Before onViewCreated the editor is null, so an empty immutable list is returned.
        if (mTagsET == null) {
            return Collections.emptyList();
        }

        return mTagsET.getTags();
    }

    @Override
    public void onPause() {
        super.onPause();

        Utils.closeKeybord(mTagsET, mTagsET.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is requested before the keyboard opens so that typed input goes to the tag editor.
        mTagsET.requestFocus();
        Utils.openKeybord(mTagsET, mTagsET.getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first because both loaders use the views it looks up.
        loadPhoto();
        loadTags();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_tag, container, false);
    }
}
