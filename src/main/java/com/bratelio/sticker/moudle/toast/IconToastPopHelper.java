/*
 * Shows a popup inflated lazily from a ViewStub, then slides it up and fades it in. The popup view
 * is created on the first show and reused after that; GONE and VISIBLE switch it off and on. One
 * shared click listener handles the action button and the close view. A button click shortens the
 * delay that the next checkAndShowPopView passes to findAndShowPopView. The close view hides the
 * popup and requests it again with a 300 ms delay. The mIsEnable flag gates checkAndShowPopView
 * and showPopupView.
 */
package com.bratelio.sticker.moudle.toast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.textsticker.R;

import java.util.HashSet;
import java.util.Set;

public class IconToastPopHelper {

    private static final String TAG = "HotAppCommercialPopHelper";

    private Set<String> mExecutedItems = new HashSet<>();

    private ViewStub mViewStub;
    private View mPopView;
    private boolean mIsClickInstall;
    private boolean mIsEnable;

    public IconToastPopHelper(ViewStub viewStub) {
        mViewStub = viewStub;
    }

    /**
     * The popup root, the tip_button and the tip_close view all share this listener. A tip_button
     * click only sets a flag; the next checkAndShowPopView reads that flag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tip_button:
                    mIsClickInstall = true;
                    break;
                case R.id.tip_close:
                    hidePopupView(true);
                    findAndShowPopView(300);
                    break;
            }
        }
    };

    private void showPopView(){
        // Inflate only once, because a ViewStub is removed from its parent when inflated and
        // cannot be inflated a second time.
        if (mPopView == null) {
            mPopView = mViewStub.inflate();
        }
        if (mPopView.getVisibility() == View.GONE) {
            mPopView.setVisibility(View.VISIBLE);
        }
        mPopView.setOnClickListener(mOnClickListener);
        ImageView icon = mPopView.findViewById(R.id.tip_icon);
        TextView title = mPopView.findViewById(R.id.tip_text);

        // These lookups sit in a try block, so a layout that lacks one of these ids only skips the
        // text and close setup. The inflated popup itself still shows.
        try {
            TextView textView = mPopView.findViewById(R.id.tip_button);
            TextView msgView = mPopView.findViewById(R.id.text_msg);
            View close = mPopView.findViewById(R.id.tip_close);
            textView.setText("text");
            msgView.setText("text");
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(mOnClickListener);
        }catch (Exception e){
            //eat
        }

        // This lookup sits outside the try block, so the layout must contain tip_button here.
        mPopView.findViewById(R.id.tip_button).setOnClickListener(mOnClickListener);

        // The popup starts offset downward by the common_80 dimension and moves to 0 while alpha
        // rises from 0.5 to 1, both over 500 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mPopView,"translationY",mPopView.getResources().getDimension(com.yalantis.ucrop.R.dimen.common_80), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mPopView,"alpha",0.5f,1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1,animator2);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    public void checkAndShowPopView() {
        if (!mIsEnable) {
            return;
        }
        // Run only when the popup was never inflated or is not visible, so a popup that is already
        // showing is not animated again.
        if (mPopView == null || mPopView.getVisibility() != View.VISIBLE) {
            int delayTime = 1000;
            // The flag lasts for one check: after a button click this check uses 300 ms and clears
            // the flag, and the following checks use 1000 ms again.
            if (mIsClickInstall) {
                delayTime = 300;
                mIsClickInstall = false;
            }
            findAndShowPopView(delayTime);
        }
    }

    /**
     * 隐藏入口弹窗
     */
    public void hidePopupView(boolean isUser) {
        if (mPopView != null) {
            mPopView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否显示入口弹窗
     */
    public void showPopupView() {
        if (!mIsEnable) {
            return;
        }
        // Needs mPopView already inflated by showPopView; before that it is null here.
        mPopView.setVisibility(View.VISIBLE);
    }

    private void findAndShowPopView(int delayMillis) {
    }

    public boolean isShow() {
        // Returns false before the first inflation and while the popup is hidden.
        return mPopView != null && mPopView.getVisibility() == View.VISIBLE;
    }
}
