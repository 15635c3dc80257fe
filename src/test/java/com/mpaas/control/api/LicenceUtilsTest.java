/*
 * Calls LicenceUtils.licenceValid in a test app that has no licence asset. Any module id gives
 * LICENSE_CHECK_INVALID and logs a message under "mpaas_license", and a null context gives
 * LICENSE_CHECK_INVALID_EXCEPTION.
 */
package com.mpaas.control.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LicenceUtilsTest {
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mpaas_license")) {
            if (text.equals(item.msg)) return true;
        }
        return false;
    }

    @Test
    public void noLicenceFileRefusesWithItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);

        // Module id 10 appears in the log as OCR_Bank.
        assertEquals(LicenceUtils.LICENSE_CHECK_INVALID, LicenceUtils.licenceValid(app, 10));
        assertTrue(logged("The licence of module OCR_Bank is not valid."));
        // the asset is read before the module id is looked at
        assertEquals(LicenceUtils.LICENSE_CHECK_INVALID, LicenceUtils.licenceValid(app, -1));
        // An id with no module name shows as "null" in the message, and the result is still
        // invalid rather than an exception.
        assertTrue(logged("The licence of module null is not valid."));
    }

    @Test
    public void noContextIsAnException() {
        // Even without an agent init in this test, the null context alone leads to the exception
        // code.
        assertEquals(LicenceUtils.LICENSE_CHECK_INVALID_EXCEPTION, LicenceUtils.licenceValid(null, 11));
    }
}
