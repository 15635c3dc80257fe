/*
 * Registers H5TradePayPlugin's actions on an H5EventFilter, then builds a tradePay event on a bare
 * activity for each of three parameter sets. When the filter knows the action and the plugin
 * accepts the event, the test waits for the bridge context to answer. The anonymous
 * H5BridgeContext prints either a result or an error and counts down that event's own latch.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.mpaas.opensdk.plugin.H5TradePayPlugin;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * H5 pay plug-in, the host's part: registers the plug-in's actions, sends "tradePay" events from a
 * page (an orderStr, a tradeNO, neither) and prints what the bridge context receives for each.
 * The pay stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginExample {
    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the app's versionName to 1.0 in the shadow package manager before any event is
        // handled.
        shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName()).versionName = "1.0";
        H5TradePayPlugin plugin = new H5TradePayPlugin();
        H5EventFilter filter = new H5EventFilter();
        // onPrepare fills the filter, which hasAction checks below.
        plugin.onPrepare(filter);

        String[] params = {"{\"orderStr\":\"app_id=2021&biz_content=%7B%22out_trade_no%22%3A%22N1%22%7D\"}",
                "{\"tradeNO\":\"T20261217\"}", "{}"};
        for (String param : params) {
            H5Event event = new H5Event("tradePay", JSONObject.parseObject(param), page);
            // A new latch for each event, so one event's answer cannot release another event's
            // wait.
            final CountDownLatch answered = new CountDownLatch(1);
            H5BridgeContext bridge = new H5BridgeContext() {
                @Override
                public void sendBridgeResult(JSONObject result) {
                    System.out.println("  bridge result: " + result.toJSONString());
                    answered.countDown();
                }

                @Override
                public void sendError(int error, String message) {
                    System.out.println("  bridge error: " + error + " " + message);
                    answered.countDown();
                }
            };
            System.out.println("tradePay " + param + " (registered: " + filter.hasAction(event.getAction()) + ")");
            // The wait happens only when the action is registered and handleEvent returns true;
            // otherwise the next event starts at once.
            if (filter.hasAction(event.getAction()) && plugin.handleEvent(event, bridge)) {
                // await's boolean is ignored, so an event with no answer within ten seconds simply
                // moves on to the next.
                answered.await(10, TimeUnit.SECONDS);
            }
        }
    }
}
