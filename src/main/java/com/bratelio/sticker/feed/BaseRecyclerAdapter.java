/*
 * Declares an empty abstract RecyclerView adapter base with no added behavior.
 */
package com.bratelio.sticker.feed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

}
