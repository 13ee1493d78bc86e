/*
 * Hosts the text sticker editor screen. The caller starts it through `start` with optional text,
 * an entry label and a `ToolsMakerProcess`. In `onCreate` the layout is inflated, the container is
 * padded below the status bar where supported, and a `TextMakerFragment` is placed into it. The
 * intent extras are copied into that fragment's arguments. An open event tagged with the entry
 * label is then sent.
 */
package com.bratelio.sticker.moudle.maker.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.utils.Utils;
import com.calrolin.uikit.utils.NotificationBarUtil;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.stats.StickerParams;

public class TextMakerActivity extends PlatformBaseActivity {

    /**
     * Only non-empty `portal` and `text` strings are copied, so the fragment sees them either
     * absent or non-empty; with a null intent the fragment gets no arguments at all.
     */
    private void initTextFragment() {
        Fragment fragment = new TextMakerFragment();
        Intent intent = getIntent();
        if (intent != null) {
            String portal = intent.getStringExtra("portal");
            String text = intent.getStringExtra("text");
            ToolsMakerProcess process = intent.getParcelableExtra("process");
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(portal)) {
                bundle.putString("portal", portal);
            }

            if (!TextUtils.isEmpty(text)) {
                bundle.putString("text", text);
            }

            // Copied even when null, so the "process" key is always present in the arguments.
            bundle.putParcelable("process", process);

            fragment.setArguments(bundle);

        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs on every `onCreate`, including recreation from saved state, so any restored
        // fragment in the container is replaced by a fresh one.
        transaction.replace(R.id.maker_layout, fragment);
        transaction.commit();
    }

    /**
     * `text` is attached only when non-empty; a null context makes this a no-op.
     */
    @Deprecated
    public static void start(@Nullable Context context, @Nullable String text, @Nullable String portal, @NonNull ToolsMakerProcess process) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TextMakerActivity.class);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("text", text);
        }
        // Stored even when null or empty; `onCreate` turns both into "Unknown" for the event.
        intent.putExtra("portal", portal);

        // Starting an activity from a non-activity context such as an application or service
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("process", process);
        ContextCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before `initView`, which looks up `maker_layout` in this layout.
        setContentView(R.layout.activity_text_maker);
        initView();

        String portal = getIntent().getStringExtra("portal");
        if (TextUtils.isEmpty(portal)) {
            portal = "Unknown";
        }
        AnalysisManager.sendEvent("TextMaker_Open", new StickerParams().withPortal(portal));
    }

    private void initView() {
        // Pushes the fragment container down by the status bar height so content is not drawn
        // under it.
        if (NotificationBarUtil.isSupport()) {
            findViewById(R.id.maker_layout).setPadding(0, Utils.getStatusBarHeihgt(this), 0, 0);
        }
        initTextFragment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
