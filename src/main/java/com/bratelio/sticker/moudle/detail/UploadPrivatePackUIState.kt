/*
 * Sealed set of states for uploading a private pack: start, success, fail and upload failed.
 */
package com.bratelio.sticker.moudle.detail

sealed class UploadPrivatePackUIState {
    class Start : UploadPrivatePackUIState()
    class Success : UploadPrivatePackUIState()
    class Fail : UploadPrivatePackUIState()
    class UploadFailed : UploadPrivatePackUIState()
}
