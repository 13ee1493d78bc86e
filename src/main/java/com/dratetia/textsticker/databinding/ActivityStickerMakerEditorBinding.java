/*
 * Gives typed, final fields for the 29 views of the sticker maker editor layout, among them
 * inputs, lists, preview and workspace containers. The inflate overloads build the tree and pass
 * its root to bind. bind looks up 28 views by ID in a fixed order, takes the LinearLayout root
 * itself as mainContainer, and only then calls the private constructor. A single missing view
 * stops the whole bind with a NullPointerException that names it, so a binding never exists with
 * some views unset. A view whose class differs from the declared field type fails with
 * ClassCastException instead.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.sticker.template.TextTemplate;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskForegroundImageView;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskImageView;

public final class ActivityStickerMakerEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout appDerivative;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout heightContainer;

  @NonNull
  public final MaskImageView image;

  @NonNull
  public final TextView inputBtn;

  /**
   * Same object as rootView, so getRoot() and mainContainer return one LinearLayout.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView makeSuccTip;

  @NonNull
  public final FrameLayout maskPreview;

  @NonNull
  public final ImageView maskPreviewBg;

  @NonNull
  public final MaskForegroundImageView maskPreviewBgMask;

  @NonNull
  public final RecyclerView maskTemplateList;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final FrameLayout stickerCanvas;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final FrameLayout textArea;

  @NonNull
  public final FrameLayout textConsArea;

  @NonNull
  public final ConstraintLayout textConsAreaContainer;

  @NonNull
  public final LinearLayout textConsole;

  @NonNull
  public final LinearLayout textConsoleMenu;

  /**
   * Declared as TextTemplate, so bind needs the view with ID text_cover to be that class or a
   * subclass. Any other class throws ClassCastException in bind, not the missing-view
   * NullPointerException.
   */
  @NonNull
  public final TextTemplate textCover;

  /**
   * textInput1 and textInput2 share a type, as do textInputHint1 and textInputHint2. Only their ID
   * lookups and argument positions keep each pair from being swapped.
   */
  @NonNull
  public final EditText textInput1;

  @NonNull
  public final EditText textInput2;

  @NonNull
  public final TextView textInputHint1;

  @NonNull
  public final TextView textInputHint2;

  @NonNull
  public final TextView textOk;

  @NonNull
  public final FrameLayout titleArea;

  @NonNull
  public final FrameLayout workspace;

  @NonNull
  public final ConstraintLayout workspaceContainer;

  /**
   * Parameters are matched only by position, and many share a type, such as the FrameLayouts,
   * TextViews and ConstraintLayouts. Reordering this list or the call in bind can swap views with
   * no compile error.
   */
  private ActivityStickerMakerEditorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adView, @NonNull FrameLayout appDerivative,
      @NonNull ImageView closeBtn, @NonNull ConstraintLayout heightContainer,
      @NonNull MaskImageView image, @NonNull TextView inputBtn,
      @NonNull LinearLayout mainContainer, @NonNull TextView makeSuccTip,
      @NonNull FrameLayout maskPreview, @NonNull ImageView maskPreviewBg,
      @NonNull MaskForegroundImageView maskPreviewBgMask,
      @NonNull RecyclerView maskTemplateList, @NonNull TextView nextBtn,
      @NonNull FrameLayout stickerCanvas, @NonNull RecyclerView templateList,
      @NonNull FrameLayout textArea, @NonNull FrameLayout textConsArea,
      @NonNull ConstraintLayout textConsAreaContainer, @NonNull LinearLayout textConsole,
      @NonNull LinearLayout textConsoleMenu, @NonNull TextTemplate textCover,
      @NonNull EditText textInput1, @NonNull EditText textInput2,
      @NonNull TextView textInputHint1, @NonNull TextView textInputHint2,
      @NonNull TextView textOk, @NonNull FrameLayout titleArea, @NonNull FrameLayout workspace,
      @NonNull ConstraintLayout workspaceContainer) {
    // Each field is assigned once and is final, so a binding keeps the views found at bind time.
    // Later changes to the view tree do not update it.
    this.rootView = rootView;
    this.adView = adView;
    this.appDerivative = appDerivative;
    this.closeBtn = closeBtn;
    this.heightContainer = heightContainer;
    this.image = image;
    this.inputBtn = inputBtn;
    this.mainContainer = mainContainer;
    this.makeSuccTip = makeSuccTip;
    this.maskPreview = maskPreview;
    this.maskPreviewBg = maskPreviewBg;
    this.maskPreviewBgMask = maskPreviewBgMask;
    this.maskTemplateList = maskTemplateList;
    this.nextBtn = nextBtn;
    this.stickerCanvas = stickerCanvas;
    this.templateList = templateList;
    this.textArea = textArea;
    this.textConsArea = textConsArea;
    this.textConsAreaContainer = textConsAreaContainer;
    this.textConsole = textConsole;
    this.textConsoleMenu = textConsoleMenu;
    this.textCover = textCover;
    this.textInput1 = textInput1;
    this.textInput2 = textInput2;
    this.textInputHint1 = textInputHint1;
    this.textInputHint2 = textInputHint2;
    this.textOk = textOk;
    this.titleArea = titleArea;
    this.workspace = workspace;
    this.workspaceContainer = workspaceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerMakerEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerMakerEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attaching off, so the parent only supplies layout parameters. This way
    // bind gets the layout root, since inflating with attaching on would return the parent.
    View root = inflater.inflate(R.layout.activity_sticker_maker_editor, parent, false);
    // Passing true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerMakerEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this
    // labeled block. The two lines after the block run only on failure, with id still naming the
    // view that was missing.
    missingId: {
      // The order of the lookups below decides which ID is reported when several are absent. If
      // both text_input_1 and text_input_2 are missing, only text_input_1 is reported, because the
      // first break skips every later lookup.
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_derivative;
      FrameLayout appDerivative = ViewBindings.findChildViewById(rootView, id);
      if (appDerivative == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.height_container;
      ConstraintLayout heightContainer = ViewBindings.findChildViewById(rootView, id);
      if (heightContainer == null) {
        break missingId;
      }

      id = R.id.image;
      // The lookup returns whatever type the local is declared as. If the image ID is on a view
      // that is not a MaskImageView, this line throws ClassCastException and the missing-ID path
      // is not reached.
      MaskImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.input_btn;
      TextView inputBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputBtn == null) {
        break missingId;
      }

      // The root is not looked up by ID but cast directly. A layout whose root is not a
      // LinearLayout fails here even when every child is present.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.make_succ_tip;
      TextView makeSuccTip = ViewBindings.findChildViewById(rootView, id);
      if (makeSuccTip == null) {
        break missingId;
      }

      id = R.id.mask_preview;
      FrameLayout maskPreview = ViewBindings.findChildViewById(rootView, id);
      if (maskPreview == null) {
        break missingId;
      }

      id = R.id.mask_preview_bg;
      ImageView maskPreviewBg = ViewBindings.findChildViewById(rootView, id);
      if (maskPreviewBg == null) {
        break missingId;
      }

      id = R.id.mask_preview_bg_mask;
      MaskForegroundImageView maskPreviewBgMask = ViewBindings.findChildViewById(rootView, id);
      if (maskPreviewBgMask == null) {
        break missingId;
      }

      id = R.id.mask_template_list;
      RecyclerView maskTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (maskTemplateList == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.sticker_canvas;
      FrameLayout stickerCanvas = ViewBindings.findChildViewById(rootView, id);
      if (stickerCanvas == null) {
        break missingId;
      }

      id = R.id.template_list;
      RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
      if (templateList == null) {
        break missingId;
      }

      id = R.id.text_area;
      FrameLayout textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      id = R.id.text_cons_area;
      FrameLayout textConsArea = ViewBindings.findChildViewById(rootView, id);
      if (textConsArea == null) {
        break missingId;
      }

      id = R.id.text_cons_area_container;
      ConstraintLayout textConsAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (textConsAreaContainer == null) {
        break missingId;
      }

      id = R.id.text_console;
      LinearLayout textConsole = ViewBindings.findChildViewById(rootView, id);
      if (textConsole == null) {
        break missingId;
      }

      id = R.id.text_console_menu;
      LinearLayout textConsoleMenu = ViewBindings.findChildViewById(rootView, id);
      if (textConsoleMenu == null) {
        break missingId;
      }

      id = R.id.text_cover;
      TextTemplate textCover = ViewBindings.findChildViewById(rootView, id);
      if (textCover == null) {
        break missingId;
      }

      id = R.id.text_input_1;
      EditText textInput1 = ViewBindings.findChildViewById(rootView, id);
      if (textInput1 == null) {
        break missingId;
      }

      id = R.id.text_input_2;
      EditText textInput2 = ViewBindings.findChildViewById(rootView, id);
      if (textInput2 == null) {
        break missingId;
      }

      id = R.id.text_input_hint_1;
      TextView textInputHint1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputHint1 == null) {
        break missingId;
      }

      id = R.id.text_input_hint_2;
      TextView textInputHint2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputHint2 == null) {
        break missingId;
      }

      id = R.id.text_ok;
      TextView textOk = ViewBindings.findChildViewById(rootView, id);
      if (textOk == null) {
        break missingId;
      }

      id = R.id.title_area;
      FrameLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.workspace;
      FrameLayout workspace = ViewBindings.findChildViewById(rootView, id);
      if (workspace == null) {
        break missingId;
      }

      id = R.id.workspace_container;
      ConstraintLayout workspaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (workspaceContainer == null) {
        break missingId;
      }

      // Reached only after all 28 lookups return non-null. The arguments must follow the
      // constructor's parameter order exactly, which the compiler checks only by type.
      return new ActivityStickerMakerEditorBinding((LinearLayout) rootView, adView, appDerivative,
          closeBtn, heightContainer, image, inputBtn, mainContainer, makeSuccTip, maskPreview,
          maskPreviewBg, maskPreviewBgMask, maskTemplateList, nextBtn, stickerCanvas, templateList,
          textArea, textConsArea, textConsAreaContainer, textConsole, textConsoleMenu, textCover,
          textInput1, textInput2, textInputHint1, textInputHint2, textOk, titleArea, workspace,
          workspaceContainer);
    }
    // For example, if sticker_canvas is missing, id still holds R.id.sticker_canvas and the
    // message ends with its full package:id/sticker_canvas name. The lookups from template_list
    // onward never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
