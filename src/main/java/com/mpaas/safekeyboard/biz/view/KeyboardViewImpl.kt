/*
 * Draws the safe keyboard's keys itself, with colours, drawables, text sizes, labels and preview
 * styling taken from UiParams by the controller's input type. applyKeyboard must run first: it
 * installs the controller's Keyboard, binds the params and styles the key preview. Until uiParams
 * is set, onDraw adds nothing to the superclass drawing. For each key, onDraw may replace the
 * label, then draws the background, text and icon. An icon is attached to its key only for the
 * length of one draw.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.util.AttributeSet
import com.mpaas.safekeyboard.common.KeyboardView
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams

internal class KeyboardViewImpl(context: Context, attrs: AttributeSet) :
	KeyboardView(context, attrs) {
	var keyboardController: KeyboardController? = null
	var uiParams: UiParams? = null
	var hideCallback: HideCallback? = null
	/**
	 * Divisor for scaled icon sizes, and the key-to-icon ratio a key needs before its icon is
	 * drawn at converted size.
	 */
	private val iconScale = 2

	/**
	 * keyboardController and uiParams are assigned before updatePreviewStyle, which branches on
	 * the controller's class and reads uiParams.
	 */
	fun applyKeyboard(kb: KeyboardController, uiParams: UiParams) {
		super.setKeyboard(kb.getKeyboard())
		keyboardController = kb
		this.uiParams = uiParams
		keyboardController!!.bindUiParams(this.uiParams!!)
		updatePreviewStyle()
	}

	/**
	 * A controller that is neither a letter-number nor a letter keyboard leaves the preview
	 * background as it was and sets mPreviewHeight to 0.
	 */
	private fun updatePreviewStyle() { //预览
		var height = 0
		when (keyboardController) {
			is NumberLetterKeyboard -> {
				val uiParamsTemp = uiParams!!
				mPreviewText.background =
					uiParamsTemp.letterNumberKeyboardUiParams.previewParams.bg
				val padding =
					uiParamsTemp.letterNumberKeyboardUiParams.previewParams.paddingHorizontal
				height = uiParamsTemp.letterNumberKeyboardUiParams.previewParams.height
				mPreviewText.setPadding(padding, 0, padding, 0)
				mPreviewText.setTextColor(uiParamsTemp.letterNumberKeyboardUiParams.commonKey.textColor)
			}
			is LetterKeyboard, is SpecialLetterKeyboard -> {
				val uiParamsTemp = uiParams!!
				mPreviewText.background =
					uiParamsTemp.fullKeyboardUiParams.previewParams.bg
				val padding = uiParamsTemp.fullKeyboardUiParams.previewParams.paddingHorizontal
				height = uiParamsTemp.fullKeyboardUiParams.previewParams.height
				mPreviewText.setPadding(padding, 0, padding, 0)
				mPreviewText.setTextColor(uiParamsTemp.fullKeyboardUiParams.commonKey.textColor)
			}
		}
		this.mPreviewText.invalidate()
		this.mPreviewHeight = height
	}

	override fun onDraw(canvas: Canvas?) {
		super.onDraw(canvas)
		if (uiParams == null) {
			return
		}
		// Filling the whole canvas after the superclass draw covers what the superclass drew, so
		// every key is redrawn below.
		canvas?.drawColor(uiParams!!.keyboardBg)
		LogWrapper.debug("mpaas_keyboard_ui", "KeyboardViewImpl onDraw")
		if (keyboardController == null) {
			return
		}
		// An exception on one key stops drawing the remaining keys; it is printed, not rethrown.
		try {
			keyboard.keys.forEach { key ->
				setKeyLabel(keyboardController!!.getInputType(), key)
				LogWrapper.debug("mpaas_keyboard_ui", "KeyboardViewImpl keyWidth:${key.width} keyHeight:${key.height}")
				drawKeyBackground(canvas!!, key)
				drawKeyContent(canvas, key, resolveKeyDrawable(key))
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * On a BaseKeyboard, shift shows the upper-state icon when upperIconEnabled is false. Every
	 * other key, and shift on any other Keyboard, uses the regular icon lookup.
	 */
	private fun resolveKeyDrawable(key: Keyboard.Key): Drawable? {
		return when (key.codes[0]) {
			Keyboard.KEYCODE_SHIFT -> {
				if (keyboard is BaseKeyboard) {
					val baseKeyboard = keyboard as BaseKeyboard
					if (!baseKeyboard.isUpperIconEnabled()) getUpperStateIcon(keyboardController!!.getInputType())
					else getKeyIcon(keyboardController!!.getInputType(), key)
				} else {
					getKeyIcon(keyboardController!!.getInputType(), key)
				}
			}
			else -> getKeyIcon(keyboardController!!.getInputType(), key)
		}
	}

	private fun drawKeyBackground(canvas: Canvas, key: Keyboard.Key) {
		val background = getKeyBackground(keyboardController!!.getInputType(), key)
		// Passing the key's drawable state lets a state-list background show its pressed or
		// checked look.
		val drawableState = key.currentDrawableState
		background.state = drawableState
		background.setBounds(
			key.x,
			key.y,
			key.x + key.width,
			key.y + key.height
		)
		background.draw(canvas)
	}

	private fun drawKeyContent(canvas: Canvas, key: Keyboard.Key, icon: Drawable?) {
		try {
			val rect = Rect()
			val paint = Paint()
			paint.textAlign = Paint.Align.CENTER
			paint.isAntiAlias = true
			paint.color = getKeyTextColor(keyboardController!!.getInputType(), key)
			paint.textSize = getKeyTextSize(keyboardController!!.getInputType(), key).toFloat()
			if (key.label != null) {
				// Positive codes are character keys, centred using font size minus descent; zero
				// or negative codes are function keys, centred by the measured height of their
				// label.
				if (key.codes[0] > 0) //非系统键
				{
					// 2-1 若key.codes[0]的asiic码大于0，则是普通的按键，按键的label显示在key正中间
					canvas.drawText(
						key.label.toString()//String
						, key.x.toFloat() + key.width / 2//x坐标
						, key.y.toFloat() + key.height / 2 + (paint.getTextSize() - paint
							.descent()) / 2//y坐标
						, paint
					)
				} else //系统按键
				{
					// 2-2 若key.codes[0]的asiic码不大于0，则是功能按键，按文字实际高度居中
					// 获取line文本的size,以获得width和height
					paint.getTextBounds(
						key.label.toString(),
						0,
						key.label.toString().length,
						rect
					)

					canvas.drawText(
						key.label.toString()//String
						, key.x + 1f * key.width / 2//x坐标
						, key.y + 1f * key.height / 2 + 1f * rect.height() / 2//y坐标
						, paint
					)
				}
			}

			if (icon != null) {
				key.icon = icon
				// Intrinsic icon sizes go through pxToDp before they are compared with key.width
				// and key.height.
				val iconH = pxToDp(context, key.icon.intrinsicHeight.toFloat())
				val iconW = pxToDp(context, key.icon.intrinsicWidth.toFloat())
				// A key at least twice the converted icon size in both directions gets the icon at
				// that size; otherwise the icon is scaled down below.
				if (key.width >= iconScale * iconW &&
					key.height >= iconScale * iconH
				) {
					drawIcon(canvas, key, iconW, iconH)
				} else {
					// Example: icon 30x20, key 40x50. widthScale = 0.75 and iconNewHeight = 26,
					// which is at most 50, so the icon is drawn at 20x13.
					val widthScale = 1.0 * iconW / key.width
					val iconNewHeight = (iconH / widthScale).toInt()
					val iconSizeHeight: Int
					val iconSizeWidth: Int

					// 2-3 图标过大时按比例缩小：先按键宽缩放，高度放不下时改按键高缩放
					if (iconNewHeight <= key.height) {
						iconSizeHeight = iconNewHeight / iconScale
						iconSizeWidth = key.width / iconScale
					} else {
						// Example: icon 30x40, key 40x50: widthScale 0.75 gives iconNewHeight 53,
						// above 50, so heightScale is 0.8, iconNewWidth 37, and the icon is drawn
						// at 18x25.
						val heightScale = 1.0 * iconH / key.height
						val iconNewWidth = (iconW / heightScale).toInt()
						iconSizeHeight = key.height / iconScale
						iconSizeWidth = iconNewWidth / iconScale

					}
					drawIcon(canvas, key, iconSizeWidth, iconSizeHeight)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Divides by display density and rounds half up; at density 3.0, 90 px becomes 30.
	 */
	private fun pxToDp(context: Context, pxValue: Float): Int {
		val scale = context.resources.displayMetrics.density
		return (pxValue / scale + 0.5f).toInt()
	}

	private fun drawIcon(
		canvas: Canvas,
		key: Keyboard.Key,
		iconSizeWidth: Int,
		iconSizeHeight: Int
	) {
		// Centres the icon box in the key. Example: key x 0, width 40, icon width 20 gives left 10
		// and right 30.
		val iconLeft = key.x + (key.width - iconSizeWidth) / 2
		val iconTop = key.y + (key.height - iconSizeHeight) / 2
		val iconRight = key.x + (key.width + iconSizeWidth) / 2
		val iconBottom = key.y + (key.height + iconSizeHeight) / 2
		val drawableState = key.currentDrawableState
		if (key.codes[0] != 0) {
			key.icon.state = drawableState
		}
		key.icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
		key.icon.draw(canvas)
		// Because key.icon is cleared after drawing, the icon is fetched again from UiParams on
		// every draw instead of staying on the key.
		key.icon = null
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		LogWrapper.debug("mpaas_keyboard_ui", "KeyboardViewImpl measuredHeight:$measuredHeight")
	}


	/**
	 * Unknown input types fall back to the number keyboard's params. The result is asserted
	 * non-null, so a missing background throws, and onDraw catches it.
	 */
	private fun getKeyBackground(inputType: String, key: Keyboard.Key): Drawable {
		return when (inputType) {
			"letter_number" -> uiParams!!.letterNumberKeyboardUiParams.getBg(key)!!
			"full" -> uiParams!!.fullKeyboardUiParams.getBg(key)!!
			"number_only" -> uiParams!!.numberKeyboardUiParams.getBg(key)!!
			else -> uiParams!!.numberKeyboardUiParams.getBg(key)!!
		}
	}

	private fun getKeyTextColor(inputType: String, key: Keyboard.Key): Int {
		return when (inputType) {
			"letter_number" -> uiParams!!.letterNumberKeyboardUiParams.getKeyTextColor(key)
			"full" -> uiParams!!.fullKeyboardUiParams.getKeyTextColor(key)
			"number_only" -> uiParams!!.numberKeyboardUiParams.getKeyTextColor(key)
			else -> uiParams!!.numberKeyboardUiParams.getKeyTextColor(key)
		}
	}

	private fun getKeyTextSize(inputType: String, key: Keyboard.Key): Int {
		return when (inputType) {
			"letter_number" -> uiParams!!.letterNumberKeyboardUiParams.getKeyTextSize(key)
			"full" -> uiParams!!.fullKeyboardUiParams.getKeyTextSize(key)
			"number_only" -> uiParams!!.numberKeyboardUiParams.getKeyTextSize(key)
			else -> uiParams!!.numberKeyboardUiParams.getKeyTextSize(key)
		}
	}

	/**
	 * Unlike background, colour and size, an unknown input type yields no icon.
	 */
	private fun getKeyIcon(inputType: String, key: Keyboard.Key): Drawable? {
		return when (inputType) {
			"letter_number" -> uiParams!!.letterNumberKeyboardUiParams.getKeyIcon(key)
			"full" -> uiParams!!.fullKeyboardUiParams.getKeyIcon(key)
			"number_only" -> uiParams!!.numberKeyboardUiParams.getKeyIcon(key)
			else -> null
		}
	}

	/**
	 * Only letter_number and full have an upper-state icon; other types give null, so the shift
	 * key draws no icon.
	 */
	private fun getUpperStateIcon(inputType: String): Drawable? {
		return when (inputType) {
			"letter_number" -> uiParams!!.letterNumberKeyboardUiParams.getUpperStateIcon()!!
			"full" -> uiParams!!.fullKeyboardUiParams.getUpperStateIcon()!!
			else -> null
		}
	}

	/**
	 * Only the full type has label overrides; a null or empty override keeps the layout's label.
	 */
	private fun setKeyLabel(inputType: String, key: Keyboard.Key) {
		when (inputType) {
			"full" -> {
				val keyLabel = uiParams!!.fullKeyboardUiParams.getKeyLabel(key)
				if (!keyLabel.isNullOrEmpty()) {
					key.label = keyLabel
				}
			}
		}
	}

	fun dismissPreview() {
		mPreviewPopup?.dismiss()
	}

	interface HideCallback {
		fun onHideKeyboard()
	}
}
