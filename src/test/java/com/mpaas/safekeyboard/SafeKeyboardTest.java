/*
 * Covers the safe keyboard in several areas. Without a licence the keyboard view stays hidden and
 * empty, and focus or clicks on the edit text open nothing. Other tests cover character
 * classification in Utils, a key text colour read from layout attributes, page flipping on the
 * special letter keyboard, and touches on a key that turn into press and key callbacks carrying
 * its code.
 */
package com.mpaas.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mpaas.safekeyboard.api.SafeKeyboard;
import com.mpaas.safekeyboard.biz.LicenceChecker;
import com.mpaas.safekeyboard.biz.view.KeyboardViewImpl;
import com.mpaas.safekeyboard.biz.view.NumberKeyboard;
import com.mpaas.safekeyboard.biz.view.SpecialLetterKeyboard;
import com.mpaas.safekeyboard.common.KeyboardView;
import com.mpaas.safekeyboard.common.UiParams;
import com.mpaas.safekeyboard.common.Utils;
import com.mpaas.safekeyboard.common.api.IInputTarget;
import com.mpaas.safekeyboard.common.api.InputTargetParams;
import com.mpaas.safekeyboard.view.SafeKeyboardEditText;
import com.mpaas.safekeyboard.view.SafeKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardTest {

    @Test
    public void keyboardStaysHiddenAndInertWithoutLicence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.input_type, "letter_number").build();
        SafeKeyboardEditText edit = new SafeKeyboardEditText(activity, attrs);
        edit.setId(View.generateViewId());
        SafeKeyboardView keyboardView = new SafeKeyboardView(activity, Robolectric.buildAttributeSet().build());
        root.addView(edit);
        root.addView(keyboardView);
        // The edit text and keyboard view share one root that is set as the content; SafeKeyboard
        // is given this same root below.
        activity.setContentView(root);

        // no licence file ships: the check refuses with 5
        assertEquals(5, LicenceChecker.Verifier.verifyLicence(activity));
        // After the failed check, the view is left GONE with no child keyboard inside it.
        assertEquals(View.GONE, keyboardView.getVisibility());
        assertEquals(0, keyboardView.getChildCount());

        SafeKeyboard keyboard = new SafeKeyboard(root, keyboardView);
        // Focus and a click after monitorFocus must still open nothing: no click listener is
        // attached and the view stays GONE.
        keyboard.monitorFocus(edit.getId(), edit);
        edit.requestFocus();
        edit.performClick();
        assertFalse(edit.hasOnClickListeners());
        assertEquals(View.GONE, keyboardView.getVisibility());
    }

    @Test
    public void characterTypes() {
        // Digits classify as 0, letters of either case as 1 and symbols as 2; anything else gives
        // -1. The second argument only changes how space is treated.
        assertEquals(0, Utils.Companion.getInputCharacterType('7', false));
        assertEquals(1, Utils.Companion.getInputCharacterType('q', false));
        assertEquals(1, Utils.Companion.getInputCharacterType('Z', false));
        // space counts as a letter only where the space key is on
        assertEquals(1, Utils.Companion.getInputCharacterType(' ', true));
        assertEquals(-1, Utils.Companion.getInputCharacterType(' ', false));
        assertEquals(2, Utils.Companion.getInputCharacterType('@', false));
        // A plain int code classifies as well; 165 is counted as a symbol.
        assertEquals(2, Utils.Companion.getInputCharacterType(165, false));
        // The delete and invalid-space key codes give -1 even with the space flag on.
        assertEquals(-1, Utils.Companion.getInputCharacterType(Utils.KEYCODE_DELETE, true));
        assertEquals(-1, Utils.Companion.getInputCharacterType(Utils.KEYCODE_SPACE_INVALID, true));
    }

    @Test
    public void whiteKeyTextColorFromTheLayoutIsApplied() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ui_theme, "white")
                .addAttribute(R.attr.key_textcolor, "#ffffffff").build();
        SafeKeyboardEditText edit = new SafeKeyboardEditText(RuntimeEnvironment.getApplication(), attrs);
        // The colour from the attributes reaches the number keyboard's common key.
        assertEquals(0xffffffff, edit.getParams().getUiParams().getNumberKeyboardUiParams().getCommonKey().getTextColor());
    }

    /** A full-keyboard field that takes no input. */
    static class FullField implements IInputTarget {
        final InputTargetParams params;

        FullField(Context context) {
            // The params use theme "white", flag true and layout "full". Every input callback is
            // empty because the test only reads the keys.
            params = new InputTargetParams.Builder(81, context).uiParams(new UiParams(context, "white", true, "full")).build();
        }

        @Override public InputTargetParams getParams() { return params; }
        @Override public void onFinishedInput(String result) { }
        @Override public void onKeyboardAdd(int errorCode, int count, String value, int inputType) { }
        @Override public void onKeyboardDelete(int count) { }
        @Override public void onKeyboardClear() { }
        @Override public void onLineFeedKeyClicked() { }
    }

    @Test
    public void specialKeyboardFlipsPagesAndAsksForLetters() {
        Context context = RuntimeEnvironment.getApplication();
        int[] asked = {-1};
        // The keyboard is 1080 wide. The lambda records the keyboard type asked for; it starts at
        // -1, so a missing request fails the last check.
        SpecialLetterKeyboard keyboard = new SpecialLetterKeyboard(context, 1080, type -> asked[0] = type);
        List<Keyboard.Key> keys = keyboard.getKeys();
        FullField field = new FullField(context);
        // On the first page, key 0 is the digit 1 and key 20 is the page switch with code -21.
        assertEquals('1', keys.get(0).codes[0]);
        assertEquals(-21, keys.get(20).codes[0]);

        // Code -21 rewrites the same Key objects in place, so the list fetched earlier sees key 0
        // become '[', key 10 become '_' and key 20's label become "123".
        keyboard.onKey(field, -21);
        assertEquals('[', keys.get(0).codes[0]);
        assertEquals("[", keys.get(0).label);
        assertEquals('_', keys.get(10).codes[0]);
        assertEquals("123", keys.get(20).label);
        // Code -23 flips back to the first page, restoring '1' and the "#+=" label.
        keyboard.onKey(field, -23);
        assertEquals('1', keys.get(0).codes[0]);
        assertEquals("#+=", keys.get(20).label);
        // Code -22 asks the owner for the letter keyboard, type 0.
        keyboard.onKey(field, -22);
        assertEquals(0, asked[0]);
    }

    @Test
    public void touchOnAKeyReportsItsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberKeyboard keyboard = new NumberKeyboard(activity, 900);
        KeyboardViewImpl view = new KeyboardViewImpl(activity, Robolectric.buildAttributeSet().build());
        // The keyboard is applied with the black theme, space flag off and the number_only layout,
        // before any touch is dispatched.
        view.applyKeyboard(keyboard, new UiParams(activity, "black", false, "number_only"));
        int[] got = {0, 0};
        view.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override public void onPress(int primaryCode) { got[1] = primaryCode; }
            @Override public void onRelease(int primaryCode) { }
            @Override public void onKey(int primaryCode, int[] keyCodes) { got[0] = primaryCode; }
            @Override public void onText(CharSequence text) { }
            @Override public void swipeLeft() { }
            @Override public void swipeRight() { }
            @Override public void swipeDown() { }
            @Override public void swipeUp() { }
        });
        // index 4 is the middle of the 3-column grid: the digit 5
        Keyboard.Key five = keyboard.getKeys().get(4);
        // A width of 900 split into three columns gives 300 per column, so the second column
        // starts at 300 plus one pixel.
        assertEquals(300 + 1, five.x);
        // The touch lands at the key's centre, so the hit does not depend on its edges or on the
        // gaps between keys.
        float x = five.x + five.width / 2f, y = five.y + five.height / 2f;
        // DOWN reports the press into got[1] and UP reports the key into got[0]; both must be the
        // digit 5.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals('5', got[1]);
        assertEquals('5', got[0]);
    }
}
