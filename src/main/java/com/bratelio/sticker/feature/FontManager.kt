/*
 * Downloads locale-matched font feature modules through Play Feature Delivery and registers their
 * font resources with TextStyle once they are present. loadFont reads the system locale and picks
 * every config whose country or language matches. If all picked modules are already installed it
 * registers their fonts at once; otherwise it starts one install request and waits on a state
 * listener for that session. The loadingFont flag, read and set under the object's lock, stops a
 * second call from starting while a request is outstanding. SplitCompat has to be installed in the
 * application's attachBaseContext so that downloaded module classes and resources can be reached.
 */
package com.bratelio.sticker.feature

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.moudle.maker.TextStyle
import java.util.Locale
import kotlin.reflect.full.createInstance

@Keep
object FontManager {

    /**
     * One entry per locale-bound font module; added records whether its fonts already reached
     * TextStyle, so the registration work runs at most once after it succeeds.
     */
    private class Config(
        private val country: String,
        private val language: String,
        private val moduleName: String,
        private val dynamicClassName: String,
        private var added: Boolean = false
    ) {
        fun getCountry2() = country
        fun getLanguage2() = language
        fun getModuleName() = moduleName

        /**
         * Ids whose getFont call throws, or whose map value is null, never reach the map. added is
         * set only when at least one font survives, so a later call retries a config whose fonts
         * all failed or whose class could not be loaded.
         */
        fun registerFonts() {
            if (added) {
                return
            }
            try {
                val map = mutableMapOf<Int, Pair<String, String>>()
                val kClass = Class.forName(dynamicClassName).kotlin
                Logger.d(TAG, "Class.forName(dynamicClassName) : $kClass")
                // objectInstance is non-null only for a Kotlin object declaration; otherwise
                // createInstance needs a constructor with no required parameters, and a failure or
                // a failed cast lands in the outer catch.
                val dynamicObject = (kClass.objectInstance
                    ?: kClass.createInstance().apply {
                        Logger.d(TAG, "kClass. createInstance : $this")
                    }) as DynamicFont
                val dynamicResource = dynamicObject.getDynamicResource()
                dynamicResource.keys.forEach {
                    try {
                        // Loading each font here checks that the resource id resolves before the
                        // id is kept.
                        val font = ResourcesCompat.getFont(ObjectStore.getContext(), it)
                        val pair = dynamicResource[it]
                        if (pair != null) {
                            map[it] = pair
                        }
                        Logger.d(TAG, "addToStyleText SUCCE -> getFont $it : $font")
                    } catch (e: Throwable) {
                        Logger.d(TAG, "addToStyleText ERROR -> getFont $it : $e")
                    }
                }
                // For example, with three ids where one getFont throws, two entries are passed on
                // and added becomes true, so the failed id is not tried again.
                if (map.isNotEmpty()) {
                    TextStyle.addFontMap(map)
                    added = true
                }
            } catch (e: Throwable) {
                Logger.d(TAG, "addToStyleText Exception : $e")
            }
        }

        /**
         * Equality covers all five fields, including the mutable added, so the same entry's
         * equality and hash change once registerFonts succeeds.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Config) return false

            if (country != other.country) return false
            if (language != other.language) return false
            if (moduleName != other.moduleName) return false
            if (dynamicClassName != other.dynamicClassName) return false
            if (added != other.added) return false

            return true
        }

        override fun hashCode(): Int {
            var result = country.hashCode()
            result = 31 * result + language.hashCode()
            result = 31 * result + moduleName.hashCode()
            result = 31 * result + dynamicClassName.hashCode()
            result = 31 * result + (if (added) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Config(country=$country, language=$language, moduleName=$moduleName, dynamicClassName=$dynamicClassName, added=$added)"
        }
    }

    private const val TAG = "FontFeatureDelivery"

    private var loadingFont = false

    /**
     * Contract for the classes inside the font modules: keys are font resource ids and values are
     * string pairs handed unchanged to TextStyle.addFontMap.
     */
    @Keep
    interface DynamicFont {
        fun getDynamicResource(): Map<Int, Pair<String, String>>
    }

    // Font implementations live in dynamic feature modules and are loaded by name
    private val configs = mutableListOf<Config>(
        Config("JP", "ja", "font_jp", "com.bratelio.sticker.font.dynamic.JPFontImpl"),
        Config("KR", "ko", "font_kr", "com.bratelio.sticker.font.dynamic.KRFontImpl")
    )

    @JvmStatic
    @Synchronized
    fun loadFont() {
        // Guards against overlapping requests; the flag is cleared on an empty match, when all
        // matches are already installed, INSTALLED, FAILED, CANCELED or a failed request.
        if (loadingFont) {
            Logger.d(TAG, "in loading Font, skip")
            return
        }
        loadingFont = true
        Logger.d(TAG, "start load Font")
        // The system configuration is read, not the app's, so the device locale decides which
        // fonts are downloaded.
        val locale = Resources.getSystem().configuration.locale ?: return
        val country = locale.country
        val language = locale.language
        val install = SplitInstallManagerFactory.create(ObjectStore.getContext())
        val installedModules = install.installedModules
        for (installedModule in installedModules) {
            Logger.d(TAG, "install module -> $installedModule")
        }

        val builder = SplitInstallRequest.newBuilder()
        var hasAdd = false
        val addConfigs = arrayListOf<Config>()
        // Matching is case-insensitive and either field is enough: a locale of ja_US picks the JP
        // config through its language, and en_KR picks the KR config through its country.
        configs.forEach {
            if (TextUtils.equals(it.getCountry2().lowercase(), country.lowercase()) ||
                TextUtils.equals(it.getLanguage2().lowercase(), language.lowercase())
            ) {
                addConfigs.add(it)
                builder.addModule(it.getModuleName())
                hasAdd = true
            }
        }
        // True when any picked module is missing from the installed set; with font_jp installed
        // and only JP picked, this is false and registration happens directly.
        val newInstall =  addConfigs.map { it.getModuleName() }.any { !install.installedModules.contains(it) }

        if (!hasAdd) {
            Logger.d(TAG, "end loadFont : filter empty")
            loadingFont = false
            return
        }

        if (!newInstall) {
            logAssets(addConfigs)
            loadingFont = false
            return
        }

        // Set once startInstall succeeds; the listener only reacts to this session
        var sessionId = 0
        lateinit var listener: SplitInstallStateUpdatedListener
        // Declared lateinit first so the lambda can unregister itself once a terminal state
        // arrives.
        listener = SplitInstallStateUpdatedListener { state ->
            if (state.sessionId() == sessionId) {
                when (state.status()) {
                    SplitInstallSessionStatus.PENDING -> Logger.d(TAG, "Update : PENDING")
                    SplitInstallSessionStatus.DOWNLOADING -> Logger.d(TAG, "Update : DOWNLOADING")
                    SplitInstallSessionStatus.DOWNLOADED -> Logger.d(TAG, "Update : DOWNLOADED")
                    SplitInstallSessionStatus.INSTALLING -> Logger.d(TAG, "Update : INSTALLING")
                    SplitInstallSessionStatus.INSTALLED -> {
                        Logger.d(TAG, "Update : INSTALLED")
                        if (newInstall) {
                            AnalysisManager.sendEvent("Text_Load_Succ")
                        }
                        // Only after INSTALLED are the module classes and resources expected to be
                        // loadable, so the fonts are registered here.
                        logAssets(addConfigs)
                        loadingFont = false
                        install.unregisterListener(listener)
                    }
                    SplitInstallSessionStatus.FAILED -> {
                        Logger.d(TAG, "Update : FAILED")
                        if (newInstall) {
                            AnalysisManager.sendEvent("Text_Load_Fail")
                        }
                        loadingFont = false
                        install.unregisterListener(listener)
                    }
                    SplitInstallSessionStatus.CANCELED -> {
                        Logger.d(TAG, "Update : CANCELED")
                        loadingFont = false
                        install.unregisterListener(listener)
                    }
                    SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> Logger.d(TAG, "Update : REQUIRES_USER_CONFIRMATION")
                    SplitInstallSessionStatus.CANCELING -> Logger.d(TAG, "Update : CANCELING")
                    SplitInstallSessionStatus.UNKNOWN -> Logger.d(TAG, "Update : UNKNOWN")
                }
            }
        }
        // Registered before the request starts so that state updates for the new session have a
        // receiver.
        install.registerListener(listener)
        if (newInstall) {
            AnalysisManager.sendEvent("Text_Load_Start")
        }
        val request = builder.build()
        // On success the returned session id is stored for the listener's filter; on failure the
        // listener is removed and the flag cleared so a later call can try again.
        install.startInstall(request).addOnSuccessListener {
            sessionId = it
            Logger.d(TAG, "startInstall onSuccess : $it")
        }.addOnFailureListener {
            Logger.d(TAG, "startInstall OnFailure : ${it.message}")
            install.unregisterListener(listener)
            loadingFont = false
        }
    }

    /**
     * Shares the object's lock with loadFont, so a registration triggered from the listener cannot
     * run at the same time as a loadFont call; configs already marked added return at once.
     */
    @Synchronized
    private fun logAssets(addConfigs: List<Config>) {
        addConfigs.forEach {
            it.registerFonts()
        }
    }

    /**
     * This must be called on application.onAttachBaseContext.
     */
    @JvmStatic
    fun installOnApplicationOnAttachBaseContext(context: Context) {
        // Lets the app reach code and resources from modules installed on demand without a
        // restart.
        SplitCompat.install(context)
    }

}
