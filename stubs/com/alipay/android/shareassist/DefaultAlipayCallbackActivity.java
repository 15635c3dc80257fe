/* Stand-in for the share kit's contact callback screen: holds the contact channel's app id. */
package com.alipay.android.shareassist;

public class DefaultAlipayCallbackActivity {
    public static String appId;
}
