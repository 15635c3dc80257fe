/*
 * Builds a two-page symbols keyboard on one XML key layout. The init block sizes and places every
 * key in four rows and sets its code and label from the page arrays. onKey switches pages by
 * flipping primaryPage and calling updateKeyCodes, which rewrites codes and labels in place
 * without moving keys. A key's row comes from rowOf on its current code, and its slot in that row
 * comes from its index in getKeys(), so the code assumes the layout lists 10, 10, 7 and 3 keys in
 * row order. Every key press goes to KeyboardKeyHelper first.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.biz.view.KeyboardController.KeyboardKeyHelper
import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.Constant
import com.mpaas.safekeyboard.common.Constant.CharacterInputType
import com.mpaas.safekeyboard.common.Constant.InputType
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.IInputTarget
import kotlin.math.ceil

class SpecialLetterKeyboard(context: Context,
                            width: Int,
                            keyboardTypeCallback: KeyboardTypeCallback) :
        BaseKeyboard(context, R.xml.keyboard_special_letter, width),
        KeyboardController {

    /**
     * Nullable copy of the constructor callback, used only to report a switch to
     * CharacterInputType.NUMBER.
     */
    private var typeCallback: KeyboardTypeCallback? = keyboardTypeCallback

    /**
     * Row 0 codes on the first page, where index i is the key at slot i of that row; each row's
     * two page arrays have the same length, so one slot maps to one entry on each page.
     */
    private var digitRow = arrayOf('1'.toInt(), '2'.toInt(), '3'.toInt(), '4'.toInt(), '5'.toInt(),
            '6'.toInt(), '7'.toInt(), '8'.toInt(), '9'.toInt(), '0'.toInt())

    private var bracketRow = arrayOf(
            '['.toInt(), ']'.toInt(), '{'.toInt(), '}'.toInt(), '#'.toInt(), '%'.toInt(),
            '^'.toInt(), '*'.toInt(), '+'.toInt(), '='.toInt())

    private var punctuationRow = arrayOf(
            '-'.toInt(), '/'.toInt(), ':'.toInt(), ';'.toInt(), '('.toInt(), ')'.toInt(),
            '$'.toInt(), '&'.toInt(), '@'.toInt(), '\"'.toInt())
    /**
     * Second-page counterpart of punctuationRow; the last four entries are code points written as
     * numbers and are labelled by converting them to a Char.
     */
    private var symbolRow = arrayOf(
            '_'.toInt(), '\\'.toInt(), '|'.toInt(), '~'.toInt(), '<'.toInt(), '>'.toInt(), 8364, 163,
            165, 183)

    /**
     * Row 2 on the first page holds seven slots: a page switch key, five punctuation keys and
     * delete.
     */
    private var bottomRow = arrayOf(Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO, '.'.toInt(), ','.toInt(), '?'.toInt(), '!'.toInt(),
            '\''.toInt(), Utils.KEYCODE_DELETE)
    /**
     * Same as bottomRow except the first slot switches back, so the row shape does not change
     * between pages.
     */
    private var bottomAltRow = arrayOf(Utils.KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE, '.'.toInt(), ','.toInt(), '?'.toInt(), '!'.toInt(),
            '\''.toInt(), Utils.KEYCODE_DELETE)
    /**
     * Row 3 codes are looked up by the key's code rather than its slot; functionRowAlt refers to
     * this same array, so row 3 codes are identical on both pages.
     */
    private var functionRow = arrayOf(Utils.KEYCODE_SWITCH_TO_LETTER, ' '.toInt(), Utils.KEYCODE_ENTER)
    private var functionRowAlt = functionRow
    // true: digits and punctuation page, false: brackets and symbols page
    private var primaryPage = true

    init {
        LogWrapper.debug(Constant.TAG_UI,"LetterKeyboard width:" + width)
        val hGap = getHorizontalKeyGap()
        val hPadding = getHorizontalPadding()
        // Seven keys share the width left after both paddings and eight gaps, e.g. width 1080,
        // hPadding 10 and hGap 10 give ceil(980 / 7) = 140.
        val bottomRowKeyWidth = ceil(1.0f * (width - 2 * hPadding - 8 * hGap) / 7f).toInt()
        // The space key spans five normal keys plus the four gaps between them, e.g. 5 * 98 + 4 *
        // 10 = 530.
        val spaceKeyWidth = getKeyWidth() * 5 + hGap * 4
        // The keys on each side of space split what remains after padding and two gaps; with the
        // numbers above, ceil((1080 - 20 - 530 - 20) / 2) = 255.
        val sideKeyWidth = ceil(1.0f * (width - 2 * hPadding  - spaceKeyWidth - 2 * hGap) / 2f).toInt()
        val keyList = getKeys()
        var pos = 0
        keyList.forEach {
            // rowOf reads the code set by the XML, so those codes must be members of the page
            // arrays; an unknown code falls into row 0.
            val row = rowOf(it) // 0 .. 3
            it.width = getKeyWidth()
            it.height = getKeyHeight()
            // y starts at the vertical padding and grows by one key height plus one vertical gap
            // per row.
            it.y = getVerticalPadding() + row * it.height + row * getVerticalKeyGap()
            when (row) {
                0 -> {
                    // pos is the key's index in getKeys(), so the first ten keys must be row 0 for
                    // digitRow to be read in order.
                    var currentPos = (pos + 0) % 10
                    // Rows 0 and 1 start one horizontal gap in rather than at hPadding, and step
                    // by key width plus gap.
                    it.x = getHorizontalKeyGap() + (pos % 10) * (getKeyWidth() + getHorizontalKeyGap())
                    it.codes[0] = if (primaryPage) digitRow[currentPos] else bracketRow[currentPos]
                }
                1 -> {
                    // Subtracting 10 maps positions 10 to 19 onto indices 0 to 9.
                    val currentPos = (pos - 10) % 10
                    it.x = getHorizontalKeyGap() + (pos % 10) * (getKeyWidth() + getHorizontalKeyGap())
                    it.codes[0] = if (primaryPage) punctuationRow[currentPos] else symbolRow[currentPos]
                }
                2 -> {
                    // Positions 20 to 26 map onto indices 0 to 6.
                    val currentPos = (pos - 20) % 7
                    it.codes[0] = if (primaryPage) bottomRow[currentPos] else bottomAltRow[currentPos]
                    it.width = bottomRowKeyWidth
                    // The page switch key is pinned to the left padding and delete to the right
                    // edge, whatever their index.
                    if (it.codes[0] == Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO || it.codes[0] == Utils.KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE) {
                        it.x = hPadding
                    } else if (it.codes[0] == Utils.KEYCODE_DELETE){
                        it.x = width - hPadding - bottomRowKeyWidth
                    } else {
                        // Middle keys start one key and two gaps in from the left padding, then
                        // step by key width plus gap; index 1 with the numbers above lands at 10 +
                        // 140 + 20 = 170.
                        it.x = hPadding + bottomRowKeyWidth + 2 * hGap + (currentPos - 1) * (hGap + bottomRowKeyWidth)
                    }
                }
                3 -> {
                    // Row 3 keys are matched by code rather than slot because the three keys have
                    // different widths and positions.
                    if (it.codes[0] == Utils.KEYCODE_SWITCH_TO_LETTER) {
                        it.width = sideKeyWidth
                        it.x = hPadding
                        it.codes[0] = if (primaryPage) functionRow[0] else functionRowAlt[0]
                    } else if (it.codes[0] == ' '.toInt()) {
                        it.width = spaceKeyWidth
                        it.x = hPadding + sideKeyWidth + hGap
                        it.codes[0] = if (primaryPage) functionRow[1] else functionRowAlt[1]
                    } else if (it.codes[0] == Utils.KEYCODE_ENTER) {
                        it.width = sideKeyWidth
                        it.x = hPadding + sideKeyWidth + hGap + spaceKeyWidth + hGap
                        it.codes[0] = if (primaryPage) functionRow[2] else functionRowAlt[2]
                    }
                }
            }

            // set label here
            if (it.codes[0] > 0) {
                it.label = it.codes[0].toChar().toString()
            } else if (it.codes[0] == Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO) {
                it.label = "#+="
            } else if (it.codes[0] == Utils.KEYCODE_SWITCH_TO_LETTER) {
                it.label = "ABC"
            } else if (it.codes[0] == Utils.KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE) {
                it.label = "123"
            }

            LogWrapper.debug(Constant.TAG_UI,"key{x:" + it.x + " y:" + it.y + " w:" + it.width + " h:" + it.height
                    + " label:" + (it.label ?: "null") + "}")
            pos ++
        }
    }

    // Finds the keyboard row that the key's code belongs to
    private fun rowOf(key: Keyboard.Key): Int {
        val code = key.codes[0]
        var row = 0
        // Both pages' arrays are checked, so a key stays in the same row after updateKeyCodes
        // changes its code; checks run top to bottom, and a code that matches nothing gives 0.
        if (code in digitRow || code in bracketRow) {
            row = 0
        } else if (code in punctuationRow || code in symbolRow) {
            row = 1
        } else if (code in bottomRow || code in bottomAltRow) {
            row = 2
        } else if (code in functionRow || code in functionRowAlt) {
            row = 3
        }
        return row
    }

    /**
     * Reports InputType.FULL for this keyboard.
     */
    override fun getInputType(): String {
        return InputType.FULL
    }

    override fun getKeyboard(): Keyboard {
        return this
    }

    override fun onKey(target: IInputTarget, primaryCode: Int): Boolean {
        LogWrapper.debug(Constant.TAG_UI,"NumberLetterKeyboard onKey")
        // KeyboardKeyHelper gets the first chance at every code; only codes it does not handle
        // reach the branches below, and codes matching none of them are ignored.
        if (!KeyboardKeyHelper.handleKeyPress(target, primaryCode)) {
            when (primaryCode) {
                Utils.KEYCODE_ENTER -> target.onLineFeedKeyClicked()
                // Leaving the symbols keyboard reports CharacterInputType.NUMBER to the callback;
                // nothing happens while the callback is null.
                Utils.KEYCODE_SWITCH_TO_LETTER -> typeCallback?.onTypeChanged(CharacterInputType.NUMBER)
                Utils.KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE -> {
                    // A page change only flips the flag and rewrites codes and labels; sizes and
                    // positions from init are reused because both pages have the same row shapes.
                    primaryPage =true
                    updateKeyCodes()
                }
                Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO -> {
                    primaryPage = false
                    updateKeyCodes()
                }
            }
        }
        // Always returns true, whether or not any branch acted.
        return true
    }

    /**
     * Repeats the code and label pass from init without the geometry, relying on rowOf still
     * finding each key's row from the code the previous pass wrote.
     */
    private fun updateKeyCodes() {
        val keyList = getKeys()
        var pos = 0
        keyList.forEach {
            val row = rowOf(it)
            when (row) {
                0 -> {
                    var currentPos = (pos + 0) % 10
                    it.codes[0] = if (primaryPage) digitRow[currentPos] else bracketRow[currentPos]
                }
                1 -> {
                    var currentPos = (pos - 10) % 10
                    it.codes[0] = if (primaryPage) punctuationRow[currentPos] else symbolRow[currentPos]
                }
                2 -> {
                    var currentPos = (pos - 20) % 7
                    it.codes[0] = if (primaryPage) bottomRow[currentPos] else bottomAltRow[currentPos]

                }
                3 -> {
                    if (it.codes[0] == Utils.KEYCODE_SWITCH_TO_LETTER) {
                        it.codes[0] = if (primaryPage) functionRow[0] else functionRowAlt[0]
                    } else if (it.codes[0] == ' '.toInt()) {
                        it.codes[0] = if (primaryPage) functionRow[1] else functionRowAlt[1]
                    } else if (it.codes[0] == Utils.KEYCODE_ENTER) {
                        it.codes[0] = if (primaryPage) functionRow[2] else functionRowAlt[2]
                    }
                }
            }
            if (it.codes[0] > 0) {
                it.label = it.codes[0].toChar().toString()
            } else if (it.codes[0] == Utils.KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO) {
                it.label = "#+="
            } else if (it.codes[0] == Utils.KEYCODE_SWITCH_TO_LETTER) {
                it.label = "ABC"
            } else if (it.codes[0] == Utils.KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE) {
                it.label = "123"
            }
            pos ++
        }
    }

    override fun bindUiParams(params: UiParams) {
    }

    /**
     * Whether a code counts as input is left entirely to KeyboardKeyHelper.isInputCharacter.
     */
    override fun acceptsKey(primaryCode: Int): Boolean {
        return KeyboardKeyHelper.isInputCharacter(primaryCode)
    }

    /**
     * Returns at most one index: the first key in getKeys() order whose bounds contain the point,
     * or an empty array when no key does.
     */
    override fun getNearestKeys(x: Int, y: Int): IntArray {
        val array = getKeys()
        for (i in 0 until array.size) {
            if (array[i].isInside(x, y)) {
                return intArrayOf(i)
            }
        }
        return intArrayOf()
    }
}
