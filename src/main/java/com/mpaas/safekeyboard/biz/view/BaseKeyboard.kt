/*
 * Sizes a platform Keyboard for a grid of 10 columns and 4 rows that fills a given pixel width.
 * init reads padding and gap dimensions from resources, derives the common key width and height,
 * and from those the total height. getHeight and getMinWidth then report these derived values. The
 * shift-icon flag is read by the view when it picks the shift key's drawable.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.LogWrapper

abstract class BaseKeyboard(context: Context, xmlLayoutResId: Int, width: Int) :
	Keyboard(context, xmlLayoutResId) {

	@JvmField protected var totalHeight: Int //总高度
	@JvmField protected var horizontalPadding: Int = 0//键盘键区域离键盘边界值水平padding
	@JvmField protected var verticalPadding: Int = 0//键盘键区域离键盘边界值竖直padding
	@JvmField protected var horizontalGap: Int = 0//键盘键水平间隔
	@JvmField protected var verticalGap: Int = 0//键盘键垂直间隔
	private var keyboardWidth: Int = 0 //总宽度
	private var keyAspectRatio = 1.33f //键盘常规键宽高比

	/**
	 * 为false时shift键显示大写状态图标
	 */
	@JvmField protected var upperIconEnabled = true

	init {
		horizontalPadding = context.resources.getDimensionPixelSize(
			R.dimen.mpaas_keyboard_alpha_padding_horizontal
		)
		verticalPadding = context.resources.getDimensionPixelSize(
			R.dimen.mpaas_keyboard_alpha_padding_vertical
		)
		horizontalGap = context.resources.getDimensionPixelSize(
			R.dimen.mpaas_keyboard_alpha_key_horizontal_gap
		)
		verticalGap = context.resources.getDimensionPixelSize(
			R.dimen.mpaas_keyboard_alpha_key_vertical_gap
		)
		keyboardWidth = width
		// Example: width 1080, padding 10, gap 8 gives (1080-20-72)/10 = 98.8, rounded up to
		// keyWidth 99, then keyHeight ceil(99*1.33) = 132; with vertical gap 10 and padding 12,
		// totalHeight = 528+30+24 = 582.
		val normalKeyWidth =
			(width - horizontalPadding * 2 - horizontalGap * 9) * 1f / 10 //10指的是10列，这里计算普通键的宽度
		keyWidth = Math.ceil(normalKeyWidth.toDouble())
			.toInt() //这里取整数
		val normalKeyHeight = keyWidth * keyAspectRatio //这里计算普通键的高度
		keyHeight = Math.ceil(normalKeyHeight.toDouble())
			.toInt() //这里取整数
		totalHeight = keyHeight * 4 + verticalGap * 3 + verticalPadding * 2
	}

	fun getTotalHeight(): Int {
		return totalHeight
	}

	/**
	 * These setters only store the value; keyWidth, keyHeight and totalHeight, derived once in
	 * init, are not recalculated.
	 */
	fun setTotalHeight(totalHeight: Int) {
		this.totalHeight = totalHeight
	}

	fun getHorizontalPadding(): Int {
		return horizontalPadding
	}

	fun getVerticalPadding(): Int {
		return verticalPadding
	}

	fun setHorizontalKeyGap(horizontalGap: Int) {
		this.horizontalGap = horizontalGap
	}

	fun getHorizontalKeyGap(): Int {
		return horizontalGap
	}

	fun setVerticalKeyGap(verticalGap: Int) {
		this.verticalGap = verticalGap
	}

	fun getVerticalKeyGap(): Int {
		return verticalGap
	}

	fun setUpperIconEnabled(enable: Boolean) {
		this.upperIconEnabled = enable
	}

	fun isUpperIconEnabled(): Boolean {
		return this.upperIconEnabled
	}
	/**
	 * Returns totalHeight instead of the height Keyboard computed while parsing the layout XML, so
	 * setTotalHeight changes what this reports.
	 */
	override fun getHeight(): Int {
		LogWrapper.debug("mpaas_keyboard_ui","getHeight $totalHeight")
		return totalHeight
	}

	override fun getMinWidth(): Int {
		LogWrapper.debug("mpaas_keyboard_ui","getHeight $keyboardWidth")
		return keyboardWidth
	}
}
