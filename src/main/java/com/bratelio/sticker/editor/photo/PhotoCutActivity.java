/*
 * Runs a photo-cropping screen that takes a photo URL string from the launching intent, passes it
 * to a CutPhotoFragment and sends the result on to AnimMakerActivity. The title bar's text action
 * is disabled while the fragment reports a crop in progress, and when tapped it skips cropping and
 * forwards the fragment's photo file instead. Back presses go to the fragment first and close the
 * screen only when it does not consume them. onCreate must set the layout before initViews,
 * because both the title bar and the fragment container are looked up in that layout.
 */
package com.bratelio.sticker.editor.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bratelio.sticker.R;
import com.bratelio.sticker.moudle.maker.anim.AnimMakerActivity;

import analytics.Analytics;
import app.AppStorage;
import base.BaseActivity;
import titlebar.CustomTitleBarConfig;

public class PhotoCutActivity extends BaseActivity {

    private CustomTitleBarConfig.TextAction titleBarHelper;
    private CutPhotoFragment cutFragment;
    private String photoUrl;

    private void showCutFragment() {
        cutFragment = new CutPhotoFragment();
        Bundle bundle = new Bundle();
        // Same "photo_url" key that start writes and onCreate reads; the value may be null if the
        // intent carried no extra.
        bundle.putString("photo_url", photoUrl);
        cutFragment.setArguments(bundle);

        cutFragment.setCutPhotoListener(new CutPhotoFragment.CutPhotoListener() {
            @Override
            public void onCropped(Uri resultUri) {
                if(resultUri == null){
                    AnimMakerActivity.start(PhotoCutActivity.this, "file://" + cutFragment.getPhotoFile().toString());
                }else{
                    AnimMakerActivity.start(PhotoCutActivity.this, resultUri.toString());
                }

            }

            @Override
            public void onCropStarted() {
                // Blocks the skip action during a crop so the two cannot start AnimMakerActivity
                // at the same time; onCropEnded re-enables it.
                if (titleBarHelper != null) {
                    titleBarHelper.getTextView().setEnabled(false);
                }
            }

            @Override
            public void onCropEnded() {
                if (titleBarHelper != null) {
                    titleBarHelper.getTextView().setEnabled(true);
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves this fragment as the only one in the container.
        transaction.replace(R.id.fragment_layout, cutFragment);
        transaction.commit();
    }

    private void initTitleBar() {
        titleBarHelper = new CustomTitleBarConfig.TextAction(this, getString(R.string.common_next));
        titleBarHelper.setTextColor(getResources().getColor(R.color.white));
        titleBarHelper.getTextView().getPaint().setFakeBoldText(true);
        titleBarHelper.setOnClickListener((this::onSkipClicked));

        CustomTitleBarConfig titleBar = findViewById(R.id.titlebar_custom);
        titleBar.setConfig(new CustomTitleBarConfig.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.dark_background))
                .setTitleColor(getResources().getColor(R.color.dark_title))
                .setBackListener((this::onNavBackClicked))
                .setAction(titleBarHelper)
                .setBackIcon(R.drawable.icon_close_page)
                .setBackVisible(true)
                .build());
        titleBar.setTitle(getString(R.string.app_ai_cut));
    }

    private void initViews() {
        initTitleBar();
        showCutFragment();
    }

    private void onSkipClicked(View view) {
        Analytics.logEvent(AppStorage.getContext(), "PhotoCut", "Skip");
        // cutFragment stays null until showCutFragment has run, so a tap before then only logs the
        // event.
        if(cutFragment == null){
            return;
        }
        AnimMakerActivity.start(this, "file://" + cutFragment.getPhotoFile().toString());
    }

    private void onNavBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Puts the URI's string form under "photo_url"; any exception, including one from a null uri,
     * is swallowed, so a failed launch leaves the caller where it is.
     */
    public static void start(Activity activity, Uri uri) {
        try {
            Intent intent = new Intent(activity, PhotoCutActivity.class);
            intent.putExtra("photo_url", uri.toString());
            activity.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when the fragment has consumed the press, and the
        // activity then stays open.
        if (cutFragment != null && cutFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_with_titlebar);

        photoUrl = getIntent().getStringExtra("photo_url");

        initViews();

        Analytics.logEvent(AppStorage.getContext(), "PhotoCut", "Open");
    }
}
