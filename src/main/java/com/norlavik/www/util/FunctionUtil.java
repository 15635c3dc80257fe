/*
 * Gathers input checks for phone numbers, passwords and account names, network-aware error
 * reporting, phone masking, navigation-bar measuring and a text-size span helper. The matchNot and
 * isNot methods return true when input is rejected, so callers test for failure. showError
 * consults isNetworkAvailable first, and the two bar methods read framework values through
 * reflection and fall back to defaults when that fails.
 */
package com.norlavik.www.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.norlavik.www.constant.Constant;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 有关方法
 */
public class FunctionUtil {

    /**
     * 验证手机号
     */
    public static boolean matchNotPhone(String phone) {
        // Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9: "13812345678"
        // returns false, "12812345678" returns true.
        if (StringUtils.isEmpty(phone) || !Pattern.compile("^1(3|4|5|6|7|8|9)\\d{9}$")
                .matcher(phone)
                .matches()) {
            return true;
        }
        return false;
    }

    /**
     * 验证密码的
     */
    public static boolean matchNotPassword(String password) {
        // Lengths 6 to 12 inclusive pass; 5 or 13 characters return true.
        if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 12) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断网络是否开启
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Both isConnected() and the CONNECTED state are required; no active network returns
            // false.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    NetworkInfo.State state = info.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 显示异常
     */
    public static void showError(Context context, String log, Throwable e) {
        // With no network the user sees the network message; otherwise the stack trace is printed
        // when logging is on, and the service message is shown only when it is off.
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().textToast(context, Constant.NETWORK_ERROR_MESSAGE);
        } else {
            if (Constant.isShowLog) {
                e.printStackTrace();
            } else {
                ToastUtil.getInstance().textToast(context, Constant.SERVICE_ERROR_MESSAGE);
            }
        }
    }

    /**
     * 验证账号，汉字，数字，字母
     */
    public static boolean isNotAllowAccount(String account) {
        // Matches any character that is not an ASCII letter, digit or common CJK ideograph.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(account);

        // If removing those characters leaves the length unchanged, the account is allowed: "ab1"
        // returns false, while "ab_1" shrinks to 3 and returns true.
        if (account.length() == m.replaceAll("").trim().length()) {
            return false;
        }
        return true;
    }

    /**
     * 账户手机号加密
     */
    public static String encryPhone(String phone) {
        if (StringUtils.isEmpty(phone)) return "";
        if (phone.length() != 11) return "";
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678"; any
        // length other than 11 gives "".
        phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        return phone;
    }

    /**
     * 判断设备是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties is a hidden class reached by reflection; qemu.hw.mainkeys of "1"
            // forces no bar and "0" forces one, overriding the resource value, which stands if the
            // lookup fails.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // Real screen height minus usable height is the bar size, e.g. 2340 - 2214 = 126 px;
            // any reflection failure leaves 0.
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 返利样式设置
     */
    public static Spannable getRebateTextStyle(String text) {
        Spannable wordToSpan = new SpannableString(text);
        // The first character and the last two are set to 10 dip (true selects dip units); text
        // shorter than 2 characters makes setSpan throw.
        wordToSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new AbsoluteSizeSpan(10, true), text.length() - 2, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordToSpan;
    }

}
