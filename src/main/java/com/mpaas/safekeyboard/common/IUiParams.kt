package com.mpaas.safekeyboard.common

import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard

/**
 * Implementations only have to supply getKeyUiParams. The background, icon, colour and size
 * getters read from it, making one call per getter.
 */
interface IUiParams {

    /**
     * 获取按键的背景
     *
     * @param key key
     * @return Drawable
     */
    fun getBg(key: Keyboard.Key): Drawable? {
        return getKeyUiParams(key).bg
    }

    /**
     * 获取按键的图标
     *
     * @param key key
     * @return Drawable
     */
    fun getKeyIcon(key: Keyboard.Key): Drawable? {
        return getKeyUiParams(key).icon
    }

    /**
     * 特殊按键的文字
     *
     * @param key key
     * @return key 上的文字
     */
    fun getKeyLabel(key: Keyboard.Key): String? {
        // Default: no special labels. Implementations that have labelled keys override this.
        return null
    }

    /**
     * 获取key的文字的颜色
     *
     * @param key key
     * @return key 的文字颜色
     */
    fun getKeyTextColor(key: Keyboard.Key): Int {
        return getKeyUiParams(key).textColor
    }

    /**
     * 获取key的文字的大小
     *
     * @param key key
     * @return key 的文字大小
     */
    fun getKeyTextSize(key: Keyboard.Key): Int {
        return getKeyUiParams(key).textSize
    }

    /**
     * 获取key相关的参数
     *
     * @param key key
     * @return KeyUiParams
     */
    fun getKeyUiParams(key: Keyboard.Key): KeyUiParams

    /**
     * 获取大写状态下的背景
     *
     * @return Drawable
     */
    fun getUpperStateBg(): Drawable? {
        // Null whenever getSwitchUpperStateUiParams is not overridden.
        return getSwitchUpperStateUiParams()?.bg
    }

    /**
     * 获取大写状态下的图标
     *
     * @return Drawable
     */
    fun getUpperStateIcon(): Drawable? {
        return getSwitchUpperStateUiParams()?.icon
    }

    /**
     * 获取shift状态下的配置。全键盘适用
     *
     * @return KeyUiParams
     */
    fun getSwitchUpperStateUiParams(): KeyUiParams? {
        // Default: no shift state. Implementations with a shift key override this to return a
        // non-null value.
        return null
    }

}
