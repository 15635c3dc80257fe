/* Stand-in for DingTalk's share API interface: the install and support checks. */
package com.android.dingtalk.share.ddsharemodule;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();
}
