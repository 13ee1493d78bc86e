/*
 * Runs a text-sticker editor screen where the user types text in a hidden input that is mirrored
 * into a StyleEditText preview, then styles it with a palette, a paint-style button, a font list
 * and an alignment button. newInstance packs the starting text, style and position into arguments,
 * and initView unpacks them into the m-prefixed state fields. Every control changes those fields
 * and reapplies them to the preview. On done, the preview is rendered to a bitmap and handed with
 * the style to OnTextMarkEditListener: as a new mark when the index is -1, or as an edit of an
 * existing one. A bubble fills in random meme text taken from a remote list or from config JSON.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.Utils;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.api.http.RandomTextApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.maker.TextStyle;
import com.bratelio.sticker.moudle.maker.photo.adapter.StickerTextColorAdapter;
import com.bratelio.sticker.moudle.maker.photo.adapter.TextFontAdapter;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.widgets.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class PhotoColorFontTextMarkFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in initView, onResume and onEditDone; the
     * portal entry uses the literal key "portal" instead.
     */
    private final static String PARAM_TEXT = "param_text";
    private final static String PARAM_STYLE_ID = "param_style_id";
    private final static String PARAM_COLOR = "param_color";
    private final static String PARAM_STROKE = "param_stroke";
    private final static String PARAM_BG_COLOR = "param_bg_color";
    private final static String PARAM_TEXT_SHADOW = "param_text_shadow";
    private final static String PARAM_ALIGNMENT = "param_alignment";
    private final static String PARAM_FONT_FAMILY = "param_font_family";
    private final static String PARAM_FONT_SIZE = "param_font_size";
    private final static String PARAM_TEXT_INDEX = "param_text_index";

    private static final int[] FONTS = TextStyle.getFontResIdArray();

    private final List<TextFontAdapter.TextFontModel> typefaceList = new ArrayList<>();
    private final List<String> apiMemeTexts = new ArrayList<>();
    private final List<String> memeTexts = new ArrayList<>();
    /**
     * Parallel to FONTS: initView pairs FONTS_NAME[i] with FONTS[i], so this array must be at
     * least as long as FONTS.
     */
    private final String[] FONTS_NAME = TextStyle.getFontNameArray();
    /**
     * ALIGNMENT_TYPE and ALIGNMENT_ICONS are parallel, and alignIndex indexes both, so the gravity
     * in use and the button icon stay matched.
     */
    private final int[] ALIGNMENT_TYPE = {Gravity.START, Gravity.CENTER, Gravity.END};
    private final int[] ALIGNMENT_ICONS = {
            R.drawable.align_start,
            R.drawable.align_center,
            R.drawable.align_end,
    };

    private OnTextMarkEditListener mOnTextMarkEditListener;

    private StyleEditText mStyleText;
    private EditText mEditInput;
    private TextFontAdapter textFontAdapter;

    /**
     * Holds a font resource id, not a list position; -1 from the arguments is replaced with
     * FONTS[0].
     */
    private int mCacheFontResId = FONTS[0];
    /**
     * Last text picked by the bubble; while the input still equals it, the text watcher keeps the
     * bubble visible so another pick can replace it.
     */
    private String mCacheRandomText;
    /**
     * -1 means a new mark (done reports onComplete); 0 or more is the index of an existing mark
     * being edited (done reports onEdit or onDelete).
     */
    private int mTextMarkIndex = -1;
    private FrameLayout mBubble;
    private int alignIndex = 0;
    private ImageView mAlignBtn;
    private int mAlignment = Gravity.CENTER;

    /**
     * Colors last chosen in the palette; the paint-style button rebuilds the text color or the
     * background from them when it switches modes.
     */
    private int[] mLastSelectColor;
    private StyleTextColor mCurrentTextColor = null;
    private StyleTextStroke mCurrentTextStrokeColor = null;
    private StyleTextBg mCurrentTextBgColor = null;
    private StyleTextShadow mCurrentTextShadow = null;
    private float mCurrentFontSize = 52f;


    /**
     * Does nothing until onViewCreated has assigned the input.
     */
    public void controlEditTextCursor(boolean isOpen) {
        if (mEditInput != null)
            mEditInput.setCursorVisible(isOpen);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pe_fragment_text_color_font_mark, container, false);
    }

    /**
     * Picks an entry of FONTS at an index drawn from RandomUtils.randomRange over 0 and
     * FONTS.length.
     */
    public static int randomFontResID() {
        return FONTS[RandomUtils.randomRange(0, FONTS.length)];
    }

    /**
     * Style objects are serialized to strings so they fit in the Bundle; initView deserializes
     * them and supplies defaults for any that come back null. Pass -1 as index for a new mark.
     */
    public static PhotoColorFontTextMarkFragment newInstance(int index, String text, StyleTextColor color, StyleTextStroke stroke, StyleTextBg bg, StyleTextShadow shadow, float fontSize, int fontResId, int alignment, String portal, @Nullable String styleId) {
        PhotoColorFontTextMarkFragment pageStickerTextMarkFragment = new PhotoColorFontTextMarkFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TEXT_INDEX, index);
        args.putString(PARAM_TEXT, text);
        args.putString(PARAM_STYLE_ID, styleId);
        args.putString(PARAM_COLOR, StyleTextColor.serializeStyleColor(color));
        args.putString(PARAM_STROKE, StyleTextStroke.serializeStyleColor(stroke));
        args.putString(PARAM_BG_COLOR, StyleTextBg.serializeStyleColor(bg));
        args.putString(PARAM_TEXT_SHADOW, StyleTextShadow.serializeStyleColor(shadow));
        args.putInt(PARAM_FONT_FAMILY, fontResId);
        args.putFloat(PARAM_FONT_SIZE, fontSize);
        args.putInt(PARAM_ALIGNMENT, alignment);
        args.putString("portal", portal);
        pageStickerTextMarkFragment.setArguments(args);
        return pageStickerTextMarkFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Falls back to "DIYMaker" both when there are no arguments and when the portal key is
        // absent.
        String portal = getArguments() != null ? getArguments().getString("portal", "DIYMaker") : "DIYMaker";
        AnalysisManager.sendEvent("DIYMaker_TextEdit_Open", StickerStats.newParams().with("portal", portal).build());
    }

    private void initView(View view) {
        for (int i = 0; i < FONTS.length; i++) {
            typefaceList.add(new TextFontAdapter.TextFontModel(FONTS_NAME[i], FONTS[i]));
        }
        // Arguments are read without a null check here, so the fragment has to be built with
        // newInstance.
        String text = getArguments().getString(PARAM_TEXT);
        mCurrentTextColor = StyleTextColor.deserializeStyleColor(getArguments().getString(PARAM_COLOR));
        // A missing text color falls back to black, and a missing stroke or background falls back
        // to NORMAL; the shadow has no fallback and may stay null.
        if (mCurrentTextColor == null) mCurrentTextColor = new StyleTextColor("#000000");

        mCurrentTextStrokeColor = StyleTextStroke.deserializeStyleColor(getArguments().getString(PARAM_STROKE));
        if (mCurrentTextStrokeColor == null) mCurrentTextStrokeColor = StyleTextStroke.NORMAL;

        mCurrentTextBgColor = StyleTextBg.deserializeStyleColor(getArguments().getString(PARAM_BG_COLOR));
        if (mCurrentTextBgColor == null) mCurrentTextBgColor = StyleTextBg.NORMAL;
        // When a background style is active, the palette recolors the background, so the
        // last-selected color is seeded from it; otherwise it is seeded from the text color.
        if (mCurrentTextBgColor.getType() != StyleBaseColor.TYPE_NORMAL) {
            mLastSelectColor = mCurrentTextBgColor.getColors();
        } else {
            mLastSelectColor = mCurrentTextColor.getColors();
        }

        mCurrentTextShadow = StyleTextShadow.deserializeStyleColor(getArguments().getString(PARAM_TEXT_SHADOW));
        mCurrentFontSize = getArguments().getFloat(PARAM_FONT_SIZE, 52f);
        mTextMarkIndex = getArguments().getInt(PARAM_TEXT_INDEX, -1);
        mAlignment = getArguments().getInt(PARAM_ALIGNMENT, Gravity.CENTER);
        mCacheFontResId = getArguments().getInt(PARAM_FONT_FAMILY, FONTS[0]);
        if (mCacheFontResId == -1) {
            mCacheFontResId = FONTS[0];
        }
        mStyleText = (StyleEditText) view.findViewById(R.id.sticker_text_edit);
        mEditInput = (EditText) view.findViewById(R.id.sticker_text_edit_input);
        // The preview is display-only; tapping it raises the keyboard on the hidden input, which
        // does the real editing.
        mStyleText.setOnClickListener(v -> {
            Utils.openKeybord(mEditInput, mEditInput.getContext());
        });
        List<StyleBaseColor> stickerTextStyles = TextStyle.getColors();
        if (mCurrentTextColor == null) {
            mCurrentTextColor = new StyleTextColor(TextStyle.getColors().get(0).getColors());
        }

        mStyleText.setFontResId(mCacheFontResId);
        mStyleText.setFontSize(mCurrentFontSize);

        // Maps the stored gravity to its slot; if it matches no entry, alignIndex keeps its
        // initial 0.
        for (int i = 0; i < ALIGNMENT_TYPE.length; i++) {
            if (ALIGNMENT_TYPE[i] == mAlignment) {
                alignIndex = i;
                break;
            }
        }

        if (!TextUtils.isEmpty(text)) {
            mStyleText.setText(text);
            mEditInput.setText(text);
            // Puts the caret after the existing text so typing appends.
            mEditInput.setSelection(text.length());
        } else {
            mEditInput.setText("");
            mStyleText.setText("");
        }
        clearView = view.findViewById(R.id.clear_text);
        // INVISIBLE rather than GONE, so the layout does not shift when the clear button appears.
        clearView.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        clearView.setOnClickListener(v -> {
            mEditInput.setText("");
            mStyleText.setText("");
        });

        editDone = view.findViewById(R.id.edit_done);
        // Empty text on done removes the mark: an existing mark (index 0 or more) is deleted,
        // while a new one is cancelled. Otherwise the text is rendered and reported.
        editDone.setOnClickListener(v -> {
            AnalysisManager.sendEvent("DIYMaker_TextEdit_Done_Click");
            if (TextUtilsEx.isEmpty(mEditInput.getText().toString())) {
                Utils.closeKeybord(mEditInput, mEditInput.getContext());
                if (mTextMarkIndex >= 0) {
                    onTextMarkDelete();
                } else {
                    onTextMarkCancel();
                }
            } else {
                onEditDone();
            }
        });

        mStyleText.setStyle(mCurrentTextColor, mCurrentTextStrokeColor, mCurrentTextBgColor, mCurrentTextShadow, true);

        mAlignBtn = (ImageView) view.findViewById(R.id.align_btn);
        // Cycles START, CENTER, END and back: from index 2, the increment gives 3, which exceeds
        // length - 1, so it wraps to 0 (START).
        mAlignBtn.setOnClickListener(v -> {
            alignIndex++;
            if (alignIndex > ALIGNMENT_TYPE.length - 1) {
                alignIndex = 0;
            }
            mAlignment = ALIGNMENT_TYPE[alignIndex];
            setEditTextAlignment(mAlignment);
        });

        setEditTextAlignment(mAlignment);

        // Returning false leaves the IME's own handling of the action in place after onEditDone
        // runs.
        mEditInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onEditDone();
            }
            return false;
        });

        mEditInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until a listener is set, typing does not reach the preview. mBubble is assigned
                // later in initView, before any user typing can fire this.
                if (mOnTextMarkEditListener == null || mStyleText == null) return;
                boolean empty = TextUtilsEx.isEmpty(s);
                clearView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                if (empty) {
                    mBubble.setVisibility(View.VISIBLE);
                    mStyleText.setText("");
                } else {
                    mStyleText.setText(s.toString());
                    // The bubble stays visible only while the text is exactly the last random
                    // pick, and is hidden once the user types anything else.
                    mBubble.setVisibility(TextUtilsEx.equals(mCacheRandomText, s.toString()) ? View.VISIBLE : View.GONE);
                }
            }
        });

        RecyclerView fontList = (RecyclerView) view.findViewById(R.id.text_font_list);
        fontList.setLayoutManager(new LinearLayoutManager(ObjectStore.getContext(), RecyclerView.HORIZONTAL, false));
        textFontAdapter = new TextFontAdapter(typefaceList, LayoutInflater.from(requireContext()), fontSelectListener);
        textFontAdapter.setCurrentTypeFace(mCacheFontResId);
        fontList.setAdapter(textFontAdapter);
        // Arrays.binarySearch needs FONTS sorted ascending; an id not found gives a negative
        // result.
        fontList.scrollToPosition(Arrays.binarySearch(FONTS, mCacheFontResId));

        RecyclerView colorList = (RecyclerView) view.findViewById(R.id.text_color_list);
        colorList.setLayoutManager(new LinearLayoutManager(ObjectStore.getContext(), RecyclerView.HORIZONTAL, false));
        StickerTextColorAdapter stickerTextColorAdapter = new StickerTextColorAdapter(StickerTextColorAdapter.Type.ANIM);
        stickerTextColorAdapter.setStyleData(stickerTextStyles);
        // Slot 0 sets white text with a black stroke, and slot 1 sets black text with a white
        // stroke; both clear the background. Other slots recolor the background when one is
        // active, and otherwise the text. Each branch records the chosen colors for the
        // paint-style button.
        stickerTextColorAdapter.setItemListener((color, pos) -> {
            if (pos == 0) {
                mCurrentTextColor = StyleTextColor.WHITE;
                // Keeps the current stroke width, but a width of 0 (no stroke) becomes 8f so the
                // new stroke is visible.
                float strokeWidth = mCurrentTextStrokeColor.getWidth() != 0 ? mCurrentTextStrokeColor.getWidth() : 8f;
                mCurrentTextStrokeColor = new StyleTextStroke(StyleBaseColor.COLOR_BLACK, strokeWidth);
                mCurrentTextBgColor = StyleTextBg.NORMAL;
                mLastSelectColor = new int[]{StyleBaseColor.COLOR_WHITE};
            } else if (pos == 1) {
                mCurrentTextColor = new StyleTextColor(StyleBaseColor.COLOR_BLACK);
                float strokeWidth = mCurrentTextStrokeColor.getWidth() != 0 ? mCurrentTextStrokeColor.getWidth() : 8f;
                mCurrentTextStrokeColor = new StyleTextStroke(StyleBaseColor.COLOR_WHITE, strokeWidth);
                mCurrentTextBgColor = StyleTextBg.NORMAL;
                mLastSelectColor = new int[]{StyleBaseColor.COLOR_BLACK};
            } else if (mCurrentTextBgColor.getType() != StyleBaseColor.TYPE_NORMAL) {
                mCurrentTextBgColor = new StyleTextBg(color.getColors());
                mLastSelectColor = color.getColors();
            } else {
                mCurrentTextColor = new StyleTextColor(color.getColors());
                mLastSelectColor = color.getColors();
            }
            mStyleText.setStyle(mCurrentTextColor, mCurrentTextStrokeColor, mCurrentTextBgColor, mCurrentTextShadow);
            AnalysisManager.sendEvent("DIYMaker_TextEdit_Color_Click");
        });
        colorList.setAdapter(stickerTextColorAdapter);

        // Cycles through plain, stroked and background text styles
        view.findViewById(R.id.paint_style_btn).setOnClickListener(v -> {
            // Trace with last color black: black plain text gets a white stroke; the next press
            // turns it into white text on a black background (the branch at 304); the next returns
            // to plain black text from mLastSelectColor.
            if (mCurrentTextBgColor.getType() != StyleBaseColor.TYPE_NORMAL) {
                mCurrentTextColor = new StyleTextColor(mLastSelectColor);
                mCurrentTextStrokeColor = StyleTextStroke.NORMAL;
                mCurrentTextBgColor = StyleTextBg.NORMAL;
            } else if (mCurrentTextStrokeColor.getType() != StyleBaseColor.TYPE_NORMAL) {
                // A black stroke is swapped for a background in the last-selected color. The text
                // becomes black on a single white color and white otherwise.
                if (mCurrentTextStrokeColor.getColor() == StyleBaseColor.COLOR_BLACK) {
                    mCurrentTextStrokeColor = StyleTextStroke.NORMAL;
                    mCurrentTextBgColor = new StyleTextBg(mLastSelectColor);
                    if (mLastSelectColor.length == 1 && mLastSelectColor[0] == StyleBaseColor.COLOR_WHITE) {
                        mCurrentTextColor = StyleTextColor.BLACK;
                    } else if (mLastSelectColor.length == 1 && mLastSelectColor[0] == StyleBaseColor.COLOR_BLACK) {
                        mCurrentTextColor = StyleTextColor.WHITE;
                    } else {
                        mCurrentTextColor = StyleTextColor.WHITE;
                    }
                } else if (mCurrentTextStrokeColor.getColor() == StyleBaseColor.COLOR_WHITE && mCurrentTextColor.getColors().length == 1 && mCurrentTextColor.getColor() == StyleBaseColor.COLOR_BLACK) {
                    mCurrentTextColor = StyleTextColor.WHITE;
                    mCurrentTextStrokeColor = StyleTextStroke.NORMAL;
                    mCurrentTextBgColor = StyleTextBg.BLACK;
                } else if (mCurrentTextStrokeColor.getColor() == StyleBaseColor.COLOR_WHITE) {
                    mCurrentTextStrokeColor = StyleTextStroke.BLACK;
                } else if (mCurrentTextStrokeColor.getColor() == StyleBaseColor.COLOR_BLACK && mCurrentTextColor.getColors().length == 1 && mCurrentTextColor.getColor() == StyleBaseColor.COLOR_WHITE) {
                    mCurrentTextColor = StyleTextColor.BLACK;
                    mCurrentTextStrokeColor = StyleTextStroke.NORMAL;
                    mCurrentTextBgColor = StyleTextBg.WHITE;
                } else if (mCurrentTextStrokeColor.getColor() == StyleBaseColor.COLOR_BLACK) {
                    mCurrentTextColor = StyleTextColor.WHITE;
                    mCurrentTextBgColor = new StyleTextBg(mLastSelectColor);
                } else {
                    mCurrentTextStrokeColor = StyleTextStroke.WHITE;
                }
            } else {
                // Plain text gains a contrasting stroke: white text gets black, and every other
                // color gets white.
                if (mCurrentTextColor.getColors().length == 1 && mCurrentTextColor.getColor() == StyleBaseColor.COLOR_WHITE) {
                    mCurrentTextStrokeColor = StyleTextStroke.BLACK;
                } else if (mCurrentTextColor.getColors().length == 1 && mCurrentTextColor.getColor() == StyleBaseColor.COLOR_BLACK) {
                    mCurrentTextStrokeColor = StyleTextStroke.WHITE;
                } else {
                    mCurrentTextStrokeColor = StyleTextStroke.WHITE;
                }
            }
            mStyleText.setStyle(mCurrentTextColor, mCurrentTextStrokeColor, mCurrentTextBgColor, mCurrentTextShadow);
        });

        mBubble = (FrameLayout) view.findViewById(R.id.bubble_recommend);
        mBubble.setOnClickListener(v -> {
            // mCacheRandomText is assigned before setText so the text watcher, fired by setText,
            // sees the match and keeps the bubble shown.
            List<String> memeTexts = loadMemeTextsData(false);
            if (memeTexts.isEmpty()) {
                return;
            }
            mCacheRandomText = memeTexts.get(new Random().nextInt(memeTexts.size()));
            mEditInput.setText(mCacheRandomText);
            // The caret is moved only if the input already has focus.
            if (mEditInput.hasFocus()) {
                mEditInput.setSelection(mCacheRandomText.length());
                mEditInput.requestFocus();
            }
        });
        if (TextUtilsEx.isEmpty(mStyleText.getText())) {
            mBubble.setVisibility(View.VISIBLE);
        }
        // Starts the remote fetch early, so later bubble taps can use its results instead of the
        // config list.
        loadMemeTextsData(true);
        mEditInput.requestFocus();
    }

    /**
     * Returns the remote list if it has entries, then the cached config list, and otherwise parses
     * the config JSON. needJson starts an async fetch when the remote list is empty; the callback
     * replaces the contents only on a non-empty result. The field lists themselves are returned.
     */
    private List<String> loadMemeTextsData(boolean needJson) {
        if (needJson && CollectionUtils.isEmpty(apiMemeTexts)) {
            RandomTextApiHelper.INSTANCE.allRandomText(list -> {
                if (list != null && !list.isEmpty()) {
                    apiMemeTexts.clear();
                    apiMemeTexts.addAll(list);
                }
                return null;
            });
        }
        if (!CollectionUtils.isEmpty(apiMemeTexts)) {
            return apiMemeTexts;
        }
        if (!CollectionUtils.isEmpty(memeTexts)) {
            return memeTexts;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(ConfigLoader.getInstance().getMemeText());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            // memeTexts is filled only after the whole array parses. On an exception, the partial
            // list is returned and the next call parses again.
            memeTexts.addAll(list);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * The value received is stored as a font resource id, the same kind of value passed to
     * setCurrentTypeFace in initView.
     */
    private final TextFontAdapter.FontSelectListener fontSelectListener = position -> {
        mCacheFontResId = position;
        textFontAdapter.setCurrentTypeFace(mCacheFontResId);
        mStyleText.setFontResId(mCacheFontResId);
    };

    /**
     * Sets both the text gravity inside the preview and the preview's position in its
     * RelativeLayout parent. An unknown gravity falls to the default case and is centered. The
     * icon comes from alignIndex, so alignIndex must already match the alignment passed in.
     */
    private void setEditTextAlignment(int alignment) {
        mStyleText.setGravity(alignment);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (alignment) {
            default:
            case Gravity.CENTER:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case Gravity.START:
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                break;
            case Gravity.END:
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                break;
        }
        mStyleText.setLayoutParams(params);

        mAlignBtn.setImageDrawable(ContextCompat.getDrawable(requireContext(), ALIGNMENT_ICONS[alignIndex]));
    }

    /**
     * Returns null for empty text; otherwise it closes the keyboard and renders the preview
     * through StyleEditText.onEditDone.
     */
    private Bitmap genEditorBitmap() {
        if (TextUtilsEx.isEmpty(mStyleText.getText())) {
            return null;
        }
        Utils.closeKeybord(mEditInput, mEditInput.getContext());
        return mStyleText.onEditDone();
    }

    /**
     * Without a listener, only the keyboard is closed. Otherwise the input gives up focus, and the
     * render and callback are posted to the preview, so they run on a later pass of the UI
     * thread's queue.
     */
    private void onEditDone() {
        Utils.closeKeybord(mEditInput, mEditInput.getContext());
        if (mOnTextMarkEditListener == null) {
            return;
        }
        String styleId = getArguments() == null ? null : getArguments().getString(PARAM_STYLE_ID);
        mEditInput.setFocusable(false);
        mEditInput.clearFocus();
        mStyleText.post(() -> {
            // Only new marks carry the styleId; edits report the index instead.
            if (mTextMarkIndex == -1) {
                mOnTextMarkEditListener.onComplete(
                        genEditorBitmap(),
                        mStyleText.getText(),
                        mCurrentTextColor,
                        mCurrentTextStrokeColor,
                        mCurrentTextBgColor,
                        mCurrentTextShadow,
                        mCurrentFontSize,
                        mCacheFontResId,
                        mAlignment,
                        styleId);
            } else {
                mOnTextMarkEditListener.onEdit(
                        genEditorBitmap(),
                        mTextMarkIndex,
                        mStyleText.getText(),
                        mCurrentTextColor,
                        mCurrentTextStrokeColor,
                        mCurrentTextBgColor,
                        mCurrentTextShadow,
                        mCurrentFontSize,
                        mCacheFontResId,
                        mAlignment);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the index that onStop cleared, so a resumed edit still targets its mark.
        mTextMarkIndex = getArguments().getInt(PARAM_TEXT_INDEX, -1);
        Utils.openKeybord(mEditInput, mEditInput.getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // After a stop the index is reset to -1, and it is read again from the arguments on
        // resume.
        mTextMarkIndex = -1;
    }

    /**
     * Reports the current index, which is -1 for a new mark or after onStop.
     */
    public void onTextMarkCancel() {
        if (mOnTextMarkEditListener == null) {
            return;
        }
        mOnTextMarkEditListener.onCancel(mTextMarkIndex);
    }

    public void onTextMarkDelete() {
        if (mOnTextMarkEditListener == null) {
            return;
        }
        mOnTextMarkEditListener.onDelete(mTextMarkIndex);
    }

    /**
     * The bitmap is nullable because genEditorBitmap returns null when the preview text is empty.
     */
    public interface OnTextMarkEditListener {
        void onComplete(@Nullable Bitmap bitmap,
                        String text,
                        StyleTextColor textColor,
                        StyleTextStroke textStroke,
                        StyleTextBg textBg,
                        StyleTextShadow textShadow,
                        float fontSize,
                        int fontFamily,
                        int alignment,
                        @Nullable String styleId);

        void onCancel(int index);

        void onDelete(int index);

        void onEdit(@Nullable Bitmap bitmap,
                    int index,
                    String text,
                    StyleTextColor textColor,
                    StyleTextStroke textStroke,
                    StyleTextBg textBg,
                    StyleTextShadow textShadow,
                    float fontSize,
                    int fontFamily,
                    int alignment);
    }

    /**
     * Must be set for the preview to mirror typing and for done, cancel and delete to be reported.
     */
    public void setOnTextMarkEditListener(OnTextMarkEditListener onTextMarkEditListener) {
        mOnTextMarkEditListener = onTextMarkEditListener;
    }

    /**
     * Both are assigned in initView and used only by the listeners it installs.
     */
    private View clearView;
    private View editDone;
}
