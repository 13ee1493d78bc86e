/*
 * Shows the report row by inflating its ViewStub on first bind. It forwards taps on the report
 * button to the action's onReport.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;
import android.view.ViewStub;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;

public class PackReportViewHolder extends PackOperateViewHolder {
    private static final String TAG = "PackStarViewHolder";
    public PackReportViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void render(FeedPackOperateItem feedItem, PackDetailAdapter.OnItemAction action) {
        itemView.setVisibility(View.VISIBLE);
        ViewStub reportStub = itemView.findViewById(R.id.report_area);
        if (reportStub != null && reportStub.getParent() != null) {
            reportStub.inflate();
        }
        View reportView = itemView.findViewById(R.id.report_btn);
        // The listener is reattached on each bind and checks the action when tapped, so a null
        // action makes the button do nothing.
        reportView.setOnClickListener(view -> {
            if (action == null) return;
            action.onReport();
        });
    }
}
