package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 审批列表的请求
 */
public class PostProcessList implements Serializable {
}
