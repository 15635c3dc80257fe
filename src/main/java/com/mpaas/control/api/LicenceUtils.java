/*
 * Checks at runtime whether the app holds a valid licence for one module and returns one of the
 * status codes declared below. licenceValid reads key/value pairs from an asset file and takes a
 * SHA-1 fingerprint of the app's first signing certificate. It then MD5-hashes the package name,
 * that fingerprint, the module name and the module's ExpireDate, Version and Trial values. The
 * module's Key entry is decrypted with an embedded RSA public key and must equal that hash. Only
 * after that are the version, expiry date and trial flag checked, and any thrown error is logged
 * and reported as LICENSE_CHECK_INVALID.
 */
package com.mpaas.control.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;

public class LicenceUtils {

    /**
     * Result codes of licenceValid: 0 means valid, and each other value names the check that
     * stopped it.
     */
    public static final int LICENSE_CHECK_VALID = 0;
    /**
     * Returned when the properties file loads with no entries.
     */
    public static final int LICENSE_CHECK_INVALID_FILEFORMAT = 1;
    public static final int LICENSE_CHECK_INVALID_OVERDUE = 2;
    public static final int LICENSE_CHECK_INVALID_VERSION = 3;
    /**
     * Returned only for a null context; exceptions thrown later during the check yield
     * LICENSE_CHECK_INVALID instead.
     */
    public static final int LICENSE_CHECK_INVALID_EXCEPTION = 4;
    public static final int LICENSE_CHECK_INVALID = 5;
    public static final int LICENSE_MODULE_ID_INVALID = 6;

    /**
     * synchronized makes concurrent callers run the check one at a time. moduleId is mapped to a
     * module name, which prefixes every property key read: a name X reads X.ExpireDate, X.Version,
     * X.Trial and X.Key.
     */
    public static synchronized int licenceValid(Context context, int moduleId) {
        // Base64 text of an X.509-encoded RSA public key, used only to decrypt the licence Key
        // value below.
        String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n" +
                "5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\n" +
                "hpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\n" +
                "Lf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\n" +
                "gHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\n" +
                "wIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\n" +
                "kwIDAQAB";

        InputStream licenseFileInputStream = null;
        // Looked up before the try so the name is available to the messages after it; a null or
        // empty name is rejected with LICENSE_MODULE_ID_INVALID, but only after the file and
        // signature have been read.
        String MODULE_NAME = Constant.mModuleName.get(moduleId);
        try {
            if (context == null) {
                LoggerFactory.getTraceLogger().error("mpaas_license", "verify license exception : context null");
                return LICENSE_CHECK_INVALID_EXCEPTION;
            }

            AssetManager am = context.getAssets();
            // Opening an absent asset throws, and the catch below turns that into
            // LICENSE_CHECK_INVALID.
            licenseFileInputStream = am.open("mpaas_licence.properties");

            Properties prop = new Properties();
            prop.load(licenseFileInputStream);

            // A file holding only comments or blank lines also loads with size 0.
            if (prop.size() <= 0) {
                LoggerFactory.getTraceLogger().error("mpaas_license", "verify license exception : properties null");
                return LICENSE_CHECK_INVALID_FILEFORMAT;
            }

            // Only the first entry of the signatures array is fingerprinted.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];

            byte[] bSign = sign.toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(bSign);

            // Builds an uppercase colon-separated fingerprint: bytes 0x0A and 0xFF become "0A:FF".
            // The padding keeps every byte two digits, so the hashed string is the same for the
            // same certificate.
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String appendString = Integer.toHexString(0xFF & digest[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                if (i != digest.length - 1) {
                    hexString.append(":"); //number split
                }
            }

            if (TextUtils.isEmpty(MODULE_NAME)){
                return LICENSE_MODULE_ID_INVALID;
            }

            // Parts are joined with no separators, and an absent property contributes the text
            // "null" through string concatenation.
            String lisenceParamString = context.getPackageName() + hexString.toString() + MODULE_NAME + prop.getProperty(MODULE_NAME + ".ExpireDate") + prop.getProperty(MODULE_NAME + ".Version") + prop.getProperty(MODULE_NAME + ".Trial");
            md = MessageDigest.getInstance("MD5");
            md.update(lisenceParamString.getBytes());
            byte[] digestM = md.digest();
            // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so the loop
            // pads back to 32 lowercase hex digits; a digest starting 0x0F first prints 31
            // characters and is padded to start "0f".
            BigInteger no = new BigInteger(1, digestM);
            String hashtext = no.toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }

            byte[] decoded = Base64.decode(publicKey, Base64.NO_WRAP);
            Key pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));

