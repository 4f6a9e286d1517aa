/*
 * Static entry point that routes push events to one app-supplied BasePushManager. init must run
 * first: it stores the manager, then sets the debug flag on the shared setting manager before
 * initialising it. Each on* method forwards to the manager and does nothing while none is set, so
 * events arriving before init are dropped. The setting manager and the receiver are created once
 * at class load and are returned as the same instances.
 */
package com.quanotor.partner.push;

import android.content.Context;
import android.os.Bundle;

/**
 * 描述：推送入口，持有推送设置、推送监听和应用的推送处理
 */

public class PushKit {

    private static final IPushSettingManager sPushSettingManager = new IPushSettingManagerImpl();
    private static final IPushReceiver sPushReceiver = new IPushReceiverImpl();
    /**
     * A later init call replaces this manager.
     */
    private static BasePushManager sPushManager;

    private PushKit() {
    }

    /**
     * 初始化
     *
     * @param context:上下文
     * @param pushManager:应用的推送处理
     * @param isDebug:是否用于调试模式
     */
    public static void init(Context context, BasePushManager pushManager, boolean isDebug) {
        sPushManager = pushManager;
        // The debug mode is set before init, so initialisation runs with it.
        sPushSettingManager.setDebugMode(isDebug);
        sPushSettingManager.init(context);
    }

    /**
     * 推送基础设置
     */
    public static IPushSettingManager getPushSettingManager() {
        return sPushSettingManager;
    }

    /**
     * 推送监听
     */
    public static IPushReceiver getPushReceiver() {
        return sPushReceiver;
    }

    /**
     * 注册成功
     */
    public static void onRegisterSuccess(String regId) {
        if (sPushManager != null) {
            sPushManager.registerSuccess(regId);
        }
    }

    /**
     * 收到Push服务的消息
     */
    public static void onCustomMessageReceive(Context context, Bundle bundle) {
        if (sPushManager != null) {
            sPushManager.handleMessage(context, bundle);
        }
    }

    /**
     * 收到通知
     */
    public static void onNotifyReceive(Context context, Bundle bundle) {
        if (sPushManager != null) {
            sPushManager.handleNotification(context, bundle);
        }
    }

    /**
     * 打开通知
     */
    public static void onNotifyOpenedReceive(Context context, Bundle bundle) {
        if (sPushManager != null) {
            sPushManager.openNotification(context, bundle);
        }
    }

    /**
     * 连接状态改变
     */
    public static void onConnectChange(boolean isConnected) {
        if (sPushManager != null) {
            sPushManager.onConnectStateChange(isConnected);
        }
    }
}
