/*
 * Runs keyboard operations one at a time on a looper chosen by the subclass. enqueue wraps each
 * OperationInfo in a message with what = 0, and the handler passes it to handleOperation on that
 * looper. The encrypted buffers in encryptedDataMap are shared across those calls.
 */
package com.mpaas.safekeyboard.biz.encryption

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.mpaas.encrypt.EncryptedDataInfo
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.api.OperationInfo

abstract class BaseEncryptor {
    companion object

    /**
     * Encrypted input per field, keyed by the target's params.id. Subclasses create an entry on
     * the first character and reuse it for later keys.
     */
    val encryptedDataMap = LinkedHashMap<Int, EncryptedDataInfo>()

    // Operations are handled on the looper supplied by the subclass
    private val handler: Handler? = object : Handler(getLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg != null && msg.what == 0) {
                handleOperation(msg.obj as OperationInfo)
            }
        }
    }

    abstract fun getLooper(): Looper

    abstract fun handleOperation(operation: OperationInfo)

    init {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread start encryption independentThread")
    }

    fun enqueue(operationInfo: OperationInfo) {
        val msg = Message()
        msg.what = 0
        msg.obj = operationInfo
        handler!!.sendMessage(msg)
    }
}
