/*
 * Checks and requests runtime permissions. hasPermission is the shared check: from Android M on it
 * uses the runtime permission API, below M it queries the package manager, and it returns false
 * instead of throwing. requireVideoPermission collects the permissions still missing and requests
 * them through the compat helper that matches the host object. The host's permission callback then
 * receives the result with request code 2.
 */
package com.mpaas.ocradapter.biz.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限相关工具方法
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";

    //权限申请类型
    public static final int PERMISSION_ACQUIRE_AUDIO = 1;
    public static final int PERMISSION_ACQUIRE_CAMERA = 2;

    //权限申请结果的请求码
    public static final int PERMISSION_REQUEST_CODE_RECORD_AUDIO = PERMISSION_ACQUIRE_AUDIO + 0;
    /**
     * Request codes derive from the acquire types, so this one is 2 and RECORD_AUDIO is 1. A host
     * matches its callback's request code against these values.
     */
    public static final int PERMISSION_REQUEST_CODE_VIDEO_AUDIO = PERMISSION_ACQUIRE_CAMERA + 0;

    public static boolean hasPermission(Context context, String permission) {
        boolean ret = false;
        // A null context, or any Throwable from the platform check, leaves the result false.
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LoggerFactory.getTraceLogger().info(TAG, "> 23, hasPermission permission: " + permission + ", enter");
                    int nRet;
                    nRet = ContextCompat.checkSelfPermission(context, permission);

                    LoggerFactory.getTraceLogger().info(TAG, "> 23, hasPermission permission: " + permission + ", ret: " + nRet);
                    ret = (nRet == PackageManager.PERMISSION_GRANTED);
                } else {
                    PackageManager pm = context.getPackageManager();
                    int it = pm.checkPermission(permission, context.getPackageName());
                    ret = (it == PackageManager.PERMISSION_GRANTED);
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, "take it easy, os rejected this operation", e);
            }
        }
        return ret;
    }

    /**
     * Check whether the CAMERA permission is granted.
     *
     * @param context The current context.
     */
    public static boolean checkVideoPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * Request the CAMERA permission if it is not granted yet.
     *
     * @param context The current context.
     */
    public static void requireVideoPermission(Context context, Object activityOrFragment) {

        // Only Activity and android.app.Fragment hosts trigger a request. Any other object does
        // nothing, and so does a call made once CAMERA is already granted.
        List<String> requirePermissions = new ArrayList<String>();
        String[] permissions = {Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                requirePermissions.add(permission);
            }
        }

        if (!requirePermissions.isEmpty()) {
            //request permission
            permissions = new String[requirePermissions.size()];
            requirePermissions.toArray(permissions);

            if (activityOrFragment instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) activityOrFragment, permissions, PERMISSION_REQUEST_CODE_VIDEO_AUDIO);
            } else if (activityOrFragment instanceof Fragment) {
                FragmentCompat.requestPermissions((Fragment) activityOrFragment, permissions, PERMISSION_REQUEST_CODE_VIDEO_AUDIO);
            }
        }
    }

    /**
     * 是否需要预申请权限
     *
     * @return true/false
     */
    private static boolean isNeedPreAcquirePermissions() {
        // True below Android M, where permissions are granted at install time and cannot be
        // requested at runtime.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }
}
