/*
 * Carries one sticker's display data into a StickerDetailStyle1Fragment: the constructor only
 * stores the values, and run writes them into the fragment's fields and views. run returns early
 * if the host activity is dead or the fragment is not added. Otherwise it records the tags, stores
 * the URI and ids, swaps the preview controller, sets the edit button and tag chips, picks the
 * download animation and may show the add-button guide. Last, it bans EDIT when the edit button is
 * not visible. The preview and guide listeners receive this task.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.gesture.GuideGesture;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.http.RequestTagRecorder;
import com.bratelio.sticker.moudle.tag.TagStickerActivity;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.Iterator;
import java.util.List;

class NotifyStickerTask extends InjectUITask {
    final String authorName;
    final String shortId;
    final String stickerId;
    final long createTime;
    final StickerDetailStyle1Fragment fragment;
    final boolean isTemplate;
    final boolean isWhiteListed;
    /**
     * Elements are read as String tag names in run; a null or empty list skips both tag recording
     * and chip building.
     */
    final List tags;
    final Uri uri;
    final boolean btnStyle;
    final boolean hideDownload;

    private void openTagPage(String tag, View view) {
        AnalysisManager.sendEvent("StickerDetail_Tag_Clicked");
        TagStickerActivity.openTag(fragment.getActivity(), tag, tag, "OnlineSticker");
    }

    @Override
    public void run() {
        Logger.d("SDFra", "notifySticker uri=" + uri.toString() + "; authorName=" + authorName + "; createTime=" + createTime + "; isTemplate=" + isTemplate + "; isWhiteListed=" + isWhiteListed);
        // Every later step reads the fragment's views or context, so nothing is touched once the
        // activity is gone or the fragment is detached.
        if (ViewUtils.activityIsDead(fragment.getActivity()) || !fragment.isAdded())
            return;
        List list = tags;
        // Recording also needs a non-null context, and tags are recorded under the action "view".
        if (!(list == null || list.isEmpty()) && fragment.getContext() != null)
            RequestTagRecorder.addStickerTags(fragment.getContext(), "view", tags);


        // Both URIs are set to the new sticker before updateIpPack runs right after them.
        fragment.currentImageUri = uri;
        fragment.sourceUri = uri;
        fragment.updateIpPack();

        fragment.preShortId = shortId;
        fragment.preStickerId = stickerId;

        if (fragment.dldAdDialogHelper != null) {
            fragment.dldAdDialogHelper.setShortId(shortId);
            fragment.dldAdDialogHelper.setStickerId(stickerId);
        }

        // A null short id is passed as an empty string.
        fragment.resetTitleBar(stickerId, shortId == null ? "" : shortId);

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Handing over the old controller lets Fresco reuse it for the preview view; whether
        // animations auto-play follows the loaded config.
        AbstractDraweeController build = Fresco.newDraweeControllerBuilder().
                setImageRequest(imageRequest).
                setAutoPlayAnimations(ConfigLoader.getInstance().isAnimAutoPlay()).
                setControllerListener(new PreviewImageListener(this)).
                setOldController(fragment.mStickerPreviewView.getController()).build();

        fragment.mStickerPreviewView.setController(build);
        Object tag = fragment.mStickersView.getTag();

        // The view's tag acts as a one-time marker: only the first run on an untagged list scrolls
        // it to the top, and later runs leave its position alone.
        if (tag == null) {
            fragment.mStickersView.setTag(1);
            fragment.mStickersView.scrollToPosition(0);
        }

        // Edit shows for templates or for any of the Tenor, mix, mine or WA sticker cases; for
        // example, a non-template mine sticker still gives true.
        boolean showDiy = isTemplate || fragment.isTenorPage || fragment.isMixSticker || fragment.isMineSticker || fragment.getPresenter().isWASticker();
        fragment.mStickerOperationBarView.binding.editBtn.setVisibility(showDiy ? View.VISIBLE : View.GONE);
        Logger.d("SDFra", "showDiy = " + showDiy + " isTemplate = " + isTemplate + " isTenorPage = " + fragment.isTenorPage + " isMixSticker = " + fragment.isMixSticker + " isMineSticker = " + fragment.isMineSticker);
        if (showDiy) {
            fragment.collectDiyShow();
        }

        if (!CollectionUtils.isEmpty(tags)) {
            // Old chips are cleared only when new tags exist, so a run with an empty list keeps
            // the previous chips.
            fragment.mTagView.removeAllViews();
            for (Iterator<String> it = tags.iterator(); it.hasNext(); ) {
                final String tagName = it.next();
                View itemView = fragment.getLayoutInflater().inflate(R.layout.tag_item, fragment.mTagView, false);
                // Each iteration captures its own tagName, so each chip opens its own tag.
                itemView.setOnClickListener(view -> openTagPage(tagName, view));
                ((TextView) itemView.findViewById(R.id.tag_tv)).setText("#" + tagName);
                fragment.mTagView.addView(itemView);
            }
        }
        fragment.mLeftBtn.setTag(uri.toString());
        fragment.setBtnStyle(btnStyle, showDiy);
        // With WA2 download enabled, hideDownload alone decides; otherwise hiding also needs
        // isWhiteListed, so hideDownload true on a sticker that is not whitelisted still shows the
        // animation.
        if (WAHelper.isWA2DownloadEnable(false)) {
            if (hideDownload) {
                fragment.hideDownloadAnim();
            } else {
                fragment.showDownloadAnim();
            }
        } else if (hideDownload && isWhiteListed) {
            fragment.hideDownloadAnim();
        } else {
            fragment.showDownloadAnim();
        }

        fragment.showOrHideOperateContainer();
        // The guide is offered at most once, since needShowGuide is cleared first, and only when
        // the IP pack is empty.
        if (fragment.needShowGuide && TextUtilsEx.isEmpty(fragment.getIpPack())) {
            fragment.needShowGuide = false;
            ViewGroup viewGroup = null;
            if (fragment.getActivity() instanceof StickerDetailStyle1Activity) {
                viewGroup = ((StickerDetailStyle1Activity) fragment.getActivity()).getGestureParent();
            }
            // A missing parent skips only the guide; the EDIT ban below still runs.
            if (viewGroup != null)
                GuideGesture.INSTANCE.showAddBtnGuide(fragment.getActivity(), fragment.mLeftBtn, viewGroup, true, new GuideSpotlightListener(this));
        }
        // This reads the edit button's visibility at the end of run, after setBtnStyle and the
        // operate-container update.
        if (fragment.mStickerOperationBarView.binding.editBtn.getVisibility() != View.VISIBLE) {
            fragment.functionBanList.add("EDIT");
        }
    }

    NotifyStickerTask(StickerDetailStyle1Fragment stickerDetailFragment, Uri uri, String authorName, long createTime, boolean isTemplate, boolean isWhiteListed, List tags, String shortId, String stickerId, boolean btnStyle, boolean hideDownload) {
        this.fragment = stickerDetailFragment;
        this.uri = uri;
        this.authorName = authorName;
        this.createTime = createTime;
        this.isTemplate = isTemplate;
        this.isWhiteListed = isWhiteListed;
        this.tags = tags;
        this.shortId = shortId;
        this.stickerId = stickerId;
        this.btnStyle = btnStyle;
        this.hideDownload = hideDownload;
    }
}
