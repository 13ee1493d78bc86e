/*
 * Hosts the sticker detail fragment under a custom title bar and passes the intent extras to that
 * fragment as arguments. A static count of live pages is raised in onCreate and lowered in
 * onDestroy. That count is compared with a configured threshold to choose between a back button
 * that finishes this page and a close button that returns to the main page. Back presses first
 * dismiss the fragment's guide and otherwise act through whichever button is shown. The report
 * page is started through a result launcher whose result can finish this page.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.AddStickerPackActivity;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.PageChangeAdHelper;
import com.bratelio.sticker.helper.StickerFloatHelper;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.StyleActivity;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class StickerDetailActivity extends AddStickerPackActivity {

    private static final String TAG = "StickerDetailActivity";
    /**
     * Number of live detail pages, shared by every instance.
     */
    private static int openTimes;

    private StickerDetailFragment mStickerDetailFragment;
    private AppCompatImageView backButton;
    private AppCompatImageView closeButton;
    /**
     * Threshold read from config when the activity is constructed; once openTimes reaches it, the
     * close button replaces the back button.
     */
    private final long rcOpenTimes = ConfigLoader.getInstance().geSdOpenTimes();

    private void applyTitleBarLeftMenu(CustomTitleBar titleBar) {
        LinearLayout leftMenuLayout = titleBar.findViewById(R.id.left_menu_pannel);
        // Clearing first keeps repeated calls from stacking copies of the menu; the layout is
        // inflated with attachToRoot false and added only at the end.
        leftMenuLayout.removeAllViews();

        View layoutView = LayoutInflater.from(this)
                .inflate(R.layout.sticker_detail_titlebar_left, leftMenuLayout, false);

        backButton = layoutView.findViewById(R.id.back);
        // Exactly one of back and close is visible; with a threshold of 3, for example, the first
        // two stacked pages show back and the third shows close.
        backButton.setVisibility(isCloseButtonEnabled() ? View.GONE : View.VISIBLE);
        backButton.setOnClickListener(this::onBackClicked);

        closeButton = layoutView.findViewById(R.id.close);
        closeButton.setVisibility(isCloseButtonEnabled() ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this::onCloseClicked);

        // When the PGC switch from config is off, both this menu title and the title bar title
        // show the main stickers string.
        if (!ConfigLoader.getInstance().getSdPgcOpen()) {
            TextView titleView = layoutView.findViewById(R.id.title);
            titleView.setText(R.string.main_stickers);
        }

        leftMenuLayout.addView(layoutView);
    }

    private void initStickerDetailFragment() {
        // Create a new Fragment to be placed in the activity layout
        mStickerDetailFragment = new StickerDetailFragment();

        // Pass the relevant Intent extras to the fragment as arguments
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("sticker", getIntent().getStringExtra("sticker"));
        // The intent's portal extra reaches the fragment under the key source.
        args.putString("source", getIntent().getStringExtra("portal"));
        args.putString("templateId", getIntent().getStringExtra("templateId"));
        args.putSerializable("virtualSticker", getIntent().getSerializableExtra("virtualSticker"));
        args.putSerializable("mixToolSticker", getIntent().getSerializableExtra("mixToolSticker"));
        args.putParcelable("mineLocalSticker", getIntent().getParcelableExtra("mineLocalSticker"));
        args.putStringArrayList("tenorTags", getIntent().getStringArrayListExtra("tenorTags"));
        // docName is copied only when the intent carries it, unlike the other extras, which are
        // put even when absent.
        if (getIntent().hasExtra("docName")){
            args.putString("docName", getIntent().getStringExtra("docName"));
        }
        mStickerDetailFragment.setArguments(args);

        // Place the fragment in the 'fragment_content' container
        ft.replace(R.id.fragment_content, mStickerDetailFragment);
        ft.commit();
    }

    private void initTitleBar() {

        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(this::onTitleBackClicked)
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build());

        if (!ConfigLoader.getInstance().getSdPgcOpen()) {
            titleBar.setTitle(getString(R.string.main_stickers));
        }
        applyTitleBarLeftMenu(titleBar);
    }

    private void initView() {
        initTitleBar();
        initStickerDetailFragment();
    }

    private void onCloseClicked(View view) {
        AnalysisManager.sendEvent("StickerDetail_Close", StickerStats.newParams()
                .with("open_times", "" + openTimes)
                .build());
        // Does not finish this page itself; FLAG_ACTIVITY_CLEAR_TOP in openMainPage makes Android
        // finish the activities above an existing main page in the task.
        openMainPage();
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; startDetailReport launches through it.
     */
    public ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.
                    StartActivityForResult(),
            this::handleLaunchResult
    );

    private void handleLaunchResult(ActivityResult result) {
        // Only this result code from the launched page finishes the detail page; any other result
        // leaves it open.
        if (result.getResultCode() == 222) {
            finish();
        }
    }

    private void clearDetailFragment() {
        if (mStickerDetailFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(mStickerDetailFragment).commit();
        // Nulling the field makes later calls no-ops and keeps onBackPressed from querying a
        // removed fragment.
        mStickerDetailFragment = null;
    }


    private void openMainPage() {
        // The project type decides which main screen is opened.
        Class<?> clazz = Constants.PROJECT_TYPE.isStyle() ? StyleActivity.class : MainActivity.class;
        Intent intent = new Intent(this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A showing guide takes the back press and only hides itself; the page stays open.
        if (mStickerDetailFragment != null && mStickerDetailFragment.isShowingGuide()) {
            mStickerDetailFragment.setShowingGuide(false);
            return;
        }

        // Otherwise the press runs the visible button's click handler, so it either finishes the
        // page or sends the close event and opens the main page. If a button was never set,
        // nothing happens.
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
        // Counted before initView, because building the title bar reads openTimes to pick the back
        // or close button.
        openTimes++;
        initView();

        StickerFloatHelper.createFloat(this);
        PageChangeAdHelper.preloadPageChangeAd();

        // isHd and isAnim are reported as -1 when the caller did not supply them.
        int isHd = getIntent().getIntExtra("isHd", -1);
        int isAnim = getIntent().getIntExtra("isAnim", -1);
        String author = getIntent().getStringExtra("author");
        AnalysisManager.sendEvent("StickerDetail_Open", StickerStats.buildPortalParams(this)
                .with("isHd", String.valueOf(isHd))
                .with("isAnim", String.valueOf(isAnim))
                .with("author", author)
                .with("day",String.valueOf(GlobalSettings.getActiveDay()))
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the increment in onCreate so the count tracks pages still alive.
        openTimes--;
        StickerFloatHelper.destroyFloat(this);
    }

    @Override
    protected void onPreDestroy() {
        super.onPreDestroy();
        // The fragment is not removed at once; clearDetailFragment is scheduled with a delay of
        // 500.
        TaskHelper.execUI(this::clearDetailFragment, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StickerFloatHelper.notifyFloat(this, "StickerDetail");
    }

    private boolean isCloseButtonEnabled() {
        return openTimes >= rcOpenTimes;
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onTitleBackClicked(View view) {
        finish();
    }

    public ViewGroup getGestureParent() {
        return findViewById(R.id.gesture_parent);
    }

    public void startDetailReport(OnlineSticker bean) {
        // Launched through launcher so the report page's result comes back to handleLaunchResult.
        launcher.launch(ReportPageActivity.Companion.buildIntent(this,bean));
    }

}
