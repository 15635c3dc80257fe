package com.mpaas.safekeyboard

/**
 * Resource ids read by the full keyboard's UI parameters.
 */
object KeyboardResources {
    object ColorResources {
        val mpaas_keyboard_dark_theme_key_color = R.color.mpaas_keyboard_dark_theme_key_color
        val mpaas_keyboard_white_theme_key_color = R.color.mpaas_keyboard_white_theme_key_color
    }
    object DimensionResources {
        val mpaas_keyboard_key_textsize = R.dimen.mpaas_keyboard_key_textsize
        val mpaas_keyboard_key_special_textsize = R.dimen.mpaas_keyboard_key_special_textsize
        val mpaas_keyboard_preview_height = R.dimen.mpaas_keyboard_preview_height
        val mpaas_keyboard_preview_padding_horizontal = R.dimen.mpaas_keyboard_preview_padding_horizontal
        val mpaas_keyboard_preview_textsize = R.dimen.mpaas_keyboard_preview_textsize
    }
    object DrawableResources {
        val bg_dark_theme_invalid_key = R.drawable.bg_dark_theme_invalid_key
        val bg_dark_theme_letters = R.drawable.bg_dark_theme_letters
        val bg_dark_theme_letters_no_press = R.drawable.bg_dark_theme_letters_no_press
        val bg_dark_theme_preview = R.drawable.bg_dark_theme_preview
        val bg_dark_theme_special_key_letters = R.drawable.bg_dark_theme_special_key_letters
        val bg_dark_theme_special_key_letters_no_press = R.drawable.bg_dark_theme_special_key_letters_no_press
        val bg_white_special_key_letters = R.drawable.bg_white_special_key_letters
        val bg_white_special_key_letters_no_press = R.drawable.bg_white_special_key_letters_no_press
        val bg_white_theme_invalid_key = R.drawable.bg_white_theme_invalid_key
        val bg_white_theme_letters = R.drawable.bg_white_theme_letters
        val bg_white_theme_letters_no_press = R.drawable.bg_white_theme_letters_no_press
        val bg_white_theme_preview = R.drawable.bg_white_theme_preview
        val ic_black_delete = R.drawable.ic_black_delete
        val ic_black_delete_no_press = R.drawable.ic_black_delete_no_press
        val ic_black_switch = R.drawable.ic_black_switch
        val ic_black_switch_no_press = R.drawable.ic_black_switch_no_press
        val ic_black_switch_pressed = R.drawable.ic_black_switch_pressed
        val ic_white_delete = R.drawable.ic_white_delete
        val ic_white_delete_no_press = R.drawable.ic_white_delete_no_press
        val ic_white_switch = R.drawable.ic_white_switch
        val ic_white_switch_no_press = R.drawable.ic_white_switch_no_press
        val ic_white_switch_pressed = R.drawable.ic_white_switch_pressed
    }
}
