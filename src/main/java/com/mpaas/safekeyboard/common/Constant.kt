/*
 * Groups constants shared across the keyboard: log tags, input type names, character input kinds,
 * encryption and theme names, and error codes. A companion flag records whether the logging
 * library can be called. The flag starts false and is set only when a Constant instance is built,
 * because the probe runs in the instance init block rather than in the companion.
 */
package com.mpaas.safekeyboard.common

import com.alipay.mobile.common.logging.api.LoggerFactory

class Constant {

   companion object{
       /**
        * Declared var, so unlike the const values it can be reassigned at runtime.
        */
       var VERSION = "02"
       const val TAG = "mpaas_keyboard"
       const val TAG_LOGGER = "mpaas_keyboard_logger"
       const val TAG_ENCRYPT = "mpaas_keyboard_encrypt"
       const val TAG_UI = "mpaas_keyboard_ui"
       const val TAG_LICENCE = "mpaas_keyboard_licence"

       var hasLoggingBundle = false
   }

    class InputType {
        companion object {
            const val NUMBER_ONLY = "number_only"
            const val ALPHA_NUMBER = "letter_number"
            const val FULL = "full"
        }
    }

    class CharacterInputType {
        companion object {
            /**
             * Int kinds passed to KeyboardTypeCallback.onTypeChanged; the symbols keyboard sends
             * NUMBER when switching away.
             */
            const val NUMBER = 0
            const val LETTER = 1
            const val SPECIAL_LETTER = 2
        }
    }

    class EncryptType {
        companion object {
            const val NONE = "none"
            const val RSA = "rsa"
            const val SM2 = "sm2"
        }
    }

    class ThemeType {
        companion object {
            const val BLACK = "black"
            const val WHITE = "white"
        }
    }

    class ErrorCode {
        companion object {
            const val NO_ERROR = 0
            const val LENGTH_EXCEEDED = 1 // 最大长度超过限制
        }
    }


    init {
        // A successful debug call sets the flag to true, and any Throwable from the probe,
        // including errors for missing classes, sets it to false; each new instance overwrites the
        // shared flag.
        hasLoggingBundle = try {
            LoggerFactory.getTraceLogger().debug(Constant.TAG, "Test if has log bundle")
            true
        } catch (e: Throwable) {
            false
        }
    }
}
