/*
 * Footer row holder that looks up its title view once in the constructor and sets that view's text
 * on each render call, so the same row view can be reused for any position.
 */
package com.bratelio.sticker.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;

public class CountFooterViewHolder extends RecyclerView.ViewHolder {

    TextView textView;

    public CountFooterViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.title);
    }

    public void render(String title) {
        textView.setText(title);
    }
}
