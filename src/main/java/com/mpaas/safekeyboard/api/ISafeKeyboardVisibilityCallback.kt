package com.mpaas.safekeyboard.api

/**
 * Told when the keyboard view changes between View.VISIBLE and View.GONE.
 */
interface ISafeKeyboardVisibilityCallback {
    fun onKeyboardVisibilityChanged(visibility: Int)
}
