/*
 * Shows PhotoPackFragment under a title bar with a back button and no action. The pack id and the
 * from_anim flag are copied from the launch intent into the fragment arguments. When the extras
 * are missing, from_anim becomes false and the pack id stays null. Each open is logged as an
 * analytics event.
 */
package com.bratelio.sticker.editor.photo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bratelio.sticker.R;

import analytics.Analytics;
import app.AppStorage;
import base.BaseActivity;
import com.bratelio.sticker.editor.photo.PhotoPackFragment;
import titlebar.CustomTitleBarConfig;

public class PhotoPackActivity extends BaseActivity {

    /**
     * The fragment is held only in a local, so the activity keeps no reference to it and back
     * presses go straight to the default handling.
     */
    private void showPackFragment() {
        PhotoPackFragment packFragment = new PhotoPackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pack_id", getIntent().getStringExtra("pack_id"));
        bundle.putBoolean("from_anim", getIntent().getBooleanExtra("from_anim", false));
        packFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_layout, packFragment);
        transaction.commit();
    }

    private void initTitleBar() {
        CustomTitleBarConfig titleBar = findViewById(R.id.titlebar_custom);
        titleBar.setConfig(new CustomTitleBarConfig.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.dark_background))
                .setTitleColor(getResources().getColor(R.color.dark_title))
                .setBackListener(this::onNavBackClicked)
                .setBackIcon(R.drawable.icon_close_page)
                .setBackVisible(true)
                .build());
        titleBar.setTitle(getString(R.string.local_studio));
    }

    private void initViews() {
        initTitleBar();
        showPackFragment();
    }

    private void onNavBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_with_titlebar);

        // Views are built after setContentView because initTitleBar looks up the title bar in the
        // inflated layout.
        initViews();
        Analytics.logEvent(AppStorage.getContext(), "PhotoPack", "Open");
    }

}
