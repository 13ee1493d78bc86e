/*
 * Binds the stats row of the pack detail list: the average rating, the rating count, and the
 * download and share counts. If the item has no pack, the row is hidden and nothing else is bound.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.Rating;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.ViewUtils;

public class PackInfoViewHolder extends PackOperateViewHolder {
    private static final String TAG = "PackStarViewHolder";
    public PackInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void render(FeedPackOperateItem feedItem, PackDetailAdapter.OnItemAction action) {
        if (feedItem.getPack() == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        OnlineStickerPack onlineStickerPack = feedItem.getPack();
        itemView.setVisibility(View.VISIBLE);
        // The ViewStub loses its parent once inflated, so inflation happens only on the first bind
        // and later binds reuse the inflated views.
        ViewStub infoStub = itemView.findViewById(R.id.info_area);
        if (infoStub != null && infoStub.getParent() != null) {
            infoStub.inflate();
        }
        TextView rateTV = itemView.findViewById(R.id.rate_count);
        TextView rateTipTV = itemView.findViewById(R.id.rate_count_tip);
        TextView downloadTV = itemView.findViewById(R.id.download_count);
        TextView shareTV = itemView.findViewById(R.id.share_count);
        Rating rating = onlineStickerPack.getRating();
        if (rating != null) {
            // Rounds to one decimal place; for example, 4.26 becomes 42.6, rounds to 43, and 43 /
            // 10.0F gives 4.3.
            rateTV.setText(String.valueOf(Math.round(rating.getAverageScore()*10.0)/10.0F));
            rateTipTV.setText(DisplayUtils.formatNumber(rating.getNumRatings())+
                    " "+ ViewUtils.getString(com.yalantis.ucrop.R.string.rate_count_tip));
        } else {
            // Without a Rating object, the row shows a 5.0 score and a count of 1.
            rateTV.setText("5.0");
            rateTipTV.setText(DisplayUtils.formatNumber(1L)+
                    " "+ViewUtils.getString(com.yalantis.ucrop.R.string.rate_count_tip));
        }
        downloadTV.setText(DisplayUtils.formatNumber(onlineStickerPack.getdCount()));
        shareTV.setText(DisplayUtils.formatNumber(onlineStickerPack.getsCount()));
    }
}
