package com.mpaas.cdp.biz.misc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.biz.db.SpaceInfoTable;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Close rules, dates and conversions of the ad spaces.
 */
public final class AdMisc {
    private AdMisc() {
    }

    /**
     * The objects of the list that no close rule has closed, in their order.
     */
    public static List<SpaceObjectInfo> getSOIWinner(SpaceInfo spaceInfo, List<SpaceObjectInfo> objects) {
        List<SpaceObjectInfo> winners = new ArrayList<>();
        if (objects == null) {
            return winners;
        }
        for (SpaceObjectInfo soi : objects) {
            if (soi != null && !isClosed(soi)) {
                winners.add(soi);
            }
        }
        return winners;
    }

    /**
     * A copy of the space that holds only the objects still shown. The given space is left as it
     * is.
     */
    public static SpaceInfo filterSpaceInfo(SpaceInfo spaceInfo) {
        SpaceInfo filtered = new SpaceInfo();
        filtered.spaceCode = spaceInfo.spaceCode;
        filtered.multiStyle = spaceInfo.multiStyle;
        filtered.extInfo = spaceInfo.extInfo;
        filtered.spaceObjectList = getSOIWinner(spaceInfo, spaceInfo.spaceObjectList);
        return filtered;
    }

    /**
     * Counting rules close the object once their count reaches showTimes (at least one event);
     * the daily ones only for counts made today. JUMP and SHUT close once their flag is set.
     */
    private static boolean isClosed(SpaceObjectInfo soi) {
        if (soi.behaviors == null) {
            return false;
        }
        for (SpaceObjectBehavior sob : soi.behaviors) {
            String rule = sob.behavior;
            boolean reached = sob.hadShowedTimes >= Math.max(1, sob.showTimes);
            if ("CLOSE_AFTER_TIMES".equalsIgnoreCase(rule) || "CLOSE_AFTER_CLICK".equalsIgnoreCase(rule)
                    || "CLOSE_AFTER_CLOSE".equalsIgnoreCase(rule)) {
                if (reached) {
                    return true;
                }
            } else if ("CLOSE_EVERYDAY_TIMES".equalsIgnoreCase(rule)
                    || "CLOSE_EVERYDAY_CLICK".equalsIgnoreCase(rule)
                    || "CLOSE_EVERYDAY_CLOSE".equalsIgnoreCase(rule)) {
                if (reached && isToday(sob.behaviorUpdateTime)) {
                    return true;
                }
            } else if ("CLOSE_AFTER_JUMP".equalsIgnoreCase(rule)) {
                if (sob.jumpedByUser) {
                    return true;
                }
            } else if ("CLOSE_AFTER_SHUT".equalsIgnoreCase(rule)) {
                if (sob.closedByUser) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the time falls on the current calendar day of this device. */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(TimeUtil.currentTimeMillis());
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** The "bizType" of the object's biz ext info, or the given default. */
    public static String getMdapBizType(String defaultType, Map<String, String> bizExtInfo) {
        if (bizExtInfo != null && !TextUtils.isEmpty(bizExtInfo.get("bizType"))) {
            return bizExtInfo.get("bizType");
        }
        return defaultType;
    }

    /** The stored row back as a space, or null for no row. */
    public static SpaceInfo convert(SpaceInfoTable table) {
        if (table == null || TextUtils.isEmpty(table.content)) {
            return null;
        }
        return JSON.parseObject(table.content, SpaceInfo.class);
    }

    /** The space as a row to store, its objects and counters included. */
    public static SpaceInfoTable convert(SpaceInfo spaceInfo) {
        SpaceInfoTable table = new SpaceInfoTable();
        table.spaceCode = spaceInfo.spaceCode;
        table.content = JSON.toJSONString(spaceInfo);
        return table;
    }
}
