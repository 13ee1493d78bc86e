/*
 * Binds the dialog_emotion_sticker_choose layout, a LinearLayout root with a back TextView, two
 * FrameLayouts and a RecyclerView. A binding exists only after bind has found all four children.
 * Both inflate overloads end in bind, so a layout missing any of these ids fails at inflation
 * time, not later when a field is used.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogEmotionStickerChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout completeBtn;

  /**
   * The list view for this layout; adapter and layout manager are not set here and remain the
   * caller's job.
   */
  @NonNull
  public final RecyclerView stickerRv;

  private DialogEmotionStickerChooseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull FrameLayout bottomContainer,
      @NonNull FrameLayout completeBtn, @NonNull RecyclerView stickerRv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomContainer = bottomContainer;
    this.completeBtn = completeBtn;
    this.stickerRv = stickerRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmotionStickerChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller places getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmotionStickerChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root, which bind casts.
    View root = inflater.inflate(R.layout.dialog_emotion_sticker_choose, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmotionStickerChooseBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      // The lookup order is back_btn, bottom_container, complete_btn, sticker_rv. The error names
      // whichever of these fails first.
      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      FrameLayout completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.sticker_rv;
      // A view under sticker_rv that is not a RecyclerView throws ClassCastException at this
      // assignment, not the missing-view exception.
      RecyclerView stickerRv = ViewBindings.findChildViewById(rootView, id);
      if (stickerRv == null) {
        break missingId;
      }

      // A root other than LinearLayout also fails here with ClassCastException.
      return new DialogEmotionStickerChooseBinding((LinearLayout) rootView, backBtn, bottomContainer,
          completeBtn, stickerRv);
    }
    // The resource name gives the full package:id/name of the id that was being checked when the
    // block exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
