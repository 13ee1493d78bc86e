/*
 * Shows the sticker discovery screen by placing a StickerDiscoverFragment in discover_layout,
 * under an accent-coloured title bar with a visible back arrow. onCreate sets the layout, then
 * initViews configures the title bar before adding the fragment. No intent data or fragment
 * arguments are used.
 */
package com.bratelio.sticker.moudle.stickers;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

import base.BaseActivity;

import titlebar.TitleBar;

import discover.StickerDiscoverFragment;

public class StickerDiscoverActivity extends BaseActivity {

    /**
     * Assigned only in setupTitleBar, so it stays null until onCreate has run initViews.
     */
    private CustomTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_discover);
        // This depends on the layout just set, which supplies main_title and discover_layout.
        initViews();
    }

    private void addDiscoverFragment() {
        // The fragment is added without an arguments bundle.
        StickerDiscoverFragment fragment = new StickerDiscoverFragment();
        FragmentTransaction transaction = getSupportFragmentManager().m();
        transaction.s(R.id.discover_layout, fragment);
        transaction.j();
    }

    private void setupTitleBar() {
        titleBar = findViewById(R.id.main_title);
        TitleBar.Config config = new TitleBar.Config.Builder()
                .backgroundColor(getResources().getColor(R.color.colorAccent))
                .titleColor(getResources().getColor(R.color.white))
                .onBackClick(this::onBackClicked)
                .backIcon(R.drawable.back)
                .backVisible(true)
                .build();
        titleBar.setConfig(config);
        titleBar.setTitle(getString(R.string.discover));
    }

    private void initViews() {
        setupTitleBar();
        addDiscoverFragment();
    }

    /**
     * Tapping the title bar's back arrow finishes the activity.
     */
    private void onBackClicked(View v) {
        finish();
    }
}
