/*
 * One custom requirement field with its type, required flag, current value and option list. Only
 * the value and each option's checked flag can be changed, so editing a form updates these in
 * place.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 客户需求的自定义字段
 */
public class FieldBusinessListBean implements Serializable {

    private String fieldId;
    private String fieldName;
    /**
     * Boxed, so a missing type is null, and unboxing it into an int would throw.
     */
    private Integer fieldType;//1~7 字段类型
    private int necessary;//1:必填
    private String fieldValue;//日期为毫秒数
    private List<OptionContentListBean> fieldOptionList;

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public int getNecessary() {
        return necessary;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Returns the stored list itself, so calling setChecked on its elements changes this bean's
     * options directly.
     */
    public List<OptionContentListBean> getFieldOptionList() {
        return fieldOptionList;
    }

    /**
     * 选项
     */
    public static class OptionContentListBean implements Serializable {
        private String optionContent;
        private int checked;//1:选中

        public String getOptionContent() {
            return optionContent;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }
    }
}
