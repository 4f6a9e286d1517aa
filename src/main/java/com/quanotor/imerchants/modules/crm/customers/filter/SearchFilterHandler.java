/*
 * Supplies three panels to a ConditionFilterView. Index 0 is a single-choice sort list read from
 * an asset. Index 1 is a "more" panel with merchant-stage and channel groups built from
 * GlobalConstant data. Index 2 is a time-range panel. Each panel's confirm callback stores its
 * result in this handler, reports it through ConditionFilterListener and closes the popup with
 * hideFilter. hasFilter reads that stored state, so the bar keeps tabs with an active choice
 * highlighted.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.content.Context;
import android.view.View;

import com.quanotor.imerchants.application.GlobalConstant;
import com.quanotor.imerchants.base.beans.CustomerSortBean;
import com.quanotor.imerchants.base.beans.CustomerSortListBean;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.FilterDialogListBean;
import com.quanotor.imerchants.base.beans.TimeFilterBean;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.imerchants.base.utils.AssetUtil;
import com.quanotor.imerchants.modules.projects.filter.FilterDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterHandler extends ConditionFilterView.ConditionFilterHandler {

    private Context                    mContext;
    private ConditionFilterListener    mFilterListener;
    private MoreFilterView             mMoreFilterView;
    private SingleFilterView           mSortFilterView;
    private TimeFilterView             mTimeFilterView;
    private List<CustomerSortListBean> mSortFilterData;
    /**
     * The tab last passed to getFilterView; sort picks are reported against this tab.
     */
    private FilterView      clickedView;
    /**
     * The current time range, replaced by whatever the time panel confirms; it counts as active
     * when either date is set.
     */
    private TimeFilterBean mTimeFilterBean = new TimeFilterBean();
    /**
     * Holds the chosen sort entry. It is handed to the sort panel as its selection and to the
     * listener, so it is cleared and refilled in place rather than replaced.
     */
    private List<CustomerSortListBean> mSortFilterCache = new ArrayList<>();
    /**
     * The "more" groups. After a confirm this is the list the panel returned, and hasFilter scans
     * it for chosen items.
     */
    private List<FilterDialogBean> mMoreFilterData;

    public interface ConditionFilterListener {
        void onFilterClick(MoreFilterView filterView, List<FilterDialogBean> data);

        void onSortClick(FilterView filterView, List<CustomerSortListBean> data);

        void onTimeClick(TimeFilterView filterView, TimeFilterBean data);
    }

    public SearchFilterHandler(ConditionFilterView root, final ConditionFilterListener listener) {
        super(root);
        mContext = root.getContext();

        //筛选：排序
        mSortFilterData = AssetUtil.readJson(root.getContext(), "customer_filter_sort.json", CustomerSortBean.class).getData();
        mSortFilterView = new SingleFilterView<>(mContext, mSortFilterData, mSortFilterCache, new SortFilterCallback());
        //筛选：招商阶段
        mMoreFilterData = new ArrayList<>();
        FilterDialogBean merchants1 = new FilterDialogBean();
        merchants1.setTitle("招商阶段");

        List<FilterDialogBean.FilterItemBean> beanList1 = new ArrayList<>();
        // One selectable item per merchant stage, with the stage id as code and the stage name as
        // label.
        for (ResGetDictionaryList.MerchantsStageBean mMerchantsStageBean : GlobalConstant.mMerchantsStageBean) {
            FilterDialogBean.FilterItemBean filterItem = new FilterDialogBean.FilterItemBean();
            filterItem.setCode(mMerchantsStageBean.getId());
            filterItem.setName(mMerchantsStageBean.getName());
            beanList1.add(filterItem);
        }
        merchants1.setChooseData(beanList1);
        merchants1.setType(2);
        mMoreFilterData.add(merchants1);

        //筛选：渠道
        FilterDialogBean cooperationChannel = new FilterDialogBean();
        cooperationChannel.setTitle("渠道");

        cooperationChannel.setType(2);
        // Channel items are GlobalConstant's list itself here; MoreFilterView copies the whole
        // list through Gson before the panel uses it.
        cooperationChannel.setChooseData(GlobalConstant.mCustomerMoreBeans);

        mMoreFilterData.add(cooperationChannel);

        //筛选：时间
        mTimeFilterView = new TimeFilterView(root.getContext(), mTimeFilterBean, new TimeFilterView.SureCallback() {
            @Override
            public void sure(TimeFilterBean bean) {
                // Keeps the confirmed range, so hasFilter(2) and the listener see it.
                mTimeFilterBean = bean;
                listener.onTimeClick(mTimeFilterView, mTimeFilterBean);
                hideFilter();
            }
        });

        //筛选：更多筛选
        mMoreFilterView = new MoreFilterView(mContext, mMoreFilterData, new MoreFilterView.SureCallback() {
            @Override
            public void sure(List<FilterDialogBean> beans) {
                // From here on, hasFilter(1) scans the list the panel confirmed rather than the
                // one built in this constructor.
                mMoreFilterData = beans;
                listener.onFilterClick(mMoreFilterView, mMoreFilterData);
                hideFilter();
            }

            @Override
            public void reset(FilterDialogAdapter adapter) {

                // Rebuilds both groups from GlobalConstant with new item objects, including copies
                // of each channel item's code, name and code2, instead of reusing the beans the
                // panel edited.
                List<FilterDialogBean> list = new ArrayList<>();
                FilterDialogListBean t = new FilterDialogListBean();
                t.setData(list);
                FilterDialogBean merchants1 = new FilterDialogBean();
                merchants1.setTitle("招商阶段");

                List<FilterDialogBean.FilterItemBean> beanList1 = new ArrayList<>();
                for (ResGetDictionaryList.MerchantsStageBean mMerchantsStageBean : GlobalConstant.mMerchantsStageBean) {
                    FilterDialogBean.FilterItemBean filterItem = new FilterDialogBean.FilterItemBean();
                    filterItem.setCode(mMerchantsStageBean.getId());
                    filterItem.setName(mMerchantsStageBean.getName());
                    beanList1.add(filterItem);
                }
                merchants1.setChooseData(beanList1);
                merchants1.setType(2);
                t.getData().add(merchants1);

                //筛选：渠道
                FilterDialogBean cooperationChannel = new FilterDialogBean();

                cooperationChannel.setTitle("渠道");
                cooperationChannel.setType(2);
                List<FilterDialogBean.FilterItemBean> beanList = new ArrayList<>();
                for (FilterDialogBean.FilterItemBean tempBean : GlobalConstant.mCustomerMoreBeans) {

                    FilterDialogBean.FilterItemBean b = new FilterDialogBean.FilterItemBean();
                    b.setCode(tempBean.getCode());
                    b.setName(tempBean.getName());
                    b.setCode2(tempBean.getCode2());
                    beanList.add(b);
                }
                cooperationChannel.setChooseData(beanList);
                t.getData().add(cooperationChannel);

                // Installing the list in MoreFilterView makes the next confirm return it.
                // mMoreFilterData and the listener stay unchanged until that confirm, so
                // hasFilter(1) still reflects the last confirmed choice.
                mMoreFilterView.setFilterDialogBeans(t.getData());

                // The adapter gets the same list object, so later selections land in the list that
                // confirm passes on.
                adapter.setNewData(t.getData());
                adapter.notifyDataSetChanged();
            }
        });

        mFilterListener = listener;
    }


    @Override
    public boolean hasFilter(int filterIndex) {
        // Index 0 is always true. Example: after a confirm with one channel item chosen,
        // hasFilter(1) is true; after a time confirm with only a first date set, hasFilter(2) is
        // true.
        switch (filterIndex) {
            case 0:
                //始终有默认排序
                return true;
            case 1:
                // True as soon as any item in any group is chosen; an empty group list gives
                // false.
                for (FilterDialogBean bean : mMoreFilterData) {
                    for (FilterDialogBean.FilterItemBean itemBean : bean.getChooseData()){
                        if (itemBean.isChoose()){
                            return true;
                        }
                    }
                }

                return false;
            case 2:
                return  mTimeFilterBean.getFirstDate() != null || mTimeFilterBean.getSecondDate() != null;

            default:
                return false;
        }
    }

    @Override
    public View getFilterView(int position, FilterView v) {
        // Each tap records its tab for sort reporting. Position 0 first hands the sort panel the
        // current cache, so the panel shows the last chosen sort.
        clickedView = v;
        switch (position) {
            case 0:
                mSortFilterView.setSelectBeans(mSortFilterCache);
                return mSortFilterView;
            case 1:
                return mMoreFilterView;
            case 2:
                return mTimeFilterView;
            default:
                // Any other position has no panel. ConditionFilterView then hides its attached
                // panels but opens no popup.
                return null;
        }
    }

    @Override
    public SearchFilterHandler hideFilterView() {
        // Hides all three panels no matter which one is showing; ConditionFilterView calls this on
        // every dismissal.
        mTimeFilterView.setVisibility(View.GONE);
        mMoreFilterView.setVisibility(View.GONE);
        mSortFilterView.setVisibility(View.GONE);
        return this;
    }

    @Override
    public SearchFilterHandler reset() {
        // Returns without changing anything, so after ConditionFilterView.reset the tab highlight
        // still follows the stored sort, time and more selections.
        return this;
    }

    /**
     * Handles the sort panel's pick. The cache is refilled in place because this same list object
     * was handed to the sort panel.
     */
    private class SortFilterCallback implements SingleFilterView.SelectionCallback<CustomerSortListBean> {
        @Override
        public void onSingleSelected(CustomerSortListBean bean) {
            mSortFilterCache.clear();
            mSortFilterCache.add(bean);
            // The popup closes before the listener is told; the report goes against the tab tapped
            // last.
            hideFilter();
            if (mFilterListener != null) {
                mFilterListener.onSortClick(clickedView, mSortFilterCache);
            }
        }
    }
}
