/*
 * Lets a data item supply the text its picker wheel displays.
 */
package com.quanotor.pickerviewlibrary.interfaces;

/**
 * 选择器的数据项
 */
public interface IPickerViewData {
    String getPickerViewText();
}
