/*
 * Holds typed references to the views of the user_login_v2_dialog layout, so callers reach them as
 * fields instead of repeating id lookups. A caller either inflates the layout through one of the
 * two inflate overloads, both of which end in bind, or passes an already inflated root to bind
 * directly. bind looks up nineteen child views by id in a fixed order and builds the object only
 * when all of them are found; the first missing id stops the search with an exception that names
 * it. Every field is final, so a binding always reflects the view tree it was first bound to.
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

public final class UserLoginV2DialogBinding implements ViewBinding {
  /**
   * The layout's top view, reached only through getRoot; it is the view handed to bind, not one
   * found by id.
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
  public final LinearLayout dotContainer;

  @NonNull
  public final CardView googleBtn;

  @NonNull
  public final LoadingView loadingImg;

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
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null before any field is set.
   */
  private UserLoginV2DialogBinding(@NonNull FrameLayout rootView, @NonNull TextView anonyBtn,
      @NonNull CardView anonymousBtn, @NonNull ImageView backBtn,
      @NonNull LinearLayout dotContainer, @NonNull CardView googleBtn,
      @NonNull LoadingView loadingImg, @NonNull LinearLayout loginContainer,
      @NonNull CardView nameBtn, @NonNull FrameLayout passwordBorder, @NonNull EditText passwordEt,
      @NonNull ConstraintLayout personalBtn, @NonNull FrameLayout progressContainer,
      @NonNull CardView testerBtn, @NonNull LinearLayout testerContainer,
      @NonNull ImageButton topCheck, @NonNull ITextView tosTip, @NonNull FrameLayout userNameBorder,
      @NonNull EditText userNameEt, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.anonyBtn = anonyBtn;
    this.anonymousBtn = anonymousBtn;
    this.backBtn = backBtn;
    this.dotContainer = dotContainer;
    this.googleBtn = googleBtn;
    this.loadingImg = loadingImg;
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
   * Returns the same FrameLayout that bind received; when the binding was created without
   * attaching, this root is what the caller must add to a parent or window.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for the root and drops its
   * layout_* attributes; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static UserLoginV2DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoginV2DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is held
    // back by passing false and is done by addView below.
    View root = inflater.inflate(R.layout.user_login_v2_dialog, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException. Because attaching happens before bind, a missing child view still
    // leaves the inflated root inside parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected ids, such as one inflated earlier. The root
   * itself must be a FrameLayout, or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static UserLoginV2DialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Each step stores its id first and breaks out on null, so the order of the steps decides
    // which id is reported. For example, if both back_btn and tos_tip are absent, the search stops
    // at back_btn, and only that name appears in the message.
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

      id = R.id.loading_img;
      LoadingView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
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

      // Reached only when all nineteen lookups returned a view, which is what makes the @NonNull
      // fields hold.
      return new UserLoginV2DialogBinding((FrameLayout) rootView, anonyBtn, anonymousBtn, backBtn,
          dotContainer, googleBtn, loadingImg, loginContainer, nameBtn, passwordBorder, passwordEt,
          personalBtn, progressContainer, testerBtn, testerContainer, topCheck, tosTip,
          userNameBorder, userNameEt, viewPager);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/back_btn; it throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view is reported as a NullPointerException, and each call reports
    // only one: the first id missing in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
