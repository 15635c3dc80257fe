/*
 * Lays out and drives a four-row letter keyboard loaded from the keyboard_letter_only XML. The
 * init block gives each key a row from getKeyRow, which reads the key's code. It then places the
 * key, and the index arithmetic expects the keys to be listed row by row so that a key's list
 * position gives its column. Key presses go first to KeyboardKeyHelper.handleKeyPress, and only
 * codes it declines are handled here: shift flips case by rewriting the letter keys' labels and
 * codes in place, the switch key asks keyboardTypeCallback for type 1, and enter calls
 * onLineFeedKeyClicked. getNearestKeys resolves a touch to the one key under it.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.biz.view.KeyboardController.KeyboardKeyHelper
import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.IInputTarget

/**
 * 英文界面的键盘
 */
class LetterKeyboard(
        context: Context,
        width: Int,
        private val keyboardTypeCallback: KeyboardTypeCallback
) : BaseKeyboard(context, R.xml.keyboard_letter_only, width), KeyboardController {
    /**
     * Widths are derived from the inherited keyWidth, gaps and padding so that each row fills
     * width. For example, with width 1080, keyWidth 96, gap 10 and horizontalPadding 10, the row-2
     * side margin is (1080-864-80)/2 = 68. Shift and delete are each ceil((1080-20-672-80)/2) =
     * 154, since that row has seven letters, two wide keys and eight gaps. Space is 96*5+40 = 520,
     * and switch and enter are each ceil((1080-20-520-20)/2) = 260.
     */
    init {
        LogWrapper.debug("mpaas_keyboard_ui", "LetterKeyboard width:$width")

        //第二行(9个键)左右需要留出的空白宽度
        val line2KeyboardHorizontalPadding = (width - keyWidth * 9 - horizontalGap * 8).toFloat() * 1f / 2f
        //第三行特殊键(如大写，删除等)宽度
        val specialKeyWidth = Math.ceil(((width - horizontalPadding * 2 - keyWidth * 7 - horizontalGap * 8) * 1f / 2f).toDouble()).toInt()
        val spaceKeyWidth = keyWidth * 5 + horizontalGap * 4
        //第四行特殊键宽度
        val doneKeyWidth = Math.ceil(((width - horizontalPadding * 2 - spaceKeyWidth - horizontalGap * 2) * 1f / 2f).toDouble()).toInt()

        // Height covers four rows, three gaps between them, and padding above and below.
        totalHeight = keyHeight * 4 + verticalGap * 3 + verticalPadding * 2
        keys.forEachIndexed { index, key ->
            val row = getKeyRow(key)

            key.width = keyWidth
            key.height = keyHeight
            // Row r starts at verticalPadding + r*(keyHeight+verticalGap); every key starts at
            // keyWidth, and only rows 2 and 3 widen some keys.
            key.y = verticalPadding + key.height * row + verticalGap * row
            when (row) {
                // Ten keys at indexes 0 to 9, starting one gap from the left edge; index 3 goes to
                // gap + 3*(keyWidth+gap).
                0 -> {
                    //第一行
                    key.x = horizontalGap + index % 10 * (keyWidth + horizontalGap)
                }

                // Nine keys at indexes 10 to 18, centred by the side margin; in the example above,
                // index 12 goes to 68 + 2*(96+10) = 280.
                1 -> {
                    //第二行
                    key.x = line2KeyboardHorizontalPadding.toInt() + (index - 10) % 9 * (keyWidth + horizontalGap)
                }
                2 -> {
                    //第三行
                    if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        //大小写切换
                        key.width = specialKeyWidth
                    } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        key.width = specialKeyWidth
                    } else {
                        key.width = keyWidth
                    }
                    // Keys at indexes 19 to 27: shift at column 0 sits at the left padding, and
                    // letters follow the wide shift key. Delete at column 8 lands after seven
                    // letters, at horizontalPadding + specialKeyWidth + gap + 7*(keyWidth+gap).
                    val indexInRow = (index - 19) % 9
                    if (indexInRow > 0) {
                        key.x = horizontalPadding + specialKeyWidth + horizontalGap + (indexInRow - 1) * (keyWidth + horizontalGap)
                    } else {
                        key.x = horizontalPadding
                    }
                }
                // This row is placed by code, not by index: switch, then space, then enter, one
                // gap apart and starting at the left padding.
                3 -> {
                    //第四行
                    if (key.codes[0] == Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_ONE) {
                        //切换键盘类型
                        key.width = doneKeyWidth
                        key.x = horizontalPadding
                    } else if (key.codes[0] == ' '.toInt()) {
                        //空格
                        key.width = spaceKeyWidth
                        key.x = horizontalPadding + doneKeyWidth + horizontalGap
                    } else if (key.codes[0] == Utils.KEYCODE_ENTER) {
                        key.width = doneKeyWidth
                        key.x = horizontalPadding + doneKeyWidth + horizontalGap + spaceKeyWidth + horizontalGap
                    }
                }
            }
            LogWrapper.debug("mpaas_keyboard_ui", "after key{x:${key.x} y:${key.y} w:${key.width} h:${key.height} label:${key.label ?: "null"}}")
        }
    }

    companion object {
        /**
         * Maps a code to its row: q w e r t y u i o p give 0, the home row gives 1, shift, z to m
         * and delete give 2, and switch, space and enter give 3. Any other code falls back to 0.
         */
        private fun getKeyRow(key: Keyboard.Key): Int {
            var row = 0
            val value = key.codes[0]
            if (value in 'o'.toInt()..'r'.toInt() || value in setOf('w'.toInt(), 'e'.toInt(), 't'.toInt(), 'y'.toInt(), 'u'.toInt(), 'i'.toInt())) {
                row = 0
            } else if (value in setOf('a'.toInt(), 'd'.toInt(), 'f'.toInt(), 'g'.toInt(), 'h'.toInt(), 'j'.toInt(), 'k'.toInt(), 'l'.toInt(), 's'.toInt())) {
                row = 1
            } else if (value in setOf(Keyboard.KEYCODE_SHIFT, 'z'.toInt(), 'x'.toInt(), 'c'.toInt(), 'v'.toInt(), 'b'.toInt(), 'n'.toInt(), 'm'.toInt(), Keyboard.KEYCODE_DELETE)) {
                row = 2
            } else if (value in setOf(Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_ONE, ' '.toInt(), Utils.KEYCODE_ENTER)) {
                row = 3
            }
            return row
        }
    }

    override fun onKey(target: IInputTarget, primaryCode: Int): Boolean {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberLetterKeyboard onKey")
        // The helper gets first pick, and the when below sees only codes it reports as unhandled;
        // the method reports every press as consumed.
        if (!KeyboardKeyHelper.handleKeyPress(target, primaryCode)) {
            //如果handleKeyPress方法不能处理
            when (primaryCode) {
                Keyboard.KEYCODE_SHIFT -> {
                    //切换大小写
                    upperIconEnabled = !upperIconEnabled
                    // The flag is flipped before toggleCase reads it to choose the direction.
                    toggleCase()
                }

                Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_ONE -> {
                    keyboardTypeCallback.onTypeChanged(1)
                }

                Utils.KEYCODE_ENTER -> {
                    target.onLineFeedKeyClicked()
                }
            }
        }
        return true
    }

    /**
     * Changes only keys whose current code is an ASCII letter. With the flag true, labels go
     * lowercase and codes rise by 32 ('A' 65 becomes 'a' 97); otherwise labels go uppercase and
     * codes drop by 32. Codes change in place, so later presses send the new case.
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
        return "full"
    }

    /**
     * 直接for循环判断某个key是否Inside
     */
    override fun getNearestKeys(x: Int, y: Int): IntArray {
        // Returns the index of the first key whose bounds contain the point, or an empty array
        // when the touch lands in a gap or outside, so no neighbouring key is picked.
        keys.forEachIndexed { index, key ->
            if (key.isInside(x, y)) {
                return intArrayOf(index)
            }
        }
        return intArrayOf()
    }
}
