/*
 * A screen where the user types text and sees it drawn in four preview cards, each with a style
 * shuffled from preloaded style items and generated gradients. Tapping a card marks it with a
 * mask, flies a copy of the card to a small preview, and saves a bitmap snapshot as a sticker on a
 * background task. The four cards, their buttons, their masks and mMaterials are matched by index,
 * so the lists must stay in step. Layout is tuned in two places: a one-shot global layout listener
 * fits the cards above the bottom panel, and a window insets listener lifts the ad and emoji strip
 * above the keyboard. The banner ad is loaded when the view is created, paused in onPause and
 * reloaded in onResume.
 */
package com.bratelio.sticker.moudle.maker.text;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.RedDotTool;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.TextStyle;
import com.bratelio.sticker.moudle.maker.ToolDerivativeView;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.repository.StyleListRepository;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.KeyboardUtils;
import com.bratelio.sticker.utils.StatusBarUtil;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UUIDUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SimpleTextWatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The view comes from onCreateView, and onViewCreated then runs initView before any ad load, so
 * every field looked up there exists before callbacks use it.
 */
public class TextMakerFragment extends BaseFragment {

    private ImageView adBadge;
    private ViewGroup adContainer;
    private ViewGroup adPlaceHolder;
    private LoadingView adLoadingView;
    private ConstraintLayout adArea;
    private ViewGroup rootLayout;
    private static final String TAG = "TextFragment";
    private CardView textCard2;
    private CardView textCard3;
    private CardView textCard0;

    private ConstraintLayout bottomPannel;
    private ToolDerivativeView toolDerivativeView;
    private View mRandomIcon;
    private EditText mTextInput;
    private ImageView del;
    /**
     * Looked up once under the key "tmb1". isValid() decides whether the ad area is collapsed in
     * initView and whether banners are loaded or paused.
     */
    private AdInfo adInfo = AdConfig.getAdInfo("tmb1");
    /**
     * Set only by pauseBannerAd. onResume reads it to reload the banner once and then clears it.
     */
    private boolean mBannerPaused = false;
    /**
     * Index i here matches index i in mTextBtnViews, mMaskViews and mMaterials. The add order in
     * initView fixes that mapping.
     */
    private List<CustomTextView> mTextViews = new ArrayList<>();
    private List<View> mTextBtnViews = new ArrayList<>();
    /**
     * A visible mask means that card was already saved for the current text, and addSticker
     * refuses it.
     */
    private List<View> mMaskViews = new ArrayList<>();
    /**
     * Rebuilt and shuffled by randFonts. genStickers reads entry i for card i, so this list needs
     * at least as many entries as there are cards.
     */
    private List<Material> mMaterials = new ArrayList<>();
    /**
     * Filled with gradients only the first time, so later shuffles reuse the same gradient set in
     * a new order.
     */
    private List<Material> mDefaultMaterials = new ArrayList<>();
    private boolean needCompleteRefresh;
    private ToolsMakerProcess process;
    private CustomTextView mAnimTextView;
    private CardView mAnimContainer;
    private SimpleDraweeView mRingPreview;
    private View mEditButton;
    private AdWrapper mAdWrapper;
    private ConstraintLayout adAndEmojiContainer; // for measure
    private ConstraintLayout stickersBox;
    private RecyclerView emojiContainer;

    /**
     * Runs screenAdapt after a layout pass. screenAdapt unregisters it at its end, so it fires
     * once per registration, and onResume registers it again.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = () -> screenAdapt();

    private void initViewObserver() {
        if (rootLayout == null) return;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void removeViewObserver() {
        if(rootLayout == null) return;
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    /**
     * Turns a stored name into a URI: SD card paths become file URIs, and other names are resolved
     * by StickerPackLoader. The URI is also kept as the preview's tag, which startFlyAnim compares
     * against when its animation ends.
     */
    private String addStickerShowRingPreview(String fileName) {

        String localUri = (UriUtils.isSDCardUrl(fileName)
                ? Uri.fromFile(new File(fileName))
                : StickerPackLoader.getStickerFileUri(fileName)).toString();
        mRingPreview.setTag(localUri);
        ImageLoader.loadImage(mRingPreview, localUri);
        return localUri;
    }

