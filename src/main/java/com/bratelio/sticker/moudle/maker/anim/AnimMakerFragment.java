/*
 * Hosts a sticker editor that layers text and image marks over a background picture, which may be
 * static or animated. On Done it flattens the marks into one bitmap, merges it with the background
 * and hands the resulting webp file back to the calling activity. onViewCreated reads the
 * arguments and builds the views, and the draw panel then places the initial text material.
 * loadPhoto then works out the background path on a worker thread and starts the preview. Text
 * marks are made by laying out a temporary StyleEditText, waiting 50 ms and screenshotting it. The
 * style bottom sheet and the text-editor child fragment take turns: opening the editor hides the
 * sheet, and finishing it reopens the sheet.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.webp.libwebp;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment;
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;
import com.bratelio.sticker.data.api.http.RandomTextApiHelper;
import com.bratelio.sticker.data.api.http.StickerStyleApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.RedDotTool;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.Region;
import com.bratelio.sticker.moudle.maker.StickerBitmap;
import com.bratelio.sticker.moudle.maker.StickerTemplate;
import com.bratelio.sticker.moudle.maker.TextStyle;
import com.bratelio.sticker.moudle.maker.ToolDerivativeView;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.anim.entity.MakerMemeEntity;
import com.bratelio.sticker.moudle.maker.data.MakerStyleEntity;
import com.bratelio.sticker.moudle.maker.photo.PhotoColorFontTextMarkFragment;
import com.bratelio.sticker.moudle.maker.photo.StyleBaseColor;
import com.bratelio.sticker.moudle.maker.photo.StyleEditText;
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg;
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextShadow;
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke;
import com.bratelio.sticker.moudle.maker.viewModel.MakerStyleViewModel;
import com.bratelio.sticker.pojo.OnlineStickerTemplate;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.CollectionUtilsKt;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.GifUtil;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.StatusBarUtil;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UUIDUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.WebpCopyUtils;
import com.bratelio.sticker.widgets.photoeditor.DrawView;
import com.bratelio.sticker.widgets.photoeditor.StickerMark;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.json.JSONArray;

/**
 * Needs its arguments bundle before onViewCreated, because initArgumentData calls
 * requireArguments; getInstance builds that bundle.
 */
public class AnimMakerFragment extends BaseFragment {
    private final String TAG = "AnimMakerFragment";
    private final String HAS_CLICKED_NEW = "HAS_CLICKED_NEW";
    /**
     * Style id of the focused text mark, or null. setSelectStyleId keeps it in step with the style
     * list, and it is also passed as the "styleId" argument when the style fragment is first
     * created.
     */
    private String selectStyleId;
    @Nullable
    private String mPhotoPath;
    /**
     * Text material from the "anim_maker_text" argument; initDrawPanel adds it once as the first
     * text mark, and null adds nothing.
     */
    private Material mMaterial;
    private String mTemplateId;
    /**
     * When set and the process lacks flag 64, loadPhoto loads the editor info for this id; on Done
     * it is also forwarded as the single entry of the edit-id list.
     */
    private String mEditId;
    private String mPortal;
    /**
     * Style id taken from loaded editor info and forwarded to mProcess.toResult on Done; it stays
     * null when no editor info was loaded.
     */
    private String stickerStyleId;
    private final List<String> tags = new ArrayList<>();
    private String mClassification;
    private String bgId;
    private ImageView mIvBack;
    private TextView mTvDone;
    private View mTitleBar;
    DrawView mDrawView;
    SimpleDraweeView preview;
    LoadingView previewLoading;
    /**
     * Background bytes source for saving when mPhotoPath is not an asset or file URI and the
     * static http shortcut does not apply.
     */
    File cacheFile;
    /**
     * Read by savePhotoEditorImage: when false and mPhotoPath starts with "http", the save
     * composites the overlay onto a capture of the preview view instead of reading source bytes.
     */
    boolean previewIsAnim = false;
    private ImageView mTitleMask;
    private ImageView mBottomMask;

    private View newTips;
    private LottieAnimationView changeTips;
    private ViewGroup contentContainer;
    private LinearLayout mStyleBottomSheet;
    private BottomSheetBehavior<LinearLayout> mStyleBottomSheetBehavior;
    /**
     * Text editor child fragment; while it is visible, canvas clicks, text reselection and back
     * presses are routed to it or ignored.
     */
    private PhotoColorFontTextMarkFragment mPhotoColorFontTextMarkFragment;
    private FrameLayout frameLayout;
    private View bottomContainer;
    private RectFrameLayout styleEditTextContainer;
    private CoordinatorLayout mStyleBottomSheetContainer;
    /**
     * Style list shown in the bottom sheet; created lazily the first time showStyleBottomSheet
     * runs and reused afterwards.
     */
    private AnimMakerStyleFragment mAnimMakerStyleFragment;
    private View styleBtn;
    private ToolDerivativeView toolDerivativeView;
    private FrameLayout styleEditTextContainerParent;
    /**
     * Read from the "process" argument; flag 1 makes Done return only the sticker names through
     * setResult, and flag 64 stops loadPhoto from fetching editor info.
     */
    private ToolsMakerProcess mProcess;
    /**
     * Source of random remote styles for the random button; obtained in onViewCreated before
     * initView wires that button.
     */
    private MakerStyleViewModel mStyleViewModel;

    /**
     * Runs before a save so the editor is closed and the canvas is touchable again before its
     * drawing cache is captured.
     */
    private void collapseTools(){
        if (mPhotoColorFontTextMarkFragment != null && mPhotoColorFontTextMarkFragment.isVisible()) {
            hideColorFontTextMark();
        }
    }

    /**
     * Must run before initView, which uses mPortal, and before initDrawPanel, which adds
     * mMaterial. Missing string keys come back as null, because getInstance leaves empty values
     * out of the bundle.
     */
    private void initArgumentData() {
        mTemplateId = requireArguments().getString("template_id");

        // Tags are copied only when the key exists and holds a non-empty list, so the field list
        // stays empty otherwise.
        if (requireArguments().containsKey("tags")) {
            List<String> tmpTags = requireArguments().getStringArrayList("tags");
            if (tmpTags != null && tmpTags.size() > 0) {
                tags.addAll(tmpTags);
            }
        }
        mEditId = requireArguments().getString("edit_id");
        bgId = requireArguments().getString("bg_id");
        mPortal = requireArguments().getString("portal");
        mClassification = requireArguments().getString("classification");
        mMaterial = (Material) requireArguments().getSerializable("anim_maker_text");
        mProcess = requireArguments().getParcelable("process");
    }

    /**
     * Holds the subscription of the current save. clear() at the start of each save cancels the
     * previous one but leaves the container usable; dispose() in onDestroy makes isDisposed true,
     * which the save emitter checks before reporting errors.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Fills the meme ViewFlipper with ten bundled webp assets in shuffled order, each as a padded
     * full-size ImageView, then starts flipping. Any failure while opening or decoding stops the
     * loop, so later images are not added and flipping is never started; the error is only logged.
     */
    private void initMemeIcon(View root) {
        List<String> memes = new ArrayList<>();
        memes.add("5.webp");
        memes.add("6.webp");
        memes.add("9.webp");
        memes.add("11.webp");
        memes.add("12.webp");
        memes.add("15.webp");
        memes.add("20.webp");
        memes.add("22.webp");
        memes.add("23.webp");
        memes.add("26.webp");
        List<String> shuffle = CollectionUtilsKt.shuffle(memes);
        ViewFlipper vfMeme = root.findViewById(R.id.vf_meme);

        try {
            for (String asset : shuffle) {
                // Each asset stream is closed right after decoding, before the view is built.
                InputStream inputStream = getContext().getAssets().open("editor_meme/" + asset);
                Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                Utils.close(inputStream);
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setImageBitmap(bmp);
                int padding = Utils.dip2px(8);
                imageView.setPadding(padding, padding, padding, padding);
                vfMeme.addView(imageView);
            }
            vfMeme.startFlipping();
        } catch (Throwable t) {
            Logger.e(TAG, "init meme icons error ", t);
        }
    }

