package com.bratelio.sticker.utils.extensions

import com.bratelio.sticker.data.config.ABConfig

/**
 * A Type 执行次逻辑；B Type 不执行此逻辑
 */
inline fun ABConfig.runInA(block: () -> Unit) {
    // The block runs only when isA is true; otherwise nothing happens.
    if (isA()) {
        block()
    }
}

/**
 * A Type 不执行次逻辑；B Type 执行此逻辑
 */
inline fun ABConfig.runInB(block: () -> Unit) {
    if (isB()) {
        block()
    }
}
