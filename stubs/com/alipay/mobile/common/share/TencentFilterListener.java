/* Stand-in for the mobile framework's filter for the Tencent channels: may stop a share (true). */
package com.alipay.mobile.common.share;

public interface TencentFilterListener {
    boolean isFilter(int channel, ShareContent content);
}
