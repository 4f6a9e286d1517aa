package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 客户联系人
 */
public class CustomerContactListBean implements Serializable {
}
