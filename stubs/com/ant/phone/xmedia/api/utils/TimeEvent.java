/* Stand-in for the media engine's timing record (not served by any registry): named costs in milliseconds. */
package com.ant.phone.xmedia.api.utils;

import java.util.HashMap;
import java.util.Map;

public class TimeEvent {
    private final Map<String, Long> costs = new HashMap<>();

    public synchronized void setCost(String name, long cost) {
        costs.put(name, cost);
    }

    /** The cost recorded under name, 0 when none was. */
    public synchronized long getCost(String name) {
        Long cost = costs.get(name);
        return cost == null ? 0 : cost;
    }

    public synchronized long getTotalCost(String[] names) {
        long total = 0;
        for (String name : names) {
            total += getCost(name);
        }
        return total;
    }
}
