/*
 * Binds the dialog_user_login layout, rooted in a FrameLayout, to twenty-one public view fields:
 * card and image buttons, two EditTexts with their border frames, containers, a ViewPager2, and
 * views of the uikit types LoadingView and ITextView. Instances come only from bind, reached
 * directly or through inflate. bind checks each id in turn and stops at the first that cannot be
 * found. As a result, a successfully built binding has every field non-null, and a failed one
 * throws a NullPointerException that names that id.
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

public final class DialogUserLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView anonyBtn;

  @NonNull
  public final CardView anonymousBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout clDiyBtnWithoutLogin;

  @NonNull
  public final ConstraintLayout clDiyTitle;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final CardView googleBtn;

  /**
   * Declared with the uikit LoadingView type. The view carrying the loading id must therefore be
   * that class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final LoadingView loading;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final CardView nameBtn;

  @NonNull
  public final CardView nameBtn2;

  @NonNull
  public final FrameLayout passwordBorder;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final CardView testerBtn;

  @NonNull
  public final FrameLayout testerContainer;

  @NonNull
  public final ImageButton topCheck;

  /**
   * Declared as ITextView rather than TextView, so the view with id tos_tip must be an ITextView.
   */
  @NonNull
  public final ITextView tosTip;

  @NonNull
  public final FrameLayout userNameBorder;

  @NonNull
  public final EditText userNameEt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only path that creates an instance. Every argument has already passed
   * its null check by the time this runs.
   */
  private DialogUserLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView anonyBtn,
      @NonNull CardView anonymousBtn, @NonNull ImageView backBtn,
      @NonNull ConstraintLayout clDiyBtnWithoutLogin, @NonNull ConstraintLayout clDiyTitle,
      @NonNull LinearLayout dotContainer, @NonNull CardView googleBtn, @NonNull LoadingView loading,
      @NonNull LinearLayout loginContainer, @NonNull CardView nameBtn, @NonNull CardView nameBtn2,
      @NonNull FrameLayout passwordBorder, @NonNull EditText passwordEt,
      @NonNull FrameLayout progressContainer, @NonNull CardView testerBtn,
      @NonNull FrameLayout testerContainer, @NonNull ImageButton topCheck,
      @NonNull ITextView tosTip, @NonNull FrameLayout userNameBorder,
      @NonNull EditText userNameEt, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.anonyBtn = anonyBtn;
    this.anonymousBtn = anonymousBtn;
    this.backBtn = backBtn;
    this.clDiyBtnWithoutLogin = clDiyBtnWithoutLogin;
    this.clDiyTitle = clDiyTitle;
    this.dotContainer = dotContainer;
    this.googleBtn = googleBtn;
    this.loading = loading;
    this.loginContainer = loginContainer;
    this.nameBtn = nameBtn;
    this.nameBtn2 = nameBtn2;
    this.passwordBorder = passwordBorder;
    this.passwordEt = passwordEt;
    this.progressContainer = progressContainer;
    this.testerBtn = testerBtn;
    this.testerContainer = testerContainer;
    this.topCheck = topCheck;
    this.tosTip = tosTip;
    this.userNameBorder = userNameBorder;
    this.userNameEt = userNameEt;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. The inflated root therefore gets no layout parameters
    // from a parent, and the caller is left to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout parameters still come from parent when one is
    // given.
    View root = inflater.inflate(R.layout.dialog_user_login, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, because nothing guards the call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserLoginBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when the block is left early it names the view that was
    // not found.
    int id;
    missingId: {
      // The ids are checked in alphabetical order of their resource names. If both back_btn and
      // view_pager are absent, only back_btn is reported, because the break comes at its check.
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

      id = R.id.cl_diy_btn_without_login;
      ConstraintLayout clDiyBtnWithoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (clDiyBtnWithoutLogin == null) {
        break missingId;
      }

      id = R.id.cl_diy_title;
      ConstraintLayout clDiyTitle = ViewBindings.findChildViewById(rootView, id);
      if (clDiyTitle == null) {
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
      // The generic lookup casts to the declared type at this assignment. A view with this id of
      // another class throws ClassCastException rather than being treated as missing.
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

      // The resource name name_btn_2 maps to the field nameBtn2, with the underscore before the
      // digit dropped.
      id = R.id.name_btn_2;
      CardView nameBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (nameBtn2 == null) {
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
      FrameLayout testerContainer = ViewBindings.findChildViewById(rootView, id);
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
      // This is the last required lookup; reaching the return below means all twenty-one children
      // were found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, which holds only if the layout's top-level element is a
      // FrameLayout.
      return new DialogUserLoginBinding((FrameLayout) rootView, anonyBtn, anonymousBtn, backBtn,
          clDiyBtnWithoutLogin, clDiyTitle, dotContainer, googleBtn, loading, loginContainer,
          nameBtn, nameBtn2, passwordBorder, passwordEt, progressContainer, testerBtn,
          testerContainer, topCheck, tosTip, userNameBorder, userNameEt, viewPager);
    }
    // Only reached through a break, so id always holds a real layout id here, and its name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
