/*
 * An EditText that takes its input from the safe keyboard rather than the system input method. The
 * constructor reads XML attributes into InputTargetParams: the encrypt type (default "none"),
 * android:maxLength, the keyboard input type (default "number_only") and the per-type key styling
 * that getUiParams builds. Every touch hides the system keyboard and turns off its show-on-focus.
 * The keyboard drives the text through onKeyboardAdd, onKeyboardDelete and onKeyboardClear, each
 * of which posts its edit to the view's message queue. onFinishedInput hands the result to
 * encryptCallback, which initEncryptParam sets together with the public key.
 */
package com.mpaas.safekeyboard.view

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.api.IEncryptResultCallback
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.api.EncryptParams
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.InputTargetParams

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Description : 整合 EditText 和加密键盘的组件，业务方可以直接使用，也可以自担实现逻辑
 */
open class SafeKeyboardEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet) : EditText(context, attrs),IInputTarget{

    /**
     * Built once in init and returned by the params override. initEncryptParam later changes its
     * encryptParams object in place.
     */
    private val targetParams : InputTargetParams

    /**
     * Receives onFinishedInput results. While it is null, results are dropped.
     */
    var encryptCallback:IEncryptResultCallback? = null

    /**
     * Must be assigned before getUiParams runs, because getUiParams passes it to UiParams and
     * branches on it. Only "number_only", "letter_number" and "full" get any key overrides.
     */
    private var keyboardInputType: String

