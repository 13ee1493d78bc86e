/*
 * Settings screen with a profile header, a notification switch, share, rate, link and feedback
 * rows, sign-out and account erase. onCreate inflates the binding, sets up the views, wires every
 * row to one id-based click listener and subscribes to mineViewModel.userInfoFlow, whose emissions
 * set isLogin and swap the header between the logged-in and logged-out styles. Login and edit
 * callbacks end in fetchUserInfo, which pushes a fresh state back through that same flow. Account
 * erase deletes the Firebase user first, then clears server and local data, and finally runs the
 * normal sign-out path.
 */
package com.bratelio.sticker.moudle.main.mine.activity

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.calrolin.uc.UserCenter
import com.calrolin.uikit.dialog.LoadingDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivitySettingsBinding
import com.bratelio.sticker.ads.cmp.CMPHelper
import com.bratelio.sticker.base.OnLoginListenerAdapter
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.data.api.http.UserApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.feedback.FeedbackEditActivity
import com.bratelio.sticker.moudle.main.mine.helper.UserInfoApiHelper
import com.bratelio.sticker.moudle.main.mine.listener.OnUserStateResultListener
import com.bratelio.sticker.moudle.main.mine.v3.MineV3ViewModel
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.main.mine.v3.edit.EditUserInfoDialogFragment
import com.bratelio.sticker.moudle.main.mine.viewmodel.SettingsViewModel
import com.bratelio.sticker.moudle.message.function.UserNotificationDataStore
import com.bratelio.sticker.moudle.user.dialog.UserEraseDialog
import com.bratelio.sticker.rate.RateDialogFragment
import com.bratelio.sticker.utils.DebugUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.extensions.collectActivityStart
import com.bratelio.sticker.utils.setOnSafeClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity : PlatformBaseActivity() {

    private var binding: ActivitySettingsBinding? = null
    /**
     * Mirrors the latest login flag from userInfoFlow. The click listener uses it to choose
     * between opening the editor and starting login, and it starts false, so taps before the first
     * emission start login.
     */
    private var isLogin = false
    private val viewModel: SettingsViewModel by viewModels()
    private val mineViewModel: MineV3ViewModel by viewModels()

    private val tosUrl = "https://blog.app.example/general/2020/06/10/Community-Guidelines"
    private val privacyUrl = "https://blog.app.example/general/2019/03/10/Privacy-Policy"
    private val DISCORD_LINK = "https://chat.app.example/invite"

    /**
     * Given to the edit dialog in toEdit. LOGIN_RETURN_MINE_TAG runs onLoginReturn, and any other
     * tag is ignored.
     */
    private val resultListener1 = object : OnUserStateResultListener {
        override fun onResult(resultTag: String) {
            if ("UPDATE_USER_INFO" == resultTag) {
                mineViewModel.fetchUserInfo() // 修改头像 姓名后，重新请求获取一次用户信息更新
            } else if ("LOGIN_RETURN_MINE_TAG" == resultTag) {
                onLoginReturn()
            }
        }
    }

    // 回调
    private val resultListener = object : OnLoginListenerAdapter() {
        // Passed to UserCenter.startLogin and handles the same two tags as resultListener1.
        override fun onUserStateChange(type: String) {
            if ("UPDATE_USER_INFO" == type) {
                mineViewModel.fetchUserInfo() // 修改头像 姓名后，重新请求获取一次用户信息更新
            } else if ("LOGIN_RETURN_MINE_TAG" == type) {
                onLoginReturn()
            }
        }
    }

    /**
     * One listener shared by every view wired in setViewsClick, dispatching on view id. Ids not
     * listed fall into the empty else branch.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.settings_share_app -> {
                shareApp()
            }

            R.id.settings_login_area -> { // 登陆区域
                if (isLogin) { // 如果已经登陆，点击后跳转到用户信息编辑界面，进行信息修改
                    toEdit()
                } else {
                    UserCenter.startLogin(supportFragmentManager, 0, "Setting", resultListener)
                }

            }
            R.id.settings_discord -> {
                //跳转discord
                toDiscord()
            }
            // initViews makes this row visible only when CMPHelper.isOpenCMP() is true.
            R.id.cmp -> {
                CMPHelper.showBySettingActivity(this)
                AnalysisManager.sendEvent("Settings_CMP_Click")
            }
            // While logged out, tapping the name or edit icon does nothing, unlike the avatar and
            // login area, which start login.
            R.id.edit, R.id.nickname -> { // edit 两个可以修改姓名
                if (isLogin) {
                    toEdit()
                }
            }
            R.id.rate -> {
                RateDialogFragment.showRateDialog(this, true)
                AnalysisManager.sendEvent(
                    "Settings_Item_Click",
                    hashMapOf("action" to "Rate us")
                )
            }

            R.id.avatar -> { // 头像
                if (isLogin) {
                    toEdit()
                } else {
                    UserCenter.startLogin(supportFragmentManager, 0, "Setting", resultListener)
                }
            }

            R.id.tips_login1, R.id.tips_login2 -> { // 未登录时点击，发起登录
                if (!isLogin) {
                    UserCenter.startLogin(supportFragmentManager, 0, "Setting", resultListener)
                }
            }

            R.id.tos -> {
                openBrowser(tosUrl)
            }

            R.id.privacy -> {
                openBrowser(privacyUrl)
            }

            R.id.feedback -> {
                feedback()
            }

            else -> {}
        }
    }

    /**
     * Sets the placeholder on the avatar's drawee hierarchy so something is drawn before the real
     * image arrives.
     */
    private fun configDraweeView() {
        val hierarchy = binding?.avatar?.hierarchy
        hierarchy?.setPlaceholderImage(R.drawable.ic_avatar_placeholder)
    }

    /**
     * Pushes the sign-out button below the content by giving it topMargin = screenHeight −
     * feedback.bottom − titleHeight. For example, 2000 − 1400 − 150 gives 450. If the views are
     * not laid out yet, both heights read 0 and the margin becomes the full screen height. It then
     * shows sign-out and possibly the erase button.
     */
    private fun hideSignoutByMargin() {
        // 动态计算退出登录按钮的位置
        val screenHeight = Utils.getScreenHeight(this)
        val titleHeight = binding?.commonTitle?.height ?: 0
        val signOutParams = binding?.tipsSignOut?.layoutParams
        if (signOutParams is ViewGroup.MarginLayoutParams) {
            val contentBottomHeight = binding?.feedback?.bottom ?: 0
            signOutParams.topMargin = screenHeight - contentBottomHeight - titleHeight
            //退出登录和用户删除
            binding?.tipsSignOut?.visibility = View.VISIBLE
            // The erase button appears only when the remote config flag allows it. initViews and
            // showNotLoginStyle hide it otherwise.
            if (ConfigLoader.getInstance().getUserEraseUserConfig()) {
                binding?.btEraseUserData?.visibility = View.VISIBLE
            }
        }
    }

    private fun initViews() {
        binding?.commonTitle?.setTitleText(resources.getString(R.string.tips_settings))
        binding?.version?.setRightText(Utils.getVersionName(this))
        DebugUtils.setDebugEntry(this, binding?.version)
        configDraweeView()

        // The switch and the icon start from the stored flag. The listener is attached only after
        // isChecked is set, so this initial value neither fires it nor sends an analytics event.
        binding?.switchNoti?.isChecked = UserNotificationDataStore.isUserNotificationOpen()
        binding?.icNoti?.isEnabled = UserNotificationDataStore.isUserNotificationOpen()
        binding?.switchNoti?.setOnCheckedChangeListener { _, isChecked ->
            binding?.icNoti?.isEnabled = isChecked
            UserNotificationDataStore.setNotificationFlag(isChecked)
            AnalysisManager.sendEvent(
                "Settings_Item_Click",
                hashMapOf(
                    "action" to "Noti",
                    "state" to (if (isChecked) 1 else 0).toString()
                )
            )
            Logger.d("notification switch", isChecked.toString())
        }
        binding?.tipsSignOut?.setOnClickListener {
            signOut()
            AnalysisManager.sendEvent("Settings_Item_Click", hashMapOf("action" to "SignOut"))
        }
        if (CMPHelper.isOpenCMP()) {
            binding?.cmp?.visibility = View.VISIBLE
        }

        binding?.btEraseUserData?.setOnSafeClickListener {
            val userEraseDialog = UserEraseDialog(this)
            // The dialog reports the user's choice as a Boolean, and only true starts the erase.
            userEraseDialog.dismissListener = { action ->
                if (action) userEraseLogic()
            }
            userEraseDialog.show()
            AnalysisManager.sendEvent("Settings_DeleteUser_Click")
        }
        // Hidden by default. hideSignoutByMargin shows it again for logged-in users when the
        // config allows.
        binding?.btEraseUserData?.visibility = View.GONE
    }

    /**
     * Proceeds only when the cached key_user_existed flag is true. It then fetches the server user
     * info, merges it into UserCenter's user with follower counts included (ignoreFollows is
     * false) and refetches, so the flow redraws the header. Failures are only logged.
     */
    private fun onLoginReturn() {
        if (!LiteCache.getInstance().getBoolean("key_user_existed", false)) {
            return
        }
        UserApiHelper.handleUserInfoRequest(false, object : ResultListener<Result> {
            override fun onSuccess(result: Result?) {
                Logger.d("SettingsActivity", "handleUserInfoRequest onSuccess")
                UserInfoApiHelper.updateUserInfo(result, false)
                mineViewModel.fetchUserInfo()
            }

            override fun onFailed(result: Result?) {
                Logger.e("SettingsActivity", result?.error)
            }
        })
    }

    /**
     * The switch, sign-out and erase buttons get their own listeners in initViews, not this shared
     * one.
     */
    private fun setViewsClick() {
        binding?.edit?.setOnClickListener(clickListener)
        binding?.rate?.setOnClickListener(clickListener)
        binding?.avatar?.setOnClickListener(clickListener)
        binding?.tipsLogin1?.setOnClickListener(clickListener)
        binding?.tipsLogin2?.setOnClickListener(clickListener) //登录
        binding?.nickname?.setOnClickListener(clickListener)
        binding?.settingsShareApp?.setOnClickListener(clickListener)
        binding?.settingsDiscord?.setOnClickListener(clickListener)
        binding?.tos?.setOnClickListener(clickListener)
        binding?.privacy?.setOnClickListener(clickListener)
        binding?.feedback?.setOnClickListener(clickListener)
        binding?.cmp?.setOnClickListener(clickListener)
        binding?.settingsLoginArea?.setOnClickListener(clickListener)
    }

    private fun shareApp() {
        WAHelper.sendWhatAppLink(this, null)
        AnalysisManager.sendEvent("Settings_Share_Click")
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // initViews must run before initUserInfo, because the login style calls
        // hideSignoutByMargin and relies on the erase button's listener already being set.
        initViews()
        setViewsClick()
        initUserInfo()
        mineViewModel.fetchUserInfo()

        collectActivityStart(this, "Settings")
    }

    private fun feedback() {
        FeedbackEditActivity.open(this)
    }

    /**
     * The collector lives in lifecycleScope and runs until the activity is destroyed. Each
     * emission updates isLogin before redrawing, so later clicks see the current state.
     */
    private fun initUserInfo() {
        lifecycleScope.launch {
            mineViewModel.userInfoFlow.collect { userInfo ->
                isLogin = userInfo.login
                if (userInfo.login) {
                    showLoginStyle(userInfo.user.name, userInfo.user.photoUrl)
                } else {
                    showNotLoginStyle()
                }
            }
        }
    }

    private fun showLoginStyle(name: String?, photoUrl: String?) {
        binding?.groupLoginTips?.visibility = View.VISIBLE
        binding?.groupNotLoginTips?.visibility = View.GONE
        hideSignoutByMargin()
        // A null name shows as empty text.
        binding?.nickname?.text = name ?: ""
        ImageLoader.loadAvatar(binding?.avatar, photoUrl, name)
    }

    private fun showNotLoginStyle() {
        binding?.groupLoginTips?.visibility = View.GONE
        binding?.groupNotLoginTips?.visibility = View.VISIBLE
        binding?.tipsSignOut?.visibility = View.GONE
        binding?.btEraseUserData?.visibility = View.GONE

        // 设置默认头像
        val imageUri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(R.drawable.ic_avatar_placeholder))
            .appendPath(resources.getResourceTypeName(R.drawable.ic_avatar_placeholder))
            .appendPath(resources.getResourceEntryName(R.drawable.ic_avatar_placeholder))
            .build()
        binding?.avatar?.let { ImageLoader.loadCircleImage(it, imageUri.toString()) }
    }

    /**
     * UserCenter signs out first. Then, on the IO dispatcher, the view model refetches user info,
     * which drives the logged-out style through the flow, and signs in anonymously again. The
     * scroll view returns to the top, and the created pack and sticker sources are marked changed.
     */
    private fun signOut() {
        // 退出登陆
        UserCenter.getInstance().signOut()
        lifecycleScope.launch(Dispatchers.IO) {
            mineViewModel.fetchUserInfo()
            viewModel.forceSignInAnonymously()
        }
        binding?.scrollContainer?.smoothScrollTo(0, 0)
        MineDataSource.Marked.CreatePack.markChange()
        MineDataSource.Marked.CreateSticker.markChange()
    }

    /**
     * Any exception from startActivity, such as no app able to open the URL, is caught, and the
     * tap then has no effect.
     */
    private fun openBrowser(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, UriUtils.parse(url)))
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the invite link through a chooser titled with R.string.discord. Failures are caught
     * the same way as in openBrowser.
     */
    private fun toDiscord() {
        try {
            val uri = UriUtils.parse(DISCORD_LINK)
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_VIEW, uri),
                    resources.getString(R.string.discord)
                )
            )
        } catch (e: Exception) {
        }
    }

    private fun toEdit() {
        val dialog = EditUserInfoDialogFragment()
        dialog.show(supportFragmentManager, "EditUserInfoDialogFragment")
        // show() commits its transaction asynchronously, so setting the listener right after
        // show() still happens before the dialog can report a result.
        dialog.stateResultListener = resultListener1

        AnalysisManager.sendEvent(
            "Settings_Item_Click",
            hashMapOf("action" to "Edit")
        )
    }

    /**
     * Shows a loading dialog and deletes the current Firebase account; deletion runs only when
     * FirebaseAuth has a current user. On success it erases server data and local caches, packs
     * and stickers on the IO dispatcher. On failure it shows a toast and closes the loading
     * dialog.
     */
    private fun userEraseLogic() {
        LoadingDialog.show(this)
        val user = FirebaseAuth.getInstance().currentUser
        user?.delete()?.addOnCompleteListener(OnCompleteListener { task ->
            if (task.isSuccessful) {
                //清理数据
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        viewModel.requestEraseUserData()
                        LiteCache.getInstance()
                            .del("CreateStickerKey")
                        LiteCache.getInstance()
                            .del("OnlineStickersDownloaded")
                        MineLocalDataSource.cleanMineLocalPacks()
                        MineLocalDataSource.cleanMineLocalStickers()
                    }

                    // This runs after withContext returns to the main dispatcher, so signOut and
                    // the view changes happen on the UI thread.
                    signOut()
                    LoadingDialog.dismissDialog()
                    binding?.btEraseUserData?.visibility = View.GONE
                }
            } else {
                ToastUtils.show(
                    this,
                    getString(R.string.user_erase_error_hint),
                    Toast.LENGTH_SHORT
                )
                LoadingDialog.dismissDialog()
            }
        })
    }

}


private const val TAG = "SettingsActivity"

/**
 * Public tag holding the same string the two listeners compare against.
 */
const val UPDATE_USER_INFO = "UPDATE_USER_INFO"
