package com.alipay.zoloz.toyger.blob;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts blob content for upload when encrypted upload is on: AES/CBC with a key made for this
 * manager and a fresh IV per content, written before the cipher text. When it is off, content
 * passes unchanged.
 */
public class CryptoManager {
    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    public CryptoManager(boolean enableEncUpload) {
        SecretKey made = null;
        if (enableEncUpload) {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128, random);
                made = generator.generateKey();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        key = made;
    }

    /** The content to upload, or null for null content or a failed encryption. */
    public byte[] encrypt(byte[] data) {
        if (data == null || key == null) {
            return data;
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
