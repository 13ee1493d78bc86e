/*
 * Fills a grid of square Fresco cells with local images or sticker files and reports taps with the
 * path and its list index. Every cell uses the same cellSize for its view width and height and for
 * the decode size, so images are never decoded larger than the cell. A path equal to "camera" is
 * shown as the gallery drawable instead of being loaded. setDatas replaces the whole list and
 * notifies within one task through TaskHelper.exec.
 */
package com.bratelio.sticker.moudle.maker.sticker;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private static final String TAG = "ImageAdapter";
    private List<String> mImagePathList = new ArrayList<>();
    private OnItemAction mOnItemAction;
    /**
     * Side length in pixels of each square cell, fixed at construction.
     */
    private int mCellSize;

    ImageAdapter(OnItemAction onItemAction, int cellSize) {
        mOnItemAction = onItemAction;
        mCellSize = cellSize;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageViewHolder imageViewHolder;
        View view = LayoutInflater.from(ObjectStore.getContext()).inflate(R.layout.local_image, parent, false);
        imageViewHolder = new ImageViewHolder(view);
        ViewGroup.LayoutParams layoutParams = imageViewHolder.preview.getLayoutParams();
        // The layout params are changed in place before the view is attached, so the parent lays
        // the cell out at this size; ResizeOptions in binding uses the same value.
        layoutParams.width = layoutParams.height = mCellSize;
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder imageViewHolder, int position) {
        final String path = mImagePathList.get(position);
        // The "camera" entry gets a fixed drawable but still gets the click listener below, so the
        // host receives "camera" as the path and can tell it apart.
        if (TextUtils.equals("camera", path)) {
            imageViewHolder.preview.setImageResource(R.drawable.gallery);
        } else {
            // A null path sets neither a new image nor a new click listener for this cell.
            if (path == null) {
                return;
            }
            // Paths accepted by UriUtils.isSDCardUrl become file URIs; any other path is turned
            // into a sticker file URI by StickerPackLoader.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(UriUtils.isSDCardUrl(path) ? Uri.fromFile(new File(path)) : StickerPackLoader.getStickerFileUri(path))
                    .setResizeOptions(new ResizeOptions(mCellSize, mCellSize))
                    .build();

            // Passing the holder's old controller lets Fresco reuse it when a cell is recycled;
            // the config loader decides whether animated images start playing on their own.
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(ConfigLoader.getInstance().isAnimAutoPlay())
                    .setOldController(imageViewHolder.preview.getController())
                    .build();
            imageViewHolder.preview.setController(draweeController);
        }
        imageViewHolder.preview.setOnClickListener(view -> {
            if (mOnItemAction != null) {
                // The index is looked up at tap time with indexOf, so if a path appears twice the
                // first position is reported.
                mOnItemAction.onClick(view, path, mImagePathList.indexOf(path));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mImagePathList.size();
    }

    @TaskMode(mode = 1)
    public void setDatas(List<String> paths) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Clearing, refilling and notifying run together, so the item count and the shown
                // cells agree; a null list makes addAll throw.
                mImagePathList.clear();
                mImagePathList.addAll(paths);
                notifyDataSetChanged();
            }
        }, 0, 0);
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView preview;

        public ImageViewHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.sticker_preview);
        }
    }

    public interface OnItemAction {
        void onClick(View view, String path, int position);
    }
}
