/* Stand-in for the share kit's WeiboApi: the listener of a Weibo open API request. */
package com.alipay.android.shareassist.api;

public class WeiboApi {
    public interface RequestListener {
        void onComplete(String response);

        void onError(Exception exception);
    }
}
