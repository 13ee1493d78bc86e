/*
 * Builds and starts Android view animations: alpha fades, full-size slides in and out, a small
 * bounce, endless or relative rotation, combined scale and fade, and XML slide animations loaded
 * from resources. Most animating methods wrap their work in a task passed to TaskHelper.exec.
 * Their start and end callbacks post further tasks that set visibility, reset translation and call
 * safeClearAnimation. translateHide and translateShow share state through the view's tag: each
 * stores its running animator there, and the next translate call on that view reads it and stops
 * it when the new animator starts. The shorter overloads fill in DEFAULT_DURATION of 200ms and no
 * start delay.
 */
package com.calrolin.uikit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.R;

public class AnimationUtils {

	private static final String TAG = "AnimationUtils";

	/**
	 * In milliseconds; used only by the four short overloads near the end of the class.
	 */
	private static final int DEFAULT_DURATION = 200;

	/**
	 * The translate methods choose the axis with direction % 2. Even codes (LEFT, RIGHT, CENTER_X,
	 * CENTER) move on X and odd codes (UP, DOWN, CENTER_Y) move on Y. Any code other than LEFT or
	 * UP behaves like RIGHT or DOWN on its axis. A negative code such as -1 gives -1 % 2 == -1 in
	 * Java, so it moves on Y.
	 */
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_RIGHT = 2;
	public static final int DIRECTION_DOWN = 3;
	public static final int DIRECTION_CENTER_X = 4;
	public static final int DIRECTION_CENTER_Y = 5;
	public static final int DIRECTION_CENTER = 6;

