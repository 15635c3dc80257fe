/*
 * Checks that SPUtils.getUid returns 0 in a fresh Robolectric application where no uid has been
 * stored.
 */
package com.norlavik.www.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {
    @Test
    public void uidIsZeroBeforeAnyLogin() {
        assertEquals(0, SPUtils.getUid(RuntimeEnvironment.getApplication()));
    }
}
