/*
 * Shows a full-height sheet where the user edits name, website, avatar and background image, then
 * saves. On view creation it wires the title bar, the image pickers and the input counters. It
 * also collects the view model's user info flow to fill the fields, keeping the first name and
 * website it sees as the baselines for change checks. Tapping an image opens
 * MineAvatarOrBgDialogFragment as a child; its fragment result is routed through the selectPhoto
 * callback that the tapped image installed. Saving uploads any new image files, waits until both
 * uploads report back, writes the fields to UserCenter and sends them to the server, then the
 * sheet closes.
 */
package com.bratelio.sticker.moudle.main.mine.v3.edit

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.uc.UserCenter
import com.calrolin.uikit.dialog.ProgressDialog
import com.dratetia.textsticker.databinding.FragmentEditUserInfoBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.api.http.UserApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.main.mine.helper.UserInfoApiHelper
import com.bratelio.sticker.moudle.main.mine.listener.OnUserStateResultListener
import com.bratelio.sticker.moudle.main.mine.v3.MineV3ViewModel
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.launch
import java.io.File

class EditUserInfoDialogFragment: BaseFullHeightBottomSheetDialogFragment() {

    private val mineViewModel by viewModels<MineV3ViewModel>()
    /**
     * Set in onCreateView and always read through safe calls.
     */
    private var binding: FragmentEditUserInfoBinding? = null

    /**
     * Baselines for isNameChanged and isWebsiteChanged; setOriginalName and setOriginalWebsite
     * keep only the first non-empty value from the flow.
     */
    private var originalName: String? = null
    private var originalWebsite: String? = null

    /**
     * Receives "UPDATE_USER_INFO" on every dismissal, whether or not anything was saved.
     */
    var stateResultListener: OnUserStateResultListener? = null

    /**
     * Copies the changed fields into the UserCenter user and pushes them. The URLs come from
     * toChangeInfo's uploads, and an empty one (upload not needed or failed) leaves that field as
     * it was. If nothing changed, the page just closes; otherwise the local user is uploaded and a
     * server request follows.
     */
    private fun changeUserInfo(
        userAvatar: String? = null,
        userBg: String? = null
    ) {
        var uploaded = false
        if (isNameChanged()) {
            uploaded = true
            UserCenter.getInstance().user.name = binding?.nameInput?.text?.toString()
        }
        if (isWebsiteChanged()) {
            uploaded = true
        }
        // The website is copied even when unchanged, but only a real change sets uploaded.
        UserCenter.getInstance().user.website = binding?.websiteInput?.text?.toString()
        if (!userAvatar.isNullOrEmpty()) {
            uploaded = true
            UserCenter.getInstance().user.photoUrl = userAvatar
        }
        if (!userBg.isNullOrEmpty()) {
            uploaded = true
            UserCenter.getInstance().user.pgcBackground = userBg
        }
        // E.g. name and website unchanged and the avatar upload failed, so userAvatar is "":
        // uploaded stays false and the page closes without a request.
        if (!uploaded) {
            finishPage()
            return
        }
        Logger.d("Info", "Info:${UserCenter.getInstance().user}:${binding?.websiteInput?.text}")
        UserCenter.getInstance().uploadLocalUserInfo()
        // Both outcomes dismiss the progress dialog and close the sheet, so a failed request still
        // ends the edit.
        UserApiHelper.handleUserInfoRequest(true, object : ResultListener<Result>{
            override fun onFailed(result: Result?) {
                Logger.e("EditUserInfo", result?.error)
                ProgressDialog.dismiss(context)
                finishPage()
            }
            override fun onSuccess(result: Result?) {
                Logger.d("EditUserInfo", "updateUserInfo =  ${result?.content}")
                UserInfoApiHelper.updateUserInfo(result, true)
                AnalysisManager.sendEvent("Settings_UserInfo_Changed")
                ProgressDialog.dismiss(context)
                finishPage()
            }
        })
    }

