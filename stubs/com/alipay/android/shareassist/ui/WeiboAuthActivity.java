/* Stand-in for the share kit's Weibo sign-in screen: holds the Weibo client id, secret and redirect URL. */
package com.alipay.android.shareassist.ui;

public class WeiboAuthActivity {
    public static String clientId;
    public static String appSecret;
    public static String redirectUrl;
}
