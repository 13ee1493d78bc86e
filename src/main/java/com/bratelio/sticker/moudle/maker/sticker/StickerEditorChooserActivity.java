/*
 * Hosts the sticker editor chooser. It reads portal, type and process from the launching Intent
 * and passes the same three values as arguments to a StickerEditorChooserFragment placed in
 * maker_layout. It then logs an open event. The fragment is added only on a fresh creation,
 * because after recreation the fragment manager restores it with its arguments. Each onCreate also
 * asks for write-storage permission.
 */
package com.bratelio.sticker.moudle.maker.sticker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.stats.StickerParams;

public class StickerEditorChooserActivity extends PlatformBaseActivity {

    private ToolsMakerProcess process;
    private String portal;
    /**
     * Read from the Intent with 0 as the default when the extra is missing.
     */
    private int type;

    // The permission result is not acted upon.
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    private void initFragment() {
        Fragment fragment = new StickerEditorChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("portal", portal);
        bundle.putInt("type", type);
        bundle.putParcelable("process", process);
        fragment.setArguments(bundle);
        // Uses replace rather than add, so any fragment already in maker_layout is swapped out.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.maker_layout, fragment);
        fragmentTransaction.commit();

        // Type 0 reports a meme chooser open and every other value a mask chooser open, both
        // tagged with the portal.
        if (type == 0) {
            AnalysisManager.sendEvent("MEME_Choose_Open",
                    new StickerParams().withPortal(portal));
        } else {
            AnalysisManager.sendEvent("Mask_Choose_Open",
                    new StickerParams().withPortal(portal));
        }

    }

    /**
     * Builds an Intent with the same three keys onCreate reads back. The process travels as a
     * Parcelable extra to match getParcelableExtra on the receiving side.
     */
    @Deprecated
    public static void start(Context context, @Nullable String portal, int type, @NonNull ToolsMakerProcess process) {
        Intent intent = new Intent(context, StickerEditorChooserActivity.class);
        intent.putExtra("portal", portal);
        intent.putExtra("type", type);
        intent.putExtra("process", process);
        ContextCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sticker_maker);
        portal = getIntent().getStringExtra("portal");
        type = getIntent().getIntExtra("type", 0);
        process = getIntent().getParcelableExtra("process");
        enableSystemBar(false);
        // Skipping this on recreation avoids stacking a second fragment and sending a second open
        // event.
        if (savedInstanceState == null) {
            initFragment();
        }
        // Runs on every creation, including after rotation, so the system prompt may appear again
        // while the permission is still denied.
        requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

}
