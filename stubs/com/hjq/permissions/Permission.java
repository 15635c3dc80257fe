/* Stand-in for XXPermissions' permission names: the platform's names, and the location group. */
package com.hjq.permissions;

import android.Manifest;

/**
 * Only three names and one group are defined here; the library's Permission class defines many
 * more.
 */
public final class Permission {
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Permission() {
    }

    public static final class Group {
        public static final String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        private Group() {
        }
    }
}
