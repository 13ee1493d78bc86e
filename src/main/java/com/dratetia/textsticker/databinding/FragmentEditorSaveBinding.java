/*
 * Gives typed access to the views of the fragment_editor_save layout: previews, tag controls, a
 * public switch and save and publish actions. Both inflate overloads inflate the layout and pass
 * the root to bind, and callers holding an inflated root can call bind directly. bind resolves
 * twenty-five child ids one after another into local variables. Only when all of them are found
 * does it pass them, with the root cast to ConstraintLayout, to the private constructor. The first
 * id that cannot be found stops the search, and its resource name goes into a
 * NullPointerException, so the layout and this class must agree on every id and view type.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.internal.FlowLayout;
import com.dratetia.textsticker.R;

public final class FragmentEditorSaveBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts the inflated root to ConstraintLayout before storing
   * it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addTagContainer;

  @NonNull
  public final TextView addTagText;

  @NonNull
  public final LinearLayout backBtn;

  /**
   * A nested ConstraintLayout found by its own id. It is a different view from rootView, even
   * though both share the same type.
   */
  @NonNull
  public final ConstraintLayout bottomContent;

  @NonNull
  public final FrameLayout bottomFunction;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout doubleContainer;

  /**
   * The single preview and the two double previews are separate required lookups, so all three
   * must exist in the layout even if only one container is shown at a time.
   */
  @NonNull
  public final SimpleDraweeView doublePreview1;

  @NonNull
  public final SimpleDraweeView doublePreview2;

  @NonNull
  public final LinearLayout llBottomAction;

  @NonNull
  public final FrameLayout multiContainer;

  /**
   * Only the RecyclerView view is bound here; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView multiRv;

  @NonNull
  public final SwitchCompat publicSwitch;

  @NonNull
  public final TextView publish;

  @NonNull
  public final TextView publishSubtitle;

  /**
   * saveBtn is bound as a CardView and saveToPack as a MaterialCardView. Each lookup's result is
   * cast to the declared type, so the views in the layout must match these classes.
   */
  @NonNull
  public final CardView saveBtn;

  @NonNull
  public final LinearLayout saveBtnArea;

  @NonNull
  public final TextView saveBtnText;

  @NonNull
  public final MaterialCardView saveToPack;

  @NonNull
  public final TextView saveToPackText;

  @NonNull
  public final FrameLayout sendParent;

  @NonNull
  public final FrameLayout singleContainer;

  @NonNull
  public final SimpleDraweeView singlePreview;

  @NonNull
  public final ImageView tagAddBtn;

  /**
   * FlowLayout is taken from the material library's internal package; its type must match the view
   * class used in the layout, or the cast in bind fails.
   */
  @NonNull
  public final FlowLayout tagContainer;

  /**
   * Private, so only bind constructs instances, and only with every argument already checked for
   * null.
   */
  private FragmentEditorSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addTagContainer, @NonNull TextView addTagText,
      @NonNull LinearLayout backBtn, @NonNull ConstraintLayout bottomContent,
      @NonNull FrameLayout bottomFunction, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout doubleContainer, @NonNull SimpleDraweeView doublePreview1,
      @NonNull SimpleDraweeView doublePreview2, @NonNull LinearLayout llBottomAction,
      @NonNull FrameLayout multiContainer, @NonNull RecyclerView multiRv,
      @NonNull SwitchCompat publicSwitch, @NonNull TextView publish,
      @NonNull TextView publishSubtitle, @NonNull CardView saveBtn,
      @NonNull LinearLayout saveBtnArea, @NonNull TextView saveBtnText,
      @NonNull MaterialCardView saveToPack, @NonNull TextView saveToPackText,
      @NonNull FrameLayout sendParent, @NonNull FrameLayout singleContainer,
      @NonNull SimpleDraweeView singlePreview, @NonNull ImageView tagAddBtn,
      @NonNull FlowLayout tagContainer) {
    this.rootView = rootView;
    this.addTagContainer = addTagContainer;
    this.addTagText = addTagText;
    this.backBtn = backBtn;
    this.bottomContent = bottomContent;
    this.bottomFunction = bottomFunction;
    this.contentLayout = contentLayout;
    this.doubleContainer = doubleContainer;
    this.doublePreview1 = doublePreview1;
    this.doublePreview2 = doublePreview2;
    this.llBottomAction = llBottomAction;
    this.multiContainer = multiContainer;
    this.multiRv = multiRv;
    this.publicSwitch = publicSwitch;
    this.publish = publish;
    this.publishSubtitle = publishSubtitle;
    this.saveBtn = saveBtn;
    this.saveBtnArea = saveBtnArea;
    this.saveBtnText = saveBtnText;
    this.saveToPack = saveToPack;
    this.saveToPackText = saveToPackText;
    this.sendParent = sendParent;
    this.singleContainer = singleContainer;
    this.singlePreview = singlePreview;
    this.tagAddBtn = tagAddBtn;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater itself. Attaching happens afterwards with
    // addView, so the returned root is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_editor_save, parent, false);
    // When attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorSaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labelled block: a failed lookup breaks out past the return, leaving id set to the view that
    // was not found.
    missingId: {
      // Lookup order decides which id is reported when several are missing. For example, if both
      // add_tag_text and tag_container are absent, the message names add_tag_text, because it is
      // checked first and the search stops there.
      id = R.id.add_tag_container;
      // The generic result of findChildViewById is cast at this assignment. A view with this id
      // but the wrong class raises a ClassCastException rather than the missing-view exception.
      RelativeLayout addTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTagContainer == null) {
        break missingId;
      }

      id = R.id.add_tag_text;
      TextView addTagText = ViewBindings.findChildViewById(rootView, id);
      if (addTagText == null) {
        break missingId;
      }

      id = R.id.back_btn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_content;
      ConstraintLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.bottom_function;
      FrameLayout bottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunction == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.double_container;
      FrameLayout doubleContainer = ViewBindings.findChildViewById(rootView, id);
      if (doubleContainer == null) {
        break missingId;
      }

      id = R.id.double_preview1;
      SimpleDraweeView doublePreview1 = ViewBindings.findChildViewById(rootView, id);
      if (doublePreview1 == null) {
        break missingId;
      }

      id = R.id.double_preview2;
      SimpleDraweeView doublePreview2 = ViewBindings.findChildViewById(rootView, id);
      if (doublePreview2 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_action;
      LinearLayout llBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomAction == null) {
        break missingId;
      }

      id = R.id.multi_container;
      FrameLayout multiContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiContainer == null) {
        break missingId;
      }

      id = R.id.multi_rv;
      RecyclerView multiRv = ViewBindings.findChildViewById(rootView, id);
      if (multiRv == null) {
        break missingId;
      }

      id = R.id.public_switch;
      SwitchCompat publicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publicSwitch == null) {
        break missingId;
      }

      // The publish id maps to a TextView, while publishSubtitle is a separate TextView looked up
      // next.
      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.publish_subtitle;
      TextView publishSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (publishSubtitle == null) {
        break missingId;
      }

      id = R.id.save_btn;
      CardView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.save_btn_area;
      LinearLayout saveBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnArea == null) {
        break missingId;
      }

      id = R.id.save_btn_text;
      TextView saveBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnText == null) {
        break missingId;
      }

      id = R.id.save_to_pack;
      MaterialCardView saveToPack = ViewBindings.findChildViewById(rootView, id);
      if (saveToPack == null) {
        break missingId;
      }

      id = R.id.save_to_pack_text;
      TextView saveToPackText = ViewBindings.findChildViewById(rootView, id);
      if (saveToPackText == null) {
        break missingId;
      }

      id = R.id.send_parent;
      FrameLayout sendParent = ViewBindings.findChildViewById(rootView, id);
      if (sendParent == null) {
        break missingId;
      }

      id = R.id.single_container;
      FrameLayout singleContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleContainer == null) {
        break missingId;
      }

      id = R.id.single_preview;
      SimpleDraweeView singlePreview = ViewBindings.findChildViewById(rootView, id);
      if (singlePreview == null) {
        break missingId;
      }

      id = R.id.tag_add_btn;
      ImageView tagAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagAddBtn == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The root must be a ConstraintLayout,
      // or this cast throws a ClassCastException.
      return new FragmentEditorSaveBinding((ConstraintLayout) rootView, addTagContainer,
          addTagText, backBtn, bottomContent, bottomFunction, contentLayout, doubleContainer,
          doublePreview1, doublePreview2, llBottomAction, multiContainer, multiRv, publicSwitch,
          publish, publishSubtitle, saveBtn, saveBtnArea, saveBtnText, saveToPack, saveToPackText,
          sendParent, singleContainer, singlePreview, tagAddBtn, tagContainer);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException and not as a resource exception, so
    // callers catching the other type will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
