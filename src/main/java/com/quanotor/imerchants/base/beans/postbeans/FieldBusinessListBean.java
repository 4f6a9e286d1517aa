package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户需求的自定义字段
 */
public class FieldBusinessListBean implements Serializable {
}
