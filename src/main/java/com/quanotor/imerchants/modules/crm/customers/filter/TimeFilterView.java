/*
 * Edits a TimeFilterBean in place through a panel with three range-type tabs, two date labels, and
 * reset and confirm buttons. The tabs map to type codes: title1 is 2, title2 is 0 and title3 is 1.
 * The chooseType field tracks the current code, and chooseType() repaints the tab highlights.
 * Picking a date writes it to the bean at once, but only if it keeps the start before the end. The
 * type reaches the bean only when confirm is pressed, which also hands the bean to SureCallback.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.TimeFilterBean;
import com.quanotor.imerchants.base.utils.DateUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;

import java.util.Calendar;

public class TimeFilterView extends LinearLayout implements View.OnClickListener {

  private TextView mTitle1;
  private TextView mTitle2;
  private TextView mTitle3;
  private TextView mFirstLabel;
  private TextView mSecondLabel;
  private TimeFilterBean mTimeFilterBean;
  /**
   * Both labels format their dates with this pattern: four-digit year, then two-digit month and
   * day.
   */
  private String datePattern = "yyyy-MM-dd";
  private Context mContext;
  /**
   * Starts at -1 so that a bean type of -1 or null hits chooseType's fallback during init and
   * becomes 2.
   */
  private int chooseType = -1;
  private SureCallback mSureCallback;

  public TimeFilterView(Context context, TimeFilterBean timeFilterBean, SureCallback callback) {
    super(context);
    mTimeFilterBean = timeFilterBean;
    mSureCallback = callback;
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_filter, this, true);

    mTitle1 = view.findViewById(R.id.title1);
    mTitle2 = view.findViewById(R.id.title2);
    mTitle3 = view.findViewById(R.id.title3);
    mFirstLabel = view.findViewById(R.id.first_label);
    mSecondLabel = view.findViewById(R.id.second_label);

    mTitle1.setOnClickListener(this);
    mTitle2.setOnClickListener(this);
    mTitle3.setOnClickListener(this);
    // This runs after the three tab views are looked up, because chooseType repaints them. A
    // stored type of 0, 1 or 2 is restored as is.
    chooseType(mTimeFilterBean.getType());
    view.findViewById(R.id.reset).setOnClickListener(this);
    view.findViewById(R.id.sure).setOnClickListener(this);

    // The labels mirror whatever dates the bean already holds, and stay empty for missing ones.
    if (mTimeFilterBean.getFirstDate() != null)
      mFirstLabel.setText(TimeUtils.date2String(mTimeFilterBean.getFirstDate(), datePattern));
    else mFirstLabel.setText("");
    if (mTimeFilterBean.getSecondDate() != null)
      mSecondLabel.setText(TimeUtils.date2String(mTimeFilterBean.getSecondDate(), datePattern));
    else mSecondLabel.setText("");
    mFirstLabel.setOnClickListener(this);
    mSecondLabel.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title1:
        chooseType(2);

        break;
      case R.id.title2:
        // Through chooseType's fallback, a second tap on title2 while type 0 is active returns the
        // highlight to title1 with code 2. Title3 behaves the same way.
        chooseType(0);

        break;
      case R.id.title3:
        chooseType(1);

        break;
      case R.id.first_label:
        // The Calendar starts at the current moment, so the dialog opens on today. Only year,
        // month and day are overwritten, which means the stored Date keeps the current time of day
        // while the label shows only the date.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                  @Override
                  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Rejects the pick with a toast when the end date's DateUtil end time is not
                    // later than the picked day's DateUtil start time. A rejected pick leaves both
                    // the bean and the label unchanged.
                    if (mTimeFilterBean.getSecondDate() != null
                            && DateUtil.getEndTime(mTimeFilterBean.getSecondDate()).getTime()
                            <= DateUtil.getStartTime(calendar.getTime()).getTime()) {
                      ToastUtil.showShort("开始时间必须早于结束时间");
                    } else {
                      mFirstLabel.setText(TimeUtils.date2String(calendar.getTime(), datePattern));
                      mTimeFilterBean.setFirstDate(calendar.getTime());
                    }
                  }
                }
                , calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        break;
      case R.id.second_label:
        final Calendar calendar1 = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                  @Override
                  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar1.set(Calendar.YEAR, year);
                    calendar1.set(Calendar.MONTH, month);
                    calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // This mirrors the start-date check. The new end is refused when the existing
                    // start's DateUtil start time is not earlier than the picked day's DateUtil
                    // end time.
                    if (mTimeFilterBean.getFirstDate() != null
                            && DateUtil.getStartTime(mTimeFilterBean.getFirstDate()).getTime()
                            >= DateUtil.getEndTime(calendar1.getTime()).getTime()) {
                      ToastUtil.showShort("开始时间必须早于结束时间");
                    } else {
                      mSecondLabel.setText(
                              TimeUtils.date2String(calendar1.getTime(), datePattern));
                      mTimeFilterBean.setSecondDate(calendar1.getTime());
                    }
                  }
                }
                , calendar1.get(Calendar.YEAR),
                calendar1.get(Calendar.MONTH),
                calendar1.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        break;
      case R.id.reset:
        // Passing the current code always equals chooseType, so the fallback resets the highlight
        // to type 2 (title1).
        chooseType(chooseType);
        mTimeFilterBean.setFirstDate(null);
        mTimeFilterBean.setSecondDate(null);
        mFirstLabel.setText("");
        mSecondLabel.setText("");
        break;
      case R.id.sure:
        // The type is committed only here, while the dates were already written to the bean as
        // they were picked. The callback receives the same bean instance the view was constructed
        // with.
        mTimeFilterBean.setType(chooseType);
        mSureCallback.sure(mTimeFilterBean);
        break;
    }
  }

  // Selecting the current type again (or null) falls back to type 2
  private void chooseType(Integer i) {
    // Worked cases with a current code of 0: passing 1 sets 1, passing 0 sets 2, and passing null
    // sets 2.
    if (i != null && chooseType != i)
      chooseType = i;
    else
      chooseType = 2;
    // Exactly one tab is highlighted for codes 0, 1 and 2. Any other code leaves all three tabs
    // grey.
    if (chooseType == 2) {
      mTitle1.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
      mTitle1.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_29317eff_3));
    } else {
      mTitle1.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_f4f5f6_3));
      mTitle1.setTextColor(mContext.getResources().getColor(R.color.partner_666666));
    }

    if (chooseType == 0) {
      mTitle2.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
      mTitle2.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_29317eff_3));
    } else {
      mTitle2.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_f4f5f6_3));
      mTitle2.setTextColor(mContext.getResources().getColor(R.color.partner_666666));
    }
    if (chooseType == 1) {
      mTitle3.setTextColor(mContext.getResources().getColor(R.color.partner_primary_color));
      mTitle3.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_29317eff_3));
    } else {
      mTitle3.setBackground(mContext.getResources().getDrawable(R.drawable.rc_solid_f4f5f6_3));
      mTitle3.setTextColor(mContext.getResources().getColor(R.color.partner_666666));
    }
  }

  public interface SureCallback {
    void sure(TimeFilterBean bean);
  }
}
