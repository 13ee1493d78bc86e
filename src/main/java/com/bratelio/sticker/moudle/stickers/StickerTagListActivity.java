/*
 * Screen that hosts StickerTagFragment under a custom title bar. onCreate sets the common layout,
 * logs an open event and builds the title bar, then puts a new fragment into fragment_content. It
 * then pads the main container's bottom by the navigation bar inset. onPreDestroy removes the
 * fragment again.
 */
package com.bratelio.sticker.moudle.stickers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.ironsource.sdk.mediation.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class StickerTagListActivity extends PlatformBaseActivity {
    private static final String TAG = "StickerTagListActivity";
    private StickerTagFragment mStickerTagFragment;

    private void initTitleBar() {
        // The back button is handled by setBackListener and simply calls finish().
        CustomTitleBar mTitleBar = findViewById(R.id.title_bar);
        BaseTitleBar.Config config = new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color))
                .setBackListener((v)-> finish())
                .setBackBtn(com.dratetia.textsticker.R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build();
        mTitleBar.setConfig(config);
        mTitleBar.setTitle(getString(com.yalantis.ucrop.R.string.sticker_tags_title));
    }

    private void initView(){
        initTitleBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is created and swapped in with replace on every onCreate, and this
        // activity keeps the reference for onPreDestroy.
        mStickerTagFragment =new StickerTagFragment();
        fragmentTransaction.replace(com.dratetia.textsticker.R.id.fragment_content, mStickerTagFragment );
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dratetia.textsticker.R.layout.activity_common);
        AnalysisManager.sendEvent("StickerTagList_Open");
        initView();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(com.dratetia.textsticker.R.id.main_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Only the bottom padding is set, from the navigation-bar inset; the other three
                // sides are set to 0. The insets are returned unchanged so child views still
                // receive them.
                v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
                return insets;
            }
        });
    }

    @Override
    protected void onPreDestroy() {
        super.onPreDestroy();
        // With no fragment held, or after a first call has already cleared it, this returns
        // without starting a transaction.
        if (mStickerTagFragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit schedules the removal; clearing the field right after makes a repeat call a
        // no-op.
        fragmentTransaction.remove(mStickerTagFragment);
        fragmentTransaction.commit();
        mStickerTagFragment = null;
    }

}
