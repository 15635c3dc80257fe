/*
 * Turns a file, a hex string or a byte array into bytes on the calling thread, then hashes them
 * with Bouncy Castle's SM3Digest. Input that cannot be obtained reaches the callback as "" rather
 * than as an exception.
 */
package com.library.camera;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * SM3 digests as uppercase hex. Each doHash runs its work on a new single-thread pool and calls
 * back on that worker.
 */
public class SM3 {
    private static final String ENCODING = "UTF-8";

    static {
        // Registers the Bouncy Castle provider with the JCA once, when the class is first loaded.
        Security.addProvider(new BouncyCastleProvider());
    }

    private static byte[] hexStringToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        // Lower-casing lets charToByte find both cases in its lower-case table.
        hexString = hexString.toLowerCase();
        // Two characters make one byte, and an odd trailing character is dropped. For example,
        // "0aFF" gives {0x0a, 0xff}, and "abc" gives the single byte 0xab.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            b[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return b;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789abcdef".indexOf(c);
    }


    private static byte[] readFile(String SaveFile) {
        byte[] RByte;
        try {
            FileInputStream fis = new FileInputStream(SaveFile);
            try {
                RByte = new byte[fis.available()];
                fis.read(RByte);
            } finally {
                fis.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            RByte = null;
        }
        return RByte;
    }


    /**
     *
     * @param filepath 要计算哈希的文件路径
     * @param suc      未使用
     * @param error    未使用
     */
    @SuppressWarnings("unused")
    static void doHash(final String filepath, final String suc, final Map error,
                          final HashCB hashCB) {
        // The file is read before the pool exists, so the I/O runs on the calling thread; a failed
        // read leaves null, which hashes to "".
        final byte[] fileInBytes = readFile(filepath);
        ExecutorService pool = Executors.newFixedThreadPool(1);
        // The Thread object serves only as a Runnable: the pool's worker calls its run method, and
        // the Thread itself is never started.
        pool.execute(new Thread() {
            public void run() {
                String result = SM3.hashHex(fileInBytes);
                hashCB.onHashEndCB(result);
            }
        });
        // shutdown lets the queued task finish and then lets the worker end.
        pool.shutdown();
    }

    static void doHash(final String dataHex, final HashCB hashCB) {
        final byte[] dataBin = hexStringToBytes(dataHex);
        ExecutorService pool = Executors.newFixedThreadPool(1);
        pool.execute(new Thread() {
            public void run() {
                String result = hashHex(dataBin);
                hashCB.onHashEndCB(result);
            }
        });
        pool.shutdown();
    }

    static void doHash(final byte[] dataBin, final HashCB hashCB) {
        ExecutorService pool = Executors.newFixedThreadPool(1);
        pool.execute(new Thread() {
            public void run() {
                String result = SM3.hashHex(dataBin);
                hashCB.onHashEndCB(result);
            }
        });
        pool.shutdown();
    }

    private static String hashHex(byte[] srcData) {
        // A 32-byte digest becomes 64 hex characters. No data (null, a file that could not be read)
        // gives "".
        if (srcData == null) return "";
        return ByteUtils.toHexString(hash(srcData)).toUpperCase();
    }

    private static String hashHex(String srcData) {
        // Returns "error" if UTF-8 were unsupported; otherwise it returns the digest of the
        // string's UTF-8 bytes.
        String result = "error";
        try {
            result = ByteUtils.toHexString(hash(srcData.getBytes(ENCODING))).toUpperCase();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static byte[] hash(byte[] srcData) {
        SM3Digest digest = new SM3Digest();
        // SM3Digest yields 32 bytes. A null array throws here, so hashHex(byte[]) checks for null
        // before calling.
        digest.update(srcData, 0, srcData.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }
}
