/*
 * Pairs an input target with a pressed key code and decides whether the space key is usable.
 */
package com.mpaas.safekeyboard.common.api

data class OperationInfo(var target: IInputTarget, var primaryCode: Int) {
    /**
     * Returns false for any input type other than "full".
     */
    fun enableSpace(): Boolean {
        return if (target.params.uiParams.inputType == "full") {
            target.params.uiParams.fullKeyboardUiParams.spaceKey.isClickable
        } else false
    }
}
