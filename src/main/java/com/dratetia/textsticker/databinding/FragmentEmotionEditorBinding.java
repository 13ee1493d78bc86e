/*
 * Holds typed references to the views of the fragment_emotion_editor layout, so callers do not
 * have to look them up by id again and again. Both inflate overloads inflate that layout and pass
 * the resulting view to bind. bind is also the entry point when the view tree already exists. bind
 * searches the tree for each required child id in turn and passes what it finds to the private
 * constructor. The instance keeps no state beyond final references set once in that constructor.
 * If any required child is absent, no instance is produced and an exception names the missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.ToolDerivativeView;
import com.bratelio.sticker.moudle.maker.photo.StyleEditText;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot; every public
 * field is final and is non-null once bind has returned.
 */
public final class FragmentEmotionEditorBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts it to FrameLayout, so a layout whose
   * root is another class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView animContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout bottomPannel;

  @NonNull
  public final FrameLayout bubbleContainer;

  @NonNull
  public final ImageView closeBtn;

  /**
   * edit1 to edit4, and the other fields ending in 1 to 4 below, are separate views, each found by
   * its own id.
   */
  @NonNull
  public final TextView edit1;

  @NonNull
  public final TextView edit2;

  @NonNull
  public final TextView edit3;

  @NonNull
  public final TextView edit4;

  @NonNull
  public final CardView editButton;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id.
   */
  @NonNull
  public final View mask1;

  @NonNull
  public final View mask2;

  @NonNull
  public final View mask3;

  @NonNull
  public final View mask4;

  @NonNull
  public final ImageView memeBtn1;

  @NonNull
  public final ImageView memeBtn2;

  @NonNull
  public final ImageView memeBtn3;

  @NonNull
  public final ImageView memeBtn4;

  @NonNull
  public final FrameLayout memeContainer1;

  @NonNull
  public final FrameLayout memeContainer2;

  @NonNull
  public final FrameLayout memeContainer3;

  @NonNull
  public final FrameLayout memeContainer4;

  @NonNull
  public final ImageView memeShadow1;

  @NonNull
  public final ImageView memeShadow2;

  @NonNull
  public final ImageView memeShadow3;

  @NonNull
  public final ImageView memeShadow4;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final CardView photoButton;

  @NonNull
  public final ImageView photoButtonBg;

  /**
   * SimpleDraweeView is Fresco's image view; preview, preview1 to preview4 and ringPreview each
   * come from a separate id lookup.
   */
  @NonNull
  public final SimpleDraweeView preview;

  @NonNull
  public final SimpleDraweeView preview1;

  @NonNull
  public final SimpleDraweeView preview2;

  @NonNull
  public final SimpleDraweeView preview3;

  @NonNull
  public final SimpleDraweeView preview4;

  @NonNull
  public final FrameLayout refreshButton;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final CardView refreshStateButton;

  @NonNull
  public final ImageView ringButton;

  @NonNull
  public final SimpleDraweeView ringPreview;

  /**
   * Same object as rootView: bind assigns it from a cast of the view it was given, not from an id
   * lookup, so this field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tapItem;

  /**
   * text and text1 to text4 share the StyleEditText type but are distinct views with distinct ids.
   */
  @NonNull
  public final StyleEditText text;

  @NonNull
  public final StyleEditText text1;

  @NonNull
  public final StyleEditText text2;

  @NonNull
  public final StyleEditText text3;

  @NonNull
  public final StyleEditText text4;

  @NonNull
  public final ConstraintLayout titleArea;

  @NonNull
  public final ToolDerivativeView toolDerivate;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Private, so bind is the only way to build an instance; every argument has already passed
   * bind's null check, in field order.
   */
  private FragmentEmotionEditorBinding(@NonNull FrameLayout rootView,
      @NonNull CardView animContainer, @NonNull LinearLayout bottomContainer,
      @NonNull ConstraintLayout bottomPannel, @NonNull FrameLayout bubbleContainer,
      @NonNull ImageView closeBtn, @NonNull TextView edit1, @NonNull TextView edit2,
      @NonNull TextView edit3, @NonNull TextView edit4, @NonNull CardView editButton,
      @NonNull View mask1, @NonNull View mask2, @NonNull View mask3, @NonNull View mask4,
      @NonNull ImageView memeBtn1, @NonNull ImageView memeBtn2, @NonNull ImageView memeBtn3,
      @NonNull ImageView memeBtn4, @NonNull FrameLayout memeContainer1,
      @NonNull FrameLayout memeContainer2, @NonNull FrameLayout memeContainer3,
      @NonNull FrameLayout memeContainer4, @NonNull ImageView memeShadow1,
      @NonNull ImageView memeShadow2, @NonNull ImageView memeShadow3, @NonNull ImageView memeShadow4,
      @NonNull TextView nextBtn, @NonNull CardView photoButton, @NonNull ImageView photoButtonBg,
      @NonNull SimpleDraweeView preview, @NonNull SimpleDraweeView preview1,
      @NonNull SimpleDraweeView preview2, @NonNull SimpleDraweeView preview3,
      @NonNull SimpleDraweeView preview4, @NonNull FrameLayout refreshButton,
      @NonNull ImageView refreshIcon, @NonNull CardView refreshStateButton,
      @NonNull ImageView ringButton, @NonNull SimpleDraweeView ringPreview,
      @NonNull FrameLayout root, @NonNull TextView tapItem, @NonNull StyleEditText text,
      @NonNull StyleEditText text1, @NonNull StyleEditText text2, @NonNull StyleEditText text3,
      @NonNull StyleEditText text4, @NonNull ConstraintLayout titleArea,
      @NonNull ToolDerivativeView toolDerivate, @NonNull LinearLayout topContainer) {
    // Plain assignments with no checks; the non-null guarantee on these fields comes entirely from
    // bind.
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.bottomContainer = bottomContainer;
    this.bottomPannel = bottomPannel;
    this.bubbleContainer = bubbleContainer;
    this.closeBtn = closeBtn;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.edit4 = edit4;
    this.editButton = editButton;
    this.mask1 = mask1;
    this.mask2 = mask2;
    this.mask3 = mask3;
    this.mask4 = mask4;
    this.memeBtn1 = memeBtn1;
    this.memeBtn2 = memeBtn2;
    this.memeBtn3 = memeBtn3;
    this.memeBtn4 = memeBtn4;
    this.memeContainer1 = memeContainer1;
    this.memeContainer2 = memeContainer2;
    this.memeContainer3 = memeContainer3;
    this.memeContainer4 = memeContainer4;
    this.memeShadow1 = memeShadow1;
    this.memeShadow2 = memeShadow2;
    this.memeShadow3 = memeShadow3;
    this.memeShadow4 = memeShadow4;
    this.nextBtn = nextBtn;
    this.photoButton = photoButton;
    this.photoButtonBg = photoButtonBg;
    this.preview = preview;
    this.preview1 = preview1;
    this.preview2 = preview2;
    this.preview3 = preview3;
    this.preview4 = preview4;
    this.refreshButton = refreshButton;
    this.refreshIcon = refreshIcon;
    this.refreshStateButton = refreshStateButton;
    this.ringButton = ringButton;
    this.ringPreview = ringPreview;
    this.root = root;
    this.tapItem = tapItem;
    this.text = text;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.titleArea = titleArea;
    this.toolDerivate = toolDerivate;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view given to bind, already typed as FrameLayout, so a caller can add it to a
    // container or use it as a fragment's content without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentEmotionEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmotionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, because with true the inflater would
    // return parent rather than the layout root and bind would search the wrong view; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_emotion_editor, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so null is allowed
    // only together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a child is missing the exception is thrown with the view
    // already left inside parent.
    return bind(root);
  }

  /**
   * Tries each required id in a fixed order and builds the binding only if every lookup succeeds;
   * the first id that yields null ends the search, so just that one is reported even if several
   * are missing.
   */
  @NonNull
  public static FragmentEmotionEditorBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    // Labeled block: break jumps straight to the error path after it, skipping the construction at
    // its end.
    missingId: {
      id = R.id.anim_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when none matches; the result is cast to the declared type, so a
      // view of another class with this id throws ClassCastException instead of being reported
      // missing.
      CardView animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        // Leaving here keeps R.id.anim_container in id, so the message below names that view.
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_pannel;
      ConstraintLayout bottomPannel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPannel == null) {
        break missingId;
      }

      id = R.id.bubble_container;
      FrameLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.edit1;
      TextView edit1 = ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit2;
      TextView edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.edit3;
      TextView edit3 = ViewBindings.findChildViewById(rootView, id);
      if (edit3 == null) {
        break missingId;
      }

      id = R.id.edit4;
      TextView edit4 = ViewBindings.findChildViewById(rootView, id);
      if (edit4 == null) {
        break missingId;
      }

      id = R.id.edit_button;
      CardView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.mask1;
      View mask1 = ViewBindings.findChildViewById(rootView, id);
      if (mask1 == null) {
        break missingId;
      }

      id = R.id.mask2;
      View mask2 = ViewBindings.findChildViewById(rootView, id);
      if (mask2 == null) {
        break missingId;
      }

      id = R.id.mask3;
      View mask3 = ViewBindings.findChildViewById(rootView, id);
      if (mask3 == null) {
        break missingId;
      }

      id = R.id.mask4;
      View mask4 = ViewBindings.findChildViewById(rootView, id);
      if (mask4 == null) {
        break missingId;
      }

      id = R.id.meme_btn1;
      ImageView memeBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (memeBtn1 == null) {
        break missingId;
      }

      id = R.id.meme_btn2;
      ImageView memeBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (memeBtn2 == null) {
        break missingId;
      }

      id = R.id.meme_btn3;
      ImageView memeBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (memeBtn3 == null) {
        break missingId;
      }

      id = R.id.meme_btn4;
      ImageView memeBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (memeBtn4 == null) {
        break missingId;
      }

      id = R.id.meme_container1;
      FrameLayout memeContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (memeContainer1 == null) {
        break missingId;
      }

      id = R.id.meme_container2;
      FrameLayout memeContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (memeContainer2 == null) {
        break missingId;
      }

      id = R.id.meme_container3;
      FrameLayout memeContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (memeContainer3 == null) {
        break missingId;
      }

      id = R.id.meme_container4;
      FrameLayout memeContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (memeContainer4 == null) {
        break missingId;
      }

      id = R.id.meme_shadow1;
      ImageView memeShadow1 = ViewBindings.findChildViewById(rootView, id);
      if (memeShadow1 == null) {
        break missingId;
      }

      id = R.id.meme_shadow2;
      ImageView memeShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (memeShadow2 == null) {
        break missingId;
      }

      id = R.id.meme_shadow3;
      ImageView memeShadow3 = ViewBindings.findChildViewById(rootView, id);
      if (memeShadow3 == null) {
        break missingId;
      }

      id = R.id.meme_shadow4;
      ImageView memeShadow4 = ViewBindings.findChildViewById(rootView, id);
      if (memeShadow4 == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.photo_button;
      CardView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.photo_button_bg;
      ImageView photoButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (photoButtonBg == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview1;
      SimpleDraweeView preview1 = ViewBindings.findChildViewById(rootView, id);
      if (preview1 == null) {
        break missingId;
      }

      id = R.id.preview2;
      SimpleDraweeView preview2 = ViewBindings.findChildViewById(rootView, id);
      if (preview2 == null) {
        break missingId;
      }

      id = R.id.preview3;
      SimpleDraweeView preview3 = ViewBindings.findChildViewById(rootView, id);
      if (preview3 == null) {
        break missingId;
      }

      id = R.id.preview4;
      SimpleDraweeView preview4 = ViewBindings.findChildViewById(rootView, id);
      if (preview4 == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      FrameLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.refresh_state_button;
      CardView refreshStateButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshStateButton == null) {
        break missingId;
      }

      id = R.id.ring_button;
      ImageView ringButton = ViewBindings.findChildViewById(rootView, id);
      if (ringButton == null) {
        break missingId;
      }

      id = R.id.ring_preview;
      SimpleDraweeView ringPreview = ViewBindings.findChildViewById(rootView, id);
      if (ringPreview == null) {
        break missingId;
      }

      // No lookup: the view being bound is the layout root itself. This cast runs before tap_item
      // and the later ids are checked, so a non-FrameLayout root throws ClassCastException even if
      // those ids are missing too.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tap_item;
      TextView tapItem = ViewBindings.findChildViewById(rootView, id);
      if (tapItem == null) {
        break missingId;
      }

      id = R.id.text;
      StyleEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      StyleEditText text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      StyleEditText text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      StyleEditText text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      StyleEditText text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.title_area;
      ConstraintLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.tool_derivate;
      // ToolDerivativeView comes from another package; only its presence and type are checked
      // here.
      ToolDerivativeView toolDerivate = ViewBindings.findChildViewById(rootView, id);
      if (toolDerivate == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; rootView is cast again to FrameLayout
      // for the private field, the same object already held in root.
      return new FragmentEmotionEditorBinding((FrameLayout) rootView, animContainer, bottomContainer,
          bottomPannel, bubbleContainer, closeBtn, edit1, edit2, edit3, edit4, editButton, mask1,
          mask2, mask3, mask4, memeBtn1, memeBtn2, memeBtn3, memeBtn4, memeContainer1,
          memeContainer2, memeContainer3, memeContainer4, memeShadow1, memeShadow2, memeShadow3,
          memeShadow4, nextBtn, photoButton, photoButtonBg, preview, preview1, preview2, preview3,
          preview4, refreshButton, refreshIcon, refreshStateButton, ringButton, ringPreview, root,
          tapItem, text, text1, text2, text3, text4, titleArea, toolDerivate, topContainer);
    }
    // getResourceName turns the stored id into its full package:type/entry form; for example, a
    // failed close_btn lookup yields a name ending in id/close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a binding with an empty field;
    // the message carries the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
