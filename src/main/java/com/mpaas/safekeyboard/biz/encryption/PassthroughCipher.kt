/*
 * The Encryptor used when neither rsa nor sm2 is configured. Every chunk becomes one zero byte
 * regardless of input, and encryptAll returns null, so done yields a null result.
 */
package com.mpaas.safekeyboard.biz.encryption

import com.mpaas.encrypt.Encryptor

class PassthroughCipher : Encryptor {
    override fun encryptAll(encryptData: ArrayList<ByteArray>?): ByteArray? = null

    override fun encryptChunk(input: ByteArray): ByteArray = ByteArray(1)

    override fun insertRandomBytes(input: ArrayList<ByteArray>) {
        // do nothing.
    }

    override fun longToBytes(x: Long): ByteArray = Encryptor.EncryptHelper.longToBytes(x)
}
