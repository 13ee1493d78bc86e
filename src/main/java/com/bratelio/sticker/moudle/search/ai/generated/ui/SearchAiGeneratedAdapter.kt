package com.bratelio.sticker.moudle.search.ai.generated.ui

/**
 * Kept to 23 characters, the tag length limit of older Android logging.
 */
private const val TAG = "SearchAiGeneratedAdapte"
