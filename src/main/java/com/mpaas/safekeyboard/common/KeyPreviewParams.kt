/*
 * Holds the key preview's background, text size, text color, height and horizontal padding;
 * equality and hashing compare only tmp.
 */
package com.mpaas.safekeyboard.common

import android.graphics.drawable.Drawable

data class KeyPreviewParams(var tmp: String?) {

    /**
     * 按键的bg
     */
    var bg: Drawable? = null

    /**
     * 按键的字体的大小
     */
    var textSize = 0

    /**
     * 按键的文字颜色
     */
    var textColor = 0

    /**
     * 按键的高度
     */
    var height = 0

    /**
     * 按键的水平方向左右的外间距
     */
    var paddingHorizontal = 0
}
