/*
 * A title bar for the keyboard. The constructor inflates its layout into this view and sends taps
 * on the done text to whatever IDoneCallback is set. refreshUi copies the icon, title and done
 * text, text sizes and colours from a TitleBarUiParams onto the child views, and each call
 * overwrites all of them.
 */
package com.mpaas.safekeyboard.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.view.TitleBarUiParams

class KeyboardBar(context: Context, attr: AttributeSet) : RelativeLayout(context,attr) {

    /**
     * Nullable: a tap on done while this is null does nothing.
     */
    var doneCallback: IDoneCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mpaas_safekeyboard_keyboardbar,this,true)
        findViewById<TextView>(R.id.done).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                doneCallback?.onDoneClick()
            }
        })
    }

    fun refreshUi(params: TitleBarUiParams){
        // A null icon hides the ImageView with GONE so it takes no space. The text sizes below are
        // set in raw pixels, not sp.
        findViewById<ImageView>(R.id.icon).visibility = if(params.titleBarIcon==null) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.icon).setImageDrawable(params.titleBarIcon)
        findViewById<TextView>(R.id.title).text = params.title
        findViewById<TextView>(R.id.title).setTextSize(TypedValue.COMPLEX_UNIT_PX, params.titleTextSize.toFloat())
        findViewById<TextView>(R.id.title).setTextColor(params.titleTextColor)
        findViewById<TextView>(R.id.done).text = params.done
        findViewById<TextView>(R.id.done).setTextSize(TypedValue.COMPLEX_UNIT_PX, params.doneTextSize.toFloat())
        findViewById<TextView>(R.id.done).setTextColor(params.doneTextColor)
    }

    interface IDoneCallback {
        fun onDoneClick()
    }

}
