package com.quanotor.partner.loggerlibrary;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 描述：权限申请工具辅助类
 */

public class PartnerPermissionKit {

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private PartnerPermissionKit() {
    }

    /**
     * The holder class is loaded only on the first getInstance call. The JVM's class
     * initialization then creates the single instance lazily and once, even across threads.
     */
    private static class SingletonInner {
        private static PartnerPermissionKit kit = new PartnerPermissionKit();
    }

    /**
     * 获取实例
     */
    public static PartnerPermissionKit getInstance() {
        return SingletonInner.kit;
    }


    /**
     * 申请多个权限
     *
     * @param activity:当前活动
     * @param permissionName:权限描述
     * @param resultListener:申请结果监听
     */
    public void requestPermissions(FragmentActivity activity, OnPermissionResultListener resultListener, String... permissionName) {
        // A new RxPermissions object is bound to this activity on every call.
        RxPermissions rxPermissions = new RxPermissions(activity);
        //多个权限且返回时每个权限是否获取granted
        rxPermissions.requestEach(permissionName)
                .subscribe(permission -> { // will emit 1 Permission object per permission
                    // requestEach emits once per requested name, so the listener is called once
                    // for each permission. A denial that still allows a rationale can be asked
                    // again. A denial without one is reported as permanent and can only be changed
                    // in system settings.
                    if (permission.granted) {
                        // The permission is granted
                        resultListener.onPermissionGranted(permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied without ask never again
                        resultListener.onPermissionDenied(permission.name);
                    } else {
                        // Denied with ask never again
                        // Need to go to the settings
                        resultListener.onPermissionDeniedForever(permission.name);
                    }
                });
    }


    /**
     * 申请多个权限
     *
     * @param fragment:当前页面
     * @param permissionName:权限描述
     * @param resultListener:申请结果监听
     */
    public void requestPermissions(Fragment fragment, OnPermissionResultListener resultListener, String... permissionName) {
        // Same flow as the activity overload, but scoped to the fragment.
        RxPermissions rxPermissions = new RxPermissions(fragment);
        //多个权限且返回时每个权限是否获取granted
        rxPermissions.requestEach(permissionName)
                .subscribe(permission -> { // will emit 1 Permission object per permission
                    if (permission.granted) {
                        // The permission is granted
                        resultListener.onPermissionGranted(permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied without ask never again
                        resultListener.onPermissionDenied(permission.name);
                    } else {
                        // Denied with ask never again
                        // Need to go to the settings
                        resultListener.onPermissionDeniedForever(permission.name);
                    }
                });
    }
}
