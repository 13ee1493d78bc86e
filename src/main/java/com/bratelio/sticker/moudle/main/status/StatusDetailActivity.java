/*
 * Shows the detail screen for a single status by hosting a StatusDetailFragment under a
 * transparent, overlaid title bar. onCreate sets the layout and styles the status bar. It then
 * calls initViews, which configures the title bar before adding the fragment, and finally logs an
 * "Open" event. The intent's "status" and "portal" string extras are handed to the fragment as
 * "status" and "source".
 */
package com.bratelio.sticker.moudle.main.status;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

import analytics.Analytics;

import app.AppContext;

import base.BaseActivity;

import statusbar.StatusBarUtils;

import systembar.StatusBarTinter;

import titlebar.TitleBar;

import tracking.AnalyticsUtils;

import detail.StatusDetailFragment;

public class StatusDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_detail);
        // Status bar styling is wrapped so that any exception it throws is swallowed, and the
        // screen still builds its views and logs its event.
        try {
            statusBarTinter = new StatusBarTinter(this);
            statusBarTinter.setColor(R.color.black);
            StatusBarUtils.setLightMode(this, false);
        } catch (Exception ignored) {
        }
        // This must run after setContentView, because initViews looks up R.id.title_bar and
        // R.id.fragment_content in that layout.
        initViews();
        Analytics.logEvent(AppContext.getContext(), "StatusDetail", "Open");
    }

    private void addDetailFragment() {
        Fragment fragment = new StatusDetailFragment();

        FragmentTransaction transaction = getSupportFragmentManager().m();
        Bundle bundle = new Bundle();
        // An absent extra yields null from getStringExtra, so the fragment then sees a null value
        // under that key.
        bundle.putString("status", getIntent().getStringExtra("status"));
        // The intent's "portal" extra is renamed to "source" for the fragment.
        bundle.putString("source", getIntent().getStringExtra("portal"));
        fragment.N2(bundle);
        transaction.s(R.id.fragment_content, fragment);
        transaction.j();
    }

    private void setupTitleBar() {
        CustomTitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Config config = new TitleBar.Config.Builder()
                .backgroundColor(getResources().getColor(R.color.transparent))
                .titleColor(getResources().getColor(R.color.white2))
                .onBackClick(this::onBackClicked)
                .backIcon(R.drawable.activity_close)
                .overlay(true)
                .build();
        titleBar.setConfig(config);
    }

    private void initViews() {
        setupTitleBar();
        addDetailFragment();
        AnalyticsUtils.track();
    }

    private void onBackClicked(View v) {
        finish();
    }
}
