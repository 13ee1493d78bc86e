package com.calrolin.uikit.widget.loading

/**
 * Look of [LoadingWithTitleFragment]: STYLE_WHILE is the white card with an accent indicator and
 * dark text over a dimmed window; STYLE_BLACK is the dark translucent card with white indicator
 * and text, no dim. An enum is Serializable, so it travels in the fragment arguments.
 */
enum class LoadingWithTitleStyle {
    STYLE_WHILE,
    STYLE_BLACK
}
