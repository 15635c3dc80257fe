/*
 * Exercises the H5 tradePay bridge action. handleEvent reads orderStr, tradeNO and forceUseApp,
 * then either answers through the bridge context or hands an order string to PayTask, whose log
 * line reveals that string. Bridge answers are captured in a future, as sorted map text or as an
 * error string, and each test waits on it. Package info is faked so that the app version, and
 * whether the pay app is installed, can be controlled.
 */
package com.mpaas.opensdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.mpaas.opensdk.R;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class H5TradePayPluginTest {
    private final H5TradePayPlugin plugin = new H5TradePayPlugin();
    /**
     * The future is completed by whichever bridge method the plugin calls first; any later
     * complete call has no effect on it.
     */
    private final CompletableFuture<String> answer = new CompletableFuture<>();
    private final H5BridgeContext bridge = new H5BridgeContext() {
        // TreeMap sorts the keys, so the asserted text does not depend on the JSON object's own
        // key order.
        @Override public void sendBridgeResult(JSONObject result) { answer.complete(new TreeMap<>(result).toString()); }
        @Override public void sendError(int error, String message) { answer.complete("error " + error + " " + message); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This version name ends up in the appenv field of an order built from a tradeNO.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
    }

    private String send(String params) throws Exception {
        H5Event event = new H5Event("tradePay", JSONObject.parseObject(params), activity);
        // handleEvent must claim the event. The answer may come later, so up to ten seconds are
        // allowed.
        assertTrue(plugin.handleEvent(event, bridge));
        return answer.get(10, TimeUnit.SECONDS);
    }

    private static String paidOrder() {
        // The order PayTask received is read from its first log line, as the text after the first
        // ": ". If no pay call happened there is no line, and get(0) throws.
        String log = ShadowLog.getLogsForTag("PayTask").get(0).msg;
        return log.substring(log.indexOf(": ") + 2);
    }

    @Test
    public void theActionIsRegistered() {
        H5EventFilter filter = new H5EventFilter();
        plugin.onPrepare(filter);
        assertTrue(filter.hasAction("tradePay"));
    }

    @Test
    public void anOrderStrGoesToPayTaskBeforeATradeNoAndTheUnpaidAnswerComesBackWithItsMemo() throws Exception {
        // orderStr takes precedence over tradeNO. The unpaid answer carries code 4000 under two
        // keys, together with its memo.
        assertEquals("{code=4000, memo=支付订单失败, resultCode=4000}",
                send("{\"orderStr\":\"app_id=7&biz=a\",\"tradeNO\":\"T9\"}"));
        assertEquals("app_id=7&biz=a", paidOrder());
    }

    @Test
    public void aTradeNoIsBuiltIntoAnOrder() throws Exception {
        send("{\"tradeNO\":\"T1\",\"forceUseApp\":false}");
        // With no orderStr, the plugin builds one from the tradeNO and puts the version from setUp
        // inside appenv.
        assertEquals("app_name=\"alipay\"&appenv=\"appid=alipay^system=android^version=1.0\""
                + "&trade_no=\"T1\"&biz_type=\"trade\"", paidOrder());
    }

    @Test
    public void noOrderGivesTheInvalidParamError() throws Exception {
        // An empty orderStr with no tradeNO is rejected with INVALID_PARAM before any pay call is
        // made.
        assertEquals("error " + H5Event.Error.INVALID_PARAM.ordinal() + " 参数错误", send("{\"orderStr\":\"\"}"));
        assertTrue(ShadowLog.getLogsForTag("PayTask").isEmpty());
    }

    @Test
    public void forceUseAppWithoutThePayAppShowsTheNoticeAndAnswers9999() throws Exception {
        // The 9999 answer comes back while the notice is still showing, before any button is
        // pressed.
        assertEquals("{resultCode=9999}", send("{\"forceUseApp\":true,\"tradeNO\":\"T1\"}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.trade_forbid_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect runs on the main looper, so the looper is idled before looking for
        // the started download intent.
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(ShadowLog.getLogsForTag("PayTask").isEmpty());
    }

    @Test
    public void forceUseAppWithThePayAppInstalledGoesOnToPay() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.eg.android.AlipayGphone";
        // Installing the pay app's package lets forceUseApp fall through to the normal payment
        // path.
        shadowOf(activity.getPackageManager()).installPackage(app);
        assertTrue(send("{\"forceUseApp\":true,\"tradeNO\":\"T2\"}").contains("code=4000"));
        assertTrue(paidOrder().contains("trade_no=\"T2\""));
    }
}
