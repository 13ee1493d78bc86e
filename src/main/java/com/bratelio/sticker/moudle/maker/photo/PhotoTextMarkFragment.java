/*
 * A fragment that lets the user type a text mark for a photo and choose its color and style,
 * reporting each change to a listener as it happens. Arguments written by newInstance seed the
 * field. initView then wires the text watcher, the style toggle, the color list and the apply and
 * cancel buttons. They all share mTextMarkIndex: it stays -1 until the listener's onAdd returns an
 * index, later changes go out as onEdit with it, and clearing the text deletes the mark and resets
 * it. The starting text, color and style are cached so that cancel can hand them back through
 * onCancel.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.photo.adapter.StickerTextColorAdapter;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.widgets.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoTextMarkFragment extends BaseFragment {
    private static final String PARAM_TEXT_INDEX = "param_text_index";
    private static final String PARAM_TEXT = "param_text";
    private static final String PARAM_COLOR = "param_color";
    private static final String PARAM_TYPEFACE = "param_typeface";
    private EditText mEditText;
    private View mDoneBtn;
    /**
     * Maps each display name to the Typeface style constant that is passed to setTypeface and to
     * the listener; mTypefaceNameList holds the same names in cycling order.
     */
    private HashMap<String, Integer> mTypefaceHashMap;
    private List<String> mTypefaceNameList;
    /**
     * Position in mTypefaceNameList, not a Typeface constant: with the two entries, 0 is Normal
     * and 1 is Italic.
     */
    private int mCurrentTypefaceIndex = 0;
    private TextView mTypefaceBtn;
    /**
     * -1 means no mark exists yet for this text; otherwise it is the index the listener returned
     * from onAdd or that came in through the arguments.
     */
    private int mTextMarkIndex = -1;
    private OnTextMarkEditListener mOnTextMarkEditListener;
    /**
     * Snapshot of the mark as it was when opened; onTextMarkCancel restores it only if the text is
     * non-empty, the color is non-zero and the style is at least 0.
     */
    private String mCacheText = null;
    private int mCacheTextColor = 0;
    private int mCacheTextTypeface = -1;

    /**
     * Must run before initView, which reads both collections; the names are added in the order the
     * style button cycles through them.
     */
    private void initData() {
        mTypefaceNameList = new ArrayList<>();
        mTypefaceHashMap = new HashMap<>(2);

        mTypefaceNameList.add("Normal");
        mTypefaceHashMap.put("Normal", Typeface.NORMAL);

        mTypefaceNameList.add("Italic");
        mTypefaceHashMap.put("Italic", Typeface.ITALIC);
    }

    private void initView(View view) {
        // Arguments always exist when the fragment is built by newInstance, which writes all four
        // keys.
        String initText = getArguments().getString(PARAM_TEXT);
        int initTextColor = getArguments().getInt(PARAM_COLOR, 0);
        mTextMarkIndex = getArguments().getInt(PARAM_TEXT_INDEX, -1);

        mEditText = view.findViewById(R.id.sticker_text_edit);
        mTypefaceBtn = view.findViewById(R.id.text_face_btn);
        if (!TextUtils.isEmpty(initText)) {
            mEditText.setText(initText);
            mEditText.setSelection(initText.length());

            // A missing key reads as 0 (Normal); newInstance() with no parameters stores -1, which
            // skips the lookup.
            int typeface = getArguments().getInt(PARAM_TYPEFACE);
            if (typeface >= 0){
                // Reverse lookup from style constant to list position, e.g. Typeface.ITALIC (2)
                // matches "Italic" and gives index 1 with mCacheTextTypeface 2. With no match the
                // index stays 0 and the cached style stays -1.
                for (Map.Entry<String,Integer> entry:mTypefaceHashMap.entrySet()){
                    String key = entry.getKey();
                    int value = entry.getValue();
                    if (value == typeface){
                        mCurrentTypefaceIndex = mTypefaceNameList.indexOf(key);
                        mCacheTextTypeface = typeface;
                    }
                }
            }
            mCacheText = initText;
        } else {
            mEditText.setText("");
            mCurrentTypefaceIndex = 0;
            mEditText.setTextColor(getResources().getColor(R.color.pe_text_color));
        }

        // A color of 0 means none was given, so the field keeps its current color and the cached
        // color stays 0.
        if (initTextColor != 0) {
            mEditText.setTextColor(initTextColor);
            mCacheTextColor = initTextColor;
        }
        mCurrentTypefaceIndex = Math.max(mCurrentTypefaceIndex, 0);
        String typeName = mTypefaceNameList.get(mCurrentTypefaceIndex);
        mTypefaceBtn.setText(typeName);
        // The bold face is kept and only the style varies, so Normal shows bold and Italic shows
        // bold italic.
        mEditText.setTypeface(Typeface.DEFAULT_BOLD, mTypefaceHashMap.get(typeName));
        // Returning false leaves the IME's own handling of the action in place; the done action
        // only triggers the apply button's click.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mDoneBtn != null) {
                    mDoneBtn.performClick();
                }
            }
            return false;
        });

        mEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnTextMarkEditListener == null || mEditText == null) {
                    return;
                }
                String editText = mEditText.getText().toString();
                // When the text ends in a newline the change is not reported to the listener at
                // all.
                if (!TextUtilsEx.isEmpty(editText) && editText.charAt(editText.length() - 1) == '\n') {
                    Utils.closeKeybord(mEditText, mEditText.getContext()); // 换行符，结束编辑
                } else {
                    String typefaceName = mTypefaceNameList.get(mCurrentTypefaceIndex);
                    // The first non-empty text creates the mark and stores the returned index, so
                    // each later keystroke becomes an onEdit on that same mark.
                    if (mTextMarkIndex < 0 && mEditText.getText() != null && !TextUtilsEx.isEmpty(editText)) {
                        mTextMarkIndex = mOnTextMarkEditListener.onAdd(editText, mEditText.getCurrentTextColor(), mTypefaceHashMap.get(typefaceName));
                    } else if (mEditText.getText() != null && !TextUtilsEx.isEmpty(editText)) {
                        mOnTextMarkEditListener.onEdit(mTextMarkIndex, editText, mEditText.getCurrentTextColor(), mTypefaceHashMap.get(typefaceName));
                    } else {
                        // Clearing the text removes the mark; resetting to -1 makes the next typed
                        // text add a new one through onAdd.
                        mOnTextMarkEditListener.onDelete(mTextMarkIndex);
                        mTextMarkIndex = -1;
                    }
                }
            }
        });

        mTypefaceBtn.setOnClickListener(v -> {
            // Cycles through the list with wraparound: with two names, 0 goes to 1 and 1 goes back
            // to 0.
            mCurrentTypefaceIndex++;
            mCurrentTypefaceIndex %= mTypefaceNameList.size();
            String typefaceName = mTypefaceNameList.get(mCurrentTypefaceIndex);
            mTypefaceBtn.setText(typefaceName);
            mEditText.setTypeface(Typeface.DEFAULT_BOLD, mTypefaceHashMap.get(typefaceName));
            // The new style is shown in the field even when nothing is reported, and it is used
            // when the mark is first added.
            if (mOnTextMarkEditListener == null || mTextMarkIndex < 0 || mEditText == null || mEditText.getText() == null || TextUtilsEx.isEmpty(mEditText.getText().toString())) {
                return;
            }
            mOnTextMarkEditListener.onEdit(mTextMarkIndex, mEditText.getText().toString(), mEditText.getCurrentTextColor(), mTypefaceHashMap.get(typefaceName));
            AnalysisManager.sendEvent("PhotoEdit_Text_Edit_Typeface_Click");
        });

        RecyclerView closeTextColorRv = view.findViewById(R.id.text_color_list);
        closeTextColorRv.setLayoutManager(new LinearLayoutManager(ObjectStore.getContext(), RecyclerView.HORIZONTAL, false));
        List<Integer> closeTextColorList = new ArrayList<>();

        // The typed array gives each entry's resource id, and the int array is read only to get
        // the entry count.
        TypedArray ar = getResources().obtainTypedArray(com.yalantis.ucrop.R.array.pe_text_mark_color_array);
        int len = getResources().getIntArray(com.yalantis.ucrop.R.array.pe_text_mark_color_array).length;
        for (int i = 0; i < len; i++) {
            int res = ar.getResourceId(i, 0);
            closeTextColorList.add(res);
        }
        // TypedArray instances must be recycled after use.
        ar.recycle();

        StickerTextColorAdapter stickerTextColorAdapter = new StickerTextColorAdapter();
        stickerTextColorAdapter.setData(closeTextColorList);
        stickerTextColorAdapter.setItemListener((data, pos) -> {
            if (mEditText != null) {
                mEditText.setTextColor(data.getColor());
            }
            // As with the style button, a color picked before any text exists is only shown
            // locally and is sent with the first onAdd.
            if (mOnTextMarkEditListener == null || mTextMarkIndex < 0 || mEditText == null || mEditText.getText() == null || TextUtilsEx.isEmpty(mEditText.getText().toString())) {
                return;
            }
            String typefaceName = mTypefaceNameList.get(mCurrentTypefaceIndex);
            mOnTextMarkEditListener.onEdit(mTextMarkIndex, mEditText.getText().toString(), mEditText.getCurrentTextColor(), mTypefaceHashMap.get(typefaceName));
            AnalysisManager.sendEvent("PhotoEdit_Text_Edit_Color_Click");
        });
        closeTextColorRv.setAdapter(stickerTextColorAdapter);

        mDoneBtn = view.findViewById(R.id.apply_btn);
        mDoneBtn.setOnClickListener(v -> {
            // The keyboard is closed even when no listener is set.
            Utils.closeKeybord(mEditText, mEditText.getContext());
            if (mOnTextMarkEditListener == null) {
                return;
            }
            mOnTextMarkEditListener.onComplete();
            AnalysisManager.sendEvent("PhotoEdit_Text_Edit_Apply_Click");
        });
        view.findViewById(com.yalantis.ucrop.R.id.cancel_btn).setOnClickListener(v -> {
            Utils.closeKeybord(mEditText, mEditText.getContext());
            onTextMarkCancel();
            AnalysisManager.sendEvent("PhotoEdit_Text_Edit_Cancel_Click");
        });
    }

    public static PhotoTextMarkFragment newInstance() {
        return newInstance(-1, null, 0, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard are requested again on every resume, not only the first time the
        // fragment is shown.
        mEditText.requestFocus();
        Utils.openKeybord(mEditText, mEditText.getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The index is cleared only when the fragment goes away, so after the app comes back from
        // the background the text still edits, and cancel still restores, the same mark.
        mTextMarkIndex = -1;
    }

    /**
     * Picks one of three outcomes: with no mark it just completes; with a full snapshot it
     * restores the original; otherwise it deletes the mark that was added during this session and
     * completes.
     */
    public void onTextMarkCancel() {
        if (mOnTextMarkEditListener == null) {
            return;
        }
        if (mTextMarkIndex < 0) {
            mOnTextMarkEditListener.onComplete();
            return;
        }
        // Every cached value must be set; a mark opened with color 0 or an unmatched style is
        // deleted rather than restored.
        if (!TextUtilsEx.isEmpty(mCacheText) && mCacheTextColor != 0 && mCacheTextTypeface >= 0) {
            mOnTextMarkEditListener.onCancel(mTextMarkIndex, mCacheText, mCacheTextColor, mCacheTextTypeface);
        } else {
            mOnTextMarkEditListener.onDelete(mTextMarkIndex);
            mOnTextMarkEditListener.onComplete();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come before initView, which indexes the style list and map.
        initData();
        initView(view);
        AnalysisManager.sendEvent("PhotoEdit_Text_Edit_Show");
    }

    /**
     * Pass -1 as index to create a new mark; text, textColor and typeface seed the field and the
     * cancel snapshot.
     */
    public static PhotoTextMarkFragment newInstance(int index, String text, int textColor, int typeface) {
        PhotoTextMarkFragment fragment = new PhotoTextMarkFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TEXT_INDEX, index);
        args.putString(PARAM_TEXT, text);
        args.putInt(PARAM_COLOR, textColor);
        args.putInt(PARAM_TYPEFACE,typeface);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pe_fragment_text_mark, container, false);
    }

    /**
     * Without a listener no add, edit, delete, cancel or complete is reported, though the field
     * still updates.
     */
    public void setOnTextMarkEditListener(OnTextMarkEditListener onTextMarkEditListener) {
        this.mOnTextMarkEditListener = onTextMarkEditListener;
    }

    /**
     * typefaceIndex carries the Typeface style constant from the map, not a position in the name
     * list.
     */
    public interface OnTextMarkEditListener {
        void onCancel(int index, String text, int color, int typefaceIndex);

        void onEdit(int index, String text, int color, int typefaceIndex);

        /**
         * Returns the index that all later onEdit, onDelete and onCancel calls use for this mark.
         */
        int onAdd(String text, int color, int typefaceIndex);

        void onDelete(int index);

        void onComplete();
    }
}