    /**
     * Builds UiParams from the theme ("black" when missing or empty), the press-effect flag and
     * the input type. It then copies the shared key attributes only into the section that matches
     * keyboardInputType. For example, with input_type="letter_number" and key_special_bg set, only
     * switchKey and deleteKey of letterNumberKeyboardUiParams get that background.
     */
    private fun getUiParams(keyboardAttrs: TypedArray):UiParams{
        var uiTheme = keyboardAttrs.getString(R.styleable.SafeKeyboardEditText_ui_theme)
        if(uiTheme.isNullOrEmpty()){
            uiTheme =  "black"
        }
        val enablePressEffect = keyboardAttrs.getBoolean(R.styleable.SafeKeyboardEditText_enable_press_effect,false)
        val uiParams = UiParams(context,uiTheme,enablePressEffect,keyboardInputType)

        /* 自定义键盘 UI 属性 , 因 UiParams 类对于不同类型的键盘有不同的字符串 Key 索引需要分类处理*/
        val key_bg = keyboardAttrs.getDrawable(R.styleable.SafeKeyboardEditText_key_bg)
        val key_special_bg = keyboardAttrs.getDrawable(R.styleable.SafeKeyboardEditText_key_special_bg)

        // -1 marks a size left out of the XML, null a colour. Each override below is applied only
        // when the value differs from that.
        val key_textsize = keyboardAttrs.getDimensionPixelSize(R.styleable.SafeKeyboardEditText_key_textsize,-1)
        val key_special_textsize = keyboardAttrs.getDimensionPixelSize(R.styleable.SafeKeyboardEditText_key_special_textsize,-1)

        // hasValue is checked first because -1 is itself a valid ARGB colour (opaque white), so a
        // default value cannot mark an absent attribute.
        val key_textcolor = if (keyboardAttrs.hasValue(R.styleable.SafeKeyboardEditText_key_textcolor)) keyboardAttrs.getColor(R.styleable.SafeKeyboardEditText_key_textcolor, -1) else null

        val preview_height = keyboardAttrs.getDimensionPixelSize(R.styleable.SafeKeyboardEditText_preview_height,-1)

        // There is no else branch: any other input type string skips every override here and keeps
        // the UiParams defaults.
        when(keyboardInputType){
            "number_only" -> {
                // random and contain_dot are read only for number_only. They fall back to the
                // values UiParams already holds, so leaving them out of the XML keeps those
                // defaults.
                uiParams.numberKeyboardUiParams.random = keyboardAttrs.getBoolean(R.styleable.SafeKeyboardEditText_random, uiParams.numberKeyboardUiParams.random)
                uiParams.numberKeyboardUiParams.containDot = keyboardAttrs.getBoolean(R.styleable.SafeKeyboardEditText_contain_dot, uiParams.numberKeyboardUiParams.containDot)
                if (key_bg != null ) {
                    uiParams.numberKeyboardUiParams.commonKey.bg = key_bg
                }
                if (key_textsize != -1) {
                    uiParams.numberKeyboardUiParams.commonKey.textSize = key_textsize
                }
                if (key_special_bg != null) {
                    // On the number keyboard, the special attributes style the lower-left and
                    // delete keys. preview_height is not applied for this type.
                    uiParams.numberKeyboardUiParams.lowerLeftKey.bg = key_special_bg
                    uiParams.numberKeyboardUiParams.deleteKey.bg = key_special_bg
                }
                if (key_special_textsize != -1) {
                    uiParams.numberKeyboardUiParams.lowerLeftKey.textSize = key_special_textsize
                    uiParams.numberKeyboardUiParams.deleteKey.textSize = key_special_textsize
                }
                if (key_textcolor != null ) {
                    uiParams.numberKeyboardUiParams.commonKey.textColor = key_textcolor
                    uiParams.numberKeyboardUiParams.lowerLeftKey.textColor = key_textcolor
                    uiParams.numberKeyboardUiParams.deleteKey.textColor = key_textcolor
                }
            }
            "letter_number" -> {
                if (key_bg != null ) {
                    uiParams.letterNumberKeyboardUiParams.commonKey.bg = key_bg
                }
                if (key_textsize != -1) {
                    uiParams.letterNumberKeyboardUiParams.commonKey.textSize = key_textsize
                }
                if (key_special_bg != null) {
                    uiParams.letterNumberKeyboardUiParams.switchKey.bg = key_special_bg
                    uiParams.letterNumberKeyboardUiParams.deleteKey.bg = key_special_bg
                }
                if (key_special_textsize != -1) {
                    uiParams.letterNumberKeyboardUiParams.switchKey.textSize = key_special_textsize
                    uiParams.letterNumberKeyboardUiParams.deleteKey.textSize = key_special_textsize
                }
                if (null != key_textcolor ) {
                    uiParams.letterNumberKeyboardUiParams.commonKey.textColor = key_textcolor
                    uiParams.letterNumberKeyboardUiParams.switchKey.textColor = key_textcolor
                    uiParams.letterNumberKeyboardUiParams.deleteKey.textColor = key_textcolor
                }
                if (-1 != preview_height) {
                    uiParams.letterNumberKeyboardUiParams.previewParams.height = preview_height
                }
            }
            "full" -> {
                if (key_bg != null ) {
                    uiParams.fullKeyboardUiParams.commonKey.bg = key_bg
                }
                if (key_textsize != -1) {
                    uiParams.fullKeyboardUiParams.commonKey.textSize = key_textsize
                }
                if (key_special_bg != null) {
                    // On the full keyboard, every page-switch key plus delete, space and line-feed
                    // count as special keys.
                    uiParams.fullKeyboardUiParams.switchToSpecialPageOne.bg = key_special_bg
                    uiParams.fullKeyboardUiParams.switchToSpecialPageTwo.bg = key_special_bg
                    uiParams.fullKeyboardUiParams.switchBackToSpecialPageOne.bg = key_special_bg
                    uiParams.fullKeyboardUiParams.switchToLetter.bg = key_special_bg
                    uiParams.fullKeyboardUiParams.deleteKey.bg = key_special_bg
                    uiParams.fullKeyboardUiParams.spaceKey.bg = key_special_bg
                    uiParams.fullKeyboardUiParams.lineFeedKey.bg = key_special_bg
                }
                if (key_special_textsize != -1) {
                    uiParams.fullKeyboardUiParams.switchToSpecialPageOne.textSize = key_special_textsize
                    uiParams.fullKeyboardUiParams.switchToSpecialPageTwo.textSize = key_special_textsize
                    uiParams.fullKeyboardUiParams.switchBackToSpecialPageOne.textSize = key_special_textsize
                    uiParams.fullKeyboardUiParams.switchToLetter.textSize = key_special_textsize
                    uiParams.fullKeyboardUiParams.deleteKey.textSize = key_special_textsize
                    uiParams.fullKeyboardUiParams.spaceKey.textSize = key_special_textsize
                    uiParams.fullKeyboardUiParams.lineFeedKey.textSize = key_special_textsize
                }
                if (key_textcolor != null ) {
                    uiParams.fullKeyboardUiParams.commonKey.textColor = key_textcolor
                    uiParams.fullKeyboardUiParams.switchToSpecialPageOne.textColor = key_textcolor
                    uiParams.fullKeyboardUiParams.switchToSpecialPageTwo.textColor = key_textcolor
                    uiParams.fullKeyboardUiParams.switchBackToSpecialPageOne.textColor = key_textcolor
                    uiParams.fullKeyboardUiParams.switchToLetter.textColor = key_textcolor
                    uiParams.fullKeyboardUiParams.deleteKey.textColor = key_textcolor
                    uiParams.fullKeyboardUiParams.spaceKey.textColor = key_textcolor
                    uiParams.fullKeyboardUiParams.lineFeedKey.textColor = key_textcolor
                }
                if (-1 != preview_height) {
                    uiParams.fullKeyboardUiParams.previewParams.height = preview_height
                }
            }
        }

        // Read after the when, so it applies to every input type. It falls back to the UiParams
        // default.
        val enablePreview = keyboardAttrs.getBoolean(R.styleable.SafeKeyboardEditText_enable_preview,uiParams.enablePreview)
        uiParams.enablePreview = enablePreview

        return uiParams
    }


