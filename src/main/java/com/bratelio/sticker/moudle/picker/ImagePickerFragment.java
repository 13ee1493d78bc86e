/*
 * Shows a grid of device pictures, or of the app's local stickers when the page key is "Library",
 * and turns one tap or a multi-selection into sticker editing or a new pack. Scans run on
 * background tasks and post their results to the UI thread, where the picture adapter and the
 * shared folders list are refilled. onViewCreated builds the views before onResume starts a scan,
 * and each resume rescans initialPath. Choosing a folder rescans only that path, and in Library
 * mode a related-stickers request is made after each full scan. Pressing Next copies every
 * selected file into a new pack and opens it.
 */
package com.bratelio.sticker.moudle.picker;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.FileUtils;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.dialog.LoadingDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.helper.RedDotTool;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.main.MainFragmentDelegate;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.photo.PhotoCutActivity;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Library mode, when getKey() equals "Library", swaps the folder picker for local stickers plus
 * online related stickers. It also sends taps to the DIY editor.
 */
public class ImagePickerFragment extends BasePageFragment {

    private final String TAG = "ImagePickerFragment";
    /**
     * This list is passed to FolderAdapter, so it is refilled in place and then
     * notifyDataSetChanged is called; it is never replaced.
     */
    private final List<FolderModel> folders = new ArrayList<>();
    /**
     * Caches the last related-sticker result, so repeat load requests re-append these items
     * without a network call.
     */
    private final List<FeedItem> relatedStickerItems = new ArrayList<>();
    private ImagePickerAdapter mAdapter;
    private RecyclerView mPictureRv;
    /**
     * Starts as the argument path or the Pictures root. scanSingleFolder overwrites it, so the
     * next onResume rescans the folder the user chose.
     */
    private String initialPath;
    private FrameLayout mNextContainer;
    private TextView mNextBtn;
    private TextView mCancelBtn;
    private TextView mFolderName;
    private RecyclerView mFolderRv;
    private FolderAdapter mFolderAdapter;
    private LinearLayout mTitleContainer;
    private TextView mMultipleBtn;
    private ImageView mArrow;
    /**
     * Remembers whether the folder list was open, so onPageSelected can restore it when the page
     * comes back.
     */
    private boolean folderListNeedShow = false;

    /**
     * Runs on a background task. The caller has already shown the loading dialog, and this method
     * dismisses it on the UI thread after all files are saved.
     */
    @TaskMode(mode = 0)
    private void loadPack() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("ImagePicker_Next_Click");

                String namePrefix = "My Pack ";
                // Pack names take a numeric suffix from a persistent counter; with no stored value
                // the first pack is "My Pack 1".
                String identify = LiteCache.getInstance().get("ugc_pack_count", "1");
                // Selected keys are adapter positions that count the header, hence the minus one.
                // Only the first selected file decides whether the whole pack is animated.
                File image = (File) ((PictureFeedItem) mAdapter.getItems().get(mAdapter.getSelectedList().keySet().iterator().next() - 1)).getItem();
                boolean isAnim = BitmapUtils.isAnimSticker(image);
                StickerPack pack = PackHelper.createEmptyPack(namePrefix + identify, getResources().getString(R.string.app_name), isAnim);
                pack.getStickers().clear();

                // The counter is bumped before any file is copied, so a pack whose copies all fail
                // still uses up its number.
                LiteCache.getInstance().incr("ugc_pack_count");

                for (Integer position : mAdapter.getSelectedList().keySet()) {
                    // selected positions are adapter positions, which include the header view
                    File file = (File) ((PictureFeedItem) mAdapter.getItems().get(position - 1)).getItem();
                    saveSticker(pack, file.getAbsolutePath());
                }

