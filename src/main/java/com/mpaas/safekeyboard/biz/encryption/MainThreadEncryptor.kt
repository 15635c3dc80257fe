/*
 * Processes keyboard operations on the main looper, so it can also edit EditText targets directly.
 * For targets other than EditText it keeps the same append-only buffer logic as the background
 * encryptor. For EditText targets, every key except done goes to handleEditTextOperation. That
 * method updates the encrypted buffer at the cursor or selection right away, then posts a Runnable
 * that applies the matching change to the visible text. Done encrypts the whole buffer into a
 * versioned Base64 string for both kinds of target.
 */
package com.mpaas.safekeyboard.biz.encryption

import android.os.Looper
import android.util.Base64
import android.widget.EditText
import com.mpaas.encrypt.EncryptedDataInfo
import com.mpaas.safekeyboard.common.Constant
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.OperationInfo

class MainThreadEncryptor : BaseEncryptor() {
    override fun getLooper(): Looper = Looper.getMainLooper()

    /**
     * Reads the field's buffer by params.id before branching, so every branch, including the done
     * branch, works on the same entry.
     */
    override fun handleOperation(operation: OperationInfo) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread handle operation")
        val primaryCode = operation.primaryCode
        var encryptedDataInfo = encryptedDataMap[operation.target.params.id]
        when (primaryCode) {
            // delete key
            Utils.KEYCODE_DELETE -> {
                if (operation.target is EditText) {
                    handleEditTextOperation(operation)
                } else {
                    // Removes only the last chunk. For example, a count of 3 becomes 2 and the
                    // target is told 2. A missing or empty buffer reports 0.
                    if (encryptedDataInfo != null && encryptedDataInfo.count() > 0) {
                        encryptedDataInfo.deleteRange(encryptedDataInfo.count() - 1, encryptedDataInfo.count())
                        operation.target.onKeyboardDelete(encryptedDataInfo.count())
                    } else {
                        operation.target.onKeyboardDelete(0)
                    }
                }
            }

            // clear key
            Utils.KEYCODE_CANCEL -> {
                if (operation.target is EditText) {
                    handleEditTextOperation(operation)
                } else {
                    if (encryptedDataInfo != null) {
                        encryptedDataInfo.clear()
                    }
                    operation.target.onKeyboardClear()
                }
            }

            // done key: encrypt everything collected so far
            Utils.KEYCODE_DONE -> {
                // A field with no buffer passes null to encryptAll. PassthroughCipher also returns
                // null, so onFinishedInput can receive null.
                val encryptResult = EncryptorManager.get().buildEncryptor(operation.target.params.encryptParams)
                    .encryptAll(encryptedDataInfo?.getEncryptedDataList())
                // Uses URL-safe Base64 without padding or line breaks, prefixed with
                // Constant.VERSION. A null result stays null.
                val result = encryptResult?.let { Constant.VERSION + String(Base64.encode(it, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)) }
                operation.target.onFinishedInput(result)
            }

            else -> {
                if (operation.target is EditText) {
                    handleEditTextOperation(operation)
                } else {
                    val encryptParams = operation.target.params.encryptParams
                    val encryptedInput = EncryptorManager.get().buildEncryptor(encryptParams).encryptChunk(Utils.intToByteArray(primaryCode))
                    LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedInput size:${encryptedInput?.size}")
                    if (encryptedInput != null) {
                        if (encryptedDataInfo == null) {
                            encryptedDataInfo = EncryptedDataInfo(encryptedInput.size)
                            encryptedDataMap[operation.target.params.id] = encryptedDataInfo
                        }
                        // A negative maxLength means no limit. With maxLength 4 and 4 chunks
                        // stored, the key is rejected with status 1, empty text and type -1.
                        if (encryptParams != null && encryptParams.maxLength >= 0 && encryptParams.maxLength <= encryptedDataInfo.count()) {
                            LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                            operation.target.onKeyboardAdd(1, encryptedDataInfo.count(), "", -1)
                            return
                        }
                        val begin = encryptedDataInfo.count()
                        encryptedDataInfo.replaceRange(begin, begin, encryptedInput)
                        // The safe call makes null params show the mask. Only type "none" shows
                        // the typed character.
                        if (encryptParams?.encryptType == "none") {
                            operation.target.onKeyboardAdd(0, encryptedDataInfo.count(), primaryCode.toChar().toString(), Utils.getInputCharacterType(primaryCode, operation.enableSpace()))
                        } else {
                            operation.target.onKeyboardAdd(0, encryptedDataInfo.count(), "*", Utils.getInputCharacterType(primaryCode, operation.enableSpace()))
                        }
                    }
                }
            }
        }
    }

    /**
     * Buffer positions are meant to mirror text positions. For that reason the buffer is edited at
     * the selection read now, and the posted task applies the same edit to the text when it runs
     * on the main thread.
     */
    private fun handleEditTextOperation(operation: OperationInfo) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread handle operation")
        val edit = operation.target as EditText
        val primaryCode = operation.primaryCode
        var encryptedDataInfo = encryptedDataMap[operation.target.params.id]

        when (primaryCode) {
            // delete key
            Utils.KEYCODE_DELETE -> {
                val editable = edit.text
                // If the buffer or text is missing or empty, nothing is deleted and the target is
                // not notified.
                if (encryptedDataInfo != null && encryptedDataInfo.count() > 0 && editable != null) {
                    if (editable.isNotEmpty()) {
                        // A collapsed cursor at position p > 0 removes chunk p-1, so a cursor at 4
                        // deletes chunk 3. Otherwise the range [selectionStart, selectionEnd) is
                        // removed. For a cursor at 0 that range is empty.
                        if (edit.selectionStart > 0 && edit.selectionStart == edit.selectionEnd) {
                            encryptedDataInfo.deleteRange(edit.selectionStart - 1, edit.selectionStart)
                            edit.post(MainThreadEncryptor.DeleteBeforeCursorTask(edit))
                        } else {
                            encryptedDataInfo.deleteRange(edit.selectionStart, edit.selectionEnd)
                            edit.post(MainThreadEncryptor.DeleteSelectionTask(edit))
                        }
                    }
                }
            }

            // clear key
            Utils.KEYCODE_CANCEL -> {
                if (encryptedDataInfo != null) {
                    encryptedDataInfo.clear()
                }
                // The text is cleared and the target notified together inside the posted task.
                edit.post(MainThreadEncryptor.ClearTextTask(edit, operation))
            }

            else -> {
                val encryptParams = operation.target.params.encryptParams
                val encryptedInput = EncryptorManager.get().buildEncryptor(encryptParams).encryptChunk(Utils.intToByteArray(primaryCode))
                LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedInput size:${encryptedInput?.size}")
                if (encryptedInput != null) {
                    if (encryptedDataInfo == null) {
                        encryptedDataInfo = EncryptedDataInfo(encryptedInput.size)
                        encryptedDataMap[operation.target.params.id] = encryptedDataInfo
                    }
                    // The limit is checked against the total count before the selection is
                    // replaced. So at the maximum, typing over a selection is rejected too.
                    if (encryptParams != null && encryptParams.maxLength >= 0 && encryptParams.maxLength <= encryptedDataInfo.count()) {
                        LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                        operation.target.onKeyboardAdd(1, encryptedDataInfo.count(), "", -1)
                        return
                    }
                    // Replaces the selected chunks with the new one. For example, selecting 1..3
                    // of 5 chunks leaves 4. With no selection it inserts at the cursor.
                    encryptedDataInfo.replaceRange(edit.selectionStart, edit.selectionEnd, encryptedInput)
                    if (encryptParams?.encryptType == "none") {
                        edit.post(MainThreadEncryptor.InsertCharTask(edit, primaryCode))
                    } else {
                        edit.post(MainThreadEncryptor.InsertMaskTask(edit))
                    }
                }
            }
        }
    }

    /**
     * Puts a "*" in place of the current selection, or inserts it at the cursor.
     */
    private class InsertMaskTask(private val edit: EditText) : Runnable {
        override fun run() {
            val editable = edit.text
            editable?.replace(edit.selectionStart, edit.selectionEnd, "*")
        }
    }

    /**
     * Puts the typed character itself in place of the current selection. This is used only for
     * type "none".
     */
    private class InsertCharTask(private val edit: EditText, private val primaryCode: Int) : Runnable {
        override fun run() {
            val editable = edit.text
            editable?.replace(edit.selectionStart, edit.selectionEnd, primaryCode.toChar().toString())
        }
    }

    /**
     * Empties the field first, then calls onKeyboardClear, so the target is notified after the
     * text is gone.
     */
    private class ClearTextTask(private val edit: EditText, private val operation: OperationInfo) : Runnable {
        override fun run() {
            edit.setText("")
            operation.target.onKeyboardClear()
        }
    }

    /**
     * Removes the selected text, mirroring the buffer's deleteRange over the same selection.
     */
    private class DeleteSelectionTask(private val edit: EditText) : Runnable {
        override fun run() {
            val editable = edit.text
            editable?.delete(edit.selectionStart, edit.selectionEnd)
        }
    }

    /**
     * Removes the character before the cursor. It is posted only when selectionStart was above 0.
     */
    private class DeleteBeforeCursorTask(private val edit: EditText) : Runnable {
        override fun run() {
            val editable = edit.text
            editable?.delete(edit.selectionStart - 1, edit.selectionStart)
        }
    }
}
