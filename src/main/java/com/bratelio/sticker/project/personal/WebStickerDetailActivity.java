/*
 * Screen that shows a search for a given web link: it reads the "url" intent extra, takes its "q"
 * query parameter as both the title and the search keywords, and hosts a SearchFragment in
 * R.id.fragment_content. Page tracking follows the activity lifecycle: start in onCreate, resume
 * in onResume and stop in onDestroy. One "Browse/Detail/Open" event is logged per creation.
 */
package com.bratelio.sticker.project.personal;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.analytics.EventLogger;
import com.bratelio.sticker.base.BaseActivity;
import com.bratelio.sticker.track.PageTracker;
import com.bratelio.sticker.utils.StringUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;

import common.ui.widget.titlebar.TitleBar;

public class WebStickerDetailActivity extends BaseActivity {
    private void addSearchFragment() {
        Fragment fragment = new SearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same "url" extra is parsed again in setupTitleBar, so both places get the same
        // keywords.
        String url = getIntent().getStringExtra("url");
        String keywords = UriUtils.parse(url).getQueryParameter("q");
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Both values go into the bundle unchanged, so a link without a "q" parameter gives the
        // fragment no usable keywords.
        bundle.putString("keywords", keywords);
        fragment.v2(bundle);
        transaction.p(R.id.fragment_content, fragment);
        transaction.h();
    }

    private void setupTitleBar() {
        CustomTitleBar mTitleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        TitleBar.Config.Builder builder = new TitleBar.Config.Builder();
        builder.setBackgroundColor(getResources().getColor(R.color.titlebar_bg));
        builder.setTitleColor(getResources().getColor(R.color.titlebar_title_color));
        builder.setOnBackClickListener(v -> finish());
        builder.setBackIcon(R.drawable.thin_back);
        builder.setShowBack(true);
        mTitleBar.setConfig(builder.build());
        // Example: for a link ending in "?q=cat" the title is "cat"; with no "q" parameter, or an
        // empty one, the title falls back to the search_title string.
        String title = UriUtils.parse(getIntent().getStringExtra("url")).getQueryParameter("q");
        mTitleBar.setTitle(StringUtils.isEmpty(title) ? getString(R.string.search_title) : title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Has to run after setContentView, because findViewById only finds the title bar once the
        // layout has been inflated.
        setupTitleBar();
        addSearchFragment();
        PageTracker.start(this);
        EventLogger.logEvent(this, "Browse", "Detail", "Open");
    }

    @Override
    protected void onDestroy() {
        // Tracking is stopped before super.onDestroy, while the activity is still in place.
        PageTracker.stop(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.resume(this);
    }
}
