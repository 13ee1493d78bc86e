/*
 * Shows a loaded ad in a popup, either as a plain ad or as an exit prompt. The wrapper from
 * notifyAd must be set before the dialog is first shown. Without it, onCreate returns early and
 * wires no buttons. In quit mode the close controls are hidden, back presses shake the popup, and
 * the bottom bar offers quit plus a search or create shortcut chosen by the quit style. Every
 * dismissal destroys the ad through AdRender.
 */
package com.bratelio.sticker.moudle.main.ad;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.utils.Utils;
import com.calrolin.uikit.dialog.BaseDialog;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.config.ABConfig;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;

/**
 * @description: AD layout
 */
public class MainAdDialog extends BaseDialog {

    private View.OnClickListener mOnCloseListener;
    private View.OnClickListener mOnQuitCancelListener;
    private View.OnClickListener mOnQuitListener;
    private AdWrapper mAdWrapper;
    /**
     * Fixed at construction. It selects the exit-prompt layout, the ad slot and the back-press
     * behavior.
     */
    private boolean mIsQuit;

    /**
     * Read once when the dialog is built, so the title, the cancel label and the cancel action
     * always follow the same style.
     */
    private MainQuitTools.QuitStyle style = MainQuitTools.INSTANCE.getQuitStyle();

    public MainAdDialog(Context context, boolean isQuit) {
        super(context, R.style.Base_DialogTheme);
        this.mIsQuit = isQuit;
    }

    /**
     * Needs a FragmentActivity. When the passed context is not one, the dialog's
     * ContextThemeWrapper is unwrapped one level. If no activity is found, neither the event nor
     * the navigation happens. toNGallery resolves its activity the same way.
     */
    private void toMixSticker(Context context) {
        FragmentActivity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else if (getContext() instanceof ContextThemeWrapper) {
            Context ca = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (ca instanceof FragmentActivity) {
                activity = (FragmentActivity) ca;
            }
        }
        if (activity != null) {
            AnalysisManager.sendEvent("Main_Quit_Search");
            ToolsMakerProcess.Build().openMix(activity, "QuitAD", null);
        }
    }

    private void toNGallery(Context context) {
        FragmentActivity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else if (getContext() instanceof ContextThemeWrapper) {
            Context ca = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (ca instanceof FragmentActivity) {
                activity = (FragmentActivity) ca;
            }
        }
        if (activity != null) {
            AnalysisManager.sendEvent("Main_Quit_Tool_Click");
            ToolsMakerProcess.Build().openNGallery(activity, "QuitAD");
        }
    }

