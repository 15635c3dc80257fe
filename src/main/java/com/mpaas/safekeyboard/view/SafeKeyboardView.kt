/*
 * Hosts a title bar and an inner key view, inflated from one layout, and routes key presses from
 * that view to whichever input target was last passed to changeInputTarget. XML attributes read
 * once at construction are merged into each target's title bar parameters by refreshUI. The
 * target's inputType picks one of three keyboards, each built lazily, cached in a field and reused
 * for later targets. Keyboards are built only once the view has a measured width, so onMeasure
 * calls changeInputTarget again when the view is visible, no keyboard is applied and a real target
 * is set. The hide and done callbacks both go through setVisibility, which tells the registered
 * listener only when the visibility actually changes.
 */
package com.mpaas.safekeyboard.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.api.ISafeKeyboardVisibilityCallback
import com.mpaas.safekeyboard.biz.LicenceChecker
import com.mpaas.safekeyboard.biz.view.KeyboardController
import com.mpaas.safekeyboard.biz.view.KeyboardSwitcher
import com.mpaas.safekeyboard.biz.view.KeyboardViewImpl
import com.mpaas.safekeyboard.biz.view.NumberKeyboard
import com.mpaas.safekeyboard.biz.view.NumberLetterKeyboard
import com.mpaas.safekeyboard.common.KeyboardView
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.InputTargetParams

/**
 * Only the two-argument constructor exists, so the view is created by layout inflation or with an
 * explicit attribute set.
 */
