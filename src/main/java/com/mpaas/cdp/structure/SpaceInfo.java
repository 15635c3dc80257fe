package com.mpaas.cdp.structure;

import java.util.List;
import java.util.Map;

/**
 * An ad space: its code, display style (BANNER, LIST, ROTATION, ...), ext info and objects.
 */
public class SpaceInfo {
    public String spaceCode;
    public String multiStyle;
    public Map<String, String> extInfo;
    public List<SpaceObjectInfo> spaceObjectList;

    @Override
    public String toString() {
        return "SpaceInfo{spaceCode=" + spaceCode + ", multiStyle=" + multiStyle
                + ", objects=" + (spaceObjectList == null ? 0 : spaceObjectList.size()) + "}";
    }
}
