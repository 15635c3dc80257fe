/*
 * Stores a per-device OCR blacklist flag parsed from a DeviceConfig. The value -1 means unset and
 * 1 means black.
 */
package com.ant.phone.xmedia.config;

import android.text.TextUtils;

import com.ant.phone.xmedia.log.MLog;

public class XMediaOCRBlackConfig {

    /**
     * Any other integer counts as set but not black. For example, 0 gives hasBlackValue() true and
     * isBlack() false.
     */
    private int blackValue = -1;

    public final boolean isBlack() {
        return blackValue == 1;
    }

    public final boolean hasBlackValue() {
        return blackValue != -1;
    }

    public final void setBlackValue(int blackValue) {
        this.blackValue = blackValue;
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
                    setBlackValue(Integer.parseInt(values[1]));
                }
            } catch (Throwable e) {
                MLog.e("XMediaOCRBlackConfig", "parseOCRWhiteDeviceConfig exp:", e);
            }
        }
    }

    @Override
    public String toString() {
        // Prints the raw integer, so -1 shows as unset.
        return "XMediaOCRBlackConfig{" +
                "black=" + blackValue +
                '}';
    }
}
