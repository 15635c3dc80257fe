package com.mpaas.encrypt;

import android.util.Base64;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

/** Key pairs for the encryptors and the reader of their "02"+Base64 result (tests and example). */
public final class TypedInputKeys {
    private TypedInputKeys() {
    }

    public static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    public static KeyPair sm2() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    public static String pem(PublicKey key) {
        return "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(key.getEncoded(), Base64.DEFAULT)
                + "-----END PUBLIC KEY-----\n";
    }

    /** Decodes "02"+Base64 and decrypts each block: the data and index blocks, then the time block. */
    public static List<byte[]> decrypt(String result, PrivateKey key, int blockSize, int timeBlockSize) throws Exception {
        if (!result.startsWith("02")) {
            throw new IllegalArgumentException("no version prefix: " + result);
        }
        byte[] all = Base64.decode(result.substring(2), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        if ((all.length - timeBlockSize) % blockSize != 0) {
            throw new IllegalArgumentException("length " + all.length);
        }
        List<byte[]> plain = new ArrayList<>();
        for (int at = 0; at < all.length; ) {
            int size = at + timeBlockSize == all.length ? timeBlockSize : blockSize;
            plain.add(decryptBlock(key, Arrays.copyOfRange(all, at, at + size)));
            at += size;
        }
        return plain;
    }

    static byte[] decryptBlock(PrivateKey key, byte[] block) throws Exception {
        if (key instanceof BCECPrivateKey) {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, new ECPrivateKeyParameters(((BCECPrivateKey) key).getD(), Sm2Constants.domainParameters));
            return engine.processBlock(block, 0, block.length);
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(block);
    }

    /** Big-endian int of a 4-byte block. */
    public static int toInt(byte[] b) {
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
    }

    /** Little-endian long of the 8-byte time block. */
    public static long toLong(byte[] b) {
        long v = 0;
        for (int i = 7; i >= 0; i--) {
            v = v << 8 | (b[i] & 0xFF);
        }
        return v;
    }

    /**
     * Takes out the three index blocks the way they went in (each at its value modulo the count
     * before it was inserted, last one first) and returns the typed codes left, or null when no
     * such order exists.
     */
    public static List<Integer> typedCodes(List<byte[]> blocks, int insertions) {
        List<Integer> values = new ArrayList<>();
        for (byte[] b : blocks) {
            values.add(toInt(b));
        }
        return strip(values, insertions);
    }

    private static List<Integer> strip(List<Integer> values, int insertions) {
        if (insertions == 0) {
            return values;
        }
        for (int i = 0; i < values.size(); i++) {
            int v = values.get(i);
            if ((v & 0xFF) == 0xFF && v % (values.size() - 1) == i) {
                List<Integer> rest = new ArrayList<>(values);
                rest.remove(i);
                List<Integer> codes = strip(rest, insertions - 1);
                if (codes != null) {
                    return codes;
                }
            }
        }
        return null;
    }
}
