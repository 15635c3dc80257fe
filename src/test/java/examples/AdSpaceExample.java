/*
 * Runs the mPaaS ad-space code under Robolectric and prints what it does, with no assertions. run
 * saves space HOME_LIST with two ads, each with one behaviour rule and show limit. It then reports
 * a show of the filtered ads, a click on ad-2 and a second show, printing the space after each
 * step. stored() waits for a no-op queued on AdExecutorService before reading the space back from
 * the DB cache. At the end it prints the log lines tagged behavior as the behaviour reports.
 */
package examples;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.biz.db.AdDBCacheSingleton;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.impl.AdSpaceBehaviorManager;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Ad-space behaviour: saves a space with two ads and close rules, reports shows and a click as an
 * app would, and prints the counters, the ads the filter still shows and the behaviour reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSpaceExample {
    private static final String CODE = "HOME_LIST";

    /**
     * Builds an ad with exactly one behaviour: the rule name and its show limit.
     */
    private static SpaceObjectInfo ad(String id, String rule, int times) {
        SpaceObjectBehavior sob = new SpaceObjectBehavior();
        sob.behavior = rule;
        sob.showTimes = times;
        SpaceObjectInfo soi = new SpaceObjectInfo();
        soi.objectId = id;
        // Wrapped in an ArrayList, so the list is mutable rather than fixed-size.
        soi.behaviors = new ArrayList<>(Arrays.asList(sob));
        return soi;
    }

    private static SpaceInfo stored() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AdExecutorService.getInstance().execute(done::countDown);
        // The await result is ignored, so after a 10 s timeout the read happens anyway.
        done.await(10, TimeUnit.SECONDS);
        return AdMisc.convert(AdDBCacheSingleton.getInstance().getSpaceInfoByCode(CODE));
    }

    private static SpaceInfo print(String step) throws InterruptedException {
        SpaceInfo space = stored();
        StringBuilder line = new StringBuilder(step + ":");
        for (SpaceObjectInfo soi : space.spaceObjectList) {
            // Only the first behaviour is printed. Every ad built by ad() has exactly one.
            SpaceObjectBehavior sob = soi.behaviors.get(0);
            line.append(' ').append(soi.objectId).append(' ').append(sob.behavior).append(' ')
                    .append(sob.hadShowedTimes).append('/').append(sob.showTimes).append(';');
        }
        List<String> shown = new ArrayList<>();
        // Lists the ids that filterSpaceInfo still keeps for display after the rules apply.
        for (SpaceObjectInfo soi : AdMisc.filterSpaceInfo(space).spaceObjectList) shown.add(soi.objectId);
        System.out.println(line + " shown " + shown);
        return space;
    }

    @Test
    public void run() throws Exception {
        // The framework is initialised with the application before any ad singleton is used.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        SpaceInfo space = new SpaceInfo();
        space.spaceCode = CODE;
        space.multiStyle = "LIST";
        space.spaceObjectList = new ArrayList<>(Arrays.asList(
                ad("ad-1", "CLOSE_AFTER_TIMES", 2), ad("ad-2", "CLOSE_AFTER_CLICK", 1)));
        AdDBCacheSingleton.getInstance().insertOrUpdateSpaceInfo(AdMisc.convert(space), true);
        print("saved");

        AdSpaceBehaviorManager manager = AdSpaceBehaviorManager.getInstance();
        // Only the ads the filter keeps are reported as shown, as an app would display them.
        manager.onUerBehaviorShow(AdMisc.filterSpaceInfo(stored()));
        print("first show");
        // The click is reported by space code and object id. ad-2's rule is CLOSE_AFTER_CLICK with
        // limit 1.
        manager.onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_CLICK, CODE, "ad-2");
        print("click on ad-2");
        manager.onUerBehaviorShow(AdMisc.filterSpaceInfo(stored()));
        print("second show");

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("behavior")) {
            System.out.println("report: " + item.msg);
        }
    }
}
