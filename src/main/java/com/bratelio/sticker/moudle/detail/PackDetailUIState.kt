/*
 * Defines the states the pack detail screen works with: pack metadata, the sticker list, and
 * download or upload progress. All of them except OperationUIState are subtypes of the sealed
 * PackDetailUIState, so a when expression over it can cover every case.
 */
package com.bratelio.sticker.moudle.detail

import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
sealed class PackDetailUIState {
    @StabilityInferred(parameters = 0)
    class DetailUIState(
        val name: String,
        val author: String,
        val trayIcon: Uri?,
        val dCount: Long,
        val sCount: Long,
        val fbName: String?,
        val insName: String?,
        val authorId: String?
    ): PackDetailUIState()

    @StabilityInferred(parameters = 0)
    class StickerUIState(
        val stickers: List<SimpleSticker>,
    ): PackDetailUIState()

    /**
     * Nested here but not a subtype of PackDetailUIState, so it cannot be passed where that type
     * is expected.
     */
    @StabilityInferred(parameters = 0)
    class OperationUIState(val downloaded: Boolean, val added: Boolean, val online: Boolean)

    enum class DownloadStatus {
        START,
        UI_SUCCESS,
        PROGRESS,
        FAIL,
        LIMIT,
        CONNECT,
        SAVE_SUCCESS
    }
    /**
     * progress and total default to 0 for statuses that carry no counts.
     */
    @StabilityInferred(parameters = 0)
    class DownloadUIState(
        val status: DownloadStatus,
        val progress: Long = 0,
        val total: Long = 0
    ): PackDetailUIState()

    enum class UploadStatus {
        START, SUCCESS, PROGRESS, FAIL, LIMIT
    }
    /**
     * Mirrors DownloadUIState with its own smaller set of statuses.
     */
    @StabilityInferred(parameters =  0)
    class UploadUIState(
        val status: UploadStatus,
        val progress: Long = 0,
        val total: Long = 0
    ) : PackDetailUIState()
}
