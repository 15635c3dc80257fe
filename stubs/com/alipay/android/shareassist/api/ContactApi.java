/* Stand-in for the share kit's ContactApi: holds the channel's app id. */
package com.alipay.android.shareassist.api;

public class ContactApi {
    public static String appId;
}
