/* Stand-in for the mobile framework's share token listener: may take a share over (true). */
package com.alipay.mobile.common.share;

import java.util.Map;

public interface ShareTokenListener {
    boolean isFilter(int channel, ShareContent content, String biz, Map<String, Object> extra);
}
