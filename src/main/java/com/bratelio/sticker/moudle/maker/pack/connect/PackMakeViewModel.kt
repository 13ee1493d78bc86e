/*
 * Turns a list of sticker file names into a local sticker pack and can then upload that pack.
 * generate emits PREPARE, waits 500–1000 ms on the IO dispatcher, emits CONNECT, and builds the
 * pack on IO through generatePack. It then publishes the result to stickerPackFlow and to the
 * callback properties. internalUpload wraps the cloud manager's listener API as a one-shot Flow
 * used by both generate and startPublish. startPublish reads the pack from stickerPackFlow, so it
 * does nothing until generate has succeeded.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.graphics.BitmapFactory
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.RandomUtils
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.DataCenter
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MineLocalPack
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.PojoUtils
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.TextUtilsEx
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch

class PackMakeViewModel : ViewModel() {

    companion object {
        private const val TAG = "PackMakeViewModel"
    }

    /**
     * generate moves this through PREPARE and CONNECT, then to FAIL on failure; on success it
     * leaves CONNECT in place. startPublish moves it through PUBLISHING to PUBLISH_SUCCESS or
     * PUBLISH_FAIL, and setState can write any value.
     */
    val makeStateFlow = MutableStateFlow(MakeState.CREATE)

    /**
     * Holds the last generated pack. It is null before any generation and after a failed one,
     * which makes startPublish return early.
     */
    val stickerPackFlow = MutableStateFlow<StickerPack?>(null)

    /**
     * stickers must be non-empty, because first() is called on it outside any try and would throw
     * NoSuchElementException.
     */
    fun generate(
        fragmentActivity: FragmentActivity,
        stickers: List<String>,
        packName: String,
        creatorName: String,
        uploadAfter: Boolean
    ) {
        viewModelScope.launch {
            makeStateFlow.emit(MakeState.PREPARE)
            withContext(Dispatchers.IO) {
                LiteCache.getInstance().set("pack_creator_entered", true)
                // Keeps PREPARE visible for a random 500–1000 ms before CONNECT is emitted.
                delay(RandomUtils.randomRange(500, 1000))
            }

            makeStateFlow.emit(MakeState.CONNECT)

            UserCenter.getInstance().setPublisher(creatorName)
            AnalysisManager.sendEvent(
                "PackEdit_Make_Start",
                hashMapOf<String, String>().apply {
                    put("count", "${stickers.size}")
                },
            )

            // Only the first sticker decides whether the whole pack is marked animated.
            val isAnim = withContext(Dispatchers.IO) { stickerIsAnim(stickers.first()) }
            val pack = withContext(Dispatchers.IO) {
                generatePack(
                    packName,
                    creatorName,
                    isAnim,
                    stickers
                )
            }
            if (pack != null) {
                AnalysisManager.sendEvent("PackEdit_Make_Succ")
                stickerPackFlow.emit(pack)
                LiteCache.getInstance().set("has_gen_pack", true)
                LiteCache.getInstance().set("new_pack", true)

                // Uploads only when the caller asked for it and the login state is anything but
                // NOT_LOGIN. The child coroutine lets onInstallPack run without waiting for the
                // upload; upload errors are only logged, and a null result sends no event.
                if (uploadAfter && UserCenter.getInstance().loginState != UserCenter.LoginState.NOT_LOGIN) {
                    launch {
                        AnalysisManager.sendEvent("PackEdit_Make_Upload")
                        internalUpload(fragmentActivity, pack).catch {
                            Logger.e(TAG, it)
                        }.collect {
                            it?.let {
                                AnalysisManager.sendEvent("PackEdit_Make_Upload_Succ")
                            }
                        }
                    }
                }
                // Runs right after the upload coroutine is launched, usually before that upload
                // has finished.
                onInstallPack?.invoke(pack)
            } else {
                stickerPackFlow.emit(null)
                makeStateFlow.emit(MakeState.FAIL)
                onGeneratePackFail?.invoke()
                AnalysisManager.sendEvent(
                    "PackEdit_Make_Failed",
                    hashMapOf<String, String>().apply {
                        put("reason", "pack gen failed")
                    },
                )
            }
        }
    }

    /**
     * These hooks are set by the UI, and a null hook means that outcome is simply not reported.
     */
    var onGeneratePackFail: (() -> Unit)? = null
    var onSelectLimit: ((SelectLimit) -> Unit)? = null
    var onInstallPack: ((StickerPack) -> Unit)? = null

    /**
     * Builds one Sticker per name, counts each name's use, and re-saves static images through
     * BitmapUtils, leaving animated files as they are. The tray image comes from the first
     * sticker. Any Throwable, or a null from StickerPackLoader.addStickerPack, makes the result
     * null, so callers only ever see a pack or null.
     */
    private fun generatePack(
        title: String,
        publisher: String,
        isAnim: Boolean,
        stickers: List<String>
    ): StickerPack? = try {
        val validStickers: MutableList<Sticker> = ArrayList()

        val useStickers = arrayListOf<String>()
        stickers.forEach {
            val sticker = Sticker(it)
            // Every sticker gets the fixed size 100, not the file's length.
            sticker.setSize(100L)
            validStickers.add(sticker)

            useStickers.add(it)
            // A name listed twice is counted twice, e.g. ["a","a"] adds 2 to used_a.
            LiteCache.getInstance().incr("used_" + it)
            //bitmap to file
            val stickerFile = File(ObjectStore.getContext().filesDir, it)
            // Static files are re-encoded as stickers. If decoding returns null, the re-save is
            // skipped, but the sticker stays in the pack.
            if (!BitmapUtils.isAnimSticker(stickerFile)) {
                val bt = BitmapFactory.decodeFile(stickerFile.absolutePath)
                if (bt != null) {
                    BitmapUtils.saveBitmap2FileAsSticker(bt, it)
                    BitmapUtils.recycle(bt)
                }
            }
        }

        // All names are appended in one call, after the loop has finished.
        LiteCache.getInstance().appendArray("used_stickers", *useStickers.toTypedArray())

        val sp = StickerPack(title, LocalStickerHelper.genTrayImageFile(stickers.first()), validStickers)
        sp.setAnimatedStickerPack(isAnim)
        sp.setPublisher(publisher)
        // The pack is recorded in LiteCache and the local pack list only after the loader accepts
        // it; on a null result nothing is recorded.
        if (StickerPackLoader.addStickerPack(ObjectStore.getContext(), sp) == null) {
            null
        } else {
            // 保存视为下载的包
            LiteCache.getInstance().appendArray("download_packs", sp.identifier)
            // The pack is also listed as generated, separately from the downloaded list above.
            LiteCache.getInstance().appendArray("gen_packs", sp.identifier)
            // The type column is 1 for animated and 0 for static, and both timestamps get the
            // current time at creation.
            MineLocalDataSource.insertMineLocalPacks(MineLocalPack(sp.identifier, sp.name, if (isAnim) 1 else 0, System.currentTimeMillis(), System.currentTimeMillis()))
            UGCPackHelper.loadCloudStatus(true)
            sp
        }
    } catch (e: Throwable) {
        null
    }

    /**
     * The path is used as is when TextUtilsEx.contains matches it against "sdcard" or the external
     * storage root. Otherwise it is resolved under the app's filesDir, which is where generatePack
     * reads sticker files.
     */
    internal fun stickerIsAnim(path: String) =
        BitmapUtils.isAnimSticker(
            if (TextUtilsEx.contains(
                    path, "sdcard",
                    Environment.getExternalStorageDirectory().toString()
                )
            ) {
                File(path)
            } else {
                File(ObjectStore.getContext().filesDir, path)
            }
        )

    /**
     * Emits exactly one value and then closes. The value is the uploaded pack on success, or null
     * on a general failure, a login failure or an upload failure. The flow is cold, so each
     * collect registers a new listener and starts a new upload.
     */
    private fun internalUpload(
        activity: FragmentActivity,
        stickerPack: StickerPack,
        strictMode: Boolean = false
    ): Flow<OnlineStickerPack?> = callbackFlow {
        var callBack: DataCallback.UploadCallback? = object : DataCallback.UploadCallback() {

            // Compares each event's pack with stickerPack through PojoUtils.isEquals.
            override fun isAccess(pack: StickerPack?): Boolean {
                Logger.d(TAG, "internalUpload isAccess: ")
                return PojoUtils.isEquals(stickerPack, pack)
            }

            override fun onFailed(pack: StickerPack?, e: Throwable?) {
                super.onFailed(pack, e)
                Logger.d(TAG, "internalUpload onUploadFailed:${e?.message ?: ""} ")
                trySend(null)
                channel.close()
            }

            override fun onLoginFailed(pack: StickerPack?) {
                super.onLoginFailed(pack)
                Logger.d(TAG, "internalUpload onLoginFailed: ")
                trySend(null)
                channel.close()
            }

            // Emits nothing, so the flow stays open until a terminal callback arrives.
            override fun onStart(pack: StickerPack?) {
                super.onStart(pack)
                Logger.d(TAG, "internalUpload onStart: ")
            }

            override fun onUploadFailed(pack: StickerPack?) {
                super.onUploadFailed(pack)
                Logger.d(TAG, "internalUpload onUploadFailed: ")
                trySend(null)
                channel.close()
            }

            override fun onUploadSucc(pack: StickerPack?, uploaded: OnlineStickerPack?) {
                super.onUploadSucc(pack, uploaded)
                Logger.d(TAG, "internalUpload onUploadSucc: ")
                trySend(uploaded)
                channel.close()
            }
        }

        // The listener is registered before uploadPack is called, so callbacks fired during that
        // call are not missed.
        DataCenter.getInstance().cloudManager.registCallback(callBack)
        DataCenter.getInstance().cloudManager.uploadPack(
            activity,
            stickerPack,
            strictMode,
            false,
            "MakePack"
        )

        // Suspends until a terminal callback closes the channel or the collector is cancelled,
        // then unregisters the listener.
        awaitClose {
            DataCenter.getInstance().cloudManager.unregistCallback(callBack)
            callBack = null
        }
    }

    /**
     * Returns true if any of the three WhatsApp variants is installed. The checks run on IO and
     * stop at the first match.
     */
    suspend fun isWAInstalled() = withContext(Dispatchers.IO) {
        WhitelistCheck.isWhatsAppConsumerAppInstalled(ObjectStore.getContext().packageManager) ||
                WhitelistCheck.isWhatsAppSmbAppInstalled(ObjectStore.getContext().packageManager) ||
                WhitelistCheck.isGBWhatsAppAppInstalled(ObjectStore.getContext().packageManager)
    }

    fun startPublish(activity: FragmentActivity) {
        val pack = stickerPackFlow.value ?: return
        AnalysisManager.sendEvent("PackEdit_Make_Upload")
        viewModelScope.launch {
            makeStateFlow.emit(MakeState.PUBLISHING)
            // A non-null result sets PUBLISH_SUCCESS. A null result sets PUBLISH_FAIL unless
            // PUBLISH_SUCCESS is already set. The empty catch swallows exceptions, so the flow can
            // end without emitting anything.
            val uploadJob = launch {
                internalUpload(activity, pack)
                    .catch { }
                    .collect {
                        if (it != null) {
                            AnalysisManager.sendEvent("PackEdit_Make_Upload_Succ")
                            makeStateFlow.emit(MakeState.PUBLISH_SUCCESS)
                        } else {
                            if (makeStateFlow.value != MakeState.PUBLISH_SUCCESS) {
                                makeStateFlow.emit(MakeState.PUBLISH_FAIL)
                            }
                        }
                    }
            }
            // Waits at least 2.5–3.5 s and until the upload ends; if it ended without a result the
            // state becomes PUBLISH_FAIL.
            delay(RandomUtils.randomRange(2500, 3500).toLong())
            uploadJob.join()
            // PUBLISHING at this point means the upload flow ended without emitting, for example
            // after an exception swallowed by the empty catch.
            if (makeStateFlow.value == MakeState.PUBLISHING) {
                makeStateFlow.emit(MakeState.PUBLISH_FAIL)
            }
        }
    }

    /**
     * Emits any state without checking the transition, for example back to CREATE.
     */
    fun setState(makeState: MakeState) {
        viewModelScope.launch {
            makeStateFlow.emit(makeState)
        }
    }

    enum class SelectLimit {
        COUNT, MIX
    }

}
