package com.quanotor.imerchants.base.beans;

import java.io.Serializable;

/**
 * 员工列表
 */
public class ResUserList implements Serializable {

    public static class ListBean implements Serializable {
    }
}
