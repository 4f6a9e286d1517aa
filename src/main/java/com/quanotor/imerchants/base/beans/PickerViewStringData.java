/*
 * Wraps one string so a picker view can show it, returning the string unchanged from
 * getPickerViewText.
 */
package com.quanotor.imerchants.base.beans;

import com.quanotor.pickerviewlibrary.interfaces.IPickerViewData;

public class PickerViewStringData implements IPickerViewData {
    private String name;

    public PickerViewStringData(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
