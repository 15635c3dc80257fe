/*
 * Encrypts with SM2 using a public key taken from a PEM string, and builds its output from fixed
 * 101-byte slots rather than through EncryptHelper.encryptAll. encryptAll packs the blocks into
 * slots, inserts three encrypted index slots with insertEncryptedIndex, and appends an encrypted
 * timestamp. Every encryption goes through sm2EncryptChecked, which rejects any ciphertext that is
 * not exactly 97 bytes longer than its input. A failed check in encryptAll's steps makes it return
 * null, while encryptChunk lets the exception propagate.
 */
package com.mpaas.encrypt

import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import com.mpaas.safekeyboard.common.Utils
import java.io.StringReader
import java.security.SecureRandom
import java.util.Random
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.openssl.PEMParser

class Sm2Encryptor(publicKey: String) : Encryptor {
    /**
     * Parsed once at construction. When extraction fails the value is null, and the !! in each
     * encryption call then throws NullPointerException.
     */
    private var sm2PublicKey: String? = extractPemKey(publicKey)

    override fun longToBytes(data: Long): ByteArray {
        return Encryptor.EncryptHelper.longToBytes(data)
    }

    override fun insertRandomBytes(input: ArrayList<ByteArray>) {
        Encryptor.EncryptHelper.insertRandomBytes(this, input)
    }

    override fun encryptChunk(input: ByteArray): ByteArray {
        return sm2EncryptChecked(sm2PublicKey!!, input, input.size)
    }

    /**
     * 从 PEM 格式的 SM2 公钥中提取 hex 格式的公钥数据。
     *
     * @param pemStr PEM 格式的公钥字符串
     * @return hex 格式的公钥字符串，失败返回 null
     */
    private fun extractPemKey(pemStr: String): String? {
        try {
            val pemReader = PEMParser(StringReader(pemStr))
            val pemObj = pemReader.readPemObject()
            pemReader.close()
            // The DER body is read as an ASN.1 sequence whose second element is the key's bit
            // string, which is then converted to text.
            val derData = pemObj.getContent()
            val asn1 = ASN1InputStream(derData)
            val sequence = asn1.readObject() as ASN1Sequence
            asn1.close()
            val pubKey = sequence.getObjectAt(1) as DERBitString
            val oriResult = pubKey.toString()
            var finalResult: String? = null
            // The first seven characters of that text are dropped, and text of seven characters or
            // fewer gives null.
            if (oriResult.length > 7) {
                finalResult = oriResult.substring(7, oriResult.length)
            }
            SafekeyboardLogger.writeSuccessLog("encryptInit", "sm2")
            return finalResult
        } catch (e: java.lang.Exception) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "sm2", 1, e)
            LogWrapper.error("mpaas_keyboard_encrypt", "sm2 pem format error$e")
            return null
        }
    }

    override fun encryptAll(encryptData: ArrayList<ByteArray>?): ByteArray? {
        if (encryptData == null || encryptData.isEmpty()) {
            return null
        }

        // Blocks are copied back to back into a buffer sized at 101 bytes per block, and any byte
        // not written stays zero. With 2 blocks the buffer is 202 bytes.
        val dataToEncrypt = ByteArray(encryptData.size * 101)
        var j = 0

        for (data in encryptData) {
            for (b in data) {
                dataToEncrypt[j] = b
                j += 1
            }
        }
        var tryData = dataToEncrypt
        // Each pass adds one 101-byte slot, so 202 bytes become 505. If any pass gives null,
        // encryptAll returns null.
        for (i in 0..2) {
            tryData = insertEncryptedIndex(tryData) ?: return null
        }

        var ret: ByteArray? = null
        val currentTime = System.currentTimeMillis()
        // longToBytes gives 8 bytes, so the checked ciphertext is 105 bytes. The 2-block example
        // therefore ends at 610 bytes, with the timestamp last.
        val timeBytes = longToBytes(currentTime)
        try {
            // 先加密
            val secureData = sm2EncryptChecked(sm2PublicKey!!, timeBytes, timeBytes.size)
            LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedCurrentTimeMillsBytes length:" + secureData.size)
            ret = ByteArray(secureData.size + tryData.size)
            System.arraycopy(tryData, 0, ret, 0, tryData.size)
            System.arraycopy(secureData, 0, ret, tryData.size, secureData.size)
        } catch (throws: InvalidCipherTextException) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "sm2", 2, throws)
            throws.printStackTrace()
            return null
        }
        return ret
    }

    private fun insertEncryptedIndex(input: ByteArray): ByteArray? {
        val random = Random()
        var max = Math.abs((System.currentTimeMillis() % 1000).toInt())
        if (max <= 0) {
            max = 1
        }
        // 产生randomIndex
        var randomIndex: Int = random.nextInt(max) + 1
        randomIndex = randomIndex or 0xFF

        // This leaves room for one extra slot, which the copies below fill exactly when the
        // ciphertext is 101 bytes.
        var finalResult = ByteArray(input.size + 101)
        try {
            // The slot count is input.size / 101. With 202 bytes and randomIndex 255 the slot is
            // 255 % 2 = 1, so the ciphertext goes at offset 101 and the old second slot moves up
            // by the ciphertext's length.
            val actualRandomIndex = randomIndex % (input.size / 101)
            val randomIndexBytes = Utils.intToByteArray(randomIndex)
            val encryptedRandomIndexBytes = sm2EncryptChecked(sm2PublicKey!!, randomIndexBytes, randomIndexBytes.size)

            System.arraycopy(input, 0, finalResult, 0, actualRandomIndex * 101)
            System.arraycopy(
                encryptedRandomIndexBytes,
                0,
                finalResult,
                actualRandomIndex * 101,
                encryptedRandomIndexBytes.size
            )
            System.arraycopy(
                input,
                actualRandomIndex * 101,
                finalResult,
                actualRandomIndex * 101 + encryptedRandomIndexBytes.size,
                input.size - (actualRandomIndex * 101)
            )
        } catch (throws: InvalidCipherTextException) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "sm2", 2, throws)
            throws.printStackTrace()
            // On failure null is returned, and encryptAll gives null as when the time block fails.
            return null
        }

        return finalResult
    }

    private fun sm2Encrypt(publicKey: String, input: ByteArray, length: Int): ByteArray? {
        // The hex key is decoded into a point on the curve from Sm2Constants, and a new
        // SecureRandom is attached to the parameters on every call.
        val pubKey = Sm2Constants.curve.decodePoint(Sm2Constants.hexToBytes(publicKey))
        val publicKeyParameters = ECPublicKeyParameters(pubKey, Sm2Constants.domainParameters)
        val parametersWithRandom = ParametersWithRandom(publicKeyParameters, SecureRandom())
        val engine = Sm2Engine()
        engine.init(parametersWithRandom)
        return engine.encrypt(input, length)
    }

    private fun sm2EncryptChecked(publicKey: String, input: ByteArray, length: Int): ByteArray {
        val encryptResult = sm2Encrypt(publicKey, input, length)
        // Any other length is printed to stderr and raised as InvalidCipherTextException, so
        // callers only ever get a block of exactly input.size + 97 bytes.
        if (encryptResult == null || encryptResult.size != (input.size + 97)) {
            System.err.println("[sm2 encrypt]: result in one illegal: " + encryptResult?.size)
            throw InvalidCipherTextException("sm2 encrypt error")
        }
        SafekeyboardLogger.writeSuccessLog("encryptSuccess", "sm2")
        return encryptResult
    }
}
