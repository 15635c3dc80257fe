/*
 * Records user feedback (show, click, close) on the ad objects of a space: it updates the
 * per-object behavior counters, persists them and reports the event to the Mdap logging API.
 * onUerBehaviorShow turns a displayed space into one feedback call per reported ad, and every
 * public overload ends in the five-argument onUserBehaviorFeedback. That method does its work as a
 * task on AdExecutorService. It loads the space from the DB when none is given and restores cached
 * rules, finds the target object, updates its counters and caches its rules. It then reports
 * through reportMdapBehavior, which may also call reportMdapSpmBehavior, and finally writes the
 * space back to the DB.
 */
package com.mpaas.cdp.impl;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.utils.StringUtils;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.db.AdDBCacheSingleton;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.misc.BehaviorRuleMgr;
import com.mpaas.cdp.biz.misc.MdapUtil;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.TimeUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * CDP行为反馈的处理.
 */
public final class AdSpaceBehaviorManager {
    /**
     * Behavior names are matched case-insensitively in updateBehaviorState and the report methods,
     * and are used as the Mdap seed ID.
     */
    public static final String SPACEBEHAVIOR_SHOW = "AdShow";
    public static final String SPACEBEHAVIOR_CLICK = "AdClick";
    public static final String SPACEBEHAVIOR_CLOSE = "AdClose";

    /**
     * Created lazily on the first getInstance call.
     */
    private static AdSpaceBehaviorManager instance;

    private AdSpaceBehaviorManager() {

    }

    public static AdSpaceBehaviorManager getInstance() {
        if (null == instance) {
            instance = new AdSpaceBehaviorManager();
        }
        return instance;
    }

    /**
     * Single-item styles (ANNOUNCEMENT, BANNER, NOTIFY) report only the first winner, LIST and
     * ROTATION report every winner, and any other style is only logged; each report becomes its
     * own executor task.
     */
    public final void onUerBehaviorShow(SpaceInfo spaceinfo) {
        if (spaceinfo == null || spaceinfo.spaceObjectList == null ||
                spaceinfo.spaceObjectList.isEmpty()) {
            return;
        }

        // A null or empty winner list means nothing is reported.
        List<SpaceObjectInfo> winners = AdMisc.getSOIWinner(spaceinfo, spaceinfo.spaceObjectList);
        if (winners == null || winners.isEmpty()) {
            return;
        }

        if ("ANNOUNCEMENT".equalsIgnoreCase(spaceinfo.multiStyle) ||
                "BANNER".equalsIgnoreCase(spaceinfo.multiStyle) ||
                "NOTIFY".equalsIgnoreCase(spaceinfo.multiStyle)) {
            onUserBehaviorFeedback(SPACEBEHAVIOR_SHOW, spaceinfo.spaceCode,
                    winners.get(0).objectId);
        } else if ("LIST".equalsIgnoreCase(spaceinfo.multiStyle) ||
                "ROTATION".equalsIgnoreCase(spaceinfo.multiStyle)) {
            for (SpaceObjectInfo soi : winners) {
                onUserBehaviorFeedback(SPACEBEHAVIOR_SHOW, spaceinfo.spaceCode, soi.objectId);
            }

        } else {
            AdLog.e("not support multistyle at onUerBehaviorShow:" + spaceinfo.multiStyle);
        }
    }

    /**
     * Defaults needClickClose to true, so close events count, and passes no SpaceInfo, so the
     * space is read from the DB and its cached rules are restored.
     */
    public final void onUserBehaviorFeedback(final String behavior, final String spaceCode,
                                             final String adid) {
        onUserBehaviorFeedback(behavior, null, spaceCode, adid, true);
    }

    /**
     * Replaces the behaviors of each object whose id matches, case ignored as in the target lookup,
     * with the cached rule string.
     * This means counters from earlier feedback carry over when the space is reloaded from the DB.
     * Empty or missing cache entries leave the loaded rules as they are.
     */
    private static void restoreBehaviorRules(SpaceInfo localSpaceinfo, String objectId) {
        if (localSpaceinfo != null) {
            if (!TextUtils.isEmpty(objectId) && localSpaceinfo.spaceObjectList != null) {
                for (SpaceObjectInfo object : localSpaceinfo.spaceObjectList) {
                    if (objectId.equalsIgnoreCase(object.objectId)) {
                        String cacheBehaviorRule = BehaviorRuleMgr.getInstance().
                                getCacheBehaviorRule(localSpaceinfo.spaceCode, object);
                        if (!TextUtils.isEmpty(cacheBehaviorRule)) {
                            object.behaviors = SpaceObjectBehavior.fromArrays(cacheBehaviorRule);
                        }
                    }
                }
            }

        }
    }

