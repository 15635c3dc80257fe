/*
 * Records safe keyboard events (keyboard init, encryption success and encryption failure) as
 * behavior logs and echoes each one, parameter by parameter, to the trace log. The public
 * companion methods build a parameter map keyed by LogKey and pass it, with a SeedId string, to
 * writeLog. Every path first checks Constant.hasLoggingBundle and does nothing when it is false.
 * The SDK version attached to each event is read once, when the companion is initialized.
 */
package com.mpaas.safekeyboard.common

import com.alipay.mobile.common.logging.api.BizType
import com.alipay.mobile.common.logging.api.LoggerFactory
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil

class SafekeyboardLogger {


    companion object {

        /**
         * Computed once at class load; with no logging bundle it stays an empty string and is
         * never sent, because writeLog returns early in that case.
         */
        private var sdkVersion: String = if (Constant.hasLoggingBundle) {
            SdkVersionUtil.getVersion("com.mpaas.safekeyboard.BuildConfig")
        } else {
            ""
        }


        fun writeInitKeyboard(keyboardType:String,encryptType: String){
            if (!Constant.hasLoggingBundle) return
            val map = mapOf(
                    LogKey.encryptType to encryptType,
                    LogKey.keyboardType to keyboardType)
            writeLog(SeedId.keyboardInit,map)
        }

        fun writeSuccessLog(seedId:String,encryptType: String){
            if (!Constant.hasLoggingBundle) return
            val map = mapOf(
                    LogKey.encryptType to encryptType)
            writeLog(seedId,map)
        }

        /**
         * With a null exception, errorMsg and errorStackTrace both become the text "null", since
         * Kotlin's nullable toString and contentToString return that for null.
         */
        fun writeEncryptException(seedId: String,encryptType: String,errorCode: Int, e: Exception?) {
            if (!Constant.hasLoggingBundle) return
            val map = mutableMapOf<String, String>()
            map[LogKey.errorCode] = errorCode.toString()
            map[LogKey.errorMsg] = e.toString()
            map[LogKey.errorStackTrace] = e?.stackTrace.contentToString()
            map[LogKey.encryptType] = encryptType
            writeLog(seedId,map)
        }

        /**
         * Sends one behavior event tagged with the safe keyboard business type and sdkVersion,
         * then writes a header line and one trace line per map entry; a null map logs only the
         * header.
         */
        private fun writeLog(seedId:String, params: Map<String, String>?) {
            if (!Constant.hasLoggingBundle) return

            LoggerFactory.getMpaasLogger().behavior(seedId, BizType.SAFE_KEYBOARD, sdkVersion, params)
            LoggerFactory.getTraceLogger().info("mpaas_keyboard_logger","writeLog seedId:$seedId bizType:${BizType.SAFE_KEYBOARD} sdkVersion$sdkVersion params:")
            if(params!=null){
                for (param in params) {
                    val key = param.key
                    val value = param.value
                    LoggerFactory.getTraceLogger().info("mpaas_keyboard_logger","writeLog param.key:$key param.value:$value")
                }
            }
        }

    }

    /**
     * The seed ID strings name the event kind passed as the first argument of writeLog.
     */
    class SeedId {
        companion object {
            const val keyboardInit = "keyboardInit"

            const val encryptFailed = "encryptFailed"

            const val encryptSuccess = "encryptSuccess"

            const val encryptInitSuccess = "encryptInit"

            const val encryptTriggerFinished = "encryptTriggerFinished"
        }
    }

    class LogKey {
        companion object {

            const val keyboardType = "keyboardType"
            const val encryptType = "encryptType"
            const val errorCode = "errorCode"
            const val errorMsg = "errorMsg"
            const val errorStackTrace = "errorStackTrace"

        }
    }

    /**
     * These integers are passed as errorCode to writeEncryptException and logged as their decimal
     * text, so 2 is sent as "2".
     */
    class EncryptErrorCode {
        companion object {
            const val ENCRYPT_INIT_FAILED = 1
            const val ENCRYPT_ENCRYPT_FAILED = 2
        }

    }
}
