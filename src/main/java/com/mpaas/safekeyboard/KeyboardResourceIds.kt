package com.mpaas.safekeyboard

/**
 * Resource ids of the keyboard, grouped the way the keyboard code reads them; the values are the
 * R ids that aapt generates for this package.
 */
object KeyboardResourceIds {
    object layout {
        val layout_mpaas_safekeyboard = R.layout.layout_mpaas_safekeyboard
        val layout_mpaas_safekeyboard_keyboardbar = R.layout.layout_mpaas_safekeyboard_keyboardbar
    }
    object id {
        val icon = R.id.icon
        val title = R.id.title
        val done = R.id.done
    }
    object styleable {
        val SafeKeyboardEditText = R.styleable.SafeKeyboardEditText
        val SafeKeyboardEditText_ui_theme = R.styleable.SafeKeyboardEditText_ui_theme
        val SafeKeyboardEditText_input_type = R.styleable.SafeKeyboardEditText_input_type
        val SafeKeyboardEditText_encrypt_type = R.styleable.SafeKeyboardEditText_encrypt_type
        val SafeKeyboardEditText_enable_press_effect = R.styleable.SafeKeyboardEditText_enable_press_effect
        val SafeKeyboardEditText_enable_preview = R.styleable.SafeKeyboardEditText_enable_preview
        val SafeKeyboardEditText_random = R.styleable.SafeKeyboardEditText_random
        val SafeKeyboardEditText_contain_dot = R.styleable.SafeKeyboardEditText_contain_dot
        val SafeKeyboardEditText_key_bg = R.styleable.SafeKeyboardEditText_key_bg
        val SafeKeyboardEditText_key_special_bg = R.styleable.SafeKeyboardEditText_key_special_bg
        val SafeKeyboardEditText_key_textsize = R.styleable.SafeKeyboardEditText_key_textsize
        val SafeKeyboardEditText_key_special_textsize = R.styleable.SafeKeyboardEditText_key_special_textsize
        val SafeKeyboardEditText_key_textcolor = R.styleable.SafeKeyboardEditText_key_textcolor
        val SafeKeyboardEditText_preview_height = R.styleable.SafeKeyboardEditText_preview_height
    }
    object Layout {
        val keyboard_num_only = R.xml.keyboard_num_only
        val keyboard_letter_only = R.xml.keyboard_letter_only
        val keyboard_num_letter = R.xml.keyboard_num_letter
        val keyboard_special_letter = R.xml.keyboard_special_letter
    }
    object Dimen {
        val mpaas_keyboard_only_number_gap = R.dimen.mpaas_keyboard_only_number_gap
    }
    object KeyboardDimensions {
        val mpaas_keyboard_titlebar_title_textsize = R.dimen.mpaas_keyboard_titlebar_title_textsize
        val mpaas_keyboard_titlebar_done_textsize = R.dimen.mpaas_keyboard_titlebar_done_textsize
    }
    object DimenResources {
        val mpaas_keyboard_key_only_number_textsize = R.dimen.mpaas_keyboard_key_only_number_textsize
        val mpaas_keyboard_key_textsize = R.dimen.mpaas_keyboard_key_textsize
        val mpaas_keyboard_preview_height = R.dimen.mpaas_keyboard_preview_height
        val mpaas_keyboard_preview_padding_horizontal = R.dimen.mpaas_keyboard_preview_padding_horizontal
        val mpaas_keyboard_preview_textsize = R.dimen.mpaas_keyboard_preview_textsize
    }
    object ColorResources {
        val mpaas_keyboard_dark_theme_keyboard_bg = R.color.mpaas_keyboard_dark_theme_keyboard_bg
        val mpaas_keyboard_dark_theme_key_color = R.color.mpaas_keyboard_dark_theme_key_color
        val mpaas_keyboard_dark_theme_titlebar_title = R.color.mpaas_keyboard_dark_theme_titlebar_title
        val mpaas_keyboard_dark_theme_titlebar_done = R.color.mpaas_keyboard_dark_theme_titlebar_done
        val mpaas_keyboard_white_theme_keyboard_bg = R.color.mpaas_keyboard_white_theme_keyboard_bg
        val mpaas_keyboard_white_theme_key_color = R.color.mpaas_keyboard_white_theme_key_color
        val mpaas_keyboard_white_theme_titlebar_title = R.color.mpaas_keyboard_white_theme_titlebar_title
        val mpaas_keyboard_white_theme_titlebar_done = R.color.mpaas_keyboard_white_theme_titlebar_done
    }
    object KeyboardStrings {
        val mpaas_keyboard_titlebar_title = R.string.mpaas_keyboard_titlebar_title
        val mpaas_keyboard_titlebar_done = R.string.mpaas_keyboard_titlebar_done
        val mpaas_keyboard_license_tip_illegal = R.string.mpaas_keyboard_license_tip_illegal
        val mpaas_keyboard_license_tip_illegal_overdue = R.string.mpaas_keyboard_license_tip_illegal_overdue
        val mpaas_keyboard_license_tip_illegal_trial = R.string.mpaas_keyboard_license_tip_illegal_trial
    }
    object DrawableResources {
        val bg_dark_theme_letters = R.drawable.bg_dark_theme_letters
        val bg_dark_theme_letters_no_press = R.drawable.bg_dark_theme_letters_no_press
        val bg_dark_theme_only_number = R.drawable.bg_dark_theme_only_number
        val bg_dark_theme_only_number_no_press = R.drawable.bg_dark_theme_only_number_no_press
        val bg_dark_theme_preview = R.drawable.bg_dark_theme_preview
        val bg_dark_theme_special_key_letters = R.drawable.bg_dark_theme_special_key_letters
        val bg_dark_theme_special_key_letters_no_press = R.drawable.bg_dark_theme_special_key_letters_no_press
        val bg_dark_theme_special_key_only_number = R.drawable.bg_dark_theme_special_key_only_number
        val bg_dark_theme_special_key_only_number_no_press = R.drawable.bg_dark_theme_special_key_only_number_no_press
        val bg_white_special_key_letters = R.drawable.bg_white_special_key_letters
        val bg_white_special_key_letters_no_press = R.drawable.bg_white_special_key_letters_no_press
        val bg_white_theme_letters = R.drawable.bg_white_theme_letters
        val bg_white_theme_letters_no_press = R.drawable.bg_white_theme_letters_no_press
        val bg_white_theme_only_number = R.drawable.bg_white_theme_only_number
        val bg_white_theme_only_number_no_press = R.drawable.bg_white_theme_only_number_no_press
        val bg_white_theme_preview = R.drawable.bg_white_theme_preview
        val bg_white_theme_special_key_only_number = R.drawable.bg_white_theme_special_key_only_number
        val bg_white_theme_special_key_only_number_no_press = R.drawable.bg_white_theme_special_key_only_number_no_press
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
