/*
 * Lets the user edit a list of customer contacts that arrives as JSON under "params1" and is sent
 * back as JSON in a sticky EventBus event on save. The rows live in mData, which the activity
 * shares with SelectCustomerContactAdapter: type 0 rows are contacts, and one type 1 row at the
 * end is the add button. initViews must run before initData, because initData uses the
 * RecyclerView. initData must run before setListeners, because it creates the adapter that
 * setListeners uses.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.reflect.TypeToken;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.beans.eventbeans.EditCustomerSelectContactEvent;
import com.quanotor.imerchants.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCustomerContactActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    List<CustomerContactListBean> mData = new ArrayList<>();
    SelectCustomerContactAdapter mAdapter;

    @Override
    protected int bindTitleBarType() {
        setTitle("新建客户联系人");
        setTitleBarRightButtonType(2);
        setTitleBarRightText("保存");
        return TITLE_BAR_NO_PADDING;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_select_customer_contact;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // A missing or empty list leaves mData untouched, so initData later seeds a single blank
        // contact row.
        List<CustomerContactListBean> list = GsonUtils.fromJson(bundle.getString("params1"),
                new TypeToken<List<CustomerContactListBean>>() {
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
        KeyboardUtils.hideSoftInput(mRecyclerView);
    }

    @Override
    protected void initData() {
        // Guarantees at least one editable contact row, so a screen opened without contacts is
        // never just the add button.
        if (mData.size() == 0) {
            mData.add(new CustomerContactListBean(0));
        }
        // The last item is the "add" button row
        mData.add(new CustomerContactListBean(1));
        mAdapter = new SelectCustomerContactAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemChildClickListener(new SelectCustomerContactItemChildClickListener(this));
    }

    @Override
    public void onTitleBarRightIconClick(View v) {
        super.onTitleBarRightIconClick(v);
        // Only type 0 rows are checked, name before phone. The first failing row shows a toast and
        // returns, so nothing is posted and the screen stays open.
        for (int i = 0; i < mData.size(); i++) {
            CustomerContactListBean customerContactListBean = mData.get(i);
            if (customerContactListBean.getItemType() == 0) {
                //滚出屏幕的项没有 view，取适配器记下的名称和电话
                if (TextUtils.isEmpty(customerContactListBean.getContactName())) {
                    ToastUtil.showShort("请输入联系人名称");
                    return;
                } else if (TextUtils.isEmpty(customerContactListBean.getContactContext())) {
                    ToastUtil.showShort("请输入联系电话");
                    return;
                }
            }
        }
        // Drop the trailing "add" button row before posting
        EventBus.getDefault().postSticky(new EditCustomerSelectContactEvent(GsonUtils.toJson(mData.subList(0, mData.size() - 1))));
        // Reached only when every contact row passed. The posted JSON leaves out the add row: for
        // example, two contacts plus the add row give size 3, and subList(0, 2) keeps just the
        // contacts.
        finish();
    }
}
