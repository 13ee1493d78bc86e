/*
 * Reads Firebase Remote Config values and lets an external content provider override them, but
 * only after a key-exchange handshake with that provider succeeds. Every public getter first
 * cleans the key with fixKey, then asks superManEnable, which runs init at most once and caches
 * the result in openSuperMode. When the mode is on, a lookup queries the provider's config URI and
 * uses the first column of the first row. The getRemoteConfig* getters fall back to Firebase when
 * no row comes back, while the getSuperMan* getters return null instead.
 */
package com.bratelio.sticker.superman.core

import android.content.Context
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import org.json.JSONArray
import org.json.JSONObject

object SuperMan {

    /**
     * Taken from ObjectStore on first use and kept from then on; init and sendClientRc fetch the
     * context again themselves instead of using this field.
     */
    private val context: Context by lazy { ObjectStore.getContext() }
    /**
     * Null until init has run; after that it holds the handshake result, so superManEnable never
     * repeats the handshake.
     */
    private var openSuperMode: Boolean? = null
    private const val TAG = "SuperManSecurity"

    // Config endpoint of the SuperMan content provider, parsed on each use
    private val URI_CONFIG: Uri
        get() = Uri.parse("content://com.bratelio.sticker.superman.provider/config")

    /**
     * Replaces every character other than a letter, digit or underscore, and also a leading digit,
     * with an underscore, so "1a-b" becomes "_a_b"; the cleaned key is used for both the provider
     * query and the Firebase fallback.
     */
    private fun fixKey(key: String): String {
        val fixKey = key.replace("[^a-zA-Z0-9_]|^[0-9]".toRegex(), "_")
        Logger.d(
            "SUPER_MAN_FIX",
            "Fix Key \"$key\" -> \"$fixKey\""
        )
        return fixKey
    }

    @JvmStatic
    fun getRemoteConfigBoolean(config: FirebaseRemoteConfig, key: String): Boolean {
        val fixKey = fixKey(key)
        // Until the handshake has succeeded the provider is never queried, and Firebase answers
        // directly.
        return if (!superManEnable()) {
            config.getBoolean(fixKey)
        } else {
            getBooleanValueBySuperMan(context, config, fixKey)
        }
    }

    @JvmStatic
    fun getRemoteConfigDouble(config: FirebaseRemoteConfig, key: String): Double {
        // Doubles are always read from Firebase, with no provider override.
        return config.getDouble(fixKey(key))
    }

    @JvmStatic
    fun getRemoteConfigLong(config: FirebaseRemoteConfig, key: String): Long {
        val fixKey = fixKey(key)
        return if (!superManEnable()) {
            config.getLong(fixKey)
        } else {
            getLongValueBySuperMan(context, config, fixKey)
        }
    }

    @JvmStatic
    fun getRemoteConfigString(config: FirebaseRemoteConfig, key: String): String? {
        val fixKey = fixKey(key)
        return if (!superManEnable()) {
            config.getString(fixKey)
        } else {
            getStringValueBySuperMan(context, config, fixKey)
        }
    }


    private fun getLongValueBySuperMan(
        context: Context,
        remoteConfig: FirebaseRemoteConfig,
        key: String
    ): Long {
        // The key is passed as the selection and as the first selection argument, followed by this
        // app's package name, so the provider can answer per key and per calling app.
        val cursor: Cursor? = context.contentResolver.query(
            URI_CONFIG, null, key, arrayOf(key, context.packageName), null
        )
        return try {
            // A null cursor or an empty result falls back to Firebase; text that is not a valid
            // long makes parseLong throw, and the finally block still closes the cursor.
            if (cursor?.moveToFirst() == true) {
                val stringValue: String = cursor.getString(0)
                java.lang.Long.parseLong(stringValue)
            } else {
                remoteConfig.getLong(key)
            }
        } finally {
            // runCatching swallows any failure from close, so it cannot replace the returned value
            // or an exception already in flight.
            cursor?.runCatching { close() }
        }
    }

