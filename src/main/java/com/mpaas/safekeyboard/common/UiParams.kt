/*
 * Holds the appearance settings for a keyboard, built from a context, a theme name and a
 * press-effect flag. Construction fills the number, letter-number and full keyboard parameter
 * objects and the title bar parameters, then picks the keyboard background color for the theme.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.view.TitleBarUiParams

data class UiParams(var context: Context, private val theme: String,
                    private val enablePressEffect: Boolean,
                    var inputType: String) {

    var enablePreview = false

    /**
     * Created with fixed constructor arguments; these field initializers run before the init
     * block, which then calls initDefault to set them for the theme and press effect.
     */
    val numberKeyboardUiParams = NumberKeyboardUiParams(false)
    val letterNumberKeyboardUiParams = LetterNumberKeyboardUiParams("")
    val fullKeyboardUiParams = FullKeyboardUiParams("")

    val titleBarUiParams = TitleBarUiParams(context,theme)

    var keyboardBg = 0

    init {
        initDefault()
        // Only "black" and "white" are matched; any other theme leaves keyboardBg at 0.
        when (theme) {
            "black" -> {
                keyboardBg = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_keyboard_bg)
            }
            "white" -> {
                keyboardBg = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_keyboard_bg)
            }
        }
    }

    private fun initDefault() {
        numberKeyboardUiParams.initDefault(context, theme, enablePressEffect)
        letterNumberKeyboardUiParams.initDefault(context, theme, enablePressEffect)
        fullKeyboardUiParams.initDefault(context, theme, enablePressEffect)

    }

}
