/* Stand-in for the share kit's Weibo request parameters: ordered name/value pairs. */
package com.alipay.android.shareassist.misc;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
