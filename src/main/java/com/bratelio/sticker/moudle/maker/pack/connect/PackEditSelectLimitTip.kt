/*
 * Turns a view-model selection limit into a toast using the application context from ObjectStore.
 * One shared instance is exposed, and invoking it as a function does the same as calling
 * showSelectLimitTip.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.utils.ToastUtils

class PackEditSelectLimitTip : (PackEditViewModel.SelectLimit) -> Unit {

    companion object {
        val instance = PackEditSelectLimitTip()
    }

    fun showSelectLimitTip(selectLimit: PackEditViewModel.SelectLimit) {
        when(selectLimit) {
            // Exceeding the count shows a toast from a string resource in the ucrop library's R
            // class.
            PackEditViewModel.SelectLimit.COUNT -> {
                ToastUtils.shortShow(
                    ObjectStore.getContext(),
                    com.yalantis.ucrop.R.string.max_30_tip
                )
            }
            PackEditViewModel.SelectLimit.MIX -> {
                ToastUtils.shortShow(ObjectStore.getContext(), "Can not mix anim and static sticker")
            }
            else -> {

            }
        }

    }

    override fun invoke(selectLimit: PackEditViewModel.SelectLimit) {
        showSelectLimitTip(selectLimit)
    }
}
