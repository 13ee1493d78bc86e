/*
 * Hosts PhotoEditFragment for the photo address from the launch intent, under a title bar with an
 * empty title and a Next action. Next asks the fragment to save. Through the callback, it then
 * opens PhotoSaveActivity with the saved uri and tags, falling back to the original address when
 * no uri comes back. Back presses reach the fragment before the activity.
 */
package com.bratelio.sticker.editor.photo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bratelio.sticker.R;

import java.util.ArrayList;

import analytics.Analytics;
import app.AppStorage;
import base.BaseActivity;
import titlebar.CustomTitleBarConfig;
import util.UriUtils;

public class PhotoEditorActivity extends BaseActivity {

    private PhotoEditFragment editorFragment;

    private String photoUrl;

    private void showEditorFragment() {
        editorFragment = new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("photo_url", photoUrl);
        editorFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_layout, editorFragment);
        transaction.commit();
    }

    private void initTitleBar() {
        CustomTitleBarConfig.TextAction titleBarHelper = new CustomTitleBarConfig.TextAction(this, getString(R.string.common_next));
        titleBarHelper.setTextColor(getResources().getColor(R.color.white));
        titleBarHelper.getTextView().getPaint().setFakeBoldText(true);
        titleBarHelper.setOnClickListener(this::onNextClicked);

        CustomTitleBarConfig titleBar = findViewById(R.id.titlebar_custom);
        titleBar.setConfig(new CustomTitleBarConfig.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.dark_background))
                .setTitleColor(getResources().getColor(R.color.dark_title))
                .setBackListener(this::onNavBackClicked)
                .setAction(titleBarHelper)
                .setBackIcon(R.drawable.icon_close_page)
                .setBackVisible(true)
                .build());
        titleBar.setTitle("");
    }

    private void initViews() {
        initTitleBar();
        showEditorFragment();
    }

    /**
     * Callback for requestSave. A null sourceUri means the fragment supplied no new image, so the
     * original photoUrl is converted and sent instead, with the portal value editor.
     */
    private void openSaveScreen(Uri sourceUri, ArrayList<String> tags) {
        PhotoSaveActivity.start(PhotoEditorActivity.this, sourceUri == null ? UriUtils.toUri(photoUrl) : sourceUri, tags, "editor");
        Analytics.logEvent(AppStorage.getContext(), "PhotoEdit", "Next");
    }

    private void onNextClicked(View view) {
        if (editorFragment == null) {
            return;
        }
        // The save screen opens only if and when the fragment calls openSaveScreen; this method
        // itself opens nothing.
        editorFragment.requestSave(this::openSaveScreen);

    }

    private void onNavBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // If the fragment consumes back, the activity stays open.
        if (editorFragment != null && editorFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_with_titlebar);

        // Read before initViews, since showEditorFragment and later openSaveScreen both use
        // photoUrl.
        photoUrl = getIntent().getStringExtra("photo_url");

        initViews();

        Analytics.logEvent(AppStorage.getContext(), "PhotoEdit", "Open");
    }
}