    private fun getBooleanValueBySuperMan(
        context: Context,
        remoteConfig: FirebaseRemoteConfig,
        key: String
    ): Boolean {
        val cursor = context.contentResolver.query(
            URI_CONFIG, null, key, arrayOf(key, context.packageName), null
        )

        return try {
            if (cursor?.moveToFirst() == true) {
                val stringValue = cursor.getString(0)
                // parseBoolean gives true only for "true" in any letter case; any other text,
                // including null, gives false.
                java.lang.Boolean.parseBoolean(stringValue)
            } else {
                remoteConfig.getBoolean(key)
            }
        } finally {
            cursor?.runCatching { close() }
        }
    }

    private fun getStringValueBySuperMan(
        context: Context,
        remoteConfig: FirebaseRemoteConfig,
        key: String
    ): String? {
        val cursor = context.contentResolver.query(
            URI_CONFIG, null, key, arrayOf(key, context.packageName), null
        )
        return try {
            if (cursor?.moveToFirst() == true) {
                // Returns the provider's text as it stands, which can be null if that column is
                // null; Firebase is used only when there is no row.
                cursor.getString(0)
            } else {
                remoteConfig.getString(key)
            }
        } finally {
            cursor?.runCatching { close() }
        }
    }

    @JvmStatic
    fun getSuperManLong(key: String): Long? {
        // Returns null both when the mode is off and when the provider has no row; a non-numeric
        // value throws NumberFormatException.
        if (!superManEnable()) return null
        val value = getValueBySuperMan(context, key)
        return if (value != null) java.lang.Long.parseLong(value) else null
    }

    @JvmStatic
    fun getSuperManBoolean(key: String): Boolean? {
        if (!superManEnable()) return null
        val value = getValueBySuperMan(context, key)
        return if (value != null) java.lang.Boolean.parseBoolean(value) else null
    }

    @JvmStatic
    fun getSuperManString(key: String): String? {
        if (!superManEnable()) return null
        return getValueBySuperMan(context, key)
    }

    /**
     * Shared by the getSuperMan* methods; it has no Firebase fallback and returns null on a null
     * cursor or an empty result.
     */
    private fun getValueBySuperMan(context: Context, key: String): String? {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                URI_CONFIG, null, key, arrayOf(key, context.packageName), null
            )

