/*
 * Binds the rows of the agreement detail list: type 0 rows show a chapter title, and type 1 rows
 * embed a nested RecyclerView that renders the row's info list through AgreementDetailInfoAdapter
 * and its item decoration. Each bind of a type 1 row installs a new layout manager and adapter on
 * the inner list, so a recycled row shows only the current item's data.
 */
package com.quanotor.imerchants.modules.applications;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResAgreementDetail;

import java.util.ArrayList;
import java.util.List;

public class AgreementDetailAdapter extends BaseMultiItemQuickAdapter<AgreementListBean, BaseViewHolder> {

    public AgreementDetailAdapter(List<AgreementListBean> datas) {
        super(datas);
        // These keys must match what AgreementListBean.getItemType returns; a row with any other
        // type matches no case in convert and its view is left unbound.
        addItemType(0, R.layout.item_title_agreement_detail_adapter);
        addItemType(1, R.layout.item_info_agreement_detail_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementListBean item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_chapter_title_item_title_agreement_detail_adapter, item.getTitle());
                break;
            case 1:
                List<ResAgreementDetail.CommonListBean.RowListBean> infoListBeans = item.getInfoList();
                if (infoListBeans == null) {
                    // A null info list becomes empty, so the inner list shows no rows instead of
                    // failing in the adapter.
                    infoListBeans = new ArrayList<>();
                }
                RecyclerView mRecyclerView = helper.getView(R.id.rv_item_info_agreement_detail_adapter);
                mRecyclerView.setItemAnimator(null);
                // Vertical scrolling is turned off, so the inner list does not scroll on its own
                // inside the outer list.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // Views are recycled and convert runs again on every rebind, so this check stops
                // the decoration from being added twice and its offsets from stacking.
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new AgreementDetailInfoAdapter.AgreementDetailInfoItemDecoration());
                }
                mRecyclerView.setAdapter(new AgreementDetailInfoAdapter(infoListBeans));
                break;
        }
    }
}
