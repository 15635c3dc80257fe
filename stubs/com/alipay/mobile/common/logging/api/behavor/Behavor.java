/* Stand-in for the mobile framework's behaviour record: the fields that callers set. */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor {
    private String seedID;
    private String param1;
    private String param2;
    private String param3;
    private String behaviourPro;
    private int loggerLevel;
    private final Map<String, String> extParams = new LinkedHashMap<>();

    public void setSeedID(String seedID) { this.seedID = seedID; }
    public String getSeedID() { return seedID; }
    public void setParam1(String param1) { this.param1 = param1; }
    public String getParam1() { return param1; }
    public void setParam2(String param2) { this.param2 = param2; }
    public String getParam2() { return param2; }
    public void setParam3(String param3) { this.param3 = param3; }
    public String getParam3() { return param3; }
    public void setBehaviourPro(String behaviourPro) { this.behaviourPro = behaviourPro; }
    public String getBehaviourPro() { return behaviourPro; }
    public void setLoggerLevel(int loggerLevel) { this.loggerLevel = loggerLevel; }
    public int getLoggerLevel() { return loggerLevel; }
    public void addExtParam(String key, String value) { extParams.put(key, value); }
    public Map<String, String> getExtParams() { return extParams; }

    @Override
    public String toString() {
        return "seedID=" + seedID + " param1=" + param1 + " param2=" + param2 + " param3=" + param3
                + " pro=" + behaviourPro + " level=" + loggerLevel + " ext=" + extParams;
    }
}
