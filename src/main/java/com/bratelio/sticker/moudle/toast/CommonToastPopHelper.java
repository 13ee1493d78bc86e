/*
 * Shows a slide-in prompt built from a ViewStub, with an icon, a message, an action button and an
 * optional close button, and passes clicks to a ToastActionCallback along with an integer tag.
 * Callers set the content with init and then call showPopupView. On first use that call inflates,
 * fills and animates the view. After that it only makes the view visible again. hidePopupView
 * hides the view and decides whether later show calls are allowed.
 */
package com.bratelio.sticker.moudle.toast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calrolin.common.utils.TaskHelper;
import com.dratetia.textsticker.R;

public class CommonToastPopHelper {

    private static final String TAG = "HotAppCommercialPopHelper";

    private ViewStub mViewStub;
    private ToastActionCallback mCallback;

    /**
     * 弹出的提示视图
     */
    private View mPopView;

    /**
     * 外部关闭后，点击其他tab不再展示
     */
    private Boolean mShouldShowToolbarPop = true;

    private int mTag = 0;


    /**
     * Stored by init and read only when the view is first built in showPopView. A later init does
     * not change a view that is already inflated, because showPopupView then only makes it visible
     * again.
     */
    private int mIconId;
    private int mMsgStrId;
    private int mBtnStrId;

    private boolean mCancelable = true;

    public CommonToastPopHelper(@NonNull ViewStub viewStub, @NonNull ToastActionCallback callback) {
        mViewStub = viewStub;
        mCallback = callback;
    }

    /**
     * Shared by the root view, the button and the close icon. Taps on the root match no case, so
     * they are consumed with no action. Close hides the view with true, which blocks every later
     * showPopupView call, and then notifies the callback. Submit only notifies and leaves the view
     * shown.
     */
    private View.OnClickListener mOnClickListener = view -> {
        switch (view.getId()) {
            case R.id.tip_close:
                hidePopupView(true); // 直接点关闭后不再弹出
                mCallback.onClosed(mTag);
                break;
            case R.id.tip_button:
                mCallback.onSubmit(mTag);
                break;
            default:
                break;
        }

    };

    private void showPopView() {
        if (mPopView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused.
            mPopView = mViewStub.inflate();
        }

        if (mPopView.getVisibility() == View.GONE) {
            mPopView.setVisibility(View.VISIBLE);
        }

        mPopView.setOnClickListener(mOnClickListener);
        ImageView ivLogo = mPopView.findViewById(R.id.tip_icon);
        TextView tvLabel = mPopView.findViewById(R.id.tip_text);
        TextView btn = mPopView.findViewById(R.id.tip_button);
        btn.setOnClickListener(mOnClickListener);
        View ivClose = mPopView.findViewById(R.id.tip_close);
        ivClose.setOnClickListener(mOnClickListener);
        // When the prompt is not cancelable, the close icon is removed and the prompt can only be
        // left through the button or hidePopupView.
        ivClose.setVisibility(mCancelable? View.VISIBLE : View.GONE);

        //填充数据
        try {
            // Any failure while setting these is swallowed, such as an id left at 0 because init
            // was never called, and the view is shown without that content.
            ivLogo.setImageResource(mIconId);
            tvLabel.setText(mMsgStrId);
            btn.setText(mBtnStrId);

        } catch (Exception ignore) {
        }

        //动画
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mPopView,
                "translationY", mPopView.getResources().getDimension(com.yalantis.ucrop.R.dimen.common_80), 0);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mPopView, "alpha", 0.5f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorY, animatorAlpha);
        animatorSet.setDuration(500);
        // The view starts shifted down by the common_80 dimension at half opacity. It moves up to
        // its place at full opacity over 500 ms.
        animatorSet.start();

    }

    /**
     * 隐藏commercialPop
     */
    public void hidePopupView(boolean isFromSubmit) {
        if(mPopView != null) {
            mPopView.setVisibility(View.GONE);
            // True, which the close button passes, stops later showPopupView calls, and false
            // allows them again. Nothing changes if the view was never inflated.
            mShouldShowToolbarPop = !isFromSubmit;
        }

    }

    public void init(int tag, @DrawableRes int iconId, @StringRes int msgStrId, @StringRes int btnStrId, boolean isCancelable) {
        mTag = tag;
        mIconId = iconId;
        mMsgStrId = msgStrId;
        mBtnStrId = btnStrId;
        mCancelable = isCancelable;
    }



    /**
     * 显示commercialPop
     */
    public void showPopupView() {

        if (!mShouldShowToolbarPop) {
            return;
        }

        if (mPopView != null) {
            mPopView.setVisibility(View.VISIBLE);
        } else {
            // Only the first show goes through showPopView, run as a TaskHelper UI task whose
            // callback ignores its exception argument. Later shows skip both the content binding
            // and the animation.
            TaskHelper.exec(new TaskHelper.UITask() {
                @Override
                public void callback(Exception e) {
                    showPopView();
                }
            }, 0, 300);
        }
    }

    public int getTag() {
        return mTag;
    }

    public boolean isShow() {
        // False before the first inflation and after hidePopupView.
        return mPopView != null && mPopView.getVisibility() == View.VISIBLE;
    }

    public void setTag(int tag) {
        this.mTag = tag;
    }
}
