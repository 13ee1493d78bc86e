/*
 * Shows one user's detail page. open() packs a User as JSON into intent extras along with a portal
 * name and a valid flag, and onCreate parses it back, closing the page if the extra is missing or
 * cannot be parsed. The user counts as blocked when their id is in UserHelper.reportUserIds().
 * That flag goes to the hosted UserDetailFragment and also decides whether a closing bottom sheet
 * appears. The title bar's more button opens a menu whose report and block actions can each end
 * this page.
 */
package com.bratelio.sticker.moudle.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.uc.User;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.ironsource.sdk.mediation.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;

import kotlin.Unit;

/**
 * 用户详情
 */
public class UserDetailActivity extends PlatformBaseActivity {
    private static final String TAG = "User.Detail";
    private User mUser;

    public static final String USER_KEY = "info";
    public static final String PORTAL = "portal";
    public static final String VALID_KEY = "valid";

    private String mPortal;
    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Only result code 222 from the launched page closes this
     * one, and only if this activity is still alive.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        if (result.getResultCode() == 222 && !ViewUtils.activityIsDead(this)) {
            finish();
        }
    });
    /**
     * A null user does nothing. Errors from serializing the user or starting the activity are
     * logged and not thrown to the caller.
     */
    public static void open(Context context, User user, String portal, boolean valid) {
        if (user == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra(USER_KEY, BaseModel.model2Json(user));
            intent.putExtra(PORTAL, portal);
            intent.putExtra(VALID_KEY, valid);
            ContextCompat.startActivity(context, intent, new Bundle());
        } catch (Exception e) {
            Logger.e(TAG, "open failed: ", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate(), so the flag is already in place while the base class's
        // onCreate runs.
        setSkipSystemBarControl(true);
        super.onCreate(savedInstanceState);
        setContentView(com.dratetia.textsticker.R.layout.activity_common_fill);

        // Lets content draw under a transparent status bar. Together with the layout flags below,
        // the layout extends to the top edge of the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int option = getWindow().getDecorView().getSystemUiVisibility();
        option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(option);

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(USER_KEY)) {
            finish();
            return;
        }
        // createModel can yield null for bad JSON, which the check below treats the same as a
        // missing extra.
        mUser = BaseModel.createModel(intent.getStringExtra(USER_KEY), User.class);
        mPortal = intent.getStringExtra(PORTAL);
        if (mUser == null) {
            finish();
            return;
        }
        boolean isUserBlocked = UserHelper.reportUserIds().contains(mUser.getId());
        initView(isUserBlocked);

        // Both null and empty portals are reported as "Other" in the User_Open event.
        if (TextUtils.isEmpty(mPortal)) {
            mPortal = "Other";
        }
        AnalysisManager.sendEvent("User_Open", StickerStats.newParams().with("portal", String.valueOf(mPortal)).build());

        if (isUserBlocked) {
            // After recreation the fragment manager restores the sheet under its tag, so it is
            // looked up first to avoid showing a second copy. The close callback is attached on
            // both paths, so a restored sheet also finishes this page.
            UserBlockedBottomSheet blockedBottomSheet = (UserBlockedBottomSheet) getSupportFragmentManager().findFragmentByTag("blocked");
            boolean restored = blockedBottomSheet != null;
            if (!restored) {
                blockedBottomSheet = new UserBlockedBottomSheet();
            }
            blockedBottomSheet.setOnClose(() -> {
                if (!ViewUtils.activityIsDead(this)) {
                    finish();
                }
                return Unit.INSTANCE;
            });
            if (!restored) {
                blockedBottomSheet.show(getSupportFragmentManager(), "blocked");
            }
        }
        // Because the layout is fullscreen, the decor view is padded at the bottom by the
        // navigation bar height. This keeps content from sitting under that bar.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(0, 0, 0, navigationBars.bottom);
            return insets;
        });
    }

    private void initTitleBar(User user) {
        // The id is captured once here for use in the block confirmation callback further down.
        final String id = user.getId();
        CustomTitleBar titleBar = findViewById(R.id.title_bar);
        BaseTitleBar.ImageMenuItem moreMenuItem = new BaseTitleBar.ImageMenuItem(this, com.dratetia.textsticker.R.drawable.icon_back_more);
        moreMenuItem.setOnMenuItemClick(v -> {
            StickerListMenuBottomSheetDialog menuBottomSheetDialog = StickerListMenuBottomSheetDialog.Companion.newInstance(false, false, true, true);

            // Reporting goes through launcher, so the result code of the report page decides
            // whether this page closes.
            menuBottomSheetDialog.setOnReport(() -> {
                    //报告
                launcher.launch(ReportPageActivity.Companion.buildIntent(this, user));
                return Unit.INSTANCE;
            });


            // Blocking needs a second confirmation. Only when the alert confirms is the id passed
            // to UserHelper.reportUser and this page finished.
            menuBottomSheetDialog.setOnBlock(() -> {
                UserBlockConfirmAlert alert = new UserBlockConfirmAlert();
                alert.setOnBlock(() -> {
                    UserHelper.reportUser(id);
                    if (!ViewUtils.activityIsDead(UserDetailActivity.this)) {
                        UserDetailActivity.this.finish();
                    }
                    return Unit.INSTANCE;
                });
                alert.show(getSupportFragmentManager(), "block");
                return Unit.INSTANCE;
            });
            menuBottomSheetDialog.show(getSupportFragmentManager(), "report");
        });

        BaseTitleBar.Config.Builder titleBarConfigBuilder = new BaseTitleBar.Config.Builder()
                  .setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color))
                .setBackListener(v -> finish())
                .setBackBtn(com.dratetia.textsticker.R.drawable.icon_back_ugc)
                .addRightMenuItem(moreMenuItem)
                .enableTitleBackBtn(true);
        // PGC users get a transparent title bar. All other users get the titlebar_bg color.
        if (mUser.isPGC()) {
            titleBarConfigBuilder.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            titleBarConfigBuilder.setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg));
        }
        titleBar.setConfig(titleBarConfigBuilder.build());
    }

    private void initView(boolean isUserBlocked) {
        initTitleBar(mUser);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new UserDetailFragment();
        // Copies every intent extra (user JSON, portal, valid) and adds the blocked flag.
        // getExtras() is non-null here because onCreate already checked for USER_KEY.
        Bundle args = new Bundle(getIntent().getExtras());
        args.putBoolean("blocked", isUserBlocked);
        fragment.setArguments(args);
        // The commit is asynchronous, so the fragment is attached after this method returns.
        transaction.replace(com.dratetia.textsticker.R.id.fragment_content, fragment);
        transaction.commit();
    }
}
