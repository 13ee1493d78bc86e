/*
 * Maps the activity_style_pack_creator layout onto typed fields. inflate builds the tree with a
 * LinearLayout root. bind then finds seven descendant views by ID, namely two switches, two text
 * inputs, an error text, a close image and a submit text, before calling the private constructor.
 * mainContainer is the root cast to LinearLayout rather than a separate view. A binding is created
 * only once every lookup succeeds.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivityStylePackCreatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat allowSearch;

  @NonNull
  public final SwitchCompat animSwitch;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final EditText creatorInput;

  @NonNull
  public final TextView inputErrorTip;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView submitBtn;

  private ActivityStylePackCreatorBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat allowSearch, @NonNull SwitchCompat animSwitch,
      @NonNull ImageView closeBtn, @NonNull EditText creatorInput, @NonNull TextView inputErrorTip,
      @NonNull LinearLayout mainContainer, @NonNull EditText nameInput,
      @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.allowSearch = allowSearch;
    this.animSwitch = animSwitch;
    this.closeBtn = closeBtn;
    this.creatorInput = creatorInput;
    this.inputErrorTip = inputErrorTip;
    this.mainContainer = mainContainer;
    this.nameInput = nameInput;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStylePackCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStylePackCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards with addView rather than by the inflater, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_style_pack_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStylePackCreatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id naming that view. For example, if
    // allow_search and submit_btn are both missing, the error names allow_search because it is
    // checked first.
    missingId: {
      id = R.id.allow_search;
      SwitchCompat allowSearch = ViewBindings.findChildViewById(rootView, id);
      if (allowSearch == null) {
        break missingId;
      }

      id = R.id.anim_switch;
      SwitchCompat animSwitch = ViewBindings.findChildViewById(rootView, id);
      if (animSwitch == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.creator_input;
      EditText creatorInput = ViewBindings.findChildViewById(rootView, id);
      if (creatorInput == null) {
        break missingId;
      }

      id = R.id.input_error_tip;
      TextView inputErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorTip == null) {
        break missingId;
      }

      // Taken from the root instead of by lookup, since findChildViewById skips the root itself.
      // It sits between the ID checks but cannot trigger the missing-ID path; only the cast can
      // throw here.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new ActivityStylePackCreatorBinding((LinearLayout) rootView, allowSearch, animSwitch,
          closeBtn, creatorInput, inputErrorTip, mainContainer, nameInput, submitBtn);
    }
    // The exception message carries the full resource name of the first absent view, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
