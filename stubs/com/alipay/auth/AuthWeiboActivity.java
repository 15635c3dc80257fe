/*
 * Stand-in for the Weibo sign-in screen that AuthWeibo starts by name. It does not go to the
 * network: once initWeiBo has set a client id, it signs in the user of settings share.weibo.uid and
 * share.weibo.token (valid for share.weibo.expires_in seconds, default 86400), stores the token
 * where AuthWeibo reads it (weibo_auth_setting) and tells the share service's AuthWeiboListener;
 * without those it tells onFail. Then it closes.
 */
package com.alipay.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.shareassist.ui.WeiboAuthActivity;
import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;

public class AuthWeiboActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        AuthWeiboListener listener = service == null ? null : service.getAuthWeiboListener();
        String uid = System.getProperty("share.weibo.uid");
        String token = System.getProperty("share.weibo.token");
        if (TextUtils.isEmpty(WeiboAuthActivity.clientId) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            if (listener != null) listener.onFail();
        } else {
            long expiresIn = Long.getLong("share.weibo.expires_in", 86400L);
            getSharedPreferences("weibo_auth_setting", Context.MODE_PRIVATE).edit()
                    .putString("access_token", token)
                    .putLong("expires_in", System.currentTimeMillis() + expiresIn * 1000L)
                    .putString("refresh_token", System.getProperty("share.weibo.refresh_token", ""))
                    .putString("uid", uid)
                    .apply();
            if (listener != null) listener.onSuccess(uid, token);
        }
        finish();
    }
}
