/*
 * Hosts StickerDetailStyle1Fragment for one sticker. onCreate counts the open, reads openParams,
 * builds the title bar and the fragment from intent extras, and sends the open analytics event. A
 * static count of live instances is compared with a remote-config threshold to decide whether the
 * title bar shows back (finish) or close (go to MainActivity). onBackPressed first dismisses the
 * fragment's guide, then clicks whichever of those two buttons exists. The fragment anchors its
 * guide through getGestureParent, and reports go through launcher, which finishes this page on
 * result code 222.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.serverAnalysis.close.ItemCloseReporter;
import com.bratelio.serverAnalysis.open.ItemOpenReporter;
import com.bratelio.sticker.AddStickerPackActivity;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.PageChangeAdHelper;
import com.bratelio.sticker.helper.StickerFloatHelper;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.widgets.CustomTitleBar;

import java.util.List;

public class StickerDetailStyle1Activity extends AddStickerPackActivity implements StickerDetailBehavior {
    /**
     * Incremented in onCreate and decremented in onDestroy, so it counts the detail pages created
     * but not yet destroyed in this process. It is shared by every instance.
     */
    private static int enter_times = 0;
    private final static String TAG = "StickerDetailActivity";
    /**
     * Read from ConfigLoader once per instance, when the instance is constructed.
     */
    private final long rcOpenTimes = ConfigLoader.getInstance().geSdOpenTimes();
    private StickerDetailStyle1Fragment mStickerDetailFragment;
    private String currentStickerId;
    private OpenStickerDetailParams openParams;

    private AppCompatImageView backButton;

    private AppCompatImageView closeButton;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. Result code 222 from the launched page closes this page as well.
     */
    public ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == 222) {
            finish();
        }
    });

    /**
     * Replaces the left menu with a custom view. Back and close exclude each other through
     * isCloseButtonEnabled, which is checked once here, so later changes to enter_times do not
     * switch them.
     */
    private void applyTitleBarLeftMenu(CustomTitleBar titleBarCustom) {
        LinearLayout leftMenuPannel = titleBarCustom.findViewById(R.id.left_menu_pannel);
        leftMenuPannel.removeAllViews();
        View leftMenuView = LayoutInflater.from(this).inflate(R.layout.sticker_detail_titlebar_left, leftMenuPannel, false);
        backButton = leftMenuView.findViewById(R.id.back);
        backButton.setVisibility(isCloseButtonEnabled() ? View.GONE : View.VISIBLE);
        backButton.setOnClickListener((v) -> {
            finish();
        });
        closeButton = leftMenuView.findViewById(R.id.close);
        closeButton.setVisibility(isCloseButtonEnabled() ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener((v) -> {
            openMainActivity();
            // The event carries the current enter_times as open_times.
            AnalysisManager.sendEvent("StickerDetail_Close", StickerStats.newParams().with("open_times", enter_times + "").build());
        });
        TextView titleView = leftMenuView.findViewById(com.facebook.R.id.title);
        titleView.setText(R.string.main_stickers);
        leftMenuPannel.addView(leftMenuView);
    }

    private void initOpenParams() {
        Intent intent = getIntent();
        // A missing extra or any other type leaves openParams null, and later code checks for
        // that.
        Parcelable p = intent.getParcelableExtra("openParams");
        if (p instanceof OpenStickerDetailParams) {
            this.openParams = (OpenStickerDetailParams) p;
        }
    }

    /**
     * Copies intent extras into the fragment's arguments; docName is copied only when present.
     * This must run after initOpenParams because openParams is passed as well.
     */
    private void initStickerDetailFragment() {
        mStickerDetailFragment = new StickerDetailStyle1Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        currentStickerId = getIntent().getStringExtra("sticker");
        args.putString("sticker", getIntent().getStringExtra("sticker"));
        args.putString("source", getIntent().getStringExtra("portal"));
        args.putString("templateId", getIntent().getStringExtra("templateId"));
        args.putSerializable("virtualSticker", getIntent().getSerializableExtra("virtualSticker"));
        args.putSerializable("mixToolSticker", getIntent().getSerializableExtra("mixToolSticker"));
        args.putParcelable("mineLocalSticker", getIntent().getParcelableExtra("mineLocalSticker"));
        args.putStringArrayList("tenorTags", getIntent().getStringArrayListExtra("tenorTags"));
        // isAnim and isHd default to -1 when they are absent.
        args.putInt("isAnim", getIntent().getIntExtra("isAnim", -1));
        args.putInt("isHd", getIntent().getIntExtra("isHd", -1));

        if (getIntent().hasExtra("docName")) {
            args.putString("docName", getIntent().getStringExtra("docName"));
        }
        args.putParcelable("openParams", openParams);
        mStickerDetailFragment.setArguments(args);
        transaction.replace(R.id.fragment_content, mStickerDetailFragment);
        transaction.commit();
    }

    /**
     * Sets the colors and the back listener, then swaps in the custom left menu through
     * applyTitleBarLeftMenu.
     */
    private void initTitleBar() {
        CustomTitleBar customTitleBar = findViewById(R.id.title_bar);
        customTitleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(view -> {
                    finish();
                })
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build());
        customTitleBar.setTitle(getString(R.string.main_stickers));
        applyTitleBarLeftMenu(customTitleBar);
    }

    /**
     * The title bar, and with it backButton and closeButton, is built before the fragment is
     * added.
     */
    private void initView() {
        initTitleBar();
        initStickerDetailFragment();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the activities above an existing MainActivity in the task, including
        // this page, instead of stacking a new MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to every attached fragment. A throw stops forwarding to the
        // remaining fragments and is only logged.
        try {
            Fragment fragment;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment1 : fragments) {
                fragment = fragment1;
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable t) {
            Logger.e(TAG, "onActivityResult error : ", t);
        }
    }

    @Override
    public void onBackPressed() {
        // While the guide is showing, back only dismisses it.
        if (mStickerDetailFragment != null && mStickerDetailFragment.isShowingGuide()) {
            // if showing user guide, dismiss it
            mStickerDetailFragment.setShowingGuide(false);
            return;
        }

        // Otherwise back clicks the button that applyTitleBarLeftMenu made visible, so it behaves
        // like tapping that button, including the close analytics event. super.onBackPressed is
        // never called.
        if (isCloseButtonEnabled()) {
            if (closeButton != null) {
                closeButton.performClick();
            }
        } else {
            if (backButton != null) {
                backButton.performClick();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_detail);
        setPageName("StickerDetail");
        // Counted before initView, so isCloseButtonEnabled includes this page. For example, with a
        // threshold of 3 the third stacked detail page shows close instead of back.
        enter_times += 1;
        initOpenParams();
        initView();
        StickerFloatHelper.createFloat(this);
        PageChangeAdHelper.preloadPageChangeAd();
        getIntent().getStringExtra("portal");
        int isAnim = getIntent().getIntExtra("isAnim", -1);
        int isHd = getIntent().getIntExtra("isHd", -1);
        String push_label = openParams == null ? null : openParams.getPushParentLabel();
        // Portal params plus isHd and isAnim (-1 when absent); strategy, push_label and item_id
        // are added only when non-empty.
        StickerStats.Params params = StickerStats.buildPortalParams(this)
                .with("isHd", String.valueOf(isHd)).with("isAnim", String.valueOf(isAnim));
        String strategy = openParams == null ? null : openParams.getStrategy();
        if (!TextUtils.isEmpty(strategy)) {
            params.with("strategy", strategy);
        }
        if (!TextUtils.isEmpty(push_label)) {
            params.with("push_label", push_label);
        }
        String stickerId = getIntent().getStringExtra("sticker");
        if (!TextUtils.isEmpty(stickerId)) {
            params.with("item_id", stickerId);
        }

        AnalysisManager.sendEvent("StickerDetail_Open", params.build());
        // The server open report is sent only when openParams carries a server analysis item.
        if (openParams != null && openParams.getServerAnalysisItem() != null) {
            ItemOpenReporter.INSTANCE.addReport(openParams.getServerAnalysisItem());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps enter_times matched to the increment in onCreate.
        enter_times -= 1;
        StickerFloatHelper.destroyFloat(this);
    }

    @Override
    protected void onPreDestroy() {
        super.onPreDestroy();
        // Removes the fragment 500 ms later through TaskHelper.execUI. The null check and the
        // nulling keep it to one removal, and afterwards onBackPressed skips the guide check.
        TaskHelper.execUI(() -> {
            if (mStickerDetailFragment == null) return;
            getSupportFragmentManager().beginTransaction().remove(mStickerDetailFragment).commit();
            mStickerDetailFragment = null;
        }, 500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openParams != null && openParams.getServerAnalysisItem() != null) {
            // Passes the same server analysis item to the close reporter on each resume.
            ItemCloseReporter.INSTANCE.onResume(this, openParams.getServerAnalysisItem());
        }
        StickerFloatHelper.notifyFloat(this, "StickerDetail");
    }

    private boolean isCloseButtonEnabled() {
        // Uses >=, so once the count reaches the threshold every newer page shows close.
        return enter_times >= rcOpenTimes;
    }

    /**
     * Returns null when the layout has no gesture_parent; NotifyStickerTask then skips the guide.
     */
    public ViewGroup getGestureParent() {
        return findViewById(R.id.gesture_parent);
    }

    @Override
    public void startDetailReport(OnlineSticker sticker) {
        // Launched through launcher so that result code 222 from the report page finishes this
        // page.
        Intent intent = ReportPageActivity.Companion.buildIntent(this, sticker);
        launcher.launch(intent);
    }
}
