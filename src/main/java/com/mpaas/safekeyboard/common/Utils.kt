/*
 * Gathers shared key code constants and small helpers: color and drawable lookup that depends on
 * the Android version, big-endian int-to-byte conversion, and classification of typed character
 * codes.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build

class Utils {



    companion object {

        /**
         * Each negative code here is below 1, so getInputCharacterType returns -1 for it; only
         * KEYCODE_SPACE is a positive character code.
         */
        const val KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_ONE = -2
        const val KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO = -21
        const val KEYCODE_SWITCH_TO_LETTER = -22
        const val KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE = -23


        const val KEYCODE_MODE_CHANGE = -2
        const val KEYCODE_CANCEL = -3
        const val KEYCODE_DONE = -4
        const val KEYCODE_DELETE = -5
        const val KEYCODE_SWITCH = -1
        const val KEYCODE_ENTER = -101

        const val KEYCODE_SPACE_INVALID = -100

        const val KEYCODE_SPACE = 32


        /**
         * On API 23 and above, it uses the overload that resolves the color against the context's
         * theme; older versions use the single-argument call.
         */
        fun getColor(context: Context,id:Int):Int{
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.resources.getColor(id, context.theme)
            } else {
                context.resources.getColor(id)
            }
        }

        /**
         * The theme-aware overload is used from API 21; below that, the resource is loaded without
         * a theme.
         */
        fun getDrawable(context: Context,id :Int): Drawable {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.resources.getDrawable(id, context.theme)
            } else {
                context.resources.getDrawable(id)
            }
        }

        /**
         * Big-endian order, most significant byte first: 0x01020304 gives [1, 2, 3, 4], and -1
         * gives four bytes of 0xFF, each read back as -1.
         */
        fun intToByteArray(i:Int):ByteArray{
            val result = ByteArray(4)
            result[0] = i.shr(24).and(0xFF).toByte()
            result[1] = i.shr(16).and(0xFF).toByte()
            result[2] = i.shr(8).and(0xFF).toByte()
            result[3] = i.and(0xFF).toByte()
            return result
        }

        // 0 = digit, 1 = letter (or space when allowed), 2 = other printable, -1 = none
        fun getInputCharacterType(code: Int,validSpace:Boolean): Int {
            // The ranges are ASCII codes: 48–57 are '0'–'9', 97–122 are 'a'–'z', and 65–90 are
            // 'A'–'Z'.
            return if(48<=code&&57>=code){
                 0
            }else if(97<=code&&122>=code||65<=code&&90>=code){
                1
            }else if(code==KEYCODE_SPACE&&validSpace){
                1
            }else if(code>0&&code!=KEYCODE_SPACE){
                2
            }else{
                -1
            }
        }

    }
}
