package com.mpaas.safekeyboard

/**
 * Resource ids of the keyboard, grouped the way the keyboard code reads them; the values are the
 * R ids that aapt generates for this package.
 */
object KeyboardResourceIds {
    object KeyboardStrings {
        val mpaas_keyboard_license_tip_illegal = R.string.mpaas_keyboard_license_tip_illegal
        val mpaas_keyboard_license_tip_illegal_overdue = R.string.mpaas_keyboard_license_tip_illegal_overdue
        val mpaas_keyboard_license_tip_illegal_trial = R.string.mpaas_keyboard_license_tip_illegal_trial
    }
}
