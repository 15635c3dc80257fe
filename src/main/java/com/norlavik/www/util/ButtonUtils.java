/*
 * Throttles taps with static state shared app-wide: a click on the same id within 1000 ms of the
 * last accepted click is rejected and does not reset the timer, while any other id is accepted and
 * becomes the new reference.
 */
package com.norlavik.www.util;

public class ButtonUtils {

    private static long lastClickTime = 0L;
    private static long DIFF = 1000L;
    private static int lastButtonId = -1;

    public static boolean isNotFastDoubleClick(int buttonId) {
        return !isFastDoubleClick(buttonId, DIFF);
    }

    private static boolean isFastDoubleClick(int buttonId, long diff) {
        long timeD;
        long time = System.currentTimeMillis();
        timeD = time - lastClickTime;
        if ((lastButtonId == buttonId && lastClickTime > 0 && timeD < diff)) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

}
