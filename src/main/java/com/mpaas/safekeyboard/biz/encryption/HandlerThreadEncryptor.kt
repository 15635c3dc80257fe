/*
 * Processes keyboard operations on a dedicated background HandlerThread, keeping each field's
 * encrypted characters in an EncryptedDataInfo buffer. Character keys are encrypted one at a time
 * and appended. Delete drops the last chunk, cancel empties the buffer, and done encrypts the
 * whole buffer into a versioned Base64 string. After each change the target is told the new length
 * and what to display.
 */
package com.mpaas.safekeyboard.biz.encryption

import android.os.HandlerThread
import android.os.Looper
import android.util.Base64
import com.mpaas.encrypt.EncryptedDataInfo
import com.mpaas.safekeyboard.common.Constant
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.OperationInfo

class HandlerThreadEncryptor : BaseEncryptor() {
    private var handlerThread: HandlerThread? = null

    /**
     * Starts the thread on the first request and reuses it afterward.
     */
    override fun getLooper(): Looper {
        if (handlerThread == null) {
            handlerThread = HandlerThread("mpaas_keyboard_encryption")
            handlerThread!!.start()
        }
        return handlerThread!!.looper
    }

    override fun handleOperation(operation: OperationInfo) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread handle operation")
        val primaryCode = operation.primaryCode
        var encryptedDataInfo = encryptedDataMap[operation.target.params.id]
        when (primaryCode) {
            // delete key
            Utils.KEYCODE_DELETE -> {
                // Removes only the final chunk, the range [count-1, count). For example, a count
                // of 3 becomes 2 and the target is told 2. A missing or empty buffer still reports
                // 0.
                if (encryptedDataInfo != null && encryptedDataInfo.count() > 0) {
                    encryptedDataInfo.deleteRange(encryptedDataInfo.count() - 1, encryptedDataInfo.count())
                    operation.target.onKeyboardDelete(encryptedDataInfo.count())
                } else {
                    operation.target.onKeyboardDelete(0)
                }
            }

            // clear key
            Utils.KEYCODE_CANCEL -> {
                if (encryptedDataInfo != null) {
                    encryptedDataInfo.clear()
                }
                operation.target.onKeyboardClear()
            }

            // done key: encrypt everything collected so far
            Utils.KEYCODE_DONE -> {
                // A field with no buffer passes null to encryptAll. With PassthroughCipher the
                // result is also null, so onFinishedInput receives null.
                val encryptResult = EncryptorManager.get().buildEncryptor(operation.target.params.encryptParams)
                    .encryptAll(encryptedDataInfo?.getEncryptedDataList())
                // Uses URL-safe Base64 with no padding or line breaks, prefixed with
                // Constant.VERSION. A null result stays null.
                val result = encryptResult?.let { Constant.VERSION + String(Base64.encode(it, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)) }
                operation.target.onFinishedInput(result)
            }

            else -> {
                val encryptParams = operation.target.params.encryptParams
                // Each key code is turned into bytes and encrypted on its own, so the buffer holds
                // one chunk per typed character.
                val encryptedInput = EncryptorManager.get().buildEncryptor(encryptParams).encryptChunk(Utils.intToByteArray(primaryCode))
                LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedInput size:${encryptedInput?.size}")
                if (encryptedInput != null) {
                    if (encryptedDataInfo == null) {
                        // The buffer is created on the first accepted chunk and constructed with
                        // that chunk's length.
                        encryptedDataInfo = EncryptedDataInfo(encryptedInput.size)
                        encryptedDataMap[operation.target.params.id] = encryptedDataInfo
                    }
                    val insertPoint = encryptedDataInfo.count()
                    // A negative maxLength means no limit. For example, maxLength 6 with 6 chunks
                    // stored rejects the key and reports status 1 with empty text and type -1. The
                    // buffer is left unchanged.
                    if (encryptParams != null && encryptParams.maxLength >= 0 && encryptParams.maxLength <= encryptedDataInfo.count()) {
                        LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                        operation.target.onKeyboardAdd(1, insertPoint, "", -1)
                        return
                    }
                    encryptedDataInfo.replaceRange(insertPoint, insertPoint, encryptedInput)
                    // Type "none" shows the typed character itself. Every other type shows a "*"
                    // mask.
                    if (encryptParams!!.encryptType == "none") {
                        LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                        operation.target.onKeyboardAdd(0, encryptedDataInfo.count(), primaryCode.toChar().toString(), Utils.getInputCharacterType(primaryCode, operation.enableSpace()))
                    } else {
                        operation.target.onKeyboardAdd(0, encryptedDataInfo.count(), "*", Utils.getInputCharacterType(primaryCode, operation.enableSpace()))
                    }
                }
            }
        }
    }
}
