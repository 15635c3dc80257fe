/*
 * Holds the styles for the digit-only keyboard and maps each key to the lower-left, delete or
 * common style by its first code. initDefault gives all three styles the same text size, then sets
 * backgrounds, colors and the delete icon for the "white" or "black" theme only. As a data class,
 * equality, hashCode and copy use only random. containDot and the key styles are left out, and
 * copy() starts with fresh, unstyled key objects.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.R

/**
 * 数字键盘UI参数
 */
data class NumberKeyboardUiParams(var random: Boolean) : IUiParams {
    /**
     * Declared in the body, so it is not part of equals, hashCode or copy.
     */
    var containDot: Boolean = false

    /**左下角的键*/
    val lowerLeftKey: KeyUiParams = KeyUiParams(null)

    /**删除键*/
    val deleteKey: KeyUiParams = KeyUiParams(null)

    /**普通按键样式*/
    val commonKey: KeyUiParams = KeyUiParams(null)

    override fun getKeyUiParams(key: Keyboard.Key): KeyUiParams {
        // Needs at least one entry in key.codes. Example: a key with code 46 gets lowerLeftKey,
        // Keyboard.KEYCODE_DELETE (-5) gets deleteKey, and a digit key such as 49 gets commonKey.
        val keyCode = key.codes[0]
        return when (keyCode) {
            // 左下角的键: -100 或 '.'(46)
            Utils.KEYCODE_SPACE_INVALID, 46 -> {
                lowerLeftKey
            }
            Keyboard.KEYCODE_DELETE -> deleteKey
            else -> commonKey
        }
    }

    /**
     * Unlike the letter keyboard, deleteKey gets a text size as well as an icon. Any theme other
     * than "white" or "black" leaves backgrounds, colors and icons as constructed.
     */
    fun initDefault(context: Context, theme: String, enablePressEffect: Boolean) {
        commonKey.textSize = context.getResources().getDimensionPixelSize(R.dimen.mpaas_keyboard_key_only_number_textsize)
        lowerLeftKey.textSize = context.getResources().getDimensionPixelSize(R.dimen.mpaas_keyboard_key_only_number_textsize)
        deleteKey.textSize = context.getResources().getDimensionPixelSize(R.dimen.mpaas_keyboard_key_only_number_textsize)

        when (theme) {
            "white" -> {
                commonKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_white_theme_only_number else R.drawable.bg_white_theme_only_number_no_press)
                commonKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)

                // The lower-left key shares the special-key background with deleteKey but is given
                // no icon here.
                lowerLeftKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_white_theme_special_key_only_number else R.drawable.bg_white_theme_special_key_only_number_no_press)
                lowerLeftKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)

                deleteKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_white_theme_special_key_only_number else R.drawable.bg_white_theme_special_key_only_number_no_press)
                deleteKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)
                // The white theme takes the black delete icon, and the black theme below takes the
                // white one. Both follow enablePressEffect.
                deleteKey.icon = Utils.getDrawable(context, if (enablePressEffect) R.drawable.ic_black_delete else R.drawable.ic_black_delete_no_press)
            }

            "black" -> {
                commonKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_dark_theme_only_number else R.drawable.bg_dark_theme_only_number_no_press)
                commonKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)

                lowerLeftKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_dark_theme_special_key_only_number else R.drawable.bg_dark_theme_special_key_only_number_no_press)
                lowerLeftKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)

                deleteKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_dark_theme_special_key_only_number else R.drawable.bg_dark_theme_special_key_only_number_no_press)
                deleteKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)
                deleteKey.icon = Utils.getDrawable(context, if (enablePressEffect) R.drawable.ic_white_delete else R.drawable.ic_white_delete_no_press)
            }
        }
    }
}