                TaskHelper.exec(LoadingDialog::dismissDialog);
                Logger.d(TAG, "add2Box: " + pack);
                // The pack is opened even when no copy succeeded, in which case it holds no
                // stickers.
                ContentOpener.openPack(requireActivity(), pack, "editor");
            }
        }, 0);
    }


    /**
     * The sticker is registered, the red-dot counters raised, the pack updated and the file boxed
     * only after the copy into sticker storage succeeds. An empty path or a failed copy leaves
     * everything untouched.
     */
    private void saveSticker(StickerPack pack, String filePath) {
        if (TextUtilsEx.isEmpty(filePath)) {
            return;
        }
        String filename = FileUtils.getFileName(filePath);
        boolean copied = com.bratelio.sticker.utils.FileUtils.copyExtFile2Sticker(filePath, filename);
        if (!copied) {
            return;
        }
        LocalStickerHelper.insertNewSticker(filename);
        RedDotTool.INSTANCE.increaseTabMine();
        RedDotTool.INSTANCE.increaseNavMine();
        updatePack(pack, filename, filePath);
        PackBoxHelper.boxSticker(filename);
    }

    /**
     * Builds a new sticker list instead of adding to the pack's own list, then sets it back. The
     * first real sticker replaces the placeholder tray image, whose name contains "empty_sticker".
     */
    private void updatePack(StickerPack pack, String filename, String filePath) {
        if (TextUtilsEx.isEmpty(filename) || pack == null) {
            return;
        }
        List<Sticker> stickers = new ArrayList<>(pack.getStickers());
        Sticker sticker = new Sticker(filename, Collections.emptyList());
        // The size is read from the source path, not from the copied file.
        sticker.setSize(SFile.create(filePath).length());
        stickers.add(sticker);
        pack.setStickers(stickers);
        if (TextUtilsEx.contains(pack.getTrayImageFile(), "empty_sticker")) {
            pack.setTrayImageFile(LocalStickerHelper.genTrayImageFile(filename));
        }
        StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack);
    }

    /**
     * Matching is by extension and ignores case, so "A.JPG" counts; GIF and other formats are
     * skipped.
     */
    private boolean isPictureFile(String name) {
        String ext = name.toLowerCase();
        return ext.endsWith(".jpg") || ext.endsWith(".jpeg") || ext.endsWith(".webp") || ext.endsWith(".png");
    }

    /**
     * Walks the tree depth-first and skips hidden directories, but not hidden files. A missing
     * root gives an empty list, and any exception ends the walk, returning whatever was gathered
     * so far.
     */
    private List<File> getAllFiles(String path) {
        List<File> files = new ArrayList<>();
        try {
            File root = new File(path);
            if (!root.exists()) {
                return files;
            }

            File[] subs = root.listFiles();
            if (subs != null) {
                for (File sub : subs) {
                    if (sub.isFile()) {
                        if (isPictureFile(sub.getName())) {
                            files.add(sub);
                        }
                    } else if (sub.isDirectory() && !sub.getName().startsWith(".")) {
                        files.addAll(getAllFiles(sub.getAbsolutePath()));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return files;
    }

    /**
     * Every non-hidden subdirectory at any depth becomes a model when it holds at least one
     * picture anywhere below it. The root itself is never added. Counts include nested pictures,
     * so a picture in a/b counts for both a and b. The folders field is not touched here.
     */
    private List<FolderModel> getAllPictureFolder(String path) {
        List<FolderModel> models = new ArrayList<>();
        try {
            File root = new File(path);
            if (!root.exists()) {
                return models;
            }
            File[] subs = root.listFiles();
            if (subs != null) {
                for (File sub : subs) {
                    if (sub.isDirectory() && !sub.getName().startsWith(".")) {
                        // getAllFiles returns only picture files, so a non-empty list is enough to
                        // mark the folder, and coverPath ends as the last file listed.
                        List<File> contains = getAllFiles(sub.getAbsolutePath());
                        boolean hasPictures = false;
                        String coverPath = null;
                        for (File s : contains) {
                            hasPictures = isPictureFile(s.getName());
                            if (hasPictures) {
                                coverPath = s.getAbsolutePath();
                            }
                        }
                        if (hasPictures && !TextUtilsEx.isEmpty(coverPath)) {
                            FolderModel model = new FolderModel(contains.size(), sub.getName(), coverPath, sub.getPath());
                            models.add(model);
                        }
                        // Recursing after the folder's own entry puts parents before their
                        // subfolders in the result.
                        models.addAll(getAllPictureFolder(sub.getAbsolutePath()));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return models;
    }

    /**
     * Built once when the class loads, from the primary external storage root.
     */
    public static final String EXT_PICTURES_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES;

    /**
     * Stores the path as an argument so it survives fragment re-creation; a null path later falls
     * back to the Pictures root.
     */
    public static ImagePickerFragment getInstance(String path) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment being made through getInstance, which always sets the
        // arguments bundle.
        String path = getArguments().getString("path");
        initialPath = path == null ? EXT_PICTURES_PATH : path;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume, so files added while the user was away show up.
        scanPicturesFolder();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mPictureRv = view.findViewById(R.id.picture_rv);
        mNextContainer = view.findViewById(R.id.next_container);
        mCancelBtn = view.findViewById(com.yalantis.ucrop.R.id.cancel_btn);
        mNextBtn = view.findViewById(R.id.next_btn);
        mTitleContainer = view.findViewById(R.id.title_container);
        mMultipleBtn = view.findViewById(R.id.multiple_btn);

        // Library mode sends a false flag to the adapter, and only Library mode sets a footer
        // callback.
        mAdapter = new ImagePickerAdapter(getLayoutInflater(), !TextUtilsEx.equals(getKey(), "Library"));

        if (TextUtilsEx.equals(getKey(), "Library")) {
            mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
                @Override
                public void onAction(int action) {
                    // 1: open the store page, 2: retry loading, 3: store footer shown
                    if (action == 2) {
                        loadRelatedStickers("loadMore");
                    } else if (action == 1) {
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "ImagePicker"));
                    } else if (action == 3) {
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "ImagePicker"));
                    }
                }

                @Override
                public void onLoadMore() {
                    loadRelatedStickers("loadMore");
                }
            });
        }

        mAdapter.setItemClick(new ImagePickerAdapter.ItemClick() {
            @Override
            public void onItemSelect(int position, boolean select) {
                AnalysisManager.sendEvent("ImagePicker_Item_Select");
                mAdapter.setItemSelect(position, select);
                // Next only becomes active once more than two items are picked: with 2 selected it
                // stays grey, with 3 it turns accent-colored and clickable.
                notifyNextButtonEnable(!mAdapter.getSelectedList().isEmpty() && mAdapter.getSelectedList().size() > 2);
            }

            @Override
            public void onTapItem(String path) {
                AnalysisManager.sendEvent("ImagePicker_Photo_Item_Click");
                File file = new File(path);
                Uri uri = Uri.fromFile(file);

                // Library items are stickers already, so they go straight to the DIY editor with
                // extra flag 2. Gallery files instead branch on whether they are animated.
                if (TextUtilsEx.equals(getKey(), "Library")) {
                    ToolsMakerProcess.Build()
                            .addExtraFlags(2)
                            .openDIY(requireContext(), null, uri.toString(), "pe", "PE", null);
                    return;
                }

                boolean isAnimWebP = BitmapUtils.isAnimSticker(path);
                Logger.d(TAG, "isAnimSticker:" + isAnimWebP);
                if (isAnimWebP) {
                    ToolsMakerProcess.Build()
                            .openDIY(requireContext(), null, uri.toString(), "gallery", "Gallery", null);
                } else {
                    // Still images go to the photo-cut screen first.
                    PhotoCutActivity.startPhotoCut(requireActivity(), uri);
                }
            }

            @Override
            public void onTapRelatedItem(OnlineSticker sticker) {
                AnalysisManager.sendEvent("ImagePicker_Related_Item_Click");
                ContentOpener.openSticker(requireContext(), sticker.getId(), null, null, true, "online", null, sticker.getIsHD(), sticker.getAnim(), null, null);
            }
        });

        // Three staggered columns in vertical scroll.
        mPictureRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mPictureRv.setAdapter(mAdapter);

        mFolderRv = view.findViewById(R.id.folder_rv);
        // The adapter gets the shared folders list itself, so later changes to it show after a
        // notify.
        mFolderAdapter = new FolderAdapter(getLayoutInflater(), folders);
        mFolderRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mFolderRv.setAdapter(mFolderAdapter);
        // The click handler passes a folder path. scanSingleFolder hides the list itself, so only
        // the remembered flag is reset here.
        mFolderAdapter.setItemClick(s -> {
            AnalysisManager.sendEvent("ImagePicker_Folder_Select");
            scanSingleFolder(s);
            folderListNeedShow = false;
        });

        mFolderName = view.findViewById(R.id.folder_name);

        View.OnClickListener listener = v -> {
            AnalysisManager.sendEvent("ImagePicker_Title_Click");
            // Toggles from the current visibility. The picture grid and folder list are kept
            // mutually exclusive and the arrow flips to match.
            folderListNeedShow = !(mFolderRv.getVisibility() == View.VISIBLE);
            mFolderRv.setVisibility(folderListNeedShow ? View.VISIBLE : View.GONE);
            mPictureRv.setVisibility(folderListNeedShow ? View.GONE : View.VISIBLE);
            mArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(), folderListNeedShow ? R.drawable.picker_arrow_up : R.drawable.picker_arrow_down));
        };
        mFolderName.setOnClickListener(listener);

        if (!TextUtilsEx.equals(getKey(), "Library")) {
            mFolderName.setText(R.string.all_photos);
        } else {
            mFolderName.setText(R.string.library_title);
        }

        view.findViewById(R.id.back).setOnClickListener(v -> {
            AnalysisManager.sendEvent("ImagePicker_Back_Click");
            requireActivity().onBackPressed();
        });

        mArrow = view.findViewById(R.id.arrow);
        mArrow.setOnClickListener(listener);

        // Library mode has no folders, so the arrow is hidden and the title stops opening the
        // list.
        if (TextUtilsEx.equals(getKey(), "Library")) {
            mArrow.setVisibility(View.GONE);
            mFolderName.setOnClickListener(null);
        }

        View header = LayoutInflater.from(requireContext()).inflate(R.layout.header_image_picker, mPictureRv, false);
        header.setOnClickListener(v -> {
            AnalysisManager.sendEvent("ImagePicker_Header_Click");
            // Only a parent fragment implementing MainFragmentDelegate reacts to the header tap by
            // switching to the template tab.
            Fragment parent = getParentFragment();
            if (parent instanceof MainFragmentDelegate) {
                ((MainFragmentDelegate) parent).onSelectTab("template");
            }
        });
        FrameLayout container = header.findViewById(R.id.container);

        boolean isAnimProject = Constants.PROJECT_TYPE.isAnim();
        container.setVisibility(isAnimProject ? View.VISIBLE : View.GONE);
        // In non-animated projects the container is collapsed to zero height as well as hidden.
        if (!isAnimProject) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = 0;
            container.setLayoutParams(params);
        }

        mAdapter.addHeaderView(header);

        TextView nextBtn = view.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(v -> {
            // Rapid double taps are ignored so two packs are not built from one selection.
            if (ViewUtils.isClickTooFrequently(v)) return;
            LoadingDialog.show(requireActivity(), false);
            loadPack();
        });
        // The tag holds the multi-choice state that the shared toggle listener flips.
        mMultipleBtn.setTag(Boolean.FALSE);

        View.OnClickListener listener1 = v -> {
            AnalysisManager.sendEvent("ImagePicker_Select_Click");
            boolean isMulti = (boolean) mMultipleBtn.getTag();
            mMultipleBtn.setTag(!isMulti);
            isMulti = !isMulti;
            if (TextUtilsEx.equals(getKey(), "Library")) {
                // In Library mode the select button hides while multi-choice is on. It shows again
                // only if the grid holds at least three pictures, the same minimum that Next
                // needs.
                mMultipleBtn.setVisibility(!isMulti && mAdapter.getPictureItemSize() >= 3 ? View.VISIBLE : View.GONE);
            }
            mAdapter.enableMultiChoice(isMulti);
            mTitleContainer.setVisibility(isMulti ? View.GONE : View.VISIBLE);
            mNextContainer.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            notifyNextButtonEnable(false);
            // The selection is cleared on each toggle, so entering or leaving multi-choice starts
            // empty.
            mAdapter.getSelectedList().clear();
        };
        mMultipleBtn.setOnClickListener(listener1);

        // Cancel uses the same toggle, so it simply leaves multi-choice.
        mCancelBtn.setOnClickListener(listener1);

        mAdapter.setStatus(1);
        mAdapter.setStatus(2);
    }

    /**
     * setClickable alone controls whether Next reacts; the text color only mirrors that state.
     */
    private void notifyNextButtonEnable(boolean enable) {
        mNextBtn.setClickable(enable);
        mNextBtn.setTextColor(ContextCompat.getColor(requireContext(), enable ? com.yalantis.ucrop.R.color.colorAccent : R.color.grey1));
    }

    @TaskMode(mode = 0)
    private void scanPicturesFolder() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Stops if the view, and so the adapters, has not been built yet.
                if (mAdapter == null || mFolderAdapter == null) {
                    return;
                }
                List<File> files = new ArrayList<>();
                if (TextUtilsEx.equals(getKey(), "Library")) {
                    String[] localFiles = LocalStickerHelper.loadAllLocalStickers();
                    for (String localFile : localFiles) {
                        // Local sticker names containing "sticker_photo_" are left out; the rest
                        // are resolved under the app's files directory.
                        if (!localFile.contains("sticker_photo_")) {
                            File item = new File(ObjectStore.getContext().getFilesDir(), localFile);
                            files.add(item);
                        }
                    }
                } else {
                    files.addAll(getAllFiles(initialPath));
                }

                List<FeedItem> feeds = new ArrayList<>();
                // Newest first by last-modified time.
                Collections.sort(files, (it1, it2) -> Long.compare(it2.lastModified(), it1.lastModified()));
                for (File file : files) {
                    feeds.add(new PictureFeedItem(file));
                }
                // An empty scan still yields one placeholder item, so the grid shows a no-content
                // state.
                if (CollectionUtils.isEmpty(feeds)) {
                    feeds.add(new NoContentFeedItem(null));
                }
                if (TextUtilsEx.equals(getKey(), "Library")) {
                    feeds.add(new RecommendDividerFeedItem(null));
                }

                // The folder list is always built from the Pictures root, whatever initialPath
                // currently is.
                List<FolderModel> fds = getAllPictureFolder(EXT_PICTURES_PATH);
                Logger.d(TAG, "scanPicturesFolder file count" + files.size() + "folder count" + fds.size());
                TaskHelper.execUI(() -> {
                    // Clearing here before adding fds keeps each folder listed once.
                    folders.clear();
                    if (!CollectionUtils.isEmpty(files)) {
                        // The "all photos" entry uses the newest file as its cover and is added
                        // only when files were found.
                        folders.add(new FolderModel(feeds.size(), getString(R.string.all_photos), files.get(0).getAbsolutePath(), EXT_PICTURES_PATH));
                    }
                    folders.addAll(fds);
                    mFolderAdapter.notifyDataSetChanged();
                    mAdapter.clear();
                    mAdapter.appendItems(feeds);
                    mAdapter.notifyDataSetChanged();
                    // The multi-select button appears only in Library mode with at least three
                    // pictures.
                    mMultipleBtn.setVisibility(mAdapter.getPictureItemSize() >= 3 && TextUtilsEx.equals(getKey(), "Library") ? View.VISIBLE : View.GONE);
                    if (TextUtilsEx.equals(getKey(), "Library")) {
                        // Related stickers are appended after the local items, below the divider
                        // added above.
                        loadRelatedStickers("OnLoadData");
                    }
                });
            }
        }, 0);
    }

    @TaskMode(mode = 0)
    private void scanSingleFolder(String path) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                Logger.d(TAG, "scanSingleFolder");
                // Set on the background thread before scanning, so a later onResume rescan reuses
                // this folder.
                initialPath = path;
                List<File> files = getAllFiles(path);
                List<FeedItem> feeds = new ArrayList<>();
                Collections.sort(files, (it1, it2) -> Long.compare(it2.lastModified(), it1.lastModified()));
                for (File file : files) {
                    feeds.add(new PictureFeedItem(file));
                }
                if (CollectionUtils.isEmpty(feeds)) {
                    feeds.add(new NoContentFeedItem(null));
                }
                if (TextUtilsEx.equals(getKey(), "Library")) {
                    feeds.add(new RecommendDividerFeedItem(null));
                }
                TaskHelper.execUI(() -> {
                    // The Pictures root itself is titled "all photos"; any other folder shows its
                    // own name.
                    if (!TextUtilsEx.equals(path, EXT_PICTURES_PATH)) {
                        mFolderName.setText(FileUtils.getFileName(path));
                    } else {
                        mFolderName.setText(R.string.all_photos);
                    }
                    // The arrow is picked from the visibility before the list is hidden here.
                    mArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(), mFolderRv.getVisibility() != View.VISIBLE ? R.drawable.picker_arrow_up : R.drawable.picker_arrow_down));
                    mFolderRv.setVisibility(View.GONE);
                    mPictureRv.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mAdapter.appendItems(feeds);
                    mAdapter.notifyDataSetChanged();
                });
            }
        }, 0);
    }

    /**
     * The source string is passed on to the request; both footer retry and the initial load come
     * through here.
     */
    @TaskMode(mode = 0)
    private void loadRelatedStickers(String source) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Once a result is cached, a further call appends the same items again instead of
                // asking the server.
                if (!CollectionUtils.isEmpty(relatedStickerItems)) {
                    loadMoreComplete(relatedStickerItems);
                    return;
                }
                // This fragment's hash code is used as the id sent to the request.
                StickerApiHelper.loadOnlineStickerListById(String.valueOf(hashCode()), source, 4, "default", true, false, new SimpleApiCallback<OnlineSticker>() {
                    @Override
                    public void onFailed(List<OnlineSticker> local, String msg) {
                        // Both callbacks hop back to a background task, and the adapter is then
                        // touched only through the UI-task helpers.
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                Logger.d(TAG, msg);
                                loadMoreFail();
                            }
                        }, 0);
                    }

                    @Override
                    public void onSuccess(boolean hasAd, boolean hasMore, List<OnlineSticker> data) {
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                List<FeedItem> items = new ArrayList<>();
                                for (OnlineSticker sticker : data) {
                                    items.add(new FeedOnlineStickerItem(sticker));
                                }
                                // The cache is replaced, not added to, so a later success
                                // overwrites older results.
                                relatedStickerItems.clear();
                                relatedStickerItems.addAll(items);
                                loadMoreComplete(relatedStickerItems);
                            }
                        }, 0);
                    }
                });
            }
        }, 0);
    }

    /**
     * Runs on the UI thread. The status is set before the items are appended, and one full notify
     * redraws everything.
     */
    @TaskMode(mode = 1)
    private void loadMoreComplete(List<FeedItem> items) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdapter.setStatus(4);
                mAdapter.appendItems(items);
                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);

    }

    /**
     * Changes only the footer status; the items already shown stay.
     */
    @TaskMode(mode = 1)
    private void loadMoreFail() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdapter.setStatus(3);
            }
        }, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_picker, container, false);
    }

    /**
     * Can be called before the view exists, hence the null check. Leaving the page hides both
     * lists, and returning restores whichever one was open.
     */
    @Override
    @TaskMode(mode = 1)
    public void onPageSelected(boolean selected) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mFolderRv == null || mPictureRv == null) {
                    return;
                }
                if (selected) {
                    mFolderRv.setVisibility(folderListNeedShow ? View.VISIBLE : View.GONE);
                    mPictureRv.setVisibility(folderListNeedShow ? View.GONE : View.VISIBLE);
                } else {
                    mFolderRv.setVisibility(View.GONE);
                    mPictureRv.setVisibility(View.GONE);
                }
            }
        }, 0, 0);
    }
}
