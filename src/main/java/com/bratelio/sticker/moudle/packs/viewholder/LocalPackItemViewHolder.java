/*
 * Binds one locally stored sticker pack row: publisher, file size, avatar, a title with an icon
 * for animated packs, up to four sticker thumbnails, a cloud-sync button and an add button. render
 * is called on every bind and resets each view it changes, because the holder is reused for other
 * packs. The sync button's look is driven by an upload_status value in the pack's extras. render
 * moves status 1 to 2 itself, so the start animation plays only on the first bind.
 */
package com.bratelio.sticker.moudle.packs.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.lang.Triple;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.drawable.ProgressDrawable;
import com.bratelio.sticker.helper.ui.LoadingAnim;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

public class LocalPackItemViewHolder extends PackBaseItemViewHolder {

    /**
     * Upper limit on preview thumbnails. For example, a pack of 7 stickers shows 4, and a pack of
     * 2 shows 2.
     */
    private static final int MAX_STICKER_SHOW_COUNT = 4;
    private TextView publisherView, filesizeView, titleView, gentimeView, downloadCountView;
    private SimpleDraweeView avatarView;
    private View dotView1, operateLayout;
    public View container;
    private LinearLayout imageRowView;
    private ImageView addButton, cloudSyncBtn;
    private Drawable cloudSyncDefaultDrawable;

    public LocalPackItemViewHolder(View view) {
        super(view);
        container = view;
        titleView = view.findViewById(R.id.sticker_pack_title);

        publisherView = view.findViewById(R.id.sticker_pack_publisher);
        avatarView = view.findViewById(R.id.user_avatar);
        filesizeView = view.findViewById(R.id.sticker_pack_filesize);
        dotView1 = view.findViewById(R.id.sticker_pack_list_item_dot1);
        gentimeView = view.findViewById(R.id.sticker_pack_gen_time);

        addButton = view.findViewById(R.id.add_button_on_list);
        cloudSyncBtn = view.findViewById(R.id.export_btn);
        // Captured at construction so the default upload-status case can restore the original icon
        // after a loading animation has replaced it.
        cloudSyncDefaultDrawable = cloudSyncBtn.getDrawable();
        imageRowView = view.findViewById(R.id.sticker_packs_list_item_image_list);
        operateLayout = view.findViewById(R.id.operate_layout);
        downloadCountView = view.findViewById(R.id.download_count);
    }

    /**
     * Whitelisted packs get the "added" image with clicks and background removed. Otherwise the
     * add image gets a click that goes to the callback, plus the theme's selectableItemBackground,
     * resolved through a TypedValue to a resource id. Each branch sets the click and background
     * state, so a recycled view never keeps the other branch's behaviour.
     */
    private void setAddButtonAppearance(ImageView imageView, FeedLocalPackItem feedPackItem,
                                          final PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> callback) {
        if (feedPackItem.getItem().isWhitelisted()) {
            imageView.setImageResource(R.drawable.sticker_3rdparty_added);
            imageView.setClickable(false);
            imageView.setOnClickListener(null);
            ViewUtils.setBackground(imageView, null);
        } else {
            imageView.setImageResource(R.drawable.sticker_3rdparty_add);
            imageView.setOnClickListener(view -> callback.onAddButtonClicked(feedPackItem));

            TypedValue outValue = new TypedValue();
            imageView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            imageView.setBackgroundResource(outValue.resourceId);
        }
    }