	/**
	 * Listeners are removed before cancel() so the cancel cannot call back into any of them,
	 * including a caller's listener. Exceptions from either step are swallowed. A null argument
	 * skips only its own step.
	 */
	private static void safeClearAnimation(final View view, final Animator animator) {
		if (animator != null) {
			try {
				animator.removeAllListeners();
				animator.cancel();
			} catch (Exception e) {
			}
		}
		if (view != null) {
			try {
				view.clearAnimation();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs alpha from 1 to 0, then hides the view. Alpha stays at 0 afterwards, so showing the
	 * view again needs fadeShow or another alpha change, not just a visibility change.
	 */
	@TaskMode(mode = 1)
	public static void fadeHide(final View view, final int duration, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				// Starts at 1 whatever the current alpha is, so a half-faded view first jumps to
				// fully opaque.
				final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
				animator.setDuration(duration);
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								// INVISIBLE keeps the view's layout space, so surrounding views do
								// not shift when the fade ends.
								view.setVisibility(View.INVISIBLE);
								safeClearAnimation(view, animator);
							}
						}, 0, 0);
					}
				});
				if (listener != null) {
					animator.addListener(listener);
				}
				animator.start();
			}
		}, 0, 0);
	}

	/**
	 * Mirror of fadeHide. The view becomes VISIBLE in the start callback, so it can be INVISIBLE
	 * or GONE beforehand while alpha runs from 0 to 1.
	 */
	@TaskMode(mode = 1)
	public static void fadeShow(final View view, final int duration, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
				animator.setDuration(duration);
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								safeClearAnimation(view, animator);
							}
						}, 0, 0);
					}

					@Override
					public void onAnimationStart(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								view.setVisibility(View.VISIBLE);
							}
						}, 0, 0);
					}
				});
				if (listener != null) {
					animator.addListener(listener);
				}
				animator.start();
			}
		}, 0, 0);
	}

	/**
	 * LEFT and every code without its own case, such as CENTER_X or CENTER, load slide_in_left.
	 * The decelerate interpolator is set after loading, so it replaces any interpolator given in
	 * the XML.
	 */
	public static Animation makeInAnimation(final Context c, final int direction) {
		Animation a = null;
		switch (direction) {
			case DIRECTION_UP:
				a = android.view.animation.AnimationUtils.loadAnimation(c, R.anim.slide_in_up);
				break;
			case DIRECTION_DOWN:
				a = android.view.animation.AnimationUtils.loadAnimation(c, R.anim.slide_in_down);
				break;
			case DIRECTION_RIGHT:
				a = android.view.animation.AnimationUtils.loadAnimation(c, R.anim.slide_in_right);
				break;
			case DIRECTION_CENTER_Y:
				a = android.view.animation.AnimationUtils.loadAnimation(c, R.anim.scale_in_y);
				break;
			case DIRECTION_LEFT:
			default:
				a = android.view.animation.AnimationUtils.loadAnimation(c, R.anim.slide_in_left);
				break;
		}
		a.setInterpolator(new DecelerateInterpolator());
		return a;
	}

	/**
	 * The accelerate interpolator is applied after loading, the reverse of makeInAnimation's
	 * easing, so the slide speeds up as it leaves.
	 */
	public static Animation makeOutAnimation(final Context c, final boolean right) {
		Animation a = null;
		if (right) {
			a = android.view.animation.AnimationUtils.loadAnimation(c, R.anim.slide_out_right);
		} else {
			a = android.view.animation.AnimationUtils.loadAnimation(c, R.anim.slide_out_left);
		}
		a.setInterpolator(new AccelerateInterpolator());
		return a;
	}

	public static ObjectAnimator rotateAnimator(final View view) {
		// The view turns once per 1000ms, repeating until the caller cancels the returned
		// animator. A null interpolator makes the rotation linear, so the turns join without a pause.
		final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(1000L);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setInterpolator(null);
		animator.start();
		return animator;
	}

	/**
	 * Slides the view from translation 0 by one full width or height in the given direction, then
	 * hides it. For example, a 300px-wide view with DIRECTION_LEFT goes from translationX 0 to
	 * -300, and with DIRECTION_RIGHT from 0 to 300. Sizes are read when the task runs, so a view
	 * not yet laid out has size 0 and does not move.
	 */
	@TaskMode(mode = 1)
	public static void translateHide(final View view, final int direction, final int duration, final long delay, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				// Read before this call stores its own animator in the tag, so it holds the
				// animator of an earlier translate call on this view. Anything else in the tag
				// that is not an ObjectAnimator is ignored here but is still overwritten later.
				final Object previous = view.getTag();
				final ObjectAnimator animator;
				if (direction % 2 == 0) {
					final float offset;
					if (direction == DIRECTION_LEFT) {
						offset = -view.getWidth();
					} else {
						offset = view.getWidth();
					}
					animator = ObjectAnimator.ofFloat(view, "translationX", 0f, offset);
				} else {
					final float offset;
					if (direction == DIRECTION_UP) {
						offset = -view.getHeight();
					} else {
						offset = view.getHeight();
					}
					animator = ObjectAnimator.ofFloat(view, "translationY", 0f, offset);
				}
				animator.setDuration(duration);
				animator.setStartDelay(delay);
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								// Translation is reset to 0 only after the view is hidden. The
								// view is then back at its resting place but invisible, ready for
								// translateShow to slide it in again.
								view.setVisibility(View.INVISIBLE);
								view.setTranslationY(0f);
								view.setTranslationX(0f);
								view.setTag(null);
								safeClearAnimation(view, animator);
							}
						}, 0, 0);
					}

					@Override
					public void onAnimationStart(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								try {
									// The translate animator held in the tag when this call began
									// has its listeners removed before it is stopped. Its end
									// handler therefore cannot hide or reset the view under this
									// one. Hide ends the old animator at its final value.
									if (previous instanceof ObjectAnimator && previous != animator) {
										((ObjectAnimator) previous).removeAllListeners();
										((ObjectAnimator) previous).end();
									}
								} catch (final Exception e) {
								}
								view.setVisibility(View.VISIBLE);
							}
						}, 0, 0);
					}
				});
				if (listener != null) {
					animator.addListener(listener);
				}
				animator.start();
				// Stored after start() so the next translateHide or translateShow on this view can
				// find this animator and stop it.
				view.setTag(animator);
			}
		}, 0, 0);
	}

	/**
	 * Slides the view in from one width or height away to its resting place. The direction names
	 * the motion. A 300px-wide view with DIRECTION_LEFT runs translationX from +300 to 0, moving
	 * left, and DIRECTION_UP runs translationY from +height to 0, moving up.
	 */
	@TaskMode(mode = 1)
	public static void translateShow(final View view, final int direction, final int duration, final long delay, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				final Object previous = view.getTag();
				final ObjectAnimator animator;
				if (direction % 2 == 0) {
					final float offset;
					if (direction == DIRECTION_LEFT) {
						offset = view.getWidth();
					} else {
						offset = -view.getWidth();
					}
					animator = ObjectAnimator.ofFloat(view, "translationX", offset, 0f);
				} else {
					final float offset;
					if (direction == DIRECTION_UP) {
						offset = view.getHeight();
					} else {
						offset = -view.getHeight();
					}
					animator = ObjectAnimator.ofFloat(view, "translationY", offset, 0f);
				}
				animator.setDuration(duration);
				animator.setStartDelay(delay);
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								// Sets translation to 0 and visibility to VISIBLE again, even
								// though the animator already ends at 0. This leaves the shown
								// view at rest whatever other translate changes happened
								// meanwhile.
								view.setTranslationY(0f);
								view.setTranslationX(0f);
								view.setVisibility(View.VISIBLE);
								view.setTag(null);
								safeClearAnimation(view, animator);
							}
						}, 0, 0);
					}

					@Override
					public void onAnimationStart(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								try {
									// Unlike translateHide, the earlier animator is cancelled, not
									// ended, so it stops where it is. Its listeners are removed
									// first, so its end handler cannot hide the view this call is
									// showing.
									if (previous instanceof ObjectAnimator && previous != animator) {
										((ObjectAnimator) previous).removeAllListeners();
										((ObjectAnimator) previous).cancel();
									}
								} catch (final Exception e) {
								}
								view.setVisibility(View.VISIBLE);
							}
						}, 0, 0);
					}
				});
				if (listener != null) {
					animator.addListener(listener);
				}

				animator.start();
				view.setTag(animator);
			}
		}, 0, 0);
	}

	/**
	 * Uses DEFAULT_DURATION; the listener may be null.
	 */
	public static void fadeHide(final View view, final AnimatorListenerAdapter listener) {
		fadeHide(view, DEFAULT_DURATION, listener);
	}

	public static void fadeShow(final View view, final AnimatorListenerAdapter listener) {
		fadeShow(view, DEFAULT_DURATION, listener);
	}

	/**
	 * Both translate overloads pass DEFAULT_DURATION and a zero start delay.
	 */
	public static void translateHide(final View view, final int direction, final AnimatorListenerAdapter listener) {
		translateHide(view, direction, DEFAULT_DURATION, 0L, listener);
	}

	public static void translateShow(final View view, final int direction, final AnimatorListenerAdapter listener) {
		translateShow(view, direction, DEFAULT_DURATION, 0L, listener);
	}

	/**
	 * Cancels only animations started through view.animate(), such as those from rotate(). It does
	 * not stop the ObjectAnimators this class starts.
	 */
	public static void cancelAnimation(final View view) {
		view.animate().cancel();
	}

	/**
	 * Clears only a view Animation, such as one from makeInAnimation or makeOutAnimation. Property
	 * animators keep running.
	 */
	public static void clearAnimator(final View view) {
		view.clearAnimation();
	}

	/**
	 * The view is made VISIBLE at start even when endAlpha is 0. It is left visible at endAlpha
	 * rather than hidden.
	 */
	@TaskMode(mode = 1)
	public static void fadeAlpha(final View view, final float startAlpha, final float endAlpha, final int duration, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
				animator.setDuration(duration);
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								safeClearAnimation(view, animator);
							}
						}, 0, 0);
					}

					@Override
					public void onAnimationStart(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								view.setVisibility(View.VISIBLE);
							}
						}, 0, 0);
					}
				});
				if (listener != null) {
					animator.addListener(listener);
				}
				animator.start();
			}
		}, 0, 0);
	}

	@TaskMode(mode = 1)
	public static void jump(final View view, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				// Integer division: a 140px-tall view dips 20px and returns, while any view under
				// 7px tall gives 0 and does not move.
				final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight() / 7, 0f);
				animator.setDuration(600L);
				// Two repeats give three runs of 600ms, 1800ms in total. Each run already starts
				// and ends at 0, so REVERSE plays the same dip each time.
				animator.setRepeatCount(2);
				animator.setRepeatMode(ObjectAnimator.REVERSE);
				if (listener != null) {
					animator.addListener(listener);
				}
				animator.start();
			}
		}, 0, 0);
	}

	/**
	 * Slides the view down by its own height over 200ms and hides it. Translation is left at that
	 * height, which is where moveUp starts.
	 */
	@TaskMode(mode = 1)
	public static void moveDown(final View view, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight());
				animator.setDuration(200L);
				animator.addListener(new AnimatorListenerAdapter() {
					// A cancelled animator also reports its end, so both handlers may post the
					// same cleanup. Running it twice only repeats the hiding.
					@Override
					public void onAnimationCancel(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								safeClearAnimation(view, animator);
								view.setVisibility(View.INVISIBLE);
							}
						}, 0, 0);
					}

					@Override
					public void onAnimationEnd(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								safeClearAnimation(view, animator);
								view.setVisibility(View.INVISIBLE);
							}
						}, 0, 0);
					}
				});
				if (listener != null) {
					animator.addListener(listener);
				}
				animator.start();
			}
		}, 0, 0);
	}

	/**
	 * Slides the view up from one height below to its resting place, making it VISIBLE as it
	 * starts. It never calls safeClearAnimation.
	 */
	@TaskMode(mode = 1)
	public static void moveUp(final View view, final AnimatorListenerAdapter listener) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
				animator.setDuration(200L);
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animator, final boolean isReverse) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								animator.removeAllListeners();
							}
						}, 0, 0);
					}

					@Override
					public void onAnimationStart(final Animator animator) {
						TaskHelper.exec(new InjectUITask() {
							@Override
							public void run() {
								view.setVisibility(View.VISIBLE);
							}
						}, 0, 0);
					}
				});
				if (listener != null) {
					animator.addListener(listener);
				}
				animator.start();
			}
		}, 0, 0);
	}

	/**
	 * Adds degrees to the current rotation rather than setting it: rotation 90 with rotate 180
	 * ends at 270. The animation starts by itself without start() and is not passed through
	 * TaskHelper. cancelAnimation stops it.
	 */
	public static void rotate(final View v, final float rotate) {
		v.animate().setDuration(500).rotationBy(rotate);
	}

	/**
	 * One scale range drives both axes, so the view keeps its aspect ratio. The set's duration
	 * applies to all three animators. Visibility is not changed, so a hidden view stays hidden
	 * while it animates.
	 */
	@TaskMode(mode = 1)
	public static void scaleAndAlpha(final View view, final float startScale, final float endScale, final float startAlpha, final float endAlpha, final int duration) {
		TaskHelper.exec(new InjectUITask() {
			@Override
			public void run() {
				final ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale);
				final ObjectAnimator scaleAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale);
				final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
				final AnimatorSet sets = new AnimatorSet();
				sets.setDuration(duration);
				sets.playTogether(scaleAnimator1, scaleAnimator, alphaAnimator);
				sets.start();
			}
		}, 0, 0);
	}

}
