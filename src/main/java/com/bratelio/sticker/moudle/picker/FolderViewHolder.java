/*
 * Binds one FolderModel into a folder row: it shows the title and count, loads the preview file
 * through ImageLoader and sends a row tap to the adapter's listener.
 */
package com.bratelio.sticker.moudle.picker;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bratelio.sticker.utils.ImageLoader;

import java.io.File;

public class FolderViewHolder extends RecyclerView.ViewHolder {
    private final String TAG = "FolderViewHolder";
    private final TextView title;
    private final TextView count;
    private final SimpleDraweeView preview;

    public FolderViewHolder(@NonNull View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.title);
        this.count = itemView.findViewById(com.dratetia.textsticker.R.id.count);
        this.preview = itemView.findViewById(com.dratetia.textsticker.R.id.preview);
    }

    public void render(FolderModel data, FolderAdapter.ItemClick itemClick) {
        this.title.setText(data.getTitle());
        this.count.setText(String.valueOf(data.getCount()));
        // previewPath must not be null, since the File constructor throws NullPointerException on
        // a null path.
        ImageLoader.loadImage(preview, Uri.fromFile(new File(data.getPreviewPath())));
        // The click listener is replaced on every bind, so a recycled row always reports the
        // folder it currently shows.
        itemView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (itemClick != null) {
                itemClick.onClick(data.getPath());
            }
        });
    }
}