    /**
     * Hands each object whose id matches, case ignored, to BehaviorRuleMgr so that
     * restoreBehaviorRules can recover its counters on the next DB load; an empty id or space code
     * or a null list does nothing.
     */
    private static void cacheBehaviorRules(String objectId, String spaceCode, List<SpaceObjectInfo> objects) {
        if (!TextUtils.isEmpty(objectId) && !TextUtils.isEmpty(spaceCode) && objects != null) {
            for (SpaceObjectInfo object : objects) {
                if (objectId.equalsIgnoreCase(object.objectId)) {
                    BehaviorRuleMgr.getInstance().cacheBehaviorRule(spaceCode, object);
                }
            }
        }
    }

    /**
     * Each rule of the object is checked on its own. Counting rules increment hadShowedTimes and
     * stamp behaviorUpdateTime: click counts CLOSE_AFTER_CLICK and CLOSE_EVERYDAY_CLICK, show
     * counts CLOSE_AFTER_TIMES and CLOSE_EVERYDAY_TIMES, and close counts CLOSE_AFTER_CLOSE and
     * CLOSE_EVERYDAY_CLOSE. CLOSE_AFTER_JUMP and CLOSE_AFTER_SHUT only set a flag.
     */
    private static void updateBehaviorState(SpaceObjectInfo adObject, String behavior, boolean needClickClose) {
        if (adObject.behaviors == null || adObject.behaviors.isEmpty()) {
            return;
        }
        for (SpaceObjectBehavior sob : adObject.behaviors) {
            // Counting is the default; every branch for a non-counting rule clears this flag.
            boolean isUpdate = true;
            // daily rules restart their counter on a new day
            boolean isDaily = false;
            if (SPACEBEHAVIOR_CLICK.equalsIgnoreCase(behavior)) {
                // The empty branch keeps isUpdate true, so this rule counts clicks without a daily
                // reset.
                if ("CLOSE_AFTER_CLICK".equalsIgnoreCase(sob.behavior)) {

                } else if ("CLOSE_EVERYDAY_CLICK".equalsIgnoreCase(sob.behavior)) {
                    isDaily = true;
                } else if ("CLOSE_AFTER_JUMP".equalsIgnoreCase(sob.behavior)) {
                    sob.jumpedByUser = true;
                    isUpdate = false;
                } else {
                    isUpdate = false;
                }
            } else if (SPACEBEHAVIOR_SHOW.equalsIgnoreCase(behavior)) {
                if ("CLOSE_AFTER_TIMES".equalsIgnoreCase(sob.behavior)) {

                } else if ("CLOSE_EVERYDAY_TIMES".equalsIgnoreCase(sob.behavior)) {
                    isDaily = true;
                } else {
                    isUpdate = false;
                }
            } else if (SPACEBEHAVIOR_CLOSE.equalsIgnoreCase(behavior)) {
                // With needClickClose false a close event changes no rule at all, including
                // CLOSE_AFTER_SHUT.
                if (!needClickClose) {
                    isUpdate = false;
                } else {
                    if ("CLOSE_AFTER_SHUT".equalsIgnoreCase(sob.behavior)) {
                        sob.closedByUser = true;
                        isUpdate = false;
                    } else if ("CLOSE_AFTER_CLOSE".equalsIgnoreCase(sob.behavior)) {

                    } else if ("CLOSE_EVERYDAY_CLOSE".equalsIgnoreCase(sob.behavior)) {
                        isDaily = true;
                    } else {
                        isUpdate = false;
                    }
                }
            } else {
                isUpdate = false;
            }
            if (isUpdate) {
                // For example, a CLOSE_EVERYDAY_TIMES rule at 3 whose last update AdMisc.isToday
                // rejects is reset to 0 and ends at 1, while one updated today goes to 4;
                // non-daily rules go from 3 to 4 whatever the date.
                if (isDaily && !AdMisc.isToday(sob.behaviorUpdateTime)) {
                    sob.hadShowedTimes = 0;
                }
                sob.hadShowedTimes++;
                sob.behaviorUpdateTime = TimeUtil.currentTimeMillis();
            }
        }
    }

