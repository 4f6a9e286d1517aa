package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户关联的房源
 */
public class CustomerRelationHouseListBean implements Serializable {
}
