/*
 * Hosts the meme editor and decides which template it opens with. onCreate builds the title bar,
 * then loadTemplate either shows the editor at once, when a template object is already stored
 * under "meme_template", or shows a loading indicator and fetches one in the background by the id
 * under "meme_template_id". If the fetch fails it falls back to the default template, and if that
 * also fails it shows a dialog that closes the screen. The static start method fills those
 * AppStorage keys before launching, so it and loadTemplate share state through them. Done is
 * forwarded to the editor fragment.
 */
package com.bratelio.sticker.editor.meme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tasks.BackgroundTask;
import tasks.UiTask;

import com.calrolin.common.utils.ThreadUtils;
import com.bratelio.sticker.R;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.widgets.CustomTitleBar;

import dialogs.ConfirmDialog;
import dialogs.LoadingIndicator;

import titlebar.TitleBar;

import ui.StickerBaseActivity;

import analytics.Analytics;

import utils.ClickUtils;
import utils.ValueUtils;

import template.TemplateManager;

import storage.AppStorage;

public class MemeEditorActivity extends StickerBaseActivity {
    private TitleBar.TitleBarBuilder titleBarBuilder;
    private EditorFragment editorFragment;

    /**
     * Replaces the container's content with a new EditorFragment and posts the work through
     * ThreadUtils.runOnUi, so both loadTemplate on the main thread and the background task in
     * fetchTemplate can call it. editorFragment is assigned only when that task runs, so it stays
     * null until then.
     */
    private void showEditorFragment() {
        UiTask task = new UiTask() {
            @Override
            public void execute() {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                editorFragment = new EditorFragment();
                fragmentTransaction.replace(R.id.container, editorFragment);
                fragmentTransaction.commit();
            }
        };

        ThreadUtils.runOnUi(task, 0, 0);
    }

    private void setupTitleBar() {
        String strTitle = getResources().getString(R.string.done);
        titleBarBuilder = new TitleBar.TitleBarBuilder(this, strTitle);
        titleBarBuilder.setTextColor(getResources().getColor(R.color.white));
        Paint paint = titleBarBuilder.getTextView().getPaint();
        paint.setFakeBoldText(true);
        titleBarBuilder.getTextView().setTextSize(18.0f);
        titleBarBuilder.setOnClickListener(this::onDoneClick);
        CustomTitleBar mTitleBar = findViewById(R.id.title_bar);
        TitleBar.CustomTitleBarConfig config = new TitleBar.CustomTitleBarConfig.Builder()
                .setPrimaryColor(getResources().getColor(R.color.colorSpringGreen))
                .setSecondaryColor(getResources().getColor(R.color.colorSpringGreen2))
                .setRightButton(titleBarBuilder)
                .setOnBackClickListener(this::onCloseClick)
                .setBackIcon(R.drawable.ic_close_black)
                .setShowBackIcon(true)
                .build();
        mTitleBar.setConfig(config);
        mTitleBar.setTitle(getString(R.string.photo_edit));
    }

    /**
     * A stored OnlineSticker skips the network. Anything else under the key, including nothing,
     * leads to the id-based fetch.
     */
    private void loadTemplate() {
        Object template = AppStorage.get("meme_template");
        if (template instanceof OnlineSticker) {
            showEditorFragment();
        } else {
            // With no id stored by start, the default template's id is written first, so the fetch
            // below always reads an id from storage.
            if (ValueUtils.isEmpty(AppStorage.get("meme_template_id"))) {
                AppStorage.put("meme_template_id", TemplateManager.getDefaultTemplate().getTemplateId());
            }

            LoadingIndicator.show(MemeEditorActivity.this);
            fetchTemplate((String) AppStorage.get("meme_template_id"));
        }
    }

    private void onDoneClick(View view) {
        // isFastClick drops rapid repeated taps so onDone is not run twice for one double tap.
        if (ClickUtils.isFastClick(view)) return;
        editorFragment.onDone();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void fetchTemplate(final String templateId) {
        ThreadUtils.runInBackground(new BackgroundTask() {
            @Override
            public void run() {
                // Falls back in order: first the template fetched by id, then the default
                // template, then the error dialog. Only the first two cases go on to the editor.
                OnlineSticker picTemplate = TemplateManager.getTemplate(templateId, 5000);
                LoadingIndicator.hide();

                if (picTemplate == null) {
                    picTemplate = TemplateManager.getDefaultTemplate();
                    if (picTemplate == null) {
                        showLoadError();
                        return;
                    } else {
                        // Overwrites the stored id with the default template's id so the id and
                        // the object saved below describe the same template.
                        AppStorage.put("meme_template_id", picTemplate.getTemplateId());
                    }
                }

                // This is the key loadTemplate checks, so the editor can find the resolved
                // template in storage.
                AppStorage.put("meme_template", picTemplate);

                showEditorFragment();
            }
        }, 0);
    }

    private void showLoadError() {
        UiTask task = new UiTask() {
            private void onExitConfirmed(ConfirmDialog exitConfirmDialog, View view1) {
                exitConfirmDialog.dismiss();
                finish();
            }

            @Override
            public void execute() {
                ConfirmDialog exitConfirmDialog = new ConfirmDialog(MemeEditorActivity.this);
                exitConfirmDialog.setTitleText(getString(R.string.tip));
                exitConfirmDialog.setMessage(getString(R.string.meme_load_error));
                exitConfirmDialog.setCancelable(false);
                exitConfirmDialog.setSingleButton();
                exitConfirmDialog.setPositiveListener((v) -> onExitConfirmed(exitConfirmDialog, v));
                exitConfirmDialog.show();
            }
        };
        ThreadUtils.runOnUi(task, 0, 0);
    }

    /**
     * Chooses a launch path from template.getIsTemplate(). A value of 1 stores the whole object so
     * the editor opens without fetching. Any other non-empty value stores only the template id, so
     * loadTemplate fetches it. An empty value starts nothing.
     */
    public static void start(Context context, OnlineSticker template) {
        Intent intent = new Intent(context, MemeEditorActivity.class);
        if (!(context instanceof Activity)) {
            // A non-Activity context can only start an activity in a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Clears any object left by an earlier launch; otherwise loadTemplate would open that
        // stale template instead of fetching the new id.
        AppStorage.remove("meme_template");
        if (template.getIsTemplate() == 1) {
            AppStorage.put("meme_template", template);
            context.startActivity(intent);
        } else if (!ValueUtils.isEmpty(template.getIsTemplate())) {
            AppStorage.put("meme_template_id", template.getTemplateId());
            context.startActivity(intent);
        }
    }

    protected void setDoneEnabled(boolean enable) {
        titleBarBuilder.getTextView().setEnabled(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);
        // The title bar has to exist before loadTemplate, because setDoneEnabled and the Done
        // listener use titleBarBuilder once the editor is showing.
        setupTitleBar();
        loadTemplate();
        Analytics.logEvent(AppStorage.getContext(), "MemeEditor", "Open");
    }

}
