/** Stand-in for XXPermissions (com.hjq.permissions), not served by any registry: only the members this project calls. */
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request. */
public interface OnPermission {

    /**
     * Some or all of the asked permissions are granted.
     *
     * @param granted the granted ones
     * @param isAll   whether every asked permission is granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Some permissions are denied.
     *
     * @param denied the denied ones
     * @param quick  whether one of them is denied for good ("don't ask again")
     */
    void noPermission(List<String> denied, boolean quick);
}
