/** Stand-in for XXPermissions (com.hjq.permissions), not served by any registry: only the members this project calls. */
package com.hjq.permissions;

import android.Manifest;

/** Permission names. */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;

    private Permission() {
    }

    /** Permission groups. */
    public static final class Group {

        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
