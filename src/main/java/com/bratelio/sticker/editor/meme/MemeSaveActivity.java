/*
 * Shows the save step for an edited meme and an optional tag picker, swapping them in one
 * container. start passes the photo URL, template id and tags as extras. onCreate reads them into
 * fields, and each fragment swap copies them into new fragment arguments. The title bar's Done
 * button is visible only while the tag picker is shown. Pressing Done or Back in the picker
 * returns to the save fragment with the picker's selected tags. showTagPicker opens the picker
 * with a given tag list and is package-private.
 */
package com.bratelio.sticker.editor.meme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratelio.sticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

import titlebar.TitleBar;

import tagpicker.TagPickerFragment;

import java.util.ArrayList;
import java.util.List;

import toolbar.ToolbarBaseActivity;

import analytics.Analytics;

import storage.AppStorage;

public class MemeSaveActivity extends ToolbarBaseActivity {
    private CustomTitleBar titleBar;
    private TitleBar.TitleBarBuilder titleBarBuilder;

    private String photoUrl;
    private String templateId;
    private ArrayList<String> tags;

    private SaveFragment saveFragment;
    private TagPickerFragment tagPickerFragment;


    private void initTitleBar(){
        titleBar = findViewById(R.id.title_bar);

        String strRightText = getString(R.string.done);
        titleBarBuilder = new TitleBar.TitleBarBuilder(this, strRightText);
        int confirmTextColor = getResources().getColor(R.color.colorPrimary);
        titleBarBuilder.setTextColor(confirmTextColor);
        Paint paint = titleBarBuilder.getTextView().getPaint();
        paint.setFakeBoldText(true);
        titleBarBuilder.setOnClickListener(this::onTagsDone);
        titleBarBuilder.getTextView().setVisibility(View.INVISIBLE);

        TitleBar.CustomTitleBarConfig config = new TitleBar.CustomTitleBarConfig.Builder()
                .setPrimaryColor(getResources().getColor(R.color.colorSpringGreen))
                .setSecondaryColor(getResources().getColor(R.color.colorSpringGreen2))
                .setOnBackClickListener(this::onBackClick)
                .setBackIcon(R.drawable.ic_close_black)
                .setRightButton(titleBarBuilder)
                .setShowBackIcon(true)
                .build();

        titleBar.setConfig(config);
    }

    private void initViews() {
        initTitleBar();
        // tags comes from the intent and may be null if the extra was missing. It is passed to the
        // fragment unchanged.
        showSaveFragment(tags);
    }

    private void onTagsDone(View v) {
        // Copies the picker's selection into a fresh list. If no picker exists, an empty list is
        // used, which clears the tags rather than restoring the original ones.
        showSaveFragment(tagPickerFragment != null ? new ArrayList<>(tagPickerFragment.getSelectedTags()) : new ArrayList<>());
        Analytics.logEvent(AppStorage.getContext(),"MemeSave", "Tag", "Done", "Click");
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Any exception is swallowed, so a failure leaves the caller on its current screen with no
     * error. For example, a null tags list makes the ArrayList copy throw before startActivity is
     * reached.
     */
    public static void start(Activity activity, String templateId, String photoUrl, List<String> tags) {
        try {
            Intent intent = new Intent(activity, MemeSaveActivity.class);
            intent.putExtra("photo_url", photoUrl);
            intent.putExtra("photo_template_id", templateId);
            // The extra keys must match the ones onCreate reads back.
            intent.putStringArrayListExtra("photo_tags", new ArrayList<>(tags));
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reuses a single SaveFragment instance and replaces its arguments on each call, so it always
     * receives the latest tag list together with the URL and template id from the intent.
     */
    private void showSaveFragment(ArrayList<String> tm) {
        if (saveFragment == null) saveFragment = new SaveFragment();

        Bundle bundle = new Bundle();
        bundle.putString("photo_url", photoUrl);
        bundle.putString("photo_template_id", templateId);
        bundle.putStringArrayList("photo_tags", tm);
        saveFragment.setArguments(bundle);

        titleBar.setTitle(getString(R.string.save_photo));
        // Done belongs only to the tag picker, so it is hidden whenever the save step is shown.
        titleBarBuilder.getTextView().setVisibility(View.INVISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.container, saveFragment);
        fragmentTransaction.commit();

        // Dropping the picker reference makes onBackPressed and onTagsDone treat the picker as
        // closed from now on.
        if (tagPickerFragment != null){
            tagPickerFragment = null;
        }
    }

    /**
     * Creates a new picker on each call, seeded with the given tags. It is given the photo URL but
     * not the template id.
     */
    void showTagPicker(ArrayList<String> tm) {
        tagPickerFragment = new TagPickerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("photo_url", photoUrl);
        bundle.putStringArrayList("photo_tags", tm);
        tagPickerFragment.setArguments(bundle);

        titleBar.setTitle(getString(R.string.edit_sticker_tag));
        // Making Done visible lets onTagsDone confirm the selection from the title bar.
        titleBarBuilder.getTextView().setVisibility(View.VISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.container, tagPickerFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back inside the picker works like Done: it carries the current selection back to the
        // save step instead of leaving the activity. Unlike Done, it logs no analytics event.
        if (tagPickerFragment != null && tagPickerFragment.isVisible()) {
            showSaveFragment(new ArrayList<>(tagPickerFragment.getSelectedTags()));
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        // Keys match those written in start. Missing extras leave these fields null.
        photoUrl = getIntent().getStringExtra("photo_url");
        templateId = getIntent().getStringExtra("photo_template_id");
        tags = getIntent().getStringArrayListExtra("photo_tags");
        initViews();
        Analytics.logEvent(AppStorage.getContext(),"MemeSave", "Open");
    }


}
