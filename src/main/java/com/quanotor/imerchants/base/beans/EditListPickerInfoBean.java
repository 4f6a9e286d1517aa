/*
 * One single-choice option in the edit list picker, built once with an index, text and id.
 */
package com.quanotor.imerchants.base.beans;

import com.quanotor.pickerviewlibrary.interfaces.IPickerViewData;

/**
 * 编辑列表单选的选项
 */
public class EditListPickerInfoBean implements IPickerViewData {
    private Integer index;
    private String text;
    private String id;

    public EditListPickerInfoBean(Integer index, String text, String id) {
        this.index = index;
        this.text = text;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The picker shows the text, while getId supplies the option's id.
     */
    @Override
    public String getPickerViewText() {
        return text;
    }
}
