/*
 * Lists picture folders in a RecyclerView, inflating one folder_item row per FolderModel and
 * letting FolderViewHolder fill it. Taps on a row reach the ItemClick listener as that folder's
 * path.
 */
package com.bratelio.sticker.moudle.picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "FolderAdapter";
    private final LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied, so the item count and the bound rows follow any later change
     * the caller makes to this list once the adapter is notified.
     */
    private final List<FolderModel> mFolders;
    private ItemClick itemClick;

    public FolderAdapter(LayoutInflater layoutInflater, List<FolderModel> data) {
        this.layoutInflater = layoutInflater;
        this.mFolders = data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderViewHolder) {
            ((FolderViewHolder) holder).render(mFolders.get(position), itemClick);
        }

    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(layoutInflater.inflate(R.layout.folder_item, parent, false));
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onClick(String path);
    }
}
