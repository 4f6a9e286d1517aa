/*
 * Defines a push service that passes each notification event, packed in a Bundle, to a listener
 * set through a setter.
 */
package com.quanotor.imerchants.base.services;

import android.os.Bundle;

/**
 * @describe 推送服务类
 */
public interface IPushService {
    void setOnNotificationCountListener(NotificationListener listener);

    interface NotificationListener {
        void notification(Bundle bundle);
    }
}
