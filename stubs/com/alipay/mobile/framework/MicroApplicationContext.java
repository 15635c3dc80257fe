/*
 * Stand-in for the mobile framework's application context: a registry of services by interface
 * name and of apps by id, the top activity, and app/activity starts. Not the framework itself.
 * It creates its services on first lookup (RpcService; ShareServiceImpl, whose onCreate it calls)
 * and registers the share app stand-in.
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.impl.ShareServiceImpl;
import com.alipay.mobile.share.ShareApp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext {
    /** An app that can be started by id: it gets the caller's params. */
    public interface App {
        void start(MicroApplicationContext context, Bundle params);
    }

    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, App> apps = new HashMap<>();
    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private String topApp;

    public MicroApplicationContext() {
        registerApp(ShareApp.APP_ID, new ShareApp());
    }

    void attach(Application app) {
        application = app;
        LoggerFactory.init(app);
        BundleResources.install(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { topActivity = new WeakReference<>(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (topActivity.get() == a) topActivity = new WeakReference<>(null);
            }
        });
    }

    public Context getApplicationContext() {
        return application;
    }

    public void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        Object service = services.get(interfaceName);
        if (service == null && RpcService.class.getName().equals(interfaceName)) {
            service = new RpcService();
            services.put(interfaceName, service);
        }
        if (service == null && ShareService.class.getName().equals(interfaceName)) {
            ShareService share = new ShareServiceImpl();
            services.put(interfaceName, share);
            share.attach(this, null);
            service = share;
        }
        if (service == null && MultimediaVideoService.class.getName().equals(interfaceName)) {
            service = new MultimediaVideoService();
            services.put(interfaceName, service);
        }
        return (T) service;
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    public void registerApp(String appId, App app) {
        apps.put(appId, app);
    }

    /** Starts the app registered under targetAppId, or throws when none is. */
    public void startApp(String sourceAppId, String targetAppId, Bundle params) throws AppLoadException {
        App app = apps.get(targetAppId);
        if (app == null) {
            throw new AppLoadException("no app registered under " + targetAppId);
        }
        topApp = targetAppId;
        app.start(this, params);
    }

    public String findTopRunningApp() {
        return topApp;
    }

    /** Starts the named activity from the top activity, or from the application as a new task. */
    public void startActivity(String app, String className) {
        Activity top = topActivity.get();
        Context from = top != null ? top : application;
        Intent intent = new Intent().setClassName(from, className);
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }
}
