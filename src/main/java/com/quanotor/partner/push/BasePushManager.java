/*
 * Abstract base for handling push events. Registration and connection hooks have empty
 * package-private defaults. Each subclass must handle received messages, received notifications
 * and opened notifications, and each of these gets the context and the push payload as a Bundle.
 */
package com.quanotor.partner.push;

import android.content.Context;
import android.os.Bundle;

/**
 * 描述：极光推送自定相关
 */

public abstract class BasePushManager {


    /**
     * Bundle key names are held as final instance fields, so they are read through an instance.
     */
    public final String EXTERN = "extern";
    public final String CODE = "code";
    public final String ID = "id";
    public final String PARAM = "param";
    public final String KEY = "key";
    public final String VALUE = "value";
    public final String URL = "url";
    public final String TITLE = "title";

    /**
     * 注册成功
     *
     * @param regId
     */
    void registerSuccess(String regId) {

    }


    /**
     * 连接状态改变
     *
     * @param isConnected
     */
    void onConnectStateChange(boolean isConnected) {

    }


    /**
     * 阶段二
     * 收到Push服务的消息
     */
    protected abstract void handleMessage(Context context, Bundle contents);

    /**
     * 阶段三
     * 收到通知(不是原生的通知)
     */
    protected abstract void handleNotification(Context context, Bundle contents);


    /**
     * 阶段四
     * 打开通知
     * @param context:上下文
     * @param contents:通知消息协议
     */
    protected abstract void openNotification(Context context, Bundle contents);
}
