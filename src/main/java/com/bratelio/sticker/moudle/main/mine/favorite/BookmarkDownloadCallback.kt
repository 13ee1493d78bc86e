package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.fragment.app.FragmentActivity

/**
 * Downloads a sticker when both its local path and the target directory are known.
 */
internal class BookmarkDownloadCallback(
    private val stickerPaths: Map<String, String>,
    private val targetDir: String?,
    private val activity: FragmentActivity
) {
    fun downloadIfAbsent(id: String) {
        val path = stickerPaths[id]
        // With no known path there is nothing to download, so the directory is never checked.
        if (path.isNullOrBlank()) return
        // A null or blank directory skips the download without reporting anything.
        targetDir?.takeIf { it.isNotBlank() }?.let { dir ->
            download(activity, dir, path)
        }
    }
}
