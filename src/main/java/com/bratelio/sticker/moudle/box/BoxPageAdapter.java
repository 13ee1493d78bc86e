/*
 * Pages a list of sticker packs in a ViewPager. Each page is a three-column staggered grid of one
 * pack's stickers. Each page's RecyclerView is tagged with its pack identifier, so switchEditMode
 * and removeSticker can find a live page through findViewWithTag. One mEditable flag holds the
 * edit mode. It is pushed to pages already showing when it flips, and read by pages created later.
 * In edit mode every sticker shows a remove button, and a tap passes the pack and sticker to the
 * listener.
 */
package com.bratelio.sticker.moudle.box;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import java.util.List;

public class BoxPageAdapter extends PagerAdapter {

    private static final String TAG = "BoxPageAdapter";
    private static final int COLUMN_COUNT = 3;

    /**
     * Called with the owning pack and the sticker whose remove button was tapped.
     */
    interface OnStickerClickListener {
        void onStickerClick(StickerPack pack, Sticker sticker);
    }

    private boolean mEditable;
    private Context mContext;
    private List<StickerPack> mBoxPacks;
    private OnStickerClickListener mListener;

    public BoxPageAdapter(Context context, List<StickerPack> boxPacks, OnStickerClickListener listener) {
        mContext = context;
        mBoxPacks = boxPacks;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mBoxPacks.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View stickerView = View.inflate(mContext, R.layout.pack_box_item, null);
        RecyclerView recyclerView = stickerView.findViewById(R.id.box_sticker_rv);
        // The tag is the lookup key that switchEditMode and removeSticker use to find this page.
        recyclerView.setTag(mBoxPacks.get(position).getIdentifier());
        recyclerView.setLayoutManager(new SafeStaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        // A new page starts in the current edit mode, taken from mEditable.
        StickerAdapter stickerAdapter = new StickerAdapter(mContext, mBoxPacks.get(position), mListener);
        stickerAdapter.setEditable(mEditable);
        recyclerView.setAdapter(stickerAdapter);
        // The page must be added to the container here, because the pager relies on
        // instantiateItem to attach it.
        container.addView(stickerView);
        return stickerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    /**
     * Toggles the mode and returns the new value. Only pages currently attached to the pager can
     * be found by tag, and the rest pick up mEditable in instantiateItem. An error on one pack is
     * logged and the loop continues with the others.
     */
    boolean switchEditMode(final ViewPager viewPager) {
        mEditable = !mEditable;

        for (StickerPack pack : mBoxPacks) {
            try {
                View view = viewPager.findViewWithTag(pack.getIdentifier());
                if (view instanceof RecyclerView
                        && ((RecyclerView) view).getAdapter() instanceof StickerAdapter) {
                    ((StickerAdapter)((RecyclerView)view).getAdapter()).setEditable(mEditable);
                }


            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        return mEditable;
    }

    /**
     * Runs on the UI thread through TaskHelper, since it changes the list and notifies the
     * adapter.
     */
    @TaskMode(mode = 1)
    void removeSticker(final ViewPager viewPager, final StickerPack pack, final Sticker sticker) {

        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                try {
                    View view = viewPager.findViewWithTag(pack.getIdentifier());

                    if (view instanceof RecyclerView
                            && ((RecyclerView) view).getAdapter() instanceof StickerAdapter) {

                        // The index is read before removal, so the adapter gets the position the
                        // sticker held. With stickers [a, b, c], removing b reports position 1.
                        final int index = pack.getStickers().indexOf(sticker);
                        pack.getStickers().remove(sticker);
                        ((StickerAdapter) ((RecyclerView) view).getAdapter()).notifyItemRemoved(index);

                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
        }, 0L, 0L);

    }

    /**
     * The preview is disabled, so only the remove button reacts to taps.
     */
    private static class StickerViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView preview;
        public View removeButton;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.sticker_preview);
            removeButton = itemView.findViewById(R.id.remove_btn);
            preview.setEnabled(false);
        }

        /**
         * The remove button is shown only in edit mode, and the image is loaded from the URI that
         * StickerPackLoader builds for the file name.
         */
        private void bindSticker(final String imageFileName, final boolean editable) {
            if (editable) {
                removeButton.setVisibility(View.VISIBLE);

            } else {
                removeButton.setVisibility(View.GONE);

            }
            ImageLoader.loadImage(preview, StickerPackLoader.getStickerFileUri(imageFileName));

        }
    }

    /**
     * Holds the pack's sticker list as returned by getStickers when built, and an edit flag that
     * starts false until BoxPageAdapter sets it.
     */
    private static class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {

        private Context context;
        private StickerPack pack;
        private List<Sticker> stickers;
        private OnStickerClickListener listener;

        private boolean editable = false;

        public StickerAdapter(Context context, StickerPack pack, OnStickerClickListener listener) {
            this.context = context;
            this.pack = pack;
            stickers = pack.getStickers();
            this.listener = listener;

        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.pack_box_sticker_image, null);
            return new StickerViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull final StickerViewHolder holder, int position) {

            // The sticker is stored on the button so the click handler reads the sticker bound at
            // that moment, not a position that may have shifted after removals.
            holder.removeButton.setTag(stickers.get(position));
            holder.removeButton.setOnClickListener(v -> handleClick(holder, v));
            holder.bindSticker(stickers.get(position).getImageFileName(), editable);
        }

        /**
         * Does nothing if no listener was given or the tag is not a Sticker.
         */
        private void handleClick(final StickerViewHolder holder, View v) {
            if (listener != null
                    && holder.removeButton.getTag() instanceof Sticker) {
                listener.onStickerClick(pack, (Sticker) holder.removeButton.getTag());
            }
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        /**
         * Rebinds every item so each remove button shows or hides for the new mode.
         */
        public void setEditable(boolean editable) {
            this.editable = editable;
            notifyDataSetChanged();
        }
    }
}