    /**
     * Set when loadRingPreview finds no saved text stickers, which makes toNext show a toast
     * instead of the dialog. It is cleared as soon as the user saves a card.
     */
    private boolean preventOpenEmptyDlg;


    /**
     * Returns early when the activity is already dead. Otherwise it hides the keyboard before
     * finishing, so the IME is closed along with the screen.
     */
    private void closeTextMaker() {
        if (ViewUtils.activityIsDead(getActivity())) {
            return;
        }
        KeyboardUtils.hideSoftKeyboard(requireContext(), Collections.singletonList(mTextInput));
        getActivity().finish();
    }

    /**
     * This watcher is added after the one in initView, so on each edit the delete button is
     * updated first. Then every mask is hidden, so each card can be saved again for the new text,
     * and the cards are redrawn without reshuffling styles.
     */
    private void initTextInput() {

        mTextInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                for (int i = 0; i < mMaskViews.size(); ++i) {
                    mMaskViews.get(i).setVisibility(View.INVISIBLE);
                }

                genStickers(false);
            }
        });
        // Fills the cards right away, using the hint when the input is still empty.
        genStickers(false);
    }

    /**
     * Checks whether the bottom panel fits below card 2, with the space measured from the ad
     * area's bottom less the ad and tool view heights. Example: ad bottom 2000, card2 bottom 1500,
     * ad 150, tool 100 leaves 250, less than a 300 panel, so cards 2 and 3 are hidden. With card0
     * bottom 1000 the margin is (2000−1000−150−100−300)/2 = 225, plus 150 when the ad area is
     * visible, giving 375. That centers the panel in the gap.
     */
    private void screenAdapt() {
        if (textCard2 == null || textCard0 == null || bottomPannel == null || textCard3 == null || toolDerivativeView == null || rootLayout == null) return;

        Rect boundsCard2 = new Rect();//card2的矩
        Rect boundsCard0 = new Rect();//card0的矩
        Rect boundsPannel = new Rect();//pannel的
        Rect boundsAd = new Rect();//adArea的

        textCard2.getGlobalVisibleRect(boundsCard2);
        textCard0.getGlobalVisibleRect(boundsCard0);
        bottomPannel.getGlobalVisibleRect(boundsPannel);
        adArea.getGlobalVisibleRect(boundsAd);

        int adAreaBottom = boundsAd.bottom;
        if (adAreaBottom - boundsCard2.bottom - adArea.getHeight() - toolDerivativeView.getHeight() < bottomPannel.getHeight()) {
            textCard2.setVisibility(View.GONE);
            textCard3.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams pannelLp = (ConstraintLayout.LayoutParams) bottomPannel.getLayoutParams();
            ConstraintLayout.LayoutParams dvLp = (ConstraintLayout.LayoutParams) toolDerivativeView.getLayoutParams();

            // In both branches the tool view's bottom margin equals the ad height, so it sits
            // directly above the ad area.
            dvLp.bottomMargin = adArea.getHeight();

            int hmargin = (adAreaBottom - boundsCard0.bottom - adArea.getHeight() - toolDerivativeView.getHeight() - bottomPannel.getHeight()) / 2;
            pannelLp.bottomMargin = hmargin + (adArea.getVisibility() == View.VISIBLE ? adArea.getHeight() : 0);
            toolDerivativeView.setLayoutParams(dvLp);
            bottomPannel.setLayoutParams(pannelLp);

        } else {
            textCard2.setVisibility(View.VISIBLE);
            textCard3.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams pannelLp = (ConstraintLayout.LayoutParams) bottomPannel.getLayoutParams();
            ConstraintLayout.LayoutParams dvLp = (ConstraintLayout.LayoutParams) toolDerivativeView.getLayoutParams();
            dvLp.bottomMargin = adArea.getHeight();
            int hmargin = (adAreaBottom - boundsCard2.bottom - adArea.getHeight() - toolDerivativeView.getHeight() - bottomPannel.getHeight()) / 2;
            pannelLp.bottomMargin = hmargin + (adArea.getVisibility() == View.VISIBLE ? adArea.getHeight() : 0);
            toolDerivativeView.setLayoutParams(dvLp);
            bottomPannel.setLayoutParams(pannelLp);

        }
        // Unregistering here stops the layout param changes above from triggering this method
        // again on the next layout pass.
        removeViewObserver();
    }

    private void initView(View view) {
        stickersBox = view.findViewById(R.id.stickers_box);
        adContainer = view.findViewById(R.id.ad_container);
        adBadge = view.findViewById(R.id.ad_badge);
        adPlaceHolder = view.findViewById(R.id.ad_placeholder);
        adLoadingView = view.findViewById(R.id.ad_loading);
        adArea = view.findViewById(R.id.ad_area);
        adAndEmojiContainer = view.findViewById(R.id.ad_and_emoji_container);
        emojiContainer = view.findViewById(R.id.emoji_rv);
        // Without a valid ad, the area shrinks to one pixel and turns invisible instead of GONE.
        // screenAdapt then subtracts about one pixel for it and, since it is not VISIBLE, adds no
        // ad height to the panel margin.
        if (!adInfo.isValid()) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) adArea.getLayoutParams();
            lp.height = 1;
            adArea.setLayoutParams(lp);
            adArea.setVisibility(View.INVISIBLE);
        }

        rootLayout = view.findViewById(R.id.root);
        textCard2 = view.findViewById(R.id.text_card_2);
        textCard3 = view.findViewById(R.id.text_card_3);
        textCard0 = view.findViewById(R.id.text_card_0);
        bottomPannel = view.findViewById(R.id.bottom_pannel);
        mTextInput = view.findViewById(R.id.text_input);
        toolDerivativeView = view.findViewById(R.id.make_choose);
        // Shows the delete button only while there is text. del is looked up a few lines below,
        // before any text is set in this method.
        mTextInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (TextUtilsEx.isEmpty(mTextInput.getText().toString())) {
                    del.setVisibility(View.INVISIBLE);
                } else {
                    del.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

            }
        });

        mRandomIcon = view.findViewById(R.id.random_icon);
        del = view.findViewById(R.id.del);

        // The order of these adds defines the card index shared with the button and mask lists.
        mTextViews.add((CustomTextView) view.findViewById(R.id.text_sticker_0));
        mTextViews.add((CustomTextView) view.findViewById(R.id.text_sticker_1));
        mTextViews.add((CustomTextView) view.findViewById(R.id.text_sticker_2));
        mTextViews.add((CustomTextView) view.findViewById(R.id.text_sticker_3));

        mTextBtnViews.add(view.findViewById(R.id.text_sticker_btn_0));
        mTextBtnViews.add(view.findViewById(R.id.text_sticker_btn_1));
        mTextBtnViews.add(view.findViewById(R.id.text_sticker_btn_2));
        mTextBtnViews.add(view.findViewById(R.id.text_sticker_btn_3));

        mMaskViews.add(view.findViewById(R.id.mask0));
        mMaskViews.add(view.findViewById(R.id.mask1));
        mMaskViews.add(view.findViewById(R.id.mask2));
        mMaskViews.add(view.findViewById(R.id.mask3));

        mAnimContainer = view.findViewById(R.id.anim_container);
        mAnimTextView = view.findViewById(R.id.text_sticker_anim);
        mEditButton = view.findViewById(R.id.edit_button);
        mRingPreview = view.findViewById(R.id.ring_preview);
        // Each button finds its index in mTextBtnViews and uses the card and mask at that same
        // index.
        for (View btnView : mTextBtnViews) {
            btnView.setOnClickListener(v -> {
                int x = mTextBtnViews.indexOf(btnView);
                if (x < 0) return;

                // With no typed text, the card only shows the hint. So nothing is saved: the
                // keyboard opens with "Item" as the reason for the analytics event, and a toast
                // asks for input.
                if (TextUtils.isEmpty(mTextInput.getText().toString())) {
                    lastKeyboardShowReason = "Item";
                    KeyboardUtils.showSoftKeyboard(getContext(), mTextInput);
                    ToastUtils.shortShow(requireContext(), R.string.text_maker_input_text);
                } else {
                    KeyboardUtils.hideSoftKeyboard(getContext(), Collections.singletonList(mTextInput));
                    // A real save is starting, so the empty-preview guard in toNext no longer
                    // applies.
                    preventOpenEmptyDlg = false;
                    addSticker(v, mTextInput.getText().toString(), mMaskViews.get(x), mTextViews.get(x));
                }
            });
        }

        // Must run before initTextInput, because genStickers reads mMaterials by card index.
        randFonts();

        view.findViewById(R.id.random_btn).setOnClickListener(v -> tapEffectRand());

        initTextInput();

        View btnClose = view.findViewById(R.id.close_btn);
        // Hidden when hosted in MainActivity. Closing would finish that activity.
        btnClose.setVisibility(getActivity() instanceof MainActivity ? View.GONE : View.VISIBLE);
        btnClose.setOnClickListener(v -> closeTextMaker());

        del.setOnClickListener(v -> {
            mTextInput.setText("");
            AnalysisManager.sendEvent("TextMaker_Search_Delete_Click");
            lastKeyboardShowReason = "Delete";
            KeyboardUtils.showSoftKeyboard(getContext(), mTextInput);
        });

        // Both this button and the edit button open the sticker choice dialog, throttled against
        // rapid taps.
        view.findViewById(R.id.next_btn).setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(view))
                return;
            AnalysisManager.sendEvent("Text_NextBtn_Click");
            toNext(v);
        });

        mEditButton.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(view)) return;
            AnalysisManager.sendEvent("Text_Ring_Click");
            toNext(v);
        });

        // A preset "text" argument goes through setText, which fires both watchers, so the cards
        // and the delete button update. "process" is handed to the dialog in toNext.
        Bundle args = getArguments();
        if (args != null) {
            String text = args.getString("text");
            if (!TextUtils.isEmpty(text)) //如果有文字就优先展示
            {
                mTextInput.setText(text);
            }
            process = args.getParcelable("process");
        }

        // The keyboard opens after a 1000 ms delay on the input's message queue, with the reason
        // set to "Init".
        mTextInput.postDelayed(this::showKeyboard, 1000);

        mTextInput.setOnClickListener(v -> {
            lastKeyboardShowReason = "Input";
        });

        // Set on the activity's decor view, so onDestroyView must clear it. The ad and emoji strip
        // gets a bottom margin equal to the keyboard inset. It keeps bottom padding for the
        // navigation bar only while the keyboard is hidden.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), (v, insets) -> {
            boolean isIMEVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            int keyboardBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            int navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

            adAndEmojiContainer.setPadding(0, 0, 0, navBottom);

            Logger.d(TAG, "initView: " + keyboardBottom + isIMEVisible);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adAndEmojiContainer.getLayoutParams();
            lp.bottomMargin = keyboardBottom;
            // The show event fires only on a hidden-to-visible change and carries the reason
            // recorded by whichever action opened the keyboard. The reason then falls back to
            // "Input" for the next show.
            if (isIMEVisible) {
                if (!wasKeyboardShowing) {
                    AnalysisManager.sendEvent("TextMaker_Keyboard_Show", new StickerParams().withPortal(lastKeyboardShowReason));
                }
                wasKeyboardShowing = true;
                lastKeyboardShowReason = "Input";

                if (textCard0 != null && adAndEmojiContainer != null) {
                    // Measured in a post, after the new margin is laid out. The emoji row appears
                    // only when more than 40 dp separates card 0's bottom from the strip's top.
                    textCard0.post(() -> {
                        Rect boundsCard0 = new Rect();
                        Rect adAndEmojiContainerRect = new Rect();
                        textCard0.getGlobalVisibleRect(boundsCard0);
                        adAndEmojiContainer.getGlobalVisibleRect(adAndEmojiContainerRect);
                        if (adAndEmojiContainerRect.top - boundsCard0.bottom > Utils.dip2px(40)) {
                            emojiContainer.setVisibility(View.VISIBLE);
                        } else {
                            emojiContainer.setVisibility(View.GONE);
                        }
                    });
                }
                adAndEmojiContainer.setPadding(0, 0, 0, 0);
            } else {
                wasKeyboardShowing = false;
                lastKeyboardShowReason = "Input";
                emojiContainer.setVisibility(View.GONE);
                adAndEmojiContainer.setPadding(0, 0, 0, navBottom);
            }
            adAndEmojiContainer.setLayoutParams(lp);

            // The insets are returned unchanged, so they still reach the other views.
            return insets;
        });

        TextMakerEmojiAdapter emojiAdapter = new TextMakerEmojiAdapter();
        // The picked emoji goes in at the cursor and then runs through the text watchers like
        // typed text. The Kotlin callback needs Unit.INSTANCE as its result.
        emojiAdapter.setOnItemSelect(emoji -> {
            AnalysisManager.sendEvent("TextMaker_Emoji_Click");
            KeyboardUtils.appendTextAtCursor(mTextInput, emoji);
            return Unit.INSTANCE;
        });
        // Adds 8 dp before the first item and after the last item. With a single item, only the
        // first branch matches, so it gets just the left 8 dp.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = Utils.dip2px(8);
                    outRect.right = Utils.dip2px(0);
                } else if (parent.getChildAdapterPosition(view) == emojiAdapter.getItemCount() - 1) {
                    outRect.left = Utils.dip2px(0);
                    outRect.right = Utils.dip2px(8);
                } else {
                    outRect.left = Utils.dip2px(0);
                    outRect.right = Utils.dip2px(0);
                }
            }
        };
        emojiContainer.addItemDecoration(itemDecoration);
        emojiContainer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        emojiContainer.setAdapter(emojiAdapter);
    }

    /**
     * Together with the reason, this lets the insets listener tell a fresh keyboard show from
     * repeated inset updates.
     */
    private boolean wasKeyboardShowing = false;
    private String lastKeyboardShowReason = "";

    /**
     * A square container the size of the tapped card's parent starts at the parent's screen
     * position, shifted up by the status bar height. An animation value from 0 to 1 then shrinks
     * and moves it onto the ring preview. Example: size 300, preview 60, at a = 0.5 the side is
     * 300 − 240·0.5 = 180, halfway between the two positions.
     */
    private void startFlyAnim(ViewGroup parent, CustomTextView textView, String filePath) {
        int size = parent.getWidth();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1] - StatusBarUtil.getStatusBarHeight(requireContext());

        // With no text view, the container still flies but the copied text stays invisible.
        if (textView != null) {
            mAnimTextView.setVisibility(View.VISIBLE);
            mAnimTextView.copy(textView);
        } else {
            mAnimTextView.setVisibility(View.INVISIBLE);
        }

        ViewGroup.LayoutParams lp = mAnimContainer.getLayoutParams();
        lp.width = size;
        lp.height = size;
        mAnimContainer.setLayoutParams(lp);
        mAnimContainer.setX(startX);
        mAnimContainer.setY(startY);
        mAnimContainer.setVisibility(View.VISIBLE);
        mAnimContainer.requestLayout();
        mAnimTextView.invalidate();

        int size2 = mRingPreview.getWidth();
        int[] location2 = new int[2];
        mRingPreview.getLocationOnScreen(location2);
        int endX = location2[0];
        int endY = location2[1] - StatusBarUtil.getStatusBarHeight(requireContext());

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float a = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams lp1 = mAnimContainer.getLayoutParams();
            lp1.width = lp1.height = (int) (size - (size - size2) * a);
            mAnimContainer.setLayoutParams(lp1);
            mAnimContainer.setX(startX + (endX - startX) * a);
            mAnimContainer.setY(startY + (endY - startY) * a);
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                mAnimContainer.setVisibility(View.INVISIBLE);

                Object tag = mRingPreview.getTag();
                String dstFilePath = tag == null ? null : tag.toString();
                // The preview is reloaded only when filePath is non-empty and still matches the
                // URI stored in the preview's tag. A newer save that replaced the tag is therefore
                // not overwritten.
                if (!TextUtils.isEmpty(filePath) && TextUtils.equals(filePath, dstFilePath)) {
                    ImageLoader.loadImage(mRingPreview, filePath);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Spins the dice icon once in 300 ms. The rotation is reset to 0 on start, end and cancel, so
     * each tap turns exactly 360 degrees from upright. All masks are then cleared and styles
     * reshuffled.
     */
    private void tapEffectRand() {
        AnalysisManager.sendEvent("Text_Random");
        mRandomIcon.animate().setDuration(300).rotationBy(360).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mRandomIcon.setRotation(0);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mRandomIcon.setRotation(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

                mRandomIcon.setRotation(0);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        resetMask();
        genStickers(true);
    }

    /**
     * Clears the saved marker on every card, so each card can be saved again.
     */
    private void resetMask() {
        for (int i = 0; i < mMaskViews.size(); ++i) {
            mMaskViews.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The dialog gets the process from the arguments. When the dialog reports completion, this
     * screen closes.
     */
    private void toNext(View view) {
        if (preventOpenEmptyDlg) {
            ToastUtils.shortShow(ObjectStore.getContext(), R.string.tap_text_sticker);
            return;
        }
        TextStickerChooseDialogFragment fragment = new TextStickerChooseDialogFragment();
        fragment.setProcess(process);
        fragment.setOnCompleteRefresh(() -> {
            closeTextMaker();
            return null;
        });
        fragment.show(getChildFragmentManager(), "emotion_sticker");
    }

    /**
     * Skips cards whose text is blank or whose mask is visible, which means already saved for this
     * text. The button is disabled until genStickers enables it again.
     */
    void addSticker(View view, String text, View mask, final CustomTextView textView) {
        if (textView.getText() == null || TextUtilsEx.isEmpty(textView.getText().toString().trim())) {
            return;
        }
        if (mask.getVisibility() == View.VISIBLE) return;
        view.setEnabled(false);
        AnalysisManager.sendEvent("TextMaker_Sticker_Save",
                EventParams.buildPortal(textView.getVisibility() == View.VISIBLE ? "Static" : "Animated"));
        mask.setVisibility(View.VISIBLE);
        startFlyAnim((ViewGroup) view.getParent(), textView, null);
        // createBitmap copies the cached pixels into cacheBitmap before the drawing cache is
        // destroyed. The background task then works from that bitmap, not from the view.
        textView.setDrawingCacheEnabled(true);
        textView.buildDrawingCache();
        final Bitmap cacheBitmap = Bitmap.createBitmap(textView.getDrawingCache(), 0, 0, textView.getWidth(), textView.getHeight());
        textView.setDrawingCacheEnabled(false);
        textView.destroyDrawingCache();
        TaskHelper.exec(new TaskHelper.Task() {
            String fileName;
            boolean saved;

            @Override
            public void execute() throws Exception {
                // The random UUID gives each saved sticker its own file name.
                String ofn = "sticker_text_" + UUIDUtils.randomTrimUUID();
                fileName = ofn + ".webp";

                Bitmap bitmap = cacheBitmap;

                try {
                    bitmap = BitmapUtils.scaleToSticker(bitmap);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    BitmapUtils.compressBitmap(bitmap, bytes, 100);
                    FileUtils.writeInternalFileData(fileName, bytes.toByteArray());

                    String fontFamily = null;
                    // genStickers stored the card's Material as its tag, which supplies the font
                    // family recorded with the sticker. The family stays null when there is no tag
                    // or no style.
                    Material material = (Material) textView.getTag();
                    if (material != null) {
                        TextStyle textStyle = material.getTextStyle();
                        if (textStyle != null) {
                            fontFamily = textStyle.getFontFamily();
                        }
                    }
                    LocalStickerHelper.saveTextSticker(fileName, text, fontFamily);
                    LocalStickerHelper.insertNewSticker(fileName);

                    RedDotTool.INSTANCE.increaseTabMine();
                    RedDotTool.INSTANCE.increaseNavMine();
                    LocalStickerHelper.insertTextSticker(fileName);

                    // The sticker is already written and registered at this point. Only the UI
                    // follow-up is dropped when the fragment is detached or the activity is gone.
                    if (isDetached() || ViewUtils.activityIsDead(getContext())) {
                        return;
                    }

                    saved = true;

                } catch (Throwable th) {
                    Logger.e(TAG, th);
                }

                try {
                    // The bitmap is recycled whether or not the save succeeded.
                    BitmapUtils.recycle(bitmap);
                } catch (Exception e) {
                }
            }

            @Override
            public void callback(Exception e) {
                // The preview shows the new file only when the save finished and the screen is
                // still alive.
                if (TextUtils.isEmpty(fileName)) return;
                if (saved && !isDetached() && !ViewUtils.activityIsDead(getContext())) {
                    addStickerShowRingPreview(fileName);
                }
            }
        });
    }


    /**
     * Uses the hint when the input is empty. isRand reshuffles styles first. Every button is
     * re-enabled. Only visible cards get their Material (also stored as tag for addSticker) and
     * the text.
     */
    public void genStickers(boolean isRand) {

        String text = mTextInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = mTextInput.getHint().toString();
        }
        if (isRand) {
            randFonts();
        }

        for (int i = 0; i < mTextViews.size(); i++) {

            // A failure for one card, such as a missing Material at its index, is swallowed so the
            // remaining cards still update.
            try {
                mTextBtnViews.get(i).setEnabled(true);
                if (mTextViews.get(i).getVisibility() == View.VISIBLE) {
                    mTextViews.get(i).setTag(mMaterials.get(i));
                    mTextViews.get(i).setMaterial(mMaterials.get(i));
                    mTextViews.get(i).setText(text);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * After a final failure (retry false), auto-refresh is scheduled with a 2000 ms delay and the
     * configured interval. A successful load hands the wrapper to onBannerAdLoaded.
     */
    private final SimpleAdListener mBannerAdListener = new SimpleAdListener() {
        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean retry, AdLoadException e) {
            super.onAdLoadFailed(adInfo, retry, e);
            if (retry) return;
            Logger.d(TAG, "onAdLoadFailed: " + adInfo.getPid());
            AdManager.getInstance().autoRefresh(adInfo, 2000, AdConfig.getAdRefreshInterval());
        }

        @Override
        @TaskMode(mode = 1)
        public void onAdLoadSucc(AdInfo info, AdWrapper w, boolean isCache) {
            super.onAdLoadSucc(info, w, isCache);
            onBannerAdLoaded(w);
        }

    };

    /**
     * Starts a load with the listener and also starts auto-refresh with no delay at the configured
     * interval.
     */
    public void loadBannerAd() {
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener);
        AdManager.getInstance().autoRefresh(adInfo, 0, AdConfig.getAdRefreshInterval());
    }

    /**
     * The insets listener sits on the activity's decor view, which outlives this view, so it is
     * cleared here along with the layout listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewObserver();
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), null);
    }

    /**
     * The banner is paused only for a valid ad, so mBannerPaused and the reload in onResume only
     * happen in that case.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeViewObserver();
        if (adInfo.isValid()) {
            pauseBannerAd();
        }
    }

    /**
     * Registering the observer makes screenAdapt run again after the next layout. The preview is
     * reloaded from the cache on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        initViewObserver();
        loadRingPreview();
        if (needCompleteRefresh) {
            needCompleteRefresh = false;
        }
        if (mBannerPaused) {
            mBannerPaused = false;
            loadBannerAd();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (adInfo.isValid())
            loadBannerAd();
        // randFonts has already run inside initView by this point.
        StyleListRepository.preloadStyleList();
    }

    /**
     * Marks the banner as paused for onResume, detaches the listener and stops auto-refresh for
     * this ad.
     */
    public void pauseBannerAd() {
        mBannerPaused = true;
        AdManager.getInstance().unregistListner(mBannerAdListener);
        AdManager.getInstance().stopAutoRefresh(adInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    /**
     * Makes the input focusable, records "Init" as the keyboard reason and puts the cursor after
     * any preset text.
     */
    private void showKeyboard() {
        mTextInput.setFocusable(true);
        mTextInput.setFocusableInTouchMode(true);
        lastKeyboardShowReason = "Init";
        KeyboardUtils.showSoftKeyboard(getContext(), mTextInput);
        mTextInput.setSelection(mTextInput.length());
    }

    /**
     * Reads the saved text sticker names under "TextStickerKey" and reverses them, so the array's
     * last entry is shown. The tag is cleared so a pending fly animation won't load its file over
     * this image. An empty list sets the guard used by toNext and shows a transparent image.
     */
    private void loadRingPreview() {

        String[] stickers = LiteCache.getInstance().getArray("TextStickerKey");
        List<String> list = new ArrayList<>(Arrays.asList(stickers));
        Collections.reverse(list);
        mRingPreview.setTag(null);
        if (list.isEmpty()) {
            preventOpenEmptyDlg = true;
            mRingPreview.setImageURI(UriUtil.getUriForResourceId(android.R.color.transparent));
            return;
        }
        String item = list.get(0);
        Uri localUri = UriUtils.isSDCardUrl(item)
                ? Uri.fromFile(new File(item))
                : StickerPackLoader.getStickerFileUri(item);
        mRingPreview.setImageURI(localUri.toString());
    }

    /**
     * The view changes are wrapped in a UI task: the placeholder and loading view are hidden, then
     * a banner layout is inflated and rendered into the container under the "tmb1" key.
     */
    @TaskMode(mode = 1)
    public void onBannerAdLoaded(AdWrapper w) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdWrapper = w;
                adPlaceHolder.setVisibility(View.GONE);
                adLoadingView.setVisibility(View.GONE);
                View adRootView = View.inflate(getActivity(), R.layout.ads_banner_content, null);
                AdRender.render(getActivity(), adContainer, adRootView, w, "tmb1");
                adContainer.setVisibility(View.VISIBLE);
                adBadge.setVisibility(View.VISIBLE);
            }
        }, 0, 0);
    }

    /**
     * Builds the style pool from the preloaded style items plus the default gradients. The shuffle
     * reorders the whole combined list, so any card can get either kind.
     */
    void randFonts() {

        mMaterials.clear();
        List<Material> list = StyleListRepository.getPreloadStyleItems();

        mMaterials.addAll(list);

        if (mDefaultMaterials.isEmpty()) {
            mDefaultMaterials.addAll(TextStickerGradient.randGradients());
        }

        mMaterials.addAll(mDefaultMaterials); // 颜色字体在后面
        Collections.shuffle(mMaterials);
    }

}
