/*
 * Hosts MineFragment in the activity_mine layout under a configured title bar and logs a
 * "Mine_Open" event each time the activity is created.
 */
package com.bratelio.sticker.moudle.mine;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.ironsource.sdk.mediation.R;
import com.bratelio.sticker.AddStickerPackActivity;
import com.bratelio.sticker.moudle.main.mine.MineFragment;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class MineActivity extends AddStickerPackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, which finds the title bar and the mine_layout
        // container in it.
        setContentView(com.dratetia.textsticker.R.layout.activity_mine);
        initView();

        AnalysisManager.sendEvent("Mine_Open");
    }

    private void initView() {
        initTitleBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts a new MineFragment in the container on every onCreate, in place of whatever
        // fragment it held.
        transaction.replace(com.dratetia.textsticker.R.id.mine_layout, new MineFragment());
        transaction.commit();
    }

    private void initTitleBar() {
        CustomTitleBar titleBar = findViewById(R.id.title_bar);

        // Builds the bar's colours from resources and a back button that finishes the activity.
        BaseTitleBar.Config config = new BaseTitleBar.Config.Builder().setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg)).setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color)).setBackListener(v -> finish()).setBackBtn(com.dratetia.textsticker.R.drawable.thin_back).enableTitleBackBtn(true).build();

        titleBar.setConfig(config);
        titleBar.setTitle(getString(com.yalantis.ucrop.R.string.main_mine));
    }
}
