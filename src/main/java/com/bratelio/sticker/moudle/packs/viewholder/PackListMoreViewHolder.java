/*
 * Footer row for pack lists with three mutually exclusive states: tap to load more, the
 * gp_load_more view, and a loading spinner. Each method shows one and hides the other two with
 * INVISIBLE, which keeps the row's size. The row is clickable except while loading, and it starts
 * in the gpLoadMore state.
 */
package com.bratelio.sticker.moudle.packs.viewholder;

import android.view.View;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public class PackListMoreViewHolder extends PackBaseItemViewHolder {

    public View container;
    private View clickLoadMore, gpLoadMore;
    public LoadingView loading;

    public PackListMoreViewHolder(View view) {
        super(view);
        container = view;
        clickLoadMore = view.findViewById(R.id.click_load_more);
        gpLoadMore = container.findViewById(R.id.gp_load_more);
        loading = container.findViewById(com.yalantis.ucrop.R.id.loading);
        // Tints the spinner with the accent color so it matches the app theme.
        loading.setIndicatorColor(container.getContext().getResources().getColor(com.yalantis.ucrop.R.color.colorAccent));
        gpLoadMore();
    }

    public void clickLoadMore() {
        clickLoadMore.setVisibility(View.VISIBLE);
        gpLoadMore.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.INVISIBLE);
        container.setClickable(true);
    }

    public void gpLoadMore() {
        clickLoadMore.setVisibility(View.INVISIBLE);
        gpLoadMore.setVisibility(View.VISIBLE);
        loading.setVisibility(View.INVISIBLE);
        container.setClickable(true);
    }

    public void loading() {
        clickLoadMore.setVisibility(View.INVISIBLE);
        gpLoadMore.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.VISIBLE);
        container.setClickable(false);
    }
}