            // Decrypting with the public key recovers what was encrypted with the matching private
            // key, so the Key value must carry the expected hash as UTF-8 text.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            byte[] licenceMd5 = cipher.doFinal(Base64.decode(prop.getProperty(MODULE_NAME + ".Key"), Base64.NO_WRAP));
            String licenceMd5Str = new String(licenceMd5, "utf-8");
            // Exact, case-sensitive comparison, so the decrypted text must be lowercase hex like
            // hashtext.
            if (hashtext.equals(licenceMd5Str)) {
                // Only the exact string "1" passes; any other Version value, even after a matching
                // hash, returns the version code.
                if (!"1".equals(prop.getProperty(MODULE_NAME + ".Version"))) {
                    return LICENSE_CHECK_INVALID_VERSION;
                }

                // Today is formatted and parsed back so both dates are midnight in the default
                // time zone. An ExpireDate equal to today gives diff 0 and passes, while yesterday
                // gives a negative diff and fails.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date dateLicence = format.parse(prop.getProperty(MODULE_NAME + ".ExpireDate"));
                Date dateCurrent = new Date();
                String mDate = format.format(dateCurrent);//date string
                Date mdate_ = format.parse(mDate);

                long diff = dateLicence.getTime() - mdate_.getTime();
                if (diff < 0) {
                    String outputStr = context.getResources().getString(R.string.license_tip_illegal_overdue, MODULE_NAME);
                    LoggerFactory.getTraceLogger().error("mpaas_license", outputStr);
                    return LICENSE_CHECK_INVALID_OVERDUE;
                }

                // A trial licence is still valid; this branch only logs a tip that includes the
                // expiry date.
                if ("1".equals(prop.getProperty(MODULE_NAME + ".Trial"))) {
                    String outputStr = context.getResources().getString(R.string.license_tip_illegal_trial, MODULE_NAME)
                            + prop.getProperty(MODULE_NAME + ".ExpireDate");
                    LoggerFactory.getTraceLogger().error("mpaas_license", outputStr);
                    return LICENSE_CHECK_VALID;
                }

                return LICENSE_CHECK_VALID;
            } else {
                String outputStr = context.getResources().getString(R.string.license_tip_illegal, MODULE_NAME);
                LoggerFactory.getTraceLogger().error("mpaas_license", outputStr);
                return LICENSE_CHECK_INVALID;
            }

        } catch (Throwable e) {
            // Catching Throwable sends any failure, such as an unparsable date or an absent
            // property, on to the LICENSE_CHECK_INVALID return after the finally block.
            LoggerFactory.getTraceLogger().error("mpaas_license", "verify license exception : " + e.toString());
        } finally {
            // Runs on every return path, so the asset stream is closed whether the check passed,
            // failed or threw.
            if (licenseFileInputStream != null) {
                try {
                    licenseFileInputStream.close();
                } catch (IOException e) {
                    LoggerFactory.getTraceLogger().error("mpaas_license", "verify license io exception : " + e.toString());
                }
            }
        }
        // Reached only after an exception was caught.
        String outputStr = context.getResources().getString(R.string.license_tip_illegal, MODULE_NAME);
        LoggerFactory.getTraceLogger().error("mpaas_license", outputStr);
        return LICENSE_CHECK_INVALID;
    }
}
