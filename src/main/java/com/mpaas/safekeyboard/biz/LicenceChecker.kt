/*
 * Validates an asset properties file against the installed app. It builds a string from the
 * package name, the SHA-1 fingerprint of the signing certificate and the ExpireDate, Version and
 * Trial properties, then hashes it with MD5. The resulting hex must equal the Key property after
 * RSA decryption with the embedded public key. The method returns 0 when the licence is valid, 1
 * for an empty file, 2 when it has expired, 3 when Version is not "1", and 5 on a mismatch or any
 * exception. The input stream is closed in finally on every path.
 */
package com.mpaas.safekeyboard.biz

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.mpaas.safekeyboard.KeyboardResourceIds
import com.mpaas.safekeyboard.common.LogWrapper
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties
import javax.crypto.Cipher

class LicenceChecker {
    companion object Verifier {

        /**
         * Synchronized on the companion, so concurrent callers run one at a time.
         */
        @Synchronized
        fun verifyLicence(ctx: Context): Int {
            LogWrapper.init(ctx)

            // Base64 of an X.509-encoded RSA public key, used only to decrypt the Key property
            // below.
            val publicVerificationKey : String = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n" +
                    "5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\n" +
                    "hpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\n" +
                    "Lf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\n" +
                    "gHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\n" +
                    "wIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\n" +
                    "kwIDAQAB"

            var `in`: InputStream? = null
            var exceptionCaught = false
            try {
                // A missing asset throws here, is caught below, and ends as code 5.
                `in` = ctx.assets.open("mpaas_licence.properties")
                val properties = Properties()
                properties.load(`in`)
                // An empty file returns 1 before any hashing or signature lookup.
                if (properties.size <= 0) {
                    LogWrapper.error("mpaas_keyboard_licence", "verify license exception : properties null")
                    return 1
                }

                // Only the first signing certificate takes part in the check.
                val signature = ctx.packageManager.getPackageInfo(
                    ctx.packageName, PackageManager.GET_SIGNATURES
                )
                    .signatures!![0].toByteArray()
                val mt = MessageDigest.getInstance("SHA1")
                val cert = mt.digest(signature)
                val hexString = StringBuffer()
                //signature不decode base64
                for (i in cert.indices) {
                    // Masking avoids sign extension: byte -5 becomes 0xFB and gives "FB", while
                    // byte 10 gives "A", padded to "0A". Twenty SHA-1 bytes join with colons into
                    // 59 characters.
                    val appendString = Integer.toHexString(0xFF and cert[i].toInt()).uppercase(Locale.US)
                    if (appendString.length == 1) hexString.append("0")
                    hexString.append(appendString)
                    if (i != cert.size - 1) {
                        hexString.append(":")
                    }
                }
                val sign = hexString.toString()

                // A missing property is appended as the text "null" instead of throwing.
                val md5LicenceStr =
                    ctx.applicationContext.packageName + sign + "SafeKeyboard" + properties.getProperty("SafeKeyboard.ExpireDate") + properties.getProperty("SafeKeyboard.Version") + properties.getProperty("SafeKeyboard.Trial")

                val m = MessageDigest.getInstance("MD5")
                // BigInteger drops leading zeros, so a digest starting with 0x0F yields only 31
                // hex digits, which the loop below pads back to 32.
                var md5Str = BigInteger(1, m.digest(md5LicenceStr.toByteArray(Charsets.UTF_8))).toString(16)
                // left-pad the hex digest to 32 characters
                while (md5Str.length < 32) {
                    md5Str = "0" + md5Str
                }


                //pbulic key to byte[]
                val keyBytes = Base64.decode(publicVerificationKey, Base64.NO_WRAP)
                //publicKey
                val x509KeySpec = X509EncodedKeySpec(keyBytes)
                val rsa = KeyFactory.getInstance("RSA")
                val pubKey: PublicKey = rsa.generatePublic(x509KeySpec)

                //解密
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                // Decrypting with the public key means only the holder of the matching private key
                // could have produced a Key value that decrypts to the expected hash.
                cipher.init(Cipher.DECRYPT_MODE, pubKey)
                //解码后解密
                val rsaLicenceStr = Base64.decode(properties.getProperty("SafeKeyboard.Key"), Base64.NO_WRAP)
                var licenceStr = cipher.doFinal(rsaLicenceStr)
                var decryptedStr = String(licenceStr, Charset.forName("utf-8"))
                // This is an exact string compare, so the plaintext must be the lowercase 32-digit
                // hex.
                if (md5Str == decryptedStr) {
                    var versionStr: String? = properties.getProperty("SafeKeyboard.Version")
                    // Only version "1" is accepted; any other value, including a missing one,
                    // returns 3.
                    if ("1" == versionStr) {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        //时间比较
                        val goalDate: Date? =
                            simpleDateFormat.parse(properties.getProperty("SafeKeyboard.ExpireDate"))

                        // Formatting and re-parsing the current time truncates it to midnight.
                        // Because both dates are then day-aligned, a licence expiring today gives
                        // a difference of 0 and still passes.
                        val date: Date = Date()
                        val nowDateStr: String = simpleDateFormat.format(date)
                        //获取当前时间
                        val nowDate: Date? = simpleDateFormat.parse(nowDateStr)

                        if (goalDate!!.time - nowDate!!.time < 0) {
                            var outputStr =
                                ctx.resources.getString(KeyboardResourceIds.KeyboardStrings.mpaas_keyboard_license_tip_illegal_overdue)
                            LogWrapper.error("mpaas_keyboard_licence", outputStr)
                            return 2
                        } else {
                            var resultTrial: String? = properties.getProperty("SafeKeyboard.Trial")
                            // A trial licence logs a notice with its expiry date but is still
                            // accepted with 0.
                            if ("1" == resultTrial) {
                                var outputStr: String =
                                    ctx.resources.getString(KeyboardResourceIds.KeyboardStrings.mpaas_keyboard_license_tip_illegal_trial) + properties.getProperty("SafeKeyboard.ExpireDate")
                                LogWrapper.error("mpaas_keyboard_licence", outputStr)
                                return 0
                            } else {
                                return 0
                            }
                        }
                    } else {
                        return 3
                    }
                } else {
                    // A mismatch only logs here and then falls through to return 5.
                    var outputStr = ctx.resources.getString(KeyboardResourceIds.KeyboardStrings.mpaas_keyboard_license_tip_illegal)
                    LogWrapper.error("mpaas_keyboard_licence", outputStr)
                }

            } catch (e: Throwable) {

                LogWrapper.error("mpaas_keyboard_licence", "verify license exception : $e")
                // The flag defers the user-facing message until after the stream is closed.
                exceptionCaught = true

            } finally {
                if (`in` != null) {
                    try {
                        `in`.close()
                    } catch (e: IOException) {
                        LogWrapper.error("mpaas_keyboard_licence", "verify license io exception : $e")
                    }
                }
            }
            if (exceptionCaught) {
                val outputStr =
                    ctx.resources.getString(KeyboardResourceIds.KeyboardStrings.mpaas_keyboard_license_tip_illegal)
                LogWrapper.error("mpaas_keyboard_licence", outputStr)
            }
            // Reached after a hash mismatch or any caught exception.
            return 5
        }
    }
}