            if (cursor?.moveToFirst() == true) {
                return cursor.getString(0)
            }
        } finally {
            cursor?.runCatching { close() }
        }
        return null
    }


    /**
     * Builds {key, value:{asBool, asDouble, asLong, asString, source}} for one entry. org.json
     * drops a key that is put with null, so a failed number or string conversion leaves that field
     * out, while a failed boolean conversion is recorded as false.
     */
    private fun toOutPutJsonText(remoteConfig: FirebaseRemoteConfigValue, key: String): JSONObject {
        val json = JSONObject()
        val asMap = JSONObject()
        asMap.put(
            "asBool", try {
                remoteConfig.asBoolean()
            } catch (e: Throwable) {
                false
            }
        )
        asMap.put(
            "asDouble", try {
                remoteConfig.asDouble()
            } catch (e: Throwable) {
                null
            }
        )
        asMap.put(
            "asLong", try {
                remoteConfig.asLong()
            } catch (e: Throwable) {
                null
            }
        )
        asMap.put(
            "asString", try {
                remoteConfig.asString()
            } catch (e: Throwable) {
                null
            }
        )
        asMap.put("source", remoteConfig.source)
        json.put("key", key)
        json.put("value", asMap)
        return json
    }

    /**
     * Synchronized, so concurrent first calls cannot run the handshake twice; every failure path
     * stores false before returning, and later calls reuse that result.
     */
    @Synchronized
    fun init(): Boolean {
        return try {
            if (openSuperMode == null) {
                val context = ObjectStore.getContext()
                if (context == null) {
                    openSuperMode = false
                    return false
                }
                // First probe: the provider must exist and return a row for super_test_mode before
                // any key work starts.
                val cursor = context.contentResolver.query(URI_CONFIG, null, "super_test_mode", null, null)
                if (cursor == null) {
                    openSuperMode = false
                    return false
                }
                if (!cursor.moveToFirst()) {
                    cursor.close()
                    openSuperMode = false
                    return false
                }
                cursor.close()

                // The nonce embeds the current time, so each handshake expects its own reply,
                // which is compared as text after decryption.
                val nonce = "SuperMan:${System.currentTimeMillis()}"
                if (TextUtils.isEmpty(nonce)) {
                    openSuperMode = false
                    return false
                }

                // A fresh RSA pair is made for each handshake; its public half is encrypted with
                // the bundled core_public_key resource before it is sent.
                val keys = SuperManRSAUtils.create()
                if (keys == null) {
                    openSuperMode = false
                    return false
                }

                val privateKey = keys.first
                val publicKey = keys.second
                val securityNonce = SuperManRSAUtils.encodeData(R.raw.core_public_key, publicKey)
                // Sends the plain nonce and the encrypted public key as selection arguments; the
                // reply's first column must be Base64 text that decrypts, with the fresh private
                // key, back to the same nonce.
                val reKeyCallExternalSecurityVerify = context.contentResolver.query(
                    URI_CONFIG, null, "super_test_security",
                    listOf(nonce, SuperManRSAUtils.byte2Base64String(securityNonce)).toTypedArray(), null
                )

                val key = reKeyCallExternalSecurityVerify
                if (key == null) {
                    openSuperMode = false
                    return false
                }

                if (!key.moveToFirst()) {
                    key.close()
                    openSuperMode = false
                    return false
                }

                // use closes this cursor after the read, so this path needs no explicit close.
                val decodeBase64KeyExternal = key.use { it.getString(0) }
                if (TextUtils.isEmpty(decodeBase64KeyExternal)) {
                    openSuperMode = false
                    return false
                }

                val decodeExternalSecurityKey: ByteArray? = SuperManRSAUtils.string2Base64Byte(decodeBase64KeyExternal)
                val selfNonce = SuperManRSAUtils.decodeData(privateKey, decodeExternalSecurityKey)
                if (selfNonce == null) {
                    openSuperMode = false
                    return false
                }

                val decodeTextContent = selfNonce.let { String(it) }
                if (!TextUtils.equals(decodeTextContent, nonce)) {
                    openSuperMode = false
                    return false
                }
                // The mode is switched on, and the broadcast receiver registered, only after the
                // nonce round trip matches.
                openSuperMode = true
                ClientRcBroadcastReceiver.register(ObjectStore.getContext())
                true
            } else
                openSuperMode ?: false
        } catch (e: Exception) {
            // Any exception during the handshake also leaves the mode off for the rest of the
            // process.
            openSuperMode = false
            e.printStackTrace()
            false
        }
    }


    /**
     * The first call triggers init; later calls return the cached flag without taking the lock.
     */
    fun superManEnable(): Boolean = openSuperMode ?: init()

    fun launchRCDialog(fragmentManager: FragmentManager) {
        if (!superManEnable()) return
        val fragment = CurrentRCDialogFragment()
        fragment.show(fragmentManager, "CurrentRCDialogFragment")
    }

    /**
     * Serializes every Firebase entry through toOutPutJsonText and inserts the array together with
     * this package name; it runs whether or not superManEnable is true.
     */
    fun sendClientRc() {
        val array = JSONArray()
        FirebaseRemoteConfig.getInstance().all.forEach {
            array.put(toOutPutJsonText(it.value, it.key))
        }
        ObjectStore.getContext().contentResolver.insert(URI_CONFIG, ContentValues().apply {
            put("pkgName", ObjectStore.getContext().packageName)
            put("all_rc", array.toString())
        })
    }
}
