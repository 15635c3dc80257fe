/* Stand-in for the xmedia device config entry: its value string. */
package com.ant.phone.xmedia.config;

public class DeviceConfig {
    public String configValue;
}
