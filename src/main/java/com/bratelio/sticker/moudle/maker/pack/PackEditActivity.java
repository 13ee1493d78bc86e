/*
 * Hosts a PackEditFragment, either for creating a new sticker pack or for editing the pack passed
 * in the "sticker_pack" parcelable extra. onCreate reads that extra and passes it to initViews.
 * initViews pads the content on immersive devices, configures the title bar and adds the fragment,
 * and onCreate then logs an "Open" event. The fragment reference is kept so that system back
 * presses are routed to it.
 */
package com.bratelio.sticker.moudle.maker.pack;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calrolin.common.utils.ScreenUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.widgets.CustomTitleBar;

import analytics.Analytics;

import app.AppContext;

import systembar.DeviceCheckUtils;

import titlebar.TitleBar;

import toolbar.BaseToolbarActivity;

import packedit.PackEditFragment;

public class PackEditActivity extends BaseToolbarActivity {

    /**
     * Assigned in addEditFragment during onCreate, and read by onBackPressed to decide whether
     * back is handled by the fragment.
     */
    private PackEditFragment editFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_edit);
        StickerPack pack = getIntent().getParcelableExtra("sticker_pack");
        initViews(pack);
        // The mode parameter is "new" when the intent carries no pack and "edit" otherwise.
        Analytics.logEventWithParams(AppContext.getContext(), "PackEdit", Analytics.params().put("mode",  (pack == null ? "new" : "edit")).build(),
                "Open");
    }

    private void addEditFragment(StickerPack pack) {
        editFragment = new PackEditFragment();
        Bundle bundle = new Bundle();
        // When pack is null, the bundle is never handed to the fragment, so edit_mode and
        // edit_pack_id are simply absent for a new pack.
        if (pack != null){
            bundle.putBoolean("edit_mode",true);
            bundle.putString("edit_pack_id",pack.getIdentifier());
            editFragment.N2(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().m();
        transaction.s(R.id.edit_layout, editFragment);
        transaction.j();
    }

    private void setupTitleBar() {
        CustomTitleBar titleBar = findViewById(R.id.main_title);
        TitleBar.Config config = new TitleBar.Config.Builder()
                .backgroundColor(getResources().getColor(R.color.titlebar_bg))
                .titleColor(getResources().getColor(R.color.titlebar_title_color))
                .backVisible(false)
                .build();
        titleBar.setConfig(config);
        titleBar.setTitle(getString(R.string.app_name));
    }

    private void initViews(StickerPack pack) {
        // The padding is applied only in immersive mode.
        if (DeviceCheckUtils.isImmersive()) {
            // Push the content below the status bar
            View layoutEdit = findViewById(R.id.edit_layout);
            layoutEdit.setPadding(0, ScreenUtils.getStatusBarHeight(this),0,0);
        }
        setupTitleBar();
        addEditFragment(pack);
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, super is not called, so whether the screen closes on back is
        // left entirely to PackEditFragment.onBackPressed.
        if (editFragment != null)
            editFragment.onBackPressed();
        else
            super.onBackPressed();
    }
}
