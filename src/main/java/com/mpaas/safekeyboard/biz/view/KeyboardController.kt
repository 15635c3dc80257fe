/*
 * Defines what each keyboard exposes to the view and the switcher: an input type string, UI
 * parameter binding, key acceptance, key handling and the underlying platform Keyboard.
 * KeyboardKeyHelper holds shared handling: a recognised character or the delete key is wrapped
 * with its target in an OperationInfo and handed to the encryptor manager. Returning true tells
 * the caller the key was consumed.
 */
package com.mpaas.safekeyboard.biz.view

import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.biz.encryption.EncryptorManager
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.OperationInfo

interface KeyboardController {
	fun getInputType(): String
	fun bindUiParams(uiParams: UiParams)
	fun acceptsKey(keyCode: Int): Boolean
	fun onKey(target: IInputTarget, primaryCode: Int): Boolean
	fun getKeyboard(): Keyboard

	object KeyboardKeyHelper {
		fun handleKeyPress(target: IInputTarget, primaryCode: Int): Boolean {
			LogWrapper.debug("mpaas_keyboard_ui", "NumberKeyboard onKey")
			// The second argument is true only for the full keyboard when its space key is
			// clickable.
			val type = Utils.getInputCharacterType(
				primaryCode,
				target.params.uiParams.inputType == "full" && target.params.uiParams.fullKeyboardUiParams.spaceKey.isClickable
			)
			if (type >= 0) {
				val operationInfo = OperationInfo(target, primaryCode)
				EncryptorManager.get().encrypt(operationInfo)
				return true
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				val operationInfo = OperationInfo(target, primaryCode)
				EncryptorManager.get().encrypt(operationInfo)
				return true
			}
			return false
		}

		fun isInputCharacter(primaryCode: Int): Boolean {
			// Always passes false, so the space-key setting used in handleKeyPress has no effect
			// here.
			val type = Utils.getInputCharacterType(primaryCode, false)
			return type >= 0
		}
	}
}
