package com.mpaas.cdp.structure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad object of a space with its close rules.
 */
public class SpaceObjectInfo {
    public String objectId;
    public List<SpaceObjectBehavior> behaviors;
    public Map<String, String> bizExtInfo = new HashMap<>();
    public Map<String, String> logExtInfo;
}
