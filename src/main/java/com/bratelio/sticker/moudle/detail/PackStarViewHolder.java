/*
 * Binds the rating row of a pack detail list. When the item's state allows, it inflates a stub
 * area, restores the locally stored star value into an editable bar and wires a submit button.
 * Submitting reports the stars through the adapter's action, adds the rating to the pack model and
 * shows a progress view. About 1.5 seconds later it swaps the editable bar for a summary built by
 * renderStarInfo. The summary shows the average score to one decimal and the rating count, and
 * stays hidden while the pack has no ratings.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.helpers.StarHelper;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;
import com.bratelio.sticker.pojo.Rating;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PackStarViewHolder extends PackOperateViewHolder {

    private final static String TAG="PackStarViewHolder";

    /**
     * Shows the summary only for an online pack with at least one rating; otherwise the layout is
     * gone. The delayed submit task also calls this after addRating has changed the pack, so the
     * new rating is counted.
     */
    private void renderStarInfo(FeedPackOperateItem item) {
        ViewGroup starInfoLayout = itemView.findViewById(R.id.star_info_layout);

        if (item.getPack() == null) {
            starInfoLayout.setVisibility(View.GONE);
            return;
        }

        Rating rating = item.getPack().getRating();

        if (rating == null || rating.getNumRatings() < 1) {
            starInfoLayout.setVisibility(View.GONE);
            return;
        }

        // The fade runs only when the summary is about to appear and the row sits in a
        // RecyclerView, so binding an already visible summary again does not animate it.
        if (!starInfoLayout.isShown() && itemView.getParent() instanceof RecyclerView) {
            Transition transition = new AutoTransition();
            transition.setDuration(400);
            TransitionManager.beginDelayedTransition((ViewGroup)itemView.getParent(), transition);
        }

        starInfoLayout.setVisibility(View.VISIBLE);

        TextView starNumber = starInfoLayout.findViewById(R.id.star_number);
        TextView starDesc = starInfoLayout.findViewById(R.id.star_desc);
        MaterialRatingBar ratingBar = starInfoLayout.findViewById(R.id.star_rate_bar);

        // Rounds to one decimal: an average of 4.26 becomes 42.6, rounds to 43, then divides back
        // to 4.3.
        starNumber.setText(String.valueOf((Math.round(rating.getAverageScore() * 10) / 10.0f)));
        starDesc.setText(itemView.getContext().getString(R.string.star_desc, rating.getNumRatings() + ""));
        ratingBar.setRating((float)rating.getAverageScore());

    }

    /**
     * Sets up the editable bar for an online pack; with no pack the whole operate area is hidden.
     */
    private void renderStarOperate(FeedPackOperateItem item, PackDetailAdapter.OnItemAction itemAction) {
        ViewGroup starLayout = itemView.findViewById(R.id.star_layout);

        if (item.getPack() == null) {
            starLayout.setVisibility(View.GONE);
            return;
        }

        starLayout.setVisibility(View.VISIBLE);

        // bottom_space is reset to gone before the state check because holders are reused; only
        // state 2 shows it.
        itemView.findViewById(R.id.bottom_space).setVisibility(View.GONE);
        if (item.getState() == 2) {
            itemView.findViewById(R.id.bottom_space).setVisibility(View.VISIBLE);
        }
        ViewGroup submitBtnContainer = itemView.findViewById(R.id.submit_btn_container);
        View submitBtn = itemView.findViewById(R.id.star_rating_submit);
        MaterialRatingBar ratingBar = itemView.findViewById(R.id.star_rating_bar);
        LoadingView progress = itemView.findViewById(R.id.star_progress);

        // The listener is cleared before the saved star is restored, so setRating does not fire
        // the previous bind's listener and report a stale value through onStar.
        progress.setVisibility(View.GONE);
        submitBtnContainer.setVisibility(View.GONE);
        ratingBar.setOnRatingChangeListener(null);
        ratingBar.setRating(StarHelper.getLocalPackStar(item.getPack().getIdentifier()));
        // TODO 当前可以修改评分为0，需要判断最小值
        submitBtn.setEnabled(ratingBar.getRating() > 0.0f);
        // Every change reports the stars truncated to an int, so 3.5 becomes 3. The action
        // receives it even before submit is pressed; the hosts send only the last value.
        ratingBar.setOnRatingChangeListener((ratingBar1, stars) -> {
            submitBtn.setEnabled(stars > 0.0f);

            if (itemAction == null) {
                return;
            }

            // 这里添加一次回调
            itemAction.onStar((int)stars);
        });


        // With no action the click does nothing, so the bar stays editable.
        submitBtn.setOnClickListener(view -> {
            if (itemAction == null) {
                return;
            }
            // The bar is locked and the button hidden so a second submit cannot happen while the
            // progress view plays.
            int stars = (int)ratingBar.getRating();
            submitBtn.setEnabled(false);
            submitBtn.setVisibility(View.INVISIBLE);
            ratingBar.setIsIndicator(true);

            // 成功动画展示
            progress.smoothToShow();
            itemAction.onStar(stars);

            // Updates the in-memory pack so that the summary shown afterwards includes this
            // rating.
            item.getPack().addRating(stars);

            // 1.5秒后提交成功
            TaskHelper.execUI(() -> {

                // After 1500 ms the operate layout is hidden and the summary is rendered inside
                // one 400 ms transition on the parent.
                Transition transition = new AutoTransition();
                transition.setDuration(400);
                TransitionManager.beginDelayedTransition((ViewGroup)itemView.getParent(), transition);

                starLayout.setVisibility(View.GONE);

                renderStarInfo(item);
            }, 1500);
        });
    }


    /**
     * A state below 1 hides the whole row; otherwise the stub is inflated before renderStarOperate
     * looks up its views.
     */
    @Override
    public void render(FeedPackOperateItem item, PackDetailAdapter.OnItemAction itemAction) {
        if (item.getState() < 1) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        ViewStub statLayout = itemView.findViewById(R.id.star_area);
        // A ViewStub leaves its parent once inflated, so this check inflates it only on the first
        // bind of this holder's view.
        if (statLayout != null && statLayout.getParent() != null) {
            statLayout.inflate();
        }

        renderStarOperate(item, itemAction);
    }

    public PackStarViewHolder(View itemView) {
        super(itemView);


    }
}
