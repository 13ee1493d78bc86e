/*
 * Reports which app variant is running by comparing the current package name with a fixed id per
 * variant. Each flag is computed by lazy on its first call and then cached for the process.
 */
package com.bratelio.sticker.project

import android.text.TextUtils
import com.calrolin.common.lang.ObjectStore

object ProjectPackageName {
    /**
     * Reads the context from ObjectStore on first use, so it must be set before any of these
     * calls.
     */
    private val _isPersonal by lazy {
        TextUtils.equals("com.dratetia.personal", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun isPersonal() = _isPersonal

    private val _isText by lazy {
        TextUtils.equals("com.dratetia.textsticker", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun isText() = _isText

    private val _isHD by lazy {
        TextUtils.equals("com.style.sticker", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun isHD() = _isHD

    private val _isAnim by lazy {
        TextUtils.equals("com.style.personal", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun isAnim() = _isAnim

    private val _is2023 by lazy {
        TextUtils.equals("com.stickerstudio.text", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun is2023() = _is2023

    private val _isMaker by lazy {
        TextUtils.equals("com.wastickerkit.stickerkit", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun isMaker() = _isMaker

    private val _isSticKeyboard by lazy {
        TextUtils.equals("com.wastickerkit.keyboard", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun isSticKeyboard() = _isSticKeyboard

    /**
     * All eight ids are different, so at most one flag is true for a given package name.
     */
    private val _isHD2023 by lazy {
        TextUtils.equals("com.lokiai.facetoon", ObjectStore.getContext().packageName)
    }

    @JvmStatic
    fun isHD2023() = _isHD2023

}
