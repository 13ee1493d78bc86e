/*
 * Hosts PhotoPackFragment under a title bar that has only a back button. The launcher puts a pack
 * id and a from_anim flag into the intent. onCreate builds the title bar, copies both extras into
 * the fragment's arguments under the same keys, and records an open event. Any result goes to
 * whichever caller started the screen: the fragment if one was passed, otherwise the activity,
 * with packEditRequest as the request code.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class PhotoPackActivity extends PlatformBaseActivity {
    private static final String TAG = "PhotoSaveActivity";


    private void initFragment() {
        Fragment packFragment = new PhotoPackFragment();
        Bundle args = new Bundle();
        // This is null if the launcher omitted the id; the fragment receives it unchanged.
        args.putString("pack_id", getIntent().getStringExtra("pack_id"));
        // The flag defaults to false when the extra is absent.
        args.putBoolean("from_anim", getIntent().getBooleanExtra("from_anim", false));
        packFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, packFragment);
        fragmentTransaction.commit();
    }

    private void initTitleBar() {
        BaseTitleBar titleBar = (CustomTitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        titleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(v -> onBackPressed())
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build());
        titleBar.setTitle(getString(com.yalantis.ucrop.R.string.add_to_whatsapp));
    }

    private void initView() {
        initTitleBar();
        initFragment();
    }

    public static void startPhotoPack(Activity activity, Fragment fragment, int packEditRequest, String packId, boolean fromAnim) {
        try {
            Intent starter = new Intent(activity, PhotoPackActivity.class);
            starter.putExtra("pack_id", packId);
            starter.putExtra("from_anim", fromAnim);
            // With a non-null fragment, the result is delivered to that fragment rather than to
            // its activity. Any exception while starting is swallowed and nothing opens.
            if (fragment == null) {
                activity.startActivityForResult(starter, packEditRequest);
            } else {
                fragment.startActivityForResult(starter, packEditRequest);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // The title bar is set up before the fragment transaction is committed.
        initView();
        AnalysisManager.sendEvent("PhotoPack_Open");
    }
}
