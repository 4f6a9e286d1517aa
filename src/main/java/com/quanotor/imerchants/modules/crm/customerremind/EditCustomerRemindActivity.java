/*
 * Lets the user create a new customer follow-up reminder or edit an existing one, then submits it
 * through CRMPostServiceManager. The launching bundle supplies a mode flag and a serialized
 * EditCustomerRemind, whose remind time is split into the selectDate and selectTime strings. The
 * quick-day buttons, the date picker and the time picker overwrite those strings. Every change to
 * them or to the content box reruns checkRightTitleVisibility, which gates the save button. On
 * save the two strings are joined and parsed back into millis, checked against the current time
 * and sent to the server; on success a refresh event is posted before the screen closes.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerRemindListEvent;
import com.quanotor.imerchants.base.beans.postbeans.EditCustomerRemind;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.widgets.RemarkLayout;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.pickerviewlibrary.builder.TimePickerBuilder;
import com.quanotor.pickerviewlibrary.listener.OnTimeSelectListener;
import com.quanotor.pickerviewlibrary.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 用户可以在该界面新增一个用户提醒或者编辑已有的用户提醒内容
 */

public class EditCustomerRemindActivity extends BaseActivity implements View.OnClickListener {
    public static final int ADD_CUSTOMER_REMIND = 0;                         // 新增跟进提醒标识
    public static final int EDIT_CUSTOMER_REMIND = 1;                        // 编辑跟进提醒标识
    private TextView mTvTitle;                                               
    private TextView mTvSave;                                                
    private TextView mTvTomorrow;                                            // 明天
    private TextView mTvAfterTomorrow;                                       // 后天
    private TextView mTvWeekLater;                                           // 一周后
    private TextView mTvDate;                                                
    private TextView mTvTime;                                                
    private RemarkLayout mRmlRemindContent;                                  
    private LinearLayout mLlDateSelect;                                      
    private LinearLayout mLlTimeSelect;                                      
    /**
     * Shared by both selectors; each click builds and shows a fresh picker, replacing the previous
     * reference.
     */
    private TimePickerView pvTime;
    /**
     * Compared only against the two constants above; any other value leaves the title text and the
     * save button's initial state untouched in initData.
     */
    private int type;                                                        // 新增,编辑提醒
    /**
     * Date and time patterns are joined with a space in saveCustomerRemind and must stay in step
     * with the "yyyy/MM/dd HH:mm" pattern parsed there.
     */
    private String datePattern = "yyyy/MM/dd";
    private String timePattern = "HH:mm";
    /**
     * An empty string means no date or time has been chosen yet, and checkRightTitleVisibility
     * treats either empty string as incomplete.
     */
    private String selectDate = "";
    private String selectTime = "";
    private EditCustomerRemind editCustomerRemind = new EditCustomerRemind();
    private EditCustomerRemind oldEditCustomerRemind = new EditCustomerRemind();

    @Override
    protected int bindTitleBarType() {
        return NONE;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_edit_customer_remind;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Mode comes from "params2" and the remind from "params1"; a zero remind date means no
        // time is preset, so both selection strings stay empty.
        type = bundle.getInt("params2");
        editCustomerRemind = (EditCustomerRemind) bundle.getSerializable("params1");
        oldEditCustomerRemind = (EditCustomerRemind) bundle.getSerializable("params1");
        if (editCustomerRemind != null && editCustomerRemind.getRemindDate() != 0) {
            // Both strings come from the same millis; for example, a remind at 14:05 yields a
            // selectTime of "14:05" plus the matching yyyy/MM/dd date string.
            selectDate = TimeUtils.date2String(new Date(editCustomerRemind.getRemindDate()), datePattern);
            selectTime = TimeUtils.date2String(new Date(editCustomerRemind.getRemindDate()), timePattern);
        }
    }

