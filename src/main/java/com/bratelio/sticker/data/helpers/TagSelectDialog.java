package com.bratelio.sticker.data.helpers;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.uikit.dialog.BaseDialog;
import com.bratelio.sticker.utils.ArrayUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tag picker dialog where a user selects up to three tags, types a custom one, or skips.
 */
public class TagSelectDialog extends BaseDialog {
    private static final String TAG = "TagSelectDialog";
    private static final int TAGS_SELECTED_MAX_COUNT = 3;
    private FlowLayout mTagContainer;
    private EditText mTagInputET;
    private View mTagInputSubmitBtn;
    private TextView mTagInputMaxTipTV;
    private TextView mTagSelectMaxTipTV;

    private List<String> mCustomTags;
    private List<String> mSelectedTags;
    private TagSelectCallback mSelectCallback;

    public interface TagSelectCallback {
        void onSkip();

        void onSelected(String... tags);
    }

    public TagSelectDialog(Context context, TagSelectCallback callback) {
        super(context, R.style.Base_DialogTheme);
        // The dialog cannot be cancelled, so it closes only through skip or submit, and both of
        // those report to the callback first.
        setCancelable(false);
        this.mSelectCallback = callback;
    }

    /**
     * Rebuilds every tag chip from mCustomTags. The empty tip uses INVISIBLE, so it keeps its
     * space in the layout.
     */
    private void notifyTagContainer() {
        if (mCustomTags.isEmpty()) {
            mContentView.findViewById(R.id.empty_tag_tips).setVisibility(View.VISIBLE);
        } else {
            mContentView.findViewById(R.id.empty_tag_tips).setVisibility(View.INVISIBLE);
        }
        mTagContainer.removeAllViews();
        List<String> presetTags = TagHelper.loadPresetTags();
        for (final String label : mCustomTags) {
            View label_item = LayoutInflater.from(getContext()).inflate(R.layout.pack_operate_tag_item_view, null);
            ((TextView) label_item.findViewById(R.id.tag_tv)).setText(label);
            label_item.setSelected(mSelectedTags.contains(label));
            label_item.setOnClickListener(v -> {
                if (mSelectedTags.contains(label)) {
                    unselectTags(label);
                } else {
                    selectTags(label);
                }
                // Re-reads the selection because selectTags may refuse the tag once three are
                // selected.
                label_item.setSelected(mSelectedTags.contains(label));
            });
            mTagContainer.addView(label_item);
            // Preset tags stay selectable but never get a delete button.
            if (presetTags.contains(label)) continue;
            View delBtn = label_item.findViewById(R.id.tag_remove_btn);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(v -> {
                unselectTags(label);
                mCustomTags.remove(label);
                // The chip is removed directly instead of rebuilding the whole container.
                if (label_item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) label_item.getParent()).removeView(label_item);
                }
                TagHelper.removeTags(label);
                // A full rebuild is needed only to bring back the empty tip.
                if (mCustomTags.isEmpty()) {
                    notifyTagContainer();
                }
            });
        }

    }

    private void selectTags(String... label) {
        boolean overCount = false;
        if (label != null) {
            for (String s : label) {
                // Once the cap is hit, the remaining labels are skipped one by one and the max tip
                // is shown.
                if (mSelectedTags.size() >= TAGS_SELECTED_MAX_COUNT) {
                    overCount = true;
                    continue;
                }
                mSelectedTags.add(s);
            }
        }
        if (overCount) {
            mTagSelectMaxTipTV.setVisibility(View.VISIBLE);
        }
    }

    private void unselectTags(String... label) {
        if (label != null) {
            mSelectedTags.removeAll(Arrays.asList(label));
        }
        if (mSelectedTags.size() <= TAGS_SELECTED_MAX_COUNT) {
            mTagSelectMaxTipTV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        mSelectedTags = new ArrayList<>();
        mCustomTags=new ArrayList<>();
        mCustomTags.addAll(TagHelper.loadTags());
        mContentView = View.inflate(getContext(), R.layout.tag_select_dialog, null);
        mTagContainer = mContentView.findViewById(R.id.tag_container);
        mTagInputET = mContentView.findViewById(R.id.tag_input_et);
        mTagInputSubmitBtn = mContentView.findViewById(R.id.tag_input_continue);
        mTagInputMaxTipTV = mContentView.findViewById(R.id.tag_input_max_tips);
        mTagSelectMaxTipTV = mContentView.findViewById(R.id.tag_select_max_tips);
        mTagInputET.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String inputStr = mTagInputET.getText().toString().trim();
                mTagInputSubmitBtn.setEnabled(!TextUtilsEx.isEmpty(inputStr));
                // The tip appears above 10 trimmed characters, but it does not disable the submit
                // button.
                if (inputStr.length()>10){
                    mTagInputMaxTipTV.setVisibility(View.VISIBLE);
                }else {
                    mTagInputMaxTipTV.setVisibility(View.INVISIBLE);
                }
            }
        });
        mTagInputSubmitBtn.setOnClickListener(v -> {
            String inputStr = mTagInputET.getText().toString().trim();
            mTagInputET.setText("");
            selectTags(inputStr);
            // Removing the tag before inserting it moves an existing tag to the front without
            // creating a duplicate.
            mCustomTags.remove(inputStr);
            mCustomTags.add(0,inputStr);
            notifyTagContainer();
            TagHelper.addTags(inputStr);
        });
        mContentView.findViewById(R.id.tag_select_skip).setOnClickListener(view -> {
            // Throttling prevents a double tap from firing the callback twice.
            if (ViewUtils.isClickTooFrequently(view)) return;
            if (mSelectCallback != null) {
                mSelectCallback.onSkip();
            }
            TagSelectDialog.this.dismiss();
        });
        mContentView.findViewById(R.id.tag_select_submit).setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) return;
            if (mSelectCallback != null) {
                mSelectCallback.onSelected(ArrayUtils.toArray(mSelectedTags, String.class));
            }
            TagSelectDialog.this.dismiss();
        });
        notifyTagContainer();
    }

    /**
     * mSelectedTags is created in initView, so this must run after it. The three-tag cap is not
     * applied here.
     */
    public void setSelectedTags(String... tags) {
        mSelectedTags.addAll(Arrays.asList(tags));
    }
}
