package com.bratelio.sticker.moudle.tag.ui.sticker

private const val TAG = "TagStickerNewActi"
