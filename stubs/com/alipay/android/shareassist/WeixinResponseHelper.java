/* Stand-in for the share kit's WeChat response helper: holds the WeChat app id. */
package com.alipay.android.shareassist;

public class WeixinResponseHelper {
    public static String APP_ID;
}
