/*
 * Shows the feed footer in one of four states: a loading indicator, a tap-to-load-more button, a
 * no-more message, or a button leading to the store. loadStart, loadFinished, noMore and showGp
 * each begin with hide. The two delayed transitions are stored in mLastCallback so that the next
 * state change cancels one still pending. Taps and the store button's appearance are reported
 * through FooterCallback, and the enable flags decide what noMore shows.
 */
package com.bratelio.sticker.feed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.derivative.DerivativeManager;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public class CommonFooterView extends FrameLayout {
    private static final String TAG = "CommonFooterView";
    private LoadingView mLoading;
    private View mClickMore;
    private View mNoMore;
    private View mGpMore;
    private boolean mEnableGpMore;
    /**
     * Delayed visibility change still pending from loadFinished or noMore; hide removes it so a
     * stale update cannot override a newer state.
     */
    private Runnable mLastCallback;
    /**
     * False by default, so noMore leaves the message hidden unless this is enabled.
     */
    private boolean mEnableShowNoMore;
    private FooterCallback mCallback;

    public CommonFooterView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_footer, this);
        mGpMore = findViewById(R.id.gp_load_more);
        mNoMore = findViewById(R.id.no_more);
        mLoading = findViewById(com.yalantis.ucrop.R.id.loading);
        mClickMore = findViewById(R.id.click_load_more);
        // Taps do nothing while no callback is set.
        mGpMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.goGp();
                }
            }
        });
        mClickMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.loadMore();
                }
            }
        });
    }

    /**
     * Also the shared first step of every state change, which leaves all four children GONE.
     */
    public void hide() {
        mGpMore.setVisibility(GONE);
        mNoMore.setVisibility(GONE);
        mClickMore.setVisibility(GONE);
        mLoading.setVisibility(GONE);
        if (mLastCallback == null) {
            return;
        }
        removeCallbacks(mLastCallback);
        mLastCallback = null;
    }

    public void loadFinished() {
        hide();
        mLoading.smoothToHide();
        // The click-more button appears 300 ms later, after the loading view has been told to
        // animate out.
        postDelayed(mLastCallback = () -> mClickMore.setVisibility(VISIBLE), 300);
    }

    public void loadStart() {
        hide();
        mLoading.setVisibility(VISIBLE);
        mLoading.smoothToShow();
    }

    public void noMore() {
        hide();
        mLoading.smoothToHide();
        postDelayed(mLastCallback = () -> {
            // Without GP-more, the no-more message shows only when enabled. With it, the callback
            // hears gpShow, click-more stays hidden, and the store button is shown unless this
            // app's package equals the id returned for the GP-Link derivative app, in which case
            // it is INVISIBLE so it keeps its space.
            if (!mEnableGpMore) {
                if (mEnableShowNoMore) {
                    mNoMore.setVisibility(VISIBLE);
                } else {
                    mNoMore.setVisibility(GONE);
                }
            } else {
                if(mCallback!=null){
                    mCallback.gpShow();
                }
                mClickMore.setVisibility(GONE);
                if (!TextUtils.equals(DerivativeManager.INSTANCE.getDerivativeApp("GP-Link").getAndroidId(), ObjectStore.getContext().getPackageName())) {
                    mGpMore.setVisibility(VISIBLE);
                }else{
                    mGpMore.setVisibility(INVISIBLE);
                }
            }
        }, 300);
    }

    public void showGp(){
        mGpMore.setVisibility(VISIBLE);
        mNoMore.setVisibility(GONE);
        mClickMore.setVisibility(GONE);
        mLoading.setVisibility(GONE);
        // Shown at once rather than after a delay, and made non-clickable so taps no longer reach
        // goGp.
        mGpMore.setClickable(false);
    }

    public CommonFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Read when noMore's delayed update runs, so it has to be set before that moment.
     */
    public void enableGpMore(boolean enableGpMore) {
        mEnableGpMore = enableGpMore;
    }

    public void enableShowNoMore(boolean enableShowNoMore) {
        mEnableShowNoMore = enableShowNoMore;
    }

    public void setCallback(FooterCallback callback) {
        mCallback = callback;
    }

    public interface FooterCallback {
        void goGp();

        void loadMore();

        void gpShow();
    }
}
