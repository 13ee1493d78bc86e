/*
 * Gets a persisted Storage Access Framework grant on a storage tree, finds a sticker folder inside
 * it, lists the sticker files there and copies single files into app storage. A caller first opens
 * the tree picker through openGrant or openDirectory. bindActivityResult then persists the
 * returned tree and releases the other read-write grants. permissionUris and findWaUri read those
 * grants back, and findWAStickersFolder walks the granted tree by folder name. listCacheWaFile
 * fills the shared cachedWAUris list and stores prefix-stripped entries in LiteCache, which
 * initCacheWaUris later rebuilds. The two create methods copy one document into app files or
 * cache, naming it by an MD5 of its bytes.
 */
package com.bratelio.sticker.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.documentfile.provider.DocumentFile
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.extensions.appendList
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

object SAFHelper {
    private const val TAG = "SAFHelper"
    private const val WA_FOLDER_NAME = "WhatsApp"
    private const val ANDROID_FOLDER_NAME = "Android"
    private const val MEDIA_FOLDER_NAME = "media"
    private const val WA_STICKERS_FOLDER_NAME = "WhatsApp Stickers"
    private const val WA_PKG_FOLDER_NAME = "com.whatsapp"
    private const val WASTICKER_CACHE_KEY = "wasticker_doc_cache_names"

    /**
     * Entries stored in LiteCache are URIs with this prefix removed, and initCacheWaUris adds it
     * back. If a listed URI does not begin with exactly this text, replace strips nothing and the
     * full URI is stored.
     */
    const val WA_FOLDER_PREFIX =
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2FWhatsApp%20Stickers%2F"
    /**
     * bindActivityResult does not receive the request code, so the caller must filter results on
     * this value before calling it.
     */
    const val REQUEST_CODE = 2333

    /**
     * Filled by initCacheWaUris and listCacheWaFile, which both clear it and then refill it.
     * listCacheWaFile returns this same instance, so a caller's list changes on later refills.
     */
    private val cachedWAUris = ArrayList<Uri>()

    @JvmStatic
    fun inScopedStorageMode() = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

    @JvmStatic
    fun genPermitDocumentFile(): DocumentFile? {
        // Only the first matching grant is used, in the order persistedUriPermissions returns
        // them.
        val uri = findWaUri()
        return if (uri.isNullOrEmpty()) {
            return null
        } else {
            DocumentFile.fromTreeUri(ObjectStore.getContext(), uri.first())
        }
    }

    /**
     * 找到对应的uri
     */
    @JvmStatic
    fun findWaUri(): List<Uri>? {
        // Keeps read-write grants whose URI text contains WA_FOLDER_NAME or ANDROID_FOLDER_NAME.
        // It returns null when no read-write grant exists, but an empty list when grants exist and
        // none of them match.
        return permissionUris()?.let {
            ArrayList<Uri>().apply {
                it.forEach { uri ->
                    if (uri.toString()
                            .contains(WA_FOLDER_NAME) || uri.toString().contains(ANDROID_FOLDER_NAME)
                    ) {
                        add(uri)
                    }
                }
            }
        }
    }

