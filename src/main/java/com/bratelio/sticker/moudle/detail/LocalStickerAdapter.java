/*
 * Backs a RecyclerView of local sticker previews followed by one footer row whose click opens a
 * link from DerivativeGPUrl. Positions 0 to size-1 bind images from mStickers. Position size is
 * the footer: getItemViewType marks it with FOOT_VIEW, so onCreateViewHolder inflates it and makes
 * it full-span. setStickers replaces the list on the UI thread and removeSticker drops one entry.
 * Preview clicks go, with an id and position, to the OnItemAction set through setOnItemAction,
 * while footer shows and clicks are logged to analytics with the MineSticker portal.
 */
package com.bratelio.sticker.moudle.detail;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.moudle.main.adapter.LocalStickerPreviewAdapter;
import com.bratelio.sticker.moudle.main.mine.MineStickerFragment;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class  LocalStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LocalStickerAdapter";
    /**
     * View type for the footer row. Other positions use the default type from super, so this value
     * must differ from it.
     */
    private final int FOOT_VIEW = 128;
    private List<Uri> mStickers = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    private MineStickerFragment fragment;
    private LocalStickerPreviewAdapter.OnItemAction mOnItemAction;

    public LocalStickerAdapter(@NonNull LayoutInflater inflater,MineStickerFragment fragment) {
        this.layoutInflater = inflater;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Always one more than the sticker count, because the footer is the extra row. An empty
        // list shows only the footer: 0 stickers give 1 row, 3 give 4.
        return mStickers.size() == 0 ? 1 : mStickers.size() + 1;
    }

    @TaskMode(mode = 1)
    public void setStickers(List<Uri> stickers) {
        // Runs the swap as a UI task with zero delays, so mStickers is changed and notified only
        // on the UI thread. The given list's items are copied in and the list itself is not kept.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mStickers.clear();
                mStickers.addAll(stickers);
                notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the sticker count is the last row, which is the footer.
        if (position == mStickers.size()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PackDetailStickerViewHolder) {
            PackDetailStickerViewHolder detailStickerViewHolder = (PackDetailStickerViewHolder) holder;
            ImageLoader.loadImage(detailStickerViewHolder.stickerPreviewView, mStickers.get(position));
            String id = "";
            // Network URLs are used whole as the id; any other Uri uses the name of the file at
            // its path, so a local sticker's id is its file name.
            if (!URLUtil.isNetworkUrl(mStickers.get(position).toString())) {
                SFile sticker = SFile.create(mStickers.get(position).getPath());
                id = sticker.getName();
            } else {
                id = mStickers.get(position).toString();
            }
            String finalId = id;
            // The listener captures position at bind time, which is why removeSticker later
            // rebinds every row.
            detailStickerViewHolder.stickerPreviewView.setOnClickListener((view) -> {
                if (!ViewUtils.isClickTooFrequently(view)) {
                    if (mOnItemAction != null) {
                        mOnItemAction.onClick(view, finalId, position);
                    }
                }
            });

        } else if(holder instanceof FooterViewHolder){
            View itemView = ((FooterViewHolder) holder).itemView;
            // The show event is sent on every bind while the footer is visible and the fragment is
            // resumed, so it repeats when the footer is rebound.
            if (ViewKt.isVisible(itemView) && fragment.isResumed()){
                AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "MineSticker"));
            }
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(v -> {
                AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "MineSticker"));
                DerivativeGPUrl.startBrowserNoChoice(itemView.getContext(), DerivativeGPUrl.obtainGPLink(), true);
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == FOOT_VIEW) {
            View footerView = layoutInflater.inflate(R.layout.feed_common_footer, viewGroup, false);
            if (footerView instanceof CommonFooterView){
                ((CommonFooterView)footerView).showGp();
            }
            FooterViewHolder viewHolder = new FooterViewHolder(footerView);
            // The footer spans every column when the list uses a staggered grid.
            setFullSpan(viewHolder);
            return viewHolder;
        }
        View view = layoutInflater.inflate(R.layout.pack_detail_sticker_image, viewGroup, false);
        return new PackDetailStickerViewHolder(view);
    }

    public void removeSticker(Uri uri) {
        if (!mStickers.contains(uri)) {
            return;
        }
        // The index is taken before removal so notifyItemRemoved animates the right row.
        int index = mStickers.indexOf(uri);
        mStickers.remove(uri);
        notifyItemRemoved(index);
        // A full refresh half a second later rebinds the remaining rows, since their click
        // listeners still hold positions from before the removal.
        TaskHelper.execUI(LocalStickerAdapter.this::notifyDataSetChanged, 500L);
    }

    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            Logger.d(TAG, "setFullSpan: ");
            params.setFullSpan(true);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public List<Uri> getStickers() {
        // Returns the live list, so changes made through it skip the notify calls in this adapter.
        return mStickers;
    }

    public void setOnItemAction(LocalStickerPreviewAdapter.OnItemAction onItemAction) {
        this.mOnItemAction = onItemAction;
    }
}
