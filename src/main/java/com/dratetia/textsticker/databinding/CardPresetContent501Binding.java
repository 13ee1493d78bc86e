/*
 * Holds typed references to the views of the card_preset_content_501 layout under a FrameLayout
 * root. These are a Guideline, four CardView buttons and the ConstraintLayout that holds the
 * tools. inflate creates the layout and then delegates to bind, which resolves the six children by
 * id in a fixed order and throws on the first absent one. Every field is final and non-null once
 * an instance exists.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class CardPresetContent501Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout positioning helper rather than a visible control, yet bind still treats it
   * as required and throws if it is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CardView maskBtn;

  @NonNull
  public final CardView memeBtn;

  @NonNull
  public final CardView subjectBtn;

  @NonNull
  public final CardView textBtn;

  @NonNull
  public final ConstraintLayout toolsContainer;

  private CardPresetContent501Binding(@NonNull FrameLayout rootView, @NonNull Guideline guideline,
      @NonNull CardView maskBtn, @NonNull CardView memeBtn, @NonNull CardView subjectBtn,
      @NonNull CardView textBtn, @NonNull ConstraintLayout toolsContainer) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.maskBtn = maskBtn;
    this.memeBtn = memeBtn;
    this.subjectBtn = subjectBtn;
    this.textBtn = textBtn;
    this.toolsContainer = toolsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent501Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent501Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own view. The manual addView
    // below attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.card_preset_content_501, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent501Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in the declared order, so when several views are missing, only the first one,
    // counting from guideline, is reported.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mask_btn;
      CardView maskBtn = ViewBindings.findChildViewById(rootView, id);
      if (maskBtn == null) {
        break missingId;
      }

      id = R.id.meme_btn;
      CardView memeBtn = ViewBindings.findChildViewById(rootView, id);
      if (memeBtn == null) {
        break missingId;
      }

      id = R.id.subject_btn;
      CardView subjectBtn = ViewBindings.findChildViewById(rootView, id);
      if (subjectBtn == null) {
        break missingId;
      }

      id = R.id.text_btn;
      CardView textBtn = ViewBindings.findChildViewById(rootView, id);
      if (textBtn == null) {
        break missingId;
      }

      id = R.id.tools_container;
      ConstraintLayout toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
        break missingId;
      }

      return new CardPresetContent501Binding((FrameLayout) rootView, guideline, maskBtn, memeBtn,
          subjectBtn, textBtn, toolsContainer);
    }
    // Converts the stored numeric id to its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
