/*
 * Builds a three-column number pad from the keyboard_num_only XML and places the keys by list
 * index. It replaces the inherited gaps and key size so the keys fill the given width and the
 * inherited totalHeight. bindUiParams turns a placeholder key into a decimal point or back again,
 * and shuffleNumberLabels randomly reassigns digit codes and labels among the digit keys. All key
 * presses go to KeyboardKeyHelper.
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
import java.util.ArrayList
import java.util.Collections
import kotlin.math.ceil

/**
 * 数字键盘
 */
class NumberKeyboard(context: Context, width: Int) : BaseKeyboard(context, R.xml.keyboard_num_only, width), KeyboardController {
    init {
        // Gaps must be replaced before keyWidth and keyHeight are computed from them. Three keys
        // share the width minus two gaps, so width 1080 and gap 6 give ceil(1068/3) = 356. Four
        // rows share totalHeight minus the top padding and three gaps.
        horizontalGap = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_only_number_gap)
        verticalGap = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_only_number_gap)
        //每行3个键平分剩余空间
        keyWidth = Math.ceil(((width - horizontalGap * 2) * 1f / 3f).toDouble()).toInt()
        keyHeight = ceil((totalHeight - verticalPadding - verticalGap * 3) * 1f / 4f).toInt()

        keys.forEachIndexed { index, key ->
            key.width = keyWidth
            key.height = keyHeight

            // Index 4 goes to column 1, row 1: x = keyWidth+gap, y =
            // keyHeight+gap+verticalPadding.
            key.x = index % 3 * (keyWidth + horizontalGap)
            key.y = index / 3 * (keyHeight + verticalGap) + verticalPadding
        }
    }

    override fun onKey(target: IInputTarget, primaryCode: Int): Boolean {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberKeyboard onKey")
        return KeyboardKeyHelper.handleKeyPress(target, primaryCode)
    }

    override fun bindUiParams(params: UiParams) {
        // 设置小数点
        if (params.numberKeyboardUiParams.containDot) {
            keys.forEach {
                if (it.codes[0] == Utils.KEYCODE_SPACE_INVALID) {
                    it.codes[0] = '.'.toInt()
                    it.label = "."
                }
            }
        } else {
            keys.forEach {
                if (it.codes[0] == '.'.toInt()) {
                    it.codes[0] = Utils.KEYCODE_SPACE_INVALID
                    it.label = " "
                }
            }
        }
    }

    override fun acceptsKey(primaryCode: Int): Boolean {
        // No code is treated as typed input by this pad.
        return false
    }

    override fun getKeyboard(): Keyboard {
        return this
    }

    override fun getInputType(): String {
        return "number_only"
    }

    //随机数字index
    private var numberKeys: MutableList<Key>? = null
    private var numberCodes: MutableList<Int>? = null

    fun shuffleNumberLabels() {
        LogWrapper.debug("mpaas_keyboard_ui", "key count:${keys.size}")
        // Digit keys and their codes are collected only on the first call. Later calls reuse the
        // same key list, so each shuffle only permutes codes among those keys.
        if (numberKeys == null) {
            numberKeys = ArrayList<Key>()
            numberCodes = ArrayList<Int>()
            keys.forEach {
                val code = it.codes[0]
                if ('0'.toInt() <= code && '9'.toInt() >= code) {
                    numberKeys!!.add(it)
                    numberCodes!!.add(code)
                }
            }
        }
        numberCodes?.let { Collections.shuffle(it) }
        (1..numberCodes!!.size).forEach {
            val key = numberKeys!![it - 1]
            val code: Int = numberCodes!![it - 1]
            key.label = (code - '0'.toInt()).toString()
            key.codes[0] = code
        }
    }

}
