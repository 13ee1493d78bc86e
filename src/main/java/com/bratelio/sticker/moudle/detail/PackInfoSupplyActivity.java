/*
 * Collects a display name, up to five tags and fb/ins contact names for an OnlineStickerPack, then
 * sends them with PackApiHelper.supplyPackInfo. onCreate takes the pack out of ObjectStore before
 * initView runs, because initView reads the pack's name and tags to prefill the form. The mTags
 * list is the shared state: the tag input adds to it, the delete popup removes from it, and
 * notifyTagContainer rebuilds the chips and button state from it after each change. The same
 * name-length rule gates the submit button, the focus-loss tip and submitInfo itself.
 */
package com.bratelio.sticker.moudle.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.internal.FlowLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.uc.User;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.helpers.TagHelper;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class PackInfoSupplyActivity extends PlatformBaseActivity {
    private static final String TAG = "StickerPreviewActivity";

    private View mSubmitBtn;
    private EditText mNameInputET;
    private TextView mNameInputTipTV;
    private FlowLayout mTagContainer;
    private EditText mTagInputET;
    private View mTagInputSubmitBtn;
    private ImageView mContactExpandBtn;
    private View mContactInputV;
    private EditText mFBInputET;
    private TextView mFBRefTV;
    private EditText mInsInputET;
    private TextView mInsRefTV;
    private TextView mTagInputMaxTipTV;
    private View mTagMaxTipView;

    /**
     * Lengths are compared after trim(), so padding spaces never count toward these limits.
     */
    private static final int MIN_NAME_LENGTH = 5;
    private static final int MIN_TAG_LENGTH = 3;
    private static final int MAX_TAG_COUNT = 5;
    private static final int MAX_TAG_LENGTH = 18;


    private OnlineStickerPack mOnlineStickerPack;
    /**
     * The tags the user is editing; it starts from the pack's tags and is copied back to the pack
     * only in submitInfo.
     */
    private List<String> mTags = new ArrayList<>();

    /**
     * Hides the max-count tip; notifyTagContainer posts it on mTagMaxTipView and onDestroy removes
     * it, so at most one pending hide exists at a time.
     */
    private Runnable mTagMaxTipHideHandler = new Runnable() {
        @Override
        public void run() {
            try {
                mTagMaxTipView.setVisibility(View.INVISIBLE);
            } catch (Exception ignore){

            }
        }
    };

    private void initView() {
        mSubmitBtn = findViewById(R.id.submit_btn);
        mNameInputET = findViewById(com.dratetia.textsticker.R.id.name_input);
        mNameInputTipTV = findViewById(com.dratetia.textsticker.R.id.name_input_tips);
        // The tip is only shown when focus leaves a short name and is hidden again as soon as the
        // field regains focus.
        mNameInputET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                mNameInputTipTV.setVisibility(View.INVISIBLE);
                return;
            }
            String name = mNameInputET.getText().toString().trim();
            if (TextUtilsEx.isEmpty(name) || name.length() < MIN_NAME_LENGTH){
                mNameInputTipTV.setVisibility(View.VISIBLE);
            }
        });
        // Keeps submit enabled only while the trimmed name has at least 5 characters, e.g. "abc  "
        // trims to "abc" (3) and disables it.
        mNameInputET.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String name = mNameInputET.getText().toString().trim();
                if (TextUtilsEx.isEmpty(name) || name.length() < MIN_NAME_LENGTH){
                    mSubmitBtn.setEnabled(false);
                } else {
                    mSubmitBtn.setEnabled(true);
                }
            }
        });

        mTagContainer = findViewById(R.id.tag_container);
        mTagInputET = findViewById(com.dratetia.textsticker.R.id.tag_input);
        mTagInputSubmitBtn = findViewById(R.id.tag_input_continue);
        mTagInputMaxTipTV = findViewById(R.id.tag_input_max_tips);
        mTagMaxTipView = findViewById(com.dratetia.textsticker.R.id.max_tag_count_tip);
        // Enables the add button only for a trimmed tag of 3 or more characters while fewer than 5
        // tags exist, so with 5 tags even a valid word leaves it disabled.
        mTagInputET.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String tag = mTagInputET.getText().toString().trim();
                if (TextUtilsEx.isEmpty(tag) || tag.length() < MIN_TAG_LENGTH || mTags.size() >= MAX_TAG_COUNT){
                    mTagInputSubmitBtn.setEnabled(false);
                } else {
                    mTagInputSubmitBtn.setEnabled(true);
                }
                // The tip appears at 18 characters or more: a 17-character tag hides it and an
                // 18-character tag shows it.
                if (tag.length() >= MAX_TAG_LENGTH){
                    mTagInputMaxTipTV.setVisibility(View.VISIBLE);
                } else {
                    mTagInputMaxTipTV.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Returning true consumes every editor action, not only DONE, so other IME actions do
        // nothing here.
        mTagInputET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onTagInputSubmit();
            }
            return true;
        });
        mTagInputSubmitBtn.setOnClickListener(view -> {
            onTagInputSubmit();
        });

        mContactExpandBtn = findViewById(com.dratetia.textsticker.R.id.expand_contact_btn);
        mContactInputV = findViewById(com.dratetia.textsticker.R.id.contact_input_area);

        mFBInputET = findViewById(com.dratetia.textsticker.R.id.fb_input);
        mFBRefTV = findViewById(com.dratetia.textsticker.R.id.fb_ref);
        mFBInputET.addTextChangedListener(new SimpleTextWatcher(){
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtilsEx.isEmpty(mFBInputET.getText().toString())){
                    mFBRefTV.setVisibility(View.INVISIBLE);
                } else {
                    mFBRefTV.setVisibility(View.VISIBLE);
                    mFBRefTV.setText("https://www.facebook.com/"+mFBInputET.getText().toString());
                }
            }
        });

        // Prefills the name; setText fires the watcher above, so a prefilled name of 5 or more
        // characters enables submit right away.
        if (mOnlineStickerPack != null && !TextUtilsEx.isEmpty(mOnlineStickerPack.getName())) {
            mNameInputET.setText(mOnlineStickerPack.getName());
        }


        mInsInputET = findViewById(com.dratetia.textsticker.R.id.ins_input);
        mInsRefTV = findViewById(com.dratetia.textsticker.R.id.ins_ref);
        mInsInputET.addTextChangedListener(new SimpleTextWatcher(){
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtilsEx.isEmpty(mInsInputET.getText().toString())){
                    mInsRefTV.setVisibility(View.INVISIBLE);
                } else {
                    mInsRefTV.setVisibility(View.VISIBLE);
                    mInsRefTV.setText("http://instagram.com/_u/"+mInsInputET.getText().toString());
                }
            }
        });

        // Prefilling both fields fires their watchers, so the reference lines show immediately for
        // stored names.
        User.SNSInfo info = UserCenter.getInstance().getSNSInfo();
        mFBInputET.setText(info.getFbName());
        mInsInputET.setText(info.getInsName());
        // contact inputs start collapsed once any contact is already known
        boolean isContactHide = !(TextUtilsEx.isEmpty(info.getFbName()) &&
                TextUtilsEx.isEmpty(info.getInsName()));

        // A rotation of 180 marks the collapsed state; the click handler below derives the new
        // state from the area's current visibility rather than from a stored flag.
        mContactInputV.setVisibility(isContactHide ? View.INVISIBLE : View.VISIBLE);
        mContactExpandBtn.setRotation(isContactHide ? 180 : 0);
        mContactExpandBtn.setOnClickListener(view -> {
            boolean hide = mContactInputV.getVisibility() == View.VISIBLE;
            mContactInputV.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            mContactExpandBtn.setRotation(hide ? 180 : 0);
            AnalysisManager.sendEvent("PackInfoSupply_Contact_"+ (hide ?"Close":"Open"));
        });
        findViewById(R.id.close_btn).setOnClickListener(view -> {
            onBackPressed();
            AnalysisManager.sendEvent("PackInfoSupply_Btn_Close_Click");
        });

        mSubmitBtn.setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)){
                return;
            }
            submitInfo();
        });

        // Focus and the soft keyboard are best effort; any failure here is swallowed so the screen
        // still opens.
        try {
            mNameInputET.requestFocus();
            // 打开软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mNameInputET, InputMethodManager.SHOW_IMPLICIT);
        }catch (Exception ignore){

        }

        // Seeds mTags from the pack, then draws the chips; when the pack has no tags the container
        // stays empty until the user adds one.
        if (!CollectionUtils.isEmpty(mOnlineStickerPack.getTags())){
            mTags.addAll(mOnlineStickerPack.getTags());
            notifyTagContainer();
        }
    }

    @SuppressLint("SetTextI18n")
    private void notifyTagContainer(){
        // Reaching 5 tags shows the tip and restarts its hide timer, so repeated calls within the
        // window extend it instead of stacking hides.
        if (mTags.size() >= MAX_TAG_COUNT){
            mTagMaxTipView.setVisibility(View.VISIBLE);
            mTagMaxTipView.removeCallbacks(mTagMaxTipHideHandler);
            mTagMaxTipView.postDelayed(mTagMaxTipHideHandler,2000);
        } else {
            mTagMaxTipView.setVisibility(View.INVISIBLE);
        }
        // This overrides the text watcher's state after each list change, so deleting a tag below
        // 5 re-enables the button even without new input.
        mTagInputSubmitBtn.setEnabled(mTags.size() < MAX_TAG_COUNT);

        // All chips are rebuilt from mTags each time; each chip captures its own tag string for
        // the delete popup.
        mTagContainer.removeAllViews();
        for (String tag : mTags){
            View v = LayoutInflater.from(this)
                    .inflate(com.dratetia.textsticker.R.layout.pack_info_tag_item_view,null);
            TextView tagTV = v.findViewById(R.id.tag_tv);
            tagTV.setText("#"+tag);
            tagTV.setOnClickListener(view -> {
                showTagPop(tagTV,tag);
            });
            mTagContainer.addView(v);
        }
    }

    private void onTagInputSubmit(){
        String tag = mTagInputET.getText().toString().trim();
        if (TextUtilsEx.isEmpty(tag) || tag.length() < MIN_TAG_LENGTH || mTags.size() >= MAX_TAG_COUNT){
            return;
        }
        // Clearing the field triggers the watcher, which disables the button because the text is
        // now empty.
        mTagInputET.setText("");
        // Duplicates are not rejected here, and deletion uses List.remove(Object), which drops
        // only the first equal entry.
        TagHelper.addTags(tag);
        mTags.add(tag);
        notifyTagContainer();
        mTagInputSubmitBtn.setEnabled(false);
    }

    /**
     * Opens a focusable, outside-touch-dismissable popup over a chip; tapping its content deletes
     * that tag and redraws the container.
     */
    private void showTagPop(View target, String tag){
        PopupWindow popUp = new PopupWindow(target, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popUp.setClippingEnabled(false);
        popUp.setFocusable(true);
        popUp.setTouchable(true);
        popUp.setOutsideTouchable(true);
        View v = LayoutInflater.from(this)
                .inflate(com.dratetia.textsticker.R.layout.pack_tag_del_pop, null);
        v.setOnClickListener(view -> {
            try {
                mTags.remove(tag);
                notifyTagContainer();
                popUp.dismiss();
            }catch (Exception ignore){

            }
        });
        popUp.setContentView(v);
        // The negative y offset of common_60 lifts the popup so it appears above the chip rather
        // than below it.
        popUp.showAsDropDown(target, 0,
                -ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_60),
                Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Re-checks the name rule because submit may be tapped before the watcher has run on a valid
     * name.
     */
    private void submitInfo(){
        String name = mNameInputET.getText().toString().trim();
        if (TextUtilsEx.isEmpty(name) || name.length() < MIN_NAME_LENGTH){
            mNameInputTipTV.setVisibility(View.VISIBLE);
            return;
        }
        ProgressDialog.show(this,getString(R.string.loading), false);
        // Tags are written back when the user has any or the pack already had a list; with no tags
        // and a null list the pack's tags stay null, while an existing list with all tags deleted
        // becomes an empty list.
        if (!CollectionUtils.isEmpty(mTags) || mOnlineStickerPack.getTags() != null){
            mOnlineStickerPack.setTags(new ArrayList<>(mTags));
        }
        // A copy of the stored SNS info is updated and stored back, so other fields on it are
        // carried over unchanged.
        User.SNSInfo info = new User.SNSInfo(UserCenter.getInstance().getSNSInfo());
        String fb = mFBInputET.getText().toString();
        info.setFbName(fb);
        String ins = mInsInputET.getText().toString();
        info.setInsName(ins);
        UserCenter.getInstance().setSNSInfo(info);

        // The dialog is dismissed right after this call returns, and onBackPressed is queued
        // through TaskHelper.execUI with a delay of 1000.
        PackApiHelper.supplyPackInfo(mOnlineStickerPack, name,
                mTags, info);
        ProgressDialog.dismiss(this);
        TaskHelper.execUI(this::onBackPressed,1000);
        AnalysisManager.sendEvent("PackInfoSupply_Btn_Submit_Click");
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.dratetia.textsticker.R.layout.activity_pack_info_supply);
        String key = getIntent().getStringExtra("supply_pack_key");
        // Leaves at once if the extra is missing or the stored object is not an OnlineStickerPack,
        // so initView never runs without a pack.
        if (TextUtilsEx.isEmpty(key) || !(ObjectStore.get(key) instanceof OnlineStickerPack)){
            finish();
            return;
        }
        mOnlineStickerPack = (OnlineStickerPack) ObjectStore.get(key);
        // The entry is removed after reading, so the key serves a single hand-off and a recreated
        // activity with the same key finishes instead.
        ObjectStore.remove(key);
        initView();
        AnalysisManager.sendEvent("PackInfoSupply_Open");
    }

    /**
     * Drops any pending tip-hide; the catch covers the case where onCreate finished early and
     * mTagMaxTipView was never assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mTagMaxTipView.removeCallbacks(mTagMaxTipHideHandler);
        } catch (Exception ignore){
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
