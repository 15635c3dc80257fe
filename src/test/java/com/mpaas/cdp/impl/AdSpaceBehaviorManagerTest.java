/*
 * Checks how AdSpaceBehaviorManager records show, click and close feedback in the ad cache, and
 * how AdMisc.filterSpaceInfo then hides objects. Each test stores a SpaceInfo in
 * AdDBCacheSingleton, reports behaviour through the singleton manager, and reads the stored copy
 * back through load. load first waits for a no-op task on AdExecutorService. Each test uses its
 * own space code because the cache and the manager are shared singletons.
 */
package com.mpaas.cdp.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.biz.db.AdDBCacheSingleton;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdSpaceBehaviorManagerTest {
    /**
     * The same instance serves every test, so state from one test can be seen by the next.
     */
    private final AdSpaceBehaviorManager manager = AdSpaceBehaviorManager.getInstance();

    @Before
    public void init() {
        // The framework agent is bound to the Robolectric application before any cache access.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static SpaceObjectInfo ad(String id, String rule, int times) {
        SpaceObjectInfo soi = new SpaceObjectInfo();
        soi.objectId = id;
        soi.behaviors = new ArrayList<>();
        // A null rule gives an object with an empty behaviour list, as the rotation test uses.
        if (rule != null) {
            SpaceObjectBehavior sob = new SpaceObjectBehavior();
            sob.behavior = rule;
            sob.showTimes = times;
            soi.behaviors.add(sob);
        }
        return soi;
    }

    private static SpaceInfo save(String code, String style, SpaceObjectInfo... ads) {
        SpaceInfo space = new SpaceInfo();
        space.spaceCode = code;
        space.multiStyle = style;
        space.spaceObjectList = new ArrayList<>(Arrays.asList(ads));
        // Saving converts the SpaceInfo to its cache form and inserts it, or updates the entry
        // with the same code.
        AdDBCacheSingleton.getInstance().insertOrUpdateSpaceInfo(AdMisc.convert(space), true);
        return space;
    }

    private static SpaceInfo load(String code) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AdExecutorService.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The cache entry is converted back to a SpaceInfo, so the assertions see stored counters,
        // not the objects that were passed in.
        return AdMisc.convert(AdDBCacheSingleton.getInstance().getSpaceInfoByCode(code));
    }

    private static List<String> shown(SpaceInfo space) {
        List<String> ids = new ArrayList<>();
        // filterSpaceInfo keeps only the objects that may still be shown, and this collects their
        // ids in order.
        for (SpaceObjectInfo soi : AdMisc.filterSpaceInfo(space).spaceObjectList) ids.add(soi.objectId);
        return ids;
    }

    @Test
    public void showsCountUntilTheObjectIsFilteredOutAndAClickClosesACloseAfterClickObject() throws Exception {
        SpaceInfo space = save("t-show", "LIST", ad("a1", "CLOSE_AFTER_TIMES", 2),
                ad("a2", "CLOSE_AFTER_CLICK", 1));
        // After one show, a1 has 1 of its 2 shows, so both objects are still listed.
        manager.onUerBehaviorShow(space);
        assertEquals(Arrays.asList("a1", "a2"), shown(load("t-show")));
        manager.onUerBehaviorShow(space);
        SpaceInfo stored = load("t-show");
        assertEquals(2, stored.spaceObjectList.get(0).behaviors.get(0).hadShowedTimes);
        // Shows count only toward the times-based rule, so the click rule on a2 stays at 0.
        assertEquals(0, stored.spaceObjectList.get(1).behaviors.get(0).hadShowedTimes);
        // a1 reached its limit of 2 and is filtered out.
        assertEquals(Arrays.asList("a2"), shown(stored));

        // Clicking a2 closes it under its close-after-click rule, which leaves the space empty.
        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_CLICK, "t-show", "a2");
        assertEquals(new ArrayList<String>(), shown(load("t-show")));
    }

    @Test
    public void aNewDayResetsTheDailyCounter() throws Exception {
        SpaceObjectInfo daily = ad("d1", "CLOSE_EVERYDAY_TIMES", 2);
        daily.behaviors.get(0).hadShowedTimes = 2;
        // The counter is already at its limit, but its last update was a day ago.
        daily.behaviors.get(0).behaviorUpdateTime = System.currentTimeMillis() - 24L * 3600 * 1000;
        save("t-daily", "BANNER", daily);
        // The day-old count does not hide the object.
        assertEquals(Arrays.asList("d1"), shown(load("t-daily")));

        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_SHOW, "t-daily", "d1");
        // The stale count is reset before this show is added, giving 1 rather than 3.
        assertEquals(1, load("t-daily").spaceObjectList.get(0).behaviors.get(0).hadShowedTimes);
        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_SHOW, "t-daily", "d1");
        // The second show of the new day reaches 2 and hides the object.
        assertEquals(new ArrayList<String>(), shown(load("t-daily")));
    }

    @Test
    public void theAdIdMatchesInAnyCaseAlsoAfterAFreshCopyFromTheServer() throws Exception {
        save("t-case", "BANNER", ad("ab", "CLOSE_AFTER_TIMES", 2));
        // The id "AB" matches the stored "ab".
        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_SHOW, "t-case", "AB");
        assertEquals(1, load("t-case").spaceObjectList.get(0).behaviors.get(0).hadShowedTimes);

        // The same object is saved again with a zero counter. One more show still reaches the
        // limit of 2, so the stored count of 1 survived the update.
        save("t-case", "BANNER", ad("ab", "CLOSE_AFTER_TIMES", 2));
        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_SHOW, "t-case", "AB");
        assertEquals(new ArrayList<String>(), shown(load("t-case")));
    }

    @Test
    public void closesCountOnlyWhenNeedClickCloseIsSet() throws Exception {
        SpaceObjectInfo ad = ad("c1", "CLOSE_AFTER_CLOSE", 1);
        SpaceObjectBehavior shut = new SpaceObjectBehavior();
        shut.behavior = "CLOSE_AFTER_SHUT";
        ad.behaviors.add(shut);
        save("t-close", "BANNER", ad);

        // With the last argument false, a close changes neither the close counter nor the shut
        // flag.
        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_CLOSE, "t-close", "c1", false);
        SpaceInfo stored = load("t-close");
        assertEquals(0, stored.spaceObjectList.get(0).behaviors.get(0).hadShowedTimes);
        assertFalse(stored.spaceObjectList.get(0).behaviors.get(1).closedByUser);
        // The object stays visible after that close.
        assertEquals(Arrays.asList("c1"), shown(stored));

        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_CLOSE, "t-close", "c1", true);
        stored = load("t-close");
        // With the flag true, the close counts toward CLOSE_AFTER_CLOSE and marks the
        // CLOSE_AFTER_SHUT behaviour as closed by the user.
        assertEquals(1, stored.spaceObjectList.get(0).behaviors.get(0).hadShowedTimes);
        assertTrue(stored.spaceObjectList.get(0).behaviors.get(1).closedByUser);
    }

    @Test
    public void aRotationClickIsReportedWithTheAdIdAndItsPosition() throws Exception {
        save("t-rot", "ROTATION", ad("r1", null, 0), ad("r2", null, 0));
        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_CLICK, "t-rot", "r2");
        // The loaded value is ignored; the call only waits for the executor before the log is
        // read.
        load("t-rot");
        String report = ShadowLog.getLogsForTag("behavior").get(0).msg;
        // param2 is r2's zero-based position in the list, 1.
        assertTrue(report, report.contains("seedID=AdClick param1=r2 param2=1 param3=t-rot"));
        assertTrue(report, report.contains("{action=click}"));
    }
}
