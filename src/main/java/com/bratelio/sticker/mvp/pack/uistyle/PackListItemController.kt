package com.bratelio.sticker.mvp.pack.uistyle

import android.content.Context
import android.view.View

import com.bratelio.sticker.moudle.base.FeedOnlinePackItem
import com.bratelio.sticker.moudle.packs.PackBaseAdapter

/**
 * pack list item 页面 控制接口
 *
 * 目前作用是 控制不同类型的pack item样式设置
 */
interface PackListItemController {

    /**
     * 页面实例化后 使用之前操作
     */
    fun preUiControll(itemView: View, packItem: FeedOnlinePackItem, onItemClickedListener: PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>) : Boolean

    /**
     * 页面使用后 处理自定义操作内容
     */
    fun afterUiControll()

    /**
     * May return null, as the default style does.
     */
    fun getStyleItemView(context : Context): View?
}
