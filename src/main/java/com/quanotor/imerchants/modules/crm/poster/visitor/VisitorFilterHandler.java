/*
 * Builds the two dropdown panels of a visitor condition filter bar: a single-choice sort list and
 * a grouped multi-choice filter panel, both filled from JSON assets when the handler is
 * constructed. The container asks for a panel by type index (0 for sort, 1 for filter) through
 * getFilterView, and for a highlight state through hasFilter. A sort pick replaces the one-item
 * selection cache and is reported together with the tab view last passed to getFilterView, so a
 * panel must be requested before its selection is delivered. Confirming the filter panel stores
 * and reports the edited groups, and resetting it reloads the asset.
 */
package com.quanotor.imerchants.modules.crm.poster.visitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quanotor.imerchants.base.beans.CustomerSortBean;
import com.quanotor.imerchants.base.beans.CustomerSortListBean;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.FilterDialogListBean;
import com.quanotor.imerchants.base.utils.AssetUtil;
import com.quanotor.imerchants.modules.crm.customers.filter.ConditionFilterView;
import com.quanotor.imerchants.modules.crm.customers.filter.FilterView;
import com.quanotor.imerchants.modules.crm.customers.filter.MoreFilterView;
import com.quanotor.imerchants.modules.crm.customers.filter.SingleFilterView;
import com.quanotor.imerchants.modules.projects.filter.FilterDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class VisitorFilterHandler extends ConditionFilterView.ConditionFilterHandler {

    /**
     * Sort options as read from the asset; the first entry is the default selection.
     */
    private List<CustomerSortListBean> mSortFilterData;
    private List<FilterDialogBean> mMoreFilterData;
    /**
     * Tab view from the latest getFilterView call, handed back to the listener when a sort option
     * is picked.
     */
    private FilterView clickedView;
    /**
     * Holds one entry, the current sort choice; the same list object given to SingleFilterView and
     * to the listener is updated in place rather than replaced.
     */
    private List<CustomerSortListBean> mSortFilterCache = new ArrayList<>();

    private Context mContext;
    private SingleFilterView mSortFilterView;
    private MoreFilterView mMoreFilterView;

    public interface ConditionFilterListener {
        void onSortClick(FilterView view, List<CustomerSortListBean> data);

        void onFilterClick(MoreFilterView view, List<FilterDialogBean> data);
    }

    private ConditionFilterListener mFilterListener;



    public VisitorFilterHandler(ConditionFilterView container, ConditionFilterListener listener) {
        super(container);
        mContext = container.getContext();
        //**For SortFilterView**//
        mSortFilterData = AssetUtil.readJson(container.getContext(), "visitor_post_sort.json",
                CustomerSortBean.class).getData();
        // Preselects the first sort option, so the asset must hold at least one entry or get(0)
        // throws.
        mSortFilterCache.add(mSortFilterData.get(0));
        mSortFilterView = new SingleFilterView(mContext, mSortFilterData, mSortFilterCache,
                new SortFilterCallback());


        //*For MoreFilterView*/
        mMoreFilterData = AssetUtil.readJson(container.getContext(), "visitor_post_filter.json", FilterDialogListBean.class).getData();
        mMoreFilterView = new MoreFilterView(mContext, mMoreFilterData, new MoreFilterView.SureCallback() {
            @Override
            public void sure(List<FilterDialogBean> data) {
                // Keeps the confirmed groups so that later hasFilter checks and the reported data
                // match what was confirmed.
                mMoreFilterData = data;
                listener.onFilterClick(mMoreFilterView, mMoreFilterData);
                hideFilter();
            }

            @Override
            public void reset(FilterDialogAdapter adapter) {

                // Reset rereads the asset to get fresh beans with no choices, then pushes them to
                // both the adapter and the view before redrawing.
                mMoreFilterData = AssetUtil.readJson(container.getContext(), "visitor_post_filter.json", FilterDialogListBean.class).getData();
                adapter.setNewData(mMoreFilterData);
                mMoreFilterView.setFilterDialogBeans(mMoreFilterData);
                adapter.notifyDataSetChanged();
            }
        }, 2);

        // Assigned after the panels are built; the sort callback reads this field and skips the
        // report while it is null, whereas the filter callback uses the constructor argument
        // directly.
        mFilterListener = listener;
    }

    @Override
    public boolean hasFilter(int type) {
        // Type 0 (sort) always counts as filtered; type 1 only when some item in any group is
        // chosen, e.g. a single chosen item among three groups returns true.
        switch (type) {
            case 0:
                return true;
            case 1:
                for (FilterDialogBean item : mMoreFilterData) {
                    for (FilterDialogBean.FilterItemBean bean : item.getChooseData()) {
                        if (bean.isChoose()) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public View getFilterView(int type, FilterView view) {
        // Remembered so SortFilterCallback can report which tab produced the choice.
        clickedView = view;
        switch (type) {
            case 0:
                // Reapplies the cached choice each time the sort panel opens, so the view shows
                // the last confirmed sort.
                mSortFilterView.setSelectBeans(mSortFilterCache);
                return mSortFilterView;
            case 1:
                return mMoreFilterView;
            default:
                break;
        }
        // Unknown types have no panel.
        return null;
    }

    @Override
    public VisitorFilterHandler hideFilterView() {
        mMoreFilterView.setVisibility(View.GONE);
        mSortFilterView.setVisibility(View.GONE);
        return this;
    }

    @Override
    public VisitorFilterHandler reset() {
        // Nothing to reset here; returns itself for chaining.
        return this;
    }

    private class SortFilterCallback implements SingleFilterView.SelectionCallback<CustomerSortListBean> {

        @Override
        public void onSingleSelected(CustomerSortListBean data) {
            // Clearing before adding keeps the cache at exactly one element.
            mSortFilterCache.clear();
            mSortFilterCache.add(data);
            hideFilter();
            if (mFilterListener != null) {
                mFilterListener.onSortClick(clickedView, mSortFilterCache);
            }
        }
    }

}
