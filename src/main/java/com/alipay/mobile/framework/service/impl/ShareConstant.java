/*
 * A writable static app name, null until some code assigns it.
 */
package com.alipay.mobile.framework.service.impl;

public class ShareConstant {
    public static String appName;
}
