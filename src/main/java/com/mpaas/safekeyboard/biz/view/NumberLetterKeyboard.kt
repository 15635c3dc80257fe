/*
 * Lays out a four-row keyboard from the keyboard_num_letter XML, with a digit row above three
 * letter rows. Keys are sized by row as in LetterKeyboard, but there is no bottom row of switch,
 * space and enter keys. getKeyRow picks each key's row from its code, and list indexes give
 * columns. Presses go to KeyboardKeyHelper first, and the only code handled here is shift, which
 * flips the case of the letter keys in place; the height argument is only logged.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.biz.view.KeyboardController.KeyboardKeyHelper
import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.api.IInputTarget

/**
 * 数字字母键盘
 */
class NumberLetterKeyboard(context: Context, width: Int, height: Int) : BaseKeyboard(context, R.xml.keyboard_num_letter, width), KeyboardController {

    /**
     * With width 1080, keyWidth 96, gap 10 and horizontalPadding 10, the nine-key third row gets a
     * side margin of (1080-864-80)/2 = 68. Shift and delete each get ceil((1080-20-672-80)/2) =
     * 154.
     */
    init {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberLetterKeyboard width:$width height:$height")

        //第三行(9个键)左右需要留出的空白宽度
        val line2KeyboardHorizontalPadding = (width - keyWidth * 9 - horizontalGap * 8).toFloat() * 1f / 2f
        //第四行特殊键(如大写，删除等)宽度
        val specialKeyWidth = Math.ceil(((width - horizontalPadding * 2 - keyWidth * 7 - horizontalGap * 8) * 1f / 2f).toDouble()).toInt()

        totalHeight = keyHeight * 4 + verticalGap * 3 + verticalPadding * 2
        keys.forEachIndexed { index, key ->
            val row = getKeyRow(key)

            key.width = keyWidth
            key.height = keyHeight
            // Row r starts at verticalPadding + r*(keyHeight+verticalGap); every key starts at
            // keyWidth, and only shift and delete are widened.
            key.y = verticalPadding + key.height * row + verticalGap * row
            when (row) {
                // Digits sit at indexes 0 to 9 and the top letter row at 10 to 19, so index % 10
                // gives the column for both; index 13 goes to gap + 3*(keyWidth+gap).
                0, 1 -> {
                    //第一，第二行
                    key.x = horizontalGap + index % 10 * (keyWidth + horizontalGap)
                }
                // Nine home-row keys at indexes 20 to 28 are centred by the side margin; index 22
                // goes to 68 + 2*(96+10) = 280 in the example.
                2 -> {
                    //第三行
                    key.x = line2KeyboardHorizontalPadding.toInt() + (index - 20) % 9 * (keyWidth + horizontalGap)
                }

                3 -> {
                    //第四行
                    if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        //大小写切换
                        key.width = specialKeyWidth
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        key.width = specialKeyWidth
                    } else {
                        key.width = keyWidth
                    }
                    // The bottom row spans indexes 29 to 37. Shift at column 0 starts at the left
                    // padding, letters follow the wide shift key, and delete at column 8 follows
                    // seven letters.
                    val indexInRow = (index - 29) % 9
                    if (indexInRow > 0) {
                        key.x = horizontalPadding + specialKeyWidth + horizontalGap + (indexInRow - 1) * (keyWidth + horizontalGap)
                    } else {
                        key.x = horizontalPadding
                    }
                }
            }
            LogWrapper.debug("mpaas_keyboard_ui", "after key{x:${key.x} y:${key.y} w:${key.width} h:${key.height} label:${key.label ?: "null"}}")
        }
    }

    companion object {
        /**
         * Digits map to row 0, q to p to row 1, the home row to 2, and shift, z to m and delete to
         * 3. Any other code also falls back to 0, so the init block would place it with the
         * digits.
         */
        private fun getKeyRow(key: Key): Int {
            var row = 0
            val value = key.codes[0]
            if (value in '0'.toInt()..'9'.toInt()) {
                row = 0
            } else if (value in 'o'.toInt()..'r'.toInt() || value in setOf('w'.toInt(), 'e'.toInt(), 't'.toInt(), 'y'.toInt(), 'u'.toInt(), 'i'.toInt())) {
                row = 1
            } else if (value in setOf('a'.toInt(), 'd'.toInt(), 'f'.toInt(), 'g'.toInt(), 'h'.toInt(), 'j'.toInt(), 'k'.toInt(), 'l'.toInt(), 's'.toInt())) {
                row = 2
            } else if (value in setOf(Keyboard.KEYCODE_SHIFT, 'z'.toInt(), 'x'.toInt(), 'c'.toInt(), 'v'.toInt(), 'b'.toInt(), 'n'.toInt(), 'm'.toInt(), Keyboard.KEYCODE_DELETE)) {
                row = 3
            }
            return row
        }
    }

    override fun onKey(target: IInputTarget, primaryCode: Int): Boolean {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberLetterKeyboard onKey")
        // Only shift is handled when the helper declines a code, and every press is reported as
        // consumed.
        if (!KeyboardKeyHelper.handleKeyPress(target, primaryCode)) {
            when (primaryCode) {
                Keyboard.KEYCODE_SHIFT -> {
                    //切换大小写
                    upperIconEnabled = !upperIconEnabled
                    // The flag is flipped first because toggleCase reads it to pick the direction.
                    toggleCase()
                }
            }
        }
        return true
    }

    /**
     * Only keys whose code is an ASCII letter change. With the flag true, labels go lowercase and
     * codes rise by 32 ('Q' 81 becomes 'q' 113); otherwise both go the other way, and digits are
     * never touched.
     */
    private fun toggleCase() {
        keys.forEach {
            val code = it.codes[0]
            if ('a'.toInt() <= code && 'z'.toInt() >= code || 'A'.toInt() <= code && 'Z'.toInt() >= code) {
                it.label = if (upperIconEnabled) (it.label?.toString()?.toLowerCase()) else (it.label?.toString()?.toUpperCase())
                it.codes[0] = if (upperIconEnabled) (it.codes[0] + ('a' - 'A')) else (it.codes[0] - ('a' - 'A'))
            }
        }
    }

    override fun bindUiParams(params: UiParams) {
        //nothing
    }

    override fun acceptsKey(primaryCode: Int): Boolean {
        // Whether a code counts as typed input is left entirely to the helper.
        return KeyboardKeyHelper.isInputCharacter(primaryCode)
    }

    override fun getKeyboard(): Keyboard {
        return this
    }

    override fun getInputType(): String {
        return "letter_number"
    }

    /**
     * 直接for循环判断某个key是否Inside
     */
    override fun getNearestKeys(x: Int, y: Int): IntArray {
        // Returns only the key whose bounds contain the point, or an empty array for a touch in a
        // gap, so no neighbouring key is picked.
        keys.forEachIndexed { index, key ->
            if (key.isInside(x, y)) {
                return intArrayOf(index)
            }
        }
        return intArrayOf()
    }
}
