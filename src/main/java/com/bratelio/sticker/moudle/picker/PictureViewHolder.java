/*
 * Binds one picture row of the picker: a preview loaded from a local file, plus a multi-choice box
 * whose round badge shows the row's pick number. render does the full bind and then delegates to
 * renderPayload. renderPayload handles only the badge and the click listener, so a selection
 * change refreshes them without reloading the image. Both methods take the adapter's shared
 * selection map and the adapter position that is its key.
 */
package com.bratelio.sticker.moudle.picker;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.ViewUtils;

import java.io.File;
import java.util.Map;

public class PictureViewHolder extends RecyclerView.ViewHolder {

    private final String TAG = "PictureViewHolder";
    private final SimpleDraweeView preview;
    private final SimpleDraweeView multiBoxNum;
    private final FrameLayout multiBox;

    public PictureViewHolder(@NonNull View itemView) {
        super(itemView);
        this.preview = itemView.findViewById(R.id.preview);
        this.multiBoxNum = itemView.findViewById(R.id.multi_num);
        this.multiBox = itemView.findViewById(R.id.multi_box);
    }

    public void render(PictureFeedItem item, boolean isMultiMode, Map<Integer, Integer> selectedMap, int pos, ImagePickerAdapter.ItemClick itemClick) {
        // The box appears only in multi-choice mode, but the badge below is built either way.
        multiBox.setVisibility(isMultiMode ? View.VISIBLE : View.GONE);

        File data = (File) item.getItem();
        ImageLoader.loadImage(preview, Uri.fromFile(data));

        renderPayload(item, isMultiMode, selectedMap, pos, itemClick);
    }

    public void renderPayload(PictureFeedItem item, boolean isMultiMode, Map<Integer, Integer> selectedMap, int pos, ImagePickerAdapter.ItemClick itemClick) {
        // null means not selected; otherwise this is the 1-based pick order.
        Integer selected = selectedMap.get(pos);

        // A selected row shows its number on an accent-colored circle; an unselected row shows an
        // empty grey circle.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .fontSize(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_14))
                .bold()
                .endConfig()
                .buildRound(selected != null ? selected.toString() : "", ContextCompat.getColor(itemView.getContext(), selected != null ? com.yalantis.ucrop.R.color.colorAccent : com.calrolin.uikit.R.color.grey));
        multiBoxNum.setImageDrawable(drawable);

        File imageFile = (File) item.getItem();
        // The listener captures selected and pos from this bind, so it must be rebound after every
        // selection change. In multi mode it asks to select an unselected row and to deselect a
        // selected one, and rapid repeat clicks are dropped.
        itemView.setOnClickListener(v -> {
            if (itemClick != null && !ViewUtils.isClickTooFrequently(v)) {
                if (isMultiMode) {
                    itemClick.onItemSelect(pos, selected == null);
                } else {
                    itemClick.onTapItem(imageFile.getAbsolutePath());
                }
            }
        });
    }
}
