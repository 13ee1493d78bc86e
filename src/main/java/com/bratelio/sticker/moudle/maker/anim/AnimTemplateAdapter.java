package com.bratelio.sticker.moudle.maker.anim;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.List;

public class AnimTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final private LayoutInflater layoutInflater;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it live, so the owner's later
     * additions show once it notifies the adapter.
     */
    final private List<String> data;
    final private ItemClick itemClick;

    public AnimTemplateAdapter(List<String> data, LayoutInflater layoutInflater, ItemClick itemClick) {
        this.data = data;
        this.layoutInflater = layoutInflater;
        this.itemClick = itemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds TemplateViewHolder, so in this adapter the check
        // always holds.
        if (holder instanceof TemplateViewHolder) {
            ((TemplateViewHolder) holder).bind(data.get(position), itemClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.anim_template_item, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemClick {
        void onTapItem(String item);
    }

    private static class TemplateViewHolder extends RecyclerView.ViewHolder {
        private final String tag = "AnimTemplateViewHolder";
        private final SimpleDraweeView preview;

        public TemplateViewHolder(@NonNull View view) {
            super(view);
            preview = view.findViewById(R.id.preview);
        }

        public void bind(final String item, final ItemClick itemClick) {
            String path = "asset:///anim/" + item;

            Logger.d(tag, path);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path)).build();

            // Passing the old controller lets Fresco reuse the recycled view's controller, and
            // autoplay is read from the config at every bind.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(ConfigLoader.getInstance().isAnimAutoPlay())
                    .setOldController(preview.getController())
                    .build();

            preview.setController(controller);

            // The listener is replaced on each bind, so a recycled row reports the path of the
            // item it now shows.
            itemView.setOnClickListener(v -> dispatchClick(itemClick, path, v));
        }

        static private void dispatchClick(final ItemClick itemClick, final String path, final View view) {
            // With a null callback taps are ignored, and taps that ViewUtils judges too frequent
            // are dropped.
            if (itemClick != null && !ViewUtils.isClickTooFrequently(view)) {
                itemClick.onTapItem(path);
            }
        }
    }
}
