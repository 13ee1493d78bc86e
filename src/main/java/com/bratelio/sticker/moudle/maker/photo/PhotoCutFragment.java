/*
 * Loads the photo named by the "photo_url" argument, fixes its rotation, scales it to the screen
 * size, saves it as a temporary webp and shows it in a CutoutView for manual cutting or cropping,
 * or runs automatic background removal on it. onViewCreated wires the buttons in initView, then
 * loadPhoto starts a background task whose callback stores mCutoutPhotoPath and turns on manual
 * mode. The auto-cut button decodes that saved file off the UI thread and blocks in
 * getAutoCutoutPath until RemoveBgProcessor answers or 10 s pass. The returned path equals
 * mCutoutPhotoPath on failure, which startAutoCutout turns into a toast; any other path goes to
 * startEditor. Start, end and the finished Uri are reported to the host through OnActionCallback.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.dialog.LoadingDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ai.RemoveBgProcessor;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.widgets.photoeditor.CutoutView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PhotoCutFragment extends BaseFragment {
    private static final String TAG = "SubjectFragment";
    private OnActionCallback mOnActionCallback;

    /**
     * Stays null until the load callback runs, then holds the saved, normalized photo; the
     * auto-cut code also uses it as the failure value it compares results against.
     */
    private String mCutoutPhotoPath = null;
    private CutoutView mCutoutView;
    private View mCutoutManualTip;
    private View mCutoutCropTip;
    private View mManualCutBtn;
    private View mCropBtn;

    private String mPhotoPath;

    void setOnActionCallback(OnActionCallback callback) {
        mOnActionCallback = callback;
    }

    /**
     * Unlike the button handlers, sends no analytics event; startEditor calls this before its
     * resumed check, so the mode is reset even when the result is dropped.
     */
    private void clearActions() {
        mManualCutBtn.setActivated(false);
        mCropBtn.setActivated(false);
        mCutoutView.setMode(0);
    }

    /**
     * Blocks the calling thread for up to 10 s, so it is only called from the background task the
     * auto-cut button starts.
     */
    private String getAutoCutoutPath(final Bitmap srcBitmap) {
        final ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<String> syncObject = new ThreadUtils.SyncObject<>();
        // Preloading the original path means a null result, a low score, a failed save or a
        // timeout all return it unchanged, and callers detect failure by comparing it with
        // mCutoutPhotoPath.
        syncObject.put(mCutoutPhotoPath);
        TimingEx timing = new TimingEx();
        timing.start();
        RemoveBgProcessor.processImage(srcBitmap, result -> {
            if (result == null) {
                syncRunnable.next();
                return;
            }
            // A score below 0.15 counts as failure, e.g. 0.1 recycles both bitmaps and returns the
            // original path, while 0.2 goes on to save the cutout.
            if (result.second < 0.15f) {
                BitmapUtils.recycle(srcBitmap, result.first);
                syncRunnable.next();
                return;
            }
            String path = FileUtils.EXT_PATH + File.separator + "temp";
            FileUtils.createExtDir(path);
            // The file name is fixed, so each successful run overwrites the previous cutout.
            String cutPath = path + File.separator + ".cut_result.webp";

            boolean isSaved = BitmapUtils.saveBitmap2File(result.first, cutPath);
            BitmapUtils.recycle(srcBitmap, result.first);
            if (!isSaved) {
                syncRunnable.next();
                Logger.e(TAG, "save bitmap failed");
                return;
            }
            syncObject.put(cutPath);
            syncRunnable.next();
        });
        // If the processor has not called next() within 10000 ms, the method carries on with
        // whatever the holder contains at that moment.
        syncRunnable.await(10000);
        // The event ends in "Failed" when the path is still the original; the TimingEx delta is
        // divided by 1000000 before it is grouped.
        AnalysisManager.sendEvent("PhotoCut_AutoCut_" + (TextUtilsEx.equals(mCutoutPhotoPath, syncObject.get()) ? "Failed" : "Succ"),
                StickerStats.newParams().with("timeUsed", StickerStats.thinTimeGroup(timing.delta() / 1000000L)).build());
        return syncObject.get();
    }


    /**
     * Shows the loading dialog, does decoding, rotation, scaling and saving in execute, then
     * applies the outcome in callback; any exception inside execute is logged and leaves savedPath
     * null.
     */
    private void initPhotoBitmap(final Uri uri) {
        LoadingDialog.show(getActivity());
        TaskHelper.exec(new TaskHelper.Task() {
            String savedPath = null;
            private Bitmap resizedBitmap;

            @Override
            public void execute() throws Exception {
                try {
                    Bitmap srcBitmap = MediaStore.Images.Media.getBitmap(ObjectStore.getContext().getContentResolver(), uri);
                    // 如果图片被旋转了，则修正
                    Bitmap rotateBitmap = BitmapUtils.rotateBitmapByDegree(uri, srcBitmap);
                    // The old bitmap is recycled only when rotation produced a new object;
                    // recycling it when both are the same would destroy the bitmap still in use.
                    if (srcBitmap != rotateBitmap) {
                        BitmapUtils.recycle(srcBitmap);
                    }
                    // 缩放到合适大小
                    resizedBitmap = BitmapUtils.getResizedBitmap(rotateBitmap,
                            Utils.getScreenWidth(ObjectStore.getContext()),
                            Utils.getScreenHeight(ObjectStore.getContext()), false);
                    // Same rule as above: the rotated bitmap is freed only when resizing returned
                    // a different one.
                    if (resizedBitmap != rotateBitmap) {
                        BitmapUtils.recycle(rotateBitmap);
                    }
                    // 保存到临时文件
                    String path = FileUtils.EXT_PATH + File.separator + "temp";
                    FileUtils.createExtDir(path);
                    String processPath = path + File.separator + ".cut_original.webp";
                    // 保存原始图片，用于初始化 CutoutView 显示
                    if (!BitmapUtils.saveBitmap2File(resizedBitmap, processPath)) {
                        Logger.e(TAG, "save bitmap failed");
                        // Returning here keeps savedPath null, so the callback shows the error
                        // dialog instead of enabling manual mode.
                        return;
                    }
                    savedPath = processPath;
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }

            @Override
            public void callback(Exception e) {
                LoadingDialog.dismissDialog();
                // Without the view nothing is applied and mCutoutPhotoPath stays unset.
                if (mCutoutView == null) {
                    return;
                }
                // Runs before the empty-path check, so a bitmap that was resized but not saved is
                // still shown behind the error dialog.
                mCutoutView.setPhoto(resizedBitmap);
                mCutoutPhotoPath = savedPath;
                if (TextUtilsEx.isEmpty(mCutoutPhotoPath)) {
                    showErrorDialog();
                    return;
                }
                enableManualMode();
            }
        });
    }

    private void initView(View view) {
        mCutoutView = view.findViewById(R.id.cutout_view);
        mCutoutManualTip = view.findViewById(R.id.cutout_manual_tip);
        mCutoutCropTip = view.findViewById(R.id.cutout_crop_tip);
        mManualCutBtn = view.findViewById(R.id.manual_cut_btn);
        mCropBtn = view.findViewById(R.id.crop_btn);
        // Manual and crop are exclusive: activating one deactivates the other; mode 1 goes with
        // manual, 2 with crop, and 0 when the active button is pressed again.
        mManualCutBtn.setOnClickListener(v -> {
            if (mManualCutBtn.isActivated()) {
                mManualCutBtn.setActivated(false);
                mCutoutView.setMode(0);
                AnalysisManager.sendEvent("PhotoCut_Manual_Cancel");
            } else {
                showManualTip();
                mManualCutBtn.setActivated(true);
                mCropBtn.setActivated(false);
                mCutoutView.setMode(1);
                AnalysisManager.sendEvent("PhotoCut_Manual_Activated");
            }
        });
        mCropBtn.setOnClickListener(v -> {
            if (mCropBtn.isActivated()) {
                mCropBtn.setActivated(false);
                mCutoutView.setMode(0);
                AnalysisManager.sendEvent("PhotoCut_Crop_Cancel");
            } else {
                showCropTip();
                mCropBtn.setActivated(true);
                mManualCutBtn.setActivated(false);
                mCutoutView.setMode(2);
                AnalysisManager.sendEvent("PhotoCut_Crop_Activated");
            }
        });
        view.findViewById(R.id.auto_cut_btn).setOnClickListener(v -> {
            showLoadingView();
            // Decoding and the blocking cutout both run off the UI thread; on an exception the
            // dialog is hidden and no failure toast is shown.
            TaskHelper.exec(() -> {
                try {
                    startAutoCutout(BitmapFactory.decodeFile(mCutoutPhotoPath));
                } catch (Exception e) {
                    hideLoadingView();
                }
            });
            AnalysisManager.sendEvent("PhotoCut_AutoCut_Click");
        });
        // CutoutView drives the same loading dialog, so the host gets onCutStart and onCutEnd for
        // manual saves as well.
        mCutoutView.setOnCutoutListener(new CutoutView.OnCutoutListener() {
            @Override
            public void dismissLoading() {
                hideLoadingView();
            }

            @Override
            public void showLoading() {
                showLoadingView();
            }
        });

        // Saves made in manual or crop mode end in startEditor like a successful auto cut.
        mCutoutView.setOnSaveCompleteListener(path -> startEditor(path));
    }

    private void loadPhoto() {
        try {
            // Missing arguments throw here and are only logged, so the photo never loads and no
            // error dialog appears.
            mPhotoPath = getArguments().getString("photo_url");
            Uri uri = UriUtils.parse(mPhotoPath);
            initPhotoBitmap(uri);
        } catch (Exception e) {
            Logger.e(TAG, "loadPhoto: ", e);
        }
    }

    /**
     * Only one tip is visible at a time; the crop tip hides itself after 1000 ms.
     */
    private void showCropTip() {
        if (mCutoutManualTip.getVisibility() == View.VISIBLE) {
            mCutoutManualTip.setVisibility(View.GONE);
        }
        mCutoutCropTip.setVisibility(View.VISIBLE);
        // 提示 1 秒后自动隐藏
        TaskHelper.execUI(() -> {
            // The delayed hide may run after the fragment has left its activity, so it does
            // nothing then.
            if (mCutoutCropTip == null
                    || getActivity() == null
                    || !isAdded()) {
                return;
            }
            if (mCutoutCropTip.getVisibility() == View.VISIBLE) {
                mCutoutCropTip.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Mirrors showCropTip with the roles of the two tips swapped.
     */
    private void showManualTip() {
        if (mCutoutCropTip.getVisibility() == View.VISIBLE) {
            mCutoutCropTip.setVisibility(View.GONE);
        }
        mCutoutManualTip.setVisibility(View.VISIBLE);
        // 提示 1 秒后自动隐藏
        TaskHelper.execUI(() -> {
            if (mCutoutManualTip == null
                    || getActivity() == null
                    || !isAdded()) {
                return;
            }
            if (mCutoutManualTip.getVisibility() == View.VISIBLE) {
                mCutoutManualTip.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void startAutoCutout(final Bitmap srcBitmap) {
        String cutResultSavePath = getAutoCutoutPath(srcBitmap);
        // 取消加载显示
        hideLoadingView();
        // Equality with the original path is how getAutoCutoutPath signals failure.
        if (TextUtilsEx.equals(mCutoutPhotoPath, cutResultSavePath)) {
            showAICutFailed();
            return;
        }
        startEditor(cutResultSavePath);
    }

    /**
     * Reloads the saved photo from disk on each start after the first load; on the first start the
     * path is still empty because loading is asynchronous, and a read error leaves the current
     * photo in place.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (TextUtilsEx.isEmpty(mCutoutPhotoPath)) {
            return;
        }
        try (FileInputStream in = new FileInputStream(new File(mCutoutPhotoPath))) {
            mCutoutView.setPhoto(BitmapFactory.decodeStream(in));
        } catch (FileNotFoundException e) {
            // ignore
        } catch (IOException e) {
            // ignore
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadPhoto();
    }

    /**
     * After 300 ms, applies the same state as pressing the manual button, without its analytics
     * event.
     */
    private void enableManualMode() {
        TaskHelper.execUI(() -> {
            showManualTip();
            mManualCutBtn.setActivated(true);
            mCropBtn.setActivated(false);
            mCutoutView.setMode(1);
        }, 300);
    }

    /**
     * Called from the background auto-cut task and from the CutoutView listener; the work is
     * posted through TaskHelper as an InjectUITask with zero delays rather than run inline.
     */
    @TaskMode(mode = 1)
    private void hideLoadingView() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mOnActionCallback != null) {
                    mOnActionCallback.onCutEnd();
                }
                LoadingDialog.dismissDialog();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void showAICutFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The toast is skipped when the fragment is not resumed.
                if (!PhotoCutFragment.this.isResumed()) {
                    return;
                }
                ToastUtils.longShow(ObjectStore.getContext(), com.yalantis.ucrop.R.string.editor_cut_auto_error_tip);
            }
        }, 0L, 0L);
    }

    /**
     * The dialog cannot be cancelled and has no negative button, so its positive button is the
     * only way out, and it finishes the activity.
     */
    @TaskMode(mode = 1)
    private void showErrorDialog() {
        TaskHelper.exec(new InjectUITask() {
            private void dismissAndFinish(DefaultDialog dialog, View txtPositive) {
                dialog.dismiss();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void run() {
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
                dialog.setMessage(getString(com.yalantis.ucrop.R.string.editor_cut_error_msg));
                dialog.setCancelable(false);
                dialog.disableNegative();
                dialog.onPositive(v -> dismissAndFinish(dialog, v));
                dialog.show();
                AnalysisManager.sendEvent("PhotoCut_Cutout_Error_Dialog_Show");
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void showLoadingView() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mOnActionCallback != null) {
                    mOnActionCallback.onCutStart();
                }
                LoadingDialog.show(getActivity());
            }
        }, 0L, 0L);
    }

    /**
     * The result reaches the host only while the fragment is resumed; otherwise it is dropped
     * after the buttons and mode are reset.
     */
    @TaskMode(mode = 1)
    private void startEditor(final String path) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                clearActions();
                if (!PhotoCutFragment.this.isResumed()) {
                    return;
                }
                if (mOnActionCallback != null) {
                    mOnActionCallback.onCutDone(UriUtils.parse(path));
                }
                AnalysisManager.sendEvent("PhotoCut_Cutout_Complete");
            }
        }, 0L, 0L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_cut, container, false);
    }

    /**
     * onCutStart and onCutEnd bracket each loading dialog; onCutDone carries the saved cutout as a
     * Uri.
     */
    interface OnActionCallback {
        void onCutStart();

        void onCutEnd();

        void onCutDone(Uri imgUri);
    }

    /**
     * Returns the normalized photo, not the cutout; it is parsed from a null path until loading
     * finishes.
     */
    Uri getUsefulPhotoUri() {
        return UriUtils.parse(mCutoutPhotoPath);
    }
}
