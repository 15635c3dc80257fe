/* Stand-in for the media engine's device configuration (not served by any registry). */
package com.ant.phone.xmedia.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** NEON is the Arm SIMD extension: answered from the architecture the JVM runs on. */
    public boolean supportNeon() {
        String arch = System.getProperty("os.arch", "").toLowerCase();
        return arch.startsWith("arm") || arch.startsWith("aarch64");
    }
}
