/*
 * Holds typed references to the views of the user_login_v2_fullscreen layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads inflate the layout and hand its
 * root to bind, and a caller may also call bind on a root it inflated itself. bind looks up twenty
 * child views by id in a fixed order, including a close button and a loading view, and constructs
 * the binding only after all of them are found. The first missing id ends the search with an
 * exception naming it. All fields are final and set once in the private constructor.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.uikit.widget.ITextView;
import com.calrolin.uikit.widget.loading.LoadingView;

public final class UserLoginV2FullscreenBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed through getRoot; it is the view passed to bind, not one
   * located by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView anonyBtn;

  @NonNull
  public final CardView anonymousBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final CardView googleBtn;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final CardView nameBtn;

  @NonNull
  public final FrameLayout passwordBorder;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ConstraintLayout personalBtn;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final CardView testerBtn;

  @NonNull
  public final LinearLayout testerContainer;

  @NonNull
  public final ImageButton topCheck;

  @NonNull
  public final ITextView tosTip;

  @NonNull
  public final FrameLayout userNameBorder;

  @NonNull
  public final EditText userNameEt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that each of
   * the twenty arguments is non-null.
   */
  private UserLoginV2FullscreenBinding(@NonNull FrameLayout rootView, @NonNull TextView anonyBtn,
      @NonNull CardView anonymousBtn, @NonNull ImageView backBtn, @NonNull ImageView closeBtn,
      @NonNull LinearLayout dotContainer, @NonNull CardView googleBtn, @NonNull LoadingView loading,
      @NonNull LinearLayout loginContainer, @NonNull CardView nameBtn,
      @NonNull FrameLayout passwordBorder, @NonNull EditText passwordEt,
      @NonNull ConstraintLayout personalBtn, @NonNull FrameLayout progressContainer,
      @NonNull CardView testerBtn, @NonNull LinearLayout testerContainer,
      @NonNull ImageButton topCheck, @NonNull ITextView tosTip, @NonNull FrameLayout userNameBorder,
      @NonNull EditText userNameEt, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.anonyBtn = anonyBtn;
    this.anonymousBtn = anonymousBtn;
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.dotContainer = dotContainer;
    this.googleBtn = googleBtn;
    this.loading = loading;
    this.loginContainer = loginContainer;
    this.nameBtn = nameBtn;
    this.passwordBorder = passwordBorder;
    this.passwordEt = passwordEt;
    this.personalBtn = personalBtn;
    this.progressContainer = progressContainer;
    this.testerBtn = testerBtn;
    this.testerContainer = testerContainer;
    this.topCheck = topCheck;
    this.tosTip = tosTip;
    this.userNameBorder = userNameBorder;
    this.userNameEt = userNameEt;
    this.viewPager = viewPager;
  }

  /**
   * Returns the FrameLayout given to bind; when the binding was made without attaching, this root
   * is what the caller must place in a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_* attributes get no layout params; adding
   * getRoot() to a container is left to the caller.
   */
  @NonNull
  public static UserLoginV2FullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoginV2FullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that suit it, while false defers
    // attaching to the addView call below.
    View root = inflater.inflate(R.layout.user_login_v2_fullscreen, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException. The
    // root is attached before bind runs, so if a child is missing the root stays inside parent
    // while the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds the expected ids. The root must be a FrameLayout, since the
   * constructor call casts it and a different type throws ClassCastException.
   */
  @NonNull
  public static UserLoginV2FullscreenBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still carries the id whose lookup
    // returned null.
    int id;
    // Each step records its id before searching and breaks out on null, so lookup order decides
    // which id is reported. For example, with close_btn and view_pager both absent, the search
    // stops at close_btn, and only that name reaches the message.
    missingId: {
      id = R.id.anony_btn;
      TextView anonyBtn = ViewBindings.findChildViewById(rootView, id);
      if (anonyBtn == null) {
        break missingId;
      }

      id = R.id.anonymous_btn;
      CardView anonymousBtn = ViewBindings.findChildViewById(rootView, id);
      if (anonymousBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = R.id.google_btn;
      CardView googleBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.name_btn;
      CardView nameBtn = ViewBindings.findChildViewById(rootView, id);
      if (nameBtn == null) {
        break missingId;
      }

      id = R.id.password_border;
      FrameLayout passwordBorder = ViewBindings.findChildViewById(rootView, id);
      if (passwordBorder == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.personal_btn;
      ConstraintLayout personalBtn = ViewBindings.findChildViewById(rootView, id);
      if (personalBtn == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.tester_btn;
      CardView testerBtn = ViewBindings.findChildViewById(rootView, id);
      if (testerBtn == null) {
        break missingId;
      }

      id = R.id.tester_container;
      LinearLayout testerContainer = ViewBindings.findChildViewById(rootView, id);
      if (testerContainer == null) {
        break missingId;
      }

      id = R.id.top_check;
      ImageButton topCheck = ViewBindings.findChildViewById(rootView, id);
      if (topCheck == null) {
        break missingId;
      }

      id = R.id.tos_tip;
      ITextView tosTip = ViewBindings.findChildViewById(rootView, id);
      if (tosTip == null) {
        break missingId;
      }

      id = R.id.user_name_border;
      FrameLayout userNameBorder = ViewBindings.findChildViewById(rootView, id);
      if (userNameBorder == null) {
        break missingId;
      }

      id = R.id.user_name_et;
      EditText userNameEt = ViewBindings.findChildViewById(rootView, id);
      if (userNameEt == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeeded, which is what keeps every @NonNull field
      // non-null.
      return new UserLoginV2FullscreenBinding((FrameLayout) rootView, anonyBtn, anonymousBtn,
          backBtn, closeBtn, dotContainer, googleBtn, loading, loginContainer, nameBtn,
          passwordBorder, passwordEt, personalBtn, progressContainer, testerBtn, testerContainer,
          topCheck, tosTip, userNameBorder, userNameEt, viewPager);
    }
    // getResourceName turns the numeric id into a name such as one ending in id/close_btn, of the
    // form package:id/entry; an id unknown to these resources makes it throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required view surfaces as a NullPointerException, and only the first missing id
    // in lookup order is named, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
