/*
 * Holds an image Uri with an optional template id, which may be null.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.net.Uri

data class CurrentEmotionData(val uri: Uri, val templateId: String?)
