/*
 * Binds the contact row of a pack detail list. It inflates its stub area on first use and hides
 * the row when there is no pack. Otherwise it sets a title, a follow button for the author, and
 * Facebook and Instagram buttons. Each button uses the author's name or falls back to an official
 * value from ConfigLoader.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.ShareHelper;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;

public class PackContactViewHolder extends PackOperateViewHolder{

    private static final String TAG = "PackStarViewHolder";

    public PackContactViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void render(FeedPackOperateItem item, PackDetailAdapter.OnItemAction action) {
        // ViewStub.inflate replaces the stub in its parent, so on a recycled holder the stub is
        // gone or has no parent and inflation is skipped.
        ViewStub viewStub = itemView.findViewById(R.id.contact_area);
        if (viewStub != null && viewStub.getParent() != null) {
            viewStub.inflate();
        }
        View starLayout = itemView.findViewById(R.id.contact_operate_content);
        OnlineStickerPack pack = item.getPack();
        if (pack == null) {
            starLayout.setVisibility(View.GONE);
            return;
        }
        starLayout.setVisibility(View.VISIBLE);
        TextView titleView = itemView.findViewById(R.id.contact_layout_title);
        // A missing AuthorInfo becomes an empty one so the getters below can be called. An empty
        // id then hides follow, and empty names fall back to the configured official links.
        OnlineStickerPack.AuthorInfo info = pack.getAuthorInfo() == null ? new OnlineStickerPack.AuthorInfo() : pack.getAuthorInfo();
        // The publisher title is used only when both the Facebook and Instagram names are set; if
        // either is empty, the official title is shown.
        if (!TextUtilsEx.isEmpty(info.getFbName()) && !TextUtilsEx.isEmpty(info.getInsName())){
            titleView.setText(com.yalantis.ucrop.R.string.contact_publisher);
        }else{
            titleView.setText(com.yalantis.ucrop.R.string.contact_official);
        }

        View followButton = itemView.findViewById(R.id.follow_btn);


        // A click follows the author by id and hides the button locally; the follow call's outcome
        // is not checked before the success toast.
        followButton.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            UserHelper.followUser(info.getId());
            AnalysisManager.sendEvent("PackDetail_Follow_Clicked");
            followButton.setVisibility(View.GONE);
            ToastUtils.longShow(ObjectStore.getContext(), "Follow Success!");
        });

        // Recomputed on every bind, so a recycled row reflects the current follow state. The
        // button shows only for a non-empty id that is not yet followed.
        boolean showFollow = !TextUtilsEx.isEmpty(info.getId()) && !UserHelper.isFollowed(info.getId());
        followButton.setVisibility(showFollow ? View.VISIBLE : View.GONE);

        View fbButton = itemView.findViewById(R.id.contact_fb_btn);
        fbButton.setVisibility(View.VISIBLE);
        TextView fbText = itemView.findViewById(R.id.contact_fb_link);
        // Kept in a local so the click listener opens exactly the text that is displayed.
        String fbLink = TextUtilsEx.isEmpty(info.getFbName()) ? ConfigLoader.getInstance().getOfficeFB() : info.getFbName();
        fbText.setText(fbLink);
        fbButton.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            AnalysisManager.sendEvent("PackDetail_FB_Clicked");
            // Uses the application-wide context from ObjectStore rather than the item view's
            // context.
            ShareHelper.goFacebook(ObjectStore.getContext(), ShareHelper.getFBUri(ObjectStore.getContext(), fbLink));
        });

        View insButton = itemView.findViewById(R.id.contact_ins_btn);
        insButton.setVisibility(View.VISIBLE);
        TextView insText = itemView.findViewById(R.id.contact_ins_link);
        // Same fallback rule as for Facebook, using the official Instagram value from
        // ConfigLoader.
        String insLink = TextUtilsEx.isEmpty(info.getInsName()) ? ConfigLoader.getInstance().getOfficeIns() :  info.getInsName();
        insText.setText(insLink);
        insButton.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            AnalysisManager.sendEvent("PackDetail_Ins_Clicked");
            ShareHelper.goInstagram(ObjectStore.getContext(), ShareHelper.getInsUri(ObjectStore.getContext(), insLink));
        });
    }


}
