/*
 * Lets the user turn one bitmap into a sticker, either by laying caption text over it (meme mode)
 * or by clipping it to a chosen shape (mask mode). onCreate reads the mode, a ToolsMakerProcess
 * and an ObjectStore key from the Intent, wires the views, loads the bitmap into the preview and
 * both template adapters, and then applies the mode through notifyEditType. A global layout
 * listener keeps the workspace a square that fits above the text area. It is attached in onResume
 * and removed in onPause. On "next", submitPhoto snapshots the canvas view, and a TaskHelper task
 * scales it, compresses it, writes it as a webp file, records it and hands it to the process. Each
 * template RecyclerView stores its selected position in its view tag, so the previously selected
 * item can be redrawn.
 */
package com.bratelio.sticker.moudle.maker.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.derivative.DerivativeApp;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.derivative.DerivativeManager;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.RedDotTool;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.anim.StickerGalleryActivity;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.moudle.maker.sticker.editor.MaskTemplateAdapter;
import com.bratelio.sticker.moudle.maker.sticker.editor.TextTemplateAdapter;
import com.bratelio.sticker.moudle.maker.sticker.template.TextTemplate;
import com.bratelio.sticker.moudle.maker.sticker.template.TextTemplateType;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskForegroundImageView;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskImageView;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SimpleTextWatcher;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Screen holding the editable sticker preview, the template lists and the caption console;
 * mEditType decides which of them are visible.
 */
public class StickerEditorActivity extends PlatformBaseActivity {
    private static final String TAG = "StickerMakerEditor";

    /**
     * Mode values come from the "type" Intent extra. TYPE_MEME (0) is also the fallback when the
     * extra is missing.
     */
    @Deprecated
    public static final int TYPE_MEME = 0;
    public static final int TYPE_MASK = 1;

    private int mEditType = TYPE_MEME;

    private FrameLayout mMaskContainer;
    private MaskImageView mImageView;
    private MaskForegroundImageView mMaskForeground;
    private RecyclerView mMaskTemplateRV;
    private RecyclerView mTextTemplateRV;
    private View mInputBtn;

    private ConstraintLayout workSpaceContainer;
    private FrameLayout workSpace;
    private ConstraintLayout heightContainer;
    private ConstraintLayout textConsAreaContainer;
    private FrameLayout textConsArea;

    private View mTextConsole;
    private View mTextConsoleMenu;
    private EditText mTextInput1;
    private EditText mTextInput2;
    private View mTextInputHint1;
    private View mTextInputHint2;
    /**
     * The view whose rendered pixels become the sticker in submitPhoto, so the image, mask and
     * text cover drawn inside it all end up in the saved file.
     */
    private View mStickerCanvas;
    /**
     * Overlay that holds the caption title, the subtitle and the layout type. showTextConsole
     * prefills the inputs from it, and the input watchers write back into it.
     */
    private TextTemplate mTextCover;

    private MaskTemplateAdapter mMaskTemplateAdapter;
    private TextTemplateAdapter mTextTemplateAdapter;

    private TextView mTapView;
    private ViewGroup mAdView;

    // app derivative
    FrameLayout appDerivative;

    /**
     * Parceled flow object from the Intent. When it is null, submitPhoto still saves the sticker
     * but neither navigates nor finishes the activity.
     */
    private ToolsMakerProcess mProcess;

