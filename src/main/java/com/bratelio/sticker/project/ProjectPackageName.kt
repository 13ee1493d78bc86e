package com.bratelio.sticker.project

import android.text.TextUtils
import com.calrolin.common.lang.ObjectStore

/**
 * Each flag compares the running package name with one fixed id, once, on first read. ObjectStore
 * needs a context by then. Only one flag can be true.
 */
object ProjectPackageName {
    @JvmStatic
    val isPersonal by lazy {
        TextUtils.equals("com.dratetia.personal", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    val isText by lazy {
        TextUtils.equals("com.dratetia.textsticker", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    val isHD by lazy {
        TextUtils.equals("com.style.sticker", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    val isAnim by lazy {
        TextUtils.equals("com.style.personal", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    val is2023 by lazy {
        TextUtils.equals("com.stickerstudio.text", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    val isMaker by lazy {
        TextUtils.equals("com.wastickerkit.stickerkit", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    val isSticKeyboard by lazy {
        TextUtils.equals("com.wastickerkit.keyboard", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    val isHD2023 by lazy {
        TextUtils.equals("com.lokiai.facetoon", ObjectStore.getContext().packageName)
    }

}
