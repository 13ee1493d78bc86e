/*
 * Lets the user pick a source image either from local stickers or from the device's JPEG and PNG
 * images, previews it in a zoomable view, and on "next" snapshots that view, scales it and opens
 * StickerEditorActivity with the result. onViewCreated reads the arguments and wires the views,
 * layout sizes, two grid adapters and the two-tab indicator. Each onResume starts a background
 * load that fills each adapter once. The shared field mSource (0 sticker, 1 gallery) decides which
 * list is visible, which list scrolls on a tap and which load may set the preview. The bitmap
 * travels to the editor through ObjectStore under a string key, not inside the Intent.
 */
package com.bratelio.sticker.moudle.maker.sticker;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeApp;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.derivative.DerivativeManager;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.gallery.GalleryPermissionRequester;
import com.bratelio.sticker.moudle.maker.sticker.widget.CustomPhotoDraweeView;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.widgets.ViewPagerIndicator;
import com.bratelio.sticker.widgets.coordinator.CoordinatorLinearLayout;
import com.bratelio.sticker.widgets.coordinator.CoordinatorRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StickerEditorChooserFragment extends BaseFragment {
    private final static String TAG = "StickerEditorChooserFragment";
    /**
     * Column count for both grids, also used in the item width and spacing calculation.
     */
    private final static int GRID_COUNT = 3;
    /**
     * The two source values double as indicator tab positions, because initStickerIndicatoer adds
     * the sticker tab first and the gallery tab second.
     */
    private static int SOURCE_STICKER = 0;
    private static int SOURCE_GALLERY = 1;
    /**
     * Height in dp of the strip that stays visible above the lists when the layout collapses;
     * converted with Utils.dip2px in setLayoutSize.
     */
    private static final int TOP_REMAIN_HEIGHT = 55;
    private static final int INDICATOR_HEIGHT = 45;

    private ImageAdapter mImageAdapter;
    private ImageAdapter mStickerAdapter;
    private CustomPhotoDraweeView mPhotoView;
    private ViewPagerIndicator mIndicator;
    private CoordinatorRecyclerView mGalleryRV;
    private CoordinatorRecyclerView mStickerRV;
    private CoordinatorLinearLayout mParentLayout;
    private TextView mNextItem;

    /**
     * Starting tab comes from config when the fragment is constructed; any value other than
     * SOURCE_GALLERY shows the sticker list in notifySource.
     */
    private int mSource = ConfigLoader.getInstance().getStickerChooseIndex();

    private int mType = 0;
    private String mPortal = "Unknown";
    private ToolsMakerProcess mProcess = null;

    /**
     * The method references defer requireContext, requireActivity and getChildFragmentManager
     * until the requester uses them, so building this in a field initializer does not require the
     * fragment to be attached yet.
     */
    private GalleryPermissionRequester mRequestPermissionLauncher = new GalleryPermissionRequester(this::requireContext, this::requireActivity, this::getChildFragmentManager, this);

    /**
     * One handler serves both adapters; path is either a file path from the gallery query or a
     * local sticker entry, and position is its index in the adapter that was tapped.
     */
    private ImageAdapter.OnItemAction mOnItemAction = (ImageAdapter.OnItemAction) (parent, path, position) -> {

        displayPhoto(path);

        try {
            // Scrolls only the list that is currently visible, because position belongs to that
            // list's adapter.
            if (mSource == SOURCE_GALLERY) {
                moveToPosition(mGalleryRV, position);
            } else {
                moveToPosition(mStickerRV, position);
            }
            AnalysisManager.sendEvent("StickerChoose_Item_Click");
            // After the scroll starts, the parent layout is expanded with switchToWhole so the new
            // preview is in view.
            TaskHelper.exec(new TaskHelper.UITask() {
                @Override
                public void callback(Exception e) {
                    mParentLayout.switchToWhole();
                }
            }, 0, 500);
        } catch (Exception e) {

        }

    };

    private ViewPagerIndicator.OnIndicatorClickListener mIndicatorClickListener = new ViewPagerIndicator.OnIndicatorClickListener() {
        @Override
        public void onIndicatorClick(View view, int pos) {
            try {
                // The indicator's tag mirrors mSource, with a missing tag read as the sticker tab;
                // tapping the tab already shown returns early, so no event is sent and no
                // permission request repeats.
                if(pos == (mIndicator.getTag() == null ? 0 : (Integer) mIndicator.getTag())){
                    return;
                }

                AnalysisManager.sendEvent("StickerChoose_Page_Click", StickerStats.newParams().with("page", String.valueOf(pos)).build());
                mIndicator.setCurrentItem(pos);
                mSource = pos;
                mIndicator.setTag(mSource);
                notifySource();
                if (mSource == SOURCE_GALLERY) {
                    // Each switch to the gallery tab asks for gallery permission through the
                    // requester.
                    mRequestPermissionLauncher.launch(1);
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        @Override
        public void onIndicatorDoubleClick(View view, int pos) {

        }
    };

    private void initRecyclerView() {

        int space = getResources().getDimensionPixelSize(R.dimen.common_3);
        // Each cell gets the screen width minus GRID_COUNT + 1 gaps (both outer edges plus the
        // gaps between columns), split evenly; for example, a 1080 px screen with 9 px spacing
        // gives (1080 - 36) / 3 = 348 px.
        int width = (Utils.getScreenWidth(ObjectStore.getContext()) - space * (GRID_COUNT + 1)) / GRID_COUNT;

        mImageAdapter = new ImageAdapter(mOnItemAction, width);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ObjectStore.getContext(),  GRID_COUNT);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mGalleryRV.setLayoutManager(gridLayoutManager);
        mGalleryRV.addItemDecoration(new SpaceItemDecoration(space, GRID_COUNT));
        mGalleryRV.setAdapter(mImageAdapter);

        mStickerAdapter = new ImageAdapter(mOnItemAction, width);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(ObjectStore.getContext(), GRID_COUNT);
        gridLayoutManager1.setSmoothScrollbarEnabled(true);

        mStickerRV.setLayoutManager(gridLayoutManager1);
        mStickerRV.addItemDecoration(new SpaceItemDecoration(space, GRID_COUNT));
        mStickerRV.setAdapter(mStickerAdapter);

    }

    /**
     * Adds the tabs in source order, selects the starting one, and shows the matching list through
     * notifySource.
     */
    private void initStickerIndicatoer() {
        mIndicator.setIndicatorClickListener(mIndicatorClickListener);

        mIndicator.addIndicator(getResources().getString(com.yalantis.ucrop.R.string.maker_sticker));
        mIndicator.addIndicator(getResources().getString(com.yalantis.ucrop.R.string.maker_gallery));
        mIndicator.setCurrentItem(mSource);
        // When the screen opens on the gallery tab, the permission request is posted 300 ms later
        // instead of being made during view setup.
        mIndicator.postDelayed(() -> {
            if (mSource == SOURCE_GALLERY) {
                mRequestPermissionLauncher.launch(1);
            }
        }, 300);
        notifySource();

    }

    private void initTitleBar(View view) {
        // The next button starts the snapshot-and-edit flow; the close button sends an event and
        // finishes the host activity.
        mNextItem = view.findViewById(com.dratetia.textsticker.R.id.next_btn);
        mNextItem.setOnClickListener(v -> submitPhoto());
        view.findViewById(com.yalantis.ucrop.R.id.close_btn).setOnClickListener(v -> {
            if (getActivity() != null) {
                AnalysisManager.sendEvent("StickerChoose_Back_Click");
                getActivity().finish();
            }
        });
    }

    private void initView(View view) {

        // The views must be looked up before setLayoutSize, initRecyclerView and
        // initStickerIndicatoer, because all three dereference these fields directly.
        initTitleBar(view);

        mParentLayout = view.findViewById(com.dratetia.textsticker.R.id.parent_layout);
        mGalleryRV = view.findViewById(com.dratetia.textsticker.R.id.photo_recycler_view);
        mStickerRV = view.findViewById(com.dratetia.textsticker.R.id.sticker_recycler_view);
        mPhotoView = view.findViewById(com.dratetia.textsticker.R.id.photo_view);
        mIndicator = view.findViewById(com.dratetia.textsticker.R.id.sticker_indicator);

        setLayoutSize(view);
        initRecyclerView();
        initStickerIndicatoer();
        // The preview accepts touch (zoom and pan) only while the parent layout reports state 0;
        // any other state disables it.
        mParentLayout.setOnStateChanged(state -> {
            if (mPhotoView != null) {
                mPhotoView.setEnabled(state == 0);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.dratetia.textsticker.R.layout.fragment_sticker_maker, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but each loader returns early once its adapter has items, so an
        // empty gallery result (for example before permission is granted) is retried on the next
        // resume.
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The "Unknown" portal default applies only when there is no arguments bundle; a bundle
        // without "portal" yields null.
        mType = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        mPortal = getArguments() != null ? getArguments().getString("portal") : "Unknown";
        mProcess = getArguments() != null ? getArguments().getParcelable("process") : null;
        initView(view);
        // The super call comes after initView here, so the base class sees fully wired views.
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadGallery() {
        try {

            // Loads the gallery only once per fragment; later calls keep the existing list.
            if (mImageAdapter.getItemCount() > 0) return;

            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
            };

            ContentResolver mContentResolver = ObjectStore.getContext().getContentResolver();
            // Restricts the query to JPEG and PNG, newest modification first, so the first kept
            // path is the most recently changed image.
            Cursor cursor = mContentResolver.query(mImageUri, projection,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

            List<String> fileList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int colwidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int width = cursor.getInt(colwidth);
                    // Keeps images whose width is 100 to 3000 inclusive; for example, a 4000 px
                    // wide photo is skipped and a 100 px one is kept.
                    if (width < 100 || width > 3000) {
                        continue;
                    }
                    // 获取图片的路径
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    fileList.add(path);
                }
                cursor.close();
            }

            // The list is set even when empty, which leaves item count at zero and allows a retry
            // on the next load.
            mImageAdapter.setDatas(fileList);
            // Only the active tab's loader changes the preview, so loading the hidden tab in the
            // background does not replace what the user sees.
            if (!fileList.isEmpty() && mSource == SOURCE_GALLERY) {
                displayPhoto(fileList.get(0));
            }
        } catch (Exception e) {

        }

    }

    private void loadSticker() {

        try {

            // Same load-once guard as the gallery.
            if (mStickerAdapter.getItemCount() > 0) return;
            String[] localList = LocalStickerHelper.loadAllLocalStickers();

            List<String> stickerList = new ArrayList<>(Arrays.asList(localList));
            // Reversed so the last entry returned by loadAllLocalStickers appears first in the
            // grid and becomes the default preview.
            Collections.reverse(stickerList);

            mStickerAdapter.setDatas(stickerList);

            if (!stickerList.isEmpty() && mSource == SOURCE_STICKER) {
                displayPhoto(stickerList.get(0));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scrolls the tapped item toward the top of its grid, choosing a method by where the item sits
     * relative to the visible range.
     */
    private void moveToPosition(RecyclerView rcv, int position) {
        try {
            GridLayoutManager layoutManager = (GridLayoutManager) rcv.getLayoutManager();
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            //然后区分情况
            if (position <= firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                rcv.smoothScrollToPosition(position);
            } else if (position <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = rcv.getChildAt(position - firstItem).getTop();
                rcv.smoothScrollBy(0, top);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                rcv.smoothScrollToPosition(position);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The visibility changes are wrapped in an InjectUITask, like displayPhoto, since loadData
     * calls this from its InjectBackTask as well as from UI listeners.
     */
    @TaskMode(mode = 1)
    private void notifySource() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Keeps the tag in step with mSource so the indicator's repeat-click check stays
                // correct.
                mIndicator.setTag(mSource);
                if (mSource == SOURCE_GALLERY) {
                    mGalleryRV.setVisibility(View.VISIBLE);
                    mStickerRV.setVisibility(View.GONE);
                } else {
                    mGalleryRV.setVisibility(View.GONE);
                    mStickerRV.setVisibility(View.VISIBLE);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Fills both adapters in the background, then refreshes which list is shown; each loader
     * previews only when its source is active.
     */
    @TaskMode(mode = 0)
    private void loadData() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                loadSticker();
                loadGallery();
                notifySource();
            }
        }, 0L);
    }

    @TaskMode(mode = 1)
    private void displayPhoto(String uri) {

        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {

                // The view's tag holds the last displayed string, so repeating the same item skips
                // reloading the photo.
                if (TextUtilsEx.equals(uri, mPhotoView.getTag())) return;

                // Strings recognised as SD card paths become file URIs; anything else is treated
                // as a sticker entry and resolved through StickerPackLoader.
                Uri stickerUri = UriUtils.isSDCardUrl(uri) ? Uri.fromFile(new File(uri)) : StickerPackLoader.getStickerFileUri(uri);
                mPhotoView.setPhotoUri(stickerUri);
                mPhotoView.setTag(uri);
                // The next button is enabled only once something has been shown.
                mNextItem.setEnabled(true);
            }
        }, 0L, 0L);
    }



    private void setLayoutSize(View titleView) {

        int height = Utils.getScreenHeight(ObjectStore.getContext());
        int statusHeight = Utils.getStatusBarHeihgt(ObjectStore.getContext());
        int navigationHeight = Utils.getNavigationBarHeight(ObjectStore.getContext());
        // The collapsible top part is the square preview plus the kept strip; for example, a 1080
        // px wide screen at density 3 gives 1080 + 165 = 1245 px.
        int needSubPhotoHeight = Utils.getScreenWidth(ObjectStore.getContext()) + Utils.dip2px(TOP_REMAIN_HEIGHT);
        mParentLayout.setTopViewParam(needSubPhotoHeight, Utils.dip2px(TOP_REMAIN_HEIGHT));
        // The preview is a square with the screen's width as its side.
        mPhotoView.getLayoutParams().width = Utils.getScreenWidth(ObjectStore.getContext());
        mPhotoView.getLayoutParams().height = Utils.getScreenWidth(ObjectStore.getContext());

        titleView.findViewById(com.dratetia.textsticker.R.id.photo_view_parent).getLayoutParams().height = Utils.getScreenWidth(ObjectStore.getContext());
        mParentLayout.getLayoutParams().height = height + needSubPhotoHeight - Utils.dip2px(INDICATOR_HEIGHT);
        mPhotoView.requestLayout();

        // The parent layout gets the space left after the status and navigation bars.
        height -= (statusHeight + navigationHeight);
        mParentLayout.getLayoutParams().height = height;
        // Each list gets that height minus the kept strip and the indicator; for example, 2340 -
        // 72 - 126 = 2142, then 2142 - 165 - 135 = 1842 px at density 3.
        height -= (Utils.dip2px(TOP_REMAIN_HEIGHT) + Utils.dip2px(INDICATOR_HEIGHT));
        mGalleryRV.getLayoutParams().height = height;
        // Registering the parent layout as coordinator listener lets scrolling in either list
        // drive its collapse and expand.
        mGalleryRV.setCoordinatorListener(mParentLayout);
        mStickerRV.getLayoutParams().height = height;
        mStickerRV.setCoordinatorListener(mParentLayout);

        titleView.findViewById(com.dratetia.textsticker.R.id.rescale_btn).setOnClickListener(v -> {
            // Toggles between no zoom and the view's crop scale, then expands the layout so the
            // result is visible.
            if (mPhotoView.getScale() != 1) {
                mPhotoView.setScale(1, true);
            } else {
                mPhotoView.setScale(mPhotoView.getCropScale(), true);
            }
            mParentLayout.switchToWhole();
            AnalysisManager.sendEvent("StickerChoose_Scale_Click");
        });

        String place = "maker_choose";

        // Looks up the linked app configured for this screen; its id and style choose whether and
        // how the extra button appears.
        DerivativeApp app = DerivativeManager.INSTANCE.getDerivativeApp(place);
        Logger.d(TAG, "Android Id : " + app);
        // Opens a link built from the linked app's id, the place name, this app's key string and a
        // fixed campaign, then logs whether the screen is in meme or mask mode.
        View.OnClickListener extendClickListener = v -> {
            DerivativeGPUrl.openGPByUrl(
                    DerivativeGPUrl.obtainBuilder()
                            .setId(app.getAndroidId())
                            .setUtmMedium(place)
                            .setUtmTerm(getString(com.yalantis.ucrop.R.string.app_key))
                            .setUtmCampaign("maker_extend")
                            .build()
            );
            AnalysisManager.sendEvent("StickerChoose_Extend_Click", StickerStats.newParams().with("portal", isMeme() ? "meme" : "mask").build());
        };
        // The extra button is shown only when the linked app's id differs from this app's own
        // package name.
        if (!TextUtils.equals(ObjectStore.getContext().getPackageName(), app.getAndroidId())) {

            titleView.findViewById(com.dratetia.textsticker.R.id.app_text_btn);
            View customButton1 = titleView.findViewById(com.dratetia.textsticker.R.id.app_derivative_style_1);
            View customButton2 = titleView.findViewById(com.dratetia.textsticker.R.id.app_derivative_style_2);

            // Style 1 uses the first button; style 2 and every other value use the second.
            if (app.getStyle() == 1) {
                customButton1.setVisibility(View.VISIBLE);
                customButton1.setOnClickListener(extendClickListener);
            } else if (app.getStyle() == 2) {
                customButton2.setVisibility(View.VISIBLE);
                customButton2.setOnClickListener(extendClickListener);
            } else {
                customButton2.setVisibility(View.VISIBLE);
                customButton2.setOnClickListener(extendClickListener);
            }
        }
    }

    /**
     * Type 0 is the meme flow; any other type is reported as mask.
     */
    private boolean isMeme() {
        return mType == 0;
    }

    private void submitPhoto() {
        if (mPhotoView == null) return;

        Bitmap captured = null;
        try {
            // Captures exactly what the preview shows at its current zoom and pan, cropped to the
            // view's size, then releases the drawing cache.
            mPhotoView.setDrawingCacheEnabled(true);
            mPhotoView.buildDrawingCache();
            captured = Bitmap.createBitmap(mPhotoView.getDrawingCache(), 0, 0, mPhotoView.getWidth(), mPhotoView.getHeight());
            mPhotoView.setDrawingCacheEnabled(false);
            mPhotoView.destroyDrawingCache();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        // If capture failed, snapshot stays null; the callback then shows the "choose failed"
        // toast instead of opening the editor.
        final Bitmap snapshot = captured;

        // Scaling runs in execute; the callback then checks that the fragment is still attached
        // before using the activity.
        TaskHelper.exec(new TaskHelper.Task() {
            Bitmap bitmap;

            @Override
            public void execute() throws Exception {
                if (snapshot != null) {
                    bitmap = BitmapUtils.scaleToSticker(snapshot);
                }
            }

            @Override
            public void callback(Exception e) {

                if (getActivity() == null) return;

                if (bitmap == null) {
                    ToastUtils.shortShow(getActivity(), com.yalantis.ucrop.R.string.choose_failed);
                    return;
                }
                if (mType == 0) {
                    AnalysisManager.sendEvent("MEME_Choose_Next_Click", new StickerParams().withPortal(mSource == SOURCE_GALLERY ? "Gallery" : "Sticker"));
                } else {
                    AnalysisManager.sendEvent("Mask_Choose_Next_Click", new StickerParams().withPortal(mSource == SOURCE_GALLERY ? "Gallery" : "Sticker"));
                }
                // The bitmap is stored in ObjectStore and only its key goes into the Intent; the
                // editor must look it up with "bitmap_key", and this chooser finishes after
                // starting it.
                ObjectStore.add("maker_bitmap", bitmap);
                Intent intent = new Intent(getActivity(), StickerEditorActivity.class);
                intent.putExtra("bitmap_key", "maker_bitmap");
                intent.putExtra("portal", mPortal);
                intent.putExtra("type", mType);
                intent.putExtra("process", mProcess);
                getActivity().startActivity(intent);

                getActivity().finish();
            }
        });

    }

}
