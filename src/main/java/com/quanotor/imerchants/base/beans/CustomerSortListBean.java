package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 客户列表的排序项
 */
public class CustomerSortListBean implements Serializable {
}
