package com.quanotor.partner.loggerlibrary;

/**
 * 描述：权限申请结果回调接口
 */

public interface OnPermissionResultListener {

    /**
     * 权限已申请成功回调
     *
     * @param permissionName:权限描述
     */
    void onPermissionGranted(String permissionName);

    /**
     * 权限永久拒绝回调
     *
     * @param permissionName权限描述
     */
    void onPermissionDeniedForever(String permissionName);

    /**
     * 权限拒绝回调
     *
     * @param permissionName权限描述
     */
    void onPermissionDenied(String permissionName);
}
