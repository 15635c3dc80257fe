package com.mpaas.cdp.biz.misc;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.structure.SpaceObjectInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest close rules, with their counters, of each object of each space, so a fresh
 * copy of a space goes on from the counts already made.
 */
public final class BehaviorRuleMgr {
    private static final BehaviorRuleMgr INSTANCE = new BehaviorRuleMgr();

    private final Map<String, String> rules = new ConcurrentHashMap<>();

    private BehaviorRuleMgr() {
    }

    public static BehaviorRuleMgr getInstance() {
        return INSTANCE;
    }

    public void cacheBehaviorRule(String spaceCode, SpaceObjectInfo object) {
        if (object.behaviors != null) {
            rules.put(key(spaceCode, object), JSON.toJSONString(object.behaviors));
        }
    }

    /** The rules as a JSON array, or null when none were cached. */
    public String getCacheBehaviorRule(String spaceCode, SpaceObjectInfo object) {
        return rules.get(key(spaceCode, object));
    }

    private static String key(String spaceCode, SpaceObjectInfo object) {
        return spaceCode + "/" + object.objectId;
    }
}
