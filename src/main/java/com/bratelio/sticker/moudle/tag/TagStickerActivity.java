/*
 * Hosts the sticker list for one tag. openTag packs the portal, title and tag into an Intent and
 * starts this activity. onCreate closes at once if no tag extra arrived; otherwise it builds the
 * title bar and places a TagStickerMixFragment that receives all the Intent extras as its
 * arguments. The root container is padded at the bottom by the navigation bar inset.
 */
package com.bratelio.sticker.moudle.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.ironsource.sdk.mediation.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.widgets.CustomTitleBar;

public class TagStickerActivity extends PlatformBaseActivity {

    private static final String TAG = "TagSticker";

    public static final String WHERE_MAIN_TAG = "MainTag";
    public static final String WHERE_DEFAULT = "Other";
    public static final String WHERE_SEARCH_TAG = "SearchTag";
    public static final String WHERE_TAG_CHOOSE = "TagChoose";


    private void initTitleBar(String title) {
        CustomTitleBar tb = findViewById(R.id.title_bar);
        tb.setConfig(new BaseTitleBar.Config.Builder().setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg)).setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setBackBtn(com.dratetia.textsticker.R.drawable.thin_back).enableTitleBackBtn(true).build());
        // Falls back to the app name when the passed title is empty, for example when openTag was
        // given an empty title.
        tb.setTitle(TextUtilsEx.isEmpty(title) ? getString(com.bytedance.R.string.app_name) : title);
    }

    private void initView(String title) {
        initTitleBar(title);
        View rootView = findViewById(com.dratetia.textsticker.R.id.main_container);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsetsCompat) -> {
            Insets navBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Left, top and right padding are forced to zero, and the bottom padding follows the
            // navigation bar height each time insets are applied.
            view.setPadding(0, 0, 0, navBarInsets.bottom);
            return windowInsetsCompat;
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new TagStickerMixFragment();
        // Copies every Intent extra, including tag and title, into the fragment arguments.
        // getExtras is non-null here because onCreate has already confirmed that the tag extra
        // exists.
        Bundle b = new Bundle(getIntent().getExtras());
        fragment.setArguments(b);
        ft.replace(com.dratetia.textsticker.R.id.fragment_content, fragment);
        ft.commit();
    }

    public static void openTag(Context context, final String title, final String tag, final String where) {
        try {
            Intent intent = new Intent(context, TagStickerActivity.class);
            intent.putExtra("portal", where);
            intent.putExtra("title", title);
            intent.putExtra("tag", tag);
            // Starting an activity from a non-Activity context, such as the application context,
            // requires the new-task flag, so the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ContextCompat.startActivity(context, intent, new Bundle());

        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dratetia.textsticker.R.layout.activity_common);
        Intent intent = getIntent();
        // Without a tag there is nothing to list, so the activity closes before building views or
        // sending the open event.
        if (intent == null || !intent.hasExtra("tag")) {
            finish();
            return;
        }

        initView(intent.getStringExtra("title"));
        AnalysisManager.sendEvent("STag_Open");
    }

}