    /**
     * For ROTATION spaces, rotationId is the string index of the ad in the list returned by
     * AdMisc.filterSpaceInfo. For example, a match on the third object gives "2". This match is
     * case-sensitive, unlike the lookup in onUserBehaviorFeedback, and with no match rotationId
     * stays null.
     */
    private static void reportMdapBehavior(ClickParams clickParams) {
        String rotationId = null;
        if (TextUtils.equals(clickParams.getSpaceInfo().multiStyle, "ROTATION")) {
            SpaceInfo filtered = AdMisc.filterSpaceInfo(clickParams.getSpaceInfo());
            if (filtered.spaceObjectList != null) {
                for (int i = 0; i < filtered.spaceObjectList.size(); ++i) {
                    if (!TextUtils.isEmpty(clickParams.getAdid())) {
                        if (clickParams.getAdid().equals(filtered.spaceObjectList.get(i).objectId)) {
                            rotationId = String.valueOf(i);
                            AdLog.d("mdapClick add rotationId:" + rotationId);
                            break;
                        }
                    }
                }

            }
        }

        // Param1 is the ad id, Param2 is the rotation index and is set only when one was found,
        // and Param3 is the space code.
        Behavor behavor = new Behavor();
        behavor.setParam1(clickParams.getAdid());
        if (!TextUtils.isEmpty(rotationId)) {
            behavor.setParam2(rotationId);
        }
        behavor.setParam3(clickParams.getSpaceCode());
        // groupId is read from the merged log and biz map, so it can come from either. Then only
        // the biz entries are copied as ext params, and a failure on one entry is logged while the
        // loop continues.
        if (clickParams.bizAndLogExtInfo() != null &&
                !clickParams.bizAndLogExtInfo().isEmpty()) {
            String groupId = clickParams.bizAndLogExtInfo().get("groupId");
            behavor.addExtParam("groupId", groupId);
            Iterator it = clickParams.getBizextinfo().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                try {
                    behavor.addExtParam((String) entry.getKey(), (String) entry.getValue());
                } catch (Exception e) {
                    AdLog.e("mdapClick", e);
                }
            }

        }
        behavor.setBehaviourPro(AdMisc.getMdapBizType("Promotion",
                clickParams.getBizextinfo()));
        behavor.setLoggerLevel(1);
        // The seed ID is the behavior name itself; show goes to openPage, while click and close
        // both go to click.
        behavor.setSeedID(clickParams.getBehavior());
        if (AdSpaceBehaviorManager.SPACEBEHAVIOR_CLICK.equalsIgnoreCase(clickParams.getBehavior
                ())) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else if (AdSpaceBehaviorManager.SPACEBEHAVIOR_SHOW.equalsIgnoreCase(clickParams
                .getBehavior())) {
            MCdpApi.API.api().getMdapApi().openPage(behavor);
        } else if (AdSpaceBehaviorManager.SPACEBEHAVIOR_CLOSE.equalsIgnoreCase(clickParams
                .getBehavior())) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else {
            AdLog.w("Not supportive behaior:" + clickParams.getBehavior());
        }

        AdLog.d("mdap spaceCode:" + clickParams.getSpaceCode() + " adid:" +
                clickParams.getAdid() + " behavior:" + clickParams.getBehavior()
                + " bizextinfo:" + clickParams.getBizextinfo());

