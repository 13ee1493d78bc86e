/*
 * Runs the sign-in screen. The user must tick an agreement toggle before choosing Facebook or
 * Google; either way the result becomes a Firebase credential that signInWithCredential applies.
 * The user can also continue anonymously, skip through an exit dialog, or use a hidden
 * test-account panel. Facebook results come back through callbackManager from onActivityResult,
 * and Google results come back under request code 10001. The signingIn flag blocks a second
 * provider flow until hideLoading clears it. Successful, anonymous and skip paths end in
 * onSignInFinished, which copies the current Firebase user into UserManager, logs timing from
 * startTime and closes the screen.
 */
package com.bratelio.sticker.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.calrolin.common.utils.ThreadUtils;
import com.calrolin.common.utils.ScreenUtils;
import com.calrolin.uc.UserManager;
import com.bratelio.sticker.R;

import facebook.CallbackManager;
import facebook.FacebookCallback;
import facebook.FacebookException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import dialog.ConfirmDialog;
import dialog.LoadingUtils;

import ui.BaseActivity;

import policy.PolicyState;

import logging.Logger;

import utils.ToastUtils;
import utils.CrashReporter;

import tasks.DelayedAction;
import tasks.UiRunnable;

import session.SessionManager;
import config.AppInfo;
import app.AppContext;
import settings.AppSettings;
import analytics.Analytics;
import display.StatusBarConfig;
import storage.KeyValueStore;

public class UserLoginActivity extends BaseActivity {
    private static final String TAG = "UserLoginActivity";

    private LinearLayout loginPanel;
    private EditText usernameInput, passwordInput;
    private View agreeView;

    /**
     * Set by compareAndSet in the two provider start methods, so a second tap while a flow runs
     * returns early. Only hideLoading's UI runnable clears it.
     */
    private AtomicBoolean signingIn = new AtomicBoolean(false);
    /**
     * Wall-clock milliseconds at which a provider flow started. The anonymous and exit dialogs
     * reset it to 0, so their "time_used" is reported as "0".
     */
    private long startTime;

    private AnimationDrawable animation;
    private FirebaseAuth firebaseAuth;
    private CallbackManager callbackManager;

    /**
     * The parameter shadows the background-drawable field: this is the pulse animator from
     * checkAgreed. Its value runs 1 → 1.8 → 1, so the toggle scales up to 1.8x while alpha goes
     * from 0.4 to 0.72 (1.8 × 0.4) and back.
     */
    private void applyPulse(ValueAnimator animation) {
        agreeView.setScaleX((float) animation.getAnimatedValue());
        agreeView.setScaleY((float) animation.getAnimatedValue());
        agreeView.setAlpha((float) animation.getAnimatedValue() * 0.4f);
    }

    private void onAgreeToggle(View v) {
        agreeView.setSelected(!agreeView.isSelected());
    }

