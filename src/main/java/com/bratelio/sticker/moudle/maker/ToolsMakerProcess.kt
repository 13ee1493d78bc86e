/*
 * Holds the state of one sticker-making session: a random uuid, the tool that opened it
 * (accessType), the portal it came from, a bit set of extra flags and an extra Bundle. Callers get
 * a fresh object from Build(), can chain addExtraFlags, and then call one open method. That method
 * records the access type and portal and starts the matching screen or fragment with this object,
 * so later screens can read the session back as a Parcelable; toResult passes it on to the save
 * screen. openWithDeeplink maps the second path segment of a deeplink onto one of the open
 * methods.
 */
package com.bratelio.sticker.moudle.maker

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.data.BaseModel
import com.calrolin.uikit.dialog.ProgressDialog
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.feature.FontManager
import com.bratelio.sticker.moudle.maker.anim.AnimMakerActivity
import com.bratelio.sticker.moudle.maker.anitext.AnitextListActivity
import com.bratelio.sticker.moudle.maker.emotion.EmotionEditorActivity
import com.bratelio.sticker.moudle.maker.gallery.GalleryEditorFragment
import com.bratelio.sticker.moudle.maker.meme.MEMEActivity
import com.bratelio.sticker.moudle.maker.result.EditorSaveActivity
import com.bratelio.sticker.moudle.maker.sticker.StickerEditorChooserActivity
import com.bratelio.sticker.moudle.maker.text.TextMakerActivity
import com.bratelio.sticker.moudle.search.SearchActivity
import com.bratelio.sticker.pojo.VirtualSticker
import com.bratelio.sticker.utils.extensions.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class ToolsMakerProcess : Parcelable {
    /**
     * The companion is named CREATOR so Android can find it as the Parcelable.Creator, and it also
     * holds the shared key and flag constants.
     */
    companion object CREATOR : Parcelable.Creator<ToolsMakerProcess> {
        const val ACCESS_TYPE_DIY = "DIY"
        const val ACCESS_TYPE_NGALLERY = "NGallery"
        const val ACCESS_TYPE_VMEME = "VMEME"
        const val ACCESS_TYPE_MEME = "Meme"
        const val ACCESS_TYPE_ANIM_TEXT = "Anitext"
        const val ACCESS_TYPE_EMOTION = "Emotion"
        const val ACCESS_TYPE_MASK = "Mask"
        const val ACCESS_TYPE_TEXT = "Text"

        /**
         * The when in openWithDeeplink compares uri.pathSegments[1] against these values.
         */
        private const val DEEPLINK_DETAIL_MAKE = "make"
        private const val DEEPLINK_DETAIL_MEME = "meme"
        private const val DEEPLINK_DETAIL_NGALLERY = "ngallery"
        private const val DEEPLINK_DETAIL_ANITEXT = "anitext"
        private const val DEEPLINK_DETAIL_EMOTION = "emotion"
        private const val DEEPLINK_DETAIL_MASK = "mask"
        private const val DEEPLINK_DETAIL_DIY = "diy"
        private const val DEEPLINK_DETAIL_TEXT = "text"

        private const val RECOMMEND_DETAIL_NGALLERY = "_NGALLERY"
        private const val RECOMMEND_DETAIL_MEME = "_MEME"

        const val PARAMS_PORTAL = "portal"
        const val PARAMS_PATH = "path"
        const val PARAMS_BG_PATH = "bg_path"
        const val PARAMS_MEME_TAG = "meme_tag"
        const val PARAMS_TEXT = "text"
        const val PARAMS_TAGS = "tags"
        const val PARAMS_ANIM_MAKER_TEXT = "anim_maker_text"
        const val PARAMS_ANIM_TEXT_STYLE = "anim_text_style"
        const val PARAMS_CLASSIFICATION = "classification"
        const val PARAMS_TEMPLATE_ID = "template_id"
        const val PARAMS_TEMPLATE_IDS = "templateIds"
        const val PARAMS_DATA = "data"
        const val PARAMS_BG_ID = "bg_id"
        const val PARAMS_EDIT_ID = "edit_id"
        const val PARAMS_STYLE_TID = "style_tid"

        const val PARAMS_TYPE = "type"
        const val PARAMS_PROCESS = "process"
        const val PARAMS_FROM_SIMPLE_MAKER_EDIT = "from_simple_maker_edit"

        /**
         * Each flag is a distinct power of two, so flags combine with OR in extraFlags; for
         * example NOT_RESULT_MODE (1) plus CLOSE_OPEN_ACTIVITY (8) gives 9.
         */
        const val EXTRA_FLAG_NGALLERY_NOT_RESULT_MODE = 1
        const val EXTRA_FLAG_NGALLERY_MAKE_MORE_FINISH = 1 shl 1
        const val EXTRA_FLAG_NGALLERY_MAKE_MORE_REOPEN = 1 shl 2
        const val EXTRA_FLAG_NGALLERY_CLOSE_OPEN_ACTIVITY = 1 shl 3 //关闭任意ngallery时，如果存在打开过ngallery的界面，则销毁
        const val EXTRA_FLAG_NGALLERY_FROM_FIAM = 1 shl 4 //NGallery 是由FIAM内部打开
        @Deprecated("不需要了，没有personal这个概念了")
        const val EXTRA_FLAG_MIX_FORCE_PATH_AND_NULL_STYLE = 1 shl 6
        const val EXTRA_FLAG_KIT_CENTER_NGALLERY_MAKE_MORE_REOPEN = 1 shl 7
        const val EXTRA_FLAG_SIMPLE_MAKER_CLOSE = 1 shl 8
        const val EXTRA_FLAG_SELF_NGALLERY_SHOW_AD = 1 shl 9  //自制的NGallery界面下面显示Ad

        const val EXTRA_BUNDLE_NGALLERY_PATH = "extra_bundle_ngallery_path"

        @JvmStatic
        fun Build(): ToolsMakerProcess {
            return ToolsMakerProcess()
        }

        /**
         * Needs a FragmentActivity and at least two path segments, and uses segment index 1 as the
         * tool; for segments ["x", "meme"] it opens the meme maker, and a type that matches no
         * branch does nothing.
         */
        @JvmStatic
        fun openWithDeeplink(context: Context, uri: Uri, portal: String) {
            val fragment = context as? FragmentActivity
            if (fragment == null || uri.pathSegments == null || uri.pathSegments.size < 2) {
                return
            }
            val type = uri.pathSegments[1]
            if (TextUtils.isEmpty(type)) {
                return
            }
            // The block runs as a coroutine, so the DIY branch can suspend on withContext while
            // the dialog stays up.
            context.launch {
                when (type) {
                    DEEPLINK_DETAIL_NGALLERY -> {
                        Build().openNGallery(fragment.supportFragmentManager, portal)
                    }
                    DEEPLINK_DETAIL_TEXT -> {
                        // The "text" query value, which may be null, is passed as openText's
                        // bgPath argument.
                        val text = uri.getQueryParameter("text")
                        Build().openText(fragment, text, portal)
                    }
                    DEEPLINK_DETAIL_DIY -> {
                        // The dialog is shown before the network lookup on the IO dispatcher and
                        // dismissed only after withContext returns, whether or not a sticker was
                        // found.
                        ProgressDialog.show(fragment, false)
                        withContext(Dispatchers.IO) {
                            val id = uri.getQueryParameter("id")
                            // When the "id" query parameter is absent, sticker stays null and only
                            // the External_Open_Load_Error event is sent.
                            val sticker = id?.let {
                                StickerApiHelper.loadOnlineStickerInfo(id, portal, 10000L)
                            }
                            if (sticker != null) {
                                Build()
                                    .addExtraFlags(ToolsMakerProcess.EXTRA_FLAG_MIX_FORCE_PATH_AND_NULL_STYLE)
                                    .openDIY(context, null, sticker, "diy", portal)
                            } else {
                                AnalysisManager.sendEvent("External_Open_Load_Error", hashMapOf(PARAMS_PORTAL to portal))
                            }
                        }
                        ProgressDialog.dismiss(fragment)
                    }
                    DEEPLINK_DETAIL_MEME -> {
                        Build().openMeme(fragment, portal)
                    }
                    DEEPLINK_DETAIL_EMOTION -> {
                        Build().openEmotion(fragment, portal)
                    }
                    DEEPLINK_DETAIL_ANITEXT -> {
                        Build().openAnitext(fragment, portal)
                    }
                    DEEPLINK_DETAIL_MASK -> {
                        Build().openMask(fragment, portal)
                    }
                }
            }
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, so the stored uuid
         * replaces the random default; a null string becomes "" and a null Bundle becomes an empty
         * one.
         */
        override fun createFromParcel(parcel: Parcel): ToolsMakerProcess {
            return ToolsMakerProcess().apply {
                uuid = parcel.readString() ?: ""
                accessType = parcel.readString() ?: ""
                accessPortal = parcel.readString() ?: ""
                extraFlags = parcel.readInt()
                extraBundle = parcel.readBundle() ?: Bundle()
            }
        }

        override fun newArray(size: Int): Array<ToolsMakerProcess?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A new instance gets a random uuid, but the uuid survives a parcel round trip, so every
     * screen that gets this process back sees the same id.
     */
    var uuid = UUID.randomUUID().toString()
    var accessType = ""
    var accessPortal = ""
    /**
     * Holds extra values for the session; openNGallery reads PARAMS_MEME_TAG from it.
     */
    var extraBundle = Bundle()
    var extraFlags = 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: uuid, accessType, accessPortal, extraFlags,
     * extraBundle.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(accessType)
        parcel.writeString(accessPortal)
        parcel.writeInt(extraFlags)
        parcel.writeBundle(extraBundle)
    }

    /**
     * 打开默认的Gallery界面进行选图
     */
    // TODO:支持带贴纸类型参数
    fun openNGallery(fragment: FragmentActivity?, portal: String) {
        // A null activity does nothing; otherwise this delegates to the FragmentManager overload.
        fragment?.let {
            openNGallery(it.supportFragmentManager, portal)
        }
    }

    fun openNGallery(manager: FragmentManager?, portal: String) {
        // Fonts load before the null check, so they load even when manager is null, while
        // accessType and portal change only when it is not null.
        FontManager.loadFont()
        manager?.let {
            val editorFragment = GalleryEditorFragment()
            accessType = ACCESS_TYPE_NGALLERY
            accessPortal = portal
            val arguments = Bundle()
            arguments.putString("portal", portal)
            // Gets null when extraBundle has no meme tag.
            arguments.putString("meme_tag", extraBundle.getString(PARAMS_MEME_TAG))
            // The process itself goes into the fragment arguments under "process", so the fragment
            // can read the session state.
            arguments.putParcelable(PARAMS_PROCESS, this)
            editorFragment.arguments = arguments
            // showNow adds the fragment at once, using the tag "gallery_editor".
            editorFragment.showNow(manager, "gallery_editor")
        }
    }

    /**
     * 打开原创Meme界面创建Meme，不需要再进选图
     */
    fun openMeme(context: Context, portal: String) {
        // Type and portal are set before the start call so MEMEActivity receives them in the
        // passed process.
        accessType = ACCESS_TYPE_MEME
        accessPortal = portal
        FontManager.loadFont()
        MEMEActivity.start(context, portal, this)
    }

    /**
     * bgPath may be null and is passed on unchanged.
     */
    fun openText(context: Context, bgPath: String?, portal: String) {
        accessType = ACCESS_TYPE_TEXT
        accessPortal = portal
        FontManager.loadFont()
        TextMakerActivity.start(context, bgPath, portal, this)
    }

    /**
     * 打开Mask编辑器
     */
    fun openMask(context: Context, portal: String) {
        accessType = ACCESS_TYPE_MASK
        accessPortal = portal
        FontManager.loadFont()
        StickerEditorChooserActivity.start(context, portal, 1, this)
    }

    /**
     * 打开动画文字编辑器
     */
    fun openAnitext(activity: FragmentActivity, portal: String) {
        // Unlike the other editors, this path does not call FontManager.loadFont.
        accessType = ACCESS_TYPE_ANIM_TEXT
        accessPortal = portal
        AnitextListActivity.open(activity, portal, this)
    }

    fun openEmotion(context: Context, portal: String) {
        accessType = ACCESS_TYPE_EMOTION
        accessPortal = portal
        FontManager.loadFont()
        EmotionEditorActivity.start(context, portal, this)
    }

    /**
     * 打开Mix界面
     */
    fun openMix(fragment: FragmentActivity?, portal: String, style: String?) {
        // Opens the search screen only; it neither changes this process nor passes it along.
        fragment?.let {
            SearchActivity.start(it, portal, style)
        }
    }

    /**
     * 打开DIY界面编辑贴纸
     */
    fun openDIY(context: Context, fragment: Fragment? = null, path: String, classification: String, portal: String, style: ArrayList<String>? = null) {
        // Wraps the path in a VirtualSticker and delegates to the generic overload; the ArrayList
        // style is accepted there as a List.
        openDIY(context, fragment, VirtualSticker(path), classification, portal, style)
    }

    fun <T : BaseModel> openDIY(context: Context, fragment: Fragment? = null, sticker: T, classification: String, portal: String, style: List<String>? = null) {
        // Access type and portal are set only when still empty, so a process already marked by
        // another tool, such as NGallery, keeps its type and portal, while a fresh Build() becomes
        // DIY.
        if (TextUtils.isEmpty(accessType)) {
            accessType = ACCESS_TYPE_DIY
            accessPortal = portal
        }
        FontManager.loadFont()
        AnimMakerActivity.startEdit(context, fragment, sticker, classification, portal, style, this)
    }

    fun toResult(
        context: Context,
        dataList: ArrayList<String>,
        tags: ArrayList<String>,
        templateIds: ArrayList<String>,
        classification: String,
        portal: String,
        memeTemplateId: String? = null,
        textTid: String? = null, styleTid: String? = null
    ) {
        // Forwards every argument plus this process, so the save screen knows which tool and
        // portal the result came from.
        EditorSaveActivity.start(context, dataList, tags, templateIds, classification, portal, memeTemplateId, textTid, styleTid, this)
    }

    /**
     * OR only adds bits and never clears them, and returning this allows chaining; starting from
     * 0, adding 2 and then 4 leaves 6.
     */
    fun addExtraFlags(flag: Int): ToolsMakerProcess {
        this.extraFlags = this.extraFlags or flag
        return this;
    }

    fun hasFlags(flag: Int): Boolean {
        // True only when every bit of flag is set: with extraFlags 6, hasFlags(2) is true and
        // hasFlags(3) is false because 6 and 3 is 2; hasFlags(0) is always true.
        return this.extraFlags and flag == flag
    }

    fun removeExtraFlags() {
        // x and x.inv() is always 0, so this clears every flag.
        this.extraFlags = this.extraFlags and this.extraFlags.inv()
    }

    override fun toString(): String {

        // Prints the type, the portal and the state of five flags; the FIAM, kit-center,
        // simple-maker and ad flags are not listed.
        return "$accessType -> $accessPortal " +
            "\nEXTRA_FLAG_NGALLERY_NOT_RESULT_MODE      -> ${hasFlags(ToolsMakerProcess.EXTRA_FLAG_NGALLERY_NOT_RESULT_MODE)} " +
            "\nEXTRA_FLAG_NGALLERY_MAKE_MORE_FINISH     -> ${hasFlags(ToolsMakerProcess.EXTRA_FLAG_NGALLERY_MAKE_MORE_FINISH)} " +
            "\nEXTRA_FLAG_NGALLERY_MAKE_MORE_REOPEN     -> ${hasFlags(ToolsMakerProcess.EXTRA_FLAG_NGALLERY_MAKE_MORE_REOPEN)} " +
            "\nEXTRA_FLAG_NGALLERY_CLOSE_OPEN_ACTIVITY  -> ${hasFlags(ToolsMakerProcess.EXTRA_FLAG_NGALLERY_CLOSE_OPEN_ACTIVITY)} " +
            "\nEXTRA_FLAG_MIX_FORCE_PATH_AND_NULL_STYLE -> ${hasFlags(ToolsMakerProcess.EXTRA_FLAG_MIX_FORCE_PATH_AND_NULL_STYLE)} \n"
    }
}
