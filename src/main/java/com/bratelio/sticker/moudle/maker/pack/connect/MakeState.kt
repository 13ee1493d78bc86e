/*
 * Lists the stages of making a sticker pack, from creating and connecting it through adding and
 * publishing it, with outcomes for success, cancelling and failure.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

enum class MakeState {
    /**
     * 没有相应的包，需要去创建
     */
    CREATE,

    /**
     * 返回success时，进行数据准备
     */
    PREPARE,

    /**
     * 创建，并连接wa
     */
    CONNECT,

    /**
     * 取消添加
     */
    SUCCESS_CANCEL,

    /**
     * 跳转wa成功，完成添加
     */
    SUCCESS_ADDED,

    /**
     * 对相应的包体进行发布
     */
    SUCCESS_PUBLISH,

    /**
     * 发布中
     */
    PUBLISHING,

    /**
     * 发布失败
     */
    PUBLISH_FAIL,

    /**
     * 发布成功
     */
    PUBLISH_SUCCESS,

    /**
     * 失败
     */
    FAIL
}