    /**
     * When the config supplies a meme emoji icon URL, loads it with Glide and, on success, swaps
     * the plain sticker button for the remote-icon button. An empty URL or a failed load leaves
     * the plain button in place.
     */
    private void initRcIcon() {
        String memeEmojiIcon = ConfigLoader.getInstance().getMemeEmojiIcon();
        if (TextUtilsEx.isEmpty(memeEmojiIcon)) {
            return;
        }
        ImageView rcMeme = getView().findViewById(R.id.rc_meme);
        View stickerBtn = getView().findViewById(R.id.sticker_btn);
        View rcStickerBtn = getView().findViewById(R.id.rc_sticker_btn);
        ImageLoader.loadImageByGlide(rcMeme, memeEmojiIcon, new RequestListener<Drawable>() {
            // The plain button becomes INVISIBLE rather than GONE, so the layout keeps its space;
            // returning false lets Glide still deliver the drawable to the target as usual.
            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                    @NonNull com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                rcMeme.setImageDrawable(resource);
                rcStickerBtn.setVisibility(View.VISIBLE);
                stickerBtn.setVisibility(View.INVISIBLE);
                rcMeme.setOnClickListener(v -> onStickerClicked());
                return false;
            }

            // Returning false keeps Glide's default failure handling; the visible buttons stay as
            // they were.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                    @NonNull Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
    }

    /**
     * Wires every view in a fixed order: meme flipper, console buttons, layout and bottom-sheet
     * sizing, then the draw panel and finally the remote icon. initRcIcon uses getView(), which
     * already returns the inflated root when this runs from onViewCreated.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(View root) {
        initMemeIcon(root);
        // The title bar is padded by the status bar height so its content sits below the
        // translucent status bar.
        int padding = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout titleBar = root.findViewById(R.id.ll_title_bar);
        titleBar.setPadding(0, padding, 0, 0);
        // An empty click listener makes the container clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        root.findViewById(R.id.click_container).setOnClickListener(v -> {

        });
        ImageView styleIcon = root.findViewById(R.id.ic_style);
        ImageLoader.loadImageByGlide(styleIcon, "file:///android_asset/text_star.webp");


        initConsole(root);

        styleEditTextContainerParent = root.findViewById(R.id.editor_container_parent);
        styleEditTextContainer = root.findViewById(R.id.editor_container);
        preview = root.findViewById(R.id.preview);
        previewLoading = root.findViewById(R.id.preview_loading);
        frameLayout = root.findViewById(R.id.fragment_color_font_text);
        bottomContainer = root.findViewById(R.id.bottom_container);

        toolDerivativeView = root.findViewById(R.id.make_choose);
        // Lower-cased portal, or an empty string when none was passed, stored as the tool view's
        // tag.
        String portalTag = TextUtilsEx.isEmpty(mPortal) ? "" : mPortal.toLowerCase();
        toolDerivativeView.setTag(portalTag);
        // Tapping the bottom area or its overlay clears the mark focus on the canvas.
        bottomContainer.setOnClickListener(view -> {
            if (mDrawView != null) {
                mDrawView.cancelFocus();
            }
        });
        root.findViewById(R.id.bottom_click_listener).setOnClickListener(v -> {
            if (mDrawView != null) {
                mDrawView.cancelFocus();
            }
        });

        mTitleBar = root.findViewById(R.id.fl_title_bar);
        mIvBack = root.findViewById(com.yalantis.ucrop.R.id.close_btn);
        // Back goes through the activity's back handling rather than finishing directly.
        mIvBack.setOnClickListener(v -> {
            AnalysisManager.sendEvent("AnimMaker_Back_Click");
            requireActivity().onBackPressed();
        });

        mTvDone = root.findViewById(R.id.btn_done);
        // Done saves the composed sticker first; everything in the lambda runs from the save's
        // onComplete on the main thread, so a failed save never reaches it.
        mTvDone.setOnClickListener(v -> {
            savePhotoEditorImage((path, marks) -> {
                AnalysisManager.sendEvent("DIYMaker_Done_Click", EventParams.buildPortal(TextUtils.isEmpty(mPortal) ? "Other" : mPortal));
                try {
                    // If the save hands back a null URI, the original background path is tried
                    // instead.
                    if (path == null) {
                        path = UriUtils.parse(mPhotoPath);
                    }

                    if (path != null) {
                        // The file name prefix records where the sticker came from: a template id
                        // gives "sticker_meme_", portal "tenor" gives "sticker_tenor_", and
                        // anything else gives "sticker_pe_". With template id "t1" the file
                        // becomes sticker_meme_<uuid>.webp.
                        String stickerName;
                        if (!TextUtilsEx.isEmpty(mTemplateId)) {
                            stickerName = "sticker_meme_" + UUIDUtils.randomTrimUUID();
                        } else if (TextUtilsEx.equals(mPortal, "tenor")) {
                            stickerName = "sticker_tenor_" + UUIDUtils.randomTrimUUID();
                        } else {
                            stickerName = "sticker_pe_" + UUIDUtils.randomTrimUUID();
                        }
                        String stickerFileName = stickerName + ".webp";
                        // A failed copy shows a toast and returns, leaving the activity open so
                        // the user can retry.
                        boolean isSuccess = FileUtils.copyExtFile2Sticker(path.getPath(), stickerFileName);
                        if (!isSuccess) {
                            ToastUtils.longShow(ObjectStore.getContext(), "Save failed, please try again!");
                            return;
                        }
                        // Text of the marks returned by the save becomes the sticker's tags for
                        // toResult.
                        List<String> tmpTags = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(marks)) {
                            tmpTags.addAll(marks);
                        }

                        ArrayList<String> stickerName_s = new ArrayList<>();
                        ArrayList<String> editIds = new ArrayList<>();
                        stickerName_s.add(stickerFileName);
                        if (!TextUtils.isEmpty(mEditId)) {
                            editIds.add(mEditId);
                        }

                        Activity activity = getActivity();
                        // Registers the new sticker locally and raises the red-dot counters on the
                        // mine tab and nav entry.
                        LocalStickerHelper.saveStickerOnlyPath(stickerFileName);
                        LocalStickerHelper.insertNewSticker(stickerFileName);
                        LocalStickerHelper.recordCreateSticker(stickerFileName, mClassification, mTemplateId, null, null);
                        RedDotTool tool = RedDotTool.INSTANCE;
                        tool.increaseTabMine();
                        tool.increaseNavMine();
                        // The canvas template is cached as JSON under "s_tmpl:" plus the sticker
                        // name, without the ".webp" suffix.
                        StickerTemplate template = mDrawView.getTemplate();
                        if (template != null) {
                            String json = new Gson().toJson(template);
                            Logger.d(TAG, "tmpl data: " + json);
                            LiteCache.getInstance().set("s_tmpl:" + stickerName, json);
                        }
                        // Nothing is returned when the activity is already gone.
                        if (!ViewUtils.activityIsDead(activity)) {
                            // With flag 1 the caller gets only the sticker name and file name
                            // through setResult; otherwise toResult receives the full set of
                            // names, tags, edit ids and sources. Either way the activity is
                            // finished afterwards.
                            if (mProcess.hasFlags(1)) {
                                Intent intent = new Intent();
                                intent.putExtra("LOCAL_STICKER", stickerName);
                                intent.putExtra("LOCAL_STICKER_PATH", stickerFileName);
                                activity.setResult(Activity.RESULT_OK, intent);
                            } else {
                                mProcess.toResult(activity, stickerName_s, new ArrayList<>(tmpTags), editIds, mClassification, mPortal, bgId, mPhotoPath, stickerStyleId);
                            }
                            activity.finish();
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.e(TAG, "error ", throwable);
                }
            });
        });

        mStyleBottomSheetContainer = root.findViewById(R.id.bottom_sheet_container);
        mTitleMask = root.findViewById(R.id.iv_title_mask);
        mBottomMask = root.findViewById(R.id.iv_bottom_mask);
        contentContainer = root.findViewById(R.id.content_container);


        // The masks cover the title and bottom areas while the sheet is up; their empty listeners
        // swallow taps so nothing behind them reacts.
        mTitleMask.setOnClickListener(v -> {
            //Nothing
        });
        mBottomMask.setOnClickListener(v -> {
            //Nothing
        });
        mStyleBottomSheet = root.findViewById(R.id.bottom_sheet);
        // The sheet starts hidden and can be dragged or hidden; scrollStyle later moves it to
        // collapsed.
        mStyleBottomSheetBehavior = BottomSheetBehavior.from(mStyleBottomSheet);
        mStyleBottomSheetBehavior.setHideable(true);
        mStyleBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mStyleBottomSheetBehavior.setDraggable(true);
        // The content container is padded by the navigation bar inset, so the bottom controls are
        // not drawn under it.
        ViewCompat.setOnApplyWindowInsetsListener(contentContainer, (v, insets) -> {
            int offset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(0, 0, 0, offset);
            return insets;
        });
        // Keeps the editing area square and sizes the sheet from what is left. If the area is
        // already square, the peek height is the space left below the title, tool view and canvas:
        // content 2000, title 150, tool 200 and width 1080 give 570. Otherwise the area is shrunk
        // to its shorter side.
        contentContainer.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int screenWidth = Utils.getScreenWidth(getContext());
            int height = toolDerivativeView.getHeight();
            int width = styleEditTextContainerParent.getWidth();
            int height1 = styleEditTextContainerParent.getHeight();
            ViewGroup parent = (ViewGroup) mTitleBar.getParent();
            int weight = bottomContainer.getWidth();
            bottomContainer.getHeight();

            if (width == height1) {
                int peekHeight = contentContainer.getHeight() - mTitleBar.getHeight() - height - width;
                mStyleBottomSheetBehavior.setPeekHeight(peekHeight);
                // Integer division comes first, so a 1080 px screen gives an expanded offset of
                // 360 * 2 = 720.
                mStyleBottomSheetBehavior.setExpandedOffset(screenWidth / 3 * 2);


                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
                layoutParams.weight = weight;
                layoutParams.height = parent.getHeight() - mTitleBar.getHeight() - width;

            } else {
                // The shorter side becomes a fixed square with weight 0, for example 1080x1200
                // becomes 1080x1080. The bottom container gets the parent height minus the title
                // and that square.
                int min = Math.min(width, height1);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) styleEditTextContainerParent.getLayoutParams();
                layoutParams.width = min;
                layoutParams.height = min;
                layoutParams.weight = 0;
                styleEditTextContainerParent.setLayoutParams(layoutParams);
                styleEditTextContainerParent.getParent().requestLayout();
                styleEditTextContainerParent.requestLayout();


                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
                layoutParams1.weight = weight;
                layoutParams1.height = parent.getHeight() - mTitleBar.getHeight() - min;
                parent.requestLayout();
                mStyleBottomSheetBehavior.setPeekHeight(contentContainer.getHeight() - mTitleBar.getHeight() - height - min);
                // The expanded offset follows the square side here, for example min 1000 gives 333
                // * 2 = 666.
                mStyleBottomSheetBehavior.setExpandedOffset(min / 3 * 2);

            }
        });
        mStyleBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // Mask visibility follows the sheet. Hidden scrolls the style list to top and hides
            // the masks, while expanded and collapsed show them. Settling out of hidden makes them
            // visible at alpha 0 so onSlide can fade them in.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                Logger.d("BOTTOM_SHEET_AB", "onStateChanged : " + newState);
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (mAnimMakerStyleFragment != null) {
                        mAnimMakerStyleFragment.scrollToTop();
                    }
                    mTitleMask.setVisibility(View.INVISIBLE);
                    mBottomMask.setVisibility(View.INVISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mTitleMask.setVisibility(View.VISIBLE);
                    mBottomMask.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mTitleMask.setVisibility(View.VISIBLE);
                    mBottomMask.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (mTitleMask.getVisibility()==View.INVISIBLE){
                        mTitleMask.setAlpha(0);
                        mBottomMask.setAlpha(0);
                        mTitleMask.setVisibility(View.VISIBLE);
                        mBottomMask.setVisibility(View.VISIBLE);
                    }
                }
            }

            // slideOffset runs from -1 when hidden to 0 when collapsed, so value maps that range
            // to alpha 0..1; offset -0.25 gives alpha 0.75. Above collapsed the alpha is left at
            // its last value.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                float value = slideOffset + 1;
                Logger.d("BOTTOM_SHEET_AB", "value : " + slideOffset + " --> " + (((int) (value * 255))));
                if (slideOffset <= 0) {
                    mTitleMask.setAlpha(value);
                    mBottomMask.setAlpha(value);
                }

            }
        });

        // The draw panel comes after the layout listeners, and it adds the initial text mark,
        // which needs the editor container found earlier in this method.
        initDrawPanel(root);
        initRcIcon();
    }

    /**
     * The style button is throttled against rapid taps and opens the sheet; the random icon and
     * the random button share one listener that spins the icon and restyles or adds a text mark.
     */
    private void initConsole(View root) {

        newTips = root.findViewById(R.id.tips_new);
        changeTips = root.findViewById(R.id.tips_change);
        styleBtn = root.findViewById(R.id.style_btn);

        styleBtn.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            AnalysisManager.sendEvent("DIYMaker_Text_Click");
            showStyleBottomSheet();
        });
        root.findViewById(R.id.sticker_btn).setOnClickListener(v -> onStickerClicked());

