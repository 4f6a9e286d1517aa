/*
 * A selectable named item; select and setName return a SingleSelectBean, so calls can be chained.
 */
package com.quanotor.imerchants.base.beans;

public interface SingleSelectBean {
    boolean isSelected();

    SingleSelectBean select(boolean select);

    String getName();

    SingleSelectBean setName(String name);

}
