/*
 * Fetches a group join link, opens it through WAHelper, then closes itself, all inside a
 * non-cancelable bottom sheet. loadData drives the flow. It shows the loading layer, then either
 * replays a cached link from LiteCache after two one-second delays, or requests one from
 * GroupApiHelper through getWAGroupJoinLink on the io scheduler and observes the result on the
 * main thread. showLayer keeps a single child of the layer container visible, and the failed layer
 * schedules the close button through the shared handler and runnable. dismiss and onDestroyView
 * both dispose a pending request, and the OnJoinedListener, if set, hears each join before
 * dismissal.
 */
package com.bratelio.sticker.moudle.chat;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uikit.utils.AnimationUtils;
import com.dratetia.textsticker.databinding.DialogWagroupJoinBinding;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.data.api.http.GroupApiHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WAGroupJoinDialog extends BottomSheetDialogFragment {
    public static final String TAG = "wagroup_join_dialog";
    private static final String KEY_WAGROUP_JOIN_LINK = "WAGROUP_JOIN_LINK";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, passed to LiteCache.setex with a freshly
     * fetched link.
     */
    private static final long CACHE_PERIOD = 24 * 60 * 60 * 1000L;
    private DialogWagroupJoinBinding mBinding;
    private final Handler mHandler = new Handler();
    private Disposable disposable;
    private OnJoinedListener mOnJoinedListener;
    private static final int SHOW_CLOSE_BUTTON_DELAY = 1000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps cannot close the sheet, so the user leaves through the close
        // button or the join flow.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogWagroupJoinBinding.inflate(inflater, container, false);
        // initView must run after the binding is inflated, because it attaches listeners to the
        // binding's views.
        initView();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists, because loadData switches binding layers and posts
        // on the root view.
        loadData();
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void initView() {
        mBinding.closeButton.setOnClickListener(v -> dismiss());
        // Retry reruns the whole load, including the cache check.
        mBinding.failedLayer.retryButton.setOnClickListener(v -> {
            loadData();
        });
    }

    private void loadData() {
        showLoading();
        // A non-empty cached link skips the network. The first delay keeps the loading layer up
        // and the second keeps the success layer up, so the join fires about two seconds after the
        // start.
        final String link = LiteCache.getInstance().get(KEY_WAGROUP_JOIN_LINK);
        if (!TextUtils.isEmpty(link)) {
            mBinding.getRoot().postDelayed(() -> {
                showLoadSuccessful();
                // delay show loading effect
                mBinding.getRoot().postDelayed(() -> {
                    // Unlike the network path, this branch does not write the link back to
                    // LiteCache.
                    WAHelper.joinWhatAppGroup(getContext(), link);
                    if(mOnJoinedListener != null) {
                        mOnJoinedListener.joined();
                    }
                    dismiss();
                }, 1000);
            }, 1000);
        } else {
            // The Disposable is kept so dismiss and onDestroyView can cancel the callback if the
            // dialog goes away mid-request.
            disposable = getWAGroupJoinLink()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // An empty string means the response had no content or no waLink, or
                        // failed to parse, and it is shown as a failure just like an error.
                        if (s.isEmpty()) {
                            showLoadFailed();
                        } else {
                            showLoadSuccessful();
                            // delay show loading effect
                            mBinding.getRoot().postDelayed(() -> {
                                WAHelper.joinWhatAppGroup(getContext(), s);
                                // The link is cached only after it has been handed to WAHelper, so
                                // an empty or failed fetch writes no entry.
                                LiteCache.getInstance().setex(KEY_WAGROUP_JOIN_LINK, CACHE_PERIOD, s);
                                if(mOnJoinedListener != null) {
                                    mOnJoinedListener.joined();
                                }
                                dismiss();
                            }, 1000);
                        }
                    }, throwable -> {
                        // Reached when GroupApiHelper reports onFailed.
                        showLoadFailed();
                    });
        }
    }

    private void showLayer(View layer) {
        // Hiding the button and cancelling any pending reveal means a retry from the failed layer
        // cannot have an old runnable fade the button in over the loading layer.
        mBinding.closeButton.setVisibility(View.GONE);
        mHandler.removeCallbacks(showCloseButtonRunnable);
        FrameLayout frameLayout = mBinding.layerContainer;
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            View view = frameLayout.getChildAt(i);
            view.setVisibility(view == layer ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // This covers both the close button and the automatic dismissal after a join, and stops a
        // scheduled close-button reveal from running once the sheet is gone.
        mHandler.removeCallbacks(showCloseButtonRunnable);
        if (disposable != null) {
            disposable.dispose();
        }
        // State loss is allowed because dismissal can come from delayed posts that may run after
        // the host has saved its state.
        dismissAllowingStateLoss();
    }

    public void showLoading() {
        showLayer(mBinding.loadingLayer.getRoot());
    }

    public void showLoadSuccessful() {
        showLayer(mBinding.successfulLayer.getRoot());
    }

    public void showLoadFailed() {
        showLayer(mBinding.failedLayer.getRoot());
        // The close button fades in SHOW_CLOSE_BUTTON_DELAY (1000 ms) after the failure appears.
        showCloseButtonDelay();
    }

    /**
     * Wraps the callback API in a Single. onSuccess always emits a string, empty when the result
     * is null, its content is empty, JSON parsing throws or waLink is missing. onFailed emits an
     * error.
     */
    private Single<String> getWAGroupJoinLink() {
            return Single.create(emitter -> GroupApiHelper.joinWAGroup(new ResultListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    String link = "";
                    try {
                        if (result != null) {
                            String content = result.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                JSONObject json = new JSONObject(content);
                                link = json.optString("waLink", "");
                            }
                        }
                    } catch (Exception e) {
                    }

                    emitter.onSuccess(link);
                }

                @Override
                public void onFailed(Result result) {
                    emitter.onError(new Exception());
                }
            }));
    }

    private void showCloseButton() {
        AnimationUtils.fadeShow(mBinding.closeButton, null);
    }

    /**
     * Held in a field so the same instance can be removed from mHandler by showLayer and dismiss.
     */
    private final Runnable showCloseButtonRunnable = new Runnable() {
        @Override
        public void run() {
            showCloseButton();
        }
    };

    private void showCloseButtonDelay() {
        mHandler.postDelayed(showCloseButtonRunnable, SHOW_CLOSE_BUTTON_DELAY);
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * Called after a link has been passed to WAHelper, just before the dialog dismisses.
     */
    public interface OnJoinedListener {
        void joined();
    }

    public void setOnJoinedListener(OnJoinedListener onJoinedListener) {
        mOnJoinedListener = onJoinedListener;
    }
}
