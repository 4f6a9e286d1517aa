/*
 * Shows up to three linked wheels, where each lower wheel's list is chosen by the selections above
 * it. options2Items.get(i) feeds wheel two when wheel one is at i, and options3Items.get(i).get(j)
 * feeds wheel three. Changing wheel one reloads wheel two, which in turn reloads wheel three.
 * Confirming reports all three positions through the options listener.
 */
package com.quanotor.pickerviewlibrary.view;

import android.view.View;

import com.quanotor.pickerviewlibrary.R;
import com.quanotor.pickerviewlibrary.configure.PickerOptions;

import java.util.List;

/**
 * 条件选择器，支持一到三级联动
 */
public class OptionsPickerView<T> extends BasePickerView {
    private WheelView mWvOptions1;
    private WheelView mWvOptions2;
    private WheelView mWvOptions3;

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initViews(R.layout.pickerview_options);
        mWvOptions1 = initWheel(R.id.wv_options1_pickerview);
        mWvOptions2 = initWheel(R.id.wv_options2_pickerview);
        mWvOptions3 = initWheel(R.id.wv_options3_pickerview);
        //上一级变化时，刷新下一级的数据
        mWvOptions1.setOnItemSelectedListener(index -> refreshOptions2());
        mWvOptions2.setOnItemSelectedListener(index -> refreshOptions3());
    }

    /** 一级数据 */
    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** 二级联动数据 */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** 三级联动数据 */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        // A level passed as null is hidden, and its wheel is never loaded.
        mWvOptions2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWvOptions3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);

        //先有数据再选中，选中位置超出范围时取最近的一项
        mWvOptions1.setItems(options1Items);
        mWvOptions1.setCurrentItem(mPickerOptions.option1);
        refreshOptions2();
        mWvOptions2.setCurrentItem(mPickerOptions.option2);
        refreshOptions3();
        mWvOptions3.setCurrentItem(mPickerOptions.option3);
    }

    /** 按一级选中的位置刷新二级 */
    private void refreshOptions2() {
        if (mOptions2Items != null) {
            // The outer list needs an entry for every index of wheel one, or get throws. setItems
            // keeps the wheel's old index, clamped to the new list; e.g. wheel one at 2 loads
            // options2Items.get(2).
            mWvOptions2.setItems(mOptions2Items.get(mWvOptions1.getCurrentItem()));
            refreshOptions3();
        }
    }

    /** 按一、二级选中的位置刷新三级 */
    private void refreshOptions3() {
        if (mOptions3Items != null) {
            mWvOptions3.setItems(mOptions3Items.get(mWvOptions1.getCurrentItem()).get(mWvOptions2.getCurrentItem()));
        }
    }

    @Override
    protected void returnData(View v) {
        mPickerOptions.optionsSelectListener.onOptionsSelect(mWvOptions1.getCurrentItem(),
                mOptions2Items == null ? 0 : mWvOptions2.getCurrentItem(),
                mOptions3Items == null ? 0 : mWvOptions3.getCurrentItem(), v);
    }
}
