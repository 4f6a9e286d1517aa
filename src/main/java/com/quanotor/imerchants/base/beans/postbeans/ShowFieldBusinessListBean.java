package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 展示的客户需求
 */
public class ShowFieldBusinessListBean implements Serializable {
}
