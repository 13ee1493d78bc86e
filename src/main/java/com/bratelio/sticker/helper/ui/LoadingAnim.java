/*
 * Animates an upload or download status icon on an ImageView in three phases. loadingStart
 * installs a running progress drawable and shrinks the view to 0.8 scale. loadingSucc then shrinks
 * it from 0.8 to 0 and hides it, while loadingFailed puts the static icon back and pops it from
 * 0.8 through 0 to full size. The 0.8 starting values of the last two match the scale loadingStart
 * leaves.
 */
package com.bratelio.sticker.helper.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.calrolin.uikit.widget.progressbar.SimpleAnimatorListener;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.drawable.ProgressDrawable;

public class LoadingAnim {
	public static void loading(ImageView v, boolean downloading, LoadType loadType) {
		if(v == null) {
			return;
		}

		// downloading picks the dark icon set and loadType picks upload or download, e.g.
		// downloading false with DOWNLOAD gives R.drawable.download.
		int resId = 0;
		if(downloading) {
			resId = (loadType == LoadType.UPLOAD ? R.drawable.upload_dark : R.drawable.download_dark);
		} else {
			resId = (loadType == LoadType.UPLOAD ? R.drawable.upload : R.drawable.download);
		}

		ProgressDrawable pd = ProgressDrawable.createProgressDrawable(v.getContext(), downloading ? 1 : 0, v.getResources().getDrawable(resId));
		v.setImageDrawable(pd);

		pd.start();
	}

	public static void loadingFailed(ImageView v, boolean downloading, LoadType loadType) {
		if(v == null) {
			return;
		}

		int resId = 0;
		if(downloading) {
			resId = (loadType == LoadType.UPLOAD ? R.drawable.upload_dark : R.drawable.download_dark);
		} else {
			resId = (loadType == LoadType.UPLOAD ? R.drawable.upload : R.drawable.download);
		}
		AnimatorSet set = new AnimatorSet();
		// Keyframes 0.8, 0, 1 over 500 ms: the view collapses and regrows, and because the static
		// icon is set before start it reappears as the view grows back.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.8f,
				0.0f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.8f,
				0.0f, 1f);
		v.setImageDrawable(v.getResources().getDrawable(resId));
		set.setDuration(500L);
		set.setInterpolator(new DecelerateInterpolator());
		set.play(scaleX).with(scaleY);
		set.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation, boolean isReverse) {
			}
		});
		set.start();
	}

	/**
	 * Swaps the icon first, then shrinks from 1.0 to 0.8 over 300 ms, the scale the success and
	 * failure animations start from.
	 */
	public static void loadingStart(ImageView view, boolean downloading, LoadType loadType) {
		LoadingAnim.loading(view, downloading, loadType);
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
				0.8f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f,
				0.8f);
		set.setDuration(300L);
		set.setInterpolator(new DecelerateInterpolator());
		set.play(scaleX).with(scaleY);
		set.start();
	}

	public static void loadingSucc(View view) {
		if(view == null) {
			return;
		}

		AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f,
				0.0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f,
				0.0f);
		set.setDuration(300L);
		set.setInterpolator(new DecelerateInterpolator());
		set.play(scaleX).with(scaleY);
		set.addListener(new SimpleAnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animation, boolean isReverse) {
				// Hidden only once the shrink finishes; scaleX and scaleY stay at 0 afterwards.
				view.setVisibility(View.GONE);
			}
		});
		set.start();
	}

	public enum LoadType {
		UPLOAD, DOWNLOAD
	}

}
