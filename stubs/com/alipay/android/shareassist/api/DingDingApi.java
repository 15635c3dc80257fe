/* Stand-in for the share kit's DingDingApi: holds the channel's app id. */
package com.alipay.android.shareassist.api;

public class DingDingApi {
    public static String appId;
}
