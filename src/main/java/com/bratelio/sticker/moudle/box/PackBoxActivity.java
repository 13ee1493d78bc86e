/*
 * Screen that hosts a PackBoxFragment under a custom title bar. A text item on the right of the
 * title bar toggles the fragment's edit mode. onCreate sets the common layout, builds the title
 * bar, and then attaches the fragment. The menu click ignores taps while mPackBoxFragment is null,
 * and otherwise switches the label between edit and cancel according to the state swithEditMode
 * returns.
 */
package com.bratelio.sticker.moudle.box;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class PackBoxActivity extends PlatformBaseActivity {

    private static final String TAG = "StickerDiscoverDetailActivity";

    /**
     * Stays null until initPackBoxFragment runs, and the menu click checks for that.
     */
    private PackBoxFragment mPackBoxFragment = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initView();
    }

    private void initPackBoxFragment() {
        mPackBoxFragment = new PackBoxFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in fragment_content before adding this one.
        fragmentTransaction.replace(R.id.fragment_content, mPackBoxFragment);
        // commit is asynchronous, so the fragment's views may not exist yet when this method
        // returns.
        fragmentTransaction.commit();
    }

    private void initTitleBar() {
        final Context context = PackBoxActivity.this;
        final BaseTitleBar.TextMenuItem opeItem = new BaseTitleBar.TextMenuItem(context, getString(com.yalantis.ucrop.R.string.menu_edit));
        opeItem.setTextColor(getResources().getColor(com.yalantis.ucrop.R.color.colorAccentDarkMore));
        opeItem.setOnMenuItemClick(view -> {
            if (mPackBoxFragment == null) {
                return;
            }
            // The returned value is the edit state after toggling, and it decides which label is
            // shown.
            boolean editing = mPackBoxFragment.swithEditMode();
            if (editing) {
                opeItem.getView().setText(com.calrolin.uikit.R.string.common_operate_cancel);
            } else {
                opeItem.getView().setText(com.yalantis.ucrop.R.string.menu_edit);
            }
        });


        // The bar is found by the title_bar id and cast to CustomTitleBar, so the activity_common
        // layout must contain that view under that id.
        final BaseTitleBar mTitleBar = ((CustomTitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar));
        mTitleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .addRightMenuItem(opeItem)
                .setBackListener(view -> finish())
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build());
        mTitleBar.setTitle(getString(com.yalantis.ucrop.R.string.main_box));
    }

    /**
     * The title bar is set up first, but its click handler already tolerates a fragment that has
     * not been created yet.
     */
    private void initView() {
        initTitleBar();
        initPackBoxFragment();
    }

}
