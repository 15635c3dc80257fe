/*
 * Initialises LauncherApplicationAgent with the Robolectric application and maps model type 0 to a
 * licence module id. It then prints licenceValid for that id, first with the application and then
 * with a null context, and in between prints any log lines under the mpaas_license tag.
 */
package examples;

import android.app.Application;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.control.api.LicenceUtils;
import com.mpaas.ocradapter.api.model.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** L1: the licence check for the bank card model, as the OCR screens call it, and with no context. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheck {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // The agent is initialised before the first licence check, which runs with the real
        // application.
        LauncherApplicationAgent.getInstance().init(app);
        int moduleId = Utils.convertModelTypeToLicenseModuleId(0);
        System.out.println("licenceValid(app, " + moduleId + ") = " + LicenceUtils.licenceValid(app, moduleId));
        // Logs are read between the two calls, so only lines written by the first check and
        // earlier appear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mpaas_license")) {
            System.out.println("  log: " + item.msg);
        }
        System.out.println("licenceValid(null, " + moduleId + ") = " + LicenceUtils.licenceValid(null, moduleId));
    }
}
