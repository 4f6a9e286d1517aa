/*
 * Mutable option holder used by both picker builders. Public fields carry literal defaults, while
 * the constructor resolves the default colors from resources through the given context, so a
 * usable context must be passed in.
 */
package com.quanotor.pickerviewlibrary.configure;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.quanotor.pickerviewlibrary.R;
import com.quanotor.pickerviewlibrary.listener.OnOptionsSelectListener;
import com.quanotor.pickerviewlibrary.listener.OnTimeSelectListener;
import com.quanotor.pickerviewlibrary.view.WheelView;

import java.util.Calendar;

/**
 * 选择器的配置，由Builder填写，交给选择器使用
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    /**
     * Each builder sets only its own listener, so the other one stays null.
     */
    public OnTimeSelectListener timeSelectListener;

    //顶部栏
    public String textContentTitle = "";
    public int textSizeSubmitCancel = 17;
    public int textColorCancel;
    public int textColorConfirm;
    public int bgColorTitle;

    //滚轮
    public int bgColorWheel;
    public int outSideColor;
    public int dividerColor;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int textSizeContent = 18;
    public Typeface font = Typeface.MONOSPACE;

    //条件选择器默认选中的位置
    public int option1;
    public int option2;
    public int option3;

    //时间选择器：显示年、月、日、时、分、秒中的哪几列
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Null unless setDate is called; startDate and endDate likewise stay null until setRangDate.
     */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
        // Cancel and confirm share one default color resource.
        textColorCancel = ContextCompat.getColor(context, R.color.pickerview_topbar_button);
        textColorConfirm = ContextCompat.getColor(context, R.color.pickerview_topbar_button);
        bgColorTitle = ContextCompat.getColor(context, R.color.pickerview_topbar_bg);
        bgColorWheel = ContextCompat.getColor(context, R.color.pickerview_wheel_bg);
        outSideColor = ContextCompat.getColor(context, R.color.pickerview_outside);
        dividerColor = ContextCompat.getColor(context, R.color.pickerview_wheel_divider);
    }
}
