/*
 * Supplies per-key styling for a full keyboard. Each Keyboard.Key is mapped by its first key code
 * to one shared KeyUiParams slot, and the IUiParams default methods read background, icon, color
 * and size from that slot. The slots start empty, so initDefault must run first. It fills text
 * sizes from dimension resources and, for the "black" or "white" theme, drawables and colors,
 * choosing between press and no-press variants. The shift key has a second slot for its upper-case
 * state, reached through getSwitchUpperStateUiParams and never by key code.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.R

/**
 * As a data class, its equals, hashCode, copy and toString use only tmp. Two instances with the
 * same tmp compare equal however their slots are styled, and copy() builds fresh, unstyled slots.
 */
data class FullKeyboardUiParams(
    var tmp: String
) : IUiParams {

    /**
     * Each slot is one object shared by every key that maps to it, built with null text. The
     * references never change, but their fields are mutable and are filled in by initDefault.
     */
    val switchKey: KeyUiParams = KeyUiParams(null)
    /**
     * Used for shift while upper case is on; getKeyUiParams never returns it, so it is only
     * reached through getSwitchUpperStateUiParams and the upper-state getters.
     */
    val switchUpperStateKey: KeyUiParams = KeyUiParams(null)
    val switchToSpecialPageOne: KeyUiParams = KeyUiParams(null)
    val switchToSpecialPageTwo: KeyUiParams = KeyUiParams(null)
    val switchBackToSpecialPageOne: KeyUiParams = KeyUiParams(null)
    val switchToLetter: KeyUiParams = KeyUiParams(null)
    val deleteKey: KeyUiParams = KeyUiParams(null)
    val spaceKey: KeyUiParams = KeyUiParams(null)
    val lineFeedKey: KeyUiParams = KeyUiParams(null)
    /**
     * Fallback for every code that getKeyUiParams does not match, so styling it styles all of
     * those keys at once.
     */
    val commonKey: KeyUiParams = KeyUiParams(null)
    /**
     * Set in initDefault alongside the key slots, but no method in this class returns it.
     */
    val previewParams: KeyPreviewParams = KeyPreviewParams(null)

    /**
     * Always returns the non-null switchUpperStateKey, so getUpperStateBg and getUpperStateIcon
     * yield its bg and icon instead of the interface default null.
     */
    override fun getSwitchUpperStateUiParams(): KeyUiParams? {
        return switchUpperStateKey
    }

    /**
     * Looks only at codes[0], so a key with an empty codes array throws
     * ArrayIndexOutOfBoundsException. Example: a key whose first code is Keyboard.KEYCODE_DELETE
     * (-5) gets deleteKey, and any code not listed below gets commonKey.
     */
    override fun getKeyUiParams(key: Keyboard.Key): KeyUiParams {
        return when(key.codes[0]) {
            // Shift maps to the normal-state slot whatever the case state is; the upper-state look
            // is only available through getSwitchUpperStateUiParams.
            Keyboard.KEYCODE_SHIFT-> switchKey
            Keyboard.KEYCODE_DELETE -> deleteKey
            Utils.KEYCODE_SPACE -> spaceKey
            Keyboard.KEYCODE_MODE_CHANGE -> switchToSpecialPageOne
            Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO -> switchToSpecialPageTwo
            Utils.KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE -> switchBackToSpecialPageOne
            Utils.KEYCODE_SWITCH_TO_LETTER -> switchToLetter
            Utils.KEYCODE_ENTER -> lineFeedKey
            else -> commonKey
        }
    }

    /**
     * Returns the matching slot's text, or null for shift, delete and every unmatched code. The
     * slots start with null text and initDefault sets none, so labels stay null until a slot's
     * text is assigned. The same codes[0] precondition applies.
     */
    override fun getKeyLabel(key: Keyboard.Key): String? {
        return when(key.codes[0]) {
            Utils.KEYCODE_SPACE -> spaceKey.text
            Keyboard.KEYCODE_MODE_CHANGE -> switchToSpecialPageOne.text
            Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO -> switchToSpecialPageTwo.text
            Utils.KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE -> switchBackToSpecialPageOne.text
            Utils.KEYCODE_SWITCH_TO_LETTER -> switchToLetter.text
            Utils.KEYCODE_ENTER -> lineFeedKey.text
            else -> null
        }
    }

    /**
     * Can be called again; each call overwrites fields. Text sizes are set for any theme, but bg,
     * icon and textColor only for "black" or "white". Any other string leaves them as they were:
     * null and 0 on a fresh object, or the previous theme's values. deleteKey, switchKey and
     * switchUpperStateKey get no text size here and keep 0.
     */
    internal fun initDefault(context: Context, theme: String, enablePressEffect: Boolean) {
        // Preview padding, height and text size come from dimension resources, already rounded to
        // whole pixels by getDimensionPixelSize.
        previewParams.paddingHorizontal = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_preview_padding_horizontal)
        previewParams.height = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_preview_height)
        previewParams.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_preview_textsize)

        commonKey.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_key_textsize)

        // The space, enter and page-switch keys share the special text size, not the common key
        // size.
        spaceKey.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_key_special_textsize)
        lineFeedKey.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_key_special_textsize)
        switchToLetter.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_key_special_textsize)
        switchToSpecialPageOne.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_key_special_textsize)
        switchToSpecialPageTwo.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_key_special_textsize)
        switchBackToSpecialPageOne.textSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_key_special_textsize)
        // Matching is exact and case-sensitive, e.g. "Black" matches neither branch.
        when (theme) {
            "black" -> {
                // enablePressEffect picks between two drawables, the second one named with
                // _no_press. The same choice repeats for the delete, shift and letter-switch
                // backgrounds.
                commonKey.bg = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.bg_dark_theme_letters
                    } else {
                        R.drawable.bg_dark_theme_letters_no_press
                    })
                commonKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                previewParams.bg = Utils.getDrawable(context, R.drawable.bg_dark_theme_preview)
                previewParams.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                deleteKey.icon = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.ic_white_delete
                    } else {
                        R.drawable.ic_white_delete_no_press
                    })
                deleteKey.bg = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.bg_dark_theme_special_key_letters
                    } else {
                        R.drawable.bg_dark_theme_special_key_letters_no_press
                    })
                deleteKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                switchKey.icon = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.ic_white_switch
                    } else {
                        R.drawable.ic_white_switch_no_press
                    })
                switchKey.bg = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.bg_dark_theme_special_key_letters
                    } else {
                        R.drawable.bg_dark_theme_special_key_letters_no_press
                    })
                switchKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                // Reuses the Drawable object just assigned to commonKey.bg, so this line must stay
                // after that assignment. Placed earlier, it would take the previous value, which
                // is null on a first call.
                switchUpperStateKey.bg = commonKey.bg
                switchUpperStateKey.icon = Utils.getDrawable(context,
                    R.drawable.ic_white_switch_pressed)
                switchUpperStateKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                // Space and enter each get one fixed background, with no press-effect choice.
                spaceKey.bg = Utils.getDrawable(context, R.drawable.bg_dark_theme_invalid_key)
                spaceKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                lineFeedKey.bg = Utils.getDrawable(context, R.drawable.bg_dark_theme_invalid_key)
                lineFeedKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                switchToLetter.bg = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.bg_dark_theme_special_key_letters
                    } else {
                        R.drawable.bg_dark_theme_special_key_letters_no_press
                    })
                switchToLetter.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                // The three symbol-page switch keys always get the no-press background, whatever
                // enablePressEffect is.
                switchToSpecialPageOne.bg = Utils.getDrawable(context,
                    R.drawable.bg_dark_theme_special_key_letters_no_press)
                switchToSpecialPageOne.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                switchToSpecialPageTwo.bg = Utils.getDrawable(context,
                    R.drawable.bg_dark_theme_special_key_letters_no_press)
                switchToSpecialPageTwo.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)

                switchBackToSpecialPageOne.bg = Utils.getDrawable(context,
                    R.drawable.bg_dark_theme_special_key_letters_no_press)
                switchBackToSpecialPageOne.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_dark_theme_key_color)
            }
            "white" -> {
                commonKey.bg = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.bg_white_theme_letters
                    } else {
                        R.drawable.bg_white_theme_letters_no_press
                    })
                commonKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                previewParams.bg = Utils.getDrawable(context, R.drawable.bg_white_theme_preview)
                previewParams.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                deleteKey.icon = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.ic_black_delete
                    } else {
                        R.drawable.ic_black_delete_no_press
                    })
                deleteKey.bg = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.bg_white_special_key_letters
                    } else {
                        R.drawable.bg_white_special_key_letters_no_press
                    })
                deleteKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                switchKey.icon = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.ic_black_switch
                    } else {
                        R.drawable.ic_black_switch_no_press
                    })
                switchKey.bg = Utils.getDrawable(context,
                    if (enablePressEffect) {
                        R.drawable.bg_white_special_key_letters
                    } else {
                        R.drawable.bg_white_special_key_letters_no_press
                    })
                switchKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                // Same ordering rule as in the black branch: this depends on commonKey.bg being
                // assigned above in this branch.
                switchUpperStateKey.bg = commonKey.bg
                switchUpperStateKey.icon = Utils.getDrawable(context,
                    R.drawable.ic_black_switch_pressed)
                switchUpperStateKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                spaceKey.bg = Utils.getDrawable(context, R.drawable.bg_white_theme_invalid_key)
                spaceKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                lineFeedKey.bg = Utils.getDrawable(context, R.drawable.bg_white_theme_invalid_key)
                lineFeedKey.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                // Unlike the black branch, switchToLetter here always gets the no-press background
                // and ignores enablePressEffect.
                switchToLetter.bg = Utils.getDrawable(context,
                    R.drawable.bg_white_special_key_letters_no_press)
                switchToLetter.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                switchToSpecialPageOne.bg = Utils.getDrawable(context,
                    R.drawable.bg_white_special_key_letters_no_press)
                switchToSpecialPageOne.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                switchToSpecialPageTwo.bg = Utils.getDrawable(context,
                    R.drawable.bg_white_special_key_letters_no_press)
                switchToSpecialPageTwo.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)

                switchBackToSpecialPageOne.bg = Utils.getDrawable(context,
                    R.drawable.bg_white_special_key_letters_no_press)
                switchBackToSpecialPageOne.textColor = Utils.getColor(context,
                    R.color.mpaas_keyboard_white_theme_key_color)
            }
        }
    }

}
