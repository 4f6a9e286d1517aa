package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 合同通知列表的请求
 */
public class PostNotificationList implements Serializable {
}