    /**
     * Makes the workspace a square whose side is min(screen width, heightContainer height minus
     * textConsArea height). Example: a 1600 px container, a 700 px text area and a 1080 px screen
     * give 900, so the workspace becomes 900x900 and the text area container gets a minimum height
     * of 700.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener can still fire while the activity is finishing, after the views
                    // have stopped mattering.
                    if (ViewUtils.activityIsDead(StickerEditorActivity.this)) {
                        return;
                    }
                    int max_height = heightContainer.getHeight() - textConsArea.getHeight();
                    int max_width = Utils.getScreenWidth(StickerEditorActivity.this);
                    int val = Math.min(max_width, max_height);
                    Logger.d(TAG, "max height = " + max_height);
                    Logger.d(TAG, "max width  = " + max_width);

                    // Layout params are only rewritten when a size differs. requestLayout below
                    // triggers another layout pass, so setting them unconditionally would keep
                    // re-entering this callback.
                    if (workSpaceContainer.getHeight() != val ||
                            workSpace.getWidth() != val || workSpace.getHeight() != val) {
                        ViewGroup.LayoutParams lp = workSpaceContainer.getLayoutParams();
                        lp.height = val;
                        workSpaceContainer.setLayoutParams(lp);

                        lp = workSpace.getLayoutParams();
                        lp.width = val;
                        lp.height = val;
                        workSpace.setLayoutParams(lp);

                        // 调整文字输入框高度
                        textConsAreaContainer.setMinHeight(heightContainer.getHeight() - val);
                        // Re-measures the parent so the new minimum height and square size take
                        // effect together.
                        heightContainer.requestLayout();
                    }
                }
            };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.dratetia.textsticker.R.layout.activity_sticker_maker_editor);
        enableSystemBar(false);

        // Both extras are read before initView, because initView and initTextOperate consult
        // mEditType to choose which views are visible.
        mEditType = getIntent().getIntExtra("type", TYPE_MEME);
        mProcess = getIntent().getParcelableExtra("process");

        initTitleBar();
        initView();
        initData();

        if (isMeme()) {
            AnalysisManager.sendEvent("MEME_Maker_Open");
        } else {
            AnalysisManager.sendEvent("Mask_Maker_Open");
        }

        // Runs again after initData, so in mask mode the adapter's currently selected mask is
        // applied once the bitmap is in place.
        notifyEditType();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detached while paused so layout passes in the background do not resize views. onResume
        // re-attaches it.
        removeViewObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViewObserver();
    }

    private void initViewObserver() {
        textConsArea.getViewTreeObserver().
                addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void removeViewObserver() {
        textConsArea.getViewTreeObserver().
                removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private boolean isMeme() {
        return this.mEditType == TYPE_MEME;
    }

    private void initTitleBar() {
        // Goes through onBackPressed, so an open text console is closed first; otherwise the quit
        // confirmation appears.
        findViewById(R.id.close_btn).setOnClickListener(v -> {
            onBackPressed();

            if (isMeme()) {
                AnalysisManager.sendEvent("MEME_Maker_Back_Click");
            } else {
                AnalysisManager.sendEvent("Mask_Maker_Back_Click");
            }
        });


        findViewById(com.dratetia.textsticker.R.id.next_btn).setOnClickListener(v -> {
            submitPhoto();
        });
    }

    private void initView() {
        mImageView = findViewById(com.facebook.R.id.image);
        mMaskContainer = findViewById(com.dratetia.textsticker.R.id.mask_preview);
        mMaskForeground = findViewById(com.dratetia.textsticker.R.id.mask_preview_bg_mask);
        // The mask preview container starts in its layout default state and is only made visible
        // for mask editing.
        if (mEditType == TYPE_MASK) {
            mMaskContainer.setVisibility(View.VISIBLE);
        }
        workSpaceContainer = findViewById(com.dratetia.textsticker.R.id.workspace_container);
        workSpace = findViewById(com.dratetia.textsticker.R.id.workspace);
        heightContainer = findViewById(com.dratetia.textsticker.R.id.height_container);
        textConsAreaContainer = findViewById(com.dratetia.textsticker.R.id.text_cons_area_container);
        textConsArea = findViewById(com.dratetia.textsticker.R.id.text_cons_area);
        // 点击输入
        workSpace.setOnClickListener(v -> {
            if (mEditType == TYPE_MEME) {
                showTextConsole();
                AnalysisManager.sendEvent("MEME_Maker_Image_Btn");
            }
        });
        mStickerCanvas = findViewById(com.dratetia.textsticker.R.id.sticker_canvas);
        mTextCover = findViewById(com.dratetia.textsticker.R.id.text_cover);
        mTextCover.setVisibility(View.VISIBLE);

        initViewObserver();
        initTextOperate();
        initMaskOperate();

        notifyEditType();

        mTapView = findViewById(com.dratetia.textsticker.R.id.make_succ_tip);
        // Success tip: opens either the gallery chooser or the pack editor, depending on the
        // project type, then closes this editor.
        mTapView.setOnClickListener(v -> {
            if (mEditType == TYPE_MEME) {
                AnalysisManager.sendEvent("MEME_Maker_Jump_Click");
            } else {
                AnalysisManager.sendEvent("Mask_Maker_Jump_Click");
            }
            if (Constants.PROJECT_TYPE.isAnim()){
                StickerGalleryActivity.startChoice(getSelfActivity());
            }else {
                PackEditPageActivity.start(getSelfActivity(), "SEditor");
            }
            this.finish();
        });

        mAdView = findViewById(com.dratetia.textsticker.R.id.adView);

        appDerivative = findViewById(com.dratetia.textsticker.R.id.app_derivative);
        // The derivative banner is hidden when the "type" extra is 0. Otherwise the "maker_choose"
        // app config is fetched, and the banner is hidden if that app's id equals this package
        // name. If not, a click opens the link that DerivativeGPUrl builds from the id and these
        // tracking fields.
        if (getIntent().getIntExtra("type", 0) == 0) {
            appDerivative.setVisibility(View.GONE);
        } else {
            DerivativeApp app = DerivativeManager.INSTANCE.getDerivativeApp("maker_choose");
            Logger.d(TAG, "Android Id : " + app);
            if (TextUtils.equals(ObjectStore.getContext().getPackageName(), app.getAndroidId())) {
                appDerivative.setVisibility(View.GONE);
            } else {
                appDerivative.setVisibility(View.VISIBLE);
                appDerivative.setOnClickListener(v -> {
                    DerivativeGPUrl.openGPByUrl(
                            DerivativeGPUrl.obtainBuilder()
                                    .setId(app.getAndroidId())
                                    .setUtmMedium("maker_choose")
                                    .setUtmTerm(getString(R.string.app_key))
                                    .setUtmCampaign("maker_extend")
                                    .build()
                    );
                    AnalysisManager.sendEvent("StickerChoose_Extend_Click", StickerStats.newParams().with("portal", "meeditor").build());
                });
            }
        }
    }

    /**
     * Horizontal list of mask shapes; each tap is routed to onMaskTemplateSelected with the mask
     * resource and the adapter position.
     */
    private void initMaskOperate() {
        mMaskTemplateRV = findViewById(com.dratetia.textsticker.R.id.mask_template_list);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMaskTemplateRV.setLayoutManager(ll);

        mMaskTemplateAdapter = new MaskTemplateAdapter();
        mMaskTemplateAdapter.setSelectListener((resId, rvPos) -> {
            onMaskTemplateSelected(resId, rvPos);
        });
        mMaskTemplateRV.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_5),
                1));
        mMaskTemplateRV.setAdapter(mMaskTemplateAdapter);
    }

    private void initTextOperate() {
        mTextTemplateRV = findViewById(com.dratetia.textsticker.R.id.template_list);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTextTemplateRV.setLayoutManager(ll);

        mTextTemplateAdapter = new TextTemplateAdapter();
        // The tapped text layout type and its position go to onTextTemplateSelected, which also
        // decides whether to open the console.
        mTextTemplateAdapter.setSelectListener((type, rvPos) -> {
            onTextTemplateSelected(type, rvPos);
        });
        mTextTemplateRV.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_5),
                1));
        mTextTemplateRV.setAdapter(mTextTemplateAdapter);

        mTextConsole = findViewById(com.dratetia.textsticker.R.id.text_console);
        mTextConsoleMenu = findViewById(com.dratetia.textsticker.R.id.text_console_menu);
        mTextInput1 = findViewById(com.dratetia.textsticker.R.id.text_input_1);
        mTextInput2 = findViewById(com.dratetia.textsticker.R.id.text_input_2);
        mTextInputHint1 = findViewById(com.dratetia.textsticker.R.id.text_input_hint_1);
        mTextInputHint2 = findViewById(com.dratetia.textsticker.R.id.text_input_hint_2);

        // The two watchers mirror input text into the cover live: input 1 feeds the title and
        // input 2 the subtitle. setText in showTextConsole also fires them, writing back the same
        // value.
        mTextInput1.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTextCover.setTitle(mTextInput1.getText().toString());
            }
        });

        mTextInput2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTextCover.setSubTitle(mTextInput2.getText().toString());
            }
        });

        mInputBtn = findViewById(com.dratetia.textsticker.R.id.input_btn);
        mInputBtn.setOnClickListener(v -> {
            AnalysisManager.sendEvent("MEME_Maker_Input_Btn");
            showTextConsole();
        });
        // The manual input button exists only for captions, so it is removed entirely in mask
        // mode.
        mInputBtn.setVisibility(mEditType == TYPE_MEME ? View.VISIBLE : View.GONE);

        // Confirming text only closes the console; the cover already holds the typed text through
        // the watchers.
        findViewById(com.dratetia.textsticker.R.id.text_ok).setOnClickListener((v) -> {
            hideTextConsole();
            AnalysisManager.sendEvent("MEME_Maker_TextOk_Click");
        });
    }

    /**
     * Switches every mode-dependent view. Entering meme mode clears any mask from the image.
     * Entering mask mode re-applies the adapter's selected mask resource and position, as if the
     * user had tapped it.
     */
    private void notifyEditType() {
        mTextTemplateRV.setVisibility(mEditType == TYPE_MEME ? View.VISIBLE : View.GONE);
        mTextCover.setVisibility(mEditType == TYPE_MEME ? View.VISIBLE : View.GONE);
        mMaskTemplateRV.setVisibility(mEditType == TYPE_MASK ? View.VISIBLE : View.GONE);
        mInputBtn.setVisibility(mEditType == TYPE_MEME ? View.VISIBLE : View.GONE);

        // 切换到表情包默认是什么都没有
        if (mEditType != TYPE_MASK) {
            mImageView.clearMask();

        } else {
            // TYPE_MASK 应用当前选中的样式
            int mr = mMaskTemplateAdapter.getSelectMaskRes();
            onMaskTemplateSelected(mr, mMaskTemplateAdapter.getSelectPos());
        }
    }

    /**
     * Scrolls the chosen item toward the centre and sets the same mask resource on both the image
     * and the foreground overlay. It then redraws the previously selected row and records rvPos as
     * the new selection.
     */
    private void onMaskTemplateSelected(int maskRes, int rvPos) {
        moveToCenter(mMaskTemplateRV, mMaskTemplateAdapter.getItemCount(), rvPos);

        mImageView.setMaskRes(maskRes);
        mImageView.invalidate();

        mMaskForeground.setMaskRes(maskRes);
        mMaskForeground.invalidate();

        // Before any selection the tag is null and is treated as position 0, so the first row gets
        // refreshed.
        int selectPos = mMaskTemplateRV.getTag() == null ? 0 : (int) mMaskTemplateRV.getTag();
        mMaskTemplateAdapter.notifyItemChanged(selectPos);
        mMaskTemplateRV.setTag(rvPos);
    }

    /**
     * Comparing with the current type before setType means that tapping the layout that is already
     * active opens the console, while tapping a different one only switches the layout.
     */
    private void onTextTemplateSelected(TextTemplateType type, int rvPos) {
        if (mTextCover.getType() == type) {
            showTextConsole();
        }

        mTextCover.setType(type);
        moveToCenter(mTextTemplateRV, mTextTemplateAdapter.getItemCount(), rvPos);

        // The same tag bookkeeping as for masks: refresh the row selected before, then store the
        // new position.
        int selectPos = mTextTemplateRV.getTag() == null ? 0 : (int) mTextTemplateRV.getTag();
        mTextTemplateAdapter.notifyItemChanged(selectPos);
        mTextTemplateRV.setTag(rvPos);
    }

    /**
     * Scrolls a list so the selected item sits mid-screen. Fewer than 3 items never scroll.
     * Example: a 1080 px screen (centre 540) and an item at x=700 with width 120 give 60 + 700 -
     * 540 = 220, a scroll of 220 px to the right. The first and last positions instead scroll to
     * the list ends.
     */
    private void moveToCenter(RecyclerView view, int itemCount, int selected) {
        // 如果总数太少，就不做滑动
        if (itemCount < 3) {
            return;
        }

        try {
            if (selected >= 1 && selected < itemCount - 1) {

                // This returns null when the position is not currently laid out. The resulting
                // exception is caught below and logged, and no scroll happens.
                RecyclerView.ViewHolder vh = view.findViewHolderForLayoutPosition(selected);
                View origin = vh.itemView;

                // 记录 origin item 的界面宽度和 x 坐标
                int[] location = new int[2];
                origin.getLocationOnScreen(location);
                int x = location[0];
                int width = origin.getWidth();

                // 计算 中心 item 的坐标
                WindowManager win_manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                win_manager.getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int centerPostion = screenWidth / 2;

                // 最终滑动的距离 =  origin.getWidth()/2 + origin.x - center.x
                int xScroll = width / 2 + x - centerPostion;
                view.smoothScrollBy(xScroll, 0);

            } else if (selected == 0) {
                view.smoothScrollToPosition(0);
            } else {
                view.smoothScrollToPosition(itemCount - 1);
            }
        } catch (Exception e) {
            Logger.e(TAG, "moveToCenter: ", e);
        }
    }

    /**
     * show text console and the inputs matching the template type, hide text template list
     */
    private void showTextConsole() {
        mTextConsole.setVisibility(View.VISIBLE);
        mTextConsoleMenu.setVisibility(View.VISIBLE);
        mTextTemplateRV.setVisibility(View.INVISIBLE);
        mInputBtn.setVisibility(View.INVISIBLE);

        // Chooses which input and hint to show from the cover's layout type. T1_T_T and T1_B_T use
        // only the first input, T1_T_B and T1_B_B only the second, and every other type shows
        // both.
        switch (mTextCover.getType()) {
            case T1_T_T:
            case T1_B_T:
                mTextInputHint1.setVisibility(View.VISIBLE);
                mTextInputHint2.setVisibility(View.INVISIBLE);
                mTextInput1.setVisibility(View.VISIBLE);
                mTextInput2.setVisibility(View.INVISIBLE);
                break;
            case T1_T_B:
            case T1_B_B:
                mTextInputHint1.setVisibility(View.INVISIBLE);
                mTextInputHint2.setVisibility(View.VISIBLE);
                mTextInput1.setVisibility(View.INVISIBLE);
                mTextInput2.setVisibility(View.VISIBLE);
                break;
            default:
                mTextInputHint1.setVisibility(View.VISIBLE);
                mTextInputHint2.setVisibility(View.VISIBLE);
                mTextInput1.setVisibility(View.VISIBLE);
                mTextInput2.setVisibility(View.VISIBLE);
                break;
        }

        // The inputs are refilled from the cover so editing resumes with the current caption. The
        // cursor goes to the end of each; any failure while setting the selection is ignored.
        mTextInput1.setText(mTextCover.getTitle());
        mTextInput2.setText(mTextCover.getSubTitle());
        try {
            mTextInput1.setSelection(mTextInput1.getText().length());
            mTextInput2.setSelection(mTextInput2.getText().length());
        } catch (Exception ignored) {

        }
        // The ad view is hidden while the console is open and restored in hideTextConsole.
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Reverses showTextConsole. The input button comes back only in meme mode, matching
     * notifyEditType.
     */
    private void hideTextConsole() {
        mTextConsole.setVisibility(View.INVISIBLE);
        mTextConsoleMenu.setVisibility(View.INVISIBLE);
        mTextTemplateRV.setVisibility(View.VISIBLE);
        mInputBtn.setVisibility(mEditType == TYPE_MEME ? View.VISIBLE : View.GONE);
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * The bitmap travels through ObjectStore under the "bitmap_key" extra. A missing extra, or a
     * stored value that is not a Bitmap, shows a toast and finishes before any view is populated.
     */
    private void initData() {
        if (getIntent() == null || !getIntent().hasExtra("bitmap_key")) {
            ToastUtils.shortShow(StickerEditorActivity.this, R.string.choose_failed);
            finish();
            return;
        }

        Object obj = ObjectStore.get(getIntent().getStringExtra("bitmap_key"));
        if (!(obj instanceof Bitmap)) {
            ToastUtils.shortShow(StickerEditorActivity.this, R.string.choose_failed);
            finish();
            return;
        }
        final Bitmap bitmap = (Bitmap) obj;
        mImageView.setBitmap(bitmap);

        mImageView.setImageBitmap(bitmap);
        // 给文字模版提供预览图
        if (mTextTemplateAdapter != null) {
            mTextTemplateAdapter.setBitmap(bitmap);
            TextTemplateType type = TextTemplateType.T1_T_B;
            onTextTemplateSelected(type, mTextTemplateAdapter.getIndex(type));
        }
        // 给蒙版模版提供预览图
        if (mMaskTemplateAdapter != null) {
            mMaskTemplateAdapter.setBitmap(bitmap);
        }
    }

    /**
     * Captures the canvas on the calling thread through its drawing cache. createBitmap copies the
     * pixels out so the cache can be destroyed straight away. If capture throws, the error is
     * logged and snapshot stays null.
     */
    private void submitPhoto() {
        if (mStickerCanvas == null) {
            return;
        }

        Bitmap captured = null;
        try {
            mStickerCanvas.setDrawingCacheEnabled(true);
            mStickerCanvas.buildDrawingCache();
            captured = Bitmap.createBitmap(
                    mStickerCanvas.getDrawingCache(), 0, 0,
                    mStickerCanvas.getWidth(), mStickerCanvas.getHeight()
            );
            mStickerCanvas.setDrawingCacheEnabled(false);
            mStickerCanvas.destroyDrawingCache();
        } catch (Exception e) {
            Logger.e(TAG, "submitPhoto: ", e);
        }
        final Bitmap snapshot = captured;

        // execute does the saving work, and callback receives whatever exception execute threw. A
        // failure shows a toast; success sends the done event for the current mode.
        TaskHelper.exec(new TaskHelper.Task() {
            @Override
            public void callback(Exception e) {
                if (e != null) {
                    ToastUtils.shortShow(getSelfActivity(), R.string.choose_failed);
                } else {
                    if (mEditType == TYPE_MASK) {
                        if (mMaskTemplateRV.getTag() != null) {
                            int selected = (int) mMaskTemplateRV.getTag();
                        }
                    } else if (mEditType == TYPE_MEME) {
                        if (mTextTemplateRV.getTag() != null) {
                            int selected = (int) mTextTemplateRV.getTag();
                        }
                    }

                    if (mEditType == TYPE_MEME) {
                        AnalysisManager.sendEvent("MEME_Maker_Done_Click");
                    } else {
                        AnalysisManager.sendEvent("Mask_Maker_Done_Click");
                    }
                }
            }

            @Override
            public void execute() throws Exception {
                Bitmap ori = null;
                Bitmap output = null;
                ByteArrayOutputStream baos = null;
                try {
                    ori = snapshot;

                    // 缩放成贴纸尺寸
                    output = BitmapUtils.scaleToSticker(ori);

                    baos = new ByteArrayOutputStream();
                    BitmapUtils.compressBitmap(output, baos, 100f);
                    // The random UUID keeps names unique per save, giving for example
                    // "sticker_mask_<uuid>.webp" or "sticker_meme_<uuid>.webp".
                    String cutFileName = "sticker_" +
                            (mEditType == TYPE_MASK ? "mask" : "meme") + "_" + UUID.randomUUID() + ".webp";
                    FileUtils.writeInternalFileData(cutFileName, baos.toByteArray());

                    // Registers the new file with the local sticker store and its creation log,
                    // then bumps the "mine" red-dot counters in both the tab and the nav.
                    LocalStickerHelper.saveMakerSticker(cutFileName);

                    LocalStickerHelper.insertNewSticker(cutFileName);

                    // 记录制作
                    LocalStickerHelper.recordCreateSticker(cutFileName,
                            mEditType == TYPE_MEME ? "meme" : "mask", null, null, null);
                    RedDotTool.INSTANCE.increaseTabMine();
                    RedDotTool.INSTANCE.increaseNavMine();

                    // 如果制作表情
                    if (mEditType == TYPE_MEME) {
                        // For memes, the caption text is read from the inputs and saved with the
                        // file name so the text can be looked up later.
                        LocalStickerHelper.saveMemeStickerInfo(cutFileName,
                                mTextInput1.getText().toString(), mTextInput2.getText().toString());
                    }

                    ArrayList<String> stickers = new ArrayList<>();
                    stickers.add(cutFileName);
                    Activity a = getSelfActivity();
                    // The activity may have died while the task ran. The file is already saved, so
                    // only the navigation is skipped.
                    if (ViewUtils.activityIsDead(a)) {
                        return;
                    }
                    // The process receives a one-element list with the new file name, plus two
                    // empty lists and the mode labels.
                    if (mProcess != null) {
                        if (mEditType == TYPE_MEME) {
                            mProcess.toResult(a, stickers, new ArrayList<>(), new ArrayList<>(), "meme", "Meme", null,null,null);
                        } else  {
                            mProcess.toResult(a, stickers, new ArrayList<>(), new ArrayList<>(), "mask", "Mask", null,null,null);
                        }
                        a.finish();
                    }

                } catch (Throwable e) {
                    Logger.e(TAG, "submitPhoto: ", e);
                    throw (e instanceof Exception) ? (Exception) e : new Exception(e);
                } finally {
                    // The stream and the scaled output are always released, whether or not saving
                    // succeeded.
                    Utils.close(baos);
                    BitmapUtils.recycle(output);
                }
            }
        });
    }

    /**
     * The first back press closes an open text console. Otherwise a non-cancelable dialog asks to
     * quit, and only the positive button finishes.
     */
    @Override
    public void onBackPressed() {
        if (mTextConsole.isShown()) {
            hideTextConsole();
            return;
        }

        DefaultDialog dlg = new DefaultDialog(this);
        dlg.setTitle(getString(R.string.maker_quit_title));
        dlg.setMessage(getString(R.string.maker_quit_msg));
        dlg.setCancelable(false);

        dlg.onNegative(v -> dlg.dismiss());
        dlg.onPositive(v -> {
            dlg.dismiss();
            this.finish();
        });
        dlg.show();
    }

    /**
     * Gives the anonymous task and listener classes a direct reference to this activity, since
     * `this` inside them refers to the inner object.
     */
    private Activity getSelfActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
