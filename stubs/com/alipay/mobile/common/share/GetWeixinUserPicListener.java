/* Stand-in for the mobile framework's WeChat avatar listener. */
package com.alipay.mobile.common.share;

public interface GetWeixinUserPicListener {
    void onSuccess(String picUrl);

    void onFail();
}
