/*
 * One building under a project, with an id and a name; the picker shows the name through
 * getPickerViewText, and no setters exist.
 */
package com.quanotor.imerchants.base.beans;

import com.quanotor.pickerviewlibrary.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * 楼盘下的楼栋
 */
public class ProjectBuildingListBean implements IPickerViewData, Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
