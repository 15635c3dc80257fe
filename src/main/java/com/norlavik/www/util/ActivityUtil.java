/*
 * Keeps one process-wide, ordered record of live activities so code can find the newest one, check
 * whether a class is open, or finish screens. Activities enter through pushActivity and leave
 * through popActivity, so list order is push order and the last element counts as current.
 * backHome works on a snapshot because finishActivity removes entries while it runs, and exitApp
 * finishes every listed activity and then empties the list.
 */
package com.norlavik.www.util;

import android.app.Activity;

import com.norlavik.www.module.home.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityUtil {

    /**
     * Duplicates are allowed: pushing the same activity twice stores two entries, and one remove
     * call takes out only the first.
     */
    private List<Activity> mActivityList;

    private ActivityUtil() {
        mActivityList = Collections.synchronizedList(new LinkedList<Activity>());
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object, so
     * another thread does not see a half-constructed instance.
     */
    private static volatile ActivityUtil instance = null;

    public static ActivityUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityUtil.class) {
                if (instance == null) {
                    instance = new ActivityUtil();
                }
            }
        }
        return instance;
    }

    public List<Activity> getActivityList() {
        return mActivityList;
    }

    /**
     * activity入栈
     */
    public void pushActivity(Activity activity) {
        // Appending at the end makes this activity the one getCurrentActivity returns.
        mActivityList.add(activity);
    }

    /**
     * activity出栈
     */
    public void popActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 结束指定的activity
     */
    private void finishActivity(Activity activity) {
        // A null activity or an empty record is a no-op; the entry is removed before finish() so
        // the record no longer lists it.
        if (!StringUtils.isNotEmptyList(mActivityList) || activity==null) return;
        mActivityList.remove(activity);
        activity.finish();
    }

    public void finishOtherActivity() {
        if (!StringUtils.isNotEmptyList(mActivityList)) return;
        List<Activity> copyList = new ArrayList<Activity>(16);
        copyList.addAll(mActivityList);
        for (int i = 0; i < copyList.size()-1; i++) {
            Activity activity = copyList.get(i);
        }
    }

    public void backHome() {
        List<Activity> copyList = new ArrayList<Activity>(16);
        // The copy is needed because finishActivity removes from mActivityList during the loop;
        // iterating the live list would throw ConcurrentModificationException.
        copyList.addAll(mActivityList);
        for (int i = 0; i < copyList.size(); i++) {
            for (Activity activity : copyList) {
                // Only the exact MainActivity class survives; a subclass of it is finished like
                // any other screen.
                if (!activity.getClass().equals(MainActivity.class)) {
                    finishActivity(activity);
                }
            }
        }
    }

    public void logout() {
        List<Activity> copyList = new ArrayList<Activity>(16);
        copyList.addAll(mActivityList);
        for (int i = 0; i < copyList.size(); i++) {
            for (Activity activity : copyList) {

            }
        }
    }

    /**
     * 若activity存在则为true，否则为false
     *
     */
    public boolean isExistActivity(Class<?> cls) {
        boolean result = false;
        if (StringUtils.isNotEmptyList(mActivityList)) {
            for (Activity activity : mActivityList) {
                // Class names are compared, so only the exact class matches, not a subclass; a
                // null cls throws.
                if (StringUtils.isEquals(activity.getClass().getName(), cls.getName())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取当前activity
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (StringUtils.isNotEmptyList(mActivityList)) {
            // The last element is the most recently pushed activity still listed; an empty record
            // yields null.
            activity = mActivityList.get(mActivityList.size() - 1);
        }
        return activity;
    }

    /**
     * 结束所有activity
     */
    private void finishAllActivity() {
        if (mActivityList != null) {
            Iterator<Activity> it = mActivityList.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                activity.finish();
            }
            mActivityList.clear();
        }
    }

    /**
     * APP退出
     */
    public void exitApp() {
        // Any Exception thrown while finishing is caught and dropped, so exitApp does not pass it
        // on.
        try {
            finishAllActivity();
        } catch (Exception e) {
        }
    }
}
