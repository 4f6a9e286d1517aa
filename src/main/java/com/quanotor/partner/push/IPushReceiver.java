package com.quanotor.partner.push;

import android.content.Context;
import android.os.Bundle;

/**
 * 描述:推送监听
 */

public interface IPushReceiver {

    /**
     * 注册成功
     * @param regId:注册成功后的服务器返回id
     */
    void onRegisterSuccess(String regId);

    /**
     * 收到Push服务的消息
     * @param context:上下文
     * @param bundle:通知消息协议
     */
    void onCustomMessageReceive(Context context, Bundle bundle);

    /**
     * 原生通知接收
     * @param context:上下文
     * @param bundle:通知消息协议
     */
    void onNotifyReceive(Context context, Bundle bundle);

    /**
     * 打开通知
     * @param context:上下文
     * @param bundle:通知消息协议
     */
    void onNotifyOpenedReceive(Context context, Bundle bundle);

    /**
     * 连接状态改变
     * @param isConnected:是否已连接
     */
    void onConnectChange(boolean isConnected);

}
