package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 客户需求
 */
public class CustomerNeedsListBean implements Serializable {
}