class SafeKeyboardView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
  /**
   * Starts as defaultFakeTarget once setup succeeds, and is replaced on each changeInputTarget
   * call; it stays null when the licence check fails.
   */
  private var currentTarget: IInputTarget? = null
  /**
   * The three keyboard fields stay null until their inputType is first requested while
   * measuredWidth is above zero.
   */
  private var fullKeyboard: KeyboardSwitcher? = null
  private var numberAlphaKeyboard: NumberLetterKeyboard? = null
  private var numberKeyboard: NumberKeyboard? = null
  private var hideCallback: KeyboardViewImpl.HideCallback? = null
  private var doneCallback: KeyboardBar.IDoneCallback? = null
  private var changeFullKeyboardCallback: KeyboardSwitcher.ChangeCallback? = null
  private var visibilityCallback: ISafeKeyboardVisibilityCallback? = null
  /**
   * Kept so onMeasure can tell the placeholder apart from a real target and skip re-applying it.
   */
  private var defaultFakeTarget: IInputTarget? = null

  private var title: String? = null
  /**
   * -1 marks an unset size for refreshUI; initParams overwrites it with the attribute or -1 again.
   */
  private var titleTextSize: Int? = -1
  private var titleTextColor: Int? = null
  private var done: String? = null
  private var doneTextSize: Int? = -1
  private var doneTextColor: Int? = null
  /**
   * The 0 is only a start value, because initParams replaces it with the attribute or the library
   * dimension.
   */
  private var titleBarHeight: Int? = 0
  private var deleteIcon: Drawable? = null
  private var titleBarIcon: Drawable? = null

  init {
    // 校验通过（返回0）时才初始化键盘，否则隐藏
    if (LicenceChecker.verifyLicence(context) == 0) {
      orientation = VERTICAL
      LayoutInflater.from(context).inflate(R.layout.layout_mpaas_safekeyboard, this, true)
      initParams(attrs)
      initListener()
      // initCallback must run before initView, because initView copies hideCallback and
      // doneCallback into the child views; in the reverse order they would receive null.
      initCallback()
      initView()
      initDefaultInputTarget()
    }else{
      visibility = View.GONE
    }
    LogWrapper.init(context)
  }

  private fun initDefaultInputTarget(){
    // The placeholder target's onFinishedInput ignores its result, so key output produced before
    // any real target is set is discarded.
    val inputTargetParams = InputTargetParams.Builder(-1, context).build()
    defaultFakeTarget= object : IInputTarget {
      override fun onFinishedInput(result: String?) {
      }

      override val params: InputTargetParams
        get() = inputTargetParams
    }
    currentTarget = defaultFakeTarget
  }

  private fun initView() {
    // Android then drops touches that arrive while another visible window covers this view.
    this.filterTouchesWhenObscured = true
    findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard)!!.hideCallback = hideCallback
    val params = findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)!!.layoutParams
    // Relies on initParams having run first, so the bar starts at the XML height or the library
    // default.
    params.height = titleBarHeight!!
    findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)!!.doneCallback = doneCallback
  }


  /**
   * -1 marks sizes as unset, null colours. The bar height defaults to the library dimension.
   */
  private fun initParams(attrs: AttributeSet?) {
    val array = context.obtainStyledAttributes(attrs, R.styleable.SafeKeyboardView)
    deleteIcon = array?.getDrawable(R.styleable.SafeKeyboardView_ic_delete)
    title = array?.getString(R.styleable.SafeKeyboardView_title)
    titleTextSize = array?.getDimensionPixelSize(R.styleable.SafeKeyboardView_title_textsize, -1)
    // hasValue is checked because every int, -1 included, is a valid colour, so only null can mark
    // an unset colour.
    titleTextColor = if (array.hasValue(R.styleable.SafeKeyboardView_title_textcolor)) array.getColor(R.styleable.SafeKeyboardView_title_textcolor, -1) else null
    titleBarIcon = array?.getDrawable(R.styleable.SafeKeyboardView_titlebar_icon)
    done = array?.getString(R.styleable.SafeKeyboardView_done)
    doneTextSize = array?.getDimensionPixelSize(R.styleable.SafeKeyboardView_done_textsize, -1)
    doneTextColor = if (array.hasValue(R.styleable.SafeKeyboardView_done_textcolor)) array.getColor(R.styleable.SafeKeyboardView_done_textcolor, -1) else null
    titleBarHeight = array?.getDimensionPixelSize(R.styleable.SafeKeyboardView_titlebar_height,
      resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_titlebar_height))
    // TypedArray must be recycled once read, and no attribute can be read after this.
    array?.recycle()
  }

  private fun initListener() {
    // Preview starts off; onPress decides it again for each key.
    findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).setPreviewEnabled(false)
    findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener {
      override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        LogWrapper.debug("mpaas_keyboard_ui", "onKey current edit id:" + currentTarget?.params?.id)
        // Presses are dropped when there is no target or no keyboard has been applied yet, for
        // example before the first measure.
        if (currentTarget != null) {
          val controller = findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).keyboardController
          if (controller != null) {
            controller!!.onKey(currentTarget!!, primaryCode)
          }
        }
      }

      override fun onPress(primaryCode: Int) {
        LogWrapper.debug("mpaas_keyboard_ui", "onPress")
        // Preview is reset before each press so the previous key's setting never carries over; a
        // target that disables preview returns here with it still off.
        findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).setPreviewEnabled(false)
        if (currentTarget != null && !currentTarget!!.params.uiParams!!.enablePreview) {
          return
        }
        // The preview is shown only for codes the active controller accepts.
        findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard)
          .setPreviewEnabled(findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).keyboardController!!.acceptsKey(primaryCode))
      }

      override fun onRelease(primaryCode: Int) {
        findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).dismissPreview()
      }

      // Text and swipe events are not used by this view.
      override fun onText(text: CharSequence?) {
      }

      override fun swipeLeft() {
      }

      override fun swipeRight() {
      }

      override fun swipeDown() {
      }

      override fun swipeUp() {
      }
    })
  }

  /**
   * Attributes given in XML override the target's title bar settings only where they were set.
   * Null, empty or -1 sizes leave the target's own values. This writes into the target's params
   * object.
   */
  private fun refreshUI(){
    if(currentTarget != null) {
      val uiParams = currentTarget!!.params.uiParams
      val titleBarUiParams = uiParams!!.titleBarUiParams

      if (!title.isNullOrEmpty()) {
        titleBarUiParams!!.title = title as String
      }

      if (titleTextSize != -1) {
        titleBarUiParams!!.titleTextSize = titleTextSize as Int
      }
      if (titleTextColor != null) {
        titleBarUiParams!!.titleTextColor = titleTextColor as Int
      }

      if (titleBarIcon != null) {
        titleBarUiParams!!.titleBarIcon = titleBarIcon!!
      }

      if (!done.isNullOrEmpty()) {
        titleBarUiParams!!.done = done as String
      }

      if (doneTextSize != -1) {
        titleBarUiParams!!.doneTextSize = doneTextSize as Int
      }
      if (doneTextColor != null) {
        titleBarUiParams!!.doneTextColor = doneTextColor as Int
      }
      // The bar is redrawn from the target's params after the XML overrides have been written into
      // them.
      findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).refreshUi(titleBarUiParams!!)

      // The bar and the key area get the same keyboardBg, so they appear as one panel.
      findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar).setBackgroundColor(currentTarget!!.params.uiParams!!.keyboardBg)

      findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).setBackgroundColor(currentTarget!!.params.uiParams!!.keyboardBg)
    }
  }

  internal fun changeInputTarget(target: IInputTarget) {
    LogWrapper.debug("mpaas_keyboard_ui", "SafeKeyboardView changeEditText id:" + target.params.id)
    val params = target.params
    val inputType = params.uiParams.inputType
    // Assigned before refreshUI and the keyboard branches, which all read currentTarget.
    currentTarget = target

    val encryptType = target.params.encryptParams!!.encryptType

    // A height set on the target wins; otherwise the XML height is used if it is zero or more,
    // else the library dimension. For example, null target height and titleBarHeight 48 gives 48.
    if (params.uiParams.titleBarUiParams.height == null) {
      if (titleBarHeight != null && titleBarHeight!! >= 0) {
        params.uiParams.titleBarUiParams.height = titleBarHeight
      }else{
        params.uiParams.titleBarUiParams.height = resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_titlebar_height)
      }
    }


    // Only the layout param changes here; the bar height used below still comes from the last
    // layout pass.
    findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)!!.layoutParams.height = params.uiParams.titleBarUiParams.height!!
    // An XML delete icon replaces the delete key icon in the target's params for all three
    // keyboard types.
    if (deleteIcon != null) {
      params.uiParams.fullKeyboardUiParams.deleteKey!!.icon = deleteIcon!!
      params.uiParams.letterNumberKeyboardUiParams.deleteKey!!.icon = deleteIcon!!
      params.uiParams.numberKeyboardUiParams.deleteKey!!.icon = deleteIcon!!
    }
    refreshUI()
    when (inputType) {
      "full" -> {
        if (fullKeyboard == null) {
          // Before the first measure, measuredWidth is 0, so nothing is built or applied, and
          // onMeasure retries later. The init log is still written on each attempt while the cache
          // is empty.
          if (measuredWidth > 0) {
            // Height given to the keyboard is this view's height minus the bar's, for example 800
            // minus 120 gives 680.
            fullKeyboard = KeyboardSwitcher(context, measuredWidth, height - findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)!!.height, changeFullKeyboardCallback!!)
          }
          SafekeyboardLogger.writeInitKeyboard("full", encryptType)
        }
        if (fullKeyboard != null) {
          findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).applyKeyboard(fullKeyboard!!.currentKeyboard!!, params?.uiParams!!)
        }
      }
      "letter_number" -> {
        if (numberAlphaKeyboard == null) {
          if (measuredWidth > 0) {
            numberAlphaKeyboard = NumberLetterKeyboard(context, measuredWidth, height - findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)!!.height)
          }
          SafekeyboardLogger.writeInitKeyboard("letter_number", encryptType)
        }
        if (numberAlphaKeyboard != null) {
          findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).applyKeyboard(numberAlphaKeyboard!!, params?.uiParams!!)
        }
      }
      "number_only" -> {
        if (numberKeyboard == null) {
          LogWrapper.debug("mpaas_keyboard_ui", "SafeKeyboardView height:$height barheight:${findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)!!.height}")
          if (measuredWidth > 0) {
            // Unlike the other two keyboards, the number keyboard receives only the width.
            numberKeyboard = NumberKeyboard(context, measuredWidth)
          }
          SafekeyboardLogger.writeInitKeyboard("number_only",encryptType)
        }
        if (numberKeyboard != null) {
          if(findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).keyboardController !is NumberKeyboard){ //首次展示数字键盘或从其他键盘切换过来时，重新生成
            // Shuffling happens only when the controller is not already a NumberKeyboard, so
            // picking another number target keeps the current key order.
            if (params?.uiParams!!.numberKeyboardUiParams.random) {
              numberKeyboard!!.shuffleNumberLabels()
            }
          }
          findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).applyKeyboard(numberKeyboard!!, params?.uiParams!!)
        }
      }
    }
    // Set for every inputType, including values that match no branch, in which case the previous
    // keyboard stays applied.
    visibility = View.VISIBLE
  }

  private fun initCallback() {
    changeFullKeyboardCallback = object : KeyboardSwitcher.ChangeCallback {
      override fun onChange(currentKeyboard: KeyboardController) {
        // When the switcher changes keyboards, the new one is drawn with the current target's UI
        // params.
        findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).applyKeyboard(currentKeyboard, currentTarget!!.params?.uiParams!!)
      }
    }
    hideCallback = object : KeyboardViewImpl.HideCallback {
      override fun onHideKeyboard() {
        // Both hide paths go through the overridden setVisibility, so the visibility listener is
        // told.
        visibility = GONE
      }
    }
    doneCallback = object : KeyboardBar.IDoneCallback {
      override fun onDoneClick() {
        visibility = GONE
      }
    }
  }

  override fun setVisibility(value: Int) {
    LogWrapper.debug("mpaas_keyboard_ui", "SafeKeyboardView setVisibility" + value)
    // The old value is read before super changes it. GONE to GONE fires no callback, while VISIBLE
    // to GONE does.
    val oldState = getVisibility()
    super.setVisibility(value)
    if (oldState != visibility) {
      LogWrapper.debug("mpaas_keyboard_ui", "SafeKeyboardView visibility changed do callback")
      if (visibilityCallback != null) {
        visibilityCallback!!.onKeyboardVisibilityChanged(value)
      }
    }
  }

  fun setVisibilityCallback(callback: ISafeKeyboardVisibilityCallback) {
    visibilityCallback = callback
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // These debug lines log the raw spec sizes and layoutParams values, which help when checking
    // how the measured size is chosen below.
    LogWrapper.debug("mpaas_keyboard_ui", "SafeKeyboardView onMeasure" + MeasureSpec.getSize(widthMeasureSpec)+" layoutParams.width:"+layoutParams.width+" layoutParams.height:"+layoutParams.height)
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val barHeight: Int = findViewById<KeyboardBar>(R.id.mpaas_keyboard_bar)!!.measuredHeight
    val height: Int = findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).measuredHeight
    // The height spec is ignored: the height is the sum of the children's measured heights, for
    // example 120 plus 600 gives 720, and the width is the spec's size.
    setMeasuredDimension(widthSize, barHeight + height)
    LogWrapper.debug("mpaas_keyboard_ui", "SafeKeyboardView onMeasure" + " width:" + width + " height:" + this.height)

    if (findViewById<KeyboardViewImpl>(R.id.mpaas_inner_keyboard).keyboardController == null) {
      if (visibility == View.VISIBLE) { //可见、keyboardController为空且不是默认目标时，手动触发一次changeInputTarget
        // Only real targets are re-applied, since the placeholder has no keyboard to show.
        if (currentTarget != null && currentTarget != defaultFakeTarget) {
          LogWrapper.debug("mpaas_keyboard_ui", "SafeKeyboardView keyboard.ikeyboard == null && currentTarget != null reshow")
          changeInputTarget(currentTarget!!)
        }
      }
    }
  }
}
