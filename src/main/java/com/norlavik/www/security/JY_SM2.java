/*
 * Encrypts a string under a fixed SM2 public key with Bouncy Castle and returns hex text. Each
 * call rebuilds the curve domain and key from the sm2p256v1 parameters, encrypts the UTF-8 bytes
 * with fresh randomness, and wraps any failure, a null text included, in an IllegalStateException.
 */
package com.norlavik.www.security;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SM2 encryption of request parameters with the server's public key. The result is the hex text
 * of C1C3C2 without the leading 04 of the point, the form that JavaScript SM2 libraries use.
 */
public class JY_SM2 {
    private static final String PUBLIC_KEY =
            "0443e5123b5d7e93cf7484c01fb5c16742c694f021891521c79bc2a8ed50b01d8ad1e2f8c355c16d45e37c30f0edddfa432cf49c8f84597b9d15ad58756794089f";

    public static String encryptForJavaScript(String text) {
        try {
            X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
            ECPublicKeyParameters key = new ECPublicKeyParameters(x9.getCurve().decodePoint(Hex.decode(PUBLIC_KEY)), domain);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // A new SecureRandom per call makes the output differ each time for the same input, so
            // two ciphertexts cannot be compared to test whether their plaintexts are equal.
            engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            String hex = Hex.toHexString(engine.processBlock(data, 0, data.length));
            // The output starts with the encoded point, whose first byte takes two hex characters,
            // which is why two are cut.
            return hex.substring(2);
        } catch (Exception e) {
            throw new IllegalStateException("SM2 encryption failed", e);
        }
    }
}
