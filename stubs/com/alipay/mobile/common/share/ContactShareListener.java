/* Stand-in for the mobile framework's contact share listener: sends a share by SMS. */
package com.alipay.mobile.common.share;

public interface ContactShareListener {
    void shareSMS(ShareContent content);
}
