/*
 * Defines how an encryptor turns a list of plaintext blocks into one byte array, with
 * EncryptHelper holding the shared steps that implementations delegate to.
 * EncryptHelper.encryptAll copies the blocks and calls insertRandomBytes three times to place
 * encrypted index blocks among them. It then appends an encrypted little-endian timestamp from
 * longToBytes and concatenates everything. Every encryption in these steps goes through the
 * implementation's encryptChunk.
 */
package com.mpaas.encrypt

import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.Utils
import java.util.Random

interface Encryptor {
    fun encryptAll(encryptData: ArrayList<ByteArray>?): ByteArray?

    fun insertRandomBytes(input: ArrayList<ByteArray>)

    fun encryptChunk(input: ByteArray): ByteArray

    fun longToBytes(data: Long): ByteArray

    object EncryptHelper {
        @JvmStatic
        fun encryptAll(encryptor: Encryptor, encryptData: ArrayList<ByteArray>?): ByteArray? {
            if (encryptData == null || encryptData.isEmpty()) {
                return null
            }

            LogWrapper.debug("mpaas_keyboard_encrypt", "doFinalEncryption---begin")
            // Each block is copied, so the inserts below never touch the caller's list or arrays.
            val newEncryptData: ArrayList<ByteArray> = ArrayList<ByteArray>()
            for (array in encryptData) {
                val ba = ByteArray(array.size)
                System.arraycopy(array, 0, ba, 0, array.size)
                newEncryptData.add(ba)
            }

            if (newEncryptData.isEmpty()) {
                return null
            }
            val times = 3
            for (i in 0 until times) {
                encryptor.insertRandomBytes(newEncryptData)
            }
            val encryptedTime = encryptor.encryptChunk(encryptor.longToBytes(System.currentTimeMillis()))
            newEncryptData.add(encryptedTime)

            // Sized as if every block has the same length as encryptedTime. Example: 2 data blocks of
            // 256 bytes, 3 index blocks and the time block give 6 * 256 = 1536 bytes.
            val result = ByteArray(encryptedTime.size * newEncryptData.size)
            var index = 0
            for (ar in newEncryptData) {
                for (b in ar) {
                    result[index++] = b
                }
            }
            LogWrapper.debug("mpaas_keyboard_encrypt", "doFinalEncryption---end")
            return result
        }

        @JvmStatic
        fun longToBytes(data: Long): ByteArray {
            val result: ByteArray = ByteArray(8)
            // Writes the value little-endian, lowest byte first: 0x0102 gives 02 01 00 00 00 00 00
            // 00.
            result[0] = (data and 0xFF).toByte()
            result[1] = (data shr 8 and 0xFF).toByte()
            result[2] = (data shr 16 and 0xFF).toByte()
            result[3] = (data shr 24 and 0xFF).toByte()
            result[4] = (data shr 32 and 0xFF).toByte()
            result[5] = (data shr 40 and 0xFF).toByte()
            result[6] = (data shr 48 and 0xFF).toByte()
            result[7] = (data shr 56 and 0xFF).toByte()
            return result
        }

        @JvmStatic
        fun insertRandomBytes(encryptor: Encryptor, input: ArrayList<ByteArray>) {
            LogWrapper.debug("mpaas_keyboard_encrypt", "randomInsertBytes input lenght:" + input.size)
            val random = Random()
            // The bound comes from the clock's millisecond part, 0 to 999, and is raised to 1 when
            // it is zero so nextInt gets a positive bound.
            var max = Math.abs((System.currentTimeMillis() % 1000).toInt())
            if (max <= 0) {
                max = 1
            }

            var randomIndex: Int = random.nextInt(max) + 1
            // OR with 0xFF sets the low eight bits, so the value is at least 255. A draw of 5
            // becomes 255, and with 4 blocks the insert position is 255 % 4 = 3.
            randomIndex = randomIndex or 0xFF
            // The position is always below input.size, so the new block goes before an existing
            // one and never at the end. An empty input would divide by zero here.
            val actualRandomIndex = randomIndex % input.size
            val encRandomIndex = encryptor.encryptChunk(Utils.intToByteArray(randomIndex))
            input.add(actualRandomIndex, encRandomIndex)
            LogWrapper.debug("mpaas_keyboard_encrypt", "randomInsertBytes random index:" + actualRandomIndex)
        }
    }
}
