/*
 * Receives push SDK broadcasts and routes each one by intent action to the listener from
 * PushKit.getPushReceiver: registration, custom message, notification received, notification
 * opened and connection change. Each branch logs first, then forwards; unknown actions are only
 * logged.
 */
package com.quanotor.partner.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanotor.partner.loggerlibrary.PartnerLogger;

public class PartnerJPushReceiver extends BroadcastReceiver {

    /**
     * Prefixes every log line from this receiver.
     */
    private static final String TAG = "PartnerJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as one from a null extras bundle or a failing listener, is caught
        // and logged, so onReceive returns normally.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                PartnerLogger.d("[" + TAG + "] 接收Registration Id : " + regId);
                PushKit.getPushReceiver().onRegisterSuccess(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                PartnerLogger.d("[" + TAG + "] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                PushKit.getPushReceiver().onCustomMessageReceive(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                PartnerLogger.d("[" + TAG + "] 接收到推送下来的通知");
                // The notification id is read only for the log; listeners get the whole bundle and
                // can pass this id to clearNotificationById.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                PartnerLogger.d("[" + TAG + "] 接收到推送下来的通知的ID: " + notifactionId);
                PushKit.getPushReceiver().onNotifyReceive(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                PartnerLogger.d("[" + TAG + "] 用户点击打开了通知");
                PushKit.getPushReceiver().onNotifyOpenedReceive(context, bundle);
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Connection state is a boolean extra on the intent itself, and it defaults to
                // false when absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                PartnerLogger.d("[" + TAG + "]" + intent.getAction() + " connected state change to " + connected);
                PushKit.getPushReceiver().onConnectChange(connected);
            } else {
                PartnerLogger.d("[" + TAG + "] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            PartnerLogger.e(e.getMessage());
        }
    }
}
