/*
 * Hosts an AnitextMakerFragment in maker_layout and hands it the launch intent's style, portal and
 * process extras as fragment arguments. start builds that intent. onCreate inflates the layout,
 * pads it below the status bar, attaches or reuses the fragment, then sends an open event and
 * starts an ad preload. After recreation, the fragment the fragment manager restored is reused and
 * the intent is not read again.
 */
package com.bratelio.sticker.moudle.maker.anitext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.utils.Utils;
import com.calrolin.uikit.utils.NotificationBarUtil;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;

public class AnitextMakerActivity extends PlatformBaseActivity {
    private final String TAG = "AnitextDetailA";
    private AnitextMakerFragment textMakerFragment;

    /**
     * Returns silently on a null context. A context that is not an Activity, such as the
     * application, gets FLAG_ACTIVITY_NEW_TASK, because Android needs a new task to start an
     * activity from there. The extra keys must match the ones initTextFragment reads.
     */
    @Deprecated
    public static void start(@Nullable Context context, int style, @NonNull ToolsMakerProcess process) {
        if (context == null) return;
        Intent intent = new Intent(context, AnitextMakerActivity.class);
        intent.putExtra("anim_text_style", style);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("process", process);
        ContextCompat.startActivity(context, intent, null);
    }

    private void initView() {
        // Only when NotificationBarUtil reports support is the layout given a top padding equal to
        // the status bar height, so the content starts below the bar.
        if (NotificationBarUtil.isSupport()) {
            findViewById(R.id.maker_layout).setPadding(0, Utils.getStatusBarHeihgt(this), 0, 0);
        }
        initTextFragment();
    }

    private void initTextFragment() {
        FragmentManager restoredManager = getSupportFragmentManager();
        // On recreation the fragment manager has already restored the fragment into maker_layout;
        // reusing it avoids adding a second copy and keeps its state.
        if (restoredManager.findFragmentById(R.id.maker_layout) instanceof AnitextMakerFragment) {
            textMakerFragment = (AnitextMakerFragment) restoredManager.findFragmentById(R.id.maker_layout);
            return;
        }
        textMakerFragment = new AnitextMakerFragment();
        Intent intent = getIntent();
        // With no intent, the fragment is added without any arguments.
        if (intent != null) {
            Bundle bundle = new Bundle();
            String portal = intent.getStringExtra("portal");
            // A missing style extra falls back to 0.
            int style = intent.getIntExtra("anim_text_style", 0);
            ToolsMakerProcess toolsMakerProcess = intent.getParcelableExtra("process");
            // Portal is copied only when non-empty, so a null or "" portal leaves no portal key in
            // the arguments.
            if (!TextUtils.isEmpty(portal)) {
                bundle.putString("portal", portal);
            }
            bundle.putInt("anim_text_style", style);
            // If the intent has no process extra, null is stored under the key.
            bundle.putParcelable("process", toolsMakerProcess);
            textMakerFragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts a fresh fragment built from the current intent into maker_layout; a fragment
        // restored on recreation is kept above instead.
        transaction.replace(R.id.maker_layout, textMakerFragment);
        transaction.commit();
    }

    /**
     * setContentView must run before initView, because initView looks up maker_layout and places
     * the fragment in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim_text_detail);
        initView();
        TextUtils.isEmpty(getIntent().getStringExtra("portal"));
        AnalysisManager.sendEvent("Anitext_Maker_Open");
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("atb1"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
