/*
 * Renders a contract's rent details as a list with three row types: a totals row, a cash section
 * and a rent section. Each section row hosts its own nested RecyclerView, and a rent entry with
 * children adds a third nested list. Every nested list is rebuilt, with a fresh layout manager and
 * adapter, each time its host row binds. One inner divider decoration draws a dashed line above
 * each row except the first, with the dash pattern and left inset chosen per list through chained
 * setters. Every text field goes through checkStringValue so that a null or empty value shows "-".
 */
package com.quanotor.imerchants.modules.applications;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ContractRentDetailBean;
import com.quanotor.imerchants.base.beans.postbeans.ResContractRendDetailBean;

import java.util.List;

/**
 * The row layout comes from ContractRentDetailBean.getItemType(), so the bean must return only the
 * keys registered in the constructor.
 */
class ContractRentDetailAdapter extends BaseMultiItemQuickAdapter<ContractRentDetailBean, BaseViewHolder> {

    public ContractRentDetailAdapter(List<ContractRentDetailBean> data) {
        super(data);
        // Keys 0, 1 and 2 are matched by the switch in convert; a new row type needs both a layout
        // registered here and a case there.
        addItemType(0, R.layout.item_contract_rent_detail_total);
        addItemType(1, R.layout.item_contract_rent_detail_cash);
        addItemType(2, R.layout.item_contract_rent_detail_rent);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractRentDetailBean item) {
        // An item type with no case leaves the row exactly as its layout inflated it.
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_proceed_cash_total, item.getCashPriceReceiveTotalStr())
                        .setText(R.id.tv_proceed_rent_total, item.getRentPriceReceiveTotalStr());
                break;
            case 1:
                RecyclerView rcyCash = helper.getView(R.id.rcy_cash);
                initCashes(item, rcyCash);
                break;
            case 2:
                RecyclerView rcyRent = helper.getView(R.id.rcy_rent);
                initRents(item, rcyRent);
                break;
        }
    }

    /**
     * Runs on every bind of a rent row, so a recycled row gets a new adapter over the current
     * item's details.
     */
    private void initRents(ContractRentDetailBean item, RecyclerView rcyRent) {
        rcyRent.setLayoutManager(new LinearLayoutManager(mContext));
        ContractRentAdapter mAdapter = new ContractRentAdapter(item.getRentDetails());
        rcyRent.setAdapter(mAdapter);
        // RecyclerView adds up the offsets of all decorations, so without this guard each rebind
        // of a recycled row would stack another divider and another 15dp gap.
        if (rcyRent.getItemDecorationCount() == 0) {
            // DashPathEffect reads the array as on/off lengths in pixels: 15 px of line, then 5 px
            // of gap.
            rcyRent.addItemDecoration(new MyDividerItemDecoration().setIntervals(new float[]{15, 5}));
        }
    }

    private void initCashes(ContractRentDetailBean item, RecyclerView rcyCash) {
        rcyCash.setLayoutManager(new LinearLayoutManager(mContext));
        ContractCashAdapter mAdapter = new ContractCashAdapter(item.getRentDetails());
        rcyCash.setAdapter(mAdapter);
        if (rcyCash.getItemDecorationCount() == 0) {
            // Cash dividers use longer dashes: 20 px on and 5 px off.
            rcyCash.addItemDecoration(new MyDividerItemDecoration().setIntervals(new float[]{20, 5}));
        }
    }

    /**
     * Cash rows form a flat list: four text fields per entry and no nesting.
     */
    private class ContractCashAdapter extends BaseQuickAdapter<ResContractRendDetailBean.RentDetail, BaseViewHolder> {

        public ContractCashAdapter(List<ResContractRendDetailBean.RentDetail> data) {
            super(R.layout.item_contract_cash, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResContractRendDetailBean.RentDetail item) {
            helper.setText(R.id.tv_receivable_money, checkStringValue(item.getReceivableMoneyStr()))
                    .setText(R.id.tv_payment_day, checkStringValue(item.getPaymentDayStr()))
                    .setText(R.id.tv_check_day, checkStringValue(item.getBillDayStr()))
                    .setText(R.id.tv_proceed_cash_range, checkStringValue(item.getRangeTime()));
        }
    }

    /**
     * Each rent entry picks its own layout from its item type, so one list can mix plain entries
     * and entries that carry children.
     */
    private class ContractRentAdapter extends BaseMultiItemQuickAdapter<ResContractRendDetailBean.RentDetail, BaseViewHolder> {

        /**
         * These values must match what RentDetail.getItemType() returns; any other value falls
         * through the switch and leaves its fields unset.
         */
        private static final int WITH_OUT_CHILD = 0;
        private static final int WITH_CHILD = 1;

        public ContractRentAdapter(List<ResContractRendDetailBean.RentDetail> data) {
            super(data);
            addItemType(WITH_OUT_CHILD, R.layout.item_contract_rent_without_child);
            addItemType(WITH_CHILD, R.layout.item_contract_rent_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResContractRendDetailBean.RentDetail item) {
            switch (item.getItemType()) {
                case WITH_OUT_CHILD:
                    helper.setText(R.id.tv_receivable_money, checkStringValue(item.getReceivableMoneyStr()))
                            .setText(R.id.tv_payment_day, checkStringValue(item.getPaymentDayStr()))
                            .setText(R.id.tv_bill_day, checkStringValue(item.getBillDayStr()))
                            .setText(R.id.tv_range_time, checkStringValue(item.getRangeTime()))
                            .setText(R.id.tv_price, checkStringValue(item.getPriceStr()));
                    break;
                case WITH_CHILD:
                    helper.setText(R.id.tv_receivable_money, checkStringValue(item.getReceivableMoneyStr()))
                            .setText(R.id.tv_payment_day, checkStringValue(item.getPaymentDayStr()))
                            .setText(R.id.tv_bill_day, checkStringValue(item.getBillDayStr()))
                            .setText(R.id.tv_range_time, checkStringValue(item.getRangeTime()));

                    // Only WITH_CHILD rows carry this nested list, and it is rebuilt from
                    // getChildrenVO() on every bind.
                    RecyclerView rcyChild = helper.getView(R.id.rcy_range_child);
                    initRangeChild(item.getChildrenVO(), rcyChild);
                    break;
            }
        }
    }

    /**
     * This is an outer-class method, so the layout manager uses the outer adapter's mContext, not
     * the rent adapter's.
     */
    private void initRangeChild(List<ResContractRendDetailBean.RentDetail> childrenVO, RecyclerView rcyChild) {
        rcyChild.setLayoutManager(new LinearLayoutManager(mContext));
        ContractChildRangeAdapter mAdapter = new ContractChildRangeAdapter(childrenVO);
        rcyChild.setAdapter(mAdapter);
        if (rcyChild.getItemDecorationCount() == 0) {
            // setLeft(15) is in dp and is converted only in onDraw, so it shortens the drawn line
            // but not the 15dp top gap set in getItemOffsets.
            rcyChild.addItemDecoration(new MyDividerItemDecoration().setLeft(15).setIntervals(new float[]{10, 5}));
        }
    }

    private class ContractChildRangeAdapter extends BaseQuickAdapter<ResContractRendDetailBean.RentDetail, BaseViewHolder> {

        public ContractChildRangeAdapter(List<ResContractRendDetailBean.RentDetail> data) {
            super(R.layout.item_contract_child_range, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResContractRendDetailBean.RentDetail item) {
            helper.setText(R.id.tv_receivable_money, checkStringValue(item.getReceivableMoneyStr()))
                    .setText(R.id.tv_price, checkStringValue(item.getPriceStr()))
                    .setText(R.id.tv_range_time, checkStringValue(item.getRangeTime()));
        }
    }

    /**
     * It is an inner class because it reads the outer adapter's mContext for the paint colour.
     * setIntervals must be called before the first draw.
     */
    private class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The line is 1 px tall and is counted into each row's top offset along with the 15dp gap.
         */
        private float mDividerHeight = 1;
        private Paint mPaint;
        /**
         * It is handed straight to DashPathEffect, which needs at least two entries.
         */
        public float[] intervals;
        /**
         * A value in dp, converted with dp2px at draw time; it stays 0 unless setLeft is called.
         */
        private int marginLeft;

        public MyDividerItemDecoration() {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);//设置抗锯齿
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.partner_DDDDDD));
        }


        public MyDividerItemDecoration setLeft(int left) {
            marginLeft = left;
            return this;
        }

        public MyDividerItemDecoration setIntervals(float[] intervals) {
            this.intervals = intervals;
            return this;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // The first adapter position gets no offset. Each later row gets 1 + dp2px(15): at
            // density 2 that is 1 + 30 = 31 px.
            if (position != 0) {
                outRect.top = (int) mDividerHeight + ConvertUtils.dp2px(15);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            final int childCount = parent.getChildCount();
            // Only the children currently attached are visited, so lines are drawn just for rows
            // on screen.
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(childView);
                // Skipping position 0 matches getItemOffsets, so a line is drawn only where a gap
                // was reserved.
                if (position !=0){
                    // The rectangle fills the 1 px band just above the child, inside the gap
                    // reserved in getItemOffsets.
                    float top = childView.getTop() - mDividerHeight;
                    // With marginLeft 15 at density 2, the line starts 30 px right of the parent's
                    // left padding.
                    float left = parent.getPaddingLeft() + ConvertUtils.dp2px(marginLeft);
                    float right = parent.getWidth() - parent.getPaddingRight();
                    float bottom = childView.getTop();

                    // With stroke style, drawRect outlines the thin band, so the dash pattern
                    // appears on the line instead of a solid fill.
                    mPaint.setStyle(Paint.Style.STROKE);//设置空心
                    mPaint.setPathEffect(new DashPathEffect(intervals, 0));
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }

    /**
     * Both null and "" become "-", so an empty cell never renders blank.
     */
    private String checkStringValue(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }
}
