/*
 * Chooses the item controller that binds one pack-list row for a given numeric style type. Each
 * call builds a fresh controller instance.
 */
package com.bratelio.sticker.mvp.pack.factory

import com.bratelio.sticker.mvp.pack.uistyle.PackListItemController
import com.bratelio.sticker.mvp.pack.uistyle.PlUiStyleConstant
import com.bratelio.sticker.mvp.pack.uistyle.impl.PlUiStyle103
import com.bratelio.sticker.mvp.pack.uistyle.impl.PlUiStyle106
import com.bratelio.sticker.mvp.pack.uistyle.impl.PlUiStyleDefault

/**
 * 简单pack list 样式工厂
 */
object SimplePlStyleFactory {
    fun getStyleController(styleType :Int):PackListItemController{
        // The default stays in place for any type other than 103 or 106, such as 0. That default's
        // preUiControll returns false and its getStyleItemView returns null.
        var controller : PackListItemController = PlUiStyleDefault()
        when(styleType){
            PlUiStyleConstant.PL_STYLE_103 ->{
                controller = PlUiStyle103()
            }
            PlUiStyleConstant.PL_STYLE_106 ->{
                controller = PlUiStyle106()
            }
            else ->{

            }
        }
        return controller
    }
}
