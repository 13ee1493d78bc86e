/*
 * Runs the save step for an edited photo by swapping two fragments in one container.
 * TagEditFragment is shown first with the tags from the intent, and TagPickerFragment is shown by
 * showTagList. The title text and the visibility of the Done action follow whichever fragment is
 * showing. Done, and back on the picker, both return to the editor with the picker's selected
 * tags. Launch extras carry the photo address, tags, portal and an optional template id, which are
 * copied into the editor's arguments each time it is shown.
 */
package com.bratelio.sticker.editor.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bratelio.sticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

import java.util.ArrayList;

import analytics.Analytics;
import app.AppStorage;
import base.BaseActivity;
import result.ActivityResultHandler;
import studio.TagPickerFragment;
import titlebar.CustomTitleBarConfig;
import util.ValueUtils;

public class PhotoSaveActivity extends BaseActivity {

    private String photoUrl;
    private CustomTitleBar titleBar;
    /**
     * Done action; hidden on the editor and visible only while the tag picker is on screen.
     */
    private CustomTitleBarConfig.TextAction titleBarHelper;
    private ArrayList<String> photoTags;
    private String portal;
    private String templateId;
    private TagEditFragment tagEditFragment;
    /**
     * Non-null only while the picker is the latest fragment shown. showTagEditor clears it, so
     * back then falls through to the default handling.
     */
    private TagPickerFragment tagListFragment;

    private void initTitleBar() {
        titleBar = findViewById(R.id.titlebar_custom);
        titleBarHelper = new CustomTitleBarConfig.TextAction(this, getString(R.string.edit_action_done));
        titleBarHelper.setTextColor(getResources().getColor(R.color.white));
        titleBarHelper.getTextView().getPaint().setFakeBoldText(true);
        titleBarHelper.setOnClickListener(this::onDoneClicked);
        titleBarHelper.getTextView().setVisibility(View.INVISIBLE);

        CustomTitleBarConfig.Config config = new CustomTitleBarConfig.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.dark_background))
                .setTitleColor(getResources().getColor(R.color.dark_title))
                .setBackListener(this::onNavBackClicked)
                .setBackIcon(R.drawable.icon_close_page)
                .setAction(titleBarHelper)
                .setBackVisible(true)
                .build();
        titleBar.setConfig(config);
    }

    private void initViews() {
        initTitleBar();

        showTagEditor(photoTags);
    }

    private void onDoneClicked(View view) {
        ArrayList<String> tags;
        if (tagListFragment != null) {
            // Copies the selection into a new list for the editor; with no picker, an empty list
            // is used.
            tags = new ArrayList<>(tagListFragment.getSelectedTags());
        } else {
            tags = new ArrayList<>();
        }
        showTagEditor(tags);
        Analytics.logEvent(AppStorage.getContext(), "PhotoSave", "Tag", "Done", "Click");
    }

    private void onNavBackClicked(View view) {
        onBackPressed();
    }

    public static void start(Activity activity, Uri uri, ArrayList<String> tags, String portal) {
        startWithPortal(activity, uri, tags, null, portal);
    }

    public static void startWithPortal(Activity activity, Uri uri, ArrayList<String> tags, String templateId, String portal) {
        try {
            Intent intent = new Intent(activity, PhotoSaveActivity.class);
            intent.putExtra("photo_url", uri.toString());
            // The template id extra is written only when non-empty, so it reads back as null when
            // absent.
            if (!ValueUtils.isEmpty(templateId)) {
                intent.putExtra("template_id", templateId);
            }
            intent.putExtra("portal", portal);
            intent.putStringArrayListExtra("photo_tags", tags);
            activity.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    private void showTagEditor(ArrayList<String> tags) {
        // The editor fragment is created once and reused. Its arguments are replaced on every call
        // so it receives the latest tags.
        if (tagEditFragment == null) {
            tagEditFragment = new TagEditFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("photo_url", photoUrl);
        bundle.putStringArrayList("photo_tags", tags);
        bundle.putString("portal", portal);
        if (!ValueUtils.isEmpty(templateId)) {
            bundle.putString("template_id", templateId);
        }
        tagEditFragment.setArguments(bundle);

        titleBar.setTitle(getString(R.string.app_title_save));
        titleBarHelper.getTextView().setVisibility(View.INVISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_layout, tagEditFragment);
        transaction.commit();

        // Dropping the picker reference makes later back presses and Done clicks treat the picker
        // as gone.
        if (tagListFragment != null) {
            tagListFragment = null;
        }
    }

    void showTagList(ArrayList<String> tags) {
        // A new picker is built on every call, seeded with the given tags. Only the photo address
        // and tags go into its arguments.
        tagListFragment = new TagPickerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("photo_url", photoUrl);
        bundle.putStringArrayList("photo_tags", tags);
        tagListFragment.setArguments(bundle);

        titleBar.setTitle(getString(R.string.tag_add_layer_text));
        titleBarHelper.getTextView().setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_layout, tagListFragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to ActivityResultHandler after the base handling.
        ActivityResultHandler.handle(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back on a visible picker returns to the editor with the current selection instead of
        // closing the screen.
        if (tagListFragment != null && tagListFragment.isVisible()) {
            showTagEditor(new ArrayList<>(tagListFragment.getSelectedTags()));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_with_titlebar);

        photoUrl = getIntent().getStringExtra("photo_url");
        portal = getIntent().getStringExtra("portal");
        templateId = getIntent().getStringExtra("template_id");
        // All extras are read before initViews, which passes photoTags to the first editor
        // fragment; any missing extra is null.
        photoTags = getIntent().getStringArrayListExtra("photo_tags");

        initViews();

        Analytics.logEvent(AppStorage.getContext(), "PhotoSave", "Open");
    }

}
