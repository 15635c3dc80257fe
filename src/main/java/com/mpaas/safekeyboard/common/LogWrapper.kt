/*
 * Sends debug and error messages to the tracing logger from LoggerFactory when
 * Constant.hasLoggingBundle is true, and otherwise to android.util.Log only if isDebuggable is
 * set.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.util.Log
import com.alipay.mobile.common.logging.api.LoggerFactory

internal class LogWrapper {
    companion object {
        var isDebuggable = false

        /**
         * Keeps a context that is already set and copies isDebuggable once. Until init runs,
         * isDebuggable stays false, so Log output is off.
         */
        fun init(context:Context) {
            ApplicationInfoProvider.getInstance().apply {
                if (this.getContext() == null) {
                    this.setContext(context)
                }
                LogWrapper.isDebuggable = this.isDebuggable()
            }
        }
        
        fun debug(tag: String, info: String) {
            // The logging bundle takes precedence, and isDebuggable is ignored when it is present.
            if (Constant.hasLoggingBundle) {
                LoggerFactory.getTraceLogger().debug(tag, info)
            } else if (isDebuggable) {
                Log.d(tag, info);
            }
        }

        fun error(tag: String, info: String) {
            if (Constant.hasLoggingBundle) {
                LoggerFactory.getTraceLogger().error(tag, info);
            } else if (isDebuggable) {
                Log.e(tag, info);
            }
        }
    }
}
