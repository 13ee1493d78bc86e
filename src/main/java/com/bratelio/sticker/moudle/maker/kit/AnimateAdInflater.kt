package com.bratelio.sticker.moudle.maker.kit

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dratetia.textsticker.databinding.ItemAnimateAdBinding

/** 动画广告条目的布局加载函数引用。 */
private fun AnimateAdInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ItemAnimateAdBinding =
    ItemAnimateAdBinding::inflate
