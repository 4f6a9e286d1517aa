/*
 * Receives one page of the dynamic list for DynamicListActivity and merges it into the activity's
 * mData, which its mAdapter displays. Both outcomes first hide the initial loading indicator and
 * end any refresh or load-more on the prl layout. A successful body clears mData when refreshing,
 * appends the page, sets whether more pages can load and shows an empty view when nothing remains.
 * An unsuccessful body or a network failure empties mData and shows an error view whose reload
 * asks for the first page again.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.DynamicListBeanRes
import com.quanotor.imerchants.base.utils.LoadingStatusUtils
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout
import retrofit2.Response

/**
 * 获取动态列表数据的回调
 */
class DynamicListActivityGetDynamicListClosure(private val activity: DynamicListActivity,
                          private val refresh: Boolean) : SimpleCallback<DynamicListBeanRes>() {
    override fun onResponses(response: Response<Bean<DynamicListBeanRes>>?) {
        activity.hideInitLoading()
        activity.findViewById<PartnerRefreshLayout>(R.id.prl).finishLoadMore()
        activity.findViewById<PartnerRefreshLayout>(R.id.prl).finishRefresh()
        response?.body()?.apply {
            //请求成功
            val result: Else = if (isSuccess) {
                // A refresh replaces the list, while a load-more (refresh false) appends to it.
                if (refresh) activity.mData.clear()
                data?.list?.let {
                    activity.mData.addAll(it)
                    // A page of 20 or more items keeps load-more on, and 12 items turns it off. A
                    // null list leaves the setting unchanged.
                    activity.findViewById<PartnerRefreshLayout>(R.id.prl).setEnableLoadMore(it.size >= 20)
                }
                //如果数据为空
                if (activity.mData.size == 0) {
                    LoadingStatusUtils.showEmptyView(activity, activity.mAdapter)
                }
                activity.mAdapter.notifyDataSetChanged()
                NotDoElse(isSuccess)
            } else {
                DoElse(isSuccess)
            }
            //请求失败
            result.elseLet {
                // Any failed page, whether refresh or load-more, drops every shown item before the
                // error view appears.
                activity.mData.clear()
                LoadingStatusUtils.showErrorView(activity, msg, activity.mAdapter, object : LoadingStatusUtils.OnPageReloadClickListener {
                    override fun onReload() {
                        activity.getDynamicList(true)
                    }
                })
                activity.mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onFailures(exception: ApiException?) {
        activity.hideInitLoading()
        activity.findViewById<PartnerRefreshLayout>(R.id.prl).finishLoadMore()
        activity.findViewById<PartnerRefreshLayout>(R.id.prl).finishRefresh()
        activity.mData.clear()
        LoadingStatusUtils.showErrorView(activity, activity.mAdapter, object : LoadingStatusUtils.OnPageReloadClickListener {
            override fun onReload() {
                activity.getDynamicList(true)
            }
        })
        activity.mAdapter.notifyDataSetChanged()
    }
}
