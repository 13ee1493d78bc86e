/*
 * Opens the message detail screen for one Message and hosts the fragment that shows it. open hands
 * the message over through ObjectStore under INTENT_KEY rather than inside the Intent, so
 * MsgDetailFragment reads it from the same key once the activity exists. onCreate sets the common
 * layout, configures the title bar and puts a MsgDetailFragment into the fragment_content
 * container.
 */
package com.bratelio.sticker.moudle.msgs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.pojo.Message;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class MsgDetailActivity extends PlatformBaseActivity {

    private static final String TAG = "Msg.Detail";

    static final String INTENT_KEY = "Msg.Detail";

    /**
     * A null message returns at once and starts nothing; any exception while starting is logged
     * under TAG and swallowed, so callers never see it.
     */
    public static void open(Context context, Message message) {
        if (message == null) {
            return;
        }

        try {
            if (!(context instanceof Activity)) {
                context = ObjectStore.getContext();
            }
            Intent intent = new Intent(context, MsgDetailActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only when the context was swapped for
            // ObjectStore's.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Stored before startActivity so the message is in place by the time the fragment
            // looks it up under the same key.
            ObjectStore.add(INTENT_KEY, message);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "open failed: ", e);
        }
    }

    private void initTitleBar() {
        CustomTitleBar titleBar = findViewById(R.id.title_bar);
        BaseTitleBar.Config config = new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(v -> finish())
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build();

        titleBar.setConfig(config);
        titleBar.setTitle(getString(R.string.main_msg));
    }

    private void initView() {
        initTitleBar();
        // Fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in fragment_content, so a recreated activity
        // still ends up with one detail fragment there.
        ft.replace(R.id.fragment_content, new MsgDetailFragment());
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initView();

        AnalysisManager.sendEvent("MsgDetail_Open");
    }

}
