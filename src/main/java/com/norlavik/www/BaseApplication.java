package com.norlavik.www;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.lzy.okhttputils.OkHttpUtils;
import com.norlavik.www.util.ActivityUtil;
import com.norlavik.www.util.FileUtil;

/**
 * Sets up the framework, the HTTP client and the file cache, and keeps ActivityUtil's list of
 * the app's open activities.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LauncherApplicationAgent.getInstance().init(this);
        OkHttpUtils.init(this);
        FileUtil.initFileCache(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityUtil.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityUtil.getInstance().popActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
