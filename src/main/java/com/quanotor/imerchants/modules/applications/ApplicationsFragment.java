/*
 * Builds the applications home grid. initData lists one icon for each module whose menu path
 * CacheUtil reports as visible, and a tap maps the icon's path to the screen to open. The icon
 * list is shared by reference with RcyIconAdapter, so each change is followed by
 * notifyDataSetChanged. On every resume it calls ApplicationPostServiceManager.haveSaleDynamic and
 * turns the badge on the sales-dynamic icon on or off from the reply.
 */
package com.quanotor.imerchants.modules.applications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.CrmHomePageIconBean;
import com.quanotor.imerchants.base.beans.DynamicFlag;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.applications.contracts.ContractListActivity;
import com.quanotor.imerchants.modules.applications.saledynamic.DynamicListActivity;
import com.quanotor.imerchants.modules.common.WebViewActivity;
import com.quanotor.imerchants.modules.crm.RcyIconAdapter;
import com.quanotor.imerchants.modules.crm.customers.CustomerListActivity;
import com.quanotor.imerchants.modules.crm.rents.RentListActivity;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ApplicationsFragment extends BaseFragment {
    private RecyclerView mRcyCrm;
    /**
     * This same list instance goes to RcyIconAdapter in initViews. It is cleared and refilled in
     * place and never reassigned, so the adapter always reads the current items.
     */
    private final List<CrmHomePageIconBean> iconBeans = new ArrayList<>();
    private RcyIconAdapter mAdapter;
    /**
     * Set only when the sales-dynamic menu is visible and left null otherwise, which is why each
     * badge update checks it for null first.
     */
    private CrmHomePageIconBean dynamic;

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        // Adds nothing to the base handling; events are only passed up.
        super.onMainThreadEventReceived(event);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_applications;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews(View view) {
        View title = view.findViewById(R.id.title);
        // The top padding is the status-bar height plus 10dp, so the header sits below the status
        // bar. For example, a 63px bar at 3x density gives 63 + 30 = 93px on top and 30px on the
        // other sides.
        title.setPadding(DensityUtil.dp2px(10), BarUtils.getStatusBarHeight() + DensityUtil.dp2px(10),
                DensityUtil.dp2px(10), DensityUtil.dp2px(10));

        mRcyCrm = (RecyclerView) view.findViewById(R.id.rcy_crm);
        // Four columns, so six visible icons lay out as a row of four and a row of two.
        mRcyCrm.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new RcyIconAdapter(iconBeans);
        mRcyCrm.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Clearing first lets initData run again without duplicating icons.
        iconBeans.clear();
        // Each icon is added only when getMenuShow returns true for its path. The path is also the
        // icon name the click handler switches on, so the strings here and in setListeners must
        // match exactly.
        if (CacheUtil.getMenuShow("/customer/managerment")) {
            iconBeans.add(new CrmHomePageIconBean(R.drawable.crm_list_page_customer_management_icon, "客户管理", "/customer/managerment"));
        }
        if (CacheUtil.getMenuShow("/renter/managerment")) {
            iconBeans.add(new CrmHomePageIconBean(R.drawable.crm_list_page_tenant_management_icon, "租客管理", "/renter/managerment"));
        }
        if (CacheUtil.getMenuShow("/sales/dynamic")) {
            dynamic = new CrmHomePageIconBean(R.drawable.application_page_sales_dynamic_icon, "销售动态", "/sales/dynamic");
            // The badge starts hidden, and only the haveSaleDynamic reply can turn it on.
            dynamic.setShowNotification(false);
            iconBeans.add(dynamic);
        }
        if (CacheUtil.getMenuShow("/dataCockpit")) {
            iconBeans.add(new CrmHomePageIconBean(R.drawable.crm_list_page_data_cockpit_icon, "数据驾驶舱", "/dataCockpit"));
        }
        if (CacheUtil.getMenuShow("/contract/managerment")) {
            iconBeans.add(new CrmHomePageIconBean(R.drawable.application_page_contract_management_icon, "合同管理", "/contract/managerment"));
        }
        if (CacheUtil.getMenuShow("/contract/archive")) {
            iconBeans.add(new CrmHomePageIconBean(R.drawable.application_page_filing_contract_icon, "归档合同", "/contract/archive"));
        }

        // One refresh after all the additions is enough because the adapter holds the same list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListeners() {
        // Dispatch takes two steps: the clicked icon's path becomes a page number, then the number
        // picks the screen. An unknown path leaves pageType at -1, which reaches the empty default
        // and does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int pageType = -1;
            String iconName = iconBeans.get(position).getIconName();
            switch (iconName) {
                case "/customer/managerment"://客户管理
                    pageType = 0;
                    break;
                case "/renter/managerment"://租客管理
                    pageType = 1;
                    break;
                case "/sales/dynamic"://销售动态
                    pageType = 2;
                    break;
                case "/dataCockpit"://数据驾驶舱
                    pageType = 3;
                    break;
                case "/contract/managerment"://合同管理
                    pageType = 4;
                    break;
                case "/contract/archive"://归档合同
                    pageType = 5;
                    break;
                default:
            }
            switch (pageType) {
                case 0:
                    getActivity().startActivity(new Intent(getActivity(), CustomerListActivity.class));
                    // Each native screen opens with the slide-in-right transition, which is
                    // applied on the host activity right after the start.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    break;
                case 1:
                    getActivity().startActivity(new Intent(getActivity(), RentListActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    break;
                case 2:
                    getActivity().startActivity(new Intent(getActivity(), DynamicListActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    break;
                case 3:
                    // The data cockpit opens a web page in WebViewActivity, passing its address
                    // under the extra key params1. It is started from the fragment itself and
                    // without the slide transition the other screens use.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("params1", "https://smartapp.merchant.example/dist/#/");
                    startActivity(intent);
                    break;
                case 4:
                    getActivity().startActivity(new Intent(getActivity(), ContractListActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    break;
                case 5:
                    //歸檔合同
                    ToastUtil.showShort("敬请期待");
                    break;
                default:
            }
        });
    }

    //标记销售动态
    private void haveSaleDynamic() {
        ApplicationPostServiceManager.haveSaleDynamic(new SimpleCallback<DynamicFlag>() {
            @Override
            public void onResponses(Response<Bean<DynamicFlag>> response) {
                // A null response or body is ignored, leaving the badge and the grid as they were,
                // with no redraw.
                if (null != response && null != response.body()) {
                    if (response.body().isSuccess()) {
                        DynamicFlag data = response.body().getData();
                        // The badge shows only when the flag equals 1. Any other value, a missing
                        // flag or data, an unsuccessful body, or a failed request hides it.
                        if (null != data && null != data.getShowFlag()) {
                            if (null != dynamic)
                                dynamic.setShowNotification(data.getShowFlag() == 1);
                        } else {
                            if (null != dynamic)
                                dynamic.setShowNotification(false);
                        }
                    } else {
                        if (null != dynamic)
                            dynamic.setShowNotification(false);
                    }
                    // Runs after every badge branch inside a non-null body, so the icon redraws
                    // with the new state.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailures(ApiException e) {
                if (null != dynamic)
                    dynamic.setShowNotification(false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning to this tab reads the flag again from the server.
        haveSaleDynamic();
    }
}
