/*
 * Binds a user card: it shows the real content container, hides the preset one, inflates the user
 * layout the first time, and then pairs each child row of the inflated container with the preview
 * item at the same index. Rows with no matching preview are hidden. Each shown row gets its name,
 * an avatar and a click handler that passes the card and that preview item to the adapter's
 * listener, after dropping taps that come too quickly.
 */
package com.bratelio.sticker.moudle.main.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.moudle.main.home.CardListAdapter;
import com.bratelio.sticker.pojo.OnlineCard;
import com.bratelio.sticker.pojo.OnlineCardItem;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.ViewUtils;

public class UserCardViewHolder extends CardViewHolder {

    private static final String TAG = "UI.Card.User";

    public UserCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    private void renderUserStyle301(FeedOnlineCard feedCard, CardListAdapter.OnCardItemClickListener listener) {
        final OnlineCard card = feedCard.getItem();
        if (card == null) {
            return;
        }

        // Filled from the inflated container on every bind, so every bind updates the rows.
        ViewGroup[] items = {};

        // render view for stub
        ViewStub viewStub = itemView.findViewById(R.id.card_user_layout);
        // A ViewStub leaves the view tree once it has been inflated, and calling inflate again on
        // a stub with no parent throws, so on a recycled holder the stub is either gone or
        // detached and this step is skipped.
        if (viewStub != null && viewStub.getParent() != null) {
            viewStub.inflate();
        }
        // The container must exist after the stub step, and every one of its children is cast to
        // ViewGroup, so the layout may hold only row groups.
        ViewGroup container = itemView.findViewById(R.id.card_user_content);
        int nItemViews = container.getChildCount();
        items = new ViewGroup[nItemViews];
        for (int i = 0; i < nItemViews; i++) {
            items[i] = (ViewGroup) container.getChildAt(i);
        }

        // Rows and previews are matched by index: with 5 rows and 3 previews, rows 0 to 2 are
        // shown and rows 3 and 4 are GONE; previews beyond the number of rows are never drawn.
        int nPreviews = card.getPreviews().size();
        for (int i = 0; i < items.length; i++) {
            ViewGroup viewGroup = items[i];
            if (i >= nPreviews) {
                viewGroup.setClickable(false);
                viewGroup.setVisibility(View.GONE);
            } else {
                viewGroup.setClickable(false);
                viewGroup.setVisibility(View.VISIBLE);
                // render item info
                OnlineCardItem item = card.getPreviews().get(i);
                TextView name = viewGroup.findViewById(R.id.user_name);
                name.setText(item.getTitle());
                SimpleDraweeView avatar = viewGroup.findViewById(R.id.user_avatar);
                // The default avatar is set before loading, so a recycled row does not keep
                // showing the previous user's picture while the new one loads.
                avatar.setImageResource(R.drawable.default_avatar);
                ImageLoader.loadAvatar(avatar, item.getIcon(), item.getTitle());

                // bind event
                viewGroup.setOnClickListener(v -> {
                    // Repeated taps on the same view are dropped here before they reach the
                    // listener.
                    if (ViewUtils.isClickTooFrequently(v)) {
                        return;
                    }
                    listener.onCardItemClicked(feedCard, item);
                });
            }
        }
    }

    @Override
    public void renderContent(FeedOnlineCard cardItem, CardListAdapter.OnCardItemClickListener clickListener) {
        mContentContainer.setVisibility(View.VISIBLE);
        mPresetContentContainer.setVisibility(View.GONE);

        renderUserStyle301(cardItem, clickListener);
    }
}
