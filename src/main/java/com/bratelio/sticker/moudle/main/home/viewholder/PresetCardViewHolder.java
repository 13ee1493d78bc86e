/*
 * Binds the home-feed cards of the preset styles 501 to 507 and 509 into a shared card holder.
 * renderContent hides the title and the regular content container, shows the preset container, and
 * dispatches on the item type. Each style method inflates its own layout into the
 * card_preset_layout stub, fills that layout's views and wires clicks. Most clicks go back to the
 * adapter's listener; style 505 opens a pack itself, and style 507 can call the listener or join a
 * group depending on the rating. Styles 505, 506 and 509 read local data from the card item's
 * extras and hide the whole item view when that data is absent or empty.
 */
package com.bratelio.sticker.moudle.main.home.viewholder;

import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uc.UserCenter;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.moudle.main.home.CardListAdapter;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.rate.EmotionRatingBar;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PresetCardViewHolder extends CardViewHolder {
    private static final String TAG = "PresetCardViewHolder";

    public PresetCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Runs on every bind, including when the holder is reused for another card, so each style
     * method must set every view state it depends on.
     */
    @Override
    public void renderContent(FeedOnlineCard feedCard, CardListAdapter.OnCardItemClickListener listener) {
        hideTitle(true);
        mContentContainer.setVisibility(View.GONE);
        mPresetContentContainer.setVisibility(View.VISIBLE);
        // Types 508 and any other unlisted value fall to default. The preset container is still
        // shown, but nothing new is inflated or bound for it.
        switch (feedCard.getItemType()) {
            case 501:
                renderPresetStyle501(feedCard, listener);
                break;
            case 502:
                renderPresetStyle502(feedCard, listener);
                break;
            case 503:
                renderPresetStyle503(feedCard, listener);
                break;
            case 504:
                renderPresetStyle504(feedCard, listener);
                break;
            case 505:
                renderPresetStyle505(feedCard, listener);
                break;
            case 506:
                renderPresetStyle506(feedCard, listener);
                break;
            case 507:
                renderPresetStyle507(feedCard, listener);
                break;
            case 509:
                renderPresetStyle509(feedCard, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Four buttons share one listener. It writes the tapped view's id into the card's extras as
     * "action_id" and reports an item click with a null item, so the receiver can only tell the
     * buttons apart by that extra. Unlike the other styles, there is no frequent-click check here.
     */
    private void renderPresetStyle501(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        // ViewStub.inflate replaces the stub in its parent. On later binds the stub is either not
        // found or has no parent, so inflation happens only once per holder. Whichever style
        // inflates first fixes the layout for that holder.
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_501);
            contentStub.inflate();
        }
        View.OnClickListener clickListener = v -> {
            card.putExtra("action_id", v.getId());
            listener.onCardItemClicked(card, null);
        };
        itemView.findViewById(com.dratetia.textsticker.R.id.subject_btn).setOnClickListener(clickListener);
        itemView.findViewById(com.dratetia.textsticker.R.id.text_btn).setOnClickListener(clickListener);
        itemView.findViewById(com.dratetia.textsticker.R.id.meme_btn).setOnClickListener(clickListener);
        itemView.findViewById(com.dratetia.textsticker.R.id.mask_btn).setOnClickListener(clickListener);
    }

    private void renderPresetStyle502(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_502);
            contentStub.inflate();
        }
        // A tap anywhere on the content reports a card click. Taps that isClickTooFrequently
        // rejects are dropped.
        itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_content).setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) return;
            listener.onCardClicked(card);
        });
    }

    private void renderPresetStyle503(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_503);
            contentStub.inflate();
        }
        // Only the tip_button inside the content reacts; a tap elsewhere on the card does nothing.
        itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_content)
                .findViewById(com.dratetia.textsticker.R.id.tip_button)
                .setOnClickListener(v -> {
                    if (ViewUtils.isClickTooFrequently(v)) return;
                    listener.onCardClicked(card);
                });
    }

    private void renderPresetStyle504(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_504);
            contentStub.inflate();
        }
        // The name and title image are filled on every bind. Empty
        // strings leave the layout's own text or image in place.
        if (card.getItem() != null) {
            if (!TextUtilsEx.isEmpty(card.getItem().getName())) {
                TextView view = itemView.findViewById(com.dratetia.textsticker.R.id.save_pack);
                view.setText(card.getItem().getName());
            }
            if (!TextUtilsEx.isEmpty(card.getItem().getTitleImageUrl())) {
                SimpleDraweeView iv = itemView.findViewById(com.dratetia.textsticker.R.id.save_sticker);
                ImageLoader.loadImage(iv, StickerPackLoader.getStickerFileUri(card.getItem().getTitleImageUrl()));
            }
        }
        // Same debounced whole-card click as style 502.
        itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_content).setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) return;
            listener.onCardClicked(card);
        });
    }

    private void renderPresetStyle505(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_505);
            contentStub.inflate();
        }
        // Expects card.getItem() and its extras to be non-null. The "local_pack" extra must hold a
        // StickerPack; any other value, including null, hides the whole item view and skips all
        // binding.
        Object pack = card.getItem().getExtrasData().getExtra("local_pack");
        if (!(pack instanceof StickerPack)) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because a reused holder may have been hidden by an
        // earlier bind that lacked data.
        this.itemView.setVisibility(View.VISIBLE);
        StickerPack stickerPack = (StickerPack) pack;
        View contentView = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_content);
        SimpleDraweeView trayIcon = contentView.findViewById(com.dratetia.textsticker.R.id.tray_icon);
        TextView message = contentView.findViewById(com.dratetia.textsticker.R.id.pack_msg);

        // The tray icon is loaded from an asset URI built from the pack identifier and its tray
        // image file name.
        ImageLoader.loadImage(trayIcon, StickerPackLoader.getStickerAssetUri(
                stickerPack.getIdentifier(), stickerPack.getTrayImageFile()));
        // The pack name is inserted into the main_pop_pack_msg format string.
        message.setText(ObjectStore.getContext().getString(R.string.main_pop_pack_msg, stickerPack.getName()));

        // This click bypasses the listener entirely. It sends the "MainPop_Add_Pack" event and
        // opens the pack with "HomePop" as the source label.
        contentView.setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) return;

            AnalysisManager.sendEvent("MainPop_Add_Pack");
            ContentOpener.openPack(ObjectStore.getContext(), stickerPack, "HomePop");
        });
    }

    private void renderPresetStyle506(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_506);
            contentStub.inflate();
        }
        // The "local_sticker_ids" extra must be a non-empty List; otherwise the whole item is
        // hidden. Elements are checked one by one, because only String entries are used as sticker
        // file names.
        Object pathes = card.getItem().getExtrasData().getExtra("local_sticker_ids");
        if (!(pathes instanceof List)) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        List<?> ids = (List<?>) pathes;
        if (CollectionUtils.isEmpty(ids)) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        this.itemView.setVisibility(View.VISIBLE);
        View contentView = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_content);
        TextView more = contentView.findViewById(com.dratetia.textsticker.R.id.sticker_more);
        List<SimpleDraweeView> stickerViews = new ArrayList<>();
        stickerViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.sticker_1));
        stickerViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.sticker_2));
        stickerViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.sticker_3));
        stickerViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.sticker_4));
        stickerViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.sticker_5));
        // Fills five fixed slots in order. A slot with no matching String entry is made INVISIBLE
        // rather than GONE, so the row keeps its spacing. For example, three ids show slots 1 to 3
        // and leave slots 4 and 5 blank.
        for (int i = 0; i < stickerViews.size(); i++) {
            if (ids.size() > i && ids.get(i) instanceof String) {
                stickerViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.loadImage(stickerViews.get(i),
                        StickerPackLoader.getStickerFileUri((String) ids.get(i)));
            } else {
                stickerViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
        // Ids beyond the five slots are summarised as a count. With 8 ids, the label reads "3+";
        // with 5 or fewer, it is invisible.
        if (ids.size() > 5) {
            more.setVisibility(View.VISIBLE);
            more.setText((ids.size() - 5) + "+");
        } else {
            more.setVisibility(View.INVISIBLE);
        }

        contentView.setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) return;
            listener.onCardClicked(card);
        });
    }

    /**
     * A rating prompt: the message formats the app name into feed_rate_msg twice. Every rating
     * change rebuilds the OK button's state, so the button only works once a positive rating has
     * been chosen.
     */
    private void renderPresetStyle507(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_507);
            contentStub.inflate();
        }
        View contentView = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_content);
        TextView tvRateMsg = contentView.findViewById(com.dratetia.textsticker.R.id.rate_message);
        EmotionRatingBar rateRatingbar = (EmotionRatingBar)contentView.findViewById(com.dratetia.textsticker.R.id.ratingbar);
        TextView tvOk = contentView.findViewById(com.dratetia.textsticker.R.id.quit_ok);

        tvRateMsg.setText(ObjectStore.getContext().getResources().getString(R.string.feed_rate_msg,
                ObjectStore.getContext().getResources().getString(com.bytedance.R.string.app_name),
                ObjectStore.getContext().getResources().getString(com.bytedance.R.string.app_name)));
        // Either positive branch enables OK; only the tip text differs. Full stars show the love
        // tip, and any lower positive rating shows the feedback tip.
        rateRatingbar.setOnRatingBarChangeListener((ratingBar, rating) -> {
            if (rating > 0) {
                String tips;
                if (rating == rateRatingbar.getNumStars()) {
                    tips = ObjectStore.getContext().getResources().getString(R.string.feed_rate_tips_love);
                    tvOk.setEnabled(true);
                } else {
                    tips = ObjectStore.getContext().getResources().getString(R.string.feed_rate_tips_feedback);
                    tvOk.setEnabled(true);
                }
                // A new click listener is set on each change. It captures the rating current at
                // that time, so OK acts on the last rating chosen before the tap.
                tvOk.setOnClickListener(v -> {
                    if (ViewUtils.isClickTooFrequently(v)) return;
                    AnalysisManager.sendEvent("MainPop_Rate_OK");
                    // Below full stars: sends the two events, stores "1" under the cache key
                    // "last_rate_1300850", then calls WAHelper.joinWhatAppGroup with the group
                    // link from UserCenter.
                    if (rating != rateRatingbar.getNumStars()) {
                        AnalysisManager.sendEvent("MainPop_Rate_OK_WA");
                        LiteCache.getInstance().set("last_rate_1300850", "1");
                        WAHelper.joinWhatAppGroup(ObjectStore.getContext(), UserCenter.getInstance().obtainWAGroupLink());
                    } else {
                        // Full stars: after the event, the card click goes to the listener. This
                        // is the only place in the file that checks the listener for null.
                        AnalysisManager.sendEvent("MainPop_Rate_OK_GP");
                        if (listener != null) {
                            listener.onCardClicked(card);
                        }
                    }
                });
                tvRateMsg.setText(tips);
            } else {
                // A zero rating restores the initial message, disables OK and removes its
                // listener, so a rating chosen earlier can no longer fire.
                tvRateMsg.setText(ObjectStore.getContext().getResources().getString(R.string.feed_rate_msg,
                        ObjectStore.getContext().getResources().getString(com.bytedance.R.string.app_name),
                        ObjectStore.getContext().getResources().getString(com.bytedance.R.string.app_name)));
                tvOk.setEnabled(false);
                tvOk.setOnClickListener(null);
            }
        });
    }

    /**
     * Same pattern as style 506, with three slots and the "local_status_pathes" extra. The entries
     * are used directly as file paths rather than being resolved through StickerPackLoader.
     */
    private void renderPresetStyle509(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        ViewStub contentStub = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(com.dratetia.textsticker.R.layout.card_preset_content_509);
            contentStub.inflate();
        }
        Object pathes = card.getItem().getExtrasData().getExtra("local_status_pathes");
        if (!(pathes instanceof List)) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        List<?> ids = (List<?>) pathes;
        if (CollectionUtils.isEmpty(ids)) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        this.itemView.setVisibility(View.VISIBLE);
        View contentView = itemView.findViewById(com.dratetia.textsticker.R.id.card_preset_content);
        TextView more = contentView.findViewById(com.dratetia.textsticker.R.id.status_more);
        List<SimpleDraweeView> statusImageViews = new ArrayList<>();
        statusImageViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.status_1));
        statusImageViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.status_2));
        statusImageViews.add(contentView.findViewById(com.dratetia.textsticker.R.id.status_3));
        for (int i = 0; i < statusImageViews.size(); i++) {
            if (ids.size() > i && ids.get(i) instanceof String) {
                statusImageViews.get(i).setVisibility(View.VISIBLE);
                // Builds a file-scheme URI whose path is the raw string from the list.
                Uri uri = new Uri.Builder().scheme("file")
                        .path((String) ids.get(i)).build();
                ImageLoader.loadImage(statusImageViews.get(i), uri);
            } else {
                statusImageViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
        // Paths beyond three are counted. For example, 5 paths show three images and the label
        // "2+".
        if (ids.size() > 3) {
            more.setVisibility(View.VISIBLE);
            more.setText((ids.size() - 3) + "+");
        } else {
            more.setVisibility(View.INVISIBLE);
        }

        contentView.setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) return;
            listener.onCardClicked(card);
        });
    }
}
