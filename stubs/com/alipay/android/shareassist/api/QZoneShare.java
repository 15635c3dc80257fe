/* Stand-in for the share kit's QZoneShare: holds the channel's app id. */
package com.alipay.android.shareassist.api;

public class QZoneShare {
    public static String appId;
}
