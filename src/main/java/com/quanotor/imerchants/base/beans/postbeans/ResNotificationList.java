package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同通知列表
 */
public class ResNotificationList implements Serializable {
}
