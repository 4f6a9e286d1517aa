/*
 * Declares an empty subclass of the SDK's JCommonService, adding no behavior.
 */
package com.quanotor.partner.push;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
