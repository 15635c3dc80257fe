/*
 * Serves the H5 container's "tradePay" call by starting a payment through the Alipay SDK and
 * posting the outcome back to the page. onPrepare registers the action, and handleEvent then reads
 * the page's parameters. If forceUseApp is set and the Alipay app is missing, handleEvent shows a
 * download dialog and replies with code 9999. Otherwise it takes orderStr, or builds one from
 * tradeNO with buildOrderInfo, runs PayTask.payV2 on a container executor and maps the returned
 * status to a memo before replying.
 */
package com.mpaas.opensdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.sdk.app.PayTask;
import com.mpaas.opensdk.R;

import java.util.Map;
import java.util.concurrent.Executor;

public class H5TradePayPlugin extends H5SimplePlugin {

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Registering the action makes the container route tradePay calls to handleEvent.
        filter.addAction("tradePay");
    }

    private static String getEnvInfo(Context context) {
        // Fields are joined with '^', and the host app's versionName goes last; it is empty when
        // the lookup fails.
        return "appid=alipay^system=android^version=" + getVersionName(context);
    }

    private static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            // Any exception is caught and printed, and the empty string is kept so the env info
            // still builds.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Builds key="value" pairs joined by '&'. The bizcontext and extern_token parts are added only
     * when their argument is non-empty, and handleEvent passes empty strings for both, so its
     * order string holds app_name, appenv, trade_no and biz_type only.
     */
    private static String buildOrderInfo(final String tradeNo, Context context,final String tinyAppId,final String sessionId) {
        String strOrderInfo = "app_name=\"alipay\"";
        strOrderInfo += "&";
        strOrderInfo += "appenv=\"" + getEnvInfo(context) + "\"";
        strOrderInfo += "&";
        strOrderInfo += "trade_no=\"" + tradeNo + "\"";
        if(!TextUtils.isEmpty(tinyAppId)) {
            strOrderInfo += "&";
            strOrderInfo += "bizcontext=\"{\"sc\":\"tinyapp\",\"tinyAppId\":\"" + tinyAppId + "\"}\"";
        }
        strOrderInfo += "&";
        strOrderInfo += "biz_type=\"trade\"";
        if (!TextUtils.isEmpty(sessionId)) {
            strOrderInfo += "&";
            strOrderInfo += "extern_token=\"" + sessionId + "\"";
        }
        return strOrderInfo;
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        JSONObject param = event.getParam();
        boolean forceUseApp  = false;
        // forceUseApp must be present and true; a missing key leaves it false.
        if(param.containsKey("forceUseApp") && param.getBoolean("forceUseApp")) {
            forceUseApp = true;
        }
        //支付宝未安装，无法使用原生能力
        if(forceUseApp && !isPackageInstalled(event.getActivity(),"com.eg.android.AlipayGphone")) {
            //拦截降级
            showDownloadDialog(event.getActivity());
            // No payment is attempted in this branch; the page receives resultCode 9999 right
            // after the dialog is shown.
            JSONObject result = new JSONObject();
            result.put("resultCode","9999");
            context.sendBridgeResult(result);
        }else{
            String orderStr = param.getString("orderStr");
            // A ready orderStr takes precedence, and tradeNO is read only when orderStr is empty.
            if (TextUtils.isEmpty(orderStr)) {
                String tradeNO = param.getString("tradeNO");
                if (TextUtils.isEmpty(tradeNO)) {
                    // The error is reported, and true still marks the event as handled.
                    context.sendError(H5Event.Error.INVALID_PARAM.ordinal(), "参数错误");
                    return true;
                }
                orderStr = buildOrderInfo(tradeNO, event.getActivity(), "", "");
            }
            // The PayTask is built on the calling thread with the activity, and payV2 runs later
            // on the container's NORMAL executor.
            final PayTask payTask = new PayTask(event.getActivity());
            final String finalOrderStr = orderStr;
            final Executor executor = H5Utils.getExecutor("NORMAL");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    //得到支付宝结果
                    Map<String, String> result = payTask.payV2(finalOrderStr, true);
                    ResultInfo info = new ResultInfo(result);
                    JSONObject jsonObject = new JSONObject();
                    //结果编码
                    jsonObject.put("resultCode",info.code);
                    // Both keys carry the same status string, so a page reading either name gets
                    // it.
                    jsonObject.put("code",info.code);
                    // Only a 9000 status with a non-null result passes on the SDK's memo and
                    // result. The other listed codes get a fixed memo; for example 6001 yields
                    // "取消支付". Codes not listed get no memo at all.
                    if("9000".equals(info.code) && info.result != null) {
                        jsonObject.put("memo",info.memo);
                        jsonObject.put("result",info.result);
                    }else if("8000".equals(info.code)){
                        jsonObject.put("memo","正在处理中");
                    }else if("6004".equals(info.code)){
                        jsonObject.put("memo","未知支付结果");
                    }else if("6001".equals(info.code)){
                        jsonObject.put("memo","取消支付");
                    }else if("4000".equals(info.code)){
                        jsonObject.put("memo","支付订单失败");
                    }else if("6002".equals(info.code)){
                        jsonObject.put("memo","网络连接出错");
                    }else if("4001".equals(info.code)){
                        jsonObject.put("memo","支付参数错误");
                    }
                    //返回结果
                    context.sendBridgeResult(jsonObject);
                }
            });
        }
        // Every path returns true, including before the background payment finishes; that result
        // reaches the page later through sendBridgeResult.
        return true;
    }
    private void showDownloadDialog(final Activity activity) {
        // Only the positive button is given a listener, and it opens the download page with an
        // ACTION_VIEW intent.
        final AUNoticeDialog dialog = new AUNoticeDialog(activity,activity.getString(R.string.trade_forbid_title),activity.getString(R.string.trade_forbid_content),activity.getString(R.string.trade_download),activity.getString(R.string.stay_here),false);
        dialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://ds.alipay.com"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
    private static boolean isPackageInstalled(Context context, String packagename) {
        try {
            // Flags 0 fetch only basic info; a NameNotFoundException is read as the package being
            // absent.
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
