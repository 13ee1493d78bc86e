/*
 * Shows a report screen where the user toggles preset reason tags and may type free text, then
 * submits a report for the pack or sticker that another screen placed in ObjectStore. onCreate
 * sets the layout and then calls initTitle and initView. initView builds one clickable tag per
 * REPORT_TAGS entry and wires the report button to reportContent. Each tag click adds or removes
 * that tag's flag in mSelectedTags. reportContent passes that list and the text to reportPack or
 * reportSticker, then shows a toast and closes the screen.
 */
package com.bratelio.sticker.moudle.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.internal.FlowLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.data.StickerHelper;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

/***
 Description: 举报Pack或Sticker的页面
 */
public class ContentReportActivity extends PlatformBaseActivity {

    private static final String TAG = "ContentReportActivity";

    /**
     * Label resources in display order. Each position is paired with a flag string by
     * getPresetTagFlag, so reordering this array changes which flag a label sends.
     */
    private static final int[] REPORT_TAGS = {R.string.report_tag_2,
            R.string.report_tag_4, R.string.report_tag_1, R.string.report_tag_3};
    /**
     * Flag strings chosen by the user, shared by the tag listeners and the report methods and
     * handed unchanged to the API helpers.
     */
    private List<String> mSelectedTags = new ArrayList<>();


    private void initTitle() {
        BaseTitleBar titleBar = (CustomTitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        BaseTitleBar.Config.Builder builder = new BaseTitleBar.Config.Builder();
        builder.setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color))
                .setBackListener((v) -> {
                    onBackPressed();
                })
                .setBackBtn(com.dratetia.textsticker.R.drawable.thin_back)
                .enableTitleBackBtn(true);
        titleBar.setConfig(builder.build());
        // The same title is set whether a pack or a sticker is being reported.
        String title = getString(R.string.report_pack_tip);
        titleBar.setTitle(title);
    }

    private void initView() {
        EditText etReport = findViewById(R.id.report_content);
        FlowLayout tagsContainer = findViewById(R.id.tag_container);
        tagsContainer.removeAllViews();
        for (int i = 0; i < REPORT_TAGS.length; i++) {
            View itemView = LayoutInflater.from(this).inflate(com.dratetia.textsticker.R.layout.pack_report_tag_item_view, null);
            TextView tagView = itemView.findViewById(R.id.tag_tv);
            // Captured per iteration so each listener toggles its own flag; for example, the first
            // tag view toggles "minors".
            String tag = getPresetTagFlag(i);
            tagView.setText(getString(REPORT_TAGS[i]));
            tagView.setOnClickListener((v) -> {
                if (mSelectedTags.contains(tag)) {
                    mSelectedTags.remove(tag);
                } else {
                    mSelectedTags.add(tag);
                }
                // Selection state follows list membership, so a second click on a tag clears its
                // highlight.
                tagView.setSelected(mSelectedTags.contains(tag));
            });
            tagsContainer.addView(itemView);
        }
        findViewById(com.dratetia.textsticker.R.id.report_btn).setOnClickListener((v) -> {
            reportContent(etReport.getText().toString());
        });

        // Focus and the soft keyboard are requested at start so the user can type at once; any
        // exception here is ignored and the screen still works.
        try {
            etReport.requestFocus();
            //获取InputMethodManager系统服务
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (imm != null) {
                //显示输入法框
                imm.showSoftInput(etReport, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
        }
    }

    private void reportContent(String text) {
        // A pack stored under "report_online_pack" wins, so if a sticker is also stored only the
        // pack is reported. If neither key holds the expected type, nothing is sent, but the toast
        // and finish still run.
        if (ObjectStore.get("report_online_pack") instanceof OnlineStickerPack) {
            reportPack(text);
        } else if (ObjectStore.get("report_online_sticker") instanceof OnlineSticker) {
            reportSticker(text);
        }
        ToastUtils.longShow(this, "Report Success!");
        finish();
    }

    private void reportPack(String text) {
        AnalysisManager.sendEvent("Pack_Report_Submit");
        OnlineStickerPack onlinePack = (OnlineStickerPack) ObjectStore.get("report_online_pack");
        // Non-empty text adds "user_input" to the flag list, marking that a typed reason comes
        // with the tags.
        if (!TextUtilsEx.isEmpty(text)) {
            mSelectedTags.add("user_input");
        }
        // The analytics event above is sent even when the stored pack turns out to be null.
        if (onlinePack == null) {
            return;
        }
        // Flag 3 is passed to both the remote helper and the local pack helper.
        PackApiHelper.operateOnlinePack(onlinePack.getIdentifier(),
                PackApiHelper.PackOperate.withFlag(3),
                mSelectedTags, text, 0);
        UGCPackHelper.operateOnlinePack(onlinePack.getIdentifier(), 3);
    }

    private void reportSticker(String text) {
        AnalysisManager.sendEvent("Sticker_Report_Submit");
        OnlineSticker onlineSticker = (OnlineSticker) ObjectStore.get("report_online_sticker");
        if (!TextUtilsEx.isEmpty(text)) {
            mSelectedTags.add("user_input");
        }
        StickerApiHelper.recordOperation(onlineSticker, StickerApiHelper.StickerOperate.REPORT
                , mSelectedTags, text);
        StickerHelper.operateOnlineSticker(onlineSticker, "report");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dratetia.textsticker.R.layout.activity_pack_report);
        initTitle();
        initView();
    }

    /**
     * Maps a tag position to its flag: 0 gives "minors", 1 "porn", 2 "drugs" and 3 "violence"; any
     * other index gives "no".
     */
    private String getPresetTagFlag(int index) {
        switch (index) {
            case 3:
                return "violence";
            case 1:
                return "porn";
            case 2:
                return "drugs";
            case 0:
                return "minors";
            default:
                return "no";
        }
    }
}
