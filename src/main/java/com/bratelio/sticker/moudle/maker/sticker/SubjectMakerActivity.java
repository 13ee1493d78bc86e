/*
 * Hosts SubjectMakerFragment below a white title bar and reports page lifecycle events. onCreate
 * sets the layout, configures the title bar, adds the fragment, then logs creation and an open
 * event. Back presses from the system and from the title bar both pass through onBackPressed.
 */
package com.bratelio.sticker.moudle.maker.sticker;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.EventTracker;

import base.BaseActivity;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

import maker.SubjectMakerFragment;

import pages.PageTracker;

import titlebar.TitleBar;

public class SubjectMakerActivity extends BaseActivity {
    /**
     * The fragment gets the first chance at a back press; only when handleBackPressed returns
     * false does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        if (makerFragment != null && makerFragment.handleBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_maker);
        initViews();
        PageTracker.trackCreate(this);

        EventTracker.track("SubjectMaker_Open");
    }

    private void initViews() {
        setupTitleBar();

        addMakerFragment();
    }

    /**
     * replace swaps out whatever fragment is in the container, and the field keeps a reference so
     * onBackPressed can query it.
     */
    private void addMakerFragment() {
        makerFragment = new SubjectMakerFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.subject_maker_layout, makerFragment);
        transaction.commit();
    }

    private void setupTitleBar() {
        CustomTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setConfig(new TitleBar.Config.Builder()
                .backgroundColor(getResources().getColor(R.color.colorWhite))
                .titleColor(getResources().getColor(R.color.colorBlack4))
                .onBackClick(this::onTitleBarBackClicked)
                .backIcon(R.drawable.black_back)
                .showBack(true)
                .build());
        titleBar.setTitle(getString(R.string.emotion_subject_maker));
    }

    /**
     * Routing the title bar back icon through onBackPressed applies the same fragment check as the
     * system back key.
     */
    private void onTitleBarBackClicked(View view) {
        this.onBackPressed();
    }

    private SubjectMakerFragment makerFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PageTracker.trackDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageTracker.trackResume(this);
    }
}
