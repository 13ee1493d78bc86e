/*
 * Hosts one CardFragment under a custom title bar. onCreate inflates the common layout and closes
 * the screen unless the launching Intent carries both "id" and "style" extras. It then sets up the
 * title bar, places the fragment, and logs an open event. The fragment receives a copy of every
 * Intent extra as its arguments, and it reads "style" and "id" from them, so the extras check here
 * is what makes sure both keys are present.
 */
package com.bratelio.sticker.moudle.cards;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.ironsource.sdk.mediation.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class CardActivity extends PlatformBaseActivity {
    private static final String TAG = "Query";

    private void initTitleBar(String title) {
        CustomTitleBar titleBar = findViewById(R.id.title_bar);
        CardActivity that = this;
        titleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color))
                .setBackListener(v -> finish())
                .setBackBtn(com.dratetia.textsticker.R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build());
        // Uses the app name as the title when TextUtilsEx.isEmpty reports the title empty, as
        // happens when no "title" extra was sent.
        titleBar.setTitle(TextUtilsEx.isEmpty(title) ? getString(com.bytedance.R.string.app_name) : title);
    }

    private void initView(String title) {
        initTitleBar(title);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new CardFragment();
        // Copies every Intent extra into the fragment's arguments; onCreate has already confirmed
        // that "id" and "style" exist, so the extras bundle is present.
        Bundle bundle = new Bundle(getIntent().getExtras());
        fragment.setArguments(bundle);
        // Replaces whatever sits in the fragment_content container; commit schedules the change
        // rather than running it at once.
        fragmentTransaction.replace(com.dratetia.textsticker.R.id.fragment_content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dratetia.textsticker.R.layout.activity_common);
        Intent intent = getIntent();
        // Both extras are required, and the early return skips all view setup and the open event
        // for an incomplete Intent.
        if (intent == null || !intent.hasExtra("id") || !intent.hasExtra("style")) {
            finish();
            return;
        }
        initView(intent.getStringExtra("title"));

        // Sent only after the screen has been set up, so closed screens are not counted.
        AnalysisManager.sendEvent("Card_Open");
    }
}
