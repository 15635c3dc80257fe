package com.mpaas.cdp.structure;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * One close rule of an ad object and its counter.
 */
public class SpaceObjectBehavior {
    /** Rule name, e.g. CLOSE_AFTER_TIMES, CLOSE_EVERYDAY_CLICK, CLOSE_AFTER_SHUT. */
    public String behavior;
    /** Number of counted events after which the rule closes the object. */
    public int showTimes;
    /** Events counted so far (shows, clicks or closes, by rule). */
    public int hadShowedTimes;
    /** Time of the last counted event, for the daily rules. */
    public long behaviorUpdateTime;
    public boolean jumpedByUser;
    public boolean closedByUser;

    /**
     * Reads rules written as a JSON array, the form the rule cache keeps.
     */
    public static List<SpaceObjectBehavior> fromArrays(String rules) {
        return JSON.parseArray(rules, SpaceObjectBehavior.class);
    }
}
