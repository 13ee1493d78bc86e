/*
 * Section header holder: the base header holder fills the title, and this class also looks up a
 * tip view once and shows or hides it on each render call.
 */
package com.bratelio.sticker.viewholder;

import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.truizlop.sectionedrecyclerview.HeaderViewHolder;

public class CountHeaderViewHolder extends HeaderViewHolder {

    TextView tipView;

    public CountHeaderViewHolder(View itemView) {
        super(itemView, R.id.title);
        tipView = itemView.findViewById(com.calrolin.collection.R.id.tips);
    }

    public void render(String title, boolean toShowTip) {
        super.render(title);
        // Both branches are needed because a holder is reused across positions and would otherwise
        // keep the previous row's visibility; GONE also removes the tip's space.
        if (toShowTip) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

    }
}
