/*
 * Tests the safe keyboard's input encryption end to end. Keys go through KeyboardKeyHelper into an
 * IInputTarget, and the done key, code -4, goes to EncryptorManager. The result string is then
 * decrypted by TypedInputKeys with the private half of a fresh RSA or SM2 key pair. The Field
 * target records the echoed text and the final result. Other tests cover delete, the plain "none"
 * type, masking when no EncryptParams are set, encryptAll on empty input, and range edits on
 * EncryptedDataInfo.
 */
package com.mpaas.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.mpaas.safekeyboard.biz.encryption.EncryptorManager;
import com.mpaas.safekeyboard.biz.view.KeyboardController;
import com.mpaas.safekeyboard.common.api.EncryptParams;
import com.mpaas.safekeyboard.common.api.IInputTarget;
import com.mpaas.safekeyboard.common.api.InputTargetParams;
import com.mpaas.safekeyboard.common.api.OperationInfo;
import com.mpaas.safekeyboard.view.SafeKeyboardEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EncryptorTest {

    /** A field as the keyboard sees it: it records what the encryptor hands back. */
    static class Field implements IInputTarget {
        final InputTargetParams params;
        final StringBuilder shown = new StringBuilder();
        String result;

        Field(int id, String type, String publicKey) {
            Context context = RuntimeEnvironment.getApplication();
            // The encrypt type and the PEM public key go into EncryptParams, which the encryptor
            // reads from getParams.
            params = new InputTargetParams.Builder(id, context).encryptParams(new EncryptParams(type, publicKey)).build();
        }

        @Override public InputTargetParams getParams() { return params; }
        @Override public void onFinishedInput(String r) { result = r; }
        /**
         * Only keys reported with error code 0 are echoed.
         */
        @Override public void onKeyboardAdd(int errorCode, int count, String value, int inputType) { if (errorCode == 0) shown.append(value); }
        /**
         * The count is the length that remains, so truncating to it drops the deleted chunk: after
         * "abc" and a delete it is 2.
         */
        @Override public void onKeyboardDelete(int count) { shown.setLength(count); }
        @Override public void onKeyboardClear() { shown.setLength(0); }
        @Override public void onLineFeedKeyClicked() { }
    }

    /** Keys go in the way the keyboard routes them; the done key asks for the result. */
    private static String type(Field field, String text) {
        for (char c : text.toCharArray()) {
            KeyboardController.KeyboardKeyHelper.INSTANCE.handleKeyPress(field, c);
        }
        EncryptorManager.Accessor.get().encrypt(new OperationInfo(field, -4));
        // The result reaches onFinishedInput through the main looper, so it must be idled before
        // field.result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return field.result;
    }

    private static void assertRecovers(String result, KeyPair keys, int block, int timeBlock, String typed) throws Exception {
        long before = System.currentTimeMillis();
        List<byte[]> blocks = TypedInputKeys.decrypt(result, keys.getPrivate(), block, timeBlock);
        // typed chunks plus three index blocks, then the time block last
        assertEquals(typed.length() + 4, blocks.size());
        // The time block is read as little-endian milliseconds.
        long time = TypedInputKeys.toLong(blocks.remove(blocks.size() - 1));
        // The time must fall within the minute before decryption began and must not lie in the
        // future.
        assertTrue(before - time < 60_000 && time <= System.currentTimeMillis());
        // Three index blocks are stripped, leaving the typed character codes in order.
        List<Integer> codes = TypedInputKeys.typedCodes(blocks, 3);
        List<Integer> expected = new ArrayList<>();
        for (char c : typed.toCharArray()) {
            expected.add((int) c);
        }
        assertEquals(expected, codes);
    }

    @Test
    public void rsaTypedInputDecryptsBack() throws Exception {
        KeyPair keys = TypedInputKeys.rsa();
        Field field = new Field(71, "rsa", TypedInputKeys.pem(keys.getPublic()));
        String result = type(field, "a1b2");
        // RSA input is echoed as one asterisk per key.
        assertEquals("****", field.shown.toString());
        // A 2048-bit RSA key gives 256-byte ciphertext blocks for both the data and the time
        // blocks.
        assertRecovers(result, keys, 256, 256, "a1b2");
    }

    @Test
    public void sm2TypedInputDecryptsBack() throws Exception {
        KeyPair keys = TypedInputKeys.sm2();
        Field field = new Field(72, "sm2", TypedInputKeys.pem(keys.getPublic()));
        String result = type(field, "x9");
        // SM2 in C1C3C2 mode adds a 65-byte point and a 32-byte digest, 97 bytes, to a 4-byte int
        // block or an 8-byte time block.
        assertRecovers(result, keys, 4 + 97, 8 + 97, "x9");
    }

    @Test
    public void deleteDropsTheLastChunkAndNoneTypeEchoesPlainText() {
        Field field = new Field(73, "none", null);
        for (char c : "abc".toCharArray()) {
            KeyboardController.KeyboardKeyHelper.INSTANCE.handleKeyPress(field, c);
        }
        // Key code -5 deletes the last chunk.
        KeyboardController.KeyboardKeyHelper.INSTANCE.handleKeyPress(field, -5);
        shadowOf(Looper.getMainLooper()).idle();
        // The "none" type echoes plain text, and the delete removed "c".
        assertEquals("ab", field.shown.toString());
        // the plain type has no cipher: the done key gives null
        assertNull(type(field, ""));
    }

    @Test
    public void keysOnFieldsWithoutEncryptParamsAreMasked() {
        Field field = new Field(74, "none", null);
        // Removing the EncryptParams leaves the field with no encrypt type at all.
        field.params.setEncryptParams(null);
        KeyboardController.KeyboardKeyHelper.INSTANCE.handleKeyPress(field, 'a');
        shadowOf(Looper.getMainLooper()).idle();
        // A key on such a field is echoed as a mask, not as its character.
        assertEquals("*", field.shown.toString());
        // an EditText target takes the mask into its own text
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SafeKeyboardEditText edit = new SafeKeyboardEditText(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(edit);
        edit.getParams().setEncryptParams(null);
        KeyboardController.KeyboardKeyHelper.INSTANCE.handleKeyPress(edit, '7');
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("*", edit.getText().toString());
    }

    @Test
    public void encryptAllOfNothingIsNull() throws Exception {
        RsaEncryptor rsa = new RsaEncryptor(TypedInputKeys.pem(TypedInputKeys.rsa().getPublic()));
        // An empty list encrypts to null, not to an empty string.
        assertNull(rsa.encryptAll(new ArrayList<>()));
        assertNull(rsa.encryptAll(null));
    }

    @Test
    public void encryptedDataInfoRanges() {
        byte[][] b = {{0}, {1}, {2}, {3}, {4}};
        EncryptedDataInfo info = new EncryptedDataInfo(1);
        for (byte[] x : b) {
            // Inserting at count() appends, building blocks 0 to 4.
            info.replaceRange(info.count(), info.count(), x);
        }
        // The end is exclusive: indices 1 and 2 go, leaving 0, 3, 4.
        info.deleteRange(1, 3);
        assertBlocks(info, 0, 3, 4);
        // replace a range with one block
        info.replaceRange(0, 2, new byte[]{9});
        // Blocks 0 and 3 were replaced by the single block 9.
        assertBlocks(info, 9, 4);
        // an empty range inserts; a start past the end appends
        info.replaceRange(1, 1, new byte[]{7});
        // The list has 3 blocks, so start 10 is past the end and block 8 is appended.
        info.replaceRange(10, 12, new byte[]{8});
        assertBlocks(info, 9, 7, 4, 8);
        // An end past the count is cut to the count, so only block 8 goes.
        info.deleteRange(3, 10);
        assertBlocks(info, 9, 7, 4);
    }

    private static void assertBlocks(EncryptedDataInfo info, int... values) {
        byte[] actual = new byte[info.count()];
        for (int i = 0; i < actual.length; i++) {
            actual[i] = info.getEncryptedDataList().get(i)[0];
        }
        byte[] expected = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            expected[i] = (byte) values[i];
        }
        // The actual bytes form the failure message, so a mismatch shows what was stored.
        assertArrayEquals(Arrays.toString(actual), expected, actual);
    }
}
