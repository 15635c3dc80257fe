/* Stand-in for the share kit's WeixinApi: holds the WeChat app id and secret. */
package com.alipay.android.shareassist.api;

public class WeixinApi {
    public static String appId;
    public static String appSecret;
}
