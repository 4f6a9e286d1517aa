/*
 * Renders the rows of one agreement section, and serves as the inner adapter that
 * AgreementDetailAdapter nests for its info rows. convert picks a layout by item type: 1 a section
 * title, 2 a title and value with an optional dashed line and remark popup, 3 a value alone, 4 a
 * contacts block that nests AgreementDetailInfoContactsAdapter and dials a tapped contact. Value
 * colors come from getColor, and AgreementDetailInfoItemDecoration adds the spacing for title and
 * normal rows.
 */
package com.quanotor.imerchants.modules.applications;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResAgreementDetail;
import com.quanotor.imerchants.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AgreementDetailInfoAdapter extends BaseMultiItemQuickAdapter<ResAgreementDetail.CommonListBean.RowListBean, BaseViewHolder> {

    public AgreementDetailInfoAdapter(List<ResAgreementDetail.CommonListBean.RowListBean> datas) {
        super(datas);
        // These keys must match RowListBean.getItemType; a row of any other type matches no case
        // in convert and is left unbound.
        addItemType(1, R.layout.item_title_only_agreement_detail_info_adapter);
        addItemType(2, R.layout.item_normal_agreement_detail_info_adapter);
        addItemType(3, R.layout.item_content_only_agreement_detail_info_adapter);
        addItemType(4, R.layout.item_contacts_agreement_detail_info_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResAgreementDetail.CommonListBean.RowListBean item) {
        switch (item.getItemType()) {
            case 1:
                //只是标题  没有标题
                helper.setText(R.id.tv_title_item_title_only_agreement_detail_info_adapter, StringUtil.checkStrNotNull(item.getCnName()));
                // The title and its container are hidden together when cnName is null, empty or
                // the literal NO_TITLE; the decoration then sees the container's GONE state and
                // gives it no bottom space.
                helper.getView(R.id.tv_title_item_title_only_agreement_detail_info_adapter).setVisibility((TextUtils.isEmpty(item.getCnName()) || StringUtils.equals("NO_TITLE", item.getCnName())) ? View.GONE : View.VISIBLE);
                helper.getView(R.id.cl_item_title_only_agreement_detail_info_adapter).setVisibility((TextUtils.isEmpty(item.getCnName()) || StringUtils.equals("NO_TITLE", item.getCnName())) ? View.GONE : View.VISIBLE);
                break;
            case 2:
                //普通情况
                helper.setText(R.id.tv_title_item_normal_agreement_detail_info_adapter, StringUtil.checkStrNotNull(item.getCnName()));
                helper.setText(R.id.tv_content_item_normal_agreement_detail_info_adapter, StringUtil.checkStrNotNull(item.getValue()));
                // An empty value is always drawn grey, whatever its color code; otherwise getColor
                // maps the code, so color 2 gives partner_FF634A.
                helper.setTextColor(R.id.tv_content_item_normal_agreement_detail_info_adapter, TextUtils.isEmpty(item.getValue()) ? ContextCompat.getColor(mContext, R.color.partner_999999) : getColor(item.getColor()));
                // The dashed line shows only when line is exactly 1; 0 or any other value hides
                // it.
                helper.getView(R.id.view_dash_line).setVisibility((item.getLine() == 1) ? View.VISIBLE : View.GONE);
                helper.getView(R.id.img_pop).setVisibility(TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
                // The listener is set on every bind, even when the icon is hidden, and each click
                // inflates a new popup with this row's remark, anchored to this row's icon.
                helper.getView(R.id.img_pop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View popView = View.inflate(mContext, R.layout.popup_agreement_detail_info, null);
                        TextView tvContent = popView.findViewById(R.id.tv_content);
                        tvContent.setText(item.getRemark());
                        QMUIPopup pop = QMUIPopups.popup(mContext);
                        pop.view(popView);
                        pop.show(helper.getView(R.id.img_pop));
                    }
                });
                break;
            case 3:
                helper.setText(R.id.tv_content_item_content_only_agreement_detail_info_adapter, StringUtil.checkStrNotNull(item.getValue()));
                // Same color rule as type 2: grey for an empty value, otherwise the mapped color.
                helper.setTextColor(R.id.tv_content_item_content_only_agreement_detail_info_adapter, TextUtils.isEmpty(item.getValue()) ? ContextCompat.getColor(mContext, R.color.partner_999999) : getColor(item.getColor()));
                break;
            case 4:
                helper.setText(R.id.tv_title_item_contacts_normal_agreement_detail_info_adapter, StringUtil.checkStrNotNull(item.getCnName()));
                List<ResAgreementDetail.CommonListBean.RowListBean.ValChildrenBean> valChildren = item.getValChildren();
                if (valChildren == null) {
                    valChildren = new ArrayList<>();
                }
                RecyclerView childRecyclerView = helper.getView(R.id.rv_item_contacts_normal_agreement_detail_info_adapter);
                childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                childRecyclerView.setItemAnimator(null);
                // As in the outer adapter, rebinding a recycled row must not add a second contacts
                // decoration.
                if (childRecyclerView.getItemDecorationCount() == 0) {
                    childRecyclerView.addItemDecoration(new AgreementDetailInfoContactsAdapter.AgreementDetailInfoContactsItemDecoration());
                }
                AgreementDetailInfoContactsAdapter childAdapter = new AgreementDetailInfoContactsAdapter(valChildren);
                // A copy is needed because valChildren is reassigned above, so it is not
                // effectively final and the listener below cannot capture it.
                List<ResAgreementDetail.CommonListBean.RowListBean.ValChildrenBean> finalValChildren = valChildren;
                childAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a contact with no phone does nothing; ACTION_DIAL opens the
                        // dialer with the number filled in and does not place the call.
                        if (TextUtils.isEmpty(finalValChildren.get(position).getPhone())) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + finalValChildren.get(position).getPhone()));
                        mContext.startActivity(intent);
                    }
                });
                childRecyclerView.setAdapter(childAdapter);
                break;
        }
    }

    /**
     * Maps a row's color code: 1, and any code outside 1 to 5, gives partner_333333; 2 gives
     * partner_FF634A, 3 partner_primary_color, 4 partner_20D1AA and 5 partner_999999.
     */
    private int getColor(int type) {
        switch (type) {
            case 1:
                return ContextCompat.getColor(mContext, R.color.partner_333333);
            case 2:
                return ContextCompat.getColor(mContext, R.color.partner_FF634A);
            case 3:
                return ContextCompat.getColor(mContext, R.color.partner_primary_color);
            case 4:
                return ContextCompat.getColor(mContext, R.color.partner_20D1AA);
            case 5:
                return ContextCompat.getColor(mContext, R.color.partner_999999);
            default:
                return ContextCompat.getColor(mContext, R.color.partner_333333);
        }
    }

    /**
     * Chooses spacing by the root view id of each item, so only the title-only and normal layouts
     * get offsets; content-only and contacts rows get none from it.
     */
    public static class AgreementDetailInfoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            switch (view.getId()) {
                case R.id.cl_item_title_only_agreement_detail_info_adapter:
                    // A visible title gets 15 dp below it; a title that convert hid collapses to
                    // zero, so no gap is left for it.
                    if (view.getVisibility() == View.VISIBLE) {
                        outRect.set(0, 0, 0, ConvertUtils.dp2px(15));
                    } else {
                        outRect.set(0, 0, 0, ConvertUtils.dp2px(0));
                    }
                    break;
                case R.id.cl_item_normal_agreement_detail_info_adapter:
                    if (view.getVisibility() == View.VISIBLE) {
                        // Normal rows get 8 dp above them except at adapter position 1; with
                        // title, normal, normal at positions 0 to 2, position 1 gets 0 and
                        // position 2 gets 8 dp. A view with no adapter position (-1) also gets 8
                        // dp.
                        outRect.set(0, parent.getChildAdapterPosition(view) == 1 ? 0 : ConvertUtils.dp2px(8), 0, 0);
                    } else {
                        outRect.set(0, 0, 0, ConvertUtils.dp2px(0));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
