package com.mpaas.safekeyboard.biz.view

/**
 * Asks the full keyboard to change pages: 0 letters, 1 special letters.
 */
interface KeyboardTypeCallback {
    fun onTypeChanged(type: Int)
}
