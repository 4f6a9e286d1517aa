/*
 * Lets the user enter one or more contacts for a customer and save them in a single request. The
 * list always ends with an add-button row (item type 1), and editable contact rows (type 0) sit
 * before it. The click listener inserts and removes contact rows while keeping that trailing
 * button in place. Saving checks every contact row, sends all rows except the trailing button,
 * then announces a refresh and closes.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostAddCustomerContactBean;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class AddCustomerContactActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private String mId;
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
    protected void initParams(Bundle params) {
        // The customer id arrives under "params1" and is copied onto every row when saving, so the
        // screen must be opened with this extra.
        mId = params.getString("params1");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_select_customer_contact;
    }

    @Override
    protected void initViews(View contentView) {
        contentView.setFitsSystemWindows(true);
        mRecyclerView = findViewById(R.id.rv_activity_select_customer_contact);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the inserts and removals done by the click listener apply at once
        // without animation.
        mRecyclerView.setItemAnimator(null);
        KeyboardUtils.hideSoftInput(mRecyclerView);
    }

    @Override
    protected void initData() {
        //默认一个空的联系人项
        if (mData.isEmpty()){
            // Starts the screen with one blank contact row so there is always at least one contact
            // to fill in.
            mData.add(new CustomerContactListBean(0));
        }
        //末项为添加按钮
        mData.add(new CustomerContactListBean(1));
        // The adapter is built over mData itself, so later edits to mData show up after the
        // matching notify call.
        mAdapter = new SelectCustomerContactAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        // This adapter is created in initData, so that method has to run before this one.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            @SingleClick
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //添加按钮
                if (position == mData.size() - 1) {
                    // Inserting at the button's own index pushes the button down by one. For
                    // example, with [contact, button] a click at 1 gives [contact, new, button].
                    mData.add(position, new CustomerContactListBean(0));
                    mAdapter.notifyItemInserted(position);
                } else if (view.getId() == R.id.iv_delete_item_common_select_customer_contact_adapter) {
                    // A size of two means one contact plus the button, so deleting here would
                    // leave no contact rows.
                    if (mData.size() <= 2) {
                        ToastUtil.showShort("至少保留一个客户联系人");
                        return;
                    }
                    mData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        });
    }


    @Override
    public void onTitleBarRightIconClick(View v) {
        super.onTitleBarRightIconClick(v);
        for (int i = 0; i < mData.size(); i++) {
            CustomerContactListBean bean = mData.get(i);
            // The id is set on the button row too, but that row is left out of the request below.
            bean.setCustomerId(mId);
            // Only contact rows are checked, and the first empty name or phone stops the save with
            // a message.
            if (bean.getItemType() == 0) {
                //滚出屏幕的项没有 view，取适配器记下的名称和电话
                if (TextUtils.isEmpty(bean.getContactName())) {
                    ToastUtil.showShort("请输入联系人名称");
                    return;
                }
                if (TextUtils.isEmpty(bean.getContactContext())) {
                    ToastUtil.showShort("请输入联系电话");
                    return;
                }
            }
        }
        // subList drops the trailing button row, so a list of three rows sends two contacts.
        CRMPostServiceManager.addCustomerContact(new PostAddCustomerContactBean(mData.subList(0, mData.size() - 1)), new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (response.body().isSuccess()) {
                    //刷新
                    EventBus.getDefault().post(new RefreshCustomerEvent());
                    finish();
                } else {
                    // On a server-side failure the screen stays open with its input intact and
                    // shows the server's message.
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                ToastUtil.showShort(e.getMessage());
            }
        });
    }
}
