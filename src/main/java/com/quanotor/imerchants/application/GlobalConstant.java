package com.quanotor.imerchants.application;

import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 全局数据，首页加载字典后填入
 */
public class GlobalConstant {

    /**
     * 客户筛选的渠道选项
     */
    public static final List<FilterDialogBean.FilterItemBean> mCustomerMoreBeans = new ArrayList<>();

    /**
     * 招商阶段
     */
    public static final List<ResGetDictionaryList.MerchantsStageBean> mMerchantsStageBean = new ArrayList<>();
}
