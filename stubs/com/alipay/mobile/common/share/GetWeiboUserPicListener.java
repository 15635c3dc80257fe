/* Stand-in for the mobile framework's Weibo avatar listener. */
package com.alipay.mobile.common.share;

public interface GetWeiboUserPicListener {
    void onSuccess(String picUrl);

    void onFail();
}
