/*
 * Holds the letter and special-character keyboards for one width and swaps between them when a
 * keyboard reports a type change. The letter keyboard is built up front and the special one on
 * first request. Each is reused afterwards, and the change callback receives whichever one is
 * current.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context

internal class KeyboardSwitcher(
	private val context: Context,
	private val width: Int,
	private val height: Int,
	changeCallback: ChangeCallback
) : KeyboardTypeCallback {
	private var changeCallback: ChangeCallback? = changeCallback
	private var primaryKeyboard: LetterKeyboard? = LetterKeyboard(context, width, this)
	private var secondaryKeyboard: SpecialLetterKeyboard? = null
	var currentKeyboard: KeyboardController? = primaryKeyboard
		private set

	/**
	 * Types other than 0 and 1 leave currentKeyboard unchanged but still notify the callback.
	 */
	override fun onTypeChanged(type: Int) {
		when (type) {
			0 -> {
				if (primaryKeyboard == null) {
					primaryKeyboard = LetterKeyboard(context, width, this)
				}
				currentKeyboard = primaryKeyboard
			}

			1 -> {
				if (secondaryKeyboard == null) {
					secondaryKeyboard = SpecialLetterKeyboard(context, width, this)
				}
				currentKeyboard = secondaryKeyboard
			}
		}
		if (changeCallback != null) {
			changeCallback!!.onChange(currentKeyboard!!)
		}
	}

	interface ChangeCallback {
		fun onChange(kb: KeyboardController)
	}

	companion object
}
