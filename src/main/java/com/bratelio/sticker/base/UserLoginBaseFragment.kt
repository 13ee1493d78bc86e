/*
 * Shows a bottom-sheet login dialog whose concrete views come from a subclass through abstract
 * properties; onViewCreated runs initView to wire them and starts a coroutine that auto-advances
 * the carousel. The Google path runs through four steps: signInByGoogle checks the terms box and
 * claims the logining flag, the activity-result launcher passes the returned intent to
 * authWithGoogle, signInWithCredential links or signs in with Firebase, and signFinish updates
 * UserCenter, reports through emitLoginResult and dismisses. The personal and anonymous buttons
 * skip authentication; they record a code in notiftLoginType and dismiss. The tester panel
 * replaces the main panel and is validated locally in signInTester. onDismiss reports the scene
 * and the last recorded login type to onLoginListener.
 */
package com.bratelio.sticker.base

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.analysis.property.impl.UserLoginStatus
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.TaskHelper
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.libs.stickerpackuser.StickerPackUserRCConfig
import com.calrolin.uc.MultiAppTrackingTools
import com.calrolin.uc.UserCenter
import com.calrolin.uc.UserCenterPublisher
import com.calrolin.uikit.widget.ITextView
import com.bratelio.sticker.data.helpers.ObservableHelper
import com.bratelio.sticker.project.ProjectPackageName
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.CrashReportProxy
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.lifeSafeLaunch

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class UserLoginBaseFragment : BottomSheetDialogFragment() {

    private var callbackManager: CallbackManager? = null

    /**
     * Receives click codes (1 Google, 2 anonymous or tester, 3 personal), each result, and the
     * final scene report in onDismiss.
     */
    var onLoginListener: OnLoginListener? = null

    /**
     * Attached as "portal" to most analytics events; it keeps "unknown" unless setPortal is
     * called.
     */
    private var portal = "unknown"
    /**
     * initView reads it once to decide which buttons show, so setScene must be called before the
     * view is created.
     */
    private var sence: LoginScene = LoginScene.Default

    fun setScene(scene: LoginScene) {
        this.sence = scene
    }

    fun setPortal(portal: String) {
        this.portal = portal
    }

    /**
     * Publishes the outcome to ObservableHelper and the listener; only a success also sends the
     * "UPDATE_USER_INFO" state change.
     */
    private fun emitLoginResult(ok: Boolean, type: Int, failedCode: String) {
        ObservableHelper.loginResult(ok)
        onLoginListener?.onLoginResult(ok)
        if (ok) {
            onLoginListener?.onUserStateChange("UPDATE_USER_INFO")
        }
    }

    /**
     * Registered in a property initializer, because registerForActivityResult must be called
     * before the fragment is started. Every result, including a cancelled sign-in, goes to
     * authWithGoogle, which turns a missing account into a failure.
     */
    val signInGoogleLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        authWithGoogle(result.data)
    }

    /**
     * Assigned at the end of initView; authWithGoogle and signInWithCredential dereference it with
     * !!, so they depend on initView having run.
     */
    private var firebaseAuth: FirebaseAuth? = null

    private var mLoginStartTime: Long = 0
    private var mLastLoginProviderId: String? = null
    /**
     * Last login kind: 0 failed, 1 Firebase success, 2 anonymous or tester, 3 personal; onDismiss
     * hands it to the listener.
     */
    private var notiftLoginType = 0

    /**
     * Index of the last selected carousel page, from onPageSelected; the auto-play loop computes
     * the next page from it.
     */
    private var curPosition = 0


    /**
     * Supplied by the subclass. Nearly all are nullable and used with ?., so a subclass that
     * returns null only disables that feature.
     */
    abstract val closeBtn: View?
    abstract val viewPageView: ViewPager2?

    abstract val dotContainer: ViewGroup?

    abstract val viewPagerAdapter: RecyclerView.Adapter<*>

    abstract val googleBtn: View?
    abstract val personalBtn: View?
    abstract val anonymousBtn: View?
    abstract val nameBtn: View?

    abstract val tosTip: ITextView?

    abstract val topCheck: ImageButton?
    abstract val loginContainer: ViewGroup?
    abstract val testerContainer: ViewGroup?
    abstract val nameBackBtn: View?
    abstract val nameNameInput: EditText?
    abstract val namePasswordInput: EditText?
    abstract val nameNameBorder: FrameLayout?
    abstract val namePasswordBorder: FrameLayout?
    abstract val nameLoginBtn: View?
    abstract val nameAnonymousBtn: View?
    abstract val progressContainer: ViewGroup?

    private val logining = AtomicBoolean(false)

    private fun initView() {
        // Anonymous modes show the personal button, and the anonymous button only when remote
        // config enables it; default modes hide both; any other mode leaves the layout's own
        // visibility.
        if (TextUtils.equals(sence.mode, "DialogAnonymous")
            || TextUtils.equals(sence.mode, "FullscreenAnonymous")
        ) {
            anonymousBtn?.visibility = if (StickerPackUserRCConfig.enableAnonymous()) View.VISIBLE else View.GONE
            personalBtn?.visibility = View.VISIBLE
        } else if (TextUtils.equals(sence.mode, "DialogDefault")
            || TextUtils.equals(sence.mode, "FullscreenDefault")
        ) {
            anonymousBtn?.visibility = View.GONE
            personalBtn?.visibility = View.GONE
        }
        googleBtn?.setOnClickListener {
            signInByGoogle()
        }


        // Records type 3 and dismisses without any authentication; onDismiss then reports that
        // type to the listener.
        personalBtn?.setOnClickListener {
            AnalysisManager.sendEvent("Login_Dlg_Personal_Click", hashMapOf("portal" to portal))
            onLoginListener?.onLoginClick(3)
            notiftLoginType = 3
            collectLoginMode("Personal")
            dismissAllowingStateLoss()
        }

        // Same pattern with type 2, and also records an anonymous-login upload in UserCenter.
        anonymousBtn?.setOnClickListener {
            AnalysisManager.sendEvent("Login_Dlg_Anonymous_Click", hashMapOf("portal" to portal))
            UserCenter.getInstance().recordUploadAnonymousLogin()
            onLoginListener?.onLoginClick(2)
            notiftLoginType = 2
            collectLoginMode("Anonymous")
            dismissAllowingStateLoss()
        }

        // The name/tester entry shows only when the user proxy config reports tester login.
        nameBtn?.isVisible =
            ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_isTesterLogin()
        // Swaps the main panel for the tester panel, but only after the terms box is ticked.
        nameBtn?.setOnClickListener {
            if (!checkTos()) {
                return@setOnClickListener
            }
            loginContainer?.visibility = View.GONE
            testerContainer?.visibility = View.VISIBLE
            nameBackBtn?.visibility = View.VISIBLE
            collectLoginMode("Name")
        }

        // Both branches reach signInTester; the isAnim build also logs the click first.
        nameLoginBtn?.setOnClickListener {
            if (ProjectPackageName.isAnim()) {
                AnalysisManager.sendEvent("Login_Name_SignIn_Click")
                signInTester()
            } else {
                signInTester()
            }
        }
        nameAnonymousBtn?.setOnClickListener {
            if (ProjectPackageName.isAnim()) {
                AnalysisManager.sendEvent("Login_Name_Anonymous_Click", hashMapOf("portal" to portal))
                UserCenter.getInstance().recordUploadAnonymousLogin()
                onLoginListener?.onLoginClick(2)
                notiftLoginType = 2
                dismissAllowingStateLoss()
            } else {
                // Outside isAnim builds this counts as success only if Firebase already has a
                // non-anonymous user; "none" suppresses Login_Succ.
                signFinish("none")
            }
        }

        // Mirrors the back-key handling in onCreateDialog, except that this button also requires
        // the terms box to be ticked.
        nameBackBtn?.setOnClickListener {
            if (!checkTos()) {
                return@setOnClickListener
            }
            loginContainer?.visibility = View.VISIBLE
            testerContainer?.visibility = View.GONE
            nameBackBtn?.visibility = View.GONE
            KeyboardUtils.hideSoftKeyboard(requireContext(), listOfNotNull(nameNameInput, namePasswordInput))
        }

        viewPageView?.adapter = viewPagerAdapter
        viewPageView?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // States 1 and 2 are ViewPager2 dragging and settling, so auto-play holds while
                // the user swipes and until the page settles.
                pauseAutoPlay.set(state == 1 || state == 2)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                notifyDotSelect(position)
                curPosition = position
            }
        })

        // Terms start accepted; each tap flips isSelected, which checkTos reads.
        topCheck?.isSelected = true
        topCheck?.setOnClickListener {
            it.isSelected = !it.isSelected
        }
        // Html.fromHtml turns the string's markup into spans, and LinkMovementMethod makes their
        // links clickable.
        tosTip?.text = Html.fromHtml(getString(R.string.login_tos_all_short))
        tosTip?.movementMethod = LinkMovementMethod.getInstance()

        // The view and isAdded guards skip callbacks that arrive after the view is destroyed or
        // the fragment is detached.
        nameNameInput?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            view ?: return@OnFocusChangeListener
            if (!isAdded) return@OnFocusChangeListener
            nameNameBorder?.setBackgroundResource(if (hasFocus) R.drawable.login_v2_button_border_focus else R.drawable.login_v2_button_border)
        }
        namePasswordInput?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            view ?: return@OnFocusChangeListener
            if (!isAdded) return@OnFocusChangeListener
            namePasswordBorder?.setBackgroundResource(if (hasFocus) R.drawable.login_v2_button_border_focus else R.drawable.login_v2_button_border)
        }

        // Both watchers compute the same condition, so the login button is enabled only while name
        // and password are both non-empty.
        nameNameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                view ?: return
                if (!isAdded) return
                nameLoginBtn?.isEnabled =
                    !TextUtils.isEmpty(nameNameInput?.text?.toString()) && !TextUtils.isEmpty(namePasswordInput?.text?.toString())
            }
        })
        namePasswordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                view ?: return
                if (!isAdded) return
                nameLoginBtn?.isEnabled =
                    !TextUtils.isEmpty(nameNameInput?.text?.toString()) && !TextUtils.isEmpty(namePasswordInput?.text?.toString())
            }
        })
        // Starts disabled because both fields begin empty and no watcher has fired yet.
        nameLoginBtn?.isEnabled = false

        closeBtn?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        firebaseAuth = FirebaseAuth.getInstance()
    }

    /**
     * Assumes the dots are the container's direct children in page order. The selected dot is
     * twice as wide as it is tall and the others are square; for example, with height 8 and
     * position 1, child 1 gets width 16 and the rest width 8.
     */
    private fun notifyDotSelect(position: Int) {
        dotContainer?.children?.forEachIndexed { index, view ->
            view.isSelected = position == index
            val lp = view.layoutParams
            lp.width = if (position == index) lp.height * 2 else lp.height
            view.layoutParams = lp
        }
    }


    /**
     * getResult throws ApiException on cancellation or error, and that path lands in signFailed.
     * The current Firebase user is passed on, so an existing (for example anonymous) account is
     * linked rather than replaced.
     */
    private fun authWithGoogle(data: Intent?) {
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(
                data
            ).getResult(ApiException::class.java)
            val credential = GoogleAuthProvider.getCredential(account?.idToken, null)
            signInWithCredential(firebaseAuth!!.currentUser, credential, "google")
        } catch (e: java.lang.Exception) {
            Logger.e(TAG, "authWithGoogle: ", e)
            signFailed(e)
        }
    }

    /**
     * Runs on Main. It hides the progress, shows a toast, clears logining so another attempt can
     * start, and reports the exception when one is given.
     */
    private fun signFailed(e: Exception?) {
        lifeSafeLaunch(Dispatchers.Main) {
            Logger.d(TAG, "signFailed: ")
            hideProgress()
            AnalysisManager.sendEvent("Login_Fail", hashMapOf("portal" to portal))
            ToastUtils.shortShow(ObjectStore.getContext(), R.string.login_failed)
            logining.set(false)

            if (e != null) {
                CrashReportProxy.postCatchedException(e)
            }
        }
    }

    /**
     * Makes the sheet dismissible again; showProgress turns that off so the user cannot close it
     * mid-authentication.
     */
    private fun hideProgress() {
        lifeSafeLaunch(Dispatchers.Main) {
            isCancelable = true
            progressContainer?.visibility = View.GONE
        }
    }

    private fun showProgress(placeholder: String) {
        lifeSafeLaunch(Dispatchers.Main) {
            isCancelable = false
            progressContainer?.visibility = View.VISIBLE
        }
    }


    /**
     * Does its work inside TaskHelper.exec. If the Firebase user is present and not anonymous, it
     * stores that user in UserCenter and reports success; otherwise it reports failure with type
     * 0. In both cases it hides the progress and dismisses on Main.
     */
    private fun signFinish(provider: String) {
        Logger.d(TAG, "signFinish: ")

        TaskHelper.exec {
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null && !user.isAnonymous) {
                var name = user.displayName
                var photoUrl: String? = user.photoUrl?.toString()
                // Falls back to the first provider entry whose id contains the provider name and
                // whose display name is not empty; for example "google" matches "google.com".
                if (name == null || name.isBlank()) {
                    for (providerData in user.providerData) {
                        if (providerData.providerId.contains(provider) && !TextUtils.isEmpty(providerData.displayName)) {
                            name = providerData.displayName
                            photoUrl = providerData.photoUrl?.toString()
                            break
                        }
                    }
                }
                // The cached join_group flag is cleared for every successful non-anonymous login.
                LiteCache.getInstance().set("join_group", false)

                UserCenter.getInstance().updateUser(
                    true, UserCenter.getInstance().genUser(
                        user.uid, name, provider, photoUrl
                    )
                )
                // 重置服务器api权限
                UserCenter.getInstance().resetApiAuthorization()
                // 完成重置token请求时间记录
                UserCenter.getInstance().resetTokenRequestTime()
                MultiAppTrackingTools.setUid(user.uid)
                UserCenter.getInstance().syncUserInfo(true, UserStateForwarder(this))
                // "none" comes from the tester path and onDismiss; it gets no Login_Succ event and
                // does not overwrite mLastLoginProviderId.
                if (provider != "none") {
                    AnalysisManager.sendEvent("Login_Succ", hashMapOf("portal" to portal))
                }
                notiftLoginType = 1
                emitLoginResult(
                    true,
                    1,
                    ""
                )
                UserLoginStatus.notifyChange()
                if (provider != "none") {
                    mLastLoginProviderId = provider
                }
            } else {
                AnalysisManager.sendEvent("Login_Fail", hashMapOf("portal" to portal))
                notiftLoginType = 0
                emitLoginResult(
                    false,
                    0,
                    "FAILED"
                )
            }
            hideProgress()
            lifeSafeLaunch(Dispatchers.Main) {
                dismissAllowingStateLoss()
            }
        }
    }


    private fun signInByGoogle() {
        // The terms check comes before compareAndSet, so a refusal never leaves logining set.
        if (!checkTos()) {
            return
        }
        if (!logining.compareAndSet(false, true)) {
            return
        }
        AnalysisManager.sendEvent("Login_Start", hashMapOf("portal" to "google"))
        onLoginListener?.onLoginClick(1)
        collectLoginMode("GG")

        try {
            mLoginStartTime = System.currentTimeMillis()
            val msg: String = getString(R.string.login_google)
            showProgress(msg)
            // The ID token requested for the web client id is what authWithGoogle turns into the
            // Firebase credential; email and profile fill the user's name and photo.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build()
            val client = GoogleSignIn.getClient(
                requireActivity(), gso
            )
            signInGoogleLauncher.launch(client.signInIntent)
        } catch (e: Throwable) {
            AnalysisManager.sendEvent("Login_Fail", hashMapOf("portal" to portal))
            ToastUtils.shortShow(ObjectStore.getContext(), R.string.login_google_failed)
            hideProgress()
            logining.set(false)
            CrashReportProxy.postCatchedException(e)
        }
    }

    /**
     * In isAnim builds, the exact built-in name and password pair stores a "Tester" user with
     * provider "Test" under the current userId. Blank fields only toast whichever one is missing
     * and do nothing when both are blank. Any other non-blank pair finishes like an anonymous
     * login. Other builds accept only the exact pair and toast a failure otherwise.
     */
    private fun signInTester() {
        if (!checkTos()) {
            return
        }
        if (ProjectPackageName.isAnim()) {
            val name = nameNameInput?.text?.toString().orEmpty()
            val password = namePasswordInput?.text?.toString().orEmpty()
            if (name == "Tester" && password == "test_password") {
                UserCenter.getInstance().updateUser(
                    true, UserCenter.getInstance().genUser(
                        UserCenter.getInstance().userId, "Tester", "Test", null
                    )
                )
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.login_succ)
                onLoginListener?.onLoginClick(2)
                notiftLoginType = 2
                AnalysisManager.sendEvent("Login_Name_Succ")
                emitLoginResult(true, 2, "")
                dismissAllowingStateLoss()
            } else if (name.isBlank() || password.isBlank()) {
                // Only three combinations can reach here, because the branch requires at least one
                // blank field.
                when (Pair(name.isBlank(), password.isBlank())) {
                    Pair(true, true) -> {}
                    Pair(false, true) -> ToastUtils.shortShow(ObjectStore.getContext(), R.string.please_enter_your_password)
                    Pair(true, false) -> ToastUtils.shortShow(ObjectStore.getContext(), R.string.please_enter_your_name)
                }
            } else {
                onLoginListener?.onLoginClick(2)
                notiftLoginType = 2
                AnalysisManager.sendEvent("Login_Name_Succ")
                emitLoginResult(true, 2, "")
                UserCenter.getInstance().recordUploadAnonymousLogin()
                dismissAllowingStateLoss()
            }
        } else {
            val name = nameNameInput?.text?.toString().orEmpty()
            val password = namePasswordInput?.text?.toString().orEmpty()
            if (name == "Tester" && password == "test_password") {
                UserCenter.getInstance().updateUser(
                    true, UserCenter.getInstance().genUser(
                        UserCenter.getInstance().userId, "Tester", "Test", null
                    )
                )
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.login_succ)
                notiftLoginType = 2
                emitLoginResult(true, 2, "")
                dismissAllowingStateLoss()
            } else {
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.login_failed)
            }
        }
    }

    /**
     * With a user present it links the credential so the existing uid is kept. If linking fails it
     * calls itself once with null, which does a plain sign-in, so there is at most one retry. Only
     * a failed plain sign-in goes to signFailed.
     */
    private fun signInWithCredential(user: FirebaseUser?, credential: AuthCredential?, provider: String) {
        Logger.d(TAG, "signInWithCredential: $provider")
        if (credential == null) {
            signFailed(Exception("no credential"))
            return
        }
        val result: Task<AuthResult>?
        result = if (user != null) {
            user.linkWithCredential(credential)
        } else {
            firebaseAuth!!.signInWithCredential(credential)
        }
        result!!.addOnCompleteListener{ task: Task<AuthResult> ->
            if (!task.isSuccessful) {
                Logger.d(TAG, "signInWithCredential:failure", task.exception)
                if (user != null) {
                    signInWithCredential(null, credential, provider)
                } else {
                    signFailed(task.exception)
                }
            } else {
                Logger.d(TAG, "signInWithCredential:success ")
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.login_succ)
                task.result?.user?.apply {
                    var name: String? = displayName
                    // The profile update is asynchronous and only logged; signFinish runs without
                    // waiting for it and repeats the provider-name fallback itself.
                    if (name.isNullOrBlank()) {
                        //名字可能为空
                        val dataList = providerData
                        for (userInfo in dataList) {
                            val providerId = userInfo.providerId
                            if (providerId.contains(provider)) {
                                name = userInfo.displayName
                                if (!name.isNullOrBlank()) {
                                    UserProfileChangeRequest.Builder()
                                        .setDisplayName(userInfo.displayName)
                                        .setPhotoUri(userInfo.photoUrl)
                                        .build()
                                        .let { updateProfile(it) }
                                        .addOnCompleteListener { task ->
                                            Logger.d(TAG, "onComplete: ")
                                        }
                                }
                            }
                        }
                    }
                }
                signFinish(provider)
            }
        }
    }

    /**
     * Hands results to callbackManager, when one is set, before the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Returns whether the terms box is ticked. If it is not, a long toast appears and the box
     * pulses: scale and alpha go 1 to 1.8 to 1 over 250 ms, repeated 5 more times, about 1.5 s in
     * all. An exception before the final read leaves the result true.
     */
    private fun checkTos(): Boolean {
        var checked = true
        try {
            if (topCheck?.isSelected != true) {
                ToastUtils.longShow(ObjectStore.getContext(), getString(R.string.login_tos_toast))

                ValueAnimator.ofFloat(1f, 1.8f, 1f).apply {
                    duration = 250
                    repeatCount = 5
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        topCheck?.scaleX = value
                        topCheck?.scaleY = value
                        topCheck?.alpha = value
                    }
                    start()
                }
            }
            topCheck?.let { checked = it.isSelected }
        } catch (e: Exception) {
        }
        return checked
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Only ACTION_UP of back is consumed, and only while the tester panel is open: it returns
        // to the main panel. Returning false lets the dialog handle back as usual, which closes
        // the sheet.
        d.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (testerContainer?.visibility == View.VISIBLE) {
                    loginContainer?.visibility = View.VISIBLE
                    testerContainer?.visibility = View.GONE
                    nameBackBtn?.visibility = View.GONE
                    KeyboardUtils.hideSoftKeyboard(
                        requireContext(),
                        listOfNotNull(nameNameInput, namePasswordInput)
                    )
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        return d
    }

    /**
     * Assigned in onViewCreated. onDestroyView cancels it inside try because accessing a lateinit
     * that was never assigned throws.
     */
    private lateinit var autoPlayWork: Job
    /**
     * Set by carousel scrolling, onPause, onResume and onDestroyView; the auto-play loop skips a
     * step while it is true.
     */
    private var pauseAutoPlay = AtomicBoolean(false)


    companion object {
        private const val TAG = "UserLoginDialog"
    }

    /**
     * lifecycleScope belongs to the fragment, not its view, so without this the carousel loop
     * would keep touching the old ViewPager2 after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isRunning.set(false)
        pauseAutoPlay.set(true)
        try {
            autoPlayWork.cancel()
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    /**
     * Runs for every dismissal path, so the personal and anonymous buttons depend on it to report
     * their type together with the scene.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.d(TAG, "onDismiss: ")
        if (!TextUtils.isEmpty(mLastLoginProviderId) && TextUtils.equals(
                mLastLoginProviderId,
                "none"
            )
        ) {
            signFinish("none")
        }
        onLoginListener?.onV2LoginResult(sence, notiftLoginType, true)
        UserCenterPublisher.checkStatus()
    }

    override fun onPause() {
        super.onPause()
        pauseAutoPlay.set(true)
    }

    override fun onResume() {
        super.onResume()
        pauseAutoPlay.set(false)
    }

    /**
     * Checked at the start of auto-play and after every step; only onDestroyView sets it false.
     */
    private var isRunning = AtomicBoolean(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because it attaches the adapter the loop reads itemCount from.
        initView()

        // The loop sleeps on IO and moves the page only inside a Main context. It waits 1.5 s
        // first, then advances every 1.5 s and wraps at the end: with 3 items and curPosition 2,
        // itemCount-1 equals 2, so it jumps to page 0.
        autoPlayWork = lifecycleScope.launch(Dispatchers.IO) {
            if (!isRunning.get()) {
                return@launch
            }
            delay(1500)
            while (true) {
                if (!pauseAutoPlay.get()) {
                    withContext(Dispatchers.Main) {
                        val itemCount = viewPageView?.adapter?.itemCount ?: 0
                        viewPageView?.setCurrentItem(if (itemCount - 1 == curPosition) 0 else curPosition + 1, true)
                    }
                }
                if (!isRunning.get()) {
                    return@launch
                }
                delay(1500)
            }
        }
        AnalysisManager.sendEvent("Login_Dlg_Show", hashMapOf("portal" to portal))
    }

    private fun collectLoginMode(mode:String) {
        // The mode goes through EventParams.buildPortal instead of the dialog's own portal value.
        AnalysisManager.sendEvent("Login_Dlg_Mode_Click", EventParams.buildPortal(mode))
    }
}
