/*
 * Holds typed references to the views of the dialog_pack_make_connect_create layout under a
 * FrameLayout root: two EditTexts, the search switch and its container, a checkbox, the back and
 * make buttons and the terms views. Both inflate overloads end in bind, which resolves every child
 * id in a fixed order and only then builds the instance through the private constructor. A missing
 * view stops binding with a NullPointerException naming that id, so no half-filled binding is ever
 * returned. Every field is final and set once, so a binding stays tied to the one view tree it was
 * made from.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;

public final class DialogPackMakeConnectCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout allowSearchContainer;

  @NonNull
  public final SwitchCompat allowSearchSwitch;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final EditText createNameEditText;

  @NonNull
  public final CardView makeBtn;

  @NonNull
  public final EditText packNameEditText;

  @NonNull
  public final CheckBox topCheck;

  @NonNull
  public final LinearLayout tosContainer;

  @NonNull
  public final ITextView tosTip;

  private DialogPackMakeConnectCreateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout allowSearchContainer, @NonNull SwitchCompat allowSearchSwitch,
      @NonNull FrameLayout backBtn, @NonNull EditText createNameEditText,
      @NonNull CardView makeBtn, @NonNull EditText packNameEditText, @NonNull CheckBox topCheck,
      @NonNull LinearLayout tosContainer, @NonNull ITextView tosTip) {
    this.rootView = rootView;
    this.allowSearchContainer = allowSearchContainer;
    this.allowSearchSwitch = allowSearchSwitch;
    this.backBtn = backBtn;
    this.createNameEditText = createNameEditText;
    this.makeBtn = makeBtn;
    this.packNameEditText = packNameEditText;
    this.topCheck = topCheck;
    this.tosContainer = tosContainer;
    this.tosTip = tosTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackMakeConnectCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackMakeConnectCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout parameters for it, while
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_pack_make_connect_create, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackMakeConnectCreateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call, and id always
    // holds the last id tried. For example, if allow_search_container is found but the switch is
    // not, the error names allow_search_switch.
    missingId: {
      id = R.id.allow_search_container;
      LinearLayout allowSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (allowSearchContainer == null) {
        break missingId;
      }

      id = R.id.allow_search_switch;
      SwitchCompat allowSearchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowSearchSwitch == null) {
        break missingId;
      }

      id = R.id.back_btn;
      FrameLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.create_name_edit_text;
      EditText createNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (createNameEditText == null) {
        break missingId;
      }

      id = R.id.make_btn;
      CardView makeBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeBtn == null) {
        break missingId;
      }

      id = R.id.pack_name_edit_text;
      EditText packNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (packNameEditText == null) {
        break missingId;
      }

      id = R.id.top_check;
      CheckBox topCheck = ViewBindings.findChildViewById(rootView, id);
      if (topCheck == null) {
        break missingId;
      }

      id = R.id.tos_container;
      LinearLayout tosContainer = ViewBindings.findChildViewById(rootView, id);
      if (tosContainer == null) {
        break missingId;
      }

      id = R.id.tos_tip;
      ITextView tosTip = ViewBindings.findChildViewById(rootView, id);
      if (tosTip == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout's root to be a
      // FrameLayout, and a different root type throws ClassCastException here.
      return new DialogPackMakeConnectCreateBinding((FrameLayout) rootView, allowSearchContainer,
          allowSearchSwitch, backBtn, createNameEditText, makeBtn, packNameEditText, topCheck,
          tosContainer, tosTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