    /**
     * 授权
     */
    @JvmStatic
    fun openGrant(
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        initUri: Uri? = null,
    ) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // EXTRA_INITIAL_URI exists only from API 26, so older systems open the picker at its
        // default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (initUri != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initUri)
            }
        }
        launcher.launch(intent)
    }

    /**
     * 跳转到授权页面
     */
    @JvmStatic
    fun openDirectory(activity: Activity) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // Start the document tree picker in Android/media
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {

                // A tree URI for Android/media on primary storage. fromTreeUri turns it into a
                // tree-document URI that is passed as the picker's starting point.
                val initUri =
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"

                val uri: Uri? =
                    DocumentFile.fromTreeUri(ObjectStore.getContext(), Uri.parse(initUri))?.uri
                // Any failure here is swallowed, and the picker still opens without a start
                // location.
                if (uri != null) intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            } catch (e: Throwable) {
            }
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
        // This event is posted as soon as the picker launches, before any result is known.
        RxBus.getDefault().post(
            MsgEvent(
                ProtocolManager.get(StickerPackUserProxy::class.java).EventConstants_EVENT_GALLERY_START(),
                "media_permission"
            )
        )

    }

    /**
     * 处理result
     */
    @JvmStatic
    fun bindActivityResult(resultCode: Int, data: Intent?) {
        // A cancelled pick or a missing result leaves the existing grants unchanged.
        if (resultCode != Activity.RESULT_OK) return
        data ?: return
        data.data?.apply {
            // A failure while taking the grant is swallowed before the release loop runs, so the
            // earlier grants stay in place.
            runCatching {
                persistPermission(this)
            }
        }
    }

    private fun persistPermission(uri: Uri) {

        val cr = ObjectStore.getContext().contentResolver
        cr.takePersistableUriPermission(
            uri,
            (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        )
        // Releases every other read-write grant after the new one is taken, so this path leaves at
        // most one read-write tree persisted. Read-only grants are not touched.
        cr.persistedUriPermissions.forEach {
            if (it.isReadPermission && it.isWritePermission) {
                if (it.uri != uri) {
                    cr.releasePersistableUriPermission(
                        it.uri, (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    )
                }
            }
        }
    }

    @JvmStatic
    fun permissionUris(): List<Uri>? {
        Logger.d(
            TAG,
            "permissionUri: ${ObjectStore.getContext().contentResolver.persistedUriPermissions}"
        )
        // 判断当前的持久化权限是否可读可写
        val perUris = ObjectStore.getContext().contentResolver.persistedUriPermissions
            // Keep only permissions that are both readable and writable
            .filter {
                return@filter it.isReadPermission && it.isWritePermission
            }

        if (perUris.isNotEmpty()) {
            val accessList = ArrayList<Uri>(perUris.size)
            perUris.forEach {
                accessList.add(it.uri)
            }
            return accessList
        }
        // Returns null rather than an empty list when no grant qualifies. genPermitDocumentFile
        // and findWaUri pass this on.
        return null
    }

    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun createFileWaSticker(uri: Uri): File? {
        // Pairs the target directory with the stream read fully into memory. If the open throws,
        // the result is null; if the stream is null, the pair's second value is null and the next
        // line returns.
        val byteArray = runCatching {
            ObjectStore.getContext().filesDir to ObjectStore.getContext().contentResolver.openInputStream(uri).use {
                it?.readBytes()
            }
        }.getOrNull() ?: return null

        val bytes = byteArray.second ?: return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val hashBytes = digest.digest(bytes)
            val bigInt = BigInteger(1, hashBytes);
            // BigInteger drops leading zero bytes, so padding restores the 32 hex digits of a
            // 16-byte digest. For example, a digest starting 0x00 0x1f prints as "1f…" with 30
            // digits and is padded to "001f…".
            val hexString = bigInt.toString(16).padStart(32, '0');
            // The name comes from the content, so identical stickers map to one file. The pe_
            // prefix keeps these apart from the wa_ files made by createCacheWaSticker.
            val fileName = "sticker_pe_$hexString.webp"
            val file = File(byteArray.first, fileName)
            // An existing file of the same size is reused without rewriting. A different size
            // means different content, so the file is replaced.
            if (!file.exists()) {
                file.writeBytes(bytes)
            } else if (file.length() != bytes.size.toLong()) {
                file.delete()
                file.writeBytes(bytes)
            }
            file
        } catch (e: Throwable) {
            null
        }
    }

    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun createCacheWaSticker(uri: Uri): File? {
        val byteArray = runCatching {
            // The cache directory is created before reading. The result of mkdirs is not checked,
            // so if it fails, writeBytes throws and the method returns null.
            getCacheDir().also {
                if (!it.exists()) {
                    it.mkdirs()
                }
            } to ObjectStore.getContext().contentResolver.openInputStream(uri).use {
                it?.readBytes()
            }
        }.getOrNull() ?: return null

        val bytes = byteArray.second ?: return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val hashBytes = digest.digest(bytes)
            val bigInt = BigInteger(1, hashBytes);
            val hexString = bigInt.toString(16).padStart(32, '0');
            // Same naming and reuse rules as createFileWaSticker, but in the cache directory under
            // a wa_ prefix.
            val fileName = "sticker_wa_$hexString.webp"
            val file = File(byteArray.first, fileName)
            if (!file.exists()) {
                file.writeBytes(bytes)
            } else if (file.length() != bytes.size.toLong()) {
                file.delete()
                file.writeBytes(bytes)
            }
            file
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getCacheDir(): File {
        // Prefers the external app cache and falls back to the internal cache when
        // externalCacheDir is null.
        val dir = ObjectStore.getContext().externalCacheDir ?: ObjectStore.getContext().cacheDir
        return File("$dir/wa_stickers/")
    }

    @JvmStatic
    fun splicingUrl(parentUri: String, fileName: String): String {
        // Root document IDs end in a colon. For example, "primary:" and "a.webp" give
        // "primary:a.webp", while "primary:Android" gives "primary:Android/a.webp".
        return if (parentUri.endsWith(":")) {
            "$parentUri$fileName"
        } else {
            "$parentUri/$fileName"
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun Context.createFileUri(documentFile: DocumentFile, fileName: String): Uri? {
        return try {
            // Predicts the child's URI under the tree's root document ID, so an existing document
            // with that name can be deleted first and createFile does not run into it.
            val docId = DocumentsContract.getTreeDocumentId(documentFile.uri)
            val fileUri =
                DocumentsContract.buildDocumentUriUsingTree(documentFile.uri, splicingUrl(docId, fileName))
            val createFile = DocumentFile.fromSingleUri(this, fileUri)
            val extensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(fileName)
            createFile?.apply {
                if (exists()) {
                    delete()
                }
            }
            // The !! throws for an extension with no known MIME type. The catch below turns that
            // into null.
            documentFile.createFile(
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromUrl)!!,
                fileName
            )?.uri
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Searches depth-first: it checks this node, then each child's name before descending into
     * that child, and returns the first match. Each listFiles call queries the provider.
     */
    fun DocumentFile.findFileEx(target: String = WA_STICKERS_FOLDER_NAME): DocumentFile? {
        if (name == target)
            return this
        listFiles().forEach {
            if (it.name == target)
                return it
            val file = it.findFileEx(target)
            if (file != null) return file
        }
        return null
    }

    /**
     * Counts a document as writable if it supports either write or delete. The Long column is
     * narrowed to Int before the flag bits are tested.
     */
    private fun flagCanWrite(flags: Long): Boolean {
        val flag = flags.toInt()
        return ((DocumentsContract.Document.FLAG_SUPPORTS_WRITE and flag) != 0) ||
                ((DocumentsContract.Document.FLAG_SUPPORTS_DELETE and flag) != 0)
    }

    fun Uri.listChildUris(condition: (fileName: String) -> Boolean): List<Uri> {
        var cursor: Cursor? = null
        val docs = ArrayList<Uri>()
        try {
            val context = ObjectStore.getContext()
            val contentResolver = context.contentResolver

            val uri = this
            // Needs a tree-based document URI. Otherwise an exception ends the method with an
            // empty list.
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                uri, DocumentsContract.getDocumentId(this)
            )
            cursor = contentResolver.query(
                childrenUri,
                arrayOf(
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_FLAGS
                ),
                null, null, null
            )
            // An exception partway through, such as a null cursor or null name, stops the scan but
            // keeps the URIs already collected.
            while (cursor!!.moveToNext()) {
                if (condition(cursor.getString(1)!!) && flagCanWrite(cursor.getLong(2))) {
                    docs.add(
                        DocumentsContract.buildDocumentUriUsingTree(
                            uri, cursor.getString(0)
                        )
                    )
                }
            }
        } catch (e: Throwable) {
        }
        // Placed after the try so the cursor is closed on both success and failure.
        Utils.close(cursor)
        Logger.d(TAG, "listChildDocUris: $docs")
        return docs
    }

    @JvmStatic
    fun findWAStickersFolder(): DocumentFile? {
        return genPermitDocumentFile()?.findFileEx(WA_STICKERS_FOLDER_NAME)
    }

    @JvmStatic
    fun initCacheWaUris() {
        // Rebuilds full URIs by putting WA_FOLDER_PREFIX back in front of each stored suffix;
        // entries already stored as full URIs are parsed as they are.
        // Entries that fail to parse are dropped.
        LiteCache.getInstance().getArray(WASTICKER_CACHE_KEY)!!.map {
            runCatching {
                Uri.parse(if (it.toString().startsWith("content://")) it.toString() else WA_FOLDER_PREFIX + it)
            }.getOrNull()
        }.filterNotNull().let {
            cachedWAUris.clear()
            cachedWAUris.addAll(it)
        }
    }

    @JvmStatic
    fun listCacheWaFile(force: Boolean = false): List<Uri> {
        // The provider is scanned only when forced or when the in-memory list is empty. Otherwise
        // the cached list is returned without any storage access.
        if (force || cachedWAUris.isEmpty()) {
            runCatching {
                // Only writable STK*.webp sticker files
                findWAStickersFolder()!!.uri.listChildUris { name ->
                    name.startsWith("STK") && name.endsWith("webp", ignoreCase = true)
                }.reversed().let {
                    // The list is reversed before use, so the provider's last rows come first both
                    // in the cache and in the returned list.
                    val waFiles = it.map { uri ->
                        uri.toString().replace(WA_FOLDER_PREFIX, "")
                    }
                    // Appends at most the first 900 stripped entries. For example, 1,200 files
                    // store 900 entries, while cachedWAUris below still holds all 1,200.
                    LiteCache.getInstance().appendList(
                        WASTICKER_CACHE_KEY,
                        waFiles.subList(0, minOf(900, waFiles.size))
                    )
                    cachedWAUris.clear()
                    cachedWAUris.addAll(it)
                }
            }.also { result ->
                if (result.isFailure) {
                    Logger.d(TAG, "SAF error")
                    // On any failure, such as a missing folder, a new empty list is returned and
                    // cachedWAUris keeps its earlier contents.
                    return ArrayList()
                }
            }

        } else {
            Logger.d(TAG, "SAF !force cachedWAUris size = ${cachedWAUris.size}")
            return cachedWAUris
        }
        Logger.d(TAG, "SAF cachedWAUris size = ${cachedWAUris.size}")
        return cachedWAUris
    }
}
