package com.mpaas.safekeyboard.common.api

/**
 * 输入代理，用于接收键盘的输入回调
 */
interface IInputTarget {
    /**
     * Required, like params; the callbacks below have empty default bodies, so overriding them
     * is optional.
     */
    fun onFinishedInput(result: String?)

    /**
     * 键盘添加回调，用于在input中添加内容
     */
    fun onKeyboardAdd(errorCode: Int, count: Int, value: String, inputType: Int) {}

    /**
     * 键盘删除回调，用于在input中删除内容
     */
    fun onKeyboardDelete(count: Int) {}

    /**
     * 键盘清空回调，用于在input中清空内容
     */
    fun onKeyboardClear() {}

    /**
     * 换行键点击回调
     */
    fun onLineFeedKeyClicked() {}

    val params: InputTargetParams
}
