/*
 * Encrypts blocks with an RSA public key, one RSA/ECB/PKCS1Padding operation per block, and
 * delegates block assembly, index inserts and timestamp bytes to EncryptHelper. The key is parsed
 * once in init. If parsing fails, the error is logged and the key stays null, so each later
 * encryption fails inside rsaEncrypt.
 */
package com.mpaas.encrypt

import android.util.Base64
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class RsaEncryptor(publicKey: String) : Encryptor {
    private var rsaPublicKey: RSAPublicKey? = null

    init {
        try {
            // The header and footer strings are removed so that only the Base64 body, read as an
            // X.509 SubjectPublicKeyInfo DER, is decoded.
            val formatPublicKey: String = stripPemHeaders(publicKey)
            LogWrapper.debug("mpaas_keyboard_encrypt", "RSA publickey length:" + formatPublicKey.length)
            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
            val x509KeySpec = X509EncodedKeySpec(Base64.decode(formatPublicKey, Base64.NO_WRAP))
            LogWrapper.debug("mpaas_keyboard_encrypt", "x509KeySpec length:" + x509KeySpec)
            rsaPublicKey = keyFactory.generatePublic(x509KeySpec) as RSAPublicKey
            SafekeyboardLogger.writeSuccessLog("encryptInit", "rsa")
        } catch (e: Exception) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "rsa", 1, e)
            LogWrapper.error("mpaas_keyboard_encrypt", "RSA: init exception$e")
        }
    }

    override fun longToBytes(data: Long): ByteArray {
        return Encryptor.EncryptHelper.longToBytes(data)
    }

    override fun encryptAll(encryptData: ArrayList<ByteArray>?): ByteArray? {
        return Encryptor.EncryptHelper.encryptAll(this, encryptData)
    }

    override fun insertRandomBytes(input: ArrayList<ByteArray>) {
        Encryptor.EncryptHelper.insertRandomBytes(this, input)
    }

    override fun encryptChunk(input: ByteArray): ByteArray {
        val result = rsaEncrypt(input)
        // result!! throws NullPointerException when rsaEncrypt returned null, so a failed
        // encryption surfaces here as an exception rather than as a block.
        LogWrapper.debug("mpaas_keyboard_encrypt", "Encrypt RSA" + " encryptChar " + "threadName:" + Thread.currentThread().name + " input char:" + input + " encryptResult " + "size:" + result!!.size)
        return result
    }

    private fun stripPemHeaders(publicKey: String): String {
        return publicKey
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("-----BEGIN RSA PUBLIC KEY-----", "")
            .replace("-----END RSA PUBLIC KEY-----", "")
    }

    private fun rsaEncrypt(content: ByteArray?): ByteArray? {
        var resultBytes: ByteArray? = null
        try {
            // PKCS#1 v1.5 output is as long as the key modulus, for example 256 bytes for a
            // 2048-bit key, so every block encrypted with one key has the same length.
            val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            resultBytes = cipher.doFinal(content)
            SafekeyboardLogger.writeSuccessLog("encryptSuccess", "rsa")
        } catch (e: Exception) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "rsa", 2, e)
            LogWrapper.error("mpaas_keyboard_encrypt", "RSA encrypt: encrypt exception$e")
        }
        return resultBytes
    }
}
