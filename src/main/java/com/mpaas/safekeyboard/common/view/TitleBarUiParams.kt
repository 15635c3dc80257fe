/*
 * Gathers the title bar's texts, pixel text sizes and theme colours, reading them from the
 * Context's resources during construction. Height and icon start null for callers to set.
 */
package com.mpaas.safekeyboard.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.Utils

/**
 * Because this is a data class, equals, hashCode and copy use only context and theme. Since copy
 * re-runs init, it resets the body properties from resources.
 */
data class TitleBarUiParams(var context: Context, var theme: String) {
    var height: Int? = null
    var titleBarIcon: Drawable? = null

    var title: String = ""
    var done: String = ""
    var titleTextSize: Int = 0
    var doneTextSize: Int = 0
    var titleTextColor: Int = 0
    var doneTextColor: Int = 0

    init {
        title = context.resources.getString(R.string.mpaas_keyboard_titlebar_title)
        done = context.resources.getString(R.string.mpaas_keyboard_titlebar_done)
        titleTextSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_titlebar_title_textsize
        )
        doneTextSize = context.resources.getDimensionPixelSize(
            R.dimen.mpaas_keyboard_titlebar_done_textsize
        )
        // Only "black" and "white" set colours. Any other theme leaves both colours at 0, which is
        // a fully transparent colour int.
        when (theme) {
            "black" -> {
                titleTextColor = Utils.getColor(
                    context,
                    R.color.mpaas_keyboard_dark_theme_titlebar_title
                )
                doneTextColor = Utils.getColor(
                    context,
                    R.color.mpaas_keyboard_dark_theme_titlebar_done
                )
            }

            "white" -> {
                titleTextColor = Utils.getColor(
                    context,
                    R.color.mpaas_keyboard_white_theme_titlebar_title
                )
                doneTextColor = Utils.getColor(
                    context,
                    R.color.mpaas_keyboard_white_theme_titlebar_done
                )
            }
        }
    }
}
