/*
 * Binds each contract reminder row: tenant name, contract period with part of it in red, area,
 * total rent and project name. Each row also holds a nested list of houses drawn by
 * ContractHouseAdapter. The nested RecyclerView gets a new layout manager and adapter on every
 * bind, but its divider is added only once per view.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.ContractHouseBean
import com.quanotor.imerchants.base.beans.ContractRemindListBean
import com.quanotor.imerchants.base.widgets.CommonDividerItemDecoration

class ContractRemindAdapter(datas: List<ContractRemindListBean>) : BaseQuickAdapter<ContractRemindListBean, BaseViewHolder>(R.layout.item_contract_remind, datas) {
    override fun convert(helper: BaseViewHolder?, item: ContractRemindListBean?) {
        if (helper == null || item == null) {
            return
        }
        helper.setText(R.id.tv_rent_name, item.userName ?: "")
        // The house list stays visible when houseList is present and is hidden when it is null, so
        // a recycled row does not show another contract's houses.
        helper.setGone(R.id.rcy_house_list, item.houseList != null)
        item.houseList?.let {
            val rcyHouseList: RecyclerView? = helper.getView(R.id.rcy_house_list) as RecyclerView
            initHouseList(rcyHouseList, it)
        }
        helper.setText(R.id.tv_contract_time, item.contractTime ?: "")
        item.contractTime?.let {
            // Colours the text between 至 and 共 red. For example, in "A至B共12", 至 is at index 1 and
            // 共 at index 3, so the span covers index 2 to 3, which is just "B". Text lacking
            // either character keeps the plain text set above.
            if (it.contains("至") && it.contains("共")) {
                val day = it.indexOf("至")
                val months = it.indexOf("共")
                val spannableStringBuilder = SpannableStringBuilder(it)
                val redSpan = ForegroundColorSpan(Color.parseColor("#F32C3C"))
                spannableStringBuilder.setSpan(redSpan, day + 1, months, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.tv_contract_time, spannableStringBuilder)
            }
        }
        var area = if (item.leaseArea == null) {
            ""
        } else {
            "${item.leaseArea}㎡"
        }
        helper.setText(R.id.tv_contract_area, area)
        // The area variable is reused for the rent total text. Null values show as empty strings
        // rather than a bare unit.
        area = if (item.rentTotal == null) {
            ""
        } else {
            "${item.rentTotal}元"
        }
        helper.setText(R.id.tv_rent_total, area)
        helper.setText(R.id.tv_project_name, item.projectName?:"")
    }

    private fun initHouseList(view: RecyclerView?, list: List<ContractHouseBean>) {
        view?.layoutManager = LinearLayoutManager(mContext)
        val mAdapter = ContractHouseAdapter(list)
        view?.adapter = mAdapter
        // Rows are recycled, so this check stops dividers from stacking each time the same nested
        // view is rebound.
        if (view != null && view.itemDecorationCount == 0) {
            view.addItemDecoration(CommonDividerItemDecoration(mContext).setRight(15)) // 条目之间分割线
        }
    }

    class ContractHouseAdapter(datas: List<ContractHouseBean>) : BaseQuickAdapter<ContractHouseBean, BaseViewHolder>(R.layout.item_contract_house, datas) {
        override fun convert(helper: BaseViewHolder?, item: ContractHouseBean?) {
            if (helper == null) {
                return
            }
            // Missing parts become empty strings. For example, building "A", floor null and house
            // "101" give "A--101".
            helper.setText(R.id.tv_content, "${item?.buildingName ?: ""}-${item?.floorName ?: ""}-${item?.houseName ?: ""}")
        }
    }
}
