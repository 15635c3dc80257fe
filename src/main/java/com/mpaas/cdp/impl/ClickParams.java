/*
 * Holds the values of one feedback event for reportMdapBehavior. Every field is fixed in the
 * constructor except logExtInfo, which is set afterwards and merged with the biz map on request.
 */
package com.mpaas.cdp.impl;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.Map;

public class ClickParams {
    private final String behavior;
    private final String adid;
    private final String spaceCode;
    private final Map<String, String> bizExtInfo;
    private final Map<String, String> extInfo;
    private final SpaceInfo spaceInfo;
    private Map<String, String> logExtInfo;

    public ClickParams(String behavior, String adid, String spaceCode,
                       Map<String, String> bizextinfo, Map<String, String> extInfo, SpaceInfo spaceInfo) {
        this.behavior = behavior;
        this.adid = adid;
        this.spaceCode = spaceCode;
        this.bizExtInfo = bizextinfo;
        this.extInfo = extInfo;
        this.spaceInfo = spaceInfo;
    }

    public Map<String, String> getLogExtInfo() {
        return logExtInfo;
    }

    public void setLogExtInfo(Map<String, String> logExtInfo) {
        this.logExtInfo = logExtInfo;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getAdid() {
        return adid;
    }

    public String getSpaceCode() {
        return spaceCode;
    }

    public Map<String, String> getBizextinfo() {
        return bizExtInfo;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public SpaceInfo getSpaceInfo() {
        return spaceInfo;
    }

    /**
     * 获取业务和日志信息
     *
     * @return {@link Map<String, String>}
     */
    public Map<String, String> bizAndLogExtInfo() {
        // With no log map, returns the biz map itself. Otherwise it copies the biz entries into
        // the stored log map, so biz values win on equal keys, and returns that same map.
        if (logExtInfo == null) {
            return bizExtInfo;
        } else {
            logExtInfo.putAll(bizExtInfo);
            return logExtInfo;
        }
    }
}