        ImageView randomIcon = root.findViewById(R.id.ic_random);
        View.OnClickListener randomClick = (v) -> {
            AnalysisManager.sendEvent("DIYMaker_Random_Click");
            rotateRandomButton(randomIcon);
            reAdRandomStyleText();
        };
        randomIcon.setOnClickListener(randomClick);
        root.findViewById(R.id.btn_random).setOnClickListener(randomClick);
    }

    /**
     * Style picked in the sheet while no text mark was focused. The editor's onComplete applies
     * its region to the new mark, and every editor callback resets it to null.
     */
    private Material mLastSelectMaterial = null;

    /**
     * Sets up the canvas: drawing cache and a hardware layer, focus changes that drive
     * selectStyleId (null when focus is cleared), and taps that open the sheet only when it is
     * hidden and the editor is closed. It then starts the random-text fetch and adds the argument
     * material.
     */
    private void initDrawPanel(View view) {
        mDrawView = view.findViewById(R.id.draw_view);
        mDrawView.setHideFeatureEnable(true);

        mDrawView.setDrawingCacheEnabled(true);
        mDrawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mDrawView.setOnStickerMarkFocusChangeListener(new DrawView.OnStickerMarkFocusChangeListener() {
            @Override
            public void onChange(int previousIndex, StickerMark previous, int selectIndex, StickerMark item) {
                Logger.d(TAG, "new item == null " + (item == null));
                if (item == null) {
                    setSelectStyleId(null);
                } else {
                    setSelectStyleId(item.getStyleId());
                }
            }
        });
        mDrawView.setOnDrawViewClickListener(() -> {
            if (mPhotoColorFontTextMarkFragment != null && mPhotoColorFontTextMarkFragment.isVisible()) {
                return;
            }
            Logger.d(TAG, "cur state = " + mStyleBottomSheetBehavior.getState());
            if (mStyleBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                showStyleBottomSheet();
            }
        });

        mDrawView.setOnTextStickerSelect(new DrawView.OnTextStickerSelect() {
            @Override
            public void onEditClick(int stickerIndex, String text, StyleTextColor textColor, StyleTextStroke textStroke, StyleTextBg textBg, StyleTextShadow textShadow, float fontSize, int fontResId, int gradivity,@Nullable String styleId) {
                AnalysisManager.sendEvent("DIYMaker_Text_Edit");
                showColorFontTextMark(stickerIndex, text, textColor, textStroke, textBg, textShadow, fontSize, fontResId, gradivity, "Content",styleId);
            }

            // Selecting a text mark again edits it when the sheet is already open, and opens the
            // sheet otherwise; both are ignored while the editor is visible.
            @Override
            public void onReselect(int stickerIndex, String originalText, StyleTextColor textColor, StyleTextStroke textStroke, StyleTextBg textBg, StyleTextShadow textShadow, float fontSize, int fontResId, int gradivity, @Nullable String styleId) {
                if (mPhotoColorFontTextMarkFragment != null && mPhotoColorFontTextMarkFragment.isVisible()) {
                    return;
                }
                if (mStyleBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    mDrawView.editSticker();
                } else {
                    showStyleBottomSheet();
                }
            }
        });
        // Called with true so the remote text list starts loading early; random picks made before
        // it arrives use the config texts.
        loadLimitMemeTextsData(true);
        addStyleText(mMaterial);
    }

    private void halfExpandedBottomSheet() {
    }

    /**
     * Clears focus and opens the emoji dialog with this fragment's arguments. A local bitmap is
     * added straight away with a null id, while a meme entity is downloaded first by
     * getMemeBitmap.
     */
    private void onStickerClicked() {
        if (mDrawView != null) {
            mDrawView.cancelFocus();
        }

        AnimMakerEmojiDialog emojiDialog = new AnimMakerEmojiDialog();
        emojiDialog.setArguments(getArguments());
        emojiDialog.setOnStickerMarkSelectedListener(bitmap -> mDrawView.addImageStickerMark(bitmap, null));
        emojiDialog.setOnMemeSelectedListener(entity -> {
            if (entity != null) {
                getMemeBitmap(entity);
            }
        });
        emojiDialog.show(this.getChildFragmentManager(), "emojiDialog");
        AnalysisManager.sendEvent("DIYMaker_Emoji_Click");
    }

    private void previewImage(String path) {
        previewImage(path, null);
    }

    /**
     * Downloads the meme thumbnail with a blocking Glide submit().get() inside a background task,
     * then adds the image mark on the UI thread with the entity id. A failed download is logged
     * and adds nothing.
     */
    @TaskMode(mode = 0)
    private void getMemeBitmap(MakerMemeEntity entity) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Glide.with(getActivity()).asBitmap().load(entity.getThumb()).submit().get();
                    StickerBitmap stickerBitmap = new StickerBitmap(StickerBitmap.TYPE_MEME_ONLINE, entity.getThumb(), bitmap);
                    TaskHelper.execUI(() -> addStickerMark(stickerBitmap, entity));
                } catch (Throwable throwable) {
                    Logger.e(TAG, "getMemeBitmap error ", throwable);
                }
            }

            private void addStickerMark(StickerBitmap bitmap, MakerMemeEntity entity) {
                mDrawView.addImageStickerMark(bitmap, entity.getId());
            }
        }, 0L);
    }

    /**
     * Hands the background preview to PreviewImageTask on the task helper with no delay.
     */
    @TaskMode(mode = 1)
    private void previewImage(String path, String styleId) {
        TaskHelper.exec(new PreviewImageTask(this, path, styleId), 0L, 0L);
    }

    /**
     * A null material does nothing. Otherwise the text is rendered in the material's style, added
     * with the material's tid as style id, and moved into the material's region while keeping its
     * width.
     */
    private void addStyleText(Material tMaterial){
        if (tMaterial == null) {
            return;
        }

        createTextBitmap_TextStyle(tMaterial.getText(), tMaterial.getTextStyle(), (bitmap, text, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity) -> {
            StickerMark addedStickerMark = mDrawView.addBitmapStickerMark(
                    bitmap,
                    text,
                    textColor,
                    textStroke,
                    textBg,
                    textShadow,
                    textSize,
                    fontSource,
                    gravity,
                    tMaterial.getTid());

            applyRegion(tMaterial.getRegion(), addedStickerMark, true);
        });
    }

    /**
     * Adds a text mark with random style and text, then shifts it down. A 1080 px screen, 30 dp =
     * 90 px and a 200 px bitmap give 540 - 90 - 100 = 350 px.
     */
    private void addRandomStyleText() {
        createTextBitmap_Random(null, (bitmap, text, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity) -> {
            StickerMark addedStickerMark = mDrawView.addBitmapStickerMark(bitmap,
                    text,
                    textColor,
                    textStroke,
                    textBg,
                    textShadow,
                    textSize,
                    fontSource,
                    gravity,
                    true,
                    null);
            if (addedStickerMark != null) {
                float centerY = Utils.getScreenWidth(ObjectStore.getContext()) / 2.0F - Utils.dip2px(30) - addedStickerMark.getBitmap().getHeight() / 2.0F;
                addedStickerMark.getmMatrix().postTranslate(0, centerY);
            }
        });
    }

    /**
     * With no focused text mark (pos stays -1) a new mark is added, using a remote random style if
     * available and a local random style otherwise. With one focused, the mark is replaced at the
     * same index inside its current region; its text is kept only if the user changed it in the
     * editor, and otherwise a random text is used.
     */
    private void reAdRandomStyleText() {
        if (mDrawView == null) {
            return;
        }
        StickerMark stickerMark = mDrawView.getCurrentFocusStickerMark();
        int pos = -1;
        if (stickerMark != null && stickerMark.getType() == StickerMark.TYPE_TEXT) {
            pos = mDrawView.findStickerMarkIndex(stickerMark);
        }

        boolean pickInBase = pos == -1;
        if (pickInBase) {
            MakerStyleEntity entity = mStyleViewModel.getRandom();
            Material style = entity == null ? null : entity.getContent();
            if (style != null) {
                Logger.d(TAG, "random style from remote style id = " + entity.getId());
                List<String> texts = loadLimitMemeTextsData(false);
                // The list returned here must be non-empty: Random.nextInt(0) throws
                // IllegalArgumentException.
                String content = texts.get(new Random().nextInt(texts.size()));
                createTextBitmap_TextStyle(content, style.getTextStyle(), (bitmap, text, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity) -> {
                    StickerMark addedStickerMark = mDrawView.addBitmapStickerMark(
                            bitmap,
                            text,
                            textColor,
                            textStroke,
                            textBg,
                            textShadow,
                            textSize,
                            fontSource,
                            gravity,
                            entity.getId());
                    applyRegion(style.getRegion(), addedStickerMark, true);
                });
            } else {
                Logger.d(TAG, "random style from local styleId = " + null);
                addRandomStyleText();
            }
        } else {
            // The region is read before the replacement so the new bitmap lands where the old mark
            // was.
            Region region = mDrawView.getRegion(stickerMark);
            String content = null;
            if (mLookTextStickerMarkList.contains(stickerMark)) {
                content = stickerMark.getTextContent();
            }

            MakerStyleEntity entity = mStyleViewModel.getRandom();
            Material style = entity == null ? null : entity.getContent();
            String styleId = entity == null ? null : entity.getId();
            int finalPos = pos;
            // Without a remote style the local random renderer is used and styleId stays null, so
            // the style list selection is cleared.
            if (style == null) {
                createTextBitmap_Random(content, (bitmap, text, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity) -> {
                    StickerMark addedStickerMark = mDrawView.reAddBitmapStickerMark(bitmap, finalPos, text, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity, styleId);
                    applyRegion(region,addedStickerMark, true);
                    setSelectStyleId(styleId);
                });
            } else {
                if (TextUtils.isEmpty(content)) {
                    List<String> texts = loadLimitMemeTextsData(false);
                    content = texts.get(new Random().nextInt(texts.size()));
                }
                createTextBitmap_TextStyle(content, style.getTextStyle(), (bitmap, text, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity) -> {
                    StickerMark addedStickerMark = mDrawView.reAddBitmapStickerMark(bitmap, finalPos, text, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity, styleId);
                    applyRegion(style.getRegion(), addedStickerMark, true);
                    setSelectStyleId(styleId);
                });
            }
        }
    }

    /**
     * Marks whose text the user changed in the editor; a random restyle keeps the text of these
     * marks.
     */
    private final List<StickerMark> mLookTextStickerMarkList = new ArrayList<>();
    /**
     * Texts from the random-text API; once filled, they are preferred over the config texts.
     */
    private final List<String> apiMemeTexts = new ArrayList<>();
    /**
     * Config texts parsed on first use and reused afterwards.
     */
    private final List<String> memeTexts = new ArrayList<>();

    /**
     * Returns the live API list when it has entries, otherwise the cached config list, otherwise a
     * freshly parsed config list. With request true and no API texts yet, it also starts an async
     * fetch whose non-empty result replaces apiMemeTexts for later calls.
     */
    private List<String> loadLimitMemeTextsData(boolean request) {
        if (request) {
            if (CollectionUtils.isEmpty(apiMemeTexts)) {
                RandomTextApiHelper.INSTANCE.allRandomText((strings) -> {
                    if (strings != null && !strings.isEmpty()) {
                        apiMemeTexts.clear();
                        apiMemeTexts.addAll(strings);
                    }
                    return null;
                });
            }
        }
        // Load API Data
        {
            if (!CollectionUtils.isEmpty(apiMemeTexts)) {
                return apiMemeTexts;
            }
        }

        // Load config data
        {
            if (!CollectionUtils.isEmpty(memeTexts)) {
                return memeTexts;
            }
            List<String> strings = new ArrayList<>();
            try {
                String memes = ConfigLoader.getInstance().getMemeText();
                JSONArray jsonArray = new JSONArray(memes);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Only strings shorter than 12 characters are kept: "hello world" (11) is kept
                    // and "good morning" (12) is dropped.
                    if (jsonArray.optString(i).length() < 12) {
                        strings.add(jsonArray.optString(i));
                    }
                }
                // A parse failure skips this line, so memeTexts stays empty and the next call
                // parses again; the partial list is still returned.
                memeTexts.addAll(strings);
            } catch (Exception e) {
            }

            return strings;
        }
    }

    /**
     * Delivers the rendered bitmap together with the exact style values used, so the mark can
     * later be opened in the editor with the same settings.
     */
    interface StyleBitmapCallback {
        void onBitmapCreated(Bitmap bitmap, String text, StyleTextColor textColor, StyleTextStroke textStroke, StyleTextBg textBg, StyleTextShadow textShadow, float textSize, int fontSource, int gravity);
    }

    /**
     * Lays out a temporary StyleEditText in the hidden container with the converted style. A
     * stroke of TYPE_NORMAL becomes a default stroke, and any other stroke keeps its colour with a
     * converted width. If the font id cannot be resolved, the view's current font is used. After
     * 50 ms it screenshots the view and calls back on the UI thread, so the mark does not exist
     * when this returns.
     */
    final void createTextBitmap_TextStyle(String text, TextStyle textStyle, StyleBitmapCallback callback) {
        StyleEditText textSticker = getBitmapCreator();
        textSticker.setText(text);

        StyleTextColor textColor = textStyle.getStyleTextColor();
        StyleTextStroke styleStroke = textStyle.getStyleTextStrokeColor();
        StyleTextStroke textStroke = styleStroke.getType() == StyleBaseColor.TYPE_NORMAL ? new StyleTextStroke() : new StyleTextStroke(styleStroke.getColor(), TextStyle.web512PxToPhoneSp(styleStroke.getWidth()));
        StyleTextBg textBg = textStyle.getStyleTextBgColor();
        StyleTextShadow textShadow = textStyle.getStyleTextShadow();
        float fontSize = TextStyle.web512PxToPhoneSp(textStyle.getFontSize());
        int gravity = textStyle.getGravity();
        int fontResId = 0;
        try {
            fontResId = textStyle.getFontResId(requireContext());
            textSticker.setFontResId(fontResId);
        } catch (Exception e) {
            fontResId = textSticker.getFontResId();
        }
        textSticker.setGravity(gravity);
        textSticker.setFontSize(fontSize);
        textSticker.setStyle(textColor, textStroke, textBg, textShadow, true);
        textSticker.invalidate();
        textSticker.requestLayout();
        int finalFontResId = fontResId;
        // The delay gives the view time to lay out with the new font and size before the
        // screenshot; the extra requestLayout asks for one more pass first.
        textSticker.postDelayed(() -> {
            textSticker.requestLayout();
            callback.onBitmapCreated(createViewBitmap(textSticker), text, textColor, textStroke, textBg, textShadow, fontSize, finalFontResId, gravity);
        }, 50);
    }

    /**
     * Renders text with a random font, fixed 52 sp size, centred gravity and no shadow; empty text
     * is replaced by a random meme text. One of four colour schemes is picked, and any value from
     * 3 up falls into the background scheme.
     */
    private void createTextBitmap_Random(String text, StyleBitmapCallback callback) {
        int randomFontResId = TextStyle.getRandomFontResId();

        String text1 = text;
        if (TextUtils.isEmpty(text)) {
            List<String> texts = loadLimitMemeTextsData(false);
            text1 = texts.get(new Random().nextInt(texts.size()));
        }
        StyleEditText textSticker = getBitmapCreator();
        textSticker.setText(text1);
        textSticker.setGravity(Gravity.CENTER);
        int[] randomColors = textSticker.randomTextColor().getColors();

        StyleTextColor textColor;
        StyleTextStroke textStroke;
        StyleTextBg textBg;

        int i = RandomUtils.randomRange(0, 4);
        // Case 0: random text colours with a white stroke, unless the text is plain white, which
        // gets a black stroke for contrast.
        if (i == 0) {
            textColor = new StyleTextColor(randomColors);
            textStroke = textColor.getColors().length == 1 && textColor.getColors()[0] == StyleBaseColor.COLOR_WHITE ? StyleTextStroke.BLACK : StyleTextStroke.WHITE;
            textBg = StyleTextBg.NORMAL;
        } else if (i == 1) {
            textColor = new StyleTextColor(randomColors);
            textStroke = textColor.getColors().length == 1 && textColor.getColors()[0] == StyleBaseColor.COLOR_BLACK ? StyleTextStroke.WHITE : StyleTextStroke.BLACK;
            textBg = StyleTextBg.NORMAL;
        } else if (i == 2) {
            textColor = new StyleTextColor(randomColors);
            textStroke = StyleTextStroke.NORMAL;
            textBg = StyleTextBg.NORMAL;
        } else {
            textStroke = StyleTextStroke.NORMAL;
            textBg = new StyleTextBg(randomColors);
            textColor = textBg.getColors().length == 1 && textBg.getColors()[0] == StyleBaseColor.COLOR_BLACK ? StyleTextColor.WHITE : StyleTextColor.BLACK;
        }
        logColors("random ", textColor.getColors());

        textSticker.setStyle(textColor, textStroke, textBg, null, true);
        textSticker.setFontResId(randomFontResId);
        float fontSize = 52.0F;
        textSticker.setFontSize(fontSize);
        textSticker.invalidate();
        textSticker.requestLayout();

        String finalText = text1;
        StyleTextColor finalTextColor = textColor;
        StyleTextStroke finalTextStroke = textStroke;
        StyleTextBg finalTextBg = textBg;
        textSticker.postDelayed(() -> {
            callback.onBitmapCreated(createViewBitmap(textSticker),
                    finalText,
                    finalTextColor,
                    finalTextStroke,
                    finalTextBg,
                    null,
                    fontSize,
                    randomFontResId,
                    Gravity.CENTER
            );
        }, 50);
    }

    /**
     * Debug helper; colours {1, 2} with prefix "random " log as "random colors -> [ 1 , 2 ,]".
     */
    private void logColors(String prefix, int[] colors) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (int i = 0; i < colors.length; i++) {
            buffer.append(" ");
            buffer.append(colors[i]);
            buffer.append(" ,");
        }
        Logger.d(TAG, prefix + "colors -> " + buffer.append("]"));
    }

    /**
     * Screenshots the temporary view and then removes it from the container, so each render starts
     * from a fresh view.
     */
    private Bitmap createViewBitmap(StyleEditText textSticker) {
        Bitmap bitmap = textSticker.getScrollScreenShot();
        recycleBitmapCreator(textSticker);
        return bitmap;
    }

    /**
     * Blocks until Fresco returns the encoded bytes, so it must be called off the main thread. The
     * bytes are copied into a new temp file named with a random UUID and a ".webp" suffix. Returns
     * null on a null result or any failure; the image reference is closed in the inner finally and
     * the data source in the outer one.
     */
    final File fetchImageFileFromNetwork(ImageRequest imageRequest) {
        File file = null;
        DataSource<CloseableReference<PooledByteBuffer>> source = Fresco.getImagePipeline().fetchEncodedImage(
                imageRequest,
                getContext());
        CloseableReference<PooledByteBuffer> reference = null;
        try {
            reference = DataSources.waitForFinalResult(source);
            if (reference != null) {
                OutputStream outputStream = null;
                try {
                    PooledByteBuffer buffer = reference.get();
                    byte[] bytes = new byte[buffer.size()];
                    Logger.d(TAG, "fetchImageFileFromNetwork: " + buffer.size());
                    buffer.read(0, bytes, 0, buffer.size());
                    file = File.createTempFile(
                            UUID.randomUUID().toString(),
                            ".webp");
                    outputStream = new FileOutputStream(file);
                    outputStream.write(bytes);
                    outputStream.flush();
                } catch (Throwable throwable) {
                    return null;
                } finally {
                    Utils.close(outputStream);
                    CloseableReference.closeSafely(reference);
                }
            }
            return file;
        } catch (Throwable throwable) {
            return null;
        } finally {
            source.close();
        }
    }

    /**
     * Each call adds a new match-parent StyleEditText to the hidden editor container;
     * recycleBitmapCreator removes it again.
     */
    private synchronized StyleEditText getBitmapCreator() {
        StyleEditText sticker = new StyleEditText(getContext());
        this.styleEditTextContainer.addView(sticker, new FrameLayout.LayoutParams(-1, -1));
        return sticker;
    }

    public synchronized void recycleBitmapCreator(StyleEditText sticker) {
        this.styleEditTextContainer.removeView(sticker);
    }

    /**
     * A null mark does nothing. Otherwise the mark's matrix is fitted to the region, using the
     * screen width as the canvas size.
     */
    final void applyRegion(Region region, StickerMark sticker, boolean keepWidth) {
        if (sticker == null) {
            return;
        }
        StyleEditText.applyRegion(
                sticker.getmMatrix(),
                sticker.getBitmap(),
                Utils.getScreenWidth(ObjectStore.getContext()),
                region,
                keepWidth
        );
    }

    /**
     * Shows a loading dialog and, on an io thread, captures the canvas overlay and writes it to a
     * temp webp. It then merges the overlay with the background into ".edit_out.webp", choosing
     * static, GIF or animated-webp encoding from the source bytes. On the main thread, onComplete
     * passes the result URI and the text marks to the listener; errors only dismiss the loading
     * dialog.
     */
    public void savePhotoEditorImage(SaveListener listener) {
        collapseTools();
        mDrawView.clearFocusView();
        // The preview background is cleared so a static capture of the preview does not include
        // it; it is restored to photo_edit_bg on completion and on error.
        preview.setBackgroundResource(android.R.color.transparent);
        // Cancels any save still running from an earlier tap before starting this one.
        compositeDisposable.clear();
        AtomicReference<String> resultPath = new AtomicReference<>(null);
        LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_WHILE, false, getString(com.yalantis.ucrop.R.string.sticker_progress)).showLoading(getChildFragmentManager());
        Observable.<Pair<Integer, Integer>>create(emitter -> {
            try {
                // The drawing cache is copied with createBitmap so the copy survives
                // destroyDrawingCache on the next lines.
                mDrawView.setDrawingCacheEnabled(true);
                mDrawView.buildDrawingCache();
                mDrawView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                Bitmap bitmap = Bitmap.createBitmap(mDrawView.getDrawingCache(), 0, 0,
                        mDrawView.getWidth(), mDrawView.getHeight());
                mDrawView.setDrawingCacheEnabled(false);
                mDrawView.destroyDrawingCache();


                String tempDir = FileUtils.EXT_PATH + File.separator + "temp";
                FileUtils.createExtDir(tempDir);
                String tmpEffectPath = tempDir + File.separator + ".effect_edit_out.webp";
                boolean save = BitmapUtils.saveBitmap2FileAsSticker(bitmap, tmpEffectPath);
                BitmapUtils.recycle(bitmap);
                // A failed write throws, which goes to onError: the loading dialog is dismissed
                // and the listener is never called.
                if (!save) {
                    Logger.e(TAG, "save bitmap failed");
                    throw new RuntimeException("Error while encoding anim webp");
                }
                // The overlay is decoded back from the saved file, and this decoded copy is what
                // gets merged with the background.
                Bitmap effectBitmap = BitmapFactory.decodeFile(tmpEffectPath);

                String outPath = tempDir + File.separator + ".edit_out.webp";
                // A static http background is taken from what the preview view shows, so no source
                // bytes are read.
                if (!previewIsAnim && TextUtilsEx.startsWith(mPhotoPath, "http")) {
                    encodeStaticSticker(effectBitmap, outPath);
                    resultPath.set(outPath);
                    emitter.onComplete();
                    return;
                }
                InputStream inputStream;
                if (TextUtilsEx.startsWith(mPhotoPath, "asset:///")) {
                    inputStream = getContext().getAssets().open(mPhotoPath.replace("asset:///", ""));
                } else if (TextUtilsEx.startsWith(mPhotoPath, "file://")) {
                    inputStream = new FileInputStream(Uri.parse(mPhotoPath).getPath());
                } else {
                    inputStream = new FileInputStream(cacheFile);
                }
                // The buffer is sized by available() and filled by a single read call.
                byte[] bs = new byte[inputStream.available()];
                inputStream.read(bs);
                Utils.close(inputStream);
                // GIF is tested first, then animated webp; anything that is neither is treated as
                // static and merged with the preview capture.
                if (GifUtil.isGif(bs)) {
                    if (encodeGifSticker(bs, effectBitmap, outPath, new libwebp.Callback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(int err) {

                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onProcess(int progress, int total) {
                            // Encoder progress is sent as (progress, total) pairs; the observer's
                            // onNext ignores them.
                            emitter.onNext(new Pair<>(progress, total));
                        }
                    })) {
                        resultPath.set(outPath);
                        emitter.onComplete();
                    } else {
                        // Errors are reported only while the container is not disposed. clear()
                        // never disposes it, so reports stop only after onDestroy.
                        if (!compositeDisposable.isDisposed()) {
                            emitter.onError(new RuntimeException("encode gif failed"));
                        }
                    }
                } else if (!BitmapUtils.isAnimSticker(bs)) {
                    encodeStaticSticker(effectBitmap, outPath);
                    resultPath.set(outPath);
                    emitter.onComplete();
                } else {
                    // Animated webp sources are rescaled with the overlay applied and produce the
                    // full output bytes in memory; a null result is treated as an encode failure.
                    byte[] bytes = WebpCopyUtils.scaleAnimWebp(ObjectStore.getContext().getCacheDir().getAbsolutePath(), bs, effectBitmap, new libwebp.Callback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(int err) {
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onProcess(int progress, int total) {
                            emitter.onNext(new Pair<>(progress, total));
                        }
                    });
                    if (bytes == null) {
                        throw new RuntimeException("Error while encoding anim webp");
                    }
                    FileUtils.writeFileData(outPath, bytes);
                    resultPath.set(outPath);
                    emitter.onComplete();
                }

            } catch (Throwable t) {
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                    emitter.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<Integer, Integer>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Keeping the subscription here lets the next save's clear() or
                        // onDestroy's dispose() cancel it.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Pair<Integer, Integer> integerIntegerPair) {
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // With the activity gone nothing is touched, so the loading dialog and
                        // preview background are left as they are.
                        if (ViewUtils.activityIsDead(AnimMakerFragment.this.getActivity())) {
                            return;
                        }
                        Logger.e(TAG, e);
                        LoadingWithTitleFragment.dismissLoading(getChildFragmentManager());
                        preview.setBackgroundResource(R.drawable.photo_edit_bg);
                    }

                    @Override
                    public void onComplete() {
                        if (ViewUtils.activityIsDead(AnimMakerFragment.this.getActivity())) {
                            return;
                        }
                        LoadingWithTitleFragment.dismissLoading(getChildFragmentManager());
                        preview.setBackgroundResource(R.drawable.photo_edit_bg);
                        // The listener is called only when an output path was recorded; the marks
                        // become the sticker tags in the Done handler.
                        if (!TextUtilsEx.isEmpty(resultPath.get())) {
                            if (listener != null) {
                                listener.onSaveComplete(UriUtils.parse(resultPath.get()), mDrawView.getTextMarks());
                            }
                        }
                    }
                });
    }

    /**
     * Converts the GIF frames with the overlay into webp bytes and writes them to outPath. Returns
     * true only after a successful write; a null result or any throwable returns false.
     */
    private boolean encodeGifSticker(byte[] bs, Bitmap effectBitmap, String outPath, libwebp.Callback callback) {
        OutputStream outputStream = null;
        try {
            byte[] gifBytes = GifUtil.effectGifToWebpSticker(effectBitmap, bs, callback);
            if (gifBytes == null) {
                return false;
            }
            outputStream = new FileOutputStream(new File(outPath));
            outputStream.write(gifBytes);
            outputStream.flush();
            return true;
        } catch (Throwable t) {
        } finally {
            Utils.close(outputStream);
        }
        return false;
    }

    /**
     * Captures what the preview view shows, scales it to 512x512 and draws the overlay unscaled at
     * the origin. The result is compressed at quality 100 into memory and then written to outPath.
     * Both bitmaps, including the effectBitmap passed in, are recycled in the finally block, and
     * any failure is rethrown wrapped in Exception.
     */
    private void encodeStaticSticker(Bitmap effectBitmap, String outPath) throws Exception {
        preview.setDrawingCacheEnabled(true);
        Bitmap bti = Bitmap.createBitmap(preview.getDrawingCache());
        Bitmap bt = BitmapUtils.scaleBitmap(bti, 512, 512);
        preview.setDrawingCacheEnabled(false);
        Canvas canvas = new Canvas(bt);
        Paint paint = new Paint();
        canvas.drawBitmap(bt, 0, 0, paint);
        canvas.drawBitmap(effectBitmap, 0, 0, paint);
        ByteArrayOutputStream outputStream2 = new ByteArrayOutputStream();
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outPath);
            BitmapUtils.compressBitmap(bt, outputStream2, 100);
            byte[] data = outputStream2.toByteArray();
            outputStream.write(data);
        } catch (Throwable e) {
            throw new Exception(e);
        } finally {
            BitmapUtils.recycle(bt, effectBitmap);
            Utils.close(outputStream);
            Utils.close(outputStream2);
        }
    }

    /**
     * Disposing here stops a running save from delivering results to this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Receives the URI of the saved sticker file and the text content of the marks on the canvas.
     */
    public interface SaveListener {

        void onSaveComplete(Uri uri, ArrayList<String> marked);
    }

    /**
     * Empty strings and empty or null collections are left out of the bundle, so they read back as
     * null. Portal and process are always put, even when null. "path" is read later by loadPhoto
     * rather than by initArgumentData.
     */
    public static AnimMakerFragment getInstance(
            String path,
            String template_id,
            List<String> tags,
            String editId,
            Material texts,
            String bgId,
            String classification,
            String portal,
            ToolsMakerProcess process) {
        AnimMakerFragment fragment = new AnimMakerFragment();
        Bundle bundle = new Bundle();
        if (!TextUtilsEx.isEmpty(path)) {
            bundle.putString("path", path);
        }

        bundle.putString("portal", portal);

        if (!TextUtilsEx.isEmpty(template_id)) {
            bundle.putString("template_id", template_id);
        }

        if (!TextUtilsEx.isEmpty(editId)) {
            bundle.putString("edit_id", editId);
        }

        if (!CollectionUtils.isEmpty(tags)) {
            bundle.putStringArrayList("tags", new ArrayList<>(tags));
        }
        if (!TextUtilsEx.isEmpty(classification)) {
            bundle.putString("classification", classification);
        }
        if (texts != null) {
            bundle.putSerializable("anim_maker_text", texts);
        }
        if (!TextUtilsEx.isEmpty(bgId)) {
            bundle.putString("bg_id", bgId);
        }
        bundle.putParcelable("process", process);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anim_maker, container, false);
    }

    /**
     * On a background task it first gives the canvas a blank base bitmap, then loads editor info
     * when an edit id exists and process flag 64 is not set. The info's URL, background id and
     * style id override the fields. The "path" argument is used only when no path was found; the
     * preview starts and the saved template is rendered.
     */
    @TaskMode(mode = 0)
    private void loadPhoto() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                setDrawViewBitmap();
                OnlineStickerTemplate string = null;
                if (!TextUtilsEx.isEmpty(mEditId) && !mProcess.hasFlags(64)) {
                    string = StickerStyleApiHelper.loadEditorInfo(mEditId);
                    if (string != null) {
                        mPhotoPath = string.getUrl();
                        bgId = string.getBgId();
                        stickerStyleId = string.getStyleId();
                    }
                }
                if (TextUtilsEx.isEmpty(mPhotoPath) && getArguments() != null) {
                    mPhotoPath = getArguments().getString("path");
                }
                previewImage(mPhotoPath);
                loadStyleTemplate(string);
            }
        }, 0L);
    }

    /**
     * Gives the canvas a 512x512 ARGB base bitmap on the UI thread; failures are logged and the
     * canvas keeps whatever it had.
     */
    @TaskMode(mode = 1)
    private void setDrawViewBitmap() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                try {
                    Bitmap b = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    canvas.drawColor(getResources().getColor(com.calrolin.uikit.R.color.transparent));
                    mDrawView.setBitmap(b);
                } catch (Exception e) {
                    Logger.e(TAG, "setDrawViewBitmap: ", e);
                }
            }
        }, 0L, 0L);
    }

    /**
     * A missing entity or template renders nothing, and errors while starting the render are
     * ignored.
     */
    private void loadStyleTemplate(OnlineStickerTemplate templateEntity) {
        if (templateEntity == null) {
            return;
        }
        StickerTemplate template1 = templateEntity.getTemplate();
        if (template1 == null) {
            return;
        }
        try {
            renderTemplate(template1, templateEntity.getStyleId());
        } catch (Exception e) {
        }
    }

    /**
     * Hands the template and its style id to MaterialLoadTask, which runs with no delay.
     */
    @TaskMode(mode = 1)
    private void renderTemplate(@NonNull StickerTemplate template, @Nullable String styleId) {
        TaskHelper.exec(new MaterialLoadTask(this, template, styleId), 0L, 0L);
    }

    /**
     * Enables or disables Done; it does nothing before initView has found the button.
     */
    final void notifyNextItem(boolean enable) {
        if (mTvDone == null) {
            return;
        }
        mTvDone.setEnabled(enable);
        mTvDone.setClickable(enable);
    }


    /**
     * Posted to the sheet container so the collapse runs after pending layout, when the peek
     * height has been set; failures are ignored.
     */
    private void scrollStyle() {
        mStyleBottomSheetContainer.post(() -> {
            try {
                mStyleBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Animates 0..1 into 0..360 degrees; repeat count 1 plays it twice, two full turns at the
     * default 300 ms each.
     */
    private void rotateRandomButton(View randomIcon) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> {
            if (randomIcon == null) {
                return;
            }
            randomIcon.setRotation((Float) animation.getAnimatedValue() * 360);
        });
        animator.setRepeatCount(1);
        animator.start();
    }

    /**
     * Stores the id and, when the style list exists, updates its highlighted item; null clears it.
     */
    private void setSelectStyleId(String styleId) {
        selectStyleId = styleId;
        if (mAnimMakerStyleFragment != null) {
            mAnimMakerStyleFragment.updateSelect(selectStyleId);
        }
    }

    /**
     * Opens the editor for a new mark (index -1) with white text, black stroke, 52 sp, font id -1
     * and centred gravity, tagged "NoStyle".
     */
    private void noStyleClick() {
        if (mDrawView == null) {
            return;
        }
        mDrawView.cancelFocus();
        AnalysisManager.sendEvent("DIYMaker_Text_Click");
        showColorFontTextMark(-1, null, StyleTextColor.WHITE, StyleTextStroke.BLACK, StyleTextBg.NORMAL, null, 52.0F, -1, Gravity.CENTER, "DIYMaker", "NoStyle");
    }

    /**
     * Replaces the editor container with a new editor fragment at once (commitNow). It then hides
     * the bottom controls, title bar and sheet, locks canvas touches and turns the status bar
     * black. Each callback closes the editor and resets mLastSelectMaterial. Complete and edit
     * also reopen the sheet.
     */
    private void showColorFontTextMark(int index, String text, StyleTextColor textColor, StyleTextStroke textStroke, StyleTextBg style, StyleTextShadow textShadow, float fontSize, int fontResId, int gravity, String StyleChange, @Nullable String styleId) {
        logColors("edit ", textColor.getColors());
        mPhotoColorFontTextMarkFragment = PhotoColorFontTextMarkFragment.newInstance(index, text, textColor, textStroke, style, textShadow, fontSize, fontResId, gravity, StyleChange,styleId);
        mPhotoColorFontTextMarkFragment.setOnTextMarkEditListener(new PhotoColorFontTextMarkFragment.OnTextMarkEditListener() {
            @Override
            public void onCancel(int index) {
                hideColorFontTextMark();
                // Index -1 means the editor was opened for a new mark, so there is no hidden mark
                // to show again.
                if (index != -1) {
                    mDrawView.showHideStickerMark(index);
                }
                mLastSelectMaterial = null;
            }

            @Override
            public void onComplete(Bitmap bitmap, String newText, StyleTextColor textColor, StyleTextStroke textStroke, StyleTextBg textBg, StyleTextShadow textShadow, float textSize, int fontSource, int gravity, @Nullable String styleId) {
                hideColorFontTextMark();
                if (mDrawView == null || bitmap == null) {
                    return;
                }
                StickerMark addedStickerMark = mDrawView.addBitmapStickerMark(bitmap, newText, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity, styleId);
                // The mark is recorded when its text differs from the text the editor opened with;
                // a new mark opened with "" or null counts as changed as soon as it has any text.
                if (!TextUtils.equals(text, newText)) {
                    mLookTextStickerMarkList.add(addedStickerMark);
                }
                // A style picked while nothing was focused places the new mark in that style's
                // region.
                if (addedStickerMark != null && mLastSelectMaterial != null) {
                    applyRegion(mLastSelectMaterial.getRegion(), addedStickerMark, true);
                }
                mLastSelectMaterial = null;
                showStyleBottomSheet();
            }

            @Override
            public void onDelete(int index) {
                hideColorFontTextMark();
                // Only an editor opened for an existing mark (index 0 or more) deletes from the
                // canvas.
                if (index >= 0) {
                    mDrawView.doDeleteSticker();
                }
                mLastSelectMaterial = null;
                setSelectStyleId(null);
            }

            @Override
            public void onEdit(Bitmap bitmap, int index, String newText, StyleTextColor textColor, StyleTextStroke textStroke, StyleTextBg textBg, StyleTextShadow textShadow, float textSize, int fontSource, int gravity) {
                logColors("edit ", textColor.getColors());
                hideColorFontTextMark();
                if (mDrawView == null || bitmap == null) {
                    return;
                }
                // Replaces the mark at its index; a null style id is passed, so the edited mark
                // has no remote style attached.
                StickerMark addedStickerMark = mDrawView.reAddBitmapStickerMark(bitmap, index, newText, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity, null);
                if (!TextUtils.equals(text, newText)) {
                    mLookTextStickerMarkList.add(addedStickerMark);
                }
                mLastSelectMaterial = null;
                showStyleBottomSheet();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_color_font_text,
                mPhotoColorFontTextMarkFragment).commitNow();
        frameLayout.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.GONE);
        mTitleBar.setVisibility(View.INVISIBLE);
        mDrawView.setIsTouchEnable(false);
        mStyleBottomSheetContainer.setVisibility(View.INVISIBLE);
        StatusBarUtil.setColor(getActivity(), Color.BLACK, 0);
    }

    /**
     * Reverses showColorFontTextMark: the editor is removed with a slide-down animation, and the
     * bottom controls, title, sheet, canvas touch and translucent status bar are restored.
     */
    private void hideColorFontTextMark() {
        hideFragment(mPhotoColorFontTextMarkFragment);
        frameLayout.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
        mDrawView.setIsTouchEnable(true);
        mStyleBottomSheetContainer.setVisibility(View.VISIBLE);
        StatusBarUtil.setTranslucentColor(getActivity());
    }

    private void hideFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(0, com.calrolin.uikit.R.anim.slide_out_down);
        beginTransaction.remove(fragment).commit();
    }

    /**
     * Image-mark focus is cleared first, so styles apply only to text. The style fragment is
     * created on first use and its selection listener is attached. The sheet is then collapsed.
     */
    private void showStyleBottomSheet() {
        StickerMark stickerMark = mDrawView.getCurrentFocusStickerMark();
        if (stickerMark != null && !stickerMark.isTextSticker()) {
            mDrawView.cancelFocus();
        }

        if (mAnimMakerStyleFragment == null) {
            mAnimMakerStyleFragment = new AnimMakerStyleFragment();
            Bundle bundle = new Bundle();
            bundle.putString("styleId", selectStyleId);
            mAnimMakerStyleFragment.setArguments(bundle);
            mAnimMakerStyleFragment.setOnCloseClick(() -> {
                mStyleBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return Unit.INSTANCE;
            });
            mAnimMakerStyleFragment.setOnStickerMarkSelectedListener((entity) -> {
                MakerStyleEntity styleEntity = entity;
                Material style = styleEntity.getContent();
                // Only materials whose type is "text" are handled; others are ignored.
                if (style == null || !"text".equals(style.getMaterial())) {
                    return;
                }
                AnalysisManager.sendEvent("DIYMaker_Style_Item_Click");
                StickerMark stickerMark1 = mDrawView == null ? null : mDrawView.getCurrentFocusStickerMark();
                if (stickerMark1 != null) {
                    stickerMark1.setStyleId(entity.getId());
                    setSelectStyleId(entity.getId());
                }
                int pos1 = mDrawView.findStickerMarkIndex(stickerMark1);
                // A focused text mark is restyled in place: its text is kept, its scale set to 1.0
                // and the style's region applied. With no focused text mark the editor opens empty
                // with the style preset, and the material is remembered for onComplete.
                if (stickerMark1 != null && pos1 >= 0 && stickerMark1.getType() == StickerMark.TYPE_TEXT) {
                    TextStyle textStyle = style.getTextStyle();
                    if (textStyle != null) {
                        String text = stickerMark1.getTextContent();
                        createTextBitmap_TextStyle(text, textStyle, (bitmap, text1, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity) -> {
                            StickerMark addedStickerMark = mDrawView.reAddBitmapStickerMark(bitmap, pos1, text1, textColor, textStroke, textBg, textShadow, textSize, fontSource, gravity, styleEntity.getId());
                            addedStickerMark.setScaleSize(1.0f);
                            applyRegion(style.getRegion(), addedStickerMark, true);
                        });
                    }
                } else {
                    if (mDrawView != null) {
                        mDrawView.cancelFocus();
                    }
                    mLastSelectMaterial = style;
                    TextStyle textStyle = style.getTextStyle();
                    showColorFontTextMark(-1, "",
                            textStyle.getStyleTextColor(),
                            textStyle.getStyleTextStrokeColor(),
                            textStyle.getStyleTextBgColor(),
                            textStyle.getStyleTextShadow(),
                            TextStyle.web512PxToPhoneSp(textStyle.getFontSize()),
                            textStyle.getFontResId(requireContext()),
                            textStyle.getGravity(),
                            "Style",
                            styleEntity.getId()
                    );
                }
                scrollStyle();
            });

            getChildFragmentManager().beginTransaction().replace(R.id.bottom_sheet_fragment,
                    mAnimMakerStyleFragment).commitNow();
        }
        scrollStyle();
    }

    /**
     * The order matters: the view model must exist before the random button can be used, arguments
     * are read before views are built, and the background loads only after the canvas is set up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStyleViewModel = new ViewModelProvider(this).get(MakerStyleViewModel.class);
        mStyleViewModel.preview();
        initArgumentData();
        initView(view);
        loadPhoto();
    }

    /**
     * Passes the cursor request to the text editor when one has been created.
     */
    public void controlEditTextCursor(boolean wantShow) {
        if (mPhotoColorFontTextMarkFragment != null) {
            mPhotoColorFontTextMarkFragment.controlEditTextCursor(wantShow);
        }
    }

    /**
     * Returns true when it handled the back press: a visible editor cancels its edit, or an open
     * sheet is hidden. Otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (mPhotoColorFontTextMarkFragment != null && mPhotoColorFontTextMarkFragment.isVisible()) {
            mPhotoColorFontTextMarkFragment.onTextMarkCancel();
            return true;
        } else if (mStyleBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            mStyleBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }
        return super.onBackPressed();


    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
