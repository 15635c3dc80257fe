/* Stand-in for the share kit's LaiwangApi: holds the channel's token and secret. */
package com.alipay.android.shareassist.api;

public class LaiwangApi {
    public static String token;
    public static String secret;
}
