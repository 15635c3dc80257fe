/*
 * Mutable style for one key, with every field starting null, false or 0; data-class equality and
 * hashing compare only text.
 */
package com.mpaas.safekeyboard.common

import android.graphics.drawable.Drawable

data class KeyUiParams(var text: String?) {

    /**
     * 按键的bg
     */
    var bg: Drawable? = null

    /**
     * 按键的icon
     */
    var icon: Drawable? = null

    /**
     * 按键是否可点击
     */
    var isClickable = false

    /**
     * 按键的字体的大小
     */
    var textSize = 0

    /**
     * 按键的文字颜色
     */
    var textColor = 0
}
