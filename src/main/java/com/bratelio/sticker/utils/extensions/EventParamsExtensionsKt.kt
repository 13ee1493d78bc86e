/*
 * Adds the pair only when key and value are both non-null and non-empty; otherwise returns the
 * params unchanged.
 */
package com.bratelio.sticker.utils.extensions

import com.calrolin.analysis.EventParams

fun EventParams.addParamsNonNull(key: String?, value: String?): EventParams =
    if (key != null && key.isNotEmpty() && value != null && value.isNotEmpty())
        addParams(key, value)
    else
        this
