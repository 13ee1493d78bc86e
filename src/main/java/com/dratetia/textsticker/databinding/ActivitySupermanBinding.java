/*
 * Binds the views of the activity_superman layout to typed public final fields, so callers reach
 * each widget directly instead of looking ids up themselves. inflate builds the layout and hands
 * its root to bind, and bind can also be called on a root that was inflated elsewhere. bind
 * resolves every required id in a fixed order and calls the private constructor only after all of
 * them are found, so a returned binding never has a null field. The first id that cannot be found
 * ends the lookup with a NullPointerException naming that id. The root is also exposed as
 * mainContainer, so both refer to the same LinearLayout.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;
import com.bratelio.sticker.widgets.CustomTitleBar;

/**
 * Holds one non-null reference per bound view and nothing else, and none of its fields can be
 * reassigned.
 */
public final class ActivitySupermanBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it with the same object it also
   * stores in mainContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner apiSpinner;

  @NonNull
  public final CardBtn clearCaches;

  @NonNull
  public final CardBtn clearOkhttpCaches;

  @NonNull
  public final AppCompatSpinner contentLangSpinner;

  @NonNull
  public final SwitchCompat defaultDataMode;

  @NonNull
  public final EditText fbLink;

  @NonNull
  public final CardBtn fbTestBtn;

  @NonNull
  public final ITextView fcmToken;

  @NonNull
  public final LinearLayout fcmTokenContainer;

  @NonNull
  public final ITextView firebaseToken;

  @NonNull
  public final LinearLayout firebaseTokenContainer;

  @NonNull
  public final SwitchCompat forceDownload;

  @NonNull
  public final CardBtn forceGroupBtn;

  @NonNull
  public final EditText forceGroupEditor;

  @NonNull
  public final SwitchCompat forceLittleBoy;

  @NonNull
  public final TextView forceLittleBoyRate;

  @NonNull
  public final AppCompatSeekBar forceLittleBoyRateSeek;

  @NonNull
  public final CardBtn forceVersionCodeBtn;

  @NonNull
  public final EditText forceVersionCodeEditor;

  @NonNull
  public final CardBtn insert;

  @NonNull
  public final EditText insertKey;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CustomTitleBar mainTitle;

  @NonNull
  public final CardBtn openPackBtn;

  @NonNull
  public final LinearLayout openPackContainer;

  @NonNull
  public final EditText openPackEditor;

  @NonNull
  public final CardBtn resetCmp;

  @NonNull
  public final CardBtn sendLittleBoyBroadcast;

  @NonNull
  public final CardBtn showWaNotif;

  @NonNull
  public final SwitchCompat superMode;

  @NonNull
  public final ITextView userId;

  @NonNull
  public final LinearLayout userIdContainer;

  @NonNull
  public final LinearLayout versionContainer;

  @NonNull
  public final ITextView versionInfo;

  @NonNull
  public final CardBtn waScanBtn;

  @NonNull
  public final EditText waScanPath;

  @NonNull
  public final LinearLayout waScanPathContainer;

  @NonNull
  public final SwitchCompat waSwitch;

  /**
   * Private, so bind is the only way to create an instance. It only stores the references and does
   * no checks of its own, relying on bind to have rejected every null first.
   */
  private ActivitySupermanBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner apiSpinner, @NonNull CardBtn clearCaches,
      @NonNull CardBtn clearOkhttpCaches, @NonNull AppCompatSpinner contentLangSpinner,
      @NonNull SwitchCompat defaultDataMode, @NonNull EditText fbLink,
      @NonNull CardBtn fbTestBtn, @NonNull ITextView fcmToken,
      @NonNull LinearLayout fcmTokenContainer, @NonNull ITextView firebaseToken,
      @NonNull LinearLayout firebaseTokenContainer, @NonNull SwitchCompat forceDownload,
      @NonNull CardBtn forceGroupBtn, @NonNull EditText forceGroupEditor,
      @NonNull SwitchCompat forceLittleBoy, @NonNull TextView forceLittleBoyRate,
      @NonNull AppCompatSeekBar forceLittleBoyRateSeek, @NonNull CardBtn forceVersionCodeBtn,
      @NonNull EditText forceVersionCodeEditor, @NonNull CardBtn insert,
      @NonNull EditText insertKey, @NonNull LinearLayout mainContainer,
      @NonNull CustomTitleBar mainTitle, @NonNull CardBtn openPackBtn,
      @NonNull LinearLayout openPackContainer, @NonNull EditText openPackEditor,
      @NonNull CardBtn resetCmp, @NonNull CardBtn sendLittleBoyBroadcast,
      @NonNull CardBtn showWaNotif, @NonNull SwitchCompat superMode, @NonNull ITextView userId,
      @NonNull LinearLayout userIdContainer, @NonNull LinearLayout versionContainer,
      @NonNull ITextView versionInfo, @NonNull CardBtn waScanBtn, @NonNull EditText waScanPath,
      @NonNull LinearLayout waScanPathContainer, @NonNull SwitchCompat waSwitch) {
    this.rootView = rootView;
    this.apiSpinner = apiSpinner;
    this.clearCaches = clearCaches;
    this.clearOkhttpCaches = clearOkhttpCaches;
    this.contentLangSpinner = contentLangSpinner;
    this.defaultDataMode = defaultDataMode;
    this.fbLink = fbLink;
    this.fbTestBtn = fbTestBtn;
    this.fcmToken = fcmToken;
    this.fcmTokenContainer = fcmTokenContainer;
    this.firebaseToken = firebaseToken;
    this.firebaseTokenContainer = firebaseTokenContainer;
    this.forceDownload = forceDownload;
    this.forceGroupBtn = forceGroupBtn;
    this.forceGroupEditor = forceGroupEditor;
    this.forceLittleBoy = forceLittleBoy;
    this.forceLittleBoyRate = forceLittleBoyRate;
    this.forceLittleBoyRateSeek = forceLittleBoyRateSeek;
    this.forceVersionCodeBtn = forceVersionCodeBtn;
    this.forceVersionCodeEditor = forceVersionCodeEditor;
    this.insert = insert;
    this.insertKey = insertKey;
    this.mainContainer = mainContainer;
    this.mainTitle = mainTitle;
    this.openPackBtn = openPackBtn;
    this.openPackContainer = openPackContainer;
    this.openPackEditor = openPackEditor;
    this.resetCmp = resetCmp;
    this.sendLittleBoyBroadcast = sendLittleBoyBroadcast;
    this.showWaNotif = showWaNotif;
    this.superMode = superMode;
    this.userId = userId;
    this.userIdContainer = userIdContainer;
    this.versionContainer = versionContainer;
    this.versionInfo = versionInfo;
    this.waScanBtn = waScanBtn;
    this.waScanPath = waScanPath;
    this.waScanPathContainer = waScanPathContainer;
    this.waSwitch = waSwitch;
  }

  /**
   * Returns exactly the view given to bind, which for this layout is also mainContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupermanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupermanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the root can take layout params from it, but false for attaching, so
    // the inflater returns the layout's own root (not the parent) for bind to search. Attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_superman, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw here, after the root may already have been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySupermanBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup breaks out of the block it still holds the id
    // that failed and the error path below can name it.
    int id;
    // Labeled block: any failed lookup breaks out to the shared error path after the block, and
    // reaching the return at its end means every lookup succeeded.
    missingId: {
      // Lookups run in field order, so if several views are missing only the first one in this
      // sequence is reported.
      id = R.id.api_spinner;
      // findChildViewById searches below rootView, skipping the root itself, and returns null when
      // no view carries the id. A view with this id but a different class makes the assignment
      // throw ClassCastException instead of reaching the missing-id path.
      AppCompatSpinner apiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (apiSpinner == null) {
        break missingId;
      }

      id = R.id.clear_caches;
      CardBtn clearCaches = ViewBindings.findChildViewById(rootView, id);
      if (clearCaches == null) {
        break missingId;
      }

      id = R.id.clear_okhttp_caches;
      CardBtn clearOkhttpCaches = ViewBindings.findChildViewById(rootView, id);
      if (clearOkhttpCaches == null) {
        break missingId;
      }

      id = R.id.content_lang_spinner;
      AppCompatSpinner contentLangSpinner = ViewBindings.findChildViewById(rootView, id);
      if (contentLangSpinner == null) {
        break missingId;
      }

      id = R.id.default_data_mode;
      SwitchCompat defaultDataMode = ViewBindings.findChildViewById(rootView, id);
      if (defaultDataMode == null) {
        break missingId;
      }

      id = R.id.fb_link;
      EditText fbLink = ViewBindings.findChildViewById(rootView, id);
      if (fbLink == null) {
        break missingId;
      }

      id = R.id.fb_test_btn;
      CardBtn fbTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbTestBtn == null) {
        break missingId;
      }

      id = R.id.fcm_token;
      ITextView fcmToken = ViewBindings.findChildViewById(rootView, id);
      if (fcmToken == null) {
        break missingId;
      }

      id = R.id.fcm_token_container;
      LinearLayout fcmTokenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcmTokenContainer == null) {
        break missingId;
      }

      id = R.id.firebase_token;
      ITextView firebaseToken = ViewBindings.findChildViewById(rootView, id);
      if (firebaseToken == null) {
        break missingId;
      }

      id = R.id.firebase_token_container;
      LinearLayout firebaseTokenContainer = ViewBindings.findChildViewById(rootView, id);
      if (firebaseTokenContainer == null) {
        break missingId;
      }

      id = R.id.force_download;
      SwitchCompat forceDownload = ViewBindings.findChildViewById(rootView, id);
      if (forceDownload == null) {
        break missingId;
      }

      id = R.id.force_group_btn;
      CardBtn forceGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (forceGroupBtn == null) {
        break missingId;
      }

      id = R.id.force_group_editor;
      EditText forceGroupEditor = ViewBindings.findChildViewById(rootView, id);
      if (forceGroupEditor == null) {
        break missingId;
      }

      id = R.id.force_little_boy;
      SwitchCompat forceLittleBoy = ViewBindings.findChildViewById(rootView, id);
      if (forceLittleBoy == null) {
        break missingId;
      }

      id = R.id.force_little_boy_rate;
      TextView forceLittleBoyRate = ViewBindings.findChildViewById(rootView, id);
      if (forceLittleBoyRate == null) {
        break missingId;
      }

      id = R.id.force_little_boy_rate_seek;
      AppCompatSeekBar forceLittleBoyRateSeek = ViewBindings.findChildViewById(rootView, id);
      if (forceLittleBoyRateSeek == null) {
        break missingId;
      }

      id = R.id.force_version_code_btn;
      CardBtn forceVersionCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (forceVersionCodeBtn == null) {
        break missingId;
      }

      id = R.id.force_version_code_editor;
      EditText forceVersionCodeEditor = ViewBindings.findChildViewById(rootView, id);
      if (forceVersionCodeEditor == null) {
        break missingId;
      }

      id = R.id.insert;
      CardBtn insert = ViewBindings.findChildViewById(rootView, id);
      if (insert == null) {
        break missingId;
      }

      id = R.id.insert_key;
      EditText insertKey = ViewBindings.findChildViewById(rootView, id);
      if (insertKey == null) {
        break missingId;
      }

      // The root itself is the main container, so there is no lookup and id is left unchanged. The
      // cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // id is set again before the next lookup, so a failure here reports main_title and not the
      // previous id.
      id = R.id.main_title;
      CustomTitleBar mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.open_pack_btn;
      CardBtn openPackBtn = ViewBindings.findChildViewById(rootView, id);
      if (openPackBtn == null) {
        break missingId;
      }

      id = R.id.open_pack_container;
      LinearLayout openPackContainer = ViewBindings.findChildViewById(rootView, id);
      if (openPackContainer == null) {
        break missingId;
      }

      id = R.id.open_pack_editor;
      EditText openPackEditor = ViewBindings.findChildViewById(rootView, id);
      if (openPackEditor == null) {
        break missingId;
      }

      id = R.id.reset_cmp;
      CardBtn resetCmp = ViewBindings.findChildViewById(rootView, id);
      if (resetCmp == null) {
        break missingId;
      }

      id = R.id.send_little_boy_broadcast;
      CardBtn sendLittleBoyBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (sendLittleBoyBroadcast == null) {
        break missingId;
      }

      id = R.id.show_wa_notif;
      CardBtn showWaNotif = ViewBindings.findChildViewById(rootView, id);
      if (showWaNotif == null) {
        break missingId;
      }

      id = R.id.super_mode;
      SwitchCompat superMode = ViewBindings.findChildViewById(rootView, id);
      if (superMode == null) {
        break missingId;
      }

      id = R.id.user_id;
      ITextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_id_container;
      LinearLayout userIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (userIdContainer == null) {
        break missingId;
      }

      id = R.id.version_container;
      LinearLayout versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      id = R.id.version_info;
      ITextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      id = R.id.wa_scan_btn;
      CardBtn waScanBtn = ViewBindings.findChildViewById(rootView, id);
      if (waScanBtn == null) {
        break missingId;
      }

      id = R.id.wa_scan_path;
      EditText waScanPath = ViewBindings.findChildViewById(rootView, id);
      if (waScanPath == null) {
        break missingId;
      }

      id = R.id.wa_scan_path_container;
      LinearLayout waScanPathContainer = ViewBindings.findChildViewById(rootView, id);
      if (waScanPathContainer == null) {
        break missingId;
      }

      // Last lookup in the sequence; once it passes, every field needed by the constructor is
      // non-null.
      id = R.id.wa_switch;
      SwitchCompat waSwitch = ViewBindings.findChildViewById(rootView, id);
      if (waSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the root
      // field, which gives the same object as mainContainer.
      return new ActivitySupermanBinding((LinearLayout) rootView, apiSpinner, clearCaches,
          clearOkhttpCaches, contentLangSpinner, defaultDataMode, fbLink, fbTestBtn, fcmToken,
          fcmTokenContainer, firebaseToken, firebaseTokenContainer, forceDownload, forceGroupBtn,
          forceGroupEditor, forceLittleBoy, forceLittleBoyRate, forceLittleBoyRateSeek,
          forceVersionCodeBtn, forceVersionCodeEditor, insert, insertKey, mainContainer, mainTitle,
          openPackBtn, openPackContainer, openPackEditor, resetCmp, sendLittleBoyBroadcast,
          showWaNotif, superMode, userId, userIdContainer, versionContainer, versionInfo, waScanBtn,
          waScanPath, waScanPathContainer, waSwitch);
    }
    // Reached only through a break. It turns the numeric id into its full resource name, of the
    // form package:id/name; for example, a missing api_spinner yields a name ending in
    // id/api_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout missing any required view never produces a partly filled
    // binding; the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
