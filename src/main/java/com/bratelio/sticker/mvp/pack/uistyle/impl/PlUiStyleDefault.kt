/*
 * Fallback controller that the factory returns for unknown style types. It binds nothing, reports
 * false from preUiControll, does nothing after use and supplies no item view, returning null.
 */
package com.bratelio.sticker.mvp.pack.uistyle.impl

import android.content.Context
import android.view.View

import com.bratelio.sticker.moudle.base.FeedOnlinePackItem
import com.bratelio.sticker.moudle.packs.PackBaseAdapter
import com.bratelio.sticker.mvp.pack.uistyle.PackListItemController

/**
 * - 默认此处不对业务进行任何处理
 */
class PlUiStyleDefault : PackListItemController{

    override fun preUiControll(
        itemView: View,
        packItem: FeedOnlinePackItem,
        onItemClickedListener: PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>
    ): Boolean {
        return false
    }

    override fun afterUiControll() {
        return
    }

    override fun getStyleItemView(context: Context): View?{
        return null
    }

}
