/*
 * Collects a pack name and a creator name, checks them, creates an empty sticker pack and then
 * closes, opening the new pack if asked to. Submit does its checks and the pack creation inside an
 * InjectBackTask. Success and failure are reported through InjectUITask runs, which either finish
 * the screen or show a toast. The progress dialog shown during creation is dismissed on failure
 * and again in onDestroy. The anim switch is visible only when the config supports animation, and
 * its checked state decides whether the pack is created as animated.
 */
package com.bratelio.sticker.moudle.main.style.pack;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.calrolin.uikit.utils.AnimationUtils;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.KeyboardUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;

import java.util.Arrays;

public class StylePackCreatorActivity extends PlatformBaseActivity {

    private static final String TAG = "StylePackCreatorActivity";
    /**
     * Both trimmed names need at least this many characters, so "ab" is rejected and "abc" passes.
     */
    private static final int MIN_NAME_LENGTH = 3;
    private EditText mNameInputET;
    private EditText mPackNameInputET;
    /**
     * Read from the "need_2_detail" extra, defaulting to true; when false, a successful create
     * just finishes the activity without opening the pack.
     */
    private boolean mNeed2Detail = true;
    private SwitchCompat mAnimSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dratetia.textsticker.R.layout.activity_style_pack_creator);
        mNeed2Detail = getIntent().getBooleanExtra("need_2_detail", true);
        initView();
        AnalysisManager.sendEvent("StylePackCreator_Open");
    }

    @Override
    protected void onDestroy() {
        ProgressDialog.dismiss(this);
        super.onDestroy();
    }

    private void initView() {
        View submitBtn = findViewById(R.id.submit_btn);
        mPackNameInputET = findViewById(com.dratetia.textsticker.R.id.name_input);
        mNameInputET = findViewById(com.dratetia.textsticker.R.id.creator_input);
        findViewById(R.id.close_btn).setOnClickListener(v -> {
            // Hides the keyboard for both inputs before leaving, since either one may hold focus.
            KeyboardUtils.hideSoftKeyboard(StylePackCreatorActivity.this, Arrays.asList(new View[]{mNameInputET, mPackNameInputET}));
            onBackPressed();
            AnalysisManager.sendEvent("StylePackCreator_Btn_Close_Click");
        });
        submitBtn.setOnClickListener(v -> onSubmit());
        KeyboardUtils.requestFocus(this, mPackNameInputET);

        mAnimSwitch = findViewById(com.dratetia.textsticker.R.id.anim_switch);
        // When the config lacks animation support the switch is GONE, but onSubmit still reads its
        // isChecked() state.
        mAnimSwitch.setVisibility(ConfigLoader.getInstance().isSupportAnim() ? View.VISIBLE : View.GONE);

    }


    @TaskMode(mode = 1)
    private void onAddFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Clears the dialog that onSubmit showed before telling the user about the
                // failure.
                ProgressDialog.dismiss(StylePackCreatorActivity.this);
                ToastUtils.longShow(StylePackCreatorActivity.this, "Add Failed, Please try again!");
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void onAddSucc(final String packId) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Finishes first, then opens the pack with the context from ObjectStore rather
                // than this closing activity.
                StylePackCreatorActivity.this.finish();
                if (mNeed2Detail) {
                    ContentOpener.openPack(ObjectStore.getContext(), packId, "StyleCreator");
                }
                // The submit-click event is sent only after a pack was created, not for rejected
                // or failed submits.
                AnalysisManager.sendEvent("StylePackCreator_Btn_Submit_Click");
            }
        }, 0, 0);
    }


    @TaskMode(mode = 0)
    private void onSubmit() {
        TaskHelper.exec(new InjectBackTask() {

            @Override
            public void run() {

                String packName = mPackNameInputET.getText().toString().trim();
                String creatorName = mNameInputET.getText().toString().trim();

                // Lengths are checked on trimmed text, so "  ab  " counts as 2 characters and
                // fails; any failing field shows the same error tip.
                if (TextUtilsEx.isEmpty(creatorName) || creatorName.length() < MIN_NAME_LENGTH || TextUtilsEx.isEmpty(packName) || packName.length() < MIN_NAME_LENGTH) {
                    AnimationUtils.translateShow(findViewById(com.dratetia.textsticker.R.id.input_error_tip), 3, null);
                    // The tip is taken away again by a task queued with 3000L, so it appears only
                    // briefly.
                    TaskHelper.exec(() -> hideErrorTip(), 3000L);
                    return;
                }

                ProgressDialog.show(StylePackCreatorActivity.this, getString(R.string.loading), false);

                // Creation starts only after both names pass, and the switch's state sets whether
                // the pack is animated.
                StickerPack pack = PackHelper.createEmptyPack(packName, creatorName, mAnimSwitch.isChecked());
                // A null pack means creation failed; onAddFailed dismisses the dialog and shows
                // the toast.
                if (pack == null) {
                    onAddFailed();
                    return;
                }

                // Success is reported by a task queued with 1000L; the dialog stays up until
                // onAddSucc finishes the activity and onDestroy dismisses it.
                TaskHelper.exec(() -> onPackCreated(pack), 1000L);
            }

            private void hideErrorTip() {
                AnimationUtils.translateHide(findViewById(com.dratetia.textsticker.R.id.input_error_tip), 1, null);
            }

            private void onPackCreated(StickerPack stickerPack) {
                onAddSucc(stickerPack.getIdentifier());
            }
        }, 0);
    }

}
