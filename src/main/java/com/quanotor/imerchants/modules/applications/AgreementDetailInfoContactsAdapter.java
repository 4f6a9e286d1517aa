/*
 * Binds an agreement's contact rows, each a name and a phone, to a list item layout, and supplies
 * a decoration that spaces those rows apart. BaseQuickAdapter inflates the given layout for each
 * row and calls convert with that row's item; the nested decoration is attached separately by
 * whichever list uses this adapter.
 */
package com.quanotor.imerchants.modules.applications;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResAgreementDetail;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.List;

public class AgreementDetailInfoContactsAdapter extends BaseQuickAdapter<ResAgreementDetail.CommonListBean.RowListBean.ValChildrenBean, BaseViewHolder> {

    public AgreementDetailInfoContactsAdapter(List<ResAgreementDetail.CommonListBean.RowListBean.ValChildrenBean> data) {
        super(R.layout.item_agreement_detail_info_contacts_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResAgreementDetail.CommonListBean.RowListBean.ValChildrenBean item) {
        // Both texts pass through StringUtil.checkStrNotNull before display; the setters can be
        // chained because each returns the holder.
        helper.setText(R.id.tv_name_item_agreement_detail_info_contacts_adapter, StringUtil.checkStrNotNull(item.getName()))
                .setText(R.id.tv_tel_item_agreement_detail_info_contacts_adapter, StringUtil.checkStrNotNull(item.getPhone()));
    }

    public static class AgreementDetailInfoContactsItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Adapter position 0 gets no top gap, so the first contact sits flush with the top of
            // the list; any other position gets 12 dp, converted to pixels for the screen density.
            int top = childAdapterPosition == 0 ? 0 : ConvertUtils.dp2px(12);
            outRect.set(0, top, 0, 0);
        }
    }
}
