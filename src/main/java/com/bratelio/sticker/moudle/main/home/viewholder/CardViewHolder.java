/*
 * Base holder shared by the home feed card types: it finds the title, content and preset content
 * containers in the common card layout and shows the title area by default. render draws the title
 * and then hands the body to the subclass through renderContent. A card with an empty title hides
 * the whole title area. Otherwise the title text is set, the subtitle is shown only when present,
 * and clicks on the title area or its more button report the card.
 */
package com.bratelio.sticker.moudle.main.home.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.moudle.main.home.CardListAdapter;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

public abstract class CardViewHolder extends BaseViewHolder {

    protected View mTitleContainer;
    protected View mContentContainer;
    protected View mPresetContentContainer;

    protected TextView mTitleTV;
    protected TextView mSubTitleTV;
    protected View mTitleMoreBtn;

    public CardViewHolder(@NonNull View itemView) {
        super(itemView);

        // Any of these containers can be absent from the layout; only the title container is
        // null-checked below.
        mTitleContainer = itemView.findViewById(R.id.card_title_container);
        mContentContainer = itemView.findViewById(R.id.card_content_container);
        mPresetContentContainer = itemView.findViewById(R.id.preset_card_content_container);

        initTitleContainer();
        hideTitle(false);
    }

    private void initTitleContainer() {
        // Without a title container, the title, subtitle and more-button fields stay null.
        if (mTitleContainer == null) {
            return;
        }

        mTitleTV = (TextView) mTitleContainer.findViewById(R.id.card_title);
        mSubTitleTV = (TextView) mTitleContainer.findViewById(R.id.card_subtitle);
        mTitleMoreBtn = mTitleContainer.findViewById(R.id.card_title_more_btn);
    }

    private void renderTitle(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        // An empty title hides the whole title area and returns before any text or click wiring is
        // done.
        if (TextUtilsEx.isEmpty(card.getItem().getTitle())) {
            hideTitle(true);
            return;
        }

        hideTitle(false);
        mTitleTV.setText(card.getItem().getTitle());
        if (!TextUtilsEx.isEmpty(card.getItem().getSubtitle())) {
            mSubTitleTV.setText(card.getItem().getSubtitle());
            mSubTitleTV.setVisibility(View.VISIBLE);
        } else {
            mSubTitleTV.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = v -> {
            // A null listener makes taps do nothing, and taps judged too frequent are dropped to
            // avoid repeated opens.
            if (listener == null || ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            listener.onCardClicked(card);
        };
        // The container and the more button share one listener, so both report the same card; it
        // is reassigned on every render, so a recycled holder reports the card it currently shows.
        mTitleContainer.setOnClickListener(clickListener);
        mTitleMoreBtn.setOnClickListener(clickListener);
    }

    void hideTitle(boolean hide) {
        if (mTitleContainer == null) {
            return;
        }

        // GONE rather than INVISIBLE, so a hidden title takes no space in the card.
        mTitleContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void render(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        renderTitle(card, listener);
        renderContent(card, listener);
    }

    /**
     * Called after the title is drawn; subclasses fill the card body for their data type.
     */
    public abstract void renderContent(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener);
}