        // The SPM report runs only when MdapUtil.needSPM accepts the space's extInfo. It passes
        // that map's CDP_SPM value and the same rotationId.
        if (MdapUtil.needSPM(clickParams.getExtInfo())) {
            reportMdapSpmBehavior(clickParams.getBehavior(), clickParams.getAdid(),
                    clickParams.getExtInfo().get("CDP_SPM"), clickParams.getSpaceCode(),
                    clickParams.getBizextinfo(), rotationId);
        }
    }

    /**
     * Unlike reportMdapBehavior, Param2 carries the behavior name, the seed ID is the SPM id, and
     * show goes to exposure instead of openPage.
     */
    private static void reportMdapSpmBehavior(String behavior,
                                              String adid, String spmId, String spaceCode, Map<String, String> bizextinfo, String rotationId) {
        //spm 上报处理
        Behavor behavor = new Behavor();
        behavor.setParam1(adid);
        behavor.setParam2(behavior);
        behavor.setParam3(spaceCode);

        if (bizextinfo != null && !bizextinfo.isEmpty()) {
            Iterator it = bizextinfo.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                try {
                    behavor.addExtParam((String) entry.getKey(), (String) entry
                            .getValue());
                } catch (Exception e) {
                    AdLog.e("mdapClick", e);
                }
            }
        }

        behavor.setBehaviourPro(AdMisc.getMdapBizType(
                "Promotion", bizextinfo));
        behavor.setLoggerLevel(1);
        // For example, spmId "a.b" with rotationId "1" becomes the seed "a.b_1".
        if (!TextUtils.isEmpty(rotationId)) {
            spmId = spmId + "_" + rotationId;
            AdLog.d("mdapClickSPM add rotationId:" + rotationId);
        }
        behavor.setSeedID(spmId);
        if (AdSpaceBehaviorManager.SPACEBEHAVIOR_CLICK.equalsIgnoreCase(behavior)) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else if (AdSpaceBehaviorManager.SPACEBEHAVIOR_SHOW.equalsIgnoreCase(behavior)) {
            MCdpApi.API.api().getMdapApi().exposure(behavor);
        } else if (AdSpaceBehaviorManager.SPACEBEHAVIOR_CLOSE.equalsIgnoreCase(behavior)) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else {
            AdLog.w("Not supportive behaior:" + behavior);
        }
        AdLog.d("mdapClickSPM spaceCode:" + spaceCode + " adid:"
                + adid + " spmId:" + spmId + " behavior:" + behavior
                + " bizextinfo:" + bizextinfo);
    }

    public final void onUserBehaviorFeedback(final String behavior, final String spaceCode,
                                             final String adid, final boolean needClickClose) {
        onUserBehaviorFeedback(behavior, null, spaceCode, adid, needClickClose);
    }

    /**
     * Runs asynchronously, so the caller returns at once and the event is counted later on the
     * executor; the parameters are final so the Runnable can capture them.
     */
    public final void onUserBehaviorFeedback(final String behavior, final SpaceInfo spaceInfo, final String spaceCode,
                                             final String adid, final boolean needClickClose) {

        AdExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdLog.d("onUserBehaviorFeedback spaceCode:"
                        + spaceCode
                        + " behavior:"
                        + behavior
                        + " adid:"
                        + adid
                        + " needClickClose:" + needClickClose);
                // An empty space code or ad id drops the event before any DB access.
                if (StringUtils.isEmpty(spaceCode) || StringUtils.isEmpty(adid))
                    return;
                // A SpaceInfo supplied by the caller is used as is, without restoring cached
                // rules.
                SpaceInfo localSpaceinfo = spaceInfo;
                if (localSpaceinfo == null) {
                    localSpaceinfo = AdMisc.convert(AdDBCacheSingleton.getInstance()
                            .getSpaceInfoByCode(spaceCode));
                    //从行为缓存中恢复最新的行为
                    restoreBehaviorRules(localSpaceinfo, adid);
                }

                if (localSpaceinfo == null || localSpaceinfo.spaceObjectList == null ||
                        localSpaceinfo.spaceObjectList.isEmpty()) {
                    return;
                }
                AdLog.d("[onUserBehaviorFeedback local info]" + localSpaceinfo);
                SpaceObjectInfo targetSoi = null;
                // The first non-null object whose id matches, case ignored, is chosen.
                for (SpaceObjectInfo soi : localSpaceinfo.spaceObjectList) {
                    if (soi != null && adid.equalsIgnoreCase(soi.objectId)) {
                        targetSoi = soi;
                        break;
                    }
                }

                if (targetSoi == null) {
                    //adid 不正确.
                    AdLog.w("adid invaild " + adid);
                    return;
                }
                // Counters are updated before caching and persisting so that both store the new
                // values, and only the targeted object's rules are re-cached.
                updateBehaviorState(targetSoi, behavior, needClickClose);
                //保存行为缓存
                cacheBehaviorRules(targetSoi.objectId, spaceCode, localSpaceinfo.spaceObjectList);

                // The matched object's own id is reported, so its letter case may differ from
                // adid; extInfo comes from the space and bizExtInfo from the object.
                ClickParams clickParams = new ClickParams(behavior,
                        targetSoi.objectId,
                        spaceCode, targetSoi.bizExtInfo, localSpaceinfo.extInfo,
                        localSpaceinfo);
                clickParams.setLogExtInfo(targetSoi.logExtInfo);
                reportMdapBehavior(clickParams);
                // The whole space, including the updated counters, is converted back and written
                // to the DB.
                AdDBCacheSingleton.getInstance()
                        .insertOrUpdateSpaceInfo(AdMisc.convert(localSpaceinfo), false);
            }
        });
    }
}
