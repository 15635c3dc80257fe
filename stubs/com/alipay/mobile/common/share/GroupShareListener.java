/* Stand-in for the mobile framework's group share listener (held only). */
package com.alipay.mobile.common.share;

public interface GroupShareListener {
}
