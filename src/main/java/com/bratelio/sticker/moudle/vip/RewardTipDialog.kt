/*
 * Shows a non-cancelable reward dialog whose content view is built from RewardTipDialogBinding in
 * initView. A tip button toggles a tip panel in and out with an animation. Close and reward clicks
 * are supplied by the caller through the two setters.
 */
package com.bratelio.sticker.moudle.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.calrolin.uikit.dialog.BaseDialog
import com.calrolin.uikit.utils.AnimationUtils
import com.dratetia.textsticker.databinding.RewardTipDialogBinding
import com.yalantis.ucrop.R

class RewardTipDialog(var ctx: Context) : BaseDialog(ctx ,R.style.Base_DialogTheme) {
    private var binding: RewardTipDialogBinding? = null
    init {
        setCancelable(false)
    }

    override fun initView() {
        // The binding must exist before the setters below are called; until then they find binding
        // null and attach nothing.
        binding = RewardTipDialogBinding.inflate(LayoutInflater.from(context), null, false )
        mContentView = binding!!.root

        val tipBtn = binding!!.tipBtn
        tipBtn.setOnClickListener{
            // The selected state is the only record of whether the tip is shown, so each tap flips
            // it and then picks the matching animation.
            tipBtn.isSelected = !tipBtn.isSelected
            if(tipBtn.isSelected){  //选中 显示
                AnimationUtils.translateShow(binding!!.rewardTip, 1, 400, 0, null)
            }else{  //非选中 隐藏
                AnimationUtils.translateHide(binding!!.rewardTip, 3, 400, 0, null)
            }
        }
    }
    /**
     * Uses a safe call on binding, so calling it before initView is a silent no-op.
     */
    fun setOnCloseClick(onCloseClick: View.OnClickListener){
        binding?.closeBtn?.setOnClickListener(onCloseClick)
    }

    fun setOnRewardClick(onRewardClick: View.OnClickListener){
        binding?.rewardBtn?.setOnClickListener(onRewardClick)
    }
}
