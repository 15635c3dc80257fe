/*
 * Holds the key and preview styles for the letter-number keyboard and maps each key to one of
 * them. initDefault fills text sizes and preview dimensions, then backgrounds, colors and icons
 * for the "black" or "white" theme; getKeyUiParams picks a style by the key's first code, and
 * getSwitchUpperStateUiParams returns the style for the switch key in upper state. Any other theme
 * string leaves every drawable and color as constructed. As a data class, equality, hashCode and
 * copy use only tmp, so copy() starts with fresh, unstyled key objects.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.R

/**
 * 字母数字键盘的UI样式数据
 */
data class LetterNumberKeyboardUiParams(private val tmp: String) : IUiParams {
    /**切换键*/
    val switchKey: KeyUiParams = KeyUiParams(null)
    /**大写状态下的切换键*/
    val switchUpperStateKey: KeyUiParams = KeyUiParams(null)
    /**删除键*/
    val deleteKey: KeyUiParams = KeyUiParams(null)
    /**普通按键样式*/
    val commonKey: KeyUiParams = KeyUiParams(null)
    /**预览样式*/
    val previewParams: KeyPreviewParams = KeyPreviewParams(null)

    /**
     * Picks by key.codes[0] only, so each key needs at least one code. Keyboard.KEYCODE_DELETE
     * (-5) gets deleteKey, KEYCODE_SHIFT (-1) gets switchKey, and every other code, letters and
     * digits alike, falls to commonKey.
     */
    override fun getKeyUiParams(key: Keyboard.Key): KeyUiParams {
        return when (key.codes[0]) {
            Keyboard.KEYCODE_DELETE -> deleteKey
            Keyboard.KEYCODE_SHIFT -> switchKey
            else -> commonKey
        }
    }

    /**
     * Though typed nullable, this always returns the same switchUpperStateKey instance that
     * initDefault fills in.
     */
    override fun getSwitchUpperStateUiParams(): KeyUiParams? {
        return switchUpperStateKey
    }

    /**
     * Mutates the existing style objects in place, because the fields are val, so objects returned
     * earlier by getKeyUiParams see the new values. The preview and common text sizes are set for
     * any theme. enablePressEffect switches between the pressed-state drawables and their no_press
     * variants.
     */
    internal fun initDefault(context: Context, theme: String, enablePressEffect: Boolean) {
        previewParams.paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_preview_padding_horizontal)
        previewParams.height = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_preview_height)
        previewParams.textSize = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_preview_textsize)

        // Only commonKey gets a text size here; deleteKey and switchKey keep the size they were
        // constructed with.
        commonKey.textSize = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_key_textsize)

        when (theme) {
            "black" -> {
                commonKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_dark_theme_letters else R.drawable.bg_dark_theme_letters_no_press)
                commonKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)
                previewParams.bg = Utils.getDrawable(context, R.drawable.bg_dark_theme_preview)
                previewParams.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)

                deleteKey.icon = Utils.getDrawable(context, if (enablePressEffect) R.drawable.ic_white_delete else R.drawable.ic_white_delete_no_press)
                deleteKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_dark_theme_special_key_letters else R.drawable.bg_dark_theme_special_key_letters_no_press)
                deleteKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)

                switchKey.icon = Utils.getDrawable(context, if (enablePressEffect) R.drawable.ic_white_switch else R.drawable.ic_white_switch_no_press)
                switchKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_dark_theme_special_key_letters else R.drawable.bg_dark_theme_special_key_letters_no_press)
                switchKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)

                // Reuses the background just assigned to commonKey, so this line must stay after
                // commonKey.bg is set in this branch.
                switchUpperStateKey.bg = commonKey.bg
                // The upper-state icon has no no_press variant, so it ignores enablePressEffect.
                switchUpperStateKey.icon = Utils.getDrawable(context, R.drawable.ic_white_switch_pressed)
                switchUpperStateKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_key_color)
            }
            "white" -> {
                commonKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_white_theme_letters else R.drawable.bg_white_theme_letters_no_press)
                commonKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)
                previewParams.bg = Utils.getDrawable(context, R.drawable.bg_white_theme_preview)
                previewParams.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)

                deleteKey.icon = Utils.getDrawable(context, if (enablePressEffect) R.drawable.ic_black_delete else R.drawable.ic_black_delete_no_press)
                deleteKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_white_special_key_letters else R.drawable.bg_white_special_key_letters_no_press)
                deleteKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)

                switchKey.icon = Utils.getDrawable(context, if (enablePressEffect) R.drawable.ic_black_switch else R.drawable.ic_black_switch_no_press)
                switchKey.bg = Utils.getDrawable(context, if (enablePressEffect) R.drawable.bg_white_special_key_letters else R.drawable.bg_white_special_key_letters_no_press)
                switchKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)

                // Same ordering rule as the black branch: commonKey.bg must already be set above.
                switchUpperStateKey.bg = commonKey.bg
                switchUpperStateKey.icon = Utils.getDrawable(context, R.drawable.ic_black_switch_pressed)
                switchUpperStateKey.textColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_key_color)
            }
        }
    }
}
