/*
 * Stores a per-device OCR whitelist flag parsed from a DeviceConfig. The value -1 means unset and
 * 1 means white.
 */
package com.ant.phone.xmedia.config;

import android.text.TextUtils;

import com.ant.phone.xmedia.log.MLog;

public class XMediaOCRWhiteConfig {

    /**
     * Any other integer counts as set but not white. For example, 2 gives hasWhiteValue() true and
     * isWhite() false.
     */
    private int whiteValue = -1;

    public final boolean isWhite() {
        return whiteValue == 1;
    }

    public final boolean hasWhiteValue() {
        return whiteValue != -1;
    }

    public final void setWhiteValue(int whiteValue) {
        this.whiteValue = whiteValue;
    }

    // The flag is the second '|'-separated item of the device config value
    public final void parseDeviceConfig(DeviceConfig config) {
        // For "x|1", split gives ["x","1"] and the flag becomes 1. For "x|", split drops the
        // trailing empty item, leaving length 1, so the value is unchanged. A non-numeric second
        // item throws, is logged, and also leaves the previous value.
        if (config != null && !TextUtils.isEmpty(config.configValue) && config.configValue.contains("|")) {
            String[] values = config.configValue.split("\\|");
            try {
                if (values.length > 1) {
                    setWhiteValue(Integer.parseInt(values[1]));
                }
            } catch (Throwable e) {
                MLog.e("XMediaOCRWhiteConfig", "parseOCRWhiteDeviceConfig exp:", e);
            }
        }
    }

    @Override
    public String toString() {
        // Prints the raw integer, so -1 shows as unset.
        return "XMediaOCRWhiteConfig{" +
                "white=" + whiteValue +
                '}';
    }
}
