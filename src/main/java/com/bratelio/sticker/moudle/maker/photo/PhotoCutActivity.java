package com.bratelio.sticker.moudle.maker.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class PhotoCutActivity extends PlatformBaseActivity {
    private static final String TAG = "PhotoCutActivity";

    /**
     * Created in initCutFragment; the skip handler and onBackPressed null-check it because they
     * can be reached before or without it.
     */
    private PhotoCutFragment mCutFragment;
    /**
     * Created by initTitleBar, which initView runs before initCutFragment, so the fragment
     * callbacks normally find it set; they still null-check it.
     */
    private BaseTitleBar.TextMenuItem mNextItem;
    private String mPhotoUrl;

    private void initCutFragment() {
        mCutFragment = new PhotoCutFragment();
        Bundle args = new Bundle();
        args.putString("photo_url", mPhotoUrl);
        mCutFragment.setArguments(args);
        mCutFragment.setOnActionCallback(new PhotoCutFragment.OnActionCallback() {
            @Override
            public void onCutStart() {
                // Disabling next while a cut runs keeps the skip handler from opening the maker at
                // the same time as the cut result.
                if (mNextItem != null) {
                    mNextItem.getView().setEnabled(false);
                }
            }

            @Override
            public void onCutEnd() {
                if (mNextItem != null) {
                    mNextItem.getView().setEnabled(true);
                }
            }

            @Override
            public void onCutDone(Uri imgUri) {
                // A null uri falls back to the fragment's saved working photo, so the maker still
                // receives an image.
                if (imgUri == null) {
                    ToolsMakerProcess.Build().openDIY(PhotoCutActivity.this, null, "file://" + mCutFragment.getUsefulPhotoUri().toString(), "gallery", "Gallery", null);
                } else {
                    ToolsMakerProcess.Build().openDIY(PhotoCutActivity.this, null, "file://" + imgUri.toString(), "gallery", "Gallery", null);
                }
                // Finishing after the hand-off removes this screen from the back stack, so backing
                // out of the maker does not return here.
                finish();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing into R.id.fragment_content, which comes from the activity_common layout set in
        // onCreate.
        fragmentTransaction.replace(R.id.fragment_content, mCutFragment);
        fragmentTransaction.commit();
    }

    private void initTitleBar() {
        mNextItem = new BaseTitleBar.TextMenuItem(this, getString(com.yalantis.ucrop.R.string.next));
        mNextItem.setTextColor(getResources().getColor(com.yalantis.ucrop.R.color.colorAccent));
        mNextItem.getView().getPaint().setFakeBoldText(true);
        // Skipping sends the uncut working photo from the fragment straight to the maker.
        mNextItem.setOnMenuItemClick(v -> {
            AnalysisManager.sendEvent("PhotoCut_Skip");
            if (mCutFragment == null) {
                return;
            }
            ToolsMakerProcess.Build().openDIY(this, null, "file://" + mCutFragment.getUsefulPhotoUri().toString(), "gallery", "Gallery", null);
            finish();
        });
        BaseTitleBar titleBar = (CustomTitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        titleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(v -> onBackPressed())
                .addRightMenuItem(mNextItem)
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build());
        titleBar.setTitle(getString(com.yalantis.ucrop.R.string.editor_cut_out));
    }

    private void initView() {
        // The title bar must exist first so that mNextItem is set before any fragment callback
        // touches it.
        initTitleBar();
        initCutFragment();
    }


    public static void startPhotoCut(Activity aty, Uri imageUri) {
        // Any exception from building or starting the intent, including a null imageUri, is
        // swallowed, so the screen simply does not open.
        try {
            Intent starter = new Intent(aty, PhotoCutActivity.class);
            starter.putExtra("photo_url", imageUri.toString());
            aty.startActivity(starter);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment consumes the press, and the activity stays open.
        if (mCutFragment != null && mCutFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // This is null when the intent carries no such extra; the fragment receives the value as
        // it is.
        mPhotoUrl = getIntent().getStringExtra("photo_url");
        initView();
        AnalysisManager.sendEvent("PhotoCut_Open");
    }
}
