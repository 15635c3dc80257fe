/* Stand-in for the share kit's WeiboNativeApi: holds the Weibo app key and redirect URL. */
package com.alipay.android.shareassist.api;

public class WeiboNativeApi {
    public static String appKey;
    public static String redirectUrl;
}
