/*
 * Stand-in for the share kit's WeChat intent helper: sends the picture and text to the WeChat
 * client by an ACTION_SEND intent when that client is installed; false when it is not.
 */
package com.alipay.android.shareassist.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class WeixinHelper {
    private static final String PACKAGE = "com.tencent.mm";
    private final Activity activity;

    public WeixinHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean shareToFriends(Uri uri, String desc) {
        return send(uri, desc, false);
    }

    public boolean shareToTimeline(Uri uri, String desc) {
        return send(uri, desc, true);
    }

    private boolean send(Uri uri, String desc, boolean timeline) {
        try {
            activity.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, desc)
                .putExtra("timeline", timeline);
        activity.startActivity(intent);
        return true;
    }
}