    @Override
    protected void initViews(View rootView) {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // Top padding equal to the status bar height keeps the custom title bar below the status
        // bar.
        findViewById(R.id.rl_title_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mLlDateSelect = (LinearLayout) findViewById(R.id.ll_date_select);
        mLlTimeSelect = (LinearLayout) findViewById(R.id.ll_time_select);
        mTvTomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        mTvAfterTomorrow = (TextView) findViewById(R.id.tv_after_tomorrow);
        mTvWeekLater = (TextView) findViewById(R.id.tv_week_later);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mRmlRemindContent = (RemarkLayout) findViewById(R.id.rml_remind_content);
        // Passes a max size of 50 to the remark widget; empty stored content is passed as null
        // rather than as an empty string.
        mRmlRemindContent.setMaxSize(50);
        mRmlRemindContent.setRemarkText(TextUtils.isEmpty(editCustomerRemind.getContent()) ? null : editCustomerRemind.getContent());
        mRmlRemindContent.setRemarkHint("请输入提醒内容");
    }

    @Override
    protected void initData() {

        if (type == ADD_CUSTOMER_REMIND) {
            mTvTitle.setText(getString(R.string.add_customer_remind));
            // Adding starts with save disabled until date, time and content are all filled;
            // editing starts enabled, but the first change reruns checkRightTitleVisibility and
            // may disable it.
            mTvSave.setEnabled(false);
        } else if (type == EDIT_CUSTOMER_REMIND) {
            mTvTitle.setText(getString(R.string.edit_customer_remind));
            mTvSave.setEnabled(true);
        }
        mTvDate.setText(TextUtils.isEmpty(selectDate) ? "" : selectDate);
        // The label shows revertTime's suffixed form built from the stored millis, while
        // selectTime keeps the bare HH:mm that saving parses.
        mTvTime.setText(TextUtils.isEmpty(selectTime) ? "" : revertTime(new Date(editCustomerRemind.getRemindDate())));
    }

    @Override
    protected void setListeners() {
        mLlDateSelect.setOnClickListener(this);
        mLlTimeSelect.setOnClickListener(this);
        mTvTomorrow.setOnClickListener(this);
        mTvAfterTomorrow.setOnClickListener(this);
        mTvWeekLater.setOnClickListener(this);
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                saveCustomerRemind();
            }
        });
        // Re-evaluates the save button after each edit of the content text.
        mRmlRemindContent.getRemarkView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkRightTitleVisibility();
            }
        });
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The calendar starts at the current moment; each quick button keeps only the date part of
        // now plus 1, 2 or 7 days, leaving the time of day to selectTime.
        Calendar calendar = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.ll_date_select:
                initDateSelector();
                break;
            case R.id.ll_time_select:
                initTimeSelector();
                break;
            case R.id.tv_tomorrow:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                mTvDate.setText(TimeUtils.date2String(calendar.getTime(), datePattern));
                selectDate = TimeUtils.date2String(calendar.getTime(), datePattern);
                checkRightTitleVisibility();
                break;
            case R.id.tv_after_tomorrow:
                calendar.add(Calendar.DAY_OF_MONTH, 2);
                mTvDate.setText(TimeUtils.date2String(calendar.getTime(), datePattern));
                selectDate = TimeUtils.date2String(calendar.getTime(), datePattern);
                checkRightTitleVisibility();
                break;
            case R.id.tv_week_later:
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                mTvDate.setText(TimeUtils.date2String(calendar.getTime(), datePattern));
                selectDate = TimeUtils.date2String(calendar.getTime(), datePattern);
                checkRightTitleVisibility();
                break;
        }
    }

    /**
     * 保存到服务器
     */
    final void saveCustomerRemind() {
        // Joining a date string with, say, "09:30" gives "<date> 09:30", matching the pattern
        // below; the parsed millis are written into the remind even if the check that follows
        // rejects them.
        String dateStr = selectDate + " " + selectTime;
        editCustomerRemind.setRemindDate(TimeUtils.string2Millis(dateStr, "yyyy/MM/dd HH:mm"));
        // A time earlier than now is refused with a toast and nothing is sent; a time exactly
        // equal to now passes.
        if (System.currentTimeMillis() > editCustomerRemind.getRemindDate()) {
            ToastUtils.showShort("请选择当前时间之后的时间作为提醒时间");
            return;
        }
        editCustomerRemind.setContent(mRmlRemindContent.getRemarkText());
        CRMPostServiceManager.saveCustomerRemind(editCustomerRemind, new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                // Success posts RefreshCustomerRemindListEvent on the default EventBus before
                // finishing; a non-success body shows the server message, and a null response or
                // body is ignored silently.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    EventBus.getDefault().post(new RefreshCustomerRemindListEvent());
                    finish();
                } else if (response != null && response.body() != null) {
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                // Failures are logged and shown with the exception's display message, and the
                // screen stays open.
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    /**
     * 时间选择
     */
    private void initTimeSelector() {
        // The picker is seeded from the stored remind millis, or from now if there is none. The
        // range passed starts at the current moment. In the flag array only the fourth and fifth
        // of six flags are true.
        Calendar selectedDate = Calendar.getInstance();
        if (editCustomerRemind != null && editCustomerRemind.getRemindDate() != 0) {
            selectedDate.setTimeInMillis(editCustomerRemind.getRemindDate());
        }
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvTime.setText(revertTime(date));
                // The label gets the period suffix while selectTime stores plain HH:mm for parsing
                // in saveCustomerRemind.
                selectTime = TimeUtils.date2String(date, timePattern);
                checkRightTitleVisibility();
            }
        }).setDate(selectedDate).setRangDate(Calendar.getInstance(), null).setType(new boolean[]{false, false, false, true, true, false}).build();
        pvTime.show();
    }

    /**
     * 日期选择
     */
    private void initDateSelector() {
        // Seeds from the chosen date string parsed at midnight, otherwise from now; the range
        // passed starts at the current moment, and no type flags are set here.
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(selectDate)) {
            selectedDate.setTimeInMillis(TimeUtils.string2Millis(selectDate, datePattern));
        }
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvDate.setText(TimeUtils.date2String(date, datePattern));
                selectDate = TimeUtils.date2String(date, datePattern);
                checkRightTitleVisibility();
            }
        }).setDate(selectedDate).setRangDate(Calendar.getInstance(), null).build();
        pvTime.show();
    }

    /**
     * 日期、时间和提醒内容都不为空时，才启用保存按钮
     */
    private void checkRightTitleVisibility() {
        // Called after content edits, quick-day taps and each picker choice; content is read live
        // from the widget while date and time come from the stored strings.
        if (!TextUtils.isEmpty(selectDate) && !TextUtils.isEmpty(selectTime) && !TextUtils.isEmpty(mRmlRemindContent.getRemarkText())) {
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setEnabled(false);
        }
    }

    /**
     * 汉化时间
     */
    private String revertTime(Date date) {
        if (date != null) {
            // Hour buckets 0–5, 6–10, 11, 12–17 and 18–23 each get their own suffix; for example,
            // 11:40 parses hours as 11 and returns "11:40 中午", while 12:00 falls into the 12–17
            // bucket.
            int hours = Integer.parseInt(TimeUtils.date2String(date, "HH"));
            if (hours < 6) {
                return TimeUtils.date2String(date, timePattern) + " 凌晨";
            } else if (hours < 11) {
                return TimeUtils.date2String(date, timePattern) + " 上午";
            } else if (hours < 12) {
                return TimeUtils.date2String(date, timePattern) + " 中午";
            } else if (hours < 18) {
                return TimeUtils.date2String(date, timePattern) + " 下午";
            } else if (hours < 24) {
                return TimeUtils.date2String(date, timePattern) + " 晚上";
            }
        }
        // A null date yields an empty string.
        return "";
    }
}
