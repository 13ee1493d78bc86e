/*
 * Shows the share row by inflating its ViewStub on first bind. It wires five share buttons, for
 * WhatsApp, Instagram story, Instagram, Facebook and other, to one listener. That listener passes
 * the tapped view's id to onShare.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;
import android.view.ViewStub;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;

public class PackShareViewHolder extends PackOperateViewHolder {
    private static final String TAG = "PackStarViewHolder";
    public PackShareViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void render(FeedPackOperateItem feedItem, PackDetailAdapter.OnItemAction action) {
        itemView.setVisibility(View.VISIBLE);
        ViewStub shareStub = itemView.findViewById(R.id.share_area);
        if (shareStub != null && shareStub.getParent() != null) {
            shareStub.inflate();
        }

        // One shared listener forwards the clicked view's id, so the callback tells the share
        // targets apart by id; a null action ignores the tap.
        View.OnClickListener listener = view -> {
            if (action == null) return;
            action.onShare(view.getId());
        };

        // These ids come from a different R class than the stub id; findViewById returns null if
        // the inflated layout lacks one, and the next line would then throw.
        View shareWAView = itemView.findViewById(com.yalantis.ucrop.R.id.wa_share_btn);
        shareWAView.setOnClickListener(listener);
        View shareInsStoryView = itemView.findViewById(com.yalantis.ucrop.R.id.ins_story_btn);
        shareInsStoryView.setOnClickListener(listener);
        View shareInsView = itemView.findViewById(com.yalantis.ucrop.R.id.ins_btn);
        shareInsView.setOnClickListener(listener);
        View shareFBView = itemView.findViewById(com.yalantis.ucrop.R.id.fb_btn);
        shareFBView.setOnClickListener(listener);
        View shareOtherV = itemView.findViewById(com.yalantis.ucrop.R.id.other_btn);
        shareOtherV.setOnClickListener(listener);
    }
}
