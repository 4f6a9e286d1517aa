package com.quanotor.partner.push;

import android.content.Context;
import android.os.Bundle;

/**
 * 描述:推送监听
 */

public class IPushReceiverImpl implements IPushReceiver {


    /**
     * 注册成功
     */
    @Override
    public void onRegisterSuccess(String regId) {
        // Every callback here forwards its arguments unchanged to the static PushKit method of the
        // same name and adds nothing else.
        PushKit.onRegisterSuccess(regId);
    }

    /**
     * 阶段二
     * 收到Push服务的消息
     *
     * @param context
     * @param bundle
     */
    @Override
    public void onCustomMessageReceive(Context context, Bundle bundle) {
        // PartnerJPushReceiver reaches these callbacks through PushKit.getPushReceiver() for the
        // matching JPush action.
        PushKit.onCustomMessageReceive(context, bundle);
    }

    /**
     * 阶段三
     * 原生通知接收
     *
     * @param context
     * @param bundle
     */
    @Override
    public void onNotifyReceive(Context context, Bundle bundle) {
        PushKit.onNotifyReceive(context, bundle);
    }


    /**
     * 阶段四
     * 打开通知
     *
     * @param context
     * @param bundle
     */
    @Override
    public void onNotifyOpenedReceive(Context context, Bundle bundle) {
        PushKit.onNotifyOpenedReceive(context, bundle);
    }


    /**
     * 连接状态改变
     *
     * @param isConnected
     */
    @Override
    public void onConnectChange(boolean isConnected) {
        PushKit.onConnectChange(isConnected);
    }
}
