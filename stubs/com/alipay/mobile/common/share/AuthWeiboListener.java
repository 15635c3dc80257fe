/* Stand-in for the mobile framework's Weibo sign-in listener. */
package com.alipay.mobile.common.share;

public interface AuthWeiboListener {
    void onSuccess(String uid, String accessToken);

    void onFail();
}