    /**
     * Dispatches the shared click listener by view id. Ids not listed here do nothing. The close
     * button opens the exit dialog with source "close".
     */
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_facebook:
                startFacebookLogin();
                break;
            case R.id.btn_google:
                startGoogleLogin();
                break;
            case R.id.btn_anonymous:
                showAnonymousDialog();
                break;
            case R.id.btn_close:
                showExitDialog("close");
                break;
        }
    }

    /**
     * The first tap reveals the credential panel and hides both provider buttons. Once the panel
     * is visible, every later tap submits the typed test credentials instead.
     */
    private void toggleLoginPanel(View v) {
        if (loginPanel.getVisibility() == View.VISIBLE) {
            loginWithTestAccount();
        } else {
            findViewById(R.id.btn_facebook).setVisibility(View.GONE);
            findViewById(R.id.btn_google).setVisibility(View.GONE);
            loginPanel.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickListener = this::onButtonClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init facebook sdk
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(AppContext.get());

        setContentView(R.layout.activity_login);
        setWindowFlag(false);
        // The login_root background must be an AnimationDrawable or this cast throws. The drawable
        // is started in onResume rather than here, and each frame fades over 1500 ms.
        animation = (AnimationDrawable) findViewById(R.id.login_root).getBackground();
        animation.setEnterFadeDuration(1500);
        animation.setExitFadeDuration(1500);

        initAgreement();
        firebaseAuth = FirebaseAuth.getInstance();
        loginPanel = findViewById(R.id.login_panel);
        usernameInput = findViewById(R.id.input_username);
        passwordInput = findViewById(R.id.input_password);
        // The panel starts hidden, so toggleLoginPanel's first tap takes the reveal branch.
        loginPanel.setVisibility(View.GONE);

        findViewById(R.id.btn_google).setOnClickListener(clickListener);
        findViewById(R.id.btn_facebook).setOnClickListener(clickListener);

        PolicyState policy = AppInfo.policy;
        // The Facebook button is hidden when the policy is disabled or restricted. Its listener
        // stays attached but cannot be reached.
        if (!policy.isEnabled() || policy.isRestricted()) {
            findViewById(R.id.btn_facebook).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_anonymous).setOnClickListener(clickListener);
        findViewById(R.id.btn_close).setOnClickListener(clickListener);
        // With a translucent status bar, the close button is pushed down by the status bar height
        // so it does not sit under the bar.
        if (StatusBarConfig.isTranslucent()) {
            ((ConstraintLayout.LayoutParams) findViewById(R.id.btn_close).getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(this);
        }
        // The test-account entry is shown only when the setting enables it.
        findViewById(R.id.layout_test_account).setVisibility(AppSettings.getInstance().isTestAccountEnabled() ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_test_account).setOnClickListener(this::toggleLoginPanel);

        // Facebook callback
        callbackManager = CallbackManager.Factory.create();
        // Results reach this callback only because onActivityResult forwards them to
        // callbackManager. On success the access token continues to the Firebase sign-in.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.debug(TAG, "facebook:onSuccess:" + loginResult);
                authWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Logger.debug(TAG, "facebook:onCancel");
                // hideLoading also clears signingIn, so the user can start another attempt after
                // cancelling.
                hideLoading();
                ToastUtils.show(UserLoginActivity.this, R.string.cancelled);
            }

            @Override
            public void onError(FacebookException error) {
                Logger.error(TAG, "facebook:onError", error);
                hideLoading();
                ToastUtils.show(UserLoginActivity.this, R.string.facebook_failed);
            }
        });

        Analytics.logAction(this, "Login", "Show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The background animation stops while the screen is not visible and restarts in onResume.
        if (animation != null && animation.isRunning())
            animation.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (animation != null && !animation.isRunning())
            animation.start();
    }

    private void initAgreement() {
        agreeView = findViewById(R.id.btn_agree);
        // The toggle starts from the stored agreement state. Tapping it only flips the view's
        // selected state, which checkAgreed reads later.
        agreeView.setSelected(AppSettings.getInstance().isAgreementAccepted());
        agreeView.setOnClickListener(this::onAgreeToggle);
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        // The agreement string is parsed as HTML, and LinkMovementMethod makes the links inside it
        // clickable.
        tvAgreement.setText(Html.fromHtml(getString(R.string.agreement)));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code passed by startGoogleLogin. It is checked first so Google
        // results never reach Facebook's callbackManager. The result code is not inspected: a
        // cancelled Google flow surfaces as an exception inside authWithGoogle.
        if (requestCode == 10001) {
            authWithGoogle(data);
            return;
        }
        // callbackManager returns true when it consumed the result, and in that case the
        // superclass is skipped.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAnonymousDialog() {
        // Zeroing startTime makes this path report a time_used of "0".
        startTime = 0;
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText(getString(R.string.app_name));
        confirmDialog.setMessage(getString(R.string.confirm_login_anonymously));
        // The dialog is not cancelable, so only its two buttons can close it.
        confirmDialog.setCancelable(false);
        confirmDialog.setCancelListener(v -> onDialogDismiss(confirmDialog, v));
        confirmDialog.setConfirmListener(v -> onAnonymousConfirm(confirmDialog, v));
        confirmDialog.show();
    }

    private static void onDialogDismiss(ConfirmDialog confirmDialog, View v) {
        confirmDialog.dismiss();
    }

    private void onAnonymousConfirm(ConfirmDialog confirmDialog, View v) {
        confirmDialog.dismiss();
        showLoading(null);
        // The loading dialog stays up for 1.5 seconds. After that, onSignInFinished("anonymously")
        // reads whatever Firebase user exists at that moment.
        ThreadUtils.postDelayed(UserLoginActivity.this::signInAnonymously, 1500L);
    }

    private void signInAnonymously() {
        onSignInFinished("anonymously");
    }

    private void startFacebookLogin() {
        // The agreement check comes before compareAndSet, so a refused tap never sets signingIn.
        if (!checkAgreed())
            return;
        if (!signingIn.compareAndSet(false, true))
            return;
        final HashMap<String, String> params = Analytics.params().put("provider", "facebook").build();
        Analytics.logEvent(this, "Login", params, "Start");
        try {
            startTime = System.currentTimeMillis();
            showLoading(getString(R.string.facebook_signing));
            LoginManager.getInstance().m(this, Arrays.asList("email", "public_profile"));
        } catch (Exception e) {
            ToastUtils.show(this, R.string.facebook_failed);
            hideLoading();
            CrashReporter.report(e);
        }
    }

    private void startGoogleLogin() {
        if (!checkAgreed())
            return;
        if (!signingIn.compareAndSet(false, true))
            return;
        final HashMap<String, String> params = Analytics.params().put("provider", "google").build();
        Analytics.logEvent(this, "Login", params, "Start");
        try {
            startTime = System.currentTimeMillis();
            showLoading(getString(R.string.google_signing));
            // Requesting an ID token for the web client id is what gives authWithGoogle a token to
            // build a Firebase credential from.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build();

            Intent signInIntent = GoogleSignIn.getClient(getApplication(), gso).getSignInIntent();
            startActivityForResult(signInIntent, 10001);
        } catch (Exception e) {
            ToastUtils.show(this, R.string.google_failed);
            hideLoading();
            CrashReporter.report(e);
        }
    }

    private void showLoading(String loadingText) {
        // The dialog is shown on the UI thread, so this can be called from any thread.
        ThreadUtils.runOnUi(new UiRunnable() {
            @Override
            public void run() {
                LoadingUtils.show(UserLoginActivity.this, loadingText, false);
            }
        }, 0, 0);
    }

    private void hideLoading() {
        ThreadUtils.runOnUi(new UiRunnable() {
            @Override
            public void run() {
                LoadingUtils.dismiss(UserLoginActivity.this);
                // This is the only place signingIn is cleared. Cancel, error, failure and finish
                // paths all pass through here.
                signingIn.set(false);
            }
        }, 0, 0);
    }

    /**
     * The typed name and password are compared with fixed literals. On a match, a user is built
     * from the device user id with the same argument order onSignInFinished uses (id, name,
     * action, avatar), the session is marked logged in, and the screen closes.
     */
    private void loginWithTestAccount() {
        if (!checkAgreed())
            return;
        String account = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.equals(account, "Tester") && TextUtils.equals(password, "test_password")) {
            UserManager.getInstance().setCurrentUser(UserManager.getInstance().createUser(UserManager.getInstance().getDeviceUserId(), "Tester", "Test", null));
            ToastUtils.show(this, R.string.signing_success);
            SessionManager.setLoggedIn(true);
            finishWithTransition();
        } else {
            ToastUtils.show(this, R.string.signing_failed);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog("back");
    }

    private void authWithFacebook(AccessToken token) {
        try {
            final HashMap<String, String> params = Analytics.params().put("provider", "facebook").build();
            Analytics.logEvent(UserLoginActivity.this, "Login", params, "Return");
            // Any exception while building the credential, including a null token, is routed to
            // onSignInFailed.
            AuthCredential credential = FacebookAuthProvider.getCredential(token.x());
            signInWithCredential(firebaseAuth.getCurrentUser(), credential, "facebook");
        } catch (Exception e) {
            onSignInFailed(e);
        }
    }

    private void authWithGoogle(Intent data) {
        try {
            final HashMap<String, String> params = Analytics.params().put("provider", "google").build();
            Analytics.logEvent(UserLoginActivity.this, "Login", params, "Return");
            // getResult throws ApiException when the Google flow failed or was cancelled. The
            // catch below turns that into onSignInFailed.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            signInWithCredential(firebaseAuth.getCurrentUser(), credential, "google");
        } catch (Exception e) {
            Logger.warn(TAG, "authWithGoogle: ", e);
            onSignInFailed(e);
        }
    }

    /**
     * A null credential fails at once. Otherwise, when a Firebase user already exists, a0 is
     * called on that user with the credential; with no user, FirebaseAuth signs in fresh. Passing
     * the activity to addOnCompleteListener scopes the listener to this activity's lifecycle.
     */
    private void signInWithCredential(FirebaseUser currentUser, @Nullable AuthCredential credential, String signInMethod) {
        Logger.debug(TAG, "signInWithCredential: " + signInMethod);
        if (credential == null) {
            onSignInFailed(new Exception("no credential"));
            return;
        }
        Task<AuthResult> authTask = currentUser != null
                ? currentUser.a0(credential)
                : firebaseAuth.signInWithCredential(credential);

        authTask.addOnCompleteListener(UserLoginActivity.this,
                task -> onCredentialSignIn(currentUser, credential, signInMethod, task));
    }

    /**
     * Logs only. Sign-in completion does not wait for the profile update.
     */
    private static void onProfileUpdated(Task<Void> task) {
        Logger.debug(TAG, "onComplete: ");
    }

    /**
     * Returns the toggle's selected state. When it is unselected, a toast appears and the toggle
     * pulses: 250 ms per run with 5 repeats, six runs or about 1.5 s in total. If any exception is
     * thrown, true is returned and the caller proceeds.
     */
    private boolean checkAgreed() {
        try {
            if (!agreeView.isSelected()) {
                ToastUtils.showText(this, getString(R.string.please_agree));
                ValueAnimator animator = ValueAnimator.ofFloat(1, 1.8f, 1);
                animator.setDuration(250);
                animator.setRepeatCount(5);
                animator.addUpdateListener(this::applyPulse);
                animator.start();
            }
            return agreeView.isSelected();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Logs the "Skip" event before the dialog appears. Confirming continues to
     * onSignInFinished("none"); cancelling only logs and leaves the screen open.
     */
    private void showExitDialog(String source) {
        startTime = 0;
        final HashMap<String, String> params = Analytics.params().put("action", source).build();
        Analytics.logEvent(this, "Login", params, "Skip");

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText(getString(R.string.app_name));
        confirmDialog.setMessage(getString(R.string.confirm_exit_login));
        confirmDialog.setCancelable(false);
        confirmDialog.setCancelListener(v -> onSkipCancel(confirmDialog, source, v));
        confirmDialog.setConfirmListener(v -> onSkipSubmit(confirmDialog, source, v));
        confirmDialog.show();
    }

    private void onSkipSubmit(ConfirmDialog confirmDialog, String source, View v) {
        confirmDialog.dismiss();
        // "none" still records whatever Firebase user exists, but it finishes without RESULT_OK.
        onSignInFinished("none");
        final HashMap<String, String> params = Analytics.params().put("action", source).build();
        Analytics.logEvent(this, "Login", params, "Skip", "Submit");
    }

    private void onSkipCancel(ConfirmDialog confirmDialog, String source, View v) {
        confirmDialog.dismiss();
        final HashMap<String, String> params = Analytics.params().put("action", source).build();
        Analytics.logEvent(this, "Login", params, "Skip", "Cancel");
    }

    /**
     * If the call made with a present user fails, it retries once with no user. Because
     * currentUser is then null, a second failure goes to onSignInFailed, so the recursion is at
     * most one level deep.
     */
    private void onCredentialSignIn(@Nullable FirebaseUser currentUser, AuthCredential credential, String signInMethod, Task<AuthResult> task) {
        if (!task.isSuccessful()) {
            Logger.error(TAG, "signInWithCredential:failure", task.getException());
            if (currentUser != null) {
                // Linking to the current user failed, sign in with the credential alone
                signInWithCredential(null, credential, signInMethod);
            } else {
                onSignInFailed(task.getException());
            }
        } else {
            Logger.debug(TAG, "signInWithCredential:success ");
            ToastUtils.show(UserLoginActivity.this, R.string.signing_success);
            // When Firebase has no display name, it is filled from a provider entry whose id
            // contains signInMethod; for example, "google" matches an id such as "google.com".
            if (task.getResult() != null
                    && task.getResult().getUser() != null) {
                FirebaseUser user = task.getResult().getUser();
                if (user != null
                        && TextUtils.isEmpty(user.getDisplayName())) {
                    // There is no break, so every matching entry issues its own profile update.
                    for (UserInfo info : user.getProviderData()) {
                        if (info.getProviderId().contains(signInMethod)
                                && !TextUtils.isEmpty(info.getDisplayName())) {
                            UserProfileChangeRequest changeRequest = new UserProfileChangeRequest.Builder()
                                    .setDisplayName(info.getDisplayName())
                                    .setPhotoUri(info.getPhotoUrl())
                                    .build();
                            user.updateProfile(changeRequest)
                                    .addOnCompleteListener(UserLoginActivity::onProfileUpdated);
                        }
                    }
                }
            }
            // Runs straight after the update is issued, not after it completes. This is why
            // onSignInFinished repeats the same provider lookup for the name.
            onSignInFinished(signInMethod);
        }
    }

    /**
     * Posts to the UI thread, so task callbacks from any thread can call it. The activity stays
     * open, and signingIn is cleared through hideLoading.
     */
    private void onSignInFailed(Exception e) {
        ThreadUtils.runOnUi(new UiRunnable() {
            @Override
            public void run() {
                Logger.error(TAG, "signFailed: ", e);
                hideLoading();
                ToastUtils.show(UserLoginActivity.this, R.string.signing_failed);
                CrashReporter.report(e);
            }
        }, 0, 0);
    }

    private void onSignInFinished(String action) {
        // With a delay of 0 the body is posted to run after the current callback returns. It reads
        // FirebaseAuth's current user rather than any task result.
        ThreadUtils.postDelayed(new DelayedAction() {
            @Override
            public void run() {
                FirebaseAuth auth = FirebaseAuth.getInstance();
                final FirebaseUser user = auth.getCurrentUser();

                // The user counts as valid only when present and Z() returns false; valid is also
                // reported to analytics.
                final boolean valid = user != null && !user.Z();

                if (valid) {
                    String userName = user.getDisplayName();
                    String userAvatar = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null;
                    // Falls back to the first provider entry matching action that has a display
                    // name, and takes that entry's photo as well.
                    if (TextUtils.isEmpty(userName)) {
                        List<? extends UserInfo> infoList = user.getProviderData();
                        for (UserInfo info : infoList) {
                            if (info.getProviderId().contains(action) && !TextUtils.isEmpty(info.getDisplayName())) {
                                userName = info.getDisplayName();
                                userAvatar = info.getPhotoUrl() != null ? info.getPhotoUrl().toString() : null;
                                break;
                            }
                        }
                    }
                    // Resets "join_group" to false before the new user is stored.
                    KeyValueStore.getInstance().put("join_group", false);
                    UserManager.getInstance().setCurrentUser(UserManager.getInstance().createUser(user.Y(), userName, action, userAvatar));
                    UserManager.getInstance().syncUser();
                    UserManager.getInstance().setLoginState(true);
                    SessionManager.setLoggedIn(true);
                } else {
                    // With no valid user, the session is marked logged out, but the screen still
                    // finishes below.
                    SessionManager.setLoggedIn(false);
                }
                hideLoading();
                final HashMap<String, String> params = Analytics.params()
                        .put("provider_id", action)
                        .put("valid", String.valueOf(valid))
                        .put("time_used", startTime == 0 ? "0" : Analytics.formatDuration(System.currentTimeMillis() - startTime))
                        .build();
                Analytics.logEvent(UserLoginActivity.this, "Login", params, "Finished");

                // Every action except "none" returns RESULT_OK, including "anonymously" when valid
                // is false.
                if (!Objects.equals(action, "none"))
                    setResult(Activity.RESULT_OK);
                finishWithTransition();
            }
        }, 0);
    }

    /**
     * finish and overridePendingTransition run together on the UI thread; the transition call must
     * follow finish for the slide-in/fade-out to replace the default exit animation.
     */
    public void finishWithTransition() {
        ThreadUtils.runOnUi(new UiRunnable() {
            @Override
            public void run() {
                UserLoginActivity.this.finish();
                UserLoginActivity.this.overridePendingTransition(R.anim.slide_in_top, R.anim.fade_out);
            }
        }, 0, 0);
    }

}
