/*
 * Lets the user edit a list of customer space demands, each a business type plus an area range,
 * received as JSON under "params1" and returned as JSON in a sticky EventBus event on save. mData
 * is shared with SelectDemandAreaAdapter: type 0 rows are demands and one type 1 row at the end is
 * the add button, so adapter positions index mData directly. The business type is picked from a
 * wheel built over industryOptions, whose ids equal their list indexes. initParams fills the
 * options before the list, initViews must precede initData, and initData creates the adapter that
 * setListeners needs.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.CustomerNeedsListBean;
import com.quanotor.imerchants.base.beans.EditListPickerInfoBean;
import com.quanotor.imerchants.base.beans.eventbeans.EditCustomerSelectDemandAreaEvent;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.pickerviewlibrary.builder.OptionsPickerBuilder;
import com.quanotor.pickerviewlibrary.listener.OnOptionsSelectListener;
import com.quanotor.pickerviewlibrary.view.OptionsPickerView;
import com.quanotor.pickerviewlibrary.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDemandAreaActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private List<CustomerNeedsListBean> mData = new ArrayList<>();
    private SelectDemandAreaAdapter mAdapter;
    /**
     * Rebuilt on every showSelector call and bound to the row that was tapped.
     */
    private OptionsPickerView<EditListPickerInfoBean> pvOptions;
    /**
     * Four fixed business types. Each id equals its index, which lets a stored businessType double
     * as the wheel's selected index.
     */
    private List<EditListPickerInfoBean> industryOptions = new ArrayList<>();

    @Override
    protected int bindTitleBarType() {
        setTitle("新建需求面积");
        setTitleBarRightButtonType(2);
        setTitleBarRightText("保存");
        return TITLE_BAR_NO_PADDING;
    }

    @Override
    protected int bindLayoutId() {
        // Reuses the contact screen's layout and RecyclerView id.
        return R.layout.activity_select_customer_contact;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Filled here, before any row can open the picker.
        initIndustryOptions();
        List<CustomerNeedsListBean> list = GsonUtils.fromJson(bundle.getString("params1"),
                new TypeToken<List<CustomerNeedsListBean>>() {
                }.getType());
        if (list != null && !list.isEmpty()) {
            mData.clear();
            mData.addAll(list);
        }
    }

    @Override
    protected void initViews(View parentView) {
        parentView.setFitsSystemWindows(true);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_activity_select_customer_contact);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        // Seeds one blank demand row when no list came in, so the screen always opens with
        // something to edit.
        if (mData.size() == 0) {
            mData.add(new CustomerNeedsListBean(0));
        }
        // The last item is the "add" button row
        mData.add(new CustomerNeedsListBean(1));
        mAdapter = new SelectDemandAreaAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on the last row, the add button, inserts a blank demand just
                // before it. For example, with two demands plus the add row, position 2 gets the
                // new row and the add row moves to 3.
                if (position == mData.size() - 1) {
                    mData.add(position, new CustomerNeedsListBean(0));
                    mAdapter.notifyItemInserted(position);
                } else if (view.getId() == R.id.iv_delete_item_common_select_demand_area_adapter) {
                    // A size of two means one demand plus the add row, so the last remaining
                    // demand cannot be deleted.
                    if (mData.size() <= 2) {
                        ToastUtil.showShort("至少保留一个客户需求");
                        return;
                    }
                    mData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                } else if (view.getId() == R.id.tv_industry_item_common_select_demand_area_adapter) {
                    showSelector(position);
                }
            }
        });
    }

    @Override
    public void onTitleBarRightIconClick(View v) {
        super.onTitleBarRightIconClick(v);
        KeyboardUtils.hideSoftInput(this);
        // Rows are checked in order. The first invalid one shows a toast and returns without
        // posting, but rows before it have already had needsStr rewritten.
        for (int i = 0; i < mData.size(); i++) {
            CustomerNeedsListBean customerNeedsListBean = mData.get(i);
            if (customerNeedsListBean.getItemType() == 0) {
                if (mData.get(i).getBusinessType() == null) {
                    ToastUtil.showShort("请选择业态");
                    return;
                }
                //滚出屏幕的项没有 view，面积取适配器记下的值
                Integer min = customerNeedsListBean.getReqMin();
                Integer max = customerNeedsListBean.getReqMax();
                if (min == null && max == null) {
                    ToastUtil.showShort("请输入需求面积");
                    return;
                } else if (min == null) {
                    customerNeedsListBean.setNeedsStr(customerNeedsListBean.getBusinessTypeStr() + ":" + max + "m²以下");
                } else if (max == null) {
                    customerNeedsListBean.setNeedsStr(customerNeedsListBean.getBusinessTypeStr() + ":" + min + "m²以上");
                } else {
                    if (min > max) {
                        ToastUtil.showShort("最小值必须小于最大值");
                        return;
                    } else {
                        // For example, type 办公 with min 100 and max 300 gives 办公:100-300m².
                        customerNeedsListBean.setNeedsStr(customerNeedsListBean.getBusinessTypeStr() + ":" + min + "-" + max + "m²");
                    }
                }
            }
        }
        // Drop the trailing "add" button row before posting
        EventBus.getDefault().postSticky(new EditCustomerSelectDemandAreaEvent(GsonUtils.toJson(mData.subList(0, mData.size() - 1))));
        // Reached only when every demand row passed and got a fresh needsStr. The posted JSON
        // leaves out the add row.
        finish();
    }

    private void initIndustryOptions() {
        industryOptions.add(new EditListPickerInfoBean(Integer.valueOf(0), "办公", "0"));
        industryOptions.add(new EditListPickerInfoBean(Integer.valueOf(1), "厂房", "1"));
        industryOptions.add(new EditListPickerInfoBean(Integer.valueOf(2), "仓库", "2"));
        industryOptions.add(new EditListPickerInfoBean(Integer.valueOf(3), "商铺", "3"));
    }

    /**
     * Hides the keyboard, then opens a single-column wheel for the row at position. The wheel
     * preselects the row's current business type, or the first option when none is set.
     */
    private void showSelector(final int position) {
        KeyboardUtils.hideSoftInput(this);
        if (industryOptions == null || industryOptions.isEmpty()) {
            ToastUtil.showShort("暂无业态选项");
            return;
        }
        // On confirm, options1 is the chosen index into industryOptions. The row stores that
        // option's id and display text, and only that row is redrawn.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mData.get(position).setBusinessType(Integer.valueOf(industryOptions.get(options1).getId()));
                mData.get(position).setBusinessTypeStr(industryOptions.get(options1).getPickerViewText());
                mAdapter.notifyItemChanged(position);
            }
        })
                .setBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setCancelColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(ContextCompat.getColor(this, R.color.partner_DDDDDD))
                .setOutSideColor(ContextCompat.getColor(this, R.color.qmui_config_color_transparent))
                .setLineSpacingMultiplier(1.5f)
                .setSelectOptions(getInt(mData.get(position).getBusinessType()))
                .setSubCalSize(18)
                .setTypeface(Typeface.DEFAULT)
                .setContentTextSize(18)
                .build();
        // The option list is attached after build and before show, so the wheel has items when it
        // appears.
        pvOptions.setPicker(industryOptions);
        pvOptions.show();
    }

    private int getInt(Integer integer) {
        // Null becomes 0, so a row with no business type yet starts the wheel on the first option.
        return integer == null ? 0 : integer;
    }
}