    init {
        val namespace = "http://schemas.android.com/apk/res/android"
        // Read straight from the raw AttributeSet in the android namespace. It is -1 when
        // maxLength is absent and is passed to EncryptParams unchanged.
        val maxLength = attrs.getAttributeIntValue(namespace,"maxLength",-1)

        // The TypedArray stays open until targetParams is built, because getUiParams still reads
        // from it. It is recycled right after.
        val keyboardAttrs = context.obtainStyledAttributes(attrs, R.styleable.SafeKeyboardEditText)
        val encryptType = keyboardAttrs?.getString(R.styleable.SafeKeyboardEditText_encrypt_type)
        keyboardInputType = keyboardAttrs?.getString(R.styleable.SafeKeyboardEditText_input_type) ?: "number_only"

        // A missing encrypt_type becomes "none". An empty string is kept as it is.
        val realEncryptType = if (encryptType == null){
            "none"
        }else{
            encryptType
        }

        // publicKey is not set here; initEncryptParam supplies it later.
        val encryptParams = EncryptParams(realEncryptType, null)
        encryptParams.maxLength = maxLength
        // Uses the id value the view holds at this point, after the EditText constructor has
        // applied the XML attributes.
        targetParams = InputTargetParams.Builder(id, context)
            .uiParams(getUiParams(keyboardAttrs))
            .encryptParams(encryptParams)
            .build()
        keyboardAttrs.recycle()


        /* 触摸时隐藏系统键盘 */
        this.setOnTouchListener(object : View.OnTouchListener{
            // Returning false lets the EditText still handle the touch, so focus and cursor
            // placement work as usual while the system keyboard is hidden on each touch.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                hideSystemKeyBoard()
                return false
            }
        })

    }

    /**
     * Closes the soft input if it is active, then stops it from reopening on focus. On API 16 and
     * up it calls setShowSoftInputOnFocus(false) by reflection. On API 14 and 15 it calls
     * setSoftInputShownOnFocus. Below 14 it falls back to TYPE_NULL.
     */
    private fun hideSystemKeyBoard(){
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0)
        }

        val currentVersion = Build.VERSION.SDK_INT;
        var methodName: String? = null;
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            this.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                // getMethod finds only public methods, inherited ones included. If the name is
                // absent on this API level, the NoSuchMethodException branch falls back to
                // TYPE_NULL.
                val setShowSoftInputOnFocus : Method = EditText::class.java.getMethod(methodName, Boolean::class.java);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (e : NoSuchMethodException) {
                this.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (e : IllegalAccessException) {
                // These failures are only logged, and the show-on-focus setting is left as it was.
                e.printStackTrace();
            } catch (e : InvocationTargetException) {
                e.printStackTrace();
            } catch (e : IllegalArgumentException) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 由业务调用，用于初始化键盘是的参数
     */
    fun initEncryptParam(key:String?,callback: IEncryptResultCallback){
       // Stores the key on the same EncryptParams object that params exposes, so the keyboard sees
       // it through params. Throws NullPointerException if targetParams holds no encryptParams.
       val encryptParams = targetParams.encryptParams
        if(encryptParams!=null){
            encryptParams.publicKey = key
        }else{
            throw NullPointerException()
        }
        encryptCallback = callback
    }

    override val params: InputTargetParams
        get() = targetParams

    /**
     * Both branches forward the result unchanged, null included. Nothing happens when
     * encryptCallback is null.
     */
    override fun onFinishedInput(result: String?){
        if(result!=null){
            encryptCallback?.onFinishedInput(result)
        }else{
            encryptCallback?.onFinishedInput(null)
        }
    }

    /**
     * count is ignored: each call removes exactly one character, the last one, whatever the cursor
     * position, and then moves the cursor to the end. Because the edit is posted, the text is read
     * when the runnable runs. Posted adds, deletes and clears run in the order they were posted.
     * Empty text is left alone.
     */
    override fun onKeyboardDelete(count: Int) {
        post(object : Runnable{
            override fun run() {
                if(text.isNotEmpty()){
                    var temp = this@SafeKeyboardEditText.text.toString()
                    // For "1234", index is 3 and substring(0, 3) leaves "123".
                    val index = text.length - 1
                    temp = temp.substring(0, index)
                    this@SafeKeyboardEditText.setText(temp)
                    this@SafeKeyboardEditText.setSelection(text.length)
                }
            }
        })
    }

    /**
     * Appends value only when errorCode is 0; any other code drops the key silently. count and
     * inputType are not used. The value always goes at the end of the text, and the cursor then
     * moves there.
     */
    override fun onKeyboardAdd(errorCode: Int, count: Int, value: String, inputType: Int) {
        post(object : Runnable{
            override fun run() {
                if (errorCode == 0) {
                    var temp = this@SafeKeyboardEditText.text.toString()
                    temp = "$temp$value"
                    // setText runs the view's InputFilters, so an android:maxLength limit still
                    // trims the appended text.
                    this@SafeKeyboardEditText.setText(temp)
                    this@SafeKeyboardEditText.setSelection(text.length)
                }
            }
        })
    }

    /**
     * Clears through the same posted path, so it takes effect after any add or delete posted
     * before it.
     */
    override fun onKeyboardClear() {
        post(object : Runnable{
            override fun run() {
                this@SafeKeyboardEditText.setText("")
            }
        })
    }

}