    /**
     * Dismisses the progress dialog that toChangeInfo showed before closing the sheet.
     */
    private fun finishPage() {
        ProgressDialog.dismiss(context)
        dismiss()
    }

    private fun initViews() {
        binding?.commonTitle?.setTitleText(resources.getString(R.string.tips_profile))
        binding?.commonTitle?.getBackView()?.setOnClickListener {
            dismiss()
        }
        binding?.commonTitle?.getRightView()?.setOnClickListener {
            toChangeInfo()
            AnalysisManager.sendEvent("Profile_Save_Action_Click")
        }
        binding?.commonTitle?.setRightText(resources.getString(R.string.save))
        binding?.commonTitle?.getRightView()?.setTextColor(resources.getColor(R.color.colorAccent))
        // MineAvatarOrBgDialogFragment posts its picked image under "RESULT_KEY" on this
        // fragment's child manager. The bundle carries the URI and the saved file path, which go
        // to whichever selectPhoto lambda the last image tap installed.
        childFragmentManager.setFragmentResultListener("RESULT_KEY", viewLifecycleOwner) { requestKey, result ->
            val resultUri = result.getString("RESULT_KEY")
            val resultFile = result.getString("RESULT_FILE_KEY")
            selectPhoto?.invoke(resultUri, resultFile)
        }
        binding?.avatar?.setOnClickListener {
            // Replaces selectPhoto so the next picker result goes to the avatar: the file path is
            // kept for upload and the URI is shown as a circle preview.
            selectPhoto = { fileUri, filePath ->
                avatarFilePath = filePath
                if (!TextUtilsEx.isEmpty(fileUri)) {
                    ImageLoader.loadCircleImage(binding?.avatar, fileUri)
                }
            }
            val avatarWayDialogFragment = MineAvatarOrBgDialogFragment()
            avatarWayDialogFragment.show(childFragmentManager, "MineAvatarWayDialogFragment")
            AnalysisManager.sendEvent("Profile_Avatar_Action_Click")
        }

        binding?.bg?.setOnClickListener {
            // Same as the avatar case, but the result feeds bgFilePath and the rectangular
            // background preview.
            selectPhoto = { fileUri, filePath ->
                this.bgFilePath = filePath
                if (!TextUtilsEx.isEmpty(fileUri)) {
                    Uri.parse(fileUri)
                    ImageLoader.loadImage(binding?.bg, fileUri)
                }
            }
            val avatarWayDialogFragment = MineAvatarOrBgDialogFragment()
            // The background crop is 512:170, while the avatar keeps the picker's default 512x512
            // square.
            avatarWayDialogFragment.setAspectRatio(512, 170)
            avatarWayDialogFragment.show(childFragmentManager, "MineAvatarWayDialogFragment")
            AnalysisManager.sendEvent("Profile_Bg_Action_Click")
        }

        // The LengthFilter caps the name at 20 characters; the watcher shows the count, e.g.
        // "7/20" after seven characters.
        binding?.nameInput?.filters = arrayOf(InputFilter.LengthFilter(20))
        binding?.nameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if ((charSequence?.length ?: 0) > 20) {
                    return
                }
                binding?.nameTipsUserHint?.text = "${charSequence?.length}/${20}"
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // Same pattern as the name field, with a 100-character cap and a counter such as "12/100".
        binding?.websiteInput?.filters = arrayOf(InputFilter.LengthFilter(100))
        binding?.websiteInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if ((charSequence?.length ?: 0) > 100) {
                    return
                }
                binding?.websiteTipsUserHint?.text = "${charSequence?.length}/${100}"
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * An empty name never counts as a change, so clearing the field keeps the old name.
     */
    private fun isNameChanged(): Boolean {
        val nameChange = binding?.nameInput?.text?.toString()
        return !nameChange.isNullOrEmpty() && nameChange != originalName
    }

    /**
     * Null and empty count as equal, so an empty field with no stored website is not a change. Any
     * other difference is a change, including clearing the field: original "a.com" with input ""
     * gives true.
     */
    private fun isWebsiteChanged(): Boolean {
        val input = binding?.websiteInput?.text?.toString() ?: ""
        return if (TextUtils.isEmpty(input) && TextUtils.isEmpty(originalWebsite)) {
            false
        } else {
            !TextUtils.equals(input, originalWebsite)
        }
    }

    /**
     * A path is set only by a picker result, so any pick counts as a change before it is uploaded;
     * the path is "" when saving the picked image failed, which counts as no change.
     */
    private fun isAvatarChanged(): Boolean {
        return !avatarFilePath.isNullOrEmpty()
    }

    private fun isBgChanged(): Boolean {
        return !bgFilePath.isNullOrEmpty()
    }

    private fun isInfoChanged(): Boolean {
        return isNameChanged() || isAvatarChanged() || isWebsiteChanged() || isBgChanged()
    }

    private var avatarFilePath: String? = null
    /**
     * Installed by the avatar or background click handler and invoked by the fragment result
     * listener; it stays null until the first image tap.
     */
    var selectPhoto: ((fileUri: String?, filePath: String?) -> Unit)? = null
    private var bgFilePath: String? = null

    /**
     * Collects for as long as lifecycleScope lives, so each emission triggered by fetchUserInfo on
     * resume refreshes the images and overwrites the text fields with the stored values.
     */
    private fun setUserInfo() {
        lifecycleScope.launch {
            mineViewModel.userInfoFlow.collect { userInfo ->
                showUserAvatar(userInfo.user.photoUrl)
                showUserBg(userInfo.user.pgcBackground)
                showUserName(userInfo.user.name)
                showUserWebsite(userInfo.user.website)
            }
        }
    }

    /**
     * Shared state for one save. Each upload callback sets its isUploaded flag and stores the
     * returned URL, and a flag is preset to true when its upload is not needed. avatar and bg stay
     * "" when an upload failed or was skipped.
     */
    data class UploadInfo(
        val needUploadAvatar: Boolean,
        var isUploadedAvatar: Boolean = false,
        var avatar: String?,
        val needUploadBg: Boolean,
        var isUploadedBg: Boolean = false,
        var bg: String?)

    // Saves the user info only once both the avatar and the background uploads have finished
    @Synchronized
    private fun nextSaveUserInfo(uploadInfo: UploadInfo) {
        if (uploadInfo.isUploadedBg && uploadInfo.isUploadedAvatar) {
            changeUserInfo(uploadInfo.avatar, uploadInfo.bg)
        }
    }

    /**
     * Closes at once when nothing differs. Otherwise it shows a progress dialog, starts the avatar
     * and background uploads as needed, and leaves the save to nextSaveUserInfo.
     */
    private fun toChangeInfo() {
        if (!isInfoChanged()) {
            dismiss()
            return
        }
        ProgressDialog.show(context, resources.getString(R.string.tips_saving), false)
        // A picked path is uploaded only if the file still exists on disk; otherwise the flag
        // below is preset to true and the URL stays "".
        val needUploadAvatar = isAvatarChanged() && !TextUtils.isEmpty(avatarFilePath) && File(avatarFilePath!!).exists()
        val needUploadBg = isBgChanged() && !TextUtils.isEmpty(bgFilePath) && File(bgFilePath!!).exists()
        val uploadInfo = UploadInfo(
            needUploadAvatar = needUploadAvatar,
            isUploadedAvatar = false,
            avatar = "",
            needUploadBg = needUploadBg,
            isUploadedBg = false,
            bg = ""
        )
        if (uploadInfo.needUploadAvatar) {
            UserInfoApiHelper.uploadAvatar(File(avatarFilePath!!), object : ResultListener<Result> {
                override fun onFailed(result: Result?) {
                    uploadInfo.isUploadedAvatar = true
                    nextSaveUserInfo(uploadInfo)
                }

                override fun onSuccess(result: Result?) {
                    uploadInfo.isUploadedAvatar = true
                    // A result whose isSuccess is not true leaves the URL "", so changeUserInfo
                    // keeps the old avatar.
                    uploadInfo.avatar = if (result?.isSuccess == true) result.content ?: "" else ""
                    nextSaveUserInfo(uploadInfo)
                }
            })
        } else {
            uploadInfo.isUploadedAvatar = true
        }
        if (uploadInfo.needUploadBg) {
            UserInfoApiHelper.uploadBackground(File(bgFilePath!!), object : ResultListener<Result> {
                override fun onFailed(result: Result?) {
                    uploadInfo.isUploadedBg = true
                    nextSaveUserInfo(uploadInfo)
                }

                override fun onSuccess(result: Result?) {
                    uploadInfo.isUploadedBg = true
                    // As for the avatar, an unsuccessful result leaves bg "", so the old
                    // background stays.
                    uploadInfo.bg = if (result?.isSuccess == true) result.content ?: "" else ""
                    nextSaveUserInfo(uploadInfo)
                }
            })
        } else {
            uploadInfo.isUploadedBg = true
        }
        // Covers the case where neither upload was needed, when both flags are already true.
        nextSaveUserInfo(uploadInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditUserInfoBinding.inflate(layoutInflater)
        return binding?.root
    }

    /**
     * Runs on every close path, including back, save and an unchanged save, so the listener always
     * hears about it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        KeyboardUtils.hideSoftKeyboard(context, listOf(binding?.nameInput, binding?.websiteInput))
        stateResultListener?.onResult("UPDATE_USER_INFO")
    }

    override fun onResume() {
        super.onResume()
        // Refetches on each resume; the result reaches userInfoFlow, which setUserInfo collects.
        mineViewModel.fetchUserInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalysisManager.sendEvent("Profile_Edit_Show")
        initViews()
        setUserInfo()
    }

    /**
     * Keeps only the first non-empty value, so later emissions don't move the baseline.
     */
    private fun setOriginalName(name: String?) {
        if (originalName.isNullOrEmpty()) {
            originalName = name
        }
    }

    private fun setOriginalWebsite(website: String?) {
        if (originalWebsite.isNullOrEmpty()) {
            originalWebsite = website
        }
    }

    internal fun showUserAvatar(userIcon: String?) {
        if(userIcon != null) {
            Logger.d("EditUserInfo", "is user login $userIcon")
            // The URL is kept in the view tag so repeated emissions of the same URL don't reload
            // the image.
            if((binding?.avatar?.tag ?: "") != userIcon) {
                binding?.avatar?.tag = userIcon
                ImageLoader.loadCircleImage(binding?.avatar, userIcon)
            }
        }
    }

    internal fun showUserBg(userBg: String?) {
        if(userBg != null) {
            Logger.d("EditUserInfo", "is user login $userBg")
            if((binding?.bg?.tag ?: "") != userBg) {
                binding?.bg?.tag = userBg
                ImageLoader.loadImage(binding?.bg, userBg)
            }
        }
    }

    internal fun showUserName(userName: String?) {
        if(userName != null) {
            setOriginalName(userName)
            // setText also fires the TextWatcher, so the counter updates to the loaded name's
            // length.
            binding?.nameInput?.setText(userName, TextView.BufferType.EDITABLE)
        }
    }

    internal fun showUserWebsite(website: String?) {
        if (website != null) {
            setOriginalWebsite(website)
            binding?.websiteInput?.setText(website, TextView.BufferType.EDITABLE)
        }
    }

}


/**
 * Same values as the literal keys MineAvatarOrBgDialogFragment puts in its result bundle.
 */
const val RESULT_URI_KEY = "RESULT_KEY"
const val RESULT_FILE_KEY = "RESULT_FILE_KEY"
/**
 * Match the 20 and 100 limits written literally in initViews.
 */
private const val NAME_MAX_INPUT_NUM = 20
private const val WEBSITE_MAX_INPUT_NUM = 100
private const val TAG = "EditUserInfo"
