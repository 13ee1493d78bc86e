/*
 * Sticker-pack screen that shows one local pack list fragment under a custom title bar, plus a
 * popup toast that offers to join a WA group. onCreate sets the layout, creates the MainHelper,
 * builds the views and then starts LittleBoyService. onNewIntent stores each new intent so that
 * onResume passes the latest one to MainHelper.execIntent. Leaving the screen takes two back
 * presses within two seconds.
 */
package com.bratelio.sticker.moudle.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.calrolin.uikit.utils.NotificationBarUtil;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.AddStickerPackActivity;
import com.bratelio.sticker.helper.SpecialToastHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.littleboy.LittleBoyService;
import com.bratelio.sticker.moudle.main.helper.MainHelper;
import com.bratelio.sticker.moudle.main.mine.MinePackListFragment;
import com.bratelio.sticker.moudle.toast.CommonToastPopHelper;
import com.bratelio.sticker.moudle.toast.ToastActionCallback;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class MarketActivity extends AddStickerPackActivity {
    private static final String TAG = "MarketActivity";

    private CommonToastPopHelper mWAJoinToast;
    private MainHelper mHelper;

    /**
     * Number of back presses since the last reset. Any value above zero means the next press
     * finishes the activity.
     */
    private int mBackCount = 0;

    private void initTitleBar() {
        CustomTitleBar titleBar = findViewById(R.id.main_title);
        titleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .enableBackBtn(false)
                .build());
        titleBar.setTitle(getString(com.bytedance.R.string.app_name));
    }

    private void initToast() {
        // Both callbacks report to SpecialToastHelper.consume with first argument 0, the same slot
        // given to init below. The second argument is 0 on close and 1 on submit. Submit hides the
        // popup before it opens the group link.
        mWAJoinToast = new CommonToastPopHelper((ViewStub) findViewById(R.id.common_pop_toast), new ToastActionCallback() {
            @Override
            public void onClosed(int times) {
                SpecialToastHelper.consume(0, 0);
                AnalysisManager.sendEvent("Market_Pop_Join_Close");
            }

            @Override
            public void onSubmit(int times) {
                SpecialToastHelper.consume(0, 1);
                mWAJoinToast.hidePopupView(true);
                WAHelper.joinWhatAppGroup(ObjectStore.getContext(), UserCenter.getInstance().obtainWAGroupLink());
                AnalysisManager.sendEvent("Market_Pop_Join_Click");
            }
        });

        // The cancelable flag comes from SpecialToastHelper for slot 0, so the close option
        // follows that helper's state.
        mWAJoinToast.init(0, R.drawable.wa_icon, com.yalantis.ucrop.R.string.join_wa_group_tip, com.yalantis.ucrop.R.string.join, SpecialToastHelper.cancelable(0));
    }

    private void initView() {
        // Where NotificationBarUtil supports it, the list container gets a top padding equal to
        // the status bar height, so its content starts below the bar.
        if (NotificationBarUtil.isSupport()) {
            findViewById(R.id.pack_list_content).setPadding(0, Utils.getStatusBarHeihgt(this), 0, 0);
        }
        initTitleBar();
        initToast();
        BaseFragment baseFragment = new MinePackListFragment();
        baseFragment.setTitle(getString(com.yalantis.ucrop.R.string.main_pack_local));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.pack_list_content, baseFragment);
        // commitNow attaches the fragment synchronously, so it is in place before onCreate goes
        // on.
        transaction.commitNow();
    }

    @Override
    public void onBackPressed() {
        // Two-step exit: the first press arms the counter and shows a toast, and a second press
        // before the reset finishes the activity.
        if (mBackCount > 0) {
            finish();
        } else {
            mBackCount++;
            ToastUtils.shortShow(this, "Press once again to exit");
            // Clears the counter after 2000 ms. For example, a press at 0 s and a press at 1.5 s
            // exit; a press at 0 s and another at 3 s only show the toast twice.
            TaskHelper.exec(() -> mBackCount = 0, 2000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market);

        mHelper = new MainHelper(this);
        initView();

        LittleBoyService.startService(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the next onResume hands this intent, not the
        // launching one, to execIntent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugUtils.setDebugEntry(this, findViewById(com.facebook.R.id.action_bar));
        mHelper.execIntent(getIntent());
        Intent intent = getIntent();
        // A false "enable_ad" extra is flipped back to true after one resume, so later resumes of
        // the same intent see the default again.
        if (intent != null && !intent.getBooleanExtra("enable_ad", true)) {
            intent.putExtra("enable_ad", true);
        }
    }

    @Override
    protected String getPortal() {
        // Portal name this screen reports to AddStickerPackActivity.
        return "market";
    }
}
