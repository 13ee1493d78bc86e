/*
 * Shows a four-column grid of sticker images bundled under the editor_stickers assets folder and
 * reports the choice to a listener set by the host. initView builds the grid and its adapter, then
 * initStickerData lists the asset folder on a background task and gives the adapter the asset
 * URIs. Picking a grid item passes its bitmap to the listener. The cancel and apply buttons both
 * pass null.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.photo.adapter.StickerMarkAdapter;
import com.bratelio.sticker.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoStickerMarkFragment extends BaseFragment {
    private static final String TAG = "PhotoStickerMarkFragment";
    private static final String ASSETS_STICKERS_PREFIX = "asset:///editor_stickers/";

    /**
     * Stays null until setOnStickerMarkSelectedListener is called; every click handler checks it
     * first and does nothing while it is null.
     */
    private OnStickerMarkSelectedListener mOnStickerMarkSelectedListener;

    private StickerMarkAdapter mStickerMarkAdapter;

    private void initView(View view) {
        final RecyclerView rv = view.findViewById(R.id.sticker_mark_list);
        rv.setLayoutManager(new GridLayoutManager(ObjectStore.getContext(), 4));

        // Shared by both buttons: either one sends the hide event and reports null rather than a
        // bitmap.
        View.OnClickListener listener = v -> {
            if (mOnStickerMarkSelectedListener == null) {
                return;
            }

            AnalysisManager.sendEvent("PhotoEdit_Sticker_Edit_Hide_Click");
            mOnStickerMarkSelectedListener.onSelected(null);
        };

        view.findViewById(R.id.sticker_mark_cancel_btn).setOnClickListener(listener);
        view.findViewById(R.id.sticker_mark_apply_btn).setOnClickListener(listener);


        mStickerMarkAdapter = new StickerMarkAdapter();
        mStickerMarkAdapter.setItemListener(stickerBitmap->{
            if (mOnStickerMarkSelectedListener == null) {
                return;
            }

            AnalysisManager.sendEvent("PhotoEdit_Sticker_Edit_Item_Click");
            mOnStickerMarkSelectedListener.onSelected(stickerBitmap);
        });
        rv.setAdapter(mStickerMarkAdapter);

        // Called only after mStickerMarkAdapter is assigned, since the background task writes into
        // it.
        initStickerData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        AnalysisManager.sendEvent("PhotoEdit_Sticker_Edit_Show");
    }

    @TaskMode(mode = 0)
    private void initStickerData() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                try {
                    List<String> stickers = new ArrayList<>();
                    // AssetManager.list returns the bare entry names directly under
                    // editor_stickers, without the folder path, which is why the prefix is added
                    // below.
                    List<String> files = Arrays.asList(PhotoStickerMarkFragment.this.getResources().getAssets().list("editor_stickers"));
                    // An empty folder returns without calling setData, leaving the grid empty.
                    if (CollectionUtils.isEmpty(files)) {
                        return;
                    }

                    for (String name : files) {
                        stickers.add(ASSETS_STICKERS_PREFIX + name);
                    }

                    mStickerMarkAdapter.setData(stickers);
                } catch (Exception e) {
                    Logger.e(TAG, "initStickerData: ", e);
                }
            }
        }, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pe_fragment_sticker_mark, container, false);
    }

    /**
     * Handlers read the field when a click happens, so this can be called before or after the view
     * is built.
     */
    public void setOnStickerMarkSelectedListener(OnStickerMarkSelectedListener listener) {
        mOnStickerMarkSelectedListener = listener;
    }

    public interface OnStickerMarkSelectedListener {
        void onSelected(Bitmap stickerBitmap);
    }
}