    private void vibrate() {

        // Rotates root_view through 0, 5, 0, -5 and 0 degrees over 150 ms. A repeat count of 2
        // plays it three times, about 450 ms in all, and a null interpolator makes the motion
        // linear.
        if (mContentView != null && mContentView.findViewById(com.dratetia.textsticker.R.id.root_view) != null) {
            ObjectAnimator animator = ObjectAnimator
                    .ofFloat(mContentView.findViewById(com.dratetia.textsticker.R.id.root_view), "rotation", 0.0f, 5, 0, -5, 0)
                    .setDuration(150);
            animator.setRepeatCount(2);
            animator.setInterpolator(null);
            animator.start();
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first. In quit mode the popup stays open and only shakes.
        // Otherwise it is closed and the close listener notified only under AB variant A.
        super.onBackPressed();
        if (!mIsQuit) {
            if (ABConfig.MAIN_AD_CLOSE_STYLE.isA()) {
                dismiss();
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClick(mContentView);
                }
            }
        } else {
            vibrate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an ad, no text, listeners or ad view are set up.
        if (mAdWrapper == null)
            return;
        if (mIsQuit) {
            mContentView.findViewById(com.dratetia.textsticker.R.id.ad_popup_close_btn).setVisibility(View.GONE);
            mContentView.findViewById(com.dratetia.textsticker.R.id.ad_popup_close_line).setVisibility(View.GONE);
            mContentView.findViewById(com.dratetia.textsticker.R.id.ad_popup_close_space).setVisibility(View.GONE);
            // Quit mode frames the ad container with a solid background and 8 dp of padding on
            // every side.
            mContentView.findViewById(com.ironsource.sdk.mediation.R.id.ad_container).setBackgroundColor(getContext().getResources().getColor(com.dratetia.textsticker.R.color.ads_photo_default_color));
            int padding = Utils.dip2px(8f);
            mContentView.findViewById(com.ironsource.sdk.mediation.R.id.ad_container).setPadding(padding, padding, padding, padding);

            // Mirrors the quit bar's layout direction when the config asks for the reversed order.
            mContentView.findViewById(com.dratetia.textsticker.R.id.quit_bottom).setLayoutDirection(ConfigLoader.getInstance().isMainQuitAdReverse() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        } else {
            mContentView.findViewById(com.dratetia.textsticker.R.id.quit_bottom).setVisibility(View.GONE);
        }

        mContentView.findViewById(com.dratetia.textsticker.R.id.ad_popup_close_btn)
                .setOnClickListener(v -> {
                    // dismiss runs before the close callback, the same order the other buttons
                    // use.
                    dismiss();
                    if (mOnCloseListener != null) {
                        mOnCloseListener.onClick(v);
                    }
                });

        TextView title = mContentView.findViewById(com.dratetia.textsticker.R.id.quit_title);
        TextView cancel = mContentView.findViewById(com.dratetia.textsticker.R.id.quit_cancel);

        if (style == MainQuitTools.QuitStyle.SEARCH) {
            title.setText(R.string.quit_ad_dialog_confirm_search);
            cancel.setText(R.string.main_make_button_search_title);
        } else {
            title.setText(R.string.can_t_find_the_right_sticker_create_your_own);
            cancel.setText(R.string.create_now);
        }
        // Dismisses, then opens the mix or gallery tool according to the same style that chose the
        // labels.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (style == MainQuitTools.QuitStyle.SEARCH) {
                toMixSticker(getContext());
            } else {
                toNGallery(getContext());
            }
        });

        mContentView.findViewById(com.dratetia.textsticker.R.id.quit_ok).setOnClickListener(v -> {
            dismiss();
            if (mOnQuitListener != null) {
                mOnQuitListener.onClick(v);
            }
        });

        FrameLayout frameLayout = mContentView.findViewById(com.dratetia.textsticker.R.id.adroot);
        // Quit and normal modes differ in both the inflated ad layout and the ad slot id passed to
        // AdRender.
        View contentView = LayoutInflater.from(getContext()).inflate(mIsQuit ? com.dratetia.textsticker.R.layout.ads_popup_native_view1 : com.dratetia.textsticker.R.layout.ads_popup_native_view, null);
        AdRender.render(getContext(), frameLayout, contentView, mAdWrapper, mIsQuit ? AdPos.getMainQuitAdPosId() : AdPos.getMainAdPosId());
        boolean isNativeAd = mAdWrapper.getAdInfo().getType() == AdType.NATIVE;
        // The badge image is shown only for ad types other than native.
        mContentView.findViewById(com.dratetia.textsticker.R.id.ad_badge_img).setVisibility(isNativeAd ? View.GONE : View.VISIBLE);
        // Any dismissal path, through a button or back, releases the wrapper's ad.
        setOnDismissListener(d -> AdRender.destroy(mAdWrapper));
    }

    @Override
    protected void initView() {
        mContentView = View.inflate(getContext(), com.dratetia.textsticker.R.layout.dlg_main_ad_popup, null);

    }

    /**
     * Only takes effect if called before the first show, because onCreate reads the wrapper once.
     */
    public void notifyAd(AdWrapper wrapper) {
        mAdWrapper = wrapper;
    }

    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public void setOnQuitCancelListener(View.OnClickListener listener) {
        mOnQuitCancelListener = listener;
    }

    public void setOnQuitListener(View.OnClickListener listener) {
        mOnQuitListener = listener;
    }

}
