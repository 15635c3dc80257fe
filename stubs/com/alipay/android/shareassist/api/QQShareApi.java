/* Stand-in for the share kit's QQShareApi: holds the channel's app id. */
package com.alipay.android.shareassist.api;

public class QQShareApi {
    public static String appId;
}