    public void render(final FeedLocalPackItem feedPackItem, final PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> clickedListener) {
        final StickerPack pack = feedPackItem.getItem();
        Context context = publisherView.getContext();
        publisherView.setText("@" + pack.obtainPublisher());

        filesizeView.setText(Formatter.formatShortFileSize(context, pack.getTotalSize()));
        filesizeView.setVisibility(View.VISIBLE);
        gentimeView.setVisibility(View.GONE);
        dotView1.setVisibility(View.GONE);
        downloadCountView.setVisibility(View.GONE);

        // The default avatar is set first so a recycled row never shows the previous pack's avatar
        // while the new one loads. Items with the boxpack extra show a fixed grey icon instead of
        // a remote avatar.
        avatarView.setImageResource(com.yalantis.ucrop.R.drawable.default_avatar);
        if (feedPackItem.getBooleanExtra("boxpack", false)) {
            avatarView.setImageResource(R.drawable.pack_box_icon_grey);
        } else {
            ImageLoader.loadImage(avatarView, pack.getAvatar());
        }

        // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
        // drawable's minimum size. Passing null clears the icon left from an earlier animated
        // pack.
        Drawable drawable = pack.isAnimatedStickerPack()
                ? ContextCompat.getDrawable(ObjectStore.getContext(), R.drawable.main_home_pack_icon_animate)
                : null;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        titleView.setCompoundDrawables(null, null, drawable, null);
        titleView.setText(TextUtilsEx.trim(pack.getName()));
        container.setOnClickListener(view -> {
            // Debounces rapid repeat taps before notifying the listener.
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            clickedListener.onItemClicked(feedPackItem);
        });

        // The button is hidden by default and shown only for identifiers starting with ugc_. It
        // also needs the first cloud flag to be false, and must not have the second flag true
        // while the current user is the publisher. For example, with first false, second true and
        // the user as publisher, it stays hidden.
        cloudSyncBtn.setVisibility(View.GONE);
        if (TextUtilsEx.startsWith(pack.getIdentifier(), "ugc_")) {
            Triple cloudStatus = UGCPackHelper.getCloudStatus(pack.getIdentifier());
            if (!(Boolean) cloudStatus.first && !((Boolean) cloudStatus.second && TextUtils.equals(UserCenter.getInstance().getUser().getId(), pack.getPublisher()))) {
                cloudSyncBtn.setVisibility(View.VISIBLE);
            }
        }
        // upload status: 1 start, 2 uploading, 3 succeeded, 4 failed
        int status = pack.getExtras().getIntExtra("upload_status", 0);
        // Status 0 and any other value restore the button's default image.
        switch (status) {
            // Writing 2 back means a rebind continues the uploading animation rather than playing
            // the start animation again.
            case 1:
                LoadingAnim.loadingStart(cloudSyncBtn, true, LoadingAnim.LoadType.UPLOAD);
                pack.getExtras().putExtra("upload_status", 2);
                break;
            case 2:
                // An existing ProgressDrawable means the animation is already showing, so it is
                // not restarted on a rebind.
                if (!(cloudSyncBtn.getDrawable() instanceof ProgressDrawable)) {
                    LoadingAnim.loading(cloudSyncBtn, true, LoadingAnim.LoadType.UPLOAD);
                }
                break;
            case 4:
                LoadingAnim.loadingFailed(cloudSyncBtn, true, LoadingAnim.LoadType.UPLOAD);
                break;
            case 3:
                LoadingAnim.loadingSucc(cloudSyncBtn);
                break;
            default:
                // loadingStart and loadingSucc leave the button scaled down (0.8 or 0).
                cloudSyncBtn.setScaleX(1f);
                cloudSyncBtn.setScaleY(1f);
                cloudSyncBtn.setImageDrawable(cloudSyncDefaultDrawable);
                break;
        }

        // The operate layout is always hidden in this row.
        operateLayout.setVisibility(View.GONE);
        // Thumbnails from the previous bind are removed before adding up to MAX_STICKER_SHOW_COUNT
        // new ones.
        imageRowView.removeAllViews();
        int stickerCount = Math.min(MAX_STICKER_SHOW_COUNT, pack.getStickers().size());

        for (int i = 0; i < stickerCount; i++) {
            SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, imageRowView, false);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Keeps each inflated thumbnail's other margins and sets its right margin to the
            // common_8 dimension to space the row.
            linearLayoutParams.setMargins(linearLayoutParams.leftMargin, linearLayoutParams.topMargin,
                    imageRowView.getContext().getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_8), linearLayoutParams.bottomMargin);
            imageView.setLayoutParams(linearLayoutParams);
            // Thumbnail URIs are built from the pack identifier and each sticker's image file
            // name.
            ImageLoader.loadImage(imageView, StickerPackLoader.getStickerAssetUri(pack.getIdentifier(),
                    pack.getStickers().get(i).getImageFileName()));
            imageRowView.addView(imageView);
        }
        setAddButtonAppearance(addButton, feedPackItem, clickedListener);
    }
}
