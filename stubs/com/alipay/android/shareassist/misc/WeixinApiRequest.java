/*
 * Stand-in for the share kit's WeChat user request (code to token to user picture). It does not go
 * to the network: on its own thread it accepts the code that setting share.weixin.code names, when
 * initWeixin has set the app id and secret, and answers the picture of setting share.weixin.avatar;
 * otherwise the listener gets onFail.
 */
package com.alipay.android.shareassist.misc;

import android.text.TextUtils;

import com.alipay.android.shareassist.api.WeixinApi;
import com.alipay.mobile.common.share.GetWeixinUserPicListener;

public class WeixinApiRequest {
    private final String code;
    private final GetWeixinUserPicListener listener;

    public WeixinApiRequest(String code, GetWeixinUserPicListener listener) {
        this.code = code;
        this.listener = listener;
    }

    public void execute() {
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String avatar = System.getProperty("share.weixin.avatar");
                if (TextUtils.isEmpty(WeixinApi.appId) || TextUtils.isEmpty(WeixinApi.appSecret)
                        || TextUtils.isEmpty(code) || !code.equals(System.getProperty("share.weixin.code"))
                        || TextUtils.isEmpty(avatar)) {
                    listener.onFail();
                } else {
                    listener.onSuccess(avatar);
                }
            }
        }, "weixin-request").start();
    }
}
