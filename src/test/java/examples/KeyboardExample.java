/*
 * Builds a SafeKeyboardEditText and a SafeKeyboardView in a vertical layout, binds them through
 * SafeKeyboard, focuses and clicks the field, and prints the licence result and the keyboard
 * view's state. show encrypts a short string one character at a time with an Encryptor and forms
 * the result string from the combined output. It then uses TypedInputKeys and the matching private
 * key to split that string back into character blocks and a trailing time block. The same show
 * path runs once for an RSA key pair and once for an SM2 key pair, with different block sizes.
 */
package examples;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import com.mpaas.encrypt.Encryptor;
import com.mpaas.encrypt.RsaEncryptor;
import com.mpaas.encrypt.Sm2Encryptor;
import com.mpaas.encrypt.TypedInputKeys;
import com.mpaas.safekeyboard.R;
import com.mpaas.safekeyboard.api.SafeKeyboard;
import com.mpaas.safekeyboard.biz.LicenceChecker;
import com.mpaas.safekeyboard.common.Utils;
import com.mpaas.safekeyboard.view.SafeKeyboardEditText;
import com.mpaas.safekeyboard.view.SafeKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

/**
 * Secure keyboard and encryptors: a field and the keyboard bound as an app would (the licence
 * check refuses, so the keyboard stays hidden), then typed characters encrypted with RSA and SM2.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The field's attributes come from a built AttributeSet: letter_number input and rsa
        // encryption.
        SafeKeyboardEditText edit = new SafeKeyboardEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.input_type, "letter_number").addAttribute(R.attr.encrypt_type, "rsa").build());
        // A generated id gives monitorFocus an id to register the field under.
        edit.setId(View.generateViewId());
        SafeKeyboardView keyboardView = new SafeKeyboardView(activity, Robolectric.buildAttributeSet().build());
        root.addView(edit);
        root.addView(keyboardView);
        activity.setContentView(root);

        SafeKeyboard keyboard = new SafeKeyboard(root, keyboardView);
        keyboard.monitorFocus(edit.getId(), edit);
        // Focus and click come after monitorFocus, so any listeners it installs are already in
        // place.
        edit.requestFocus();
        edit.performClick();

        System.out.println("licence check result: " + LicenceChecker.Verifier.verifyLicence(activity) + " (0 = licensed)");
        System.out.println("keyboard view: " + (keyboardView.getVisibility() == View.GONE ? "GONE" : "VISIBLE")
                + ", children " + keyboardView.getChildCount() + ", field bound: " + edit.hasOnClickListeners());

        String typed = "a1b2";
        KeyPair rsa = TypedInputKeys.rsa();
        // RSA passes 256 for both the block and the time block size, SM2 passes 101 and 105; show
        // hands these straight to TypedInputKeys.decrypt.
        show("RSA", new RsaEncryptor(TypedInputKeys.pem(rsa.getPublic())), rsa, typed, 256, 256);
        KeyPair sm2 = TypedInputKeys.sm2();
        show("SM2", new Sm2Encryptor(TypedInputKeys.pem(sm2.getPublic())), sm2, typed, 101, 105);
    }

    private static void show(String name, Encryptor encryptor, KeyPair keys, String typed, int block, int timeBlock)
            throws Exception {
        // one encrypted chunk per typed character, as the keyboard keeps them
        ArrayList<byte[]> chunks = new ArrayList<>();
        for (char c : typed.toCharArray()) {
            // Each char is widened to an int and turned into bytes by intToByteArray before its
            // own encryptChunk call, so "a1b2" yields four chunks.
            chunks.add(encryptor.encryptChunk(Utils.Companion.intToByteArray(c)));
        }
        // The result is the literal prefix "02" followed by encryptAll's output as URL-safe Base64
        // with no padding and no line breaks.
        String result = "02" + Base64.encodeToString(encryptor.encryptAll(chunks),
                Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        List<byte[]> blocks = TypedInputKeys.decrypt(result, keys.getPrivate(), block, timeBlock);
        // The last decrypted block is the time block; removing it leaves only character blocks,
        // and its long value is subtracted from the current clock for the printed age.
        long time = TypedInputKeys.toLong(blocks.remove(blocks.size() - 1));
        StringBuilder back = new StringBuilder();
        // typedCodes gets the remaining blocks and 3, and each code it returns is cast back to a
        // char.
        for (int code : TypedInputKeys.typedCodes(blocks, 3)) {
            back.append((char) code);
        }
        // substring(0, 12) needs the result to be at least 12 characters long.
        System.out.println(name + ": typed \"" + typed + "\", result " + result.length() + " chars ("
                + result.substring(0, 12) + "...), " + blocks.size() + " blocks + time block; private key gives back \""
                + back + "\", time " + (System.currentTimeMillis() - time) + " ms ago");
    }
}
