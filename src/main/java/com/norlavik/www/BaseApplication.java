package com.norlavik.www;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.lzy.okhttputils.OkHttpUtils;
import com.norlavik.www.util.FileUtil;

/**
 * Sets up the framework, the HTTP client and the file cache.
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
    }
}
