/*
 * Process-wide holder that lazily looks up and caches manifest-derived data: the package manager,
 * package name, application info with configurations or meta-data, the debuggable flag and the
 * version name. Each getter returns its cached value if one exists; otherwise it resolves the
 * value through getAvailableContext, caches it on success, and on failure logs the error and
 * returns null. The context comes from setContext, or falls back to the logging framework's
 * application context.
 */
package com.mpaas.safekeyboard.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 *  提供AndroidManifest.xml meta data里面的数据项
 */
public class ApplicationInfoProvider {
    private static final String TAG = "ApplicationInfoProvider";
    /**
     * The single instance is created eagerly when the class loads.
     */
    private static ApplicationInfoProvider sInstance = new ApplicationInfoProvider();
    private Context mContext = null;
    private PackageManager mPkgMng = null;
    private ApplicationInfo mMetaDataAppInfo = null;
    private ApplicationInfo mConfigurationsAppInfo = null;
    /**
     * -1 means not yet computed, 1 means debuggable, and 0 means not debuggable or the lookup
     * failed.
     */
    private int debuggableTag = -1;
    private String mPackageName = null;
    private String mPackageVersionName = null;

    public static ApplicationInfoProvider getInstance(){
        return sInstance;
    }

    public void setContext(Context context) {
        // Values cached before this call keep their old values, because no cache is cleared here.
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * @return AndroidManifest.xml <Application</> tag data
     */
    public ApplicationInfo getConfigurationsAppInfo() {
        // The info is cached after the first success; on failure null is returned and the lookup
        // is retried on the next call.
        if (mConfigurationsAppInfo != null)
            return mConfigurationsAppInfo;

        try {

            PackageManager pm = getPackageManager();

            String pName = getPackageName();

            // A null PackageManager makes this throw, and the catch turns that into a logged null
            // result.
            mConfigurationsAppInfo = pm.getApplicationInfo(pName,
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Throwable e) {

            Log.e(TAG, "getMetaDataAppInfo", e);
        }

        return mConfigurationsAppInfo;
    }

    /**
     * @return AndroidMainifest.xml中PackageManager.GET_META_DATA中的数据
     */
    public ApplicationInfo getMetaDataAppInfo() {

        if (mMetaDataAppInfo != null)
            return mMetaDataAppInfo;

        try {

            PackageManager pm = getPackageManager();

            String pName = getPackageName();

            mMetaDataAppInfo = pm.getApplicationInfo(pName,
                    PackageManager.GET_META_DATA);
        } catch (Throwable e) {

            Log.e(TAG, "getMetaDataAppInfo", e);
        }

        return mMetaDataAppInfo;
    }

    /**  从APP的AndroidMainifest.xml中配置项目中去获取数据
     */
    public Object getFromMetaData(String key) {

        Object result = null;

        ApplicationInfo ai = getMetaDataAppInfo();

        // Returns null when the app info, its metaData bundle or the key is missing; otherwise the
        // value keeps the type the bundle stores.
        if (ai != null && ai.metaData != null)
            result = ai.metaData.get(key);

        // Every lookup is trace-logged with its value and key.
        LoggerFactory.getTraceLogger().info(TAG, result + " is getFromMeta: " + key);

        return result;
    }

    /** 返回应用的包名
     */
    public String getPackageName() {

        // An empty name is treated as uncached and looked up again.
        if (!TextUtils.isEmpty(mPackageName))
            return mPackageName;

        try {
            mPackageName = getAvailableContext().getPackageName();
        } catch (Throwable e) {

            Log.e(TAG, "getPackageName", e);
        }

        return mPackageName;
    }

    /** 返回系统的包管理器
     */
    public PackageManager getPackageManager() {

        if (mPkgMng != null)
            return mPkgMng;

        try {
            mPkgMng = getAvailableContext().getPackageManager();
        } catch (Throwable e) {

            Log.e(TAG, "getPackageManager", e);
        }

        return mPkgMng;
    }

    private Context getAvailableContext() {

        // should better set the context while using
        return (mContext != null ? mContext : LoggerFactory.getLogContext().getApplicationContext());
    }

    /** 当前应用是否是可调式的版本
     */
    public boolean isDebuggable() {

        // Computed once. Any failure, including a null result from getConfigurationsAppInfo, is
        // stored as 0 and not retried; flags with the FLAG_DEBUGGABLE bit set give 1.
        if (debuggableTag < 0)
            try {

                debuggableTag = (getConfigurationsAppInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) ==
                        ApplicationInfo.FLAG_DEBUGGABLE ? 1 : 0;
            } catch (Throwable e) {

                Log.e(TAG, "isDebuggable", e);
                debuggableTag = 0;
            }

        return debuggableTag == 1;
    }

    /** 返回应用的版本名
     */
    public String getPackageVersionName() {

        if (!TextUtils.isEmpty(mPackageVersionName))
            return mPackageVersionName;

        try {

            // This goes through the context's PackageManager directly, not the cached one.
            PackageInfo pi = getAvailableContext().getPackageManager().getPackageInfo(
                    getPackageName(), 0);

            mPackageVersionName = pi.versionName;
        } catch (Throwable e) {

            Log.e(TAG, "getPackageVersionName", e);
        }

        return mPackageVersionName;
    }

    /**
     * A non-empty value set here makes getPackageVersionName skip its lookup; null or empty lets
     * it look the name up again.
     */
    public void setPackageVersionName(String packageVersionName) {
        this.mPackageVersionName = packageVersionName;
    }
}
