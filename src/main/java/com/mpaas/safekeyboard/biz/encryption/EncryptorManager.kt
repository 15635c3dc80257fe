/*
 * Process-wide singleton that sends each operation to one of two lazily created encryptors.
 * Operations go to the main-looper one when the target has no encryption params or asks for
 * UI-thread encryption, and to the background-thread one otherwise. buildEncryptor then supplies
 * the cipher each of those encryptors uses for every key.
 */
package com.mpaas.safekeyboard.biz.encryption

import com.mpaas.encrypt.Encryptor
import com.mpaas.encrypt.RsaEncryptor
import com.mpaas.encrypt.Sm2Encryptor
import com.mpaas.safekeyboard.common.api.EncryptParams
import com.mpaas.safekeyboard.common.api.OperationInfo

class EncryptorManager private constructor() {
    private var mainThreadEncryptor: MainThreadEncryptor? = null
    private var handlerEncryptor: HandlerThreadEncryptor? = null

    fun encrypt(operationInfo: OperationInfo) {
        val encryptParams = operationInfo.target.params.encryptParams
        if (shouldEncryptInUiThread(encryptParams)) {
            if (mainThreadEncryptor == null) {
                mainThreadEncryptor = MainThreadEncryptor()
            }
            mainThreadEncryptor!!.enqueue(operationInfo)
        } else {
            if (handlerEncryptor == null) {
                handlerEncryptor = HandlerThreadEncryptor()
            }
            handlerEncryptor!!.enqueue(operationInfo)
        }
    }

    /**
     * Null params count as UI-thread, so targets without encryption settings are handled on the
     * main looper.
     */
    private fun shouldEncryptInUiThread(encryptParams: EncryptParams?): Boolean = encryptParams == null || encryptParams.encryptInUiThread

    /**
     * Chooses by encryptType. "rsa" and "sm2" need a non-null publicKey, since the !! throws
     * otherwise. Any other type, "none" included, and null params fall through to
     * PassthroughCipher.
     */
    fun buildEncryptor(params: EncryptParams?): Encryptor {
        if (params != null) {
            when (params.encryptType) {
                "rsa" -> return RsaEncryptor(params.publicKey!!)

                "sm2" -> return Sm2Encryptor(params.publicKey!!)
            }
        }
        return PassthroughCipher()
    }

    companion object Accessor {
        private var instance: EncryptorManager? = null

        private fun ensureInstance() = instance ?: EncryptorManager().also { instance = it }

        /**
         * Only get is synchronized, so ensureInstance creates the single instance exactly once, on
         * the first call.
         */
        @Synchronized
        fun get() = ensureInstance()
    }
}
