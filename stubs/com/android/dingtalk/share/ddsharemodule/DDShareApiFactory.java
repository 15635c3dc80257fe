/*
 * Stand-in for DingTalk's share API factory: the checks ask the package manager for the DingTalk
 * client; sharing is supported when it is installed and an app id is set.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class DDShareApiFactory {
    private static final String PACKAGE = "com.alibaba.android.rimet";

    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled() && !TextUtils.isEmpty(appId);
            }
        };
    }
}
