package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 招商提醒列表
 */
public class ResInvestmentRemind implements Serializable {

    public static class InvestmentRemind implements Serializable {
    }
}
