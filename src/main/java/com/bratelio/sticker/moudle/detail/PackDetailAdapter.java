/*
 * A RecyclerView adapter for the pack detail feed. It creates holders by view type: sticker cells
 * with a layout chosen by config, ad holders, and operation rows that delegate to
 * PackOperateViewHolder.render with the shared OnItemAction. Ad items are loaded lazily on first
 * bind. Once loaded, the impression fires and the item is refreshed, followed by a delayed full
 * refresh for ads that do not span the full width. setStickers swaps every sticker item for new
 * ones built from URIs, inserting them where the first old sticker was.
 */
package com.bratelio.sticker.moudle.detail;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectExtras;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.feed.FeedAdHelper;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerAdViewHolder;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PackDetailAdapter<T extends FeedItem> extends CommonFeedAdapter {
    private static final String TAG = "StickerPreviewAdapter";

    /**
     * May be null; sticker clicks check it, and operation holders receive it unchanged.
     */
    private OnItemAction mOnItemAction;

    public PackDetailAdapter(@NonNull LayoutInflater inflater, OnItemAction<FeedItem> onItemAction) {
        super(inflater);
        mOnItemAction = onItemAction;
    }

    public interface OnItemAction<T extends FeedItem> {
        void onClick(View view, T item);

        void onNewSticker();

        void onAdd();

        void onStar(int position);

        void onReport();

        void onShare(int index);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (FeedStickerItem.isStickerItem(viewType)) {
            View view = null;
            // A value of 1 selects the alternate cell layout and any other value the default. Both
            // feed PackDetailStickerViewHolder, so both need the same view ids.
            final long switchTest = ConfigLoader.getInstance().packDetailsSwitch();
            if (switchTest == 1) {
                view = inflater.inflate(R.layout.pack_detail_sticker_image_1, parent, false);
            }else{
                view = inflater.inflate(R.layout.pack_detail_sticker_image, parent, false);
            }
            return new PackDetailStickerViewHolder(view);
        } else if (FeedAdHelper.isFeedAdType(viewType)) {
            StickerAdViewHolder holder = new StickerAdViewHolder(inflater.inflate(R.layout.feed_ad_viewholder, parent, false));
            // Ad and operation holders are passed to setFullSpan; sticker cells are not.
            setFullSpan(holder);
            return holder;
        } else if (viewType== FeedPackOperateItem.OPERATE_STAR) {
            // All operation types share one layout; each holder fills in its own part.
            View view = inflater.inflate(R.layout.pack_operate_item, parent, false);
            PackStarViewHolder holder = new PackStarViewHolder(view);
            setFullSpan(holder);
            return holder;
        } else if (viewType == FeedPackOperateItem.OPERATE_SHARE) {
            View view = inflater.inflate(R.layout.pack_operate_item, parent, false);
            PackShareViewHolder holder = new PackShareViewHolder(view);
            setFullSpan(holder);
            return holder;
        }else if (viewType == FeedPackOperateItem.OPERATE_REPORT) {
            View view = inflater.inflate(R.layout.pack_operate_item, parent, false);
            PackReportViewHolder holder = new PackReportViewHolder(view);
            setFullSpan(holder);
            return holder;
        }else  if(viewType == FeedPackOperateItem.OPERATE_HEADER){
            View view = inflater.inflate(R.layout.pack_operate_item, parent, false);
            PackStyleHeaderHolder holder = new PackStyleHeaderHolder(view);
            setFullSpan(holder);
            return holder;
        }else  if (viewType== FeedPackOperateItem.OPERATE_INFO) {
            View view = inflater.inflate(R.layout.pack_operate_item, parent, false);
            PackInfoViewHolder holder = new PackInfoViewHolder(view);
            setFullSpan(holder);
            return holder;
        }else  if (viewType== FeedPackOperateItem.OPERATE_CONTACT) {
            View view = inflater.inflate(R.layout.pack_operate_item, parent, false);
            PackContactViewHolder holder = new PackContactViewHolder(view);
            setFullSpan(holder);
            return holder;
        }
        // Types not matched here are left to the base adapter.
        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        // Any exception during bind is logged and swallowed, which can leave a holder partly
        // bound.
        try {
            if (item instanceof FeedAdItem) {
                // The load starts on the first bind of an unloaded item. Later binds while it
                // loads are ignored by the isLoading check in doStartLoadAd.
                if(!((FeedAdItem)item).isLoaded()) {
                    doStartLoadAd((FeedAdItem) item);
                }
                if (holder instanceof StickerAdViewHolder) {
                    ((StickerAdViewHolder) holder).render(((FeedAdItem) item).getAdWrapper());
                }
            } else if (holder instanceof PackDetailStickerViewHolder && item instanceof FeedStickerItem) {
                // 贴图模式
                PackDetailStickerViewHolder stickerViewHolder = (PackDetailStickerViewHolder) holder;
                String url = ((FeedStickerItem) item).getImgUrl();
                // Reset on every bind because holders are recycled; the flag shows only for items
                // with the tray_icon extra.
                stickerViewHolder.stickerTrayFlag.setVisibility(View.GONE);
                // A "res:/" URL marks the add placeholder. Its preview is made INVISIBLE, keeping
                // the cell's size, and a click calls onNewSticker instead of onClick.
                final boolean isAddView = TextUtilsEx.startsWith(url, "res:/");
                if (isAddView) {
                    stickerViewHolder.stickerPreviewView.setVisibility(View.INVISIBLE);
                    stickerViewHolder.stickerAddView.setVisibility(View.VISIBLE);
                } else {
                    final boolean isTray = item.getBooleanExtra("tray_icon", false);
                    if(isTray) {
                        stickerViewHolder.stickerTrayFlag.setVisibility(View.VISIBLE);
                    }
                    stickerViewHolder.stickerPreviewView.setVisibility(View.VISIBLE);
                    stickerViewHolder.stickerAddView.setVisibility(View.INVISIBLE);
                    ImageLoader.loadImage(stickerViewHolder.stickerPreviewView, url);
                }
                // Rebound on each bind so the click uses this item and its isAddView value.
                stickerViewHolder.itemView.setOnClickListener(v -> {
                    if (ViewUtils.isClickTooFrequently(v)) {
                        return;
                    }
                    if (mOnItemAction != null) {
                        if (isAddView) {
                            mOnItemAction.onNewSticker();
                        } else {
                            mOnItemAction.onClick(v, item);
                        }
                    }
                });
            } else if (holder instanceof PackOperateViewHolder && item instanceof FeedPackOperateItem) {
                ((PackOperateViewHolder) holder).render((FeedPackOperateItem)item, mOnItemAction);
            } else {
                super.onBindViewHolder(holder, item);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    private void doStartLoadAd(FeedAdItem item) {

        if(item.isLoading()) {
            // Load action is in progress.
            return;
        }

        // Marked as loading before startLoad so a bind arriving before the result does not start a
        // second load.
        item.loading();
        AdManager.getInstance().startLoad(item.getItem(), new SimpleAdListener(){
            @Override
            public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean isCache) {
                // The result is applied on the UI thread because it changes adapter data.
                TaskHelper.execUI(()->applyLoadedAd(adWrapper, item));
            }

            private void applyLoadedAd(AdWrapper adWrapper, FeedAdItem item) {
                // trigger impression immediately.
                AdManager.getInstance().fireAdImpression(adWrapper);
                item.setAdWrapper(adWrapper);
                // refresh ad item.
                notifyItemChanged(item);
                // Full-span ads refresh only their own item. Other ads also trigger a
                // whole-dataset refresh 500 ms later.
                if(!FeedAdHelper.isFullSpanAdType(item.getItemType())) {
                    // refresh dataset.
                    TaskHelper.execUI(()->refreshAdapter(), 500);
                }
            }

            private void refreshAdapter() {
                notifyDataChanged();
            }
        });
    }

    /**
     * 真实可预览贴图新增后调用
     *
     * @param newStickers 所有贴图
     */
    @TaskMode(mode = 1)
    public void setStickers(List<Uri> newStickers) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The AtomicInteger is a mutable holder inside the task. compareAndSet(-1, i)
                // keeps only the first sticker index; for [header, sticker, sticker, share] it
                // becomes 1.
                AtomicInteger newStickerPosition = new AtomicInteger(-1);
                List<FeedItem> oldStickers = new ArrayList<>();

                for (int i = 0; i < getItems().size(); i++) {
                    if (getItems().get(i) instanceof FeedStickerItem) {
                        newStickerPosition.compareAndSet(-1, i);
                        oldStickers.add((FeedItem) getItems().get(i));
                    }
                }
                // With no existing stickers, the new ones go to index 0.
                newStickerPosition.compareAndSet(-1, 0);

                // Only style or anim projects mark a tray icon: the first URI not starting with
                // "res:/" gets it. For [res:/add, a, b], only a is flagged.
                final boolean isStyle = Constants.PROJECT_TYPE.isStyle() || Constants.PROJECT_TYPE.isAnim();
                boolean hasTrayFlag = false;
                List<FeedItem> stickers = new ArrayList<>();
                for (Uri sticker : newStickers) {
                    OnlineSticker sticker1 = new OnlineSticker();
                    sticker1.setOriginal(sticker.toString());
                    // Each URI string is set as the original of a new OnlineSticker wrapped in a
                    // FeedOnlineStickerItem.
                    final FeedItem newItem = new FeedOnlineStickerItem(sticker1);
                    if(isStyle && (!hasTrayFlag)
                        && !TextUtilsEx.startsWith(sticker.toString(), "res:/")) {
                        newItem.putExtra("tray_icon", true);
                        hasTrayFlag = true;
                    }
                    stickers.add(newItem);
                }
                // 先删除所有sticker，再新增
                removeItems(oldStickers);
                // Safe after removal: every item before the first sticker index is a non-sticker,
                // so removing the stickers does not shift that index.
                insertItems(newStickerPosition.get(), stickers);

                // A full refresh rebinds every row, including the tray flag and add cell.
                notifyDataSetChanged();
            }
        }, 0, 0);
    }
}
