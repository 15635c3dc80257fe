/*
 * Checks SM3.doHash through its callback. A byte array yields the uppercase hex digest, and a path
 * that cannot be read still calls back, with an empty string. Each test waits up to ten seconds
 * for the callback.
 */
package com.library.camera;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SM3Test {
    @Test
    public void hashOfAbcIsTheStandardVectorThroughTheCallback() throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        SM3.doHash("abc".getBytes(StandardCharsets.UTF_8), result::complete);
        assertEquals("66C7F0F462EEEDD9D1F2D46BDC10E4E24167C4875CF2F7A2297DA02B8F4BA8E0",
                result.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void unreadableFileCallsBackWithAnEmptyResult() throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        SM3.doHash("/no/such/evidence.jpg", null, null, result::complete);
        assertEquals("", result.get(10, TimeUnit.SECONDS));
    }
}
