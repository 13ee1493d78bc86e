package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * 下载流程处理 - 根据下载流程更新 DLD 对话框按钮
 */
class DownloadFlowCollector(private val activity: PackDetail2Activity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onDownloadFlow(value)
    }

    suspend fun onDownloadFlow(value: Boolean) {
        // 只在 wa2DownloadFlow 为 false 时处理 DLD 对话框的激活状态
        if (!activity.viewModel.wa2DownloadFlow.value) {
            activity.dldAdDialogHelper?.activeButton(value)
        }
    }
}
