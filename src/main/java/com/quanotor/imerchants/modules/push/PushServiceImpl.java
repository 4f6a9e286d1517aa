/*
 * Implements IPushService; the notification-count listener passed in is neither stored nor called.
 */
package com.quanotor.imerchants.modules.push;

import com.quanotor.imerchants.base.services.IPushService;

public class PushServiceImpl implements IPushService {

    @Override
    public void setOnNotificationCountListener(NotificationListener listener) {

    }

}
